/*
 * Keeps the application context in a static field from onCreate on, for static helpers; before
 * then it is null.
 */
package com.yc.basis.entrance;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

public class MyApplication extends Application {
    @SuppressLint("StaticFieldLeak")
    public static Context context;

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
    }
}
