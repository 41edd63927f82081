/*
 * Drives the Zl_card activity under Robolectric, with the native game and the SDK answered by
 * stubs. It checks that lifecycle and key events reach the SDK, that the game gets its log folder,
 * and that the game's login, logout, pay, channel, storage and role calls are answered. Both stubs
 * keep static state, so every test begins with start, which clears the recorded calls and sets the
 * SDK's answers before it builds a new activity.
 */
package com.tortatix.wmsj;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Process;
import android.view.KeyEvent;

import com.tortatix.sdk.core.open.SDKBase;
import com.tortatix.sdk.core.param.OrderParams;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;

import libgame.NativeGame;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;

import static org.robolectric.Shadows.shadowOf;

/** Runs Zl_card as Android starts it, with the native game and the SDK answered by stubs/. */
@RunWith(RobolectricTestRunner.class)
public class ZlCardTest {

	/**
	 * These are parallel arrays: each value sits at its key's index, and the order matches the
	 * getters compared in payFillsTheOrderFromTheMap.
	 */
	private static final String[] PAY_KEYS = { "orderSerial", "productPrice", "gameServerId", "productId",
			"productName", "extInfo", "roleId" };
	private static final String[] PAY_VALUES = { "o1", "600", "7", "p1", "gem", "ext1", "r1" };

	/**
	 * The stub returns its single instance whatever activity is passed, so this is the same object
	 * the activity talks to.
	 */
	private final SDKBase sdk = SDKBase.getInstance(null);

	private ActivityController<Zl_card> start(boolean useSdk, int channelId, String[] account,
			SDKBase.PayResult payResult) {
		// Both resets have to happen before setup, because onCreate already calls init and the
		// lifecycle methods on the SDK and can send setLogPath to the game.
		NativeGame.reset(useSdk);
		sdk.setAnswers(channelId, account, payResult);
		return Robolectric.buildActivity(Zl_card.class).setup();
	}

	private ActivityController<Zl_card> start() {
		return start(true, 0, null, SDKBase.PayResult.CANCELLED);
	}

	@Test
	public void startInitsTheSdkAndGivesTheGameItsLogFolder() {
		// Storage is mounted before start, so the activity sends the path of the wmsj folder to
		// the game.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Zl_card activity = start().get();

		assertEquals("wmsj", activity.getTitle().toString());
		assertTrue(Cocos2dxGLSurfaceView.getInstance().isShown());
		assertEquals(Arrays.asList("init", "onStart", "onResume"), sdk.getCalls());
		File dir = new File(Environment.getExternalStorageDirectory(), "wmsj");
		assertEquals(Arrays.asList("setLogPath[" + dir + "]"), NativeGame.received());
	}

