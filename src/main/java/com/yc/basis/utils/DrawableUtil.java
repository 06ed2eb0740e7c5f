/*
 * Loads drawables from the application's resources and sets one as a TextView's left or bottom
 * icon.
 */
package com.yc.basis.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.yc.basis.entrance.MyApplication;

public class DrawableUtil {

    public static Drawable getDrawable(int res) {
        // The drawable is loaded with no theme.
        return MyApplication.context.getResources().getDrawable(res, null);
    }

    public static void drawableLeft(TextView textView, int res) {
        // Sets all four slots, so any other compound drawable is cleared; the drawable keeps its
        // intrinsic size.
        textView.setCompoundDrawablesWithIntrinsicBounds(getDrawable(res), null, null, null);
    }

    public static void drawableBottom(TextView textView, int res) {
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, getDrawable(res));
    }
}
