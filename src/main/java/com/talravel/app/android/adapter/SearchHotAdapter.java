/*
 * Copies the hot-search beans into its own list and shows each bean's title as a tag. getItem and
 * the view's tag both give the title rather than the bean, so a click handler gets the search word
 * directly. upDataList swaps the whole list and notifies the view.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.HotSearchBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Hot search terms as tags of a FlowTagLayout; each tag shows the term's title.
 */
public class SearchHotAdapter extends BaseAdapter {

    private final Context mContext;
    private final List<HotSearchBean.ResultBean> mDataList = new ArrayList<>();

    public SearchHotAdapter(Context context, List<HotSearchBean.ResultBean> dataList) {
        mContext = context;
        // A null list leaves the adapter empty.
        if (dataList != null) mDataList.addAll(dataList);
    }

    /** Replaces the terms and redraws the tags. */
    public void upDataList(List<HotSearchBean.ResultBean> dataList) {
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
        // Returns the title string, not the bean, and it may be null.
        return mDataList.get(position).title;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new tag view; convertView is not reused.
        View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot, parent, false);
        TextView tvTag = (TextView) itemView.findViewById(R.id.tv_tag);
        String title = mDataList.get(position).title;
        // A null title shows as empty text, while the view's tag stays null.
        tvTag.setText(title == null ? "" : title);
        itemView.setTag(title);
        return itemView;
    }
}
