package com.yc.basis.utils;

import android.widget.Toast;

import com.yc.basis.entrance.MyApplication;

public class Toaster {

    public static void toast(String msg) {
        // Depends on MyApplication.context being set before the first toast.
        Toast.makeText(MyApplication.context, msg, Toast.LENGTH_SHORT).show();
    }
}
