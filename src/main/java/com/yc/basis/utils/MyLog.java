/*
 * Writes info logs under the "MyLog" tag.
 */
package com.yc.basis.utils;

import android.util.Log;

public class MyLog {

    public static void i(String msg) {
        Log.i("MyLog", msg);
    }
}
