/*
 * Hosts three saved-content lists (copywriting, beautiful text and articles) in one container and
 * switches between them with three title tabs. index holds the selected tab, 0, 1 or 2. baseClick
 * changes it, and setSelectLayout then shows the matching child fragment and restyles the tabs.
 * Each child is created on its first selection and after that only hidden or shown, never
 * replaced, so it keeps its views between switches.
 */
package com.yf.lovequotes.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.DrawableUtil;
import com.yf.lovequotes.R;

public class ThreeFragment extends BaseFragment {

    private int index = 0;
    private TextView wa, mw, wz;
    /**
     * Array order fixes which index each tab stands for: 0 wa, 1 mw, 2 wz, matching the branches
     * in setFragment and baseClick.
     */
    private TextView[] textViews = new TextView[3];

    @Override
    protected int setLayout() {
        return R.layout.fragment_three;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_title));

        wa = findViewById(R.id.tv_three_wa);
        mw = findViewById(R.id.tv_three_mw);
        wz = findViewById(R.id.tv_three_wz);

        textViews[0] = wa;
        textViews[1] = mw;
        textViews[2] = wz;
        // The fragment itself is registered as the click listener; the clicks are handled by id in
        // baseClick.
        wa.setOnClickListener(this);
        mw.setOnClickListener(this);
        wz.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The first call shows the copywriting list, since index starts at 0.
        setSelectLayout();
    }

    private void setSelectLayout() {
        setFragment();
        for (int i = 0; i < textViews.length; i++) {
            // The selected tab gets the main colour, medium weight flag 1 and the line_main
            // underline; the others get color_33FFFFFF, flag 0 and line_tm.
            if (i == index) {
                textViews[i].setTextColor(getResources().getColor(R.color.main_color));
                DataUtils.textMedium(textViews[i], 1);
                DrawableUtil.drawableBottom(textViews[i], R.drawable.line_main);
            } else {
                textViews[i].setTextColor(getResources().getColor(R.color.color_33FFFFFF));
                DataUtils.textMedium(textViews[i], 0);
                DrawableUtil.drawableBottom(textViews[i], R.drawable.line_tm);
            }
        }
    }

    private void setFragment() {
        // Each call uses a new transaction. A branch adds its fragment only the first time, hides
        // whichever of the other two exist, then shows it and commits. Example: tab 0 then tab 2:
        // the first call adds copywriting; the second adds articles and hides copywriting, while
        // the null beautiful-text fragment is skipped.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        if (index == 0) {
            if (copywritingFragment == null) {
                copywritingFragment = new ThreeCopywritingFragment();
                transaction.add(R.id.fl_three_layout, copywritingFragment);
            }
            if (articleFragment != null) {
                transaction.hide(articleFragment);
            }
            if (beautifulTextFragment != null) {
                transaction.hide(beautifulTextFragment);
            }
            transaction.show(copywritingFragment).commit();
        } else if (index == 1) {
            if (beautifulTextFragment == null) {
                beautifulTextFragment = new ThreeBeautifulTextFragment();
                transaction.add(R.id.fl_three_layout, beautifulTextFragment);
            }
            if (copywritingFragment != null) {
                transaction.hide(copywritingFragment);
            }
            if (articleFragment != null) {
                transaction.hide(articleFragment);
            }
            transaction.show(beautifulTextFragment).commit();
        } else {
            if (articleFragment == null) {
                articleFragment = new ThreeArticleFragment();
                transaction.add(R.id.fl_three_layout, articleFragment);
            }
            if (copywritingFragment != null) {
                transaction.hide(copywritingFragment);
            }
            if (beautifulTextFragment != null) {
                transaction.hide(beautifulTextFragment);
            }
            transaction.show(articleFragment).commit();
        }
    }

    /**
     * These stay null until their tab is first chosen; the null checks in setFragment depend on
     * that.
     */
    private ThreeCopywritingFragment copywritingFragment;
    private ThreeBeautifulTextFragment beautifulTextFragment;
    private ThreeArticleFragment articleFragment;


    @Override
    public void baseClick(View v) {
        switch (v.getId()) {
            case R.id.tv_three_wa:
                // Tapping the tab that is already selected does nothing, so no empty transaction
                // or restyle runs.
                if (index != 0) {
                    index = 0;
                    setSelectLayout();
                }
                break;
            case R.id.tv_three_mw:
                if (index != 1) {
                    index = 1;
                    setSelectLayout();
                }
                break;
            case R.id.tv_three_wz:
                if (index != 2) {
                    index = 2;
                    setSelectLayout();
                }
                break;
        }
    }
}
