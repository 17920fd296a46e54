/*
 * Profile update request whose params fields start null, apart from version. RequestHelper
 * serializes with a default Gson, which skips null fields, so only the fields a caller assigns
 * appear in the JSON. An edit that sets one field leaves all the others out of the request.
 */
package com.talravel.app.android.http.params;

public class ModifyUserInfoRequest extends RequestParams {
    public String method = "get";
    public String function = "user_info";

    public Params params = new Params();

    public class Params {
        public String version = "";
        public String nickname = null;
        public String sex = null;
        public String birthday = null;
        public String trade = null;
        public String job_cate = null;
        public String job = null;
        public String face = null;
        public String email = null;
        public String remark = null;
        public String position = null;
        public String company_name = null;
        public String edu_mobile = null;
        public String edu_address = null;
        public String edu_realname = null;
        public String show_type = null;
        public String real_name = null;
        public String district_id = null;
        public String recommend_mobile = null;
    }
}
