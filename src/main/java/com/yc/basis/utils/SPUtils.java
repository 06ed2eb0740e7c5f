/*
 * Keeps the token, user, agreement flag and ad flag in the private "basis" preferences through the
 * application context. Writes use apply, so they are saved in the background.
 */
package com.yc.basis.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.yc.basis.entity.User;
import com.yc.basis.entrance.MyApplication;

public class SPUtils {

    private static SharedPreferences sp() {
        return MyApplication.context.getSharedPreferences("basis", Context.MODE_PRIVATE);
    }

    public static String getToken() {
        return sp().getString("token", "");
    }

    public static void setToken(String token) {
        sp().edit().putString("token", token).apply();
    }

    public static User getUser() {
        // With no stored user, Gson receives null and returns null.
        return new Gson().fromJson(sp().getString("user", null), User.class);
    }

    public static void setUser(User user) {
        sp().edit().putString("user", new Gson().toJson(user)).apply();
    }

    public static boolean isLogin() {
        // Logged in means the stored token is not empty.
        return !DataUtils.isEmpty(getToken());
    }

    /** 会员：服务器给的会员到期时间未过 */
    public static boolean isVip() {
        User user = getUser();
        // For example, a time one hour after now counts as VIP; a past time, no user or no token
        // does not.
        return isLogin() && user != null && user.time > System.currentTimeMillis();
    }

    public static boolean getAgree() {
        return sp().getBoolean("agree", false);
    }

    public static void setAgree(boolean agree) {
        sp().edit().putBoolean("agree", agree).apply();
    }

    public static boolean getAd() {
        return sp().getBoolean("ad", false);
    }

    public static void setAd(boolean ad) {
        sp().edit().putBoolean("ad", ad).apply();
    }

    public static void logout() {
        // The agreement and ad flags survive logout.
        sp().edit().remove("token").remove("user").apply();
    }
}
