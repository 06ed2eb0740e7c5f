package com.yf.lovequotes.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.yf.lovequotes.R;

import java.util.List;

/** 日历格子：星期、空格、日期 */
public class TwoDayAdapter extends RecyclerAdapter<String> {
    public String day;
    public boolean isSelect;

    public TwoDayAdapter(Context context, List<String> mData) {
        super(context, mData, R.layout.item_two_day);
    }

    @Override
    protected void convert(View item, String data, int position) {
        TextView text = (TextView) item;
        text.setText(data);
        boolean selected = isSelect && position > 6 && data.equals(day);
        text.setBackgroundResource(selected ? R.color.main_color : R.color.color_00000000);
        text.setSelected(selected);
    }
}
