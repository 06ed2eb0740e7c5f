package com.yf.lovequotes.ui;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.yc.basis.base.CommonAdapter;
import com.yc.basis.base.ViewHolder;
import com.yc.basis.entity.LoginEventEntity;
import com.yc.basis.entity.User;
import com.yc.basis.entity.VipEntity;
import com.yc.basis.entity.WeChatPayEntity;
import com.yc.basis.http.BaseHttpListener;
import com.yc.basis.http.response.HttpCommon;
import com.yc.basis.http.response.HttpVip;
import com.yc.basis.ui.BasisVipActivity;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.SPUtils;
import com.yc.basis.utils.Toaster;
import com.yf.lovequotes.R;
import com.yf.lovequotes.dialog.LoginDialog;
import com.yf.lovequotes.pay.WeChatPay;
import com.yf.lovequotes.pay.ZFBPay;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Membership purchase screen. It lists plans in a grid and routes payment to WeChat or Alipay
 * through typeListener.
 */
public class VipActivity extends BasisVipActivity {
    private TextView vipName, time;
    private User user;
    private GridView gv;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_vip);
        // Each payment branch hands off to its SDK and then clears the loading layout. It does not
        // wait for the result.
        typeListener = new HttpVip.PayTypeListener() {
            @Override
            public void weChat(WeChatPayEntity result) {
                WeChatPay.pay(VipActivity.this, result);
                removeLoadLayout();
            }

            @Override
            public void aliPay(String content) {
                ZFBPay.startAlipay(VipActivity.this, content);
                removeLoadLayout();
            }

            @Override
            public void error() {
                removeLoadLayout();
            }
        };
        vipName = findViewById(R.id.tv_vip_name);
        time = findViewById(R.id.tv_vip_time);
        zfbZf = findViewById(R.id.tv_vip_zfb);
        wxZf = findViewById(R.id.tv_vip_wx);
        wxZfLayout = findViewById(R.id.fl_vip_wx);
        zfbZfLayout = findViewById(R.id.fl_vip_zfb);
        gv = findViewById(R.id.gv_vip);
        // The adapter binds mData, which the base class fills.
        adapter = new CommonAdapter<VipEntity>(this, mData, R.layout.activity_vip_item) {
            @Override
            public void convert(ViewHolder holder, VipEntity data, int position) {
                View ll = holder.getView(R.id.ll_vip_item);
                TextView tvName = (TextView) holder.getView(R.id.tv_vip_item_name);
                TextView tvZfb = (TextView) holder.getView(R.id.tv_vip_item_zfb);
                TextView tvWx = (TextView) holder.getView(R.id.tv_vip_item_wx);
                ImageView ivTj = (ImageView) holder.getView(R.id.iv_vip_tj);
                // The highlighted cell is the one at the base class's index, which setIndex
                // changes.
                ll.setSelected(position == VipActivity.this.index);
                tvName.setText(data.name);
                tvZfb.setText(DataUtils.getYuan() + data.zfbMoney);
                tvWx.setText(DataUtils.getYuan() + data.wxMoney);
                // Price rows appear only for payment methods that payType enables.
                tvWx.setVisibility(payType.isWxPay ? View.VISIBLE : View.GONE);
                tvZfb.setVisibility(payType.isZfbPay ? View.VISIBLE : View.GONE);
                // vipName updates as a side effect of binding, and only when the user's current
                // plan is among the bound items.
                if (user != null && !DataUtils.isEmpty(user.vipId) && user.vipId.equals(data.id))
                    vipName.setText(data.name);
                // The recommendation badge is hidden for every item.
                ivTj.setVisibility(View.GONE);
            }
        };
        gv.setAdapter(adapter);
        gv.setOnItemClickListener((parent, view, position, id) -> setIndex(position));
    }

    @Override
    protected void initData() {
        super.initData();
        setTextBlack(false);
        // Without a login, the login dialog opens and user stays null. Otherwise the cached user
        // shows at once and is refreshed from the server.
        if (!SPUtils.isLogin()) {
            LoginDialog.login(this);
        } else {
            user = SPUtils.getUser();
            setTimeText(user, time);
            HttpCommon.getUserInfo(new BaseHttpListener() {
                @Override
                public void success(Object result) {
                    user = SPUtils.getUser();
                    setTimeText(user, time);
                }

                @Override
                public void error(String result) {

                }
            });
        }
    }

    @Override
    protected void login() {
        LoginDialog.login(this);
    }
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(final LoginEventEntity entity) {
        // Only flag "1" counts as success. The expiry text redraws either way, with null user if
        // no login has succeeded yet.
        if ("1".equals(entity.flag)) {
            Toaster.toast("登录成功");
            user = SPUtils.getUser();
        } else {
            Toaster.toast("登录失败");
        }
        setTimeText(user, time);
    }

    @Override
    public void baseClick(View v) {
    }

}
