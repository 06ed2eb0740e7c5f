/*
 * ListView adapter over a list owned by the caller. Each row is inflated once from layoutId and
 * keeps a ViewHolder as its tag. Every getView passes the holder, item and position to convert for
 * binding.
 */
package com.yc.basis.base;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public abstract class CommonAdapter<T> extends BaseAdapter {
    private final Context context;
    private final List<T> mData;
    private final int layoutId;

    public CommonAdapter(Context context, List<T> mData, int layoutId) {
        this.context = context;
        // The list is kept by reference, so the caller's changes show after notifyDataSetChanged.
        this.mData = mData;
        this.layoutId = layoutId;
    }

    public abstract void convert(ViewHolder holder, T data, int position);

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id follows the position, not the item.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row already carries its holder. Only new rows are inflated, using the
        // parent's layout params without being added to it.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
            convertView.setTag(new ViewHolder(convertView));
        }
        convert((ViewHolder) convertView.getTag(), getItem(position), position);
        return convertView;
    }
}