	@Test
	public void withoutStorageOrSdkTheGameGetsNoLogFolderAndTheActivityRunsAlone() {
		// With useSdk false the game receives nothing, the back key is consumed without finishing,
		// destroy leaves the process alive, and the SDK gets no call at all, not even init.
		ActivityController<Zl_card> controller = start(false, 2, null, SDKBase.PayResult.CANCELLED);
		assertEquals(Collections.emptyList(), NativeGame.received());

		assertTrue(controller.get().onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertFalse(controller.get().isFinishing());
		controller.pause().stop().destroy();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		assertEquals(Collections.emptyList(), sdk.getCalls());
	}

	@Test
	public void lifecycleReachesTheSdkAndDestroyEndsTheProcess() {
		ActivityController<Zl_card> controller = start();
		Intent request = new Intent("pick");
		controller.get().startActivityForResult(request, 1);
		shadowOf(controller.get()).receiveResult(request, Activity.RESULT_OK, null);
		// The restart adds onRestart followed by a second onStart and onResume, in that order in
		// the expected list below.
		controller.pause().stop().restart().resume();
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		controller.pause().stop().destroy();

		assertEquals(Arrays.asList("init", "onStart", "onResume", "onActivityResult", "onPause", "onStop",
				"onRestart", "onStart", "onResume", "onPause", "onStop", "onDestroy"), sdk.getCalls());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void backKeyFinishesOnChannelTwoAndLogsOutOnChannelThree() {
		KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		Zl_card two = start(true, 2, null, SDKBase.PayResult.CANCELLED).get();
		assertTrue(two.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertTrue(two.isFinishing());
		assertEquals(Collections.emptyList(), NativeGame.received());

		// On channel 3 the back key keeps the activity open, and the game gets logoutSuccess with
		// no arguments.
		Zl_card three = start(true, 3, null, SDKBase.PayResult.CANCELLED).get();
		assertTrue(three.onKeyDown(KeyEvent.KEYCODE_BACK, back));
		assertFalse(three.isFinishing());
		assertEquals(Arrays.asList("logoutSuccess[]"), NativeGame.received());

		Zl_card other = start(true, 2, null, SDKBase.PayResult.CANCELLED).get();
		other.onKeyDown(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertFalse(other.isFinishing());
	}

	@Test
	public void loginAnswersReachTheGame() throws Throwable {
		// The four account strings reach loginSuccess in order. A null account, as the default
		// start gives, makes the stub fail with its fixed message.
		start(true, 0, new String[] { "u1", "n1", "t1", "x1" }, SDKBase.PayResult.CANCELLED);
		NativeGame.call("login");
		assertEquals(Arrays.asList("loginSuccess[u1, n1, t1, x1]"), NativeGame.received());

		start();
		NativeGame.call("login");
		assertEquals(Arrays.asList("loginFailed[no sign-in service]"), NativeGame.received());
	}

	@Test
	public void logoutReachesTheGame() throws Throwable {
		start();
		NativeGame.call("logout");

		assertTrue(sdk.getCalls().contains("doLogout"));
		assertEquals(Arrays.asList("logoutSuccess[]"), NativeGame.received());
	}

	@Test
	public void payFillsTheOrderFromTheMap() throws Throwable {
		start(true, 0, null, SDKBase.PayResult.SUCCEED);
		// The bridge takes the order as parallel key and value arrays, and paySucceed carries the
		// order's ext value.
		NativeGame.call("pay", PAY_KEYS, PAY_VALUES);

		assertEquals(Arrays.asList("paySucceed[ext1]"), NativeGame.received());
		OrderParams order = sdk.getLastOrder();
		// Price and server id are compared as strings, so "600" and "7" must land in those int
		// fields unchanged.
		assertEquals(Arrays.asList(PAY_VALUES), Arrays.asList(order.getOrderNum(), "" + order.getPrice(),
				"" + order.getServerId(), order.getProductId(), order.getProductName(), order.getExt(),
				order.getRoleId()));
	}

	@Test
	public void payOutcomesGiveTheirCodes() throws Throwable {
		// Each kind of failure has its own code (failed 0, cancelled 1, ordered 2012), sent with
		// the stub's message and the ext value.
		String[][] outcomes = { { "FAILED", "payFailed[failed, 0, ext1]" },
				{ "CANCELLED", "payFailed[unpaid, 1, ext1]" }, { "ORDERED", "payFailed[ordered, 2012, ext1]" } };
		for (String[] outcome : outcomes) {
			start(true, 0, null, SDKBase.PayResult.valueOf(outcome[0]));
			NativeGame.call("pay", PAY_KEYS, PAY_VALUES);
			assertEquals(Arrays.asList(outcome[1]), NativeGame.received());
		}
	}

	@Test
	public void payWithAMissingKeyOrWithoutSdkPaysNothing() throws Throwable {
		start(true, 0, null, SDKBase.PayResult.SUCCEED);
		for (int missing = 0; missing < PAY_KEYS.length; missing++) {
			String[] keys = PAY_KEYS.clone();
			// Replacing any one of the seven keys with "other" has to stop the payment before
			// doPay, and the game must receive nothing.
			keys[missing] = "other";
			NativeGame.call("pay", keys, PAY_VALUES);
			assertFalse(sdk.getCalls().contains("doPay"));
			assertEquals(Collections.emptyList(), NativeGame.received());
		}
		start(false, 0, null, SDKBase.PayResult.SUCCEED);
		NativeGame.call("pay", PAY_KEYS, PAY_VALUES);
		assertFalse(sdk.getCalls().contains("doPay"));
	}

	@Test
	public void sdkIdIsTheChannelOrMinusOneWithoutSdk() throws Throwable {
		start(true, 5, null, SDKBase.PayResult.CANCELLED);
		// getsdkid reports the stub's channel id, or -1 when the game does not use the SDK.
		assertEquals(5, NativeGame.call("getsdkid"));

		start(false, 5, null, SDKBase.PayResult.CANCELLED);
		assertEquals(-1, NativeGame.call("getsdkid"));
	}

	@Test
	public void extDirIsTheCreatedWmsjFolderOrNullWhenUnmounted() throws Throwable {
		start();
		// Storage is mounted only after start, so the folder does not exist until getExtDir
		// creates it and returns its path.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File dir = new File(Environment.getExternalStorageDirectory(), "wmsj");
		assertFalse(dir.exists());
		assertEquals(dir.toString(), NativeGame.call("getExtDir"));
		assertTrue(dir.isDirectory());

		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		assertNull(NativeGame.call("getExtDir"));
	}

	@Test
	public void userInfoHandsTheServerIdAsANumber() throws Throwable {
		start();
		NativeGame.call("setUserInfo", "r1", "hero", "30", "12", "north");
		// The fourth argument is parsed into the int zone id, so "12" becomes 12.
		assertEquals(12, sdk.getLastUserInfo().getZoneId());

		try {
			NativeGame.call("setUserInfo", "r1", "hero", "30", "s12", "north");
			fail();
		} catch (NumberFormatException expected) {
			// "s12" throws NumberFormatException before submitUserInfo is called, so the count
			// stays at the one from the first call.
			assertEquals(1, sdk.getCalls().stream().filter("submitUserInfo"::equals).count());
		}
	}
}
