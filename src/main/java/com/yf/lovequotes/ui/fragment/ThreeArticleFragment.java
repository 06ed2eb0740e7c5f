/*
 * Lists the articles saved in CollectUtils.articles and opens ArticleTwoActivity with the tapped
 * one. The list is copied again from that shared collection on every resume, so items saved or
 * removed elsewhere show up when the user returns.
 */
package com.yf.lovequotes.ui.fragment;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.yc.basis.base.BaseFragment;
import com.yf.lovequotes.R;
import com.yf.lovequotes.adapter.ThreeAdapter;
import com.yf.lovequotes.entity.ArticleEntity;
import com.yf.lovequotes.ui.ArticleTwoActivity;
import com.yf.lovequotes.util.CollectUtils;

import java.util.ArrayList;
import java.util.List;

public class ThreeArticleFragment extends BaseFragment {

    private RecyclerView rlv;
    private ThreeAdapter adapter;
    private List<ArticleEntity> mData = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_three_pager;
    }

    @Override
    protected void initView() {
        rlv = findViewById(R.id.rlv_three_pager);
        rlv.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ThreeAdapter(getContext(), mData);
        // Sets adapter.type to 2, which the beautiful-text list leaves unset, so the same adapter
        // can treat the two lists differently.
        adapter.type = 2;
        rlv.setAdapter(adapter);
        adapter.setRecyclerOnIntemClickListener((view, position) -> {
            Intent intent = new Intent(getContext(), ArticleTwoActivity.class);
            // The entry is read from mData at tap time, so it matches the snapshot on screen.
            // putExtra accepts it only because ArticleEntity is Serializable or Parcelable.
            intent.putExtra("entity", mData.get(position));
            startActivity(intent);
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and refilling the adapter's own list makes mData a fresh snapshot of the saved
        // articles for notifyDataSetChanged to draw.
        mData.clear();
        mData.addAll(CollectUtils.articles);
        adapter.notifyDataSetChanged();
        isShowNoMessage(mData.size() == 0);
    }

    @Override
    protected void initData() {

    }

    @Override
    public void baseClick(View v) {

    }
}
