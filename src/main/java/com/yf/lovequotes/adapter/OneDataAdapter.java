package com.yf.lovequotes.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.yc.basis.utils.DataUtils;
import com.yc.basis.utils.Toaster;
import com.yf.lovequotes.R;
import com.yf.lovequotes.entity.DataEntity;
import com.yf.lovequotes.util.CollectUtils;

import java.util.List;

/** 文案条目：文字、图片、收藏、复制 */
public class OneDataAdapter extends RecyclerAdapter<DataEntity> {
    public Fragment fragment;

    public OneDataAdapter(Context context, List<DataEntity> mData) {
        super(context, mData, R.layout.item_one_data);
    }

    @Override
    protected void convert(View item, DataEntity data, int position) {
        ImageView photo = item.findViewById(R.id.iv_item_one_data);
        TextView value = item.findViewById(R.id.tv_item_one_data_value);
        TextView sc = item.findViewById(R.id.tv_item_one_data_sc);
        Glide.with(fragment).load(data.photo).into(photo);
        value.setText(data.value);
        sc.setText(data.collect ? "已收藏" : "收藏");
        sc.setTextColor(context.getResources().getColor(data.collect ? R.color.main_color : R.color.color_FFFFFF));
        sc.setOnClickListener(v -> {
            if (data.collect) {
                CollectUtils.delete(data);
            } else {
                CollectUtils.save(data);
            }
            data.collect = !data.collect;
            notifyItemChanged(position);
        });
        item.findViewById(R.id.tv_item_one_data_copy).setOnClickListener(v -> {
            DataUtils.copy(data.value);
            Toaster.toast("复制成功");
        });
    }
}
