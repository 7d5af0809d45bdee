package com.yc.basis.satusbar;

import android.view.View;

/**
 * Stand-in for the maker's base library (com.yc.basis): pads a top view by the status bar's height.
 */
public class StatusBarUtil {
    public static void setStatusBarHeight(View view) {
        int id = view.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int height = id > 0 ? view.getResources().getDimensionPixelSize(id) : 0;
        view.setPadding(view.getPaddingLeft(), view.getPaddingTop() + height, view.getPaddingRight(), view.getPaddingBottom());
    }
}
