/*
 * Lists the text entries saved in CollectUtils.oneCollect with the same OneDataAdapter the
 * category feed uses, and copies them from that collection again on every resume. No item click
 * handler is set here.
 */
package com.yf.lovequotes.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yf.lovequotes.R;
import com.yf.lovequotes.adapter.OneDataAdapter;
import com.yf.lovequotes.entity.DataEntity;
import com.yf.lovequotes.util.CollectUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreeCopywritingFragment extends BaseFragment {

    private RecyclerView rlv;
    private List<DataEntity> mData = new ArrayList<>();
    private OneDataAdapter adapter;

    @Override
    protected int setLayout() {
        return R.layout.fragment_three_pager;
    }

    @Override
    protected void initView() {
        rlv = findViewById(R.id.rlv_three_pager);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new OneDataAdapter(getContext(), mData);
        // As in OnePageFragment, the adapter keeps a reference back to this fragment.
        adapter.fragment = this;
    }

    @Override
    protected void initData() {
        // The adapter is attached here rather than in initView. Until this runs the list has no
        // adapter, so notifyDataSetChanged in onResume draws nothing.
        rlv.setAdapter(adapter);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mData is refilled in place because the adapter holds this list object.
        mData.clear();
        mData.addAll(CollectUtils.oneCollect);
        adapter.notifyDataSetChanged();
        isShowNoMessage(mData.size() == 0);
    }

    @Override
    public void baseClick(View v) {

    }
}
