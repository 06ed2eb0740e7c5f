/*
 * QQ 登录的替身（QQ SDK 拿不到）：这里没有 QQ 客户端，login 提示用户并发出登录失败的事件。
 */
package com.yc.basis.qq;

import android.app.Activity;

import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

public class QqUtils {
    private static final QqUtils instance = new QqUtils();

    public static QqUtils getInstance() {
        return instance;
    }

    public void login(Activity activity) {
        Toaster.toast("您还未安装QQ客户端，QQ登录失败");
        EventBus.getDefault().post(new LoginEventEntity("0"));
    }
}
