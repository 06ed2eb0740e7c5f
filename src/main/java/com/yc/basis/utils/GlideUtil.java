/*
 * Glide loaders for a round user photo and for rounded-corner images.
 */
package com.yc.basis.utils;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.yc.basis.R;

public class GlideUtil {

    /** 圆形头像，没有时用默认头像 */
    public static void userPhoto(String url, ImageView imageView) {
        // Glide.with(imageView) ties the load to the view's lifecycle; user_default shows while
        // loading and when the load fails.
        Glide.with(imageView).load(url).apply(RequestOptions.circleCropTransform()
                .placeholder(R.drawable.user_default).error(R.drawable.user_default)).into(imageView);
    }

    /** 圆角图片 */
    public static void filletPhoto(String url, ImageView imageView, int radius) {
        // radius is in pixels, and no placeholder is set.
        Glide.with(imageView).load(url).apply(RequestOptions.bitmapTransform(new RoundedCorners(radius))).into(imageView);
    }
}
