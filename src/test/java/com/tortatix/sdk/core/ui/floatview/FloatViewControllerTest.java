/*
 * Runs a FloatViewController on a real layout under Robolectric and checks, in one sequence, that
 * a tap reaches the item's listener, a drag moves the window, a lift snaps it to a screen side,
 * disabled drag keeps it still, and alpha, hide, show and dismiss act on the window.
 */
package com.tortatix.sdk.core.ui.floatview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tortatix.wmsj.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FloatViewControllerTest {

	private FloatWindowView window;

	private void touch(int action, int x, int y) {
		long now = SystemClock.uptimeMillis();
		// Sends the event straight to the window's dispatchTouchEvent, so the controller's touch
		// listener sees it before any child does.
		window.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	private int x() {
		return ((WindowManager.LayoutParams) window.getLayoutParams()).x;
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
		// idle runs the work already queued, and idleFor advances the clock one second so that
		// delayed handler messages run too.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void showTapDragSnapAndDismiss() {
		Activity activity = Robolectric.setupActivity(Activity.class);
		ShadowWindowManagerImpl windows = Shadow.extract(activity.getSystemService(Context.WINDOW_SERVICE));
		List<View> taps = new ArrayList<View>();
		FloatViewController controller = new FloatViewController(activity, R.layout.video,
				new FloatViewItem[] { new FloatViewItem(R.id.skipbutton, taps::add) });
		controller.show();
		idle();
		// The controller adds the window through the activity's WindowManager, so it is the last
		// view the shadow recorded.
		window = (FloatWindowView) windows.getViews().get(windows.getViews().size() - 1);

		window.findViewById(R.id.skipbutton).performClick();
		assertEquals(1, taps.size());

		touch(MotionEvent.ACTION_DOWN, 10, 10);
		touch(MotionEvent.ACTION_MOVE, 60, 60);
		// The move to (60, 60) is expected to leave x at 0, while the move to (60, 300) centres
		// the window on the finger: x = 60 - width / 2.
		assertEquals(0, x());
		touch(MotionEvent.ACTION_MOVE, 60, 300);
		assertEquals(60 - window.getWidth() / 2, x());
		touch(MotionEvent.ACTION_UP, 60, 300);
		// This move comes after the lift, so it has to cancel the queued snap. After idling, x
		// still tracks the finger at 90 - width / 2.
		touch(MotionEvent.ACTION_MOVE, 90, 300);
		idle();
		assertEquals(90 - window.getWidth() / 2, x());
		touch(MotionEvent.ACTION_UP, 90, 300);
		idle();
		assertTrue(x() <= 0 && x() > -20);

		touch(MotionEvent.ACTION_DOWN, 150, 200);
		touch(MotionEvent.ACTION_MOVE, 250, 200);
		touch(MotionEvent.ACTION_UP, 250, 200);
		idle();
		// The right edge is the display width minus the window width, which keeps a snapped window
		// fully on screen.
		int rightEdge = activity.getWindowManager().getDefaultDisplay().getWidth() - window.getWidth();
		assertTrue(x() >= rightEdge && x() < rightEdge + 20);

		controller.setDragEnabled(false);
		touch(MotionEvent.ACTION_DOWN, 150, 200);
		touch(MotionEvent.ACTION_MOVE, 20, 200);
		assertTrue(x() >= rightEdge);

		controller.setAlpha(51);
		assertEquals(0.2f, window.getAlpha(), 0.001f);
		controller.hide();
		assertFalse(window.isShown());
		controller.show();
		assertTrue(window.isShown());
		controller.dismiss();
		assertFalse(windows.getViews().contains(window));
	}
}
