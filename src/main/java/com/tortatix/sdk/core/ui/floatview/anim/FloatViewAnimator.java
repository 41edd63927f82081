/*
 * Posts and cancels message 0 on the controller's Handler. A finger lift queues the message that
 * starts the snap to a screen side, and a drag move removes any message still queued so the window
 * stays under the finger.
 */
package com.tortatix.sdk.core.ui.floatview.anim;

import com.tortatix.sdk.core.ui.floatview.FloatViewController;

/**
 * 浮动窗体的动画，通过控制器的Handler将窗体吸附于屏幕两侧
 */
public final class FloatViewAnimator {

    private final FloatViewController controller;

    private FloatViewAnimator(FloatViewController controller) {
        this.controller = controller;
    }

    public static FloatViewAnimator create(FloatViewController controller) {
        return new FloatViewAnimator(controller);
    }

    /**
     * 手指抬起时，将窗体吸附于屏幕两侧
     */
    public final void onTouchUp() {
        controller.getHandler().sendEmptyMessage(0);
    }

    /**
     * 拖动时，停止尚未执行的吸附，使窗体停留在手指下
     */
    public final void onDragMove() {
        controller.getHandler().removeMessages(0);
    }
}
