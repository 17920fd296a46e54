/*
 * Response model for a sign-in calendar: one result object holds the current sign-in summary as
 * strings plus a list of calendar blocks. Each block pairs an InfoBean summary with a list of
 * ListBean day cells. Each day cell carries its own flags plus an isSelect boolean that changes
 * only through setSelect. Every string field starts as "" and every list starts empty, while
 * result and info start null, so callers must check those two before reading through them.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class CalendarBean extends BaseResponse {

    /**
     * No initializer, so getResult returns null until setResult runs or a parser fills it.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Summary of the current sign-in state, kept alongside the calendar blocks in integral_list.
     */
    public static class ResultBean {
        /**
         * {
         * "gain_integral":"0"补签的积分加分数量
         * "is_day":"1"是否签到 1签到 0补签
         * "signed_day":"签到的天数"
         * ｛integral＝＃＃＃｝
         * “is_exhibition”：“0补签的积分加0分”//0是没有展会加分，非0是展会加分
         * “is_diexun_activity”：“0补签的积分加0分”//0是没有永水加分，非0是永水加分
         * “is_fashion_show”：“0补签的积分加0分”//0是没有秀场加分，非0是秀场加分
         * }
         **/
        private String gain_integral = "";
        /**
         * The sign-in state fields are strings defaulting to "", so numeric checks must parse them
         * and treat "" as unset rather than zero.
         */
        private String is_day = "";
        private String signed_day = "";
        private String today_time = "";
        private String integral = "";
        /**
         * Starts as an empty list, so iterating it meets no null unless setIntegral_list stores
         * one.
         */
        private List<IntegralListBean> integral_list = new ArrayList<>();



        public String getGain_integral() {
            return gain_integral;
        }

        public void setGain_integral(String gain_integral) {
            this.gain_integral = gain_integral;
        }

        public String getIs_day() {
            return is_day;
        }

        public void setIs_day(String is_day) {
            this.is_day = is_day;
        }

        public String getSigned_day() {
            return signed_day;
        }

        public void setSigned_day(String signed_day) {
            this.signed_day = signed_day;
        }

        public String getToday_time() {
            return today_time;
        }

        public void setToday_time(String today_time) {
            this.today_time = today_time;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public List<IntegralListBean> getIntegral_list() {
            return integral_list;
        }

        /**
         * Stores the given list itself without copying, so later changes by the caller show
         * through getIntegral_list.
         */
        public void setIntegral_list(List<IntegralListBean> integral_list) {
            this.integral_list = integral_list;
        }

        /**
         * One calendar block pairing a summary with its day cells.
         */
        public static class IntegralListBean {
            /**
             * info : {}
             * list : [{"integral":"20","is_fashion_show":"1","is_exhibition":"0","is_diexun_activity":"1","day":"2","week":"六","is_today":"0"}]
             */

            private InfoBean info;
            /**
             * info, declared just above, has no initializer and starts null, unlike this list,
             * which starts empty.
             */
            private List<ListBean> list = new ArrayList<>();

            public InfoBean getInfo() {
                return info;
            }

            public void setInfo(InfoBean info) {
                this.info = info;
            }

            public List<ListBean> getList() {
                return list;
            }

            /**
             * As with the outer setter, the list is stored without copying.
             */
            public void setList(List<ListBean> list) {
                this.list = list;
            }

            /**
             * Summary for one block; all seven values are strings defaulting to "", month
             * included, so any month arithmetic needs parsing first.
             */
            public static class InfoBean {
                /**
                 * "integral":"#####",        //龙币的数量
                 * "signed_day":"#####",      //总量的签到天数
                 * "is_day":"1",             //整型，当前是否签到 ，1签到 0补签
                 * "gain_integral":"",        //还剩多少钟积分
                 * "month":"3",              //月份
                 * "month_sign_day":""        //月签到天数
                 * "month_integral":""
                 * }
                 */
                private String integral = "";
                private String signed_day = "";
                private String is_day = "";
                private String gain_integral = "";
                private String month = "";
                private String month_integral = "";
                private String month_sign_day = "";

                public String getIntegral() {
                    return integral;
                }

                public void setIntegral(String integral) {
                    this.integral = integral;
                }

                public String getSigned_day() {
                    return signed_day;
                }

                public void setSigned_day(String signed_day) {
                    this.signed_day = signed_day;
                }

                public String getIs_day() {
                    return is_day;
                }

                public void setIs_day(String is_day) {
                    this.is_day = is_day;
                }

                public String getGain_integral() {
                    return gain_integral;
                }

                public void setGain_integral(String gain_integral) {
                    this.gain_integral = gain_integral;
                }

                public String getMonth() {
                    return month;
                }

                public void setMonth(String month) {
                    this.month = month;
                }

                public String getMonth_integral() {
                    return month_integral;
                }

                public void setMonth_integral(String month_integral) {
                    this.month_integral = month_integral;
                }

                public String getMonth_sign_day() {
                    return month_sign_day;
                }

                public void setMonth_sign_day(String month_sign_day) {
                    this.month_sign_day = month_sign_day;
                }
            }

            /**
             * One day cell. Besides the string fields it holds isSelect, a boolean that does not
             * appear among the sample keys listed above and starts false.
             */
            public static class ListBean {
                /**
                 * integral	积分  ###
                 * is_fashion_show	是否是秀场签到  0或者不存在不是，非0是
                 * is_exhibition	是否是展会签到  0或者不存在不是，非0是
                 * is_diexun_activity	是否是蝶讯活动签到  0或者不存在不是，非0是
                 * day	日期    ”2”
                 * week	星期 汉字  “六”
                 * is_today	是否是今天 1 是  0不是    用于显示蓝色还是灰色
                 */

                private String integral = "";
                /**
                 * Activity flags are strings, so an unset flag reads "" rather than "0", and a
                 * test for "0" alone would treat it as set.
                 */
                private String is_fashion_show = "";
                private String is_exhibition = "";
                private String is_diexun_activity = "";
                /**
                 * day and week are kept as given, with no parsing or validation, so a day of "2"
                 * stays text.
                 */
                private String day = "";
                private String week = "";
                /**
                 * is_today is text too, so callers compare it with the string "1", not a number.
                 */
                private String is_today = "";
                /**
                 * The accessors use the boolean style isSelect/setSelect rather than get/set, and
                 * no other method here reads the flag.
                 */
                private boolean isSelect = false;

                public boolean isSelect() {
                    return isSelect;
                }

                /**
                 * The only way to change isSelect. Setting one cell does not touch any other cell,
                 * so keeping a single selection is left to the caller.
                 */
                public void setSelect(boolean select) {
                    isSelect = select;
                }

                public String getIntegral() {
                    return integral;
                }

                public void setIntegral(String integral) {
                    this.integral = integral;
                }

                public String getIs_fashion_show() {
                    return is_fashion_show;
                }

                public void setIs_fashion_show(String is_fashion_show) {
                    this.is_fashion_show = is_fashion_show;
                }

                public String getIs_exhibition() {
                    return is_exhibition;
                }

                public void setIs_exhibition(String is_exhibition) {
                    this.is_exhibition = is_exhibition;
                }

                public String getIs_diexun_activity() {
                    return is_diexun_activity;
                }

                public void setIs_diexun_activity(String is_diexun_activity) {
                    this.is_diexun_activity = is_diexun_activity;
                }

                public String getDay() {
                    return day;
                }

                public void setDay(String day) {
                    this.day = day;
                }

                public String getWeek() {
                    return week;
                }

                public void setWeek(String week) {
                    this.week = week;
                }

                public String getIs_today() {
                    return is_today;
                }

                public void setIs_today(String is_today) {
                    this.is_today = is_today;
                }
            }
        }
    }
}
