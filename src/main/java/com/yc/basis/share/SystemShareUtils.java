/*
 * Shares text or an app file through the system chooser, started from the application context.
 */
package com.yc.basis.share;

import android.content.Context;
import android.content.Intent;

import androidx.core.content.FileProvider;

import com.yc.basis.entrance.MyApplication;

import java.io.File;

public class SystemShareUtils {

    public static void shareText(String text) {
        Intent intent = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text);
        start(intent);
    }

    /** 通过清单里的 FileProvider 分享本应用文件夹里的文件 */
    public static void shareFile(String path) {
        Context context = MyApplication.context;
        // The authority, packageName + ".fileprovider", must match the provider in the manifest,
        // and a path outside its configured folders makes getUriForFile throw
        // IllegalArgumentException. The read grant lets the receiving app open the content URI.
        Intent intent = new Intent(Intent.ACTION_SEND).setType("image/*")
                .putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(path)))
                .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent);
    }

    private static void start(Intent intent) {
        // NEW_TASK is needed because the activity is started from a non-activity context.
        MyApplication.context.startActivity(Intent.createChooser(intent, "分享").addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
