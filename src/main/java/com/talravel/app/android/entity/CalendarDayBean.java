/*
 * Holds calendar data as a list of days, each pairing an info block with that day's events, and
 * each event may carry a list of timed slots. Every String starts empty and every list starts as
 * an empty ArrayList, so a new bean's getters return no null; a setter given null stores null as
 * is.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Events of the calendar days: for each day (info.today) its list of shows, fairs and courses.
 */
public class CalendarDayBean extends BaseResponse {

    private List<ResultBean> result = new ArrayList<>();

    public List<ResultBean> getResult() {
        return result;
    }

    public void setResult(List<ResultBean> result) {
        this.result = result;
    }

    public static class ResultBean implements Serializable {

        /**
         * info and list are set independently, so a day may come with an empty event list.
         */
        private InfoBean info = new InfoBean();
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

        public void setList(List<ListBean> list) {
            this.list = list;
        }

        public static class InfoBean implements Serializable {

            /**
             * Kept as plain text; nothing here parses or checks its date format.
             */
            private String today = "";

            public String getToday() {
                return today;
            }

            public void setToday(String today) {
                this.today = today;
            }
        }

        public static class ListBean implements Serializable {

            /**
             * Free text; no allowed values are enforced here, so any sorting by kind is done by
             * the code reading it.
             */
            private String type = "";
            private String title = "";
            private String city = "";
            private String address = "";
            /**
             * Both dates are strings with no ordering check, so end_dates before start_dates is
             * not rejected here.
             */
            private String start_dates = "";
            private String end_dates = "";
            /**
             * Stored as given, with no URL check; stays empty until set.
             */
            private String h5_url = "";
            /**
             * Same name as HourBean.hour but a list here, while inside HourBean it is a single
             * string.
             */
            private List<HourBean> hour = new ArrayList<>();

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getStart_dates() {
                return start_dates;
            }

            public void setStart_dates(String start_dates) {
                this.start_dates = start_dates;
            }

            public String getEnd_dates() {
                return end_dates;
            }

            public void setEnd_dates(String end_dates) {
                this.end_dates = end_dates;
            }

            public String getH5_url() {
                return h5_url;
            }

            public void setH5_url(String h5_url) {
                this.h5_url = h5_url;
            }

            public List<HourBean> getHour() {
                return hour;
            }

            public void setHour(List<HourBean> hour) {
                this.hour = hour;
            }

            /**
             * One timed slot of an event; its address is a separate field from the event's own
             * address, so the two values may differ.
             */
            public static class HourBean implements Serializable {

                private String hour = "";
                private String brand = "";
                private String address = "";

                public String getHour() {
                    return hour;
                }

                public void setHour(String hour) {
                    this.hour = hour;
                }

                public String getBrand() {
                    return brand;
                }

                public void setBrand(String brand) {
                    this.brand = brand;
                }

                public String getAddress() {
                    return address;
                }

                public void setAddress(String address) {
                    this.address = address;
                }
            }
        }
    }
}
