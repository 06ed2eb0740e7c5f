/*
 * Base for fragments that inflate a subclass layout and put two hidden full-size message layers
 * over it, one for empty data and one for loading. onCreateView wraps the layout in a FrameLayout
 * and adds the layers last. onViewCreated then calls initView before initData, and clicks routed
 * through onClick reach baseClick.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {
    private View noMessage, loadLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(inflater.getContext());
        inflater.inflate(setLayout(), root);
        // These are added after the inflated layout, so in the FrameLayout both layers draw on top
        // of it.
        noMessage = BasisBaseActivity.overlay(root, "暂无数据");
        loadLayout = BasisBaseActivity.overlay(root, "加载中...");
        // While it is visible, the clickable loading layer takes all touches, so the content below
        // can't be tapped.
        loadLayout.setClickable(true);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initView();
        initData();
    }

    protected abstract int setLayout();

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    /**
     * Searches the root returned by onCreateView. getView() is null before that root exists and
     * after the view is destroyed, so a call outside that span throws.
     */
    public <T extends View> T findViewById(int id) {
        return getView().findViewById(id);
    }

    public void showLoadLayout() {
        if (loadLayout != null) loadLayout.setVisibility(View.VISIBLE);
    }

    public void removeLoadLayout() {
        if (loadLayout != null) loadLayout.setVisibility(View.GONE);
    }

    public void isShowNoMessage(boolean show) {
        if (noMessage != null) noMessage.setVisibility(show ? View.VISIBLE : View.GONE);
    }
}
