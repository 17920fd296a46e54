/*
 * Holds a nested result made of summary strings and a per-month list of dated rows, all as plain
 * fields behind getters and setters. The outer bean carries one ResultBean. That ResultBean holds
 * totals and a list of AllYearListBean, and each AllYearListBean holds a month string and a list
 * of DataBean rows. Inner string fields start as empty strings and inner lists start as empty
 * ArrayLists, so reads on a fresh inner object give "" or an empty list rather than null.
 */
package com.talravel.app.android.beans;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailBean extends BaseBean {

    /**
     * Starts null, so getResult returns null until setResult is called, unlike the inner fields,
     * which have non-null defaults.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {

        private String gain_integral="";
        private String integral="";
        private String is_day="";
        private String month="";
        private String signed_day="";
        /**
         * Each entry groups rows under one month string. getAllYearList hands back this same list
         * object, so changes made through it show in this bean.
         */
        private List<AllYearListBean> allYearList=new ArrayList<>();

        public String getGain_integral() {
            return gain_integral;
        }

        public void setGain_integral(String gain_integral) {
            this.gain_integral = gain_integral;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getIs_day() {
            return is_day;
        }

        public void setIs_day(String is_day) {
            this.is_day = is_day;
        }

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getSigned_day() {
            return signed_day;
        }

        public void setSigned_day(String signed_day) {
            this.signed_day = signed_day;
        }

        public List<AllYearListBean> getAllYearList() {
            return allYearList;
        }

        /**
         * Stores the reference as given, so passing null makes later getAllYearList calls return
         * null instead of the empty default.
         */
        public void setAllYearList(List<AllYearListBean> allYearList) {
            this.allYearList = allYearList;
        }

        public static class AllYearListBean {

            private String month="";
            /**
             * Holds the rows for this month. DataBean also carries its own month string, and
             * nothing here checks it against the enclosing month.
             */
            private List<DataBean> data=new ArrayList<>();

            public String getMonth() {
                return month;
            }

            public void setMonth(String month) {
                this.month = month;
            }

            public List<DataBean> getData() {
                return data;
            }

            public void setData(List<DataBean> data) {
                this.data = data;
            }

            public static class DataBean {

                /**
                 * All five row values are strings, integral included, so any arithmetic needs the
                 * caller to parse them first.
                 */
                private String convert_mark="";
                private String day="";
                private String get_behavior="";
                private String integral="";
                private String month="";

                public String getConvert_mark() {
                    return convert_mark;
                }

                public void setConvert_mark(String convert_mark) {
                    this.convert_mark = convert_mark;
                }

                public String getDay() {
                    return day;
                }

                public void setDay(String day) {
                    this.day = day;
                }

                public String getGet_behavior() {
                    return get_behavior;
                }

                public void setGet_behavior(String get_behavior) {
                    this.get_behavior = get_behavior;
                }

                public String getIntegral() {
                    return integral;
                }

                public void setIntegral(String integral) {
                    this.integral = integral;
                }

                public String getMonth() {
                    return month;
                }

                public void setMonth(String month) {
                    this.month = month;
                }
            }
        }
    }
}
