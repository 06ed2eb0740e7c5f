/*
 * Home screen. The subclass's initView must set pager, fill mData with pages and textViews with
 * tabs, and supply both drawable lists and both colors. initData then sets the adapter, maps each
 * tab click to its page, and restyles the tabs on every page change.
 */
package com.yc.basis.ui;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.yc.basis.base.BasisBaseActivity;
import com.yc.basis.widget.ViewPagerFixed;

import java.util.ArrayList;
import java.util.List;

/** 底部导航 + ViewPager 的首页 */
public abstract class BasisMainVpActivity extends BasisBaseActivity {
    protected ViewPager pager;
    protected List<Fragment> mData = new ArrayList<>();
    protected List<TextView> textViews = new ArrayList<>();
    protected List<Drawable> drawablesY = new ArrayList<>();
    protected List<Drawable> drawablesN = new ArrayList<>();
    protected int colorY, colorN;

    @Override
    protected void initData() {
        // Only the current page's fragment reaches the resumed state; the others stay started.
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mData.get(position);
            }

            @Override
            public int getCount() {
                return mData.size();
            }
        });
        // Tab i selects page i, so textViews and mData must be in the same order.
        for (int i = 0; i < textViews.size(); i++) {
            final int position = i;
            textViews.get(i).setOnClickListener(v -> pager.setCurrentItem(position));
        }
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        // No page change event fires for the starting page, so the first highlight is applied
        // here.
        selectTab(pager.getCurrentItem());
    }

    private void selectTab(int position) {
        for (int i = 0; i < textViews.size(); i++) {
            TextView tab = textViews.get(i);
            tab.setTextColor(i == position ? colorY : colorN);
            // Both drawable lists need an entry for every tab index. For example, with 3 tabs and
            // position 1, tab 1 uses drawablesY.get(1) and colorY, and tabs 0 and 2 use drawablesN
            // and colorN.
            Drawable top = (i == position ? drawablesY : drawablesN).get(i);
            tab.setCompoundDrawablesWithIntrinsicBounds(null, top, null, null);
        }
    }
}
