package com.talravel.app.android.beans;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Sign-in state: today's sign-in (is_day 1 when done), points, the days signed and the points rules.
 */
public class SignInBean extends BaseBean {

    private ResultBean result = new ResultBean();

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        private int is_day;
        private String integral = "";
        private String gain_integral = "";
        private String signed_day = "";
        private String today_time = "";
        private String month = "";
        private String month_sign_day = "";
        private List<IntegralListBean> integral_list = new ArrayList<>();
        private IntegralRule integral_rule = new IntegralRule();

        public int getIs_day() {
            return is_day;
        }

        public void setIs_day(int is_day) {
            this.is_day = is_day;
        }

        public String getIntegral() {
            return integral;
        }

        public void setIntegral(String integral) {
            this.integral = integral;
        }

        public String getGain_integral() {
            return gain_integral;
        }

        public void setGain_integral(String gain_integral) {
            this.gain_integral = gain_integral;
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

        public String getMonth() {
            return month;
        }

        public void setMonth(String month) {
            this.month = month;
        }

        public String getMonth_sign_day() {
            return month_sign_day;
        }

        public void setMonth_sign_day(String month_sign_day) {
            this.month_sign_day = month_sign_day;
        }

        public List<IntegralListBean> getIntegral_list() {
            return integral_list;
        }

        public void setIntegral_list(List<IntegralListBean> integral_list) {
            this.integral_list = integral_list;
        }

        public IntegralRule getIntegral_rule() {
            return integral_rule;
        }

        public void setIntegral_rule(IntegralRule integral_rule) {
            this.integral_rule = integral_rule;
        }

        public static class IntegralListBean implements Serializable {

            private String day = "";
            private String week = "";
            private String integral = "";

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

            public String getIntegral() {
                return integral;
            }

            public void setIntegral(String integral) {
                this.integral = integral;
            }
        }

        public static class IntegralRule implements Serializable {

            private String sign_in = "";
            private String share = "";
            private String comment = "";
            private String recommend = "";
            private String complete_info = "";

            public String getSign_in() {
                return sign_in;
            }

            public void setSign_in(String sign_in) {
                this.sign_in = sign_in;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }

            public String getComment() {
                return comment;
            }

            public void setComment(String comment) {
                this.comment = comment;
            }

            public String getRecommend() {
                return recommend;
            }

            public void setRecommend(String recommend) {
                this.recommend = recommend;
            }

            public String getComplete_info() {
                return complete_info;
            }

            public void setComplete_info(String complete_info) {
                this.complete_info = complete_info;
            }
        }
    }
}
