package com.talravel.app.android.view.library;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.utils.DateUtilsGetCalender;
import com.talravel.app.android.view.library.adapter.CalendarAdapter;
import com.talravel.app.android.view.library.bean.DayBean;
import com.talravel.app.android.view.library.bean.MonthBean;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * A vertical list of months, January 2015 up to today, each a Monday-first grid of its days under
 * a row of weekday names. Scrolling reports the month at the top (onDataRefresh); picking a day
 * reports it as "year-month-day" (onDataChoossed), if it lies in the enabled range when one is
 * set.
 */
public class CalendarView extends LinearLayout {

    public interface OnDateRefreshListener {
        void onDataRefresh(String year, String month);

        void onDataChoossed(String date);
    }

    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    private final RecyclerView mRecyclerView;
    private final LinearLayoutManager mLayoutManager;
    private final CalendarAdapter mAdapter;
    private final List<MonthBean> mMonths = new ArrayList<>();
    private OnDateRefreshListener mListener;
    private Calendar mEnableStart;
    private Calendar mEnableEnd;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        LinearLayout weekRow = new LinearLayout(context);
        weekRow.setOrientation(HORIZONTAL);
        for (String name : WEEK_NAMES) {
            TextView tv = new TextView(context);
            tv.setText(name);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.parseColor("#999999"));
            int pad = (int) (6 * getResources().getDisplayMetrics().density);
            tv.setPadding(0, pad, 0, pad);
            weekRow.addView(tv, new LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        addView(weekRow, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        for (MonthBean month : DateUtilsGetCalender.getDateMonthFrom2015()) {
            mMonths.add(withLeadingBlanks(month));
        }
        mRecyclerView = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mAdapter = new CalendarAdapter(context, R.layout.item_calendar_month, mMonths);
        mAdapter.setOnItemDayClickedListener(new CalendarAdapter.OnItemDayClickedListener() {
            @Override
            public void onDayClicked(String year, String month, String day) {
                if (mListener != null && inRange(year, month, day)) {
                    mListener.onDataChoossed(year + "-" + month + "-" + day);
                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState != RecyclerView.SCROLL_STATE_IDLE || mListener == null) return;
                int first = mLayoutManager.findFirstVisibleItemPosition();
                if (first < 0 || first >= mMonths.size()) return;
                MonthBean month = mMonths.get(first);
                mListener.onDataRefresh(month.getYear() + "", month.getMonth() + "");
            }
        });
        addView(mRecyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
    }

    /** Without an exact height the calendar takes 320dp (or less, if that is all there is). */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            int height = (int) (320 * getResources().getDisplayMetrics().density);
            if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
                height = Math.min(height, MeasureSpec.getSize(heightMeasureSpec));
            }
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setOnDateRefreshListener(OnDateRefreshListener listener) {
        mListener = listener;
    }

    /** Brings the month (numbers without 年/月, e.g. "2019", "3") to the top. */
    public void scrollToRealYearPosition(String year, String month) {
        for (int i = 0; i < mMonths.size(); i++) {
            MonthBean bean = mMonths.get(i);
            if (TextUtils.equals(bean.getYear() + "", year) && TextUtils.equals(bean.getMonth() + "", month)) {
                mLayoutManager.scrollToPositionWithOffset(i, 0);
                return;
            }
        }
    }

    /** The day shown as picked, written "year-month-day" (e.g. "2019-3-8"); empty for none. */
    public void setInitData(String date) {
        mAdapter.setInitData(date == null ? "" : date);
        mAdapter.notifyDataSetChanged();
    }

    /** Only days from start to end (both included) are reported when picked; null for no limit. */
    public void setEnableRange(Calendar start, Calendar end) {
        mEnableStart = start;
        mEnableEnd = end;
    }

    private boolean inRange(String year, String month, String day) {
        try {
            Calendar day0 = Calendar.getInstance();
            day0.clear();
            day0.set(Integer.parseInt(year), Integer.parseInt(month) - 1, Integer.parseInt(day));
            if (mEnableStart != null && day0.before(startOfDay(mEnableStart))) return false;
            if (mEnableEnd != null && day0.after(startOfDay(mEnableEnd))) return false;
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Calendar startOfDay(Calendar c) {
        Calendar d = Calendar.getInstance();
        d.clear();
        d.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        return d;
    }

    /** Blank cells before day 1, so it falls under its weekday ("1" Monday ... "7" Sunday). */
    private static MonthBean withLeadingBlanks(MonthBean month) {
        List<DayBean> days = month.getDayList();
        if (days == null || days.isEmpty()) return month;
        int blanks = 0;
        try {
            blanks = Integer.parseInt(days.get(0).getWeek()) - 1;
        } catch (NumberFormatException ignored) {
        }
        List<DayBean> withBlanks = new ArrayList<>();
        for (int i = 0; i < blanks; i++) {
            DayBean blank = new DayBean();
            blank.setEmpty(true);
            withBlanks.add(blank);
        }
        withBlanks.addAll(days);
        month.setDayList(withBlanks);
        return month;
    }
}
