/*
 * Renders each string of the inherited mList as one text row in a wheel view, and reuses rows
 * through a holder kept in each view's tag, so the TextView lookup runs once per inflated row.
 */
package com.talravel.app.android._av7._view.info7_2.shoes.details;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android._av7.view.wheelview.adapter.BaseWheelAdapter;

public class MyWheelAdapter extends BaseWheelAdapter<String> {

    private Context mContext;

    MyWheelAdapter(Context mContext) {
        this.mContext = mContext;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.sub_item_list_sub, null);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.item_name);
            // Storing the holder as the tag lets the else branch get the TextView back from a
            // recycled row without another findViewById.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.textView.setText(mList.get(position));
        return convertView;
    }
    static class ViewHolder {
        TextView textView;
    }
}
