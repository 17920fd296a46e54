/*
 * Drives a sign-in calendar screen that loads monthly sign-in data and per-day point details,
 * showing any cached copy first and then requesting fresh data. Every request goes through
 * ProxyRetrefit with an integer tag, and onSuccess branches on that tag: 100 is the first calendar
 * load, 200 a sign-in, 300 the calendar reload after signing, 400 day details to display and 500
 * day details to store only. Calendar JSON is cached under "calendarData", while day-detail JSON
 * goes to shared prefs under a "yyyy年MM月" month key. Parsing calendar data in setData itself calls
 * initDayData with tag 400, so a calendar load always chains into a day-detail load.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.MyCalendarContract;
import com.talravel.app.android._view.mine.sign.MyCalendarActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CalendarBean;
import com.talravel.app.android.entity.CalendarDayBean;
import com.talravel.app.android.entity.SignInBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheDoubleUtils;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class MyCalendarPresenter extends BasePresenter<MyCalendarActivity> implements MyCalendarContract.Presenter, StringCallBackListener<BaseResponse> {

    /**
     * Month entries parsed by setData and handed to the view pager adapter; setData appends to
     * this list.
     */
    List<CalendarBean.ResultBean.IntegralListBean> data = new ArrayList<>();
    /**
     * Detail rows for the selected day, cleared and refilled on every setDayData call before going
     * to the bottom adapter.
     */
    List<CalendarDayBean.ResultBean.ListBean> dayBeanList = new ArrayList<>();
    /**
     * Marks months whose day details were found in shared prefs, keyed by the same month string
     * used as the prefs key.
     */
    private Map<String, Boolean> isOneMonthDataHave = new HashMap<>();
    /**
     * Set when initData rendered cached calendar JSON, so the tag-100 reply only refreshes the
     * cache instead of rebuilding the screen a second time.
     */
    private boolean isHaveCalendarCache = false;

    public MyCalendarPresenter(MyCalendarActivity view) {
        super(view);
    }

    @Override
    public void initData() {
        // Becomes "1" when a cached copy was shown, otherwise stays "-1"; the value is passed to
        // ProxyRetrefit as its isRefresh argument.
        String isRefresh = "-1";
        String calendarCacheJson = CacheDoubleUtils.getInstance().getString("calendarData");
        if (!TextUtils.isEmpty(calendarCacheJson)) {
            isRefresh = "1";
            isHaveCalendarCache = true;
            setData(calendarCacheJson);
        }
        // The request is sent even after a cache hit, so the cached copy is replaced by the reply
        // in onSuccess.
        postCalender(isRefresh, 100);
    }

    /**
     * 请求 月签到情况
     */
    private void postCalender(String isRefresh, int tag) {
        // The tag comes from the caller: 100 from initData and 300 after a successful sign-in.
        Params params = Params.createParams();
        Call<String> call = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService.class)
                .getCalendarData(params.getParams());

        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, isRefresh, this);
    }

    /**
     * 请求签到
     */
    @Override
    public void postSign() {
        Params params = Params.createParams();
        Call<String> call = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService.class)
                .getCalendarSign(params.getParams());
        // Tag 200 sends the reply to the sign-in branch of onSuccess.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, 200, "-1", this);
    }

    /**
     * 请求 当天的明细
     */
    @Override
    public void initDayData(String today, int tag) {
        String isRefresh = "-1";
        // The timestamp is reduced to a year-month key, the same key saveOneMonthData writes, so
        // any day in a month finds that month's cached details.
        String oneMonthCacheData = DateUtils.timeStamp2Date(today, "yyyy" + "年" + "MM" + "月");
        String cacheData = SharedPrefsUtils.getString(oneMonthCacheData);
        if (!TextUtils.isEmpty(cacheData)) {
            isRefresh = "1";
            isOneMonthDataHave.put(oneMonthCacheData, true);
            // Cached details are drawn at once; the network request below still goes out.
            setDayData(cacheData);
        }
        postDayData(today, tag, isRefresh);
    }

    @Override
    public void postDayData(String today, int tag, String isRefresh) {
        Params params = Params.createParams();
        // The "day" parameter carries the timestamp string given by the caller.
        params.add("day", today);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService.class)
                .getCalendarSelectDayData(params.getParams());
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, isRefresh, this);
    }


    @Override
    public void onSuccess(BaseResponse baseResponse, String success) {
        // The tag set at request time tells which request this reply answers.
        int tag = baseResponse.getTag();
        switch (tag) {
            case 100: {
                // When the cache was already drawn, the fresh reply is not drawn again.
                if (!isHaveCalendarCache) {
                    setData(success);
                }
                // Stores the fresh reply with 7200 as the lifetime argument, so the next initData
                // can draw it right away.
                CacheDoubleUtils.getInstance().put("calendarData", success, 7200);
            }
            break;
            case 200: {
                SignInBean signBean = new Gson().fromJson(success, SignInBean.class);
                SignInBean.ResultBean resultBean = signBean.getResult();
                if (resultBean != null) {
                    ToastUtils.showShort("签到成功！您已连续签到" + resultBean.getSigned_day() + "天，请保持哦！明天继续签到可获得" + resultBean.getGain_integral() + "分");
                    // After showing the streak, the calendar is requested again with tag 300 so
                    // the cached copy includes the new sign-in.
                    if (getView() != null)
                        getView().setSignData(signBean);
                    //刷新日历
                    postCalender("1", 300);
                }
            }
            break;
            case 300: {
                // Tag 300 only updates the cache; the calendar already on screen is not rebuilt
                // from this reply.
                CacheDoubleUtils.getInstance().put("calendarData", success, 7200);
            }
            break;
            case 400: {
                // Resets the selection to today in the same "yyyy年MM月dd日" form that the day
                // entries use, so the string match in setDayData picks today's rows.
                String today = new SimpleDateFormat("yyyy" + "年" + "MM" + "月" + "dd" + "日")
                        .format(new Date());
                SharedPrefsUtils.setString("select_day", today);
                setDayData(success);
                // Also saves the month so a later initDayData for any day in it is served from
                // prefs.
                saveOneMonthData(success);
            }
            break;
            case 500: {
                // Tag 500 stores the month's details without drawing them.
                saveOneMonthData(success);
            }
        }
    }


    private void saveOneMonthData(String success) {

        CalendarDayBean dayBean = new Gson().fromJson(success, CalendarDayBean.class);
        if (dayBean != null && dayBean.getResult() != null && dayBean.getResult().size() > 0) {


            // The first entry's day string is parsed back to a timestamp and reformatted as
            // year-month, which gives the same key that initDayData builds from a timestamp.
            String oneMonthCacheData = DateUtils.timeStamp2Date(DateUtils.date2TimeStamp(dayBean.getResult().get(0).getInfo().getToday(), "yyyy" + "年" + "MM" + "月" + "dd" + "日"), "yyyy" + "年" + "MM" + "月");

            SharedPrefsUtils.setString(oneMonthCacheData, success);
        }

    }

    @Override
    public void setDayData(String success) {
        // Only result entries whose day string equals this stored selection contribute rows; with
        // no match the adapter receives an empty list.
        String chooseDay = SharedPrefsUtils.getString("select_day");
        dayBeanList.clear();
        CalendarDayBean dayBean = new Gson().fromJson(success, CalendarDayBean.class);
        if (dayBean != null && dayBean.getResult() != null && dayBean.getResult().size() > 0) {
            List<CalendarDayBean.ResultBean> result = dayBean.getResult();
            for (int j = 0; j < result.size(); j++) {
                CalendarDayBean.ResultBean resultBean = result.get(j);
                if (chooseDay.equals(resultBean.getInfo().getToday())) {
                    dayBeanList.addAll(resultBean.getList());
                }
            }
        }
        if (getView() != null)
            getView().setBotAdapter(dayBeanList);
    }

    private void setData(String success) {
        CalendarBean bean = new Gson().fromJson(success, CalendarBean.class);
        if (bean != null && bean.getResult() != null && bean.getResult().getIntegral_list() != null && bean.getResult().getIntegral_list().size() > 0) {
            // The selection must be today before initDayData runs, because a prefs hit there calls
            // setDayData right away and reads this value.
            SharedPrefsUtils.setString("select_day", new SimpleDateFormat("yyyy年MM月dd日").format(new Date(System.currentTimeMillis())));
            initDayData(bean.getResult().getToday_time(), 400);

            List<CalendarBean.ResultBean.IntegralListBean> list = bean.getResult().getIntegral_list();
            for (int i = 0; i < list.size(); i++) {
                // Pads every month so its first day lands in the right weekday column.
                setEmptyView(list.get(i).getList());
            }
            // Month key of the server's current time, compared with each month's info string in
            // the same "yyyy年MM月" form.
            String today = DateUtils.timeStamp2Date(bean.getResult().getToday_time(), "yyyy" + "年" + "MM" + "月");

            for (int i = 0; i < list.size(); i++) {
                String month = list.get(i).getInfo().getMonth();
                if (today.equals(month)) {
                    List<CalendarBean.ResultBean.IntegralListBean.ListBean> list11 = list.get(i).getList();
                    for (int j = 0; j < list11.size(); j++) {
                        // Inside the current month, the day flagged "1" as today is pre-selected.
                        if ("1".equals(list11.get(j).getIs_today())) {
                            list11.get(j).setSelect(true);
                        }
                    }
                }
            }

            data.addAll(list);


            if (getView() != null)
                getView().setViewData(bean);
        }

        // Called even when the JSON has no months, so the pager is still given whatever the list
        // already holds.
        if (getView() != null)
            getView().setViewPagerAdapter(data);

    }

    @Override
    public void onNetError(int tag, String error) {
        // Only calendar and sign-in failures show a toast; day-detail failures (tags 400 and 500)
        // are silent.
        switch (tag) {
            case 100:
            case 200:
            case 300:
                ToastUtils.showShort(error);
                break;
        }
    }

    @Override
    public void onServerError(int tag, String error) {

        switch (tag) {
            case 100:
            case 200:
            case 300:
                ToastUtils.showShort(error);
                break;
        }
    }


    private void setEmptyView(List<CalendarBean.ResultBean.IntegralListBean.ListBean> list) {
        if (list == null || list.isEmpty()) return;
        //本月的第一天是星期几 就在前面插入空view
        int empty = 0;
        // The first day's week value gives the number of blanks: "1" to "6" give that many, while
        // "7" and any other value give none. For example, week "3" inserts three empty entries at
        // index 0, moving the first day to position 3.
        switch (list.get(0).getWeek()) {
            case "1":
                empty = 1;
                break;
            case "2":
                empty = 2;
                break;
            case "3":
                empty = 3;
                break;
            case "4":
                empty = 4;
                break;
            case "5":
                empty = 5;
                break;
            case "6":
                empty = 6;
                break;
            case "7":
                empty = 0;
                break;
        }

        for (int i = 0; i < empty; i++) {
            // Inserts into the caller's list in place, so the padded months are what setData later
            // adds to data.
            list.add(0, new CalendarBean.ResultBean.IntegralListBean.ListBean());
        }
    }

}
