package com.yf.lovequotes;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import apiserver.ApiServer;

import java.time.Duration;
import java.util.function.BooleanSupplier;

/** 宿主的部分：API 服务器替身、主线程的消息循环 */
public class Host {
    public static ApiServer server;

    /** 在应用读取服务器地址之前启动服务器替身，并把设置指向它 */
    public static synchronized ApiServer server() {
        // Lazy and synchronized, so every test class that calls this shares one server. Port 0
        // lets the system pick a free port, and base holds the resulting address.
        if (server == null) {
            try {
                server = ApiServer.start(0, "stubs/server/data.tsv");
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
            // Must be set before the application reads api.server.
            System.setProperty("api.server", server.base);
        }
        return server;
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 让主线程处理消息，直到条件成立（网络回调来自别的线程） */
    public static boolean waitFor(BooleanSupplier condition) {
        // Up to 250 rounds. Each round moves the looper clock 20 ms and sleeps 20 ms, so false
        // comes after 5 s of simulated time and at least 5 s of real time. An interrupt returns
        // false at once.
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return false;
    }

    /** 屏幕上看得见的文字 */
    public static StringBuilder texts(View view, StringBuilder out) {
        // Skips views that are not shown or have no visible rectangle, together with all their
        // children.
        if (!view.isShown() || !view.getGlobalVisibleRect(new Rect())) return out;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
        return out;
    }
}
