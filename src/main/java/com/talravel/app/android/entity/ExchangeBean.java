/*
 * Holds an exchange response whose single result carries two item lists, GiftList and
 * IntegralList. Each entry is a set of text fields read through getters and written through
 * setters. Nothing here parses, checks or links the values. Neither list field has a starting
 * value, so callers must handle a null list. Inside each entry every field starts as "", so an
 * entry built without data yields "" rather than null until a setter stores null.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class ExchangeBean extends BaseResponse {

    /**
     * Null until setResult runs, so getResult can return null and callers must check it before
     * reaching either list.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public static class ResultBean {
        /**
         * Both list fields start null rather than empty, unlike the String fields in the entry
         * classes, so iterating GiftList or IntegralList without a null check fails when the list
         * was never set.
         */
        private List<GiftListBean> GiftList;
        private List<IntegralListBean> IntegralList;

        public List<GiftListBean> getGiftList() {
            return GiftList;
        }

        /**
         * Stores the given list reference as is, so later changes to the caller's list show
         * through getGiftList.
         */
        public void setGiftList(List<GiftListBean> GiftList) {
            this.GiftList = GiftList;
        }

        public List<IntegralListBean> getIntegralList() {
            return IntegralList;
        }

        public void setIntegralList(List<IntegralListBean> IntegralList) {
            this.IntegralList = IntegralList;
        }

        /**
         * One IntegralList entry; price_integral and is_integral hold text, so a caller needing a
         * number must parse it and handle the "" default itself.
         */
        public static class IntegralListBean {
            private String app_id="";
            private String channel_zh="";
            private String column_zh="";
            private String detail_img="";
            private String id="";
            private String is_integral="";
            private String price_integral="";
            private String surface_plot="";
            private String time_limit="";
            private String title="";

            public String getApp_id() {
                return app_id;
            }

            /**
             * Like every setter in these entry classes, it accepts null and overwrites the ""
             * default, after which the getter returns null.
             */
            public void setApp_id(String app_id) {
                this.app_id = app_id;
            }

            public String getChannel_zh() {
                return channel_zh;
            }

            public void setChannel_zh(String channel_zh) {
                this.channel_zh = channel_zh;
            }

            public String getColumn_zh() {
                return column_zh;
            }

            public void setColumn_zh(String column_zh) {
                this.column_zh = column_zh;
            }

            public String getDetail_img() {
                return detail_img;
            }

            public void setDetail_img(String detail_img) {
                this.detail_img = detail_img;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_integral() {
                return is_integral;
            }

            public void setIs_integral(String is_integral) {
                this.is_integral = is_integral;
            }

            public String getPrice_integral() {
                return price_integral;
            }

            public void setPrice_integral(String price_integral) {
                this.price_integral = price_integral;
            }

            public String getSurface_plot() {
                return surface_plot;
            }

            public void setSurface_plot(String surface_plot) {
                this.surface_plot = surface_plot;
            }

            public String getTime_limit() {
                return time_limit;
            }

            public void setTime_limit(String time_limit) {
                this.time_limit = time_limit;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }

        /**
         * One GiftList entry, sharing detail_img, id, is_integral, price_integral, surface_plot
         * and title with IntegralListBean but adding store_num, sales_volume and exchange_type;
         * the two classes share no common type, so code handling both must treat them separately.
         */
        public static class GiftListBean {
            private String detail_img="";
            private String id="";
            private String is_integral="";
            private String price_integral="";
            /**
             * store_num and sales_volume are text like the rest, so comparing them as numbers
             * needs parsing first.
             */
            private String store_num="";
            private String surface_plot="";
            private String title="";
            private String sales_volume="";
            private String exchange_type="";

            public String getExchange_type() {
                return exchange_type;
            }

            public void setExchange_type(String exchange_type) {
                this.exchange_type = exchange_type;
            }

            public String getSales_volume() {
                return sales_volume;
            }

            public void setSales_volume(String sales_volume) {
                this.sales_volume = sales_volume;
            }

            public String getDetail_img() {
                return detail_img;
            }

            public void setDetail_img(String detail_img) {
                this.detail_img = detail_img;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getIs_integral() {
                return is_integral;
            }

            public void setIs_integral(String is_integral) {
                this.is_integral = is_integral;
            }

            public String getPrice_integral() {
                return price_integral;
            }

            public void setPrice_integral(String price_integral) {
                this.price_integral = price_integral;
            }

            public String getStore_num() {
                return store_num;
            }

            public void setStore_num(String store_num) {
                this.store_num = store_num;
            }

            public String getSurface_plot() {
                return surface_plot;
            }

            public void setSurface_plot(String surface_plot) {
                this.surface_plot = surface_plot;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }
        }
    }
}
