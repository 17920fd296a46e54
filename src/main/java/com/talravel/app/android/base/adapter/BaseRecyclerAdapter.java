package com.talravel.app.android.base.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.utils.UIHelper;

import java.util.List;

/**
 * RecyclerView adapter over a list: a subclass names the row layout for a view type
 * (getItemLayoutId) and fills a row (bindData). mListener hears the list's item clicks.
 */
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerViewHolder> {
    protected List<T> mDatas;
    protected Context mContext;
    protected SubColumnListDataInteface mListener;
    /** The old list pages' (ui/) row settings: view type (4 video), scan-history key, the list's is_power. */
    protected int type;
    protected String mTitle;
    protected int mRight;

    public BaseRecyclerAdapter(Context context, List<T> datas) {
        this(context, datas, null);
    }

    public BaseRecyclerAdapter(Context context, List<T> datas, SubColumnListDataInteface listener) {
        mContext = context;
        mDatas = datas;
        mListener = listener;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        mTitle = title;
    }

    public void setRight(int right) {
        mRight = right;
    }

    /** A toast, for the rows' taps (footprints). */
    protected void showMessage(String msg) {
        UIHelper.showMessage(msg);
    }

    protected abstract int getItemLayoutId(int viewType);

    protected abstract void bindData(RecyclerViewHolder holder, int position, T item);

    @Override
    public RecyclerViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(getItemLayoutId(viewType), parent, false);
        return new RecyclerViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewHolder holder, int position) {
        bindData(holder, position, mDatas.get(position));
    }

    @Override
    public int getItemCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
}
