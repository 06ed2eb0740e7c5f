package com.yf.lovequotes.ui;

import android.annotation.SuppressLint;
import android.os.CountDownTimer;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.BasisInfo;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.utils.DrawableUtil;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yf.lovequotes.R;

/**
 * Phone-number login screen. It sends an SMS code with a 60-second resend lock and requires the
 * agreement toggle before logging in.
 */
public class LoginMeActivity extends BasisBaseActivity {
    private EditText phone, yzm;
    private TextView send, xy;
    private CountDownTimer timer;
    private String desc = "用户协议", desc2 = "隐私政策", value;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);
        phone = findViewById(R.id.et_login_phone);
        yzm = findViewById(R.id.et_login_yzm);
        send = findViewById(R.id.tv_login_send);
        xy = findViewById(R.id.tv_login_xy);
        // The two agreement titles are embedded in this sentence. The spans below locate them by
        // text.
        value = "我已阅读并同意" + getString(R.string.app_name) + desc + "与" + desc2;

        send.setOnClickListener(this);
        xy.setOnClickListener(this);
        findViewById(R.id.tv_login_dl).setOnClickListener(this);
    }

    @Override
    @SuppressLint("ResourceAsColor")
    protected void initData() {
        // indexOf takes the first occurrence, so if app_name itself contains either title, the
        // span lands on the app name. A title that is not found gives -1, and setSpan then throws.
        int index = value.indexOf(desc);
        int index2 = value.indexOf(desc2);
        SpannableString spannableString = new SpannableString(value);
        spannableString.setSpan(new ClickableSpan() {//需要实现clickspan的click事件
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                // xy's own click toggles agreement. It is disabled for 200 ms while the link opens
                // its page.
                xy.setEnabled(false);
                BasisInfo.startXY();
                xy.postDelayed(() -> xy.setEnabled(true), 200);
            }
        }, index, index + desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ClickableSpan() {//需要实现clickspan的click事件
            public void updateDrawState(TextPaint ds) {
                ds.setUnderlineText(false);//去掉下划线
            }

            @Override
            public void onClick(View widget) {
                xy.setEnabled(false);
                BasisInfo.startZC();
                xy.postDelayed(() -> xy.setEnabled(true), 200);

            }
        }, index2, index2 + desc2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The link text gets the main color, because the clickable span removes the underline that
        // would otherwise mark it.
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), index, index + desc.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.main_color)), index2, index2 + desc2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        xy.setText(spannableString);
        xy.setHighlightColor(getResources().getColor(R.color.color_00000000));//设置点击背景色透明
        //开始响应点击事件
        xy.setMovementMethod(LinkMovementMethod.getInstance());
        // Agreement is reset to false each time this screen is built, and the icon below follows
        // the stored value.
        SPUtils.setAgree(false);
        if (SPUtils.getAgree())
            DrawableUtil.drawableLeft(xy, R.drawable.login_y);
        else
            DrawableUtil.drawableLeft(xy, R.drawable.login_n);
    }

    private void time() {
        // The lock runs 60 s with 1 s ticks. For example, 42 500 ms left shows "42S". onFinish
        // re-enables the button.
        timer = new CountDownTimer(60000, 1000) {
            public void onTick(long millisUntilFinished) {
                send.setEnabled(false);
                send.setText(millisUntilFinished / 1000 + "S");
            }

            public void onFinish() {
                send.setEnabled(true);
                send.setText("获取");
            }
        }.start();
    }

    @Override
    protected void onDestroy() {
        // timer stays null until an SMS succeeds. Cancelling stops ticks from touching views after
        // destroy.
        if (timer != null) {
            timer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login_dl:
                // Only the length is checked: 11 characters for the phone and 6 for the code.
                // Content is not validated.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                if (yzm.getText().toString().length() != 6) {
                    Toaster.toast("请输入正确的验证码");
                    return;
                }
                // The agreement is checked last, after both inputs pass, and before any request or
                // loading layout.
                if (!SPUtils.getAgree()) {
                    Toaster.toast("请先阅读和同意协议");
                    return;
                }
                showLoadLayout();
                HttpCommon.mobileLogin(phone.getText().toString(), yzm.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object result) {
                        Toaster.toast("登录成功");
                        finish();
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String result) {
                        removeLoadLayout();
                    }
                });

                break;
            case R.id.tv_login_send:
                // The send request requires the same 11-character phone check as login.
                if (phone.getText().toString().length() != 11) {
                    Toaster.toast("请输入正确的手机号");
                    return;
                }
                showLoadLayout();
                HttpCommon.sms(phone.getText().toString(), new BaseHttpListener() {
                    @Override
                    public void success(Object result) {
                        // The countdown starts only after the server accepts the request, so a
                        // failed send leaves the button enabled.
                        time();
                        Toaster.toast("发送成功");
                        removeLoadLayout();
                    }

                    @Override
                    public void error(String result) {
                        removeLoadLayout();
                    }
                });
                break;
            case R.id.tv_login_xy:
                // The icon and the stored flag flip together, and the stored flag is what login
                // checks.
                if (SPUtils.getAgree()) {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_n);
                    SPUtils.setAgree(false);
                } else {
                    DrawableUtil.drawableLeft(xy, R.drawable.login_y);
                    SPUtils.setAgree(true);
                }
                break;
        }
    }

}
