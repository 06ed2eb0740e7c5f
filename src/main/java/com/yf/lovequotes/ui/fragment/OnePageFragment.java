/*
 * Shows one category's paged list of entries fetched by HttpData.wenanList, using pageIndex,
 * httpListener and the load and empty layouts inherited from BaseRefreshFragment. setPid must be
 * called before the first resume, because getData sends pid. Scrolling past the first items is
 * gated: a logged-out user gets the login dialog and a logged-in non-VIP user gets the VIP prompt,
 * and in both cases the list is scrolled back.
 */
package com.yf.lovequotes.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseRefreshFragment;
import com.yc.basis.dialog.BaseDialogListener;
import com.yc.basis.dialog.CommonDialog;
import com.yc.basis.utils.SPUtils;
import com.yf.lovequotes.R;
import com.yf.lovequotes.adapter.OneDataAdapter;
import com.yf.lovequotes.dialog.LoginDialog;
import com.yf.lovequotes.entity.DataEntity;
import com.yf.lovequotes.http.HttpData;
import com.yf.lovequotes.ui.VipActivity;
import com.yf.lovequotes.util.BuildConfigUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class OnePageFragment extends BaseRefreshFragment {

    private RecyclerView data;
    private List<DataEntity> mData = new ArrayList<>();
    private OneDataAdapter adapter;
    private String pid;
    private CommonDialog dialog;
    private LoginDialog loginDialog;

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_one_pager;
    }

    @Override
    protected void initView() {
        data = findViewById(R.id.rlv_refresh);
        data.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OneDataAdapter(getContext(), mData);
        // The adapter is given a reference back to this fragment.
        adapter.fragment = this;
        data.setAdapter(adapter);
        adapter.setRecyclerOnIntemClickListener((view, position) -> {

        });
        // Both dialogs are built once here and reused for each gate hit. OK on the VIP dialog
        // opens VipActivity.
        loginDialog = new LoginDialog(getActivity());
        dialog = new CommonDialog(getActivity());
        dialog.setDesc("开通vip解锁所有功能和资源哦！么么哒~");
        dialog.setOk("开通VIP");
        dialog.setBaseDialogListener(new BaseDialogListener() {
            @Override
            public void ok(Object entity) {
                startActivity(new Intent(getContext(), VipActivity.class));
            }
        });
    }

    @Override
    protected void initData() {
        closeRefresh(false);
        data.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                // Positions 0 and 1 are free. Once a downward scroll shows position 2 or later,
                // the gate applies; e.g. with item 2 visible and no login, the list is sent to
                // position 2 and the login dialog opens.
                int headerViewCount = 2;
                if (dy > 0 && ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition() >= headerViewCount) {
                    if (!SPUtils.isLogin()) {
                        loginDialog.myShow();
                        data.smoothScrollToPosition(headerViewCount);
                        return;
                    }
                    // Huawei builds skip the VIP prompt, so there a logged-in non-VIP user scrolls
                    // freely; login is still required.
                    if (!SPUtils.isVip() && !BuildConfigUtils.isHuaWei()) {
                        data.smoothScrollToPosition(headerViewCount);
                        dialog.myShow();
                        return;
                    }
                }
                // Reached only when no gate returned early.
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Loads only while the list is empty, so returning to a filled page does not refetch, and
        // a page whose first load failed tries again on its next resume.
        if (mData.size() == 0) {
            showLoadLayout();
            getData();
        }
    }

    @Override
    protected void getData() {
        HttpData.wenanList(pid,pageIndex,httpListener);
    }

    @Override
    protected void onSuccess(boolean refresh, Object data) {
        // A refresh replaces the list and any other result is appended. The cast assumes the
        // listener delivers a collection of DataEntity.
        if (refresh) {
            mData.clear();
        }
        mData.addAll((Collection<DataEntity>) data);
        adapter.notifyDataSetChanged();
        isShowNoMessage(mData.size() == 0);
    }

    @Override
    protected void onFailure(String msg) {
        // A failure keeps the items already shown and shows the empty view only if nothing has
        // loaded.
        isShowNoMessage(mData.size() == 0);
    }

    @Override
    public void baseClick(View v) {

    }
}
