package com.yc.basis.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.yc.basis.entrance.MyApplication;

/**
 * Stand-in for the maker's base library (com.yc.basis): loads drawables and puts one left of a text.
 */
public class DrawableUtil {
    public static Drawable getDrawable(int id) {
        return MyApplication.context.getResources().getDrawable(id, null);
    }

    public static void drawableLeft(TextView view, int id) {
        view.setCompoundDrawablesWithIntrinsicBounds(getDrawable(id), null, null, null);
    }
}
