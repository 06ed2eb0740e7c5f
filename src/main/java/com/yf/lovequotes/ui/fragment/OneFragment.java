/*
 * Builds a tabbed feed: a horizontal strip of fixed categories above a pager that holds one
 * OnePageFragment per category, each given that category's id string. initView must run before
 * initData, because initData builds pages from the types list and sets the click listener on
 * typeAdapter, both created in initView. Tapping a tab and swiping a page keep the two in step
 * through typeAdapter.index and a shared position, so list order equals page order.
 */
package com.yf.lovequotes.ui.fragment;

import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yc.basis.satusbar.StatusBarUtil;
import com.yc.basis.widget.CenterLayoutManager;
import com.yc.basis.widget.ViewPagerFixed;
import com.yf.lovequotes.R;
import com.yf.lovequotes.adapter.OneTypeAdapter;
import com.yf.lovequotes.entity.TypeEntity;

import java.util.ArrayList;
import java.util.List;

import static androidx.fragment.app.FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT;

public class OneFragment extends BaseFragment {

    private RecyclerView type;
    private CenterLayoutManager centerLayoutManager;
    private List<TypeEntity> types = new ArrayList<>();

    private ViewPagerFixed pager;
    protected FragmentPagerAdapter adapter;
    protected List<BaseFragment> mData = new ArrayList<>();


    @Override
    protected int setLayout() {
        return R.layout.fragment_one;
    }

    @Override
    protected void initView() {
        StatusBarUtil.setStatusBarHeight(findViewById(R.id.tv_title));
        type = findViewById(R.id.rlv_one_type);
        // The field keeps this manager so that its smoothScrollToPosition can later bring the
        // chosen tab into view.
        type.setLayoutManager(centerLayoutManager = new CenterLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));


        // Order here fixes tab and page order; the second value is the id passed to each page's
        // setPid, not a position.
        types.add(new TypeEntity("文艺","20"));
        types.add(new TypeEntity("人生","21"));
        types.add(new TypeEntity("英文","22"));
        types.add(new TypeEntity("励志","25"));
        types.add(new TypeEntity("诗歌","26"));
        types.add(new TypeEntity("毒汤","17"));
        types.add(new TypeEntity("节日祝福","18"));
        types.add(new TypeEntity("亲情","19"));
        types.add(new TypeEntity("伤感","23"));
        types.add(new TypeEntity("爱情","16"));
        types.add(new TypeEntity("友情","24"));
        types.add(new TypeEntity("名言","27"));
        types.add(new TypeEntity("台词歌词","28"));
        types.add(new TypeEntity("唯美","29"));
        types.add(new TypeEntity("其他","30"));



        typeAdapter = new OneTypeAdapter(getContext(), types);
        type.setAdapter(typeAdapter);
    }

    private OneTypeAdapter typeAdapter;

    @Override
    protected void initData() {
        // One page per category at the same index, e.g. types.get(3) with id "25" becomes page 3.
        for (int i = 0; i < types.size(); i++) {
            OnePageFragment onePageFragment = new OnePageFragment();
            onePageFragment.setPid(types.get(i).id);
            mData.add(onePageFragment);

        }
        //ViewPager
        pager = findViewById(R.id.vp_one);
        //Tags点击事件
        typeAdapter.setRecyclerOnIntemClickListener((view, position) -> {
            // Re-tapping the selected tab is ignored; otherwise the strip scrolls, the tab is
            // marked and redrawn, and the pager moves to the matching page.
            if (typeAdapter.index != position) {
                centerLayoutManager.smoothScrollToPosition(type, new RecyclerView.State(), position);
                typeAdapter.index = position;
                typeAdapter.notifyDataSetChanged();
                pager.setCurrentItem(position);
            }
        });
        // Pages come straight from mData, so the adapter never creates fragments itself. With
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page reaches the resumed state,
        // which matters because OnePageFragment loads its first data in onResume.
        adapter = new FragmentPagerAdapter(getChildFragmentManager(), BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @Override
            public Fragment getItem(int position) {
                return mData.get(position);
            }

            @Override
            public int getCount() {
                return mData.size();
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE marks every page stale whenever notifyDataSetChanged is called,
                // making the pager rebuild them; no code in this class calls it.
                return POSITION_NONE;
            }
        };
        //Viewpager滑动监听
        pager.addOnPageChangeListener(new ViewPagerFixed.pageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // A swipe drives the tab strip the same way a tap does, keeping typeAdapter.index
                // equal to the pager position.
                centerLayoutManager.smoothScrollToPosition(type, new RecyclerView.State(), position);
                typeAdapter.index = position;
                typeAdapter.notifyDataSetChanged();
            }
        });
        pager.setAdapter(adapter);
        // The limit equals the page count (15), so pages stay alive once created instead of being
        // destroyed off screen.
        pager.setOffscreenPageLimit(mData.size());
    }


    @Override
    public void baseClick(View v) {

    }
}
