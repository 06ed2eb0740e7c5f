/*
 * Membership screen. initData loads the plans and the open pay methods into mData and the adapter.
 * A pay button orders the plan at index, and a PayEntity event from the bus can refresh the expiry
 * text. The subclass's initView must create the adapter over mData, the pay buttons and their
 * layouts, and set typeListener, because initData and pay use them.
 */
package com.yc.basis.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.base.CommonAdapter;
import com.yc.basis.entity.PayEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

/** 会员中心 */
public abstract class BasisVipActivity extends BasisBaseActivity {
    protected HttpVip.PayTypeListener typeListener;
    protected TextView zfbZf, wxZf;
    protected View zfbZfLayout, wxZfLayout;
    protected CommonAdapter<VipEntity> adapter;
    protected List<VipEntity> mData = new ArrayList<>();
    protected int index;
    /**
     * Replaced by the vipList result; until then both pay methods read as off.
     */
    protected HttpVip.PayType payType = new HttpVip.PayType();
    private TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Registered before super.onCreate, so the subscription is in place before initView and
        // initData run; onPayEvent is the subscriber method.
        EventBus.getDefault().register(this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Unregistering lets the bus drop its reference to the closed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void initData() {
        zfbZf.setOnClickListener(v -> pay("zfb"));
        wxZf.setOnClickListener(v -> pay("wx"));
        HttpVip.vipList(new BaseHttpListener() {
            @Override
            public void success(Object result) {
                payType = (HttpVip.PayType) result;
                mData.clear();
                // Filled in place, because the adapter holds this same list.
                mData.addAll(payType.list);
                adapter.notifyDataSetChanged();
                zfbZfLayout.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                wxZfLayout.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
            }

            @Override
            public void error(String msg) {
            }
        });
    }

    private void pay(String type) {
        // Ordering needs a token, so the subclass's login is called instead.
        if (!SPUtils.isLogin()) {
            login();
            return;
        }
        // Guards against plans that are not loaded yet; with an empty list, index 0 is out of
        // range.
        if (index >= mData.size()) return;
        showLoadLayout();
        // The order result goes to typeListener, which the subclass supplies.
        HttpVip.pay(mData.get(index).id, type, typeListener);
    }

    protected void setIndex(int position) {
        index = position;
        adapter.notifyDataSetChanged();
    }

    /**
     * Remembers the view so that a later payment can refresh it.
     */
    protected void setTimeText(User user, TextView textView) {
        timeText = textView;
        // The expiry must be in the future. For example, a time one day ahead shows that date as
        // yyyy-MM-dd, while a past time or no user shows the not-member text.
        if (user != null && user.time > System.currentTimeMillis()) {
            textView.setText("会员到期时间：" + DataUtils.timeToData(user.time, "yyyy-MM-dd"));
        } else {
            textView.setText("您还不是会员");
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayEvent(PayEntity entity) {
        Toaster.toast(entity.message);
        // Only the success message triggers a fresh user fetch, and getUserInfo also saves the new
        // user.
        if ("支付成功".equals(entity.message)) {
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object result) {
                    if (timeText != null) setTimeText((User) result, timeText);
                }

                @Override
                public void error(String msg) {
                }
            });
        }
    }

    protected abstract void login();
}
