/*
 * Wraps a list of course entries whose values are all strings.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

import java.util.List;

public class MyCourseListBean extends BaseResponse {

    public List<ResultBean> result;

    public class ResultBean {
        public String course_type = "";
        public String cover = "";
        public String descripition = "";
        public String duration = "";
        public String id = "";
        public String integral = "";
        public String is_vip = "";
        /**
         * Prices default to "0.00" rather than "", so a price that was never set still reads as a
         * formatted zero.
         */
        public String o_price = "0.00";
        public String r_price = "0.00";
        public String relation_crm_course = "";
        public String title = "";
        public String is_vip_view = "";
        public String share_url = "";

        /**
         * The one field with no default, so it is null until assigned.
         */
        public String view_num;
    }
}
