package com.yf.lovequotes.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;

import com.yc.basis.dialog.BaseDialog;
import com.yc.basis.qq.QqUtils;
import com.yf.lovequotes.R;
import com.yf.lovequotes.pay.WeChatPay;
import com.yf.lovequotes.ui.LoginMeActivity;

/**
 * Bottom sheet offering three login routes (QQ, WeChat, phone) and a cancel button. Every choice
 * dismisses the dialog.
 */
public class LoginDialog extends BaseDialog implements View.OnClickListener {

    public LoginDialog(Context context) {
        super(context);
    }

    @Override
    protected void initView() {
        setContentView(R.layout.dialog_login);
        setWidth();
        setGravity(Gravity.BOTTOM);
        findViewById(R.id.iv_login_qq).setOnClickListener(this);
        findViewById(R.id.iv_login_wx).setOnClickListener(this);
        findViewById(R.id.iv_login_sj).setOnClickListener(this);
        findViewById(R.id.iv_dialog_cancel).setOnClickListener(this);
    }

    /**
     * The context must be an Activity, because the QQ route casts it.
     */
    public static void login(Context context) {
        new LoginDialog(context).myShow();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_sj:
                context.startActivity(new Intent(context, LoginMeActivity.class));
                myDismiss();
                break;
            case R.id.iv_login_qq:
                // This throws ClassCastException if the dialog was built from a non-Activity
                // context.
                QqUtils.getInstance().login((Activity) context);
                myDismiss();
                break;
            case R.id.iv_login_wx:
                WeChatPay.weChatLogin(context);
                myDismiss();
                break;
            case R.id.iv_dialog_cancel:
                myDismiss();
                break;
        }
    }
}
