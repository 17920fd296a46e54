/*
 * Turns each string in a list into a tag view whose text and view tag are that string. It also
 * answers a flow layout's question about which positions start selected.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.view.flowlayout.OnInitSelectedPosition;

import java.util.List;

public class DaPicImageAdapter extends BaseAdapter implements OnInitSelectedPosition {
    private final Context mContext;
    private List<String> mDataList;

    public DaPicImageAdapter(Context context, List<String> dataList) {
        mContext = context;
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, and getItem returns null for it.
        return mDataList != null ? mDataList.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return mDataList != null ? mDataList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh view and ignores convertView.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_image_hot, null);
                TextView tv = (TextView) view.findViewById(R.id.tv_tag); //根据id来设置每个TextView里的内容为数组中的内容
                tv.setText(mDataList.get(position));
                // The string is stored as the view's tag so code holding the view can read its
                // value back.
                view.setTag(mDataList.get(position));

        return view;
    }

    public void addAllList(List<String> mlist) {
        mDataList.addAll(mlist);
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the list object the adapter already holds, so a list passed in earlier is
     * changed too. upDataList instead swaps the reference.
     */
    public void clearAndAddAll(List<String> mlist) {
        mDataList.clear();
        addAllList(mlist);
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Even positions start selected: 0, 2 and 4 return true, while 1 and 3 return false.
        return position%2==0?true:false;
    }

    public void upDataList(List<String> list) {
        mDataList = list;
        notifyDataSetChanged();
    }
}
