/*
 * Pairs the id of a view inside a float window's layout with the click listener that
 * FloatWindowView attaches to that view; both values are fixed at construction.
 */
package com.tortatix.sdk.core.ui.floatview;

import android.view.View;

/**
 * 浮动窗体中的一项：布局中某个控件的id，以及点击该控件时执行的动作
 */
public final class FloatViewItem {

    private final int viewId;

    private final View.OnClickListener action;

    public FloatViewItem(int viewId, View.OnClickListener action) {
        this.viewId = viewId;
        this.action = action;
    }

    public final int getViewId() {
        return viewId;
    }

    public final View.OnClickListener getAction() {
        return action;
    }
}
