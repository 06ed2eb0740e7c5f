/*
 * Membership requests on HttpCommon.post. vipList parses the reply into PayType. pay places an
 * order and parses the reply for WeChat or Alipay.
 */
package com.yc.basis.http.response;

import com.google.gson.Gson;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.HttpBody;
import com.yc.basis.utils.SPUtils;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** 会员套餐与下单 */
public class HttpVip {

    /** 套餐和开着的支付方式，交给 listener.success(PayType) */
    public static void vipList(BaseHttpListener listener) {
        HttpCommon.post("vip-list", new HttpBody(), listener, result -> listener.success(new Gson().fromJson(result, PayType.class)));
    }

    /** 为套餐 vipId 下单，type 为 "zfb" 或 "wx" */
    public static void pay(String vipId, String type, PayTypeListener listener) {
        HttpBody body = new HttpBody().add("token", SPUtils.getToken()).add("vip_id", vipId).add("type", type);
        // This listener only passes errors on to listener.error(), after post has already toasted
        // them; replies go through the Success handler below.
        HttpCommon.post("vip-order", body, new BaseHttpListener() {
            @Override
            public void success(Object result) {
            }

            @Override
            public void error(String msg) {
                listener.error();
            }
        }, result -> {
            // Any type other than "wx" is handled as Alipay, taking the reply's "order" string.
            if ("wx".equals(type)) {
                listener.weChat(new Gson().fromJson(result, WeChatPayEntity.class));
            } else {
                listener.aliPay(new JSONObject(result).getString("order"));
            }
        });
    }

    public static class PayType {
        public boolean isWxPay, isZfbPay;
        /**
         * Starts empty; Gson calls the no-arg constructor, so a reply without "list" leaves an
         * empty list.
         */
        public List<VipEntity> list = new ArrayList<>();
    }

    public interface PayTypeListener {
        void weChat(WeChatPayEntity result);

        void aliPay(String orderString);

        void error();
    }
}
