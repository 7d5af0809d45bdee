package com.yc.basis.utils;

import com.yc.basis.entrance.MyApplication;

/**
 * Stand-in for the maker's base library (com.yc.basis): screen unit conversion.
 */
public class DeviceUtils {
    public static int dip2px(float dp) {
        return (int) (dp * MyApplication.context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
