/*
 * Declares a calendar screen. The Presenter loads initial data and per-day data, either by date or
 * by pid and page, and posts sign-ins and day entries. The View receives the calendar bean, the
 * pager list, the bottom list and the sign-in bean.
 */
package com.talravel.app.android._contract;

import com.talravel.app.android.entity.CalendarBean;
import com.talravel.app.android.entity.CalendarDayBean;
import com.talravel.app.android.entity.SignInBean;

import java.util.List;

public interface MyCalendarContract {

    interface Presenter {

        void initData();
        void setDayData(String date);
        void initDayData(String pid,int page);
        void postSign();
        /**
         * Besides the date, a day entry carries the lastDay count and a text value.
         */
        void postDayData(String date,int lastDay,String txt);
    }

    interface View {

        void setViewData(CalendarBean calendarBean);
        void setViewPagerAdapter(List<CalendarBean.ResultBean.IntegralListBean> list);
        void setBotAdapter(List<CalendarDayBean.ResultBean.ListBean> list);

        void setSignData(SignInBean signInBean);
    }

}
