package com.yc.basis.utils;

import android.util.Log;

/**
 * Stand-in for the maker's base library (com.yc.basis): a log that close() silences.
 */
public class MyLog {
    private static final String TAG = "basis";
    private static boolean open = true;

    public static void close() {
        open = false;
    }

    public static void e(String msg) {
        if (open) Log.e(TAG, msg);
    }

    public static void i(String msg) {
        if (open) Log.i(TAG, msg);
    }
}
