/*
 * Base activity. onCreate runs initView and then initData, and clicks routed through onClick reach
 * baseClick. A loading layer over the content view is built the first time showLoadLayout is
 * called. The overlay helper also builds BaseFragment's layers.
 */
package com.yc.basis.base;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

public abstract class BasisBaseActivity extends FragmentActivity implements View.OnClickListener {
    private View loadLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
    }

    protected abstract void initView();

    protected abstract void initData();

    public abstract void baseClick(View v);

    @Override
    public void onClick(View v) {
        baseClick(v);
    }

    public void setTextBlack(boolean black) {
        View decor = getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears only the light-status-bar bit and keeps the other visibility flags;
        // setting it gives dark status bar icons.
        decor.setSystemUiVisibility(black ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    public void showLoadLayout() {
        if (loadLayout == null) {
            // Created once, on the first show, inside the window's content frame, then reused.
            loadLayout = overlay(findViewById(android.R.id.content), "加载中...");
        }
        loadLayout.setVisibility(View.VISIBLE);
    }

    public void removeLoadLayout() {
        if (loadLayout != null) {
            loadLayout.setVisibility(View.GONE);
        }
    }

    /** 盖在内容上的提示层，默认隐藏 */
    static View overlay(ViewGroup parent, String text) {
        TextView view = new TextView(parent.getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setVisibility(View.GONE);
        // -1 means MATCH_PARENT in both directions, and as the last child the layer covers the
        // earlier ones.
        parent.addView(view, new FrameLayout.LayoutParams(-1, -1));
        return view;
    }
}
