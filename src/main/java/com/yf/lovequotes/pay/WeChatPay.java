package com.yf.lovequotes.pay;

import android.content.Context;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.Toaster;

public class WeChatPay {

    public static void weChatLogin(Context context) {
        IWXAPI api = api(context);
        if (api == null) return;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        if (!api.sendReq(req)) Toaster.toast("登录失败");
    }

    public static void pay(Context context, WeChatPayEntity entity) {
        IWXAPI api = api(context);
        if (api == null) return;
        PayReq req = new PayReq();
        req.appId = entity.appid;
        req.partnerId = entity.partnerid;
        req.prepayId = entity.prepayid;
        req.packageValue = entity.packageValue;
        req.nonceStr = entity.noncestr;
        req.timeStamp = entity.timestamp;
        req.sign = entity.sign;
        if (!api.sendReq(req)) Toaster.toast("支付失败");
    }

    /** 没装微信时提示并返回 null */
    private static IWXAPI api(Context context) {
        IWXAPI api = WXAPIFactory.createWXAPI(context, BasisInfo.getWxId(), true);
        if (!api.isWXAppInstalled()) {
            Toaster.toast("您还未安装微信客户端");
            return null;
        }
        api.registerApp(BasisInfo.getWxId());
        return api;
    }
}
