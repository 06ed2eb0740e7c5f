package com.yf.lovequotes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.basis.utils.SPUtils;
import com.yf.lovequotes.dialog.LoginDialog;
import com.yf.lovequotes.ui.LoginMeActivity;
import com.yf.lovequotes.ui.VipActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private static void type(LoginMeActivity login, String phone, String code) {
        ((EditText) login.findViewById(R.id.et_login_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_login_yzm)).setText(code);
    }

    @Test
    public void phoneLoginSendsCodeAndKeepsUser() {
        VipActivity vip = start(VipActivity.class, null);
        // Opening VipActivity as a guest pops up the login dialog.
        LoginDialog dialog = (LoginDialog) ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.iv_login_sj));
        // Choosing phone login closes the dialog before LoginMeActivity is started.
        assertFalse(dialog.isShowing());
        Intent next = shadowOf(vip).getNextStartedActivity();
        assertEquals(LoginMeActivity.class.getName(), next.getComponent().getClassName());

        // Started with the captured intent, so its extras carry over.
        LoginMeActivity login = start(LoginMeActivity.class, next);
        // Sending a code needs only the phone number; the code field may be empty.
        type(login, "13800000030", "");
        click(login, R.id.tv_login_send);
        assertTrue(toasted("发送成功"));
        // After a send, the countdown shows 59S and the send button stays disabled.
        assertTrue(shows(login, "59S"));
        assertFalse(login.findViewById(R.id.tv_login_send).isEnabled());

        type(login, "13800000030", Host.server.codes.get("13800000030"));
        // Ticks the agreement; login refuses while it is unticked.
        click(login, R.id.tv_login_xy);
        click(login, R.id.tv_login_dl);
        assertTrue(Host.waitFor(login::isFinishing));
        // The server stub names a user 用户 followed by the last four digits of the phone.
        assertEquals("用户0030", SPUtils.getUser().name);
        assertTrue(SPUtils.isLogin() && !SPUtils.isVip());
        assertTrue(shows(vip, "您还不是会员"));
    }

    @Test
    public void loginChecksPhoneCodeAndAgreement() {
        LoginMeActivity login = start(LoginMeActivity.class, null);
        // Ten digits are rejected as a phone number.
        type(login, "1380000003", "123456");
        click(login, R.id.tv_login_send);
        assertTrue(toasted("请输入正确的手机号"));
        click(login, R.id.tv_login_dl);
        // Login repeats the phone check before anything else, so the count is exactly two toasts.
        assertEquals(2, ShadowToast.shownToastCount());
        // A five-digit code fails the format check.
        type(login, "13800000031", "12345");
        click(login, R.id.tv_login_dl);
        assertTrue(toasted("请输入正确的验证码"));
        type(login, "13800000031", "123456");
        click(login, R.id.tv_login_dl);
        assertTrue(toasted("请先阅读和同意协议"));
        click(login, R.id.tv_login_xy);
        // 123456 is well formed but is not the issued code, so the server rejects it.
        click(login, R.id.tv_login_dl);
        assertTrue(toasted("验证码错误"));
        assertFalse(SPUtils.isLogin() || login.isFinishing());

        TextView xy = login.findViewById(R.id.tv_login_xy);
        // The text holds two clickable spans: the first opens the agreement and the second the
        // privacy page, both on the server base.
        ClickableSpan[] links = ((Spanned) xy.getText()).getSpans(0, xy.length(), ClickableSpan.class);
        links[0].onClick(xy);
        assertEquals(Host.server.base + "agreement", shadowOf(login.getApplication()).getNextStartedActivity().getDataString());
        links[1].onClick(xy);
        assertEquals(Host.server.base + "privacy", shadowOf(login.getApplication()).getNextStartedActivity().getDataString());
    }

    @Test
    public void qqAndWeChatLoginTellTheUserWithoutTheirApps() {
        VipActivity vip = start(VipActivity.class, null);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_qq));
        // A missing QQ client produces two toasts, one after the other.
        assertTrue(toasted("您还未安装QQ客户端，QQ登录失败") && toasted("登录失败"));
        // Opens the login dialog again for the WeChat button.
        LoginDialog.login(vip);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv_login_wx));
        assertTrue(toasted("您还未安装微信客户端"));
        assertFalse(SPUtils.isLogin());
    }
}
