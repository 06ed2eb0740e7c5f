/*
 * Fills in the profile screen inherited from MeBasisFragment. It sets the avatar, the name and the
 * login-button label from the stored token and user. It sets the membership label and the ad
 * switch from the stored VIP flag, and turns web addresses in the link text into white, clickable
 * links. Login goes to LoginDialog and membership goes to VipActivity. The views it writes to are
 * fields of the base class.
 */
package com.yf.lovequotes.ui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.widget.TextView;

import com.yc.basis.entity.User;
import com.yc.basis.ui.fragment.MeBasisFragment;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.GlideUtil;
import com.yc.basis.utils.SPUtils;
import com.yf.lovequotes.R;
import com.yf.lovequotes.dialog.LoginDialog;
import com.yf.lovequotes.ui.VipActivity;

public class MeFragment extends MeBasisFragment {

    @Override
    protected void setUser() {
        // The stored token alone decides the logged-out branch. An empty token shows the default
        // avatar and login label even if a user record is stored.
        if (DataUtils.isEmpty(SPUtils.getToken())) {
            userPhoto.setImageResource(R.drawable.user_default);
            userName.setText("未登录");
            login.setText("登录");
        } else {
            User user = SPUtils.getUser();
            GlideUtil.userPhoto(user.photo, userPhoto);
            userName.setText(user.name);
            // login() below checks SPUtils.isLogin(), which is a separate test from the token
            // check used here to choose the label.
            login.setText("退出登录");
        }
    }

    @Override
    protected void setVipText() {
        if (SPUtils.isVip()) {
            // The switch mirrors the stored ad setting only for VIP users; a non-VIP user always
            // sees it unselected.
            vipKg.setSelected(SPUtils.getAd());
            long time = SPUtils.getUser().time;
            // A time of 1000 or less counts as having no expiry date, so only the plain label
            // shows; a larger value is formatted as yyyy-MM-dd.
            if (time > 1000){
                vip.setText("会员中心   " + "到期时间:" + DataUtils.timeToData(time, "yyyy-MM-dd"));
            }else {
                vip.setText("会员中心");
            }
        } else {
            vipKg.setSelected(false);
            vip.setText("会员中心");
        }
        TextView linkTv = findViewById(R.id.linkTv);
        // The text is rebuilt from a plain string on each call, so old spans are dropped and
        // colour spans do not pile up over repeated calls.
        SpannableString spannableString = new SpannableString(linkTv.getText().toString());
        Linkify.addLinks(spannableString, Linkify.WEB_URLS);
        URLSpan[] urlSpans = spannableString.getSpans(0, spannableString.length(), URLSpan.class);
        // LinkMovementMethod is what makes the URL spans react to taps.
        linkTv.setMovementMethod(LinkMovementMethod.getInstance());
        for (URLSpan span : urlSpans) {
            int start = spannableString.getSpanStart(span);
            int end = spannableString.getSpanEnd(span);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.WHITE);
            spannableString.setSpan(colorSpan, start, end, 0);
        }
        linkTv.setText(spannableString);
    }


    @Override
    protected void login() {
        if (!SPUtils.isLogin()) {
            LoginDialog.login(getActivity());
        }
    }

    @Override
    protected void startVipActivity() {
        startActivity(new Intent(getContext(), VipActivity.class));
    }
}
