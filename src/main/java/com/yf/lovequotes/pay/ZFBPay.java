package com.yf.lovequotes.pay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.entity.PayEntity;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the activity and order in static fields, so only one payment is in progress at a time. A
 * second call overwrites both.
 */
public class ZFBPay {
    private static Activity myActivity;
    private static String orderInfo = "";

    public static void startAlipay(Activity activity, String order) {
        myActivity = activity;
        orderInfo = order;
        // payV2 blocks until the cashier finishes, so it runs on a worker thread. The result
        // returns through mHandler.
        new Thread(payRunnable).start();
    }

    private static final int SDK_PAY_FLAG = 1001;
    private static Runnable payRunnable = new Runnable() {

        @Override
        public void run() {
            PayTask alipay = new PayTask(myActivity);
            // The second argument shows the SDK's loading indicator while the payment runs.
            Map<String, String> result = alipay.payV2(orderInfo, true);

            Message msg = new Message();
            msg.what = SDK_PAY_FLAG;
            msg.obj = result;
            mHandler.sendMessage(msg);
        }
    };

    /**
     * The handler is bound to the looper of the thread that first loads this class.
     */
    private static Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SDK_PAY_FLAG: {
                    @SuppressWarnings("unchecked")
                    PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                    String resultStatus = payResult.getResultStatus();
                    // Only status "9000" posts success. Every other status, including null, posts
                    // failure.
                    if (TextUtils.equals(resultStatus, "9000")) {
                        EventBus.getDefault().post(new PayEntity("支付成功"));
                    } else {
                        EventBus.getDefault().post(new PayEntity("支付失败"));
                    }
                    break;
                }
            }
        }
    };
}
