/*
 * Flattens sections into one list by building lookup tables that give each position's section, its
 * index within the section, and whether it is a header or a footer. Every section contributes a
 * header, its items and an optional footer. setupPositions rebuilds the tables from the abstract
 * counts on every getItemCount call, and whenever a data-set change is notified. Create and bind
 * calls pass on to the subclass's typed header, footer and item methods.
 */
package com.talravel.app.android._av7.view.section_recycler_adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * 分组列表 Adapter: 每组依次是一个组头、getItemCountForSection 个条目、可选的组尾。
 *
 * @param <H>  组头 ViewHolder
 * @param <VH> 条目 ViewHolder
 * @param <F>  组尾 ViewHolder
 */
public abstract class SectionedRecyclerViewAdapter<H extends RecyclerView.ViewHolder,
        VH extends RecyclerView.ViewHolder, F extends RecyclerView.ViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Negative view types, one per row kind; onCreateViewHolder picks the creator by these values.
     */
    protected static final int TYPE_SECTION_HEADER = -1;
    protected static final int TYPE_SECTION_FOOTER = -2;
    protected static final int TYPE_ITEM = -3;

    /** 每个位置所在的组 */
    private int[] sectionForPosition = new int[0];
    /** 每个位置在组内的序号 (条目用) */
    private int[] positionWithinSection = new int[0];
    private boolean[] isHeader = new boolean[0];
    private boolean[] isFooter = new boolean[0];
    /**
     * Total rows, as counted by the last rebuild.
     */
    private int count = 0;

    public SectionedRecyclerViewAdapter() {
        // Rebuilds the tables when a full change is notified; other kinds of change rely on the
        // rebuild inside getItemCount.
        registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                setupPositions();
            }
        });
    }

    private void setupPositions() {
        int total = 0;
        int sections = getSectionCount();
        for (int s = 0; s < sections; s++) {
            // Each section adds one header, its items and possibly a footer; for example, sections
            // with 3 and 0 items, with a footer only on the first, give 5 + 1 = 6 rows.
            total += 1 + getItemCountForSection(s) + (hasFooterInSection(s) ? 1 : 0);
        }
        count = total;
        sectionForPosition = new int[total];
        positionWithinSection = new int[total];
        isHeader = new boolean[total];
        isFooter = new boolean[total];
        int index = 0;
        for (int s = 0; s < sections; s++) {
            // Headers and footers store 0 as their index; only items use that value.
            setPosition(index++, true, false, s, 0);
            int items = getItemCountForSection(s);
            for (int i = 0; i < items; i++) {
                setPosition(index++, false, false, s, i);
            }
            if (hasFooterInSection(s)) {
                setPosition(index++, false, true, s, 0);
            }
        }
    }

    private void setPosition(int pos, boolean header, boolean footer, int section, int position) {
        isHeader[pos] = header;
        isFooter[pos] = footer;
        sectionForPosition[pos] = section;
        positionWithinSection[pos] = position;
    }

    @Override
    public int getItemCount() {
        // Rebuilding on each count keeps the tables in step with whatever the subclass reports at
        // the moment RecyclerView asks.
        setupPositions();
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        if (isSectionHeaderPosition(position)) {
            return TYPE_SECTION_HEADER;
        } else if (isSectionFooterPosition(position)) {
            return TYPE_SECTION_FOOTER;
        }
        return TYPE_ITEM;
    }

    public boolean isSectionHeaderPosition(int position) {
        // The tables are rebuilt only for a position beyond their end, and a position still out of
        // range afterwards reads as false.
        if (position >= isHeader.length) {
            setupPositions();
        }
        return position < isHeader.length && isHeader[position];
    }

    public boolean isSectionFooterPosition(int position) {
        if (position >= isFooter.length) {
            setupPositions();
        }
        return position < isFooter.length && isFooter[position];
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_SECTION_HEADER) {
            return onCreateSectionHeaderViewHolder(parent, viewType);
        } else if (viewType == TYPE_SECTION_FOOTER) {
            return onCreateSectionFooterViewHolder(parent, viewType);
        }
        return onCreateItemViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Reads the tables directly, relying on a recent getItemCount having built them for the
        // current data.
        int section = sectionForPosition[position];
        if (isHeader[position]) {
            // These casts assume the create methods returned an H, F or VH for the matching view
            // type.
            onBindSectionHeaderViewHolder((H) holder, section);
        } else if (isFooter[position]) {
            onBindSectionFooterViewHolder((F) holder, section);
        } else {
            onBindItemViewHolder((VH) holder, section, positionWithinSection[position]);
        }
    }

    protected abstract int getSectionCount();

    protected abstract int getItemCountForSection(int section);

    protected abstract boolean hasFooterInSection(int section);

    protected abstract H onCreateSectionHeaderViewHolder(ViewGroup parent, int viewType);

    protected abstract F onCreateSectionFooterViewHolder(ViewGroup parent, int viewType);

    protected abstract VH onCreateItemViewHolder(ViewGroup parent, int viewType);

    protected abstract void onBindSectionHeaderViewHolder(H holder, int section);

    protected abstract void onBindSectionFooterViewHolder(F holder, int section);

    protected abstract void onBindItemViewHolder(VH holder, int section, int position);
}
