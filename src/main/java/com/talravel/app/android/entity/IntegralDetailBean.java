/*
 * Holds a response whose result nests a summary, a list of month groups, and inside each group a
 * list of dated entries, all kept as strings. Callers walk it as getResult(), then
 * getAllYearList(), then each group's getData(). Every string in the nested classes starts as ""
 * and every list as an empty ArrayList, so a newly constructed ResultBean or group can be iterated
 * without null checks. The outer result itself starts null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.ArrayList;
import java.util.List;

public class IntegralDetailBean extends BaseResponse {

    /**
     * Null until setResult is called, so getResult().getAllYearList() on a new instance throws a
     * NullPointerException.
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
         * Starts empty rather than null, so a loop over getAllYearList() on a new ResultBean runs
         * zero times instead of failing. setAllYearList can still replace it with null.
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

        public void setAllYearList(List<AllYearListBean> allYearList) {
            // Stores the given list itself, not a copy, so later changes to the caller's list show
            // through getAllYearList().
            this.allYearList = allYearList;
        }

        /**
         * Groups entries under a month string. The entries carry their own month field too, and
         * this class does not check it against its own.
         */
        public static class AllYearListBean {

            private String month="";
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

            /**
             * One entry with five string fields. Level1Item's constructor takes four of them
             * (convert_mark, day, get_behavior, integral) and leaves out month.
             */
            public static class DataBean {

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
