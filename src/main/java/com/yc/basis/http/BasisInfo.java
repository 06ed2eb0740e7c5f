/*
 * Holds the server base address and opens the agreement and privacy pages in an outside viewer.
 */
package com.yc.basis.http;

import android.content.Intent;
import android.net.Uri;

import com.yc.basis.R;
import com.yc.basis.entrance.MyApplication;

public class BasisInfo {
    /** 服务器地址，可用系统属性 api.server 指向别的服务器 */
    public static final String ip = System.getProperty("api.server", "https://api.sample.example/api/v1/");

    public static String getWxId() {
        return MyApplication.context.getString(R.string.wx_id);
    }

    /** 用户协议 */
    public static void startXY() {
        // Page paths are appended directly to ip, so ip must end with a slash.
        open(ip + "agreement");
    }

    /** 隐私政策 */
    public static void startZC() {
        open(ip + "privacy");
    }

    private static void open(String url) {
        // NEW_TASK is needed because the activity is started from the application context, not
        // from an activity.
        MyApplication.context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
