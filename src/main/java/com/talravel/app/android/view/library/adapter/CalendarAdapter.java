/*
 * Binds one row per month by setting its month label, then giving the row's inner RecyclerView a
 * seven-column grid and a new MonthAdapter for that month's days. Every MonthAdapter receives the
 * same mInitDate list, so one selected date is shared across all months. A day click goes to the
 * outer listener as year, month and day, and the whole calendar is redrawn so old highlights in
 * other months clear. setInitData seeds the highlighted date before rows are bound.
 */
package com.talravel.app.android.view.library.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.view.library.bean.MonthBean;
import com.talravel.app.android.view.library.manager.MGridLayoutManager;

import java.util.ArrayList;
import java.util.List;

public class CalendarAdapter extends BaseQuickAdapter<MonthBean, BaseViewHolder> {

    private OnItemDayClickedListener listenerss;
    private OnItemChildClickListener listener;
    // Selected date ("year-month-day"), shared with every month's day adapter
    private List<String> mInitDate = new ArrayList<>();
    /**
     * Each convert call replaces this, so it only refers to the most recently bound month's
     * adapter.
     */
    private MonthAdapter adapter;

    /**
     * Each bind overwrites this as well, so it only holds the last bound row's list.
     */
    private RecyclerView recyclerView;
    private Context context;

    public CalendarAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<MonthBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    public void setListener(OnItemChildClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, MonthBean item) {
        helper.setText(R.id.textMonth, item.getMonth() + "月");

        recyclerView = helper.getView(R.id.rvMonth);
        recyclerView.setLayoutManager(new MGridLayoutManager(context, 7));
        adapter = new MonthAdapter(context, R.layout.item_day, item.getDayList());
        // The cast holds because the field is created as an ArrayList, and the reference is handed
        // over rather than copied, so writes here are seen by every month adapter.
        adapter.setInitDate((ArrayList<String>) mInitDate);
        adapter.setOnItemDayClickedListener(new MonthAdapter.OnItemDayClickedListener() {
            @Override
            public void onDayClicked(String day) {
                PrintUtilsJava.pringtLog("onSimpleItemChildClick-->" + item.getYear() + "年" + item.getMonth() + " 月 " + day);
                // With no outer listener this block is skipped, but MonthAdapter then writes the
                // same key into the shared list itself and redraws only its own month.
                if (listenerss != null) {
                    listenerss.onDayClicked(item.getYear() + "", item.getMonth() + "", day + "");
                    mInitDate.clear();
                    mInitDate.add(item.getYear() + "-" + item.getMonth() + "-" + day);
                    // Rebinding every month row builds fresh MonthAdapters that read the updated
                    // list, removing the previous highlight in any other month.
                    notifyDataSetChanged();
                }
            }
        });


        // Every cell, placeholders included, takes exactly one of the seven columns.
        adapter.setSpanSizeLookup(new SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 1;
            }
        });

        recyclerView.setAdapter(adapter);

    }

    /**
     * This does not redraw anything, so the new date appears only after the next bind or notify.
     */
    public void setInitData(String date) {
        mInitDate.clear();
        mInitDate.add(date);
    }

    public void setOnItemDayClickedListener(OnItemDayClickedListener listener) {
        this.listenerss = listener;
    }

    public interface OnItemDayClickedListener {
        void onDayClicked(String year, String month, String day);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }
}
