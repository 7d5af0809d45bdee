package com.yc.basis.entrance;

import android.app.Application;

/**
 * Stand-in for the maker's base library (com.yc.basis): keeps the Application for the library's code.
 */
public class MyApplication {
    public static Application context;

    public static void init(Application application) {
        context = application;
    }
}
