/*
 * Account requests built on post, which joins BasisInfo.ip with a path, sends the form and routes
 * the reply. A Success handler parses and saves the reply and then calls the listener. A refusal,
 * network error or parse error is toasted and passed to listener.error.
 */
package com.yc.basis.http.response;

import com.google.gson.Gson;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.http.BaseCallbackString;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.HttpBody;
import com.yc.basis.http.OkhttpManager;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/** 账号：验证码、手机号登录、刷新用户 */
public class HttpCommon {

    public static void sms(String phone, BaseHttpListener listener) {
        // The listener gets the raw reply string.
        post("sms", new HttpBody().add("phone", phone), listener, result -> listener.success(result));
    }

    public static void mobileLogin(String phone, String code, BaseHttpListener listener) {
        post("mobile-login", new HttpBody().add("phone", phone).add("code", code), listener, result -> {
            JSONObject object = new JSONObject(result);
            // The token is stored before the user and the event, so isLogin is already true when
            // LoginEventEntity subscribers and the listener run.
            SPUtils.setToken(object.getString("token"));
            User user = saveUser(object.getJSONObject("user"));
            EventBus.getDefault().post(new LoginEventEntity("1"));
            listener.success(user);
        });
    }

    public static void getUserInfo(BaseHttpListener listener) {
        // Sends the stored token; the whole reply body is the user object, which is saved before
        // the listener sees it.
        post("user-info", new HttpBody().add("token", SPUtils.getToken()), listener,
                result -> listener.success(saveUser(new JSONObject(result))));
    }

    private static User saveUser(JSONObject object) {
        // Round-trips through text so that Gson maps the org.json object's keys onto User fields.
        User user = new Gson().fromJson(object.toString(), User.class);
        SPUtils.setUser(user);
        return user;
    }

    /** 服务器拒绝时提示它的消息并交给 listener.error */
    static void post(String path, HttpBody body, BaseHttpListener listener, Success success) {
        OkhttpManager.getInstance().post(BasisInfo.ip + path, body.build(), new BaseCallbackString() {
            @Override
            public void success(String result) throws org.json.JSONException {
                success.success(result);
            }

            @Override
            public void failure(String code, String message) {
                Toaster.toast(message);
                listener.error(message);
            }
        });
    }

    interface Success {
        /**
         * May throw JSONException; OkhttpManager turns it into failure "-2", which reaches
         * listener.error through post.
         */
        void success(String result) throws org.json.JSONException;
    }
}
