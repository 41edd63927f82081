/*
 * Shows an inflated layout as a separate window through WindowManager, positioned by offsets from
 * the screen's top-left corner. show adds the view only once and later just changes visibility,
 * while updatePosition stores coordinates in the shared LayoutParams and applies them only while
 * the view is added. dismiss, release and destroy each tear down one step further than the one
 * before.
 */
package com.tortatix.sdk.core.ui.floatview;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * 浮动窗体：加载给定的布局，作为独立的窗口通过WindowManager显示，位置以左上角为原点
 */
public final class FloatWindowView extends FrameLayout {

    private final WindowManager windowManager;

    private final WindowManager.LayoutParams params;

    private OnTouchListener touchListener;

    private boolean added = false;

    public FloatWindowView(Context context, int layoutId, FloatViewItem[] items) {
        super(context);
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LayoutInflater.from(context).inflate(layoutId, this);
        for (FloatViewItem item : items) {
            // An item id missing from the layout makes findViewById give null, so this line throws
            // a NullPointerException.
            findViewById(item.getViewId()).setOnClickListener(item.getAction());
        }
        params = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT,
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.TYPE_APPLICATION,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.LEFT | Gravity.TOP;
    }

    /**
     * 触摸监听在各控件之前收到每个事件，使按在控件上也能拖动窗体
     */
    @Override
    public final void setOnTouchListener(OnTouchListener listener) {
        touchListener = listener;
    }

    @Override
    public final boolean dispatchTouchEvent(MotionEvent event) {
        if (touchListener != null) {
            touchListener.onTouch(this, event);
        }
        // The listener's return value is ignored and normal dispatch always follows, so one press
        // both feeds the drag logic and reaches the child's click handling.
        return super.dispatchTouchEvent(event);
    }

    /**
     * 显示：首次加入窗口，之后重新显示
     */
    public final void show() {
        if (!added) {
            windowManager.addView(this, params);
            added = true;
        }
        setVisibility(VISIBLE);
    }

    /**
     * 移动到屏幕坐标(x, y)
     */
    public final void updatePosition(int x, int y) {
        params.x = x;
        params.y = y;
        // Before the first show only params change, and show then adds the view at the stored
        // position.
        if (added) {
            windowManager.updateViewLayout(this, params);
        }
    }

    /**
     * 设置透明度，0（全透明）到255（不透明）
     */
    public final void setAlpha(int alpha) {
        // Maps 0..255 onto View's 0..1 float alpha: 51 gives 0.2.
        setAlpha(alpha / 255f);
    }

    public final void hide() {
        setVisibility(GONE);
    }

    /**
     * 从屏幕上移除
     */
    public final void dismiss() {
        if (added) {
            windowManager.removeView(this);
            added = false;
        }
    }

    /**
     * 资源释放：移除窗体并不再响应触摸
     */
    public final void release() {
        dismiss();
        touchListener = null;
    }

    /**
     * 清除对象资源：释放并移除所有控件
     */
    public final void destroy() {
        release();
        removeAllViews();
    }
}
