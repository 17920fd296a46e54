/*
 * Pages through months, one page per IntegralListBean, each a 7-column grid backed by its own
 * CalendarAdapter. Building a page parses the month into a timestamp and asks the presenter for
 * that month's data. It also records the page's adapter in monthMap under the month string. Day
 * selection is single across all pages: the map field remembers the adapter that last held a
 * selection so it can be cleared before a new day is marked. The listener then receives the tapped
 * day and its month.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.R;
import com.talravel.app.android._presenter.MyCalendarPresenter;
import com.talravel.app.android.entity.CalendarBean;
import com.talravel.app.android.utils.DateUtils;

import java.util.HashMap;
import java.util.List;

public class CalendarViewPagerAdapter extends PagerAdapter {

    private Context mContext;
    private List<CalendarBean.ResultBean.IntegralListBean> mDataList;
    /**
     * Optional; the day-click callback is skipped while it is null.
     */
    private onContentClickListener mOnContentClickListener;
    /**
     * Holds at most one entry, under key "adapter": the CalendarAdapter whose list currently
     * contains the selected day, on whichever page it sits.
     */
    private HashMap<String, BaseQuickAdapter> map = new HashMap<>();
    /**
     * Month string to page adapter. It is overwritten when a month's page is rebuilt and is not
     * cleared when a page is destroyed.
     */
    private HashMap<String, BaseQuickAdapter> monthMap = new HashMap<>();
    private MyCalendarPresenter mPresenter;

    public CalendarViewPagerAdapter(Context context, List<CalendarBean.ResultBean.IntegralListBean> list, MyCalendarPresenter p) {
        mContext = context;
        mDataList = list;
        mPresenter = p;
    }

    @Override
    public int getCount() {
        if (mDataList != null) {
            return mDataList.size();
        }
        return 0;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = View.inflate(mContext, R.layout.item_calendar_viewpager, null);
        RecyclerView rv = view.findViewById(R.id.rv_calendar);
        final CalendarBean.ResultBean.IntegralListBean integralListBean = mDataList.get(position);
        final List<CalendarBean.ResultBean.IntegralListBean.ListBean> list = integralListBean.getList();
        rv.setHasFixedSize(true);
        rv.setLayoutManager(new GridLayoutManager(mContext, 7));
        final CalendarAdapter adapter = new CalendarAdapter(R.layout.item_calendar, list);
        // Appends the first-day suffix to the month text and parses it with the pattern
        // "yyyy年MM月dd" to get the month's start timestamp for the request.
        String date2TimeStamp = DateUtils.date2TimeStamp(integralListBean.getInfo().getMonth() + "01日", "yyyy年MM月dd");
        mPresenter.postDayData(date2TimeStamp, 500,"1");
        monthMap.put(integralListBean.getInfo().getMonth(), adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter ada, View view, int position) {
                CalendarBean.ResultBean.IntegralListBean.ListBean bean = list.get(position);
                // Cells with an empty day are skipped, so they cannot become selected or reach the
                // listener.
                if (TextUtils.isEmpty(bean.getDay())) {
                    return;
                }
                //单选
                if (map.get("adapter") != null) {
                    CalendarAdapter adapter1 = (CalendarAdapter) map.get("adapter");
                    clearListSelect(adapter1.getData());
                    adapter1.notifyDataSetChanged();
                    map.clear();
                }
                clearListSelect(list);
                bean.setSelect(true);
                ada.notifyDataSetChanged();
                map.put("adapter", ada);
                if (mOnContentClickListener != null && list.get(position) != null) {
                    mOnContentClickListener.onContentClickListener(bean, integralListBean);
                }
            }
        });
        rv.setAdapter(adapter);
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Only the view is removed. The page's adapter stays in monthMap.
        container.removeView((View) object);
    }

    /**
     * Sets select to false on every entry in place; callers must notify the adapter afterwards to
     * redraw.
     */
    private void clearListSelect(List<CalendarBean.ResultBean.IntegralListBean.ListBean> list) {
        for (CalendarBean.ResultBean.IntegralListBean.ListBean listBean : list) {
            listBean.setSelect(false);
        }
    }

    public void setOnContentClickListener(onContentClickListener onContentClickListener) {
        mOnContentClickListener = onContentClickListener;
    }

    public HashMap<String, BaseQuickAdapter> getMonthMap() {
        return monthMap;
    }

    public void setMonthMap(HashMap<String, BaseQuickAdapter> monthMap) {
        this.monthMap = monthMap;
    }

    public List<CalendarBean.ResultBean.IntegralListBean> getDataList() {
        return mDataList;
    }

    public interface onContentClickListener {
        void onContentClickListener(CalendarBean.ResultBean.IntegralListBean.ListBean listBean,
                                    CalendarBean.ResultBean.IntegralListBean integralListBean);
    }
}
