package com.yf.lovequotes.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yf.lovequotes.R;
import com.yf.lovequotes.entity.TypeEntity;

import java.util.List;

/** 文案分类 */
public class OneTypeAdapter extends RecyclerAdapter<TypeEntity> {
    public int index = 0;

    public OneTypeAdapter(Context context, List<TypeEntity> mData) {
        super(context, mData, R.layout.item_one_type);
    }

    @Override
    protected void convert(View item, TypeEntity data, int position) {
        TextView name = item.findViewById(R.id.tv_item_one_type);
        name.setText(data.name);
        name.setTextColor(context.getResources().getColor(position == index ? R.color.main_color : R.color.color_FFFFFF));
    }
}
