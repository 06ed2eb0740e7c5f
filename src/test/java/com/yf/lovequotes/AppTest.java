package com.yf.lovequotes;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.alipay.sdk.app.PayTask;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.SPUtils;
import com.yf.lovequotes.ui.VipActivity;
import com.yf.lovequotes.util.CollectUtils;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** 在 Robolectric 里像用户那样打开应用的页面，对着 API 服务器替身 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    static {
        // Has to run before Robolectric builds the application, which reads the server address.
        Host.server();
    }

    @Before
    public void clean() {
        // These lists and the paid flag are static and survive from one test to the next. Clearing
        // them before each test keeps the tests independent of their order.
        CollectUtils.oneCollect.clear();
        CollectUtils.beautifulText.clear();
        CollectUtils.articles.clear();
        PayTask.setPaid(false);
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        // idle only drains work already queued on the main looper. Results that come later from
        // network threads need waitFor.
        Host.idle();
        return activity;
    }

    /** 画一帧（滚动动画随帧前进），再读屏幕上的文字 */
    static String screen(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // Drawing one frame lets scroll animations advance before the text is read.
        decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
        return Host.texts(decor, new StringBuilder()).toString();
    }

    static boolean shows(Activity activity, String text) {
        return Host.waitFor(() -> screen(activity).contains(text));
    }

    static boolean toasted(String text) {
        return Host.waitFor(() -> ShadowToast.showedToast(text));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        Host.idle();
    }

    static void click(View view) {
        view.performClick();
        Host.idle();
    }

    /** 收验证码并登录，和登录页走同一条路 */
    static void login(String phone) {
        // Done records only success and ignores error. A failed request therefore shows up as
        // waitFor returning false.
        Done sent = new Done(), in = new Done();
        HttpCommon.sms(phone, sent);
        assertTrue(Host.waitFor(() -> sent.ok));
        // The code is read from the server's codes map, which the sms request fills. That is why
        // sms must succeed first.
        HttpCommon.mobileLogin(phone, Host.server.codes.get(phone), in);
        assertTrue(Host.waitFor(() -> in.ok));
    }

    /** 在会员中心用支付宝付款，付款由测试自己设为已付 */
    static VipActivity payVip() {
        VipActivity vip = start(VipActivity.class, null);
        assertTrue(shows(vip, "年卡"));
        // Must be set before the click, or the Alipay payment fails.
        PayTask.setPaid(true);
        click(vip, R.id.tv_vip_zfb);
        assertTrue(Host.waitFor(SPUtils::isVip));
        return vip;
    }

    static class Done implements BaseHttpListener {
        boolean ok;

        @Override
        public void success(Object result) {
            ok = true;
        }

        @Override
        public void error(String msg) {
        }
    }
}
