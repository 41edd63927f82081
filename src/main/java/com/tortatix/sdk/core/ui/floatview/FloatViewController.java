/*
 * Keeps a floating window on screen and moves it with the finger. The touch listener centres the
 * window on the raw touch point and follows the finger only when dragging is enabled and the
 * finger has gone 100 pixels from where it pressed; it also tells the animator about moves and
 * lifts. The snap handler, on message 0, slides the window in 20-pixel steps to the left or right
 * edge. Both read posX, posY and the stored screen size, so updateScreenSize must run again
 * whenever the display size changes.
 */
package com.tortatix.sdk.core.ui.floatview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import com.tortatix.sdk.core.ui.floatview.anim.FloatViewAnimator;

/**
 * 浮动窗体的总控制类，用于调度FloatWindowView,FloatViewAnimator的功能
 */
public final class FloatViewController {

    /**
     * Volatile, so a change made through setDragEnabled on another thread is seen by the touch
     * listener.
     */
    private volatile boolean dragEnabled = true;

    private int screenWidth;
    private int screenHeight;

    private FloatWindowView floatWindow;

    private Context context;

    private FloatViewAnimator animator;

    private int layoutId;

    /**
     * Position from the last touch; the snap handler moves posX to its edge target at once, before
     * its steps are drawn.
     */
    private volatile int posX = 0;
    private volatile int posY = 0;

    /**
     * Raw screen point of the last ACTION_DOWN, the origin for the 100-pixel drag threshold.
     */
    private float downX = 0;
    private float downY = 0;

    /**
     * 浮动窗体的触摸监听，始终返回false，不拦截触摸事件
     */
    private View.OnTouchListener touchListener = new View.OnTouchListener() {

        @Override
        public final boolean onTouch(View v, MotionEvent event) {

            final int screenX = (int) (event.getRawX());
            final int screenY = (int) (event.getRawY());
            // Half the window size is taken off so the window's centre sits under the finger, e.g.
            // a touch at x 500 on a 100-wide window gives posX 450.
            posX = screenX - floatWindow.getWidth() / 2;
            posY = screenY - floatWindow.getHeight() / 2;

            boolean canMove = false;
            // The distance is measured from the press point of the previous ACTION_DOWN; a move of
            // 100 pixels on either axis is enough, and on a DOWN the flag is not used.
            if (Math.abs(screenX - downX) >= 100 || Math.abs(screenY - downY) >= 100) {
                canMove = true;
            }
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

            case MotionEvent.ACTION_DOWN:
                downX = (int) (event.getRawX());
                downY = (int) (event.getRawY());
                break;
            case MotionEvent.ACTION_MOVE:
                if (canMove && dragEnabled) {// 当手指移动大于限定距离时，才允许该窗口跟随手指移动
                    floatWindow.updatePosition(posX, posY);// 更新位置
                    animator.onDragMove();
                }
                break;
            case MotionEvent.ACTION_UP:
                animator.onTouchUp();
                break;
            default:
                break;
            }

            return false;

        }
    };

    // 将窗体吸附于屏幕两侧
    private Handler snapHandler = new Handler() {

        @Override
        public final void handleMessage(Message msg) {
            switch (msg.what) {
            case 0:
                int delay = 0;
                // The nearer side is chosen by comparing the window's left edge with half the
                // screen width; each step captures its own x, while posY is read only when each
                // step runs.
                if (posX <= screenWidth / 2) {
                    // Steps of 20 stop once posX is at or below 0. For example, 45 becomes 25,
                    // then 5, then -15. Each step is shown 5 ms after the one before.
                    while (posX > 0) {
                        posX -= 20;
                        final int stepX = posX;
                        delay += 5;
                        snapHandler.postDelayed(new Runnable() {
                            public final void run() {
                                floatWindow.updatePosition(stepX, posY);
                            }
                        }, delay);
                    }
                } else {
                    // The right target is screen width minus window width, e.g. screen 1080,
                    // window 100 and posX 950 give steps 970 and 990 at 5 and 10 ms, ending past
                    // the target of 980.
                    while (posX < screenWidth - floatWindow.getWidth()) {
                        posX += 20;
                        final int stepX = posX;
                        delay += 5;
                        snapHandler.postDelayed(new Runnable() {
                            public final void run() {
                                floatWindow.updatePosition(stepX, posY);
                            }
                        }, delay);
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * 初始化
     */
    public FloatViewController(Context context, int layoutId, FloatViewItem[] items) {

        this.context = context;
        this.layoutId = layoutId;

        // Screen size is read once here and changes later only through updateScreenSize.
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        floatWindow = new FloatWindowView(context, layoutId, items);
        floatWindow.setOnTouchListener(touchListener);
        // The animator is created last, after floatWindow and the listener are set up on this
        // controller.
        animator = FloatViewAnimator.create(this);

    }

    /**
     * 开启浮动窗显示
     */
    public final void show() {
        floatWindow.show();
    }

    /**
     * 设置透明度
     */
    public final void setAlpha(int val) {
        floatWindow.setAlpha(val);
    }

    /**
     * 更新保存的屏幕尺寸
     */
    public final void updateScreenSize(Context context) {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

    }

    /**
     * 设置是否可被拖动
     */
    public final void setDragEnabled(boolean enable) {
        this.dragEnabled = enable;
    }

    /**
     * 删除浮动窗
     */
    public final void dismiss() {
        floatWindow.dismiss();
    }

    /**
     * 隐藏浮动窗
     */
    public final void hide() {
        floatWindow.hide();
    }

    /**
     * 资源释放
     */
    public final void release() {
        floatWindow.release();
    }

    /**
     * 清除对象资源
     */
    public final void destroy() {
        floatWindow.destroy();
    }

    /**
     * 获取创建该浮动窗体的上下文
     */
    public final Context getContext() {
        return context;
    }

    /**
     * Sending this handler a message with what 0 snaps the window to the nearer edge; other codes
     * are ignored.
     */
    public final Handler getHandler() {
        return this.snapHandler;
    }

    public final FloatViewAnimator getAnimator() {
        return this.animator;
    }
}
