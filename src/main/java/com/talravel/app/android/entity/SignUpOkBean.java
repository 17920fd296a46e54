/*
 * Response wrapper whose result, and its edu_already_count string, start null until assigned.
 */
package com.talravel.app.android.entity;

import com.talravel.app.android.base.BaseResponse;

public class SignUpOkBean extends BaseResponse {
    public ResultBean result;

    public static class ResultBean {
        public String edu_already_count;
    }

}
