/*
 * Static helpers for JSON reads, string and date handling, text style, the current date parts and
 * the clipboard.
 */
package com.yc.basis.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

import com.yc.basis.entrance.MyApplication;

import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DataUtils {

    public static int getInt(JSONObject object, String key) {
        // optInt gives 0 for a missing or non-number value instead of throwing.
        return object.optInt(key);
    }

    public static String getString(JSONObject object, String key) {
        return object.optString(key);
    }

    public static boolean isEmpty(String value) {
        return value == null || value.length() == 0;
    }

    public static String timeToData(long time, String pattern) {
        // Formats in the device's time zone; for example, "yyyy-MM-dd" gives the year, month and
        // day joined by dashes.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(time));
    }

    public static int StrToInt(String value) {
        try {
            // Surrounding spaces are trimmed, so " 42 " gives 42; null, "4a" or a value beyond int
            // range gives 0.
            return Integer.parseInt(value.trim());
        } catch (Exception e) {
            return 0;
        }
    }

    /** 1 加粗，0 正常 */
    public static void textMedium(TextView textView, int type) {
        textView.setTypeface(Typeface.defaultFromStyle(type == 1 ? Typeface.BOLD : Typeface.NORMAL));
    }

    public static int getYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getMonth() {
        // Calendar months start at 0, so January becomes 1.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    public static String getYuan() {
        return "¥";
    }

    public static void copy(String text) {
        ClipboardManager manager = (ClipboardManager) MyApplication.context.getSystemService(Context.CLIPBOARD_SERVICE);
        // "text" is only the clip's label.
        manager.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
