/*
 * Receives WeChat payment results: the activity registers the app ID, hands its launch intent to
 * the SDK, and gets onResp back. On success it posts a PayEntity on EventBus; on failure or cancel
 * it shows a toast. In every case it then closes without animation.
 */
package com.yf.lovequotes.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //注册微信
        api = WXAPIFactory.createWXAPI(this, BasisInfo.getWxId(), true);
        // The app must be registered before handleIntent so the SDK can match the incoming result.
        api.registerApp(BasisInfo.getWxId());

        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Storing the new intent keeps getIntent current when the activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // Only these three error codes give feedback; any other code just closes.
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_COMM:
                Toaster.toast("支付失败");
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                //用户取消
                Toaster.toast("取消支付");
                break;
            case BaseResp.ErrCode.ERR_OK:
                //支付成功
                EventBus.getDefault().post(new PayEntity("支付成功"));
                break;
            default:
                break;
        }
        // Finishing on every result means the activity never stays on screen after a payment.
        finish();
        overridePendingTransition(0, 0);//去掉窗口关闭的动画
    }

}
