/*
 * Application subclass that stores itself in a static field, initialises the shared basis library,
 * then switches that library's logging off.
 */
package com.kx.baneat;

import android.app.Application;

import com.yc.basis.entrance.MyApplication;
import com.yc.basis.utils.MyLog;

public class MyApp extends Application {
    public static Application context;

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is published to the static field before library setup, so code reached from
        // init can already read it.
        this.context=this;

        MyApplication.init(this);
        MyLog.close();

    }
}
