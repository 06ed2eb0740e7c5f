/*
 * "Me" page on fragment_me. initView finds the photo, name, login, vip and switch views and routes
 * their clicks to baseClick. onResume calls the subclass's setUser and setVipText every time the
 * page shows, so a login or payment done elsewhere appears on return.
 */
package com.yc.basis.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.R;
import com.yc.basis.base.BaseFragment;
import com.yc.basis.utils.SPUtils;

/** 我的 */
public abstract class MeBasisFragment extends BaseFragment {
    protected ImageView userPhoto;
    protected TextView userName, login, vip;
    protected View vipKg;

    @Override
    protected int setLayout() {
        return R.layout.fragment_me;
    }

    @Override
    protected void initView() {
        userPhoto = findViewById(R.id.iv_me_photo);
        userName = findViewById(R.id.tv_me_name);
        login = findViewById(R.id.tv_me_login);
        vip = findViewById(R.id.tv_me_vip);
        vipKg = findViewById(R.id.iv_me_kg);
        login.setOnClickListener(this);
        vip.setOnClickListener(this);
        vipKg.setOnClickListener(this);
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onResume() {
        super.onResume();
        setUser();
        setVipText();
    }

    @Override
    public void baseClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_me_login) {
            if (SPUtils.isLogin()) {
                // When the user is logged in, the login button logs out instead, and the page is
                // redrawn at once because onResume won't run.
                SPUtils.logout();
                setUser();
                setVipText();
            } else {
                login();
            }
        } else if (id == R.id.tv_me_vip) {
            startVipActivity();
        } else if (id == R.id.iv_me_kg && SPUtils.isVip()) {
            SPUtils.setAd(!SPUtils.getAd());
            vipKg.setSelected(SPUtils.getAd());
        }
    }

    protected abstract void setUser();

    protected abstract void setVipText();

    protected abstract void login();

    protected abstract void startVipActivity();
}
