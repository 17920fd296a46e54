/*
 * Shows each wheel item's toString in a centred TextView, with null items blank.
 */
package com.talravel.app.android._av7.view.wheelview.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Wheel rows that show each item's text, centred.
 */
public class ArrayWheelAdapter<T> extends BaseWheelAdapter<T> {

    private final Context mContext;

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    @Override
    protected View bindView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused only when it is a TextView. Otherwise a new one is made.
        TextView textView = convertView instanceof TextView ? (TextView) convertView : new TextView(mContext);
        textView.setGravity(Gravity.CENTER);
        T item = mList.get(position);
        textView.setText(item == null ? "" : item.toString());
        return textView;
    }
}
