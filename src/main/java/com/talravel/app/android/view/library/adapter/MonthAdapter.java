/*
 * Binds each DayBean to a day cell. Placeholders get blank text, a transparent background, no
 * click handler and a hidden today marker. Real days show their number. A day whose unpadded
 * "year-month-day" key equals the first entry of the shared selection list gets a filled dark
 * circle and white text, and a today marker appears when its flag is set. Clicking a day tells the
 * listener, overwrites the selection list with that key, and redraws this month.
 */
package com.talravel.app.android.view.library.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.view.library.bean.DayBean;
import com.talravel.app.android.view.library.widget.MLinearLayout;

import java.util.ArrayList;
import java.util.List;

public class MonthAdapter extends BaseQuickAdapter<DayBean, BaseViewHolder> {

    private OnItemDayClickedListener listenerss;
    /**
     * Stays null until setInitDate is called; while null, no day is highlighted and clicks record
     * nothing.
     */
    private ArrayList<String> mInitDate = null;
    private Context context;

    public MonthAdapter(Context context, @LayoutRes int layoutResId, @Nullable List<DayBean> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final DayBean item) {
        // Every view state is reset here because holders are recycled, and clearing the click
        // handler stops a reused placeholder from reporting an earlier day.
        if (item.isEmpty()) {
            helper.setText(R.id.textDay, "");
            helper.getView(R.id.textDay).setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_5dp_transparent_bg));
            helper.getView(R.id.viewDay).setOnClickListener(null);
            helper.getView(R.id.textDay_today).setVisibility(View.GONE);
            return;
        }
        TextView textDay = helper.getView(R.id.textDay);
        helper.setText(R.id.textDay, item.getDay() + "");
        MLinearLayout viewDay = helper.getView(R.id.viewDay);

        // Only index 0 is compared, so an empty list highlights nothing.
        if (mInitDate != null && mInitDate.size() > 0 && TextUtils.equals(item.getYear() + "-" + item.getMonth() + "-" + item.getDay(), mInitDate.get(0))) {
            textDay.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_5dp_000000_bg));
            helper.setTextColor(R.id.textDay, Color.WHITE);
        } else {
            // This branch also resets the style, because a recycled holder may still carry the
            // highlight.
            textDay.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.circle_5dp_transparent_bg));
            helper.setTextColor(R.id.textDay, Color.parseColor("#666666"));
        }

        // The handler captures this bind's item, so each cell reports its own day.
        viewDay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener the click is ignored entirely. The listener runs first, and
                // CalendarAdapter's callback writes the same key into the same list, so the list
                // still ends with one entry.
                if (listenerss != null) {
                    listenerss.onDayClicked(item.getDay() + "");
                    if (mInitDate != null) {
                        mInitDate.clear();
                        mInitDate.add(item.getYear() + "-" + item.getMonth() + "-" + item.getDay());
                    }

                    // This redraws only this month's grid.
                    notifyDataSetChanged();
                }
            }
        });
        TextView textDay_today = helper.getView(R.id.textDay_today);
        PrintUtilsJava.pringtLog("textDay_today--->" + item.isTodayDay());
        // Both branches set visibility because a recycled cell may still show the marker.
        if (item.isTodayDay()) {
            textDay_today.setVisibility(View.VISIBLE);
        } else {
            textDay_today.setVisibility(View.GONE);

        }
    }

    /**
     * The reference is kept as passed, so later clear and add calls here change the caller's list
     * too.
     */
    public void setInitDate(ArrayList<String> mInitDate) {
        this.mInitDate = mInitDate;
    }

    public void setOnItemDayClickedListener(OnItemDayClickedListener listener) {
        this.listenerss = listener;
    }

    public interface OnItemDayClickedListener {
        void onDayClicked(String day);
    }
}
