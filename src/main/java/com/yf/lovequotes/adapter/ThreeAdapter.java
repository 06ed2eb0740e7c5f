package com.yf.lovequotes.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yf.lovequotes.R;
import com.yf.lovequotes.entity.ArticleEntity;

import java.util.List;

/** 收藏的美文（type 2 为文章） */
public class ThreeAdapter extends RecyclerAdapter<ArticleEntity> {
    public int type;

    public ThreeAdapter(Context context, List<ArticleEntity> mData) {
        super(context, mData, R.layout.item_three);
    }

    @Override
    protected void convert(View item, ArticleEntity data, int position) {
        ((TextView) item.findViewById(R.id.tv_item_three_value)).setText(type == 2 ? data.title : data.value);
        ((TextView) item.findViewById(R.id.tv_item_three_author)).setText(data.author);
    }
}
