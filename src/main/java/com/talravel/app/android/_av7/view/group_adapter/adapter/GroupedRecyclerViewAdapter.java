package com.talravel.app.android._av7.view.group_adapter.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android._av7.view.group_adapter.holder.BaseViewHolder;

/**
 * A list of groups, each an optional header, its children and an optional footer, flattened into
 * one RecyclerView. Subclasses say how many groups and children there are, which of them have a
 * header or footer, the layouts (by view type) and how to bind each kind of row.
 */
public abstract class GroupedRecyclerViewAdapter extends RecyclerView.Adapter<BaseViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_FOOTER = 1;
    public static final int TYPE_CHILD = 2;

    protected Context mContext;

    public GroupedRecyclerViewAdapter(Context context) {
        mContext = context;
    }

    public abstract int getGroupCount();

    public abstract int getChildrenCount(int groupPosition);

    public abstract boolean hasHeader(int groupPosition);

    public abstract boolean hasFooter(int groupPosition);

    public abstract int getHeaderLayout(int viewType);

    public abstract int getFooterLayout(int viewType);

    public abstract int getChildLayout(int viewType);

    public abstract void onBindHeaderViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindFooterViewHolder(BaseViewHolder holder, int groupPosition);

    public abstract void onBindChildViewHolder(BaseViewHolder holder, int groupPosition, int childPosition);

    public int getHeaderViewType(int groupPosition) {
        return TYPE_HEADER;
    }

    public int getFooterViewType(int groupPosition) {
        return TYPE_FOOTER;
    }

    public int getChildViewType(int groupPosition, int childPosition) {
        return TYPE_CHILD;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int g = 0; g < getGroupCount(); g++) count += countOfGroup(g);
        return count;
    }

    /** The item view type is the row's layout, so each layout gets its own recycled holders. */
    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        int g = at[1];
        switch (at[0]) {
            case TYPE_HEADER:
                return getHeaderLayout(getHeaderViewType(g));
            case TYPE_FOOTER:
                return getFooterLayout(getFooterViewType(g));
            default:
                return getChildLayout(getChildViewType(g, at[2]));
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int layoutId) {
        View view = LayoutInflater.from(mContext != null ? mContext : parent.getContext()).inflate(layoutId, parent, false);
        return new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        int[] at = locate(position);
        switch (at[0]) {
            case TYPE_HEADER:
                onBindHeaderViewHolder(holder, at[1]);
                break;
            case TYPE_FOOTER:
                onBindFooterViewHolder(holder, at[1]);
                break;
            default:
                onBindChildViewHolder(holder, at[1], at[2]);
                break;
        }
    }

    /** TYPE_HEADER, TYPE_FOOTER or TYPE_CHILD for the row at position. */
    public int judgeType(int position) {
        return locate(position)[0];
    }

    public int getGroupPositionForPosition(int position) {
        return locate(position)[1];
    }

    /** The child's index in its group, or -1 for a header or footer row. */
    public int getChildPositionForPosition(int position) {
        return locate(position)[2];
    }

    private int countOfGroup(int g) {
        return (hasHeader(g) ? 1 : 0) + getChildrenCount(g) + (hasFooter(g) ? 1 : 0);
    }

    /** {type, group, child} of the row at position. */
    private int[] locate(int position) {
        int start = 0;
        for (int g = 0; g < getGroupCount(); g++) {
            int count = countOfGroup(g);
            if (position < start + count) {
                int index = position - start;
                if (hasHeader(g)) {
                    if (index == 0) return new int[]{TYPE_HEADER, g, -1};
                    index--;
                }
                if (index < getChildrenCount(g)) return new int[]{TYPE_CHILD, g, index};
                return new int[]{TYPE_FOOTER, g, -1};
            }
            start += count;
        }
        throw new IndexOutOfBoundsException("position " + position + " of " + getItemCount());
    }
}
