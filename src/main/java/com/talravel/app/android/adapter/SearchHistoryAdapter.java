/*
 * Keeps its own copy of the words, filled from the constructor list and replaced by upDataList, so
 * later changes to a caller's list have no effect until upDataList is called. getView inflates a
 * new tag on each call and stores the word as the view's tag, where click handlers can read it
 * back.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talravel.app.android.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Search words (history or hot) as tags of a FlowTagLayout.
 */
public class SearchHistoryAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<String> mDataList = new ArrayList<>();

    public SearchHistoryAdapter(Context context, List<String> dataList) {
        mContext = context;
        // A null list leaves the adapter empty instead of failing.
        if (dataList != null) mDataList.addAll(dataList);
    }

    /** Replaces the words and redraws the tags. */
    public void upDataList(List<String> dataList) {
        mDataList.clear();
        if (dataList != null) mDataList.addAll(dataList);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mDataList.size();
    }

    @Override
    public Object getItem(int position) {
        return mDataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused, so each call inflates a new tag view.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot, parent, false);
        TextView tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        String word = mDataList.get(position);
        // A null word shows as empty text, while the view's tag stays null.
        tvTag.setText(TextUtils.isEmpty(word) ? "" : word);
        itemView.setTag(word);
        return itemView;
    }
}
