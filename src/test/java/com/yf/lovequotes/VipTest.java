package com.yf.lovequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;

import androidx.viewpager.widget.ViewPager;

import com.tencent.mm.opensdk.modelpay.PayResp;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yf.lovequotes.dialog.LoginDialog;
import com.yf.lovequotes.ui.MainActivity;
import com.yf.lovequotes.ui.VipActivity;
import com.yf.lovequotes.wxapi.WXPayEntryActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

public class VipTest extends AppTest {

    private static MainActivity me() {
        MainActivity main = start(MainActivity.class, null);
        ((ViewPager) main.findViewById(R.id.vp_main)).setCurrentItem(3, false);
        Host.idle();
        return main;
    }

    @Test
    public void meTabShowsGuestUserVipAndLogsOut() {
        MainActivity main = me();
        assertTrue(shows(main, "未登录\n登录\n会员中心"));
        assertTrue(shows(main, "https://www.example.com"));
        click(main, R.id.tv_me_login);
        assertTrue(ShadowDialog.getLatestDialog() instanceof LoginDialog);

        login("13800000040");
        payVip();
        main = me();
        // The expiry shown is the user's time formatted as yyyy-MM-dd.
        String end = DataUtils.timeToData(SPUtils.getUser().time, "yyyy-MM-dd");
        assertTrue(shows(main, "用户0040\n退出登录\n会员中心   到期时间:" + end));
        boolean ad = SPUtils.getAd();
        // The switch flips both the stored ad flag and its own selected state.
        click(main, R.id.iv_me_kg);
        assertEquals(!ad, SPUtils.getAd());
        assertEquals(!ad, main.findViewById(R.id.iv_me_kg).isSelected());
        click(main, R.id.tv_me_vip);
        assertEquals(VipActivity.class.getName(), org.robolectric.Shadows.shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // While logged in, the same button logs out.
        click(main, R.id.tv_me_login);
        assertTrue(shows(main, "未登录\n登录\n会员中心"));
        assertFalse(SPUtils.isLogin());
    }

    @Test
    public void vipCentreListsPlansAndPaysOnlyWhenPaid() {
        login("13800000041");
        VipActivity vip = start(VipActivity.class, null);
        // Each plan lists its price twice.
        assertTrue(shows(vip, "您还不是会员\n月卡\n¥18\n¥18\n季卡\n¥45\n¥45\n年卡\n¥98\n¥98\n支付宝支付\n微信支付"));
        GridView grid = vip.findViewById(R.id.gv_vip);
        // Picks the year plan. The selection redraws asynchronously, hence waitFor.
        grid.performItemClick(grid.getChildAt(2), 2, 2);
        assertTrue(Host.waitFor(() -> selected(grid, 2) && !selected(grid, 0)));

        // Without setPaid the Alipay call fails, and WeChat is unavailable because its client is
        // not installed.
        click(vip, R.id.tv_vip_zfb);
        assertTrue(toasted("支付失败"));
        assertFalse(SPUtils.isVip());
        click(vip, R.id.tv_vip_wx);
        assertTrue(toasted("您还未安装微信客户端"));

        com.alipay.sdk.app.PayTask.setPaid(true);
        click(vip, R.id.tv_vip_zfb);
        assertTrue(toasted("支付成功"));
        assertTrue(Host.waitFor(SPUtils::isVip));
        // Integer division truncates, so the expiry must lie at least 365 full days ahead.
        long days = (SPUtils.getUser().time - System.currentTimeMillis()) / 86_400_000L;
        assertEquals(365, days);
        // The year plan at grid position 2 is stored as vipId "3".
        assertEquals("3", SPUtils.getUser().vipId);
        assertTrue(shows(vip, "会员到期时间：" + DataUtils.timeToData(SPUtils.getUser().time, "yyyy-MM-dd")));
    }

    private static boolean selected(GridView grid, int position) {
        return grid.getChildAt(position).findViewById(R.id.ll_vip_item).isSelected();
    }

    private static void weChatAnswers(int errCode) {
        Bundle bundle = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.toBundle(bundle);
        // content, version 0 and pkg go in both as extras and into the _mmessage_checksum value,
        // so they must stay in step.
        String content = "weixin://sendresp", pkg = "com.tencent.mm";
        Intent intent = new Intent().putExtras(bundle).putExtra("wx_token_key", "com.tencent.mm.openapi.token")
                .putExtra("_mmessage_content", content).putExtra("_mmessage_sdkVersion", 0).putExtra("_mmessage_appPackage", pkg)
                .putExtra("_mmessage_checksum", com.tencent.mm.opensdk.channel.a.b.a(content, 0, pkg));
        // The entry activity must finish right after handling the response.
        assertTrue(start(WXPayEntryActivity.class, intent).isFinishing());
    }

    @Test
    public void weChatAnswersBecomeSuccessFailureOrCancel() {
        login("13800000042");
        start(VipActivity.class, null);
        // WeChat codes: -1 is a general failure, -2 is a user cancel, and 0 is success.
        weChatAnswers(-1);
        assertTrue(toasted("支付失败"));
        weChatAnswers(-2);
        assertTrue(toasted("取消支付"));
        weChatAnswers(0);
        assertTrue(toasted("支付成功"));
    }
}
