package com.yc.basis.satusbar;

import android.view.View;

public class StatusBarUtil {

    /** 顶部留出状态栏的高度 */
    public static void setStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        // Falls back to zero when the platform has no such dimen. Padding is added to the existing
        // top padding, so every call stacks another status bar height.
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
