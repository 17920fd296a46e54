/*
 * Backs a ListView with a list. getView inflates a new row from the layout id that builderView
 * returns, and wraps it in a ViewHolder that stores itself in the row's tag. A recycled row gives
 * that holder back from its tag, and builderData then fills the row with getItem's item.
 * refreshData swaps in another list and asks the view to redraw.
 */
package com.talravel.app.android.base.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * ListView adapter over a list: a subclass names the row layout (builderView) and fills a row
 * (builderData); refreshData puts in a new list.
 */
public abstract class MyCommonAdapter<T> extends BaseAdapter {
    protected Context context;
    protected List<T> list;
    private final LayoutInflater inflater;

    public MyCommonAdapter(Context context, List<T> list) {
        this.context = context;
        this.list = list;
        this.inflater = LayoutInflater.from(context);
    }

    protected abstract int builderView(LayoutInflater inflater);

    protected abstract void builderData(ViewHolder holder, Object item, int position);

    public void refreshData(List<T> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list, for example from refreshData(null), shows no rows.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow positions and change when refreshData
        // brings a new list.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = inflater.inflate(builderView(inflater), parent, false);
            holder = new ViewHolder(convertView);
        } else {
            // The ViewHolder constructor put this holder in the row's tag when the row was
            // inflated, so a reused row skips inflating and its cached view look-ups.
            holder = (ViewHolder) convertView.getTag();
        }
        builderData(holder, getItem(position), position);
        return convertView;
    }
}
