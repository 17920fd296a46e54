/*
 * Builds a profile-update request for one field, posts it, and on success shows a toast and hands
 * the submitted value to the registered listener. Every request carries the phone, device id and
 * app version of the user held by AppManager. The type string picks which single params field is
 * filled from param. setOnUserInfoModifiedListener must be called before a request succeeds,
 * because the success callback calls the listener directly.
 */
package com.talravel.app.android.ui.user;

import android.content.Context;
import android.widget.Toast;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.URLs;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.OnUserInfoModifiedListener;
import com.talravel.app.android.request.ModifyUserInfoRequest;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * Describe -> 修改用户资料的帮手类
 */

public class ModifyUserInfoHelper {

    private Context mContext;

    private OnUserInfoModifiedListener mListener;

    private final Gson mGson;

    public ModifyUserInfoHelper(Context context){
        mContext = context;
        mGson = new GsonBuilder().setPrettyPrinting().create();
    }

    public void setOnUserInfoModifiedListener(OnUserInfoModifiedListener listener){
        this.mListener = listener;
    }

    /**
     * type selects the field and param is its display value. An empty param leaves the text fields
     * unset, while gender and trade send "0" when empty. An unrecognised type sends only the
     * authority block and the version.
     */
    public void modifyUserInfoAsync(final String param,final String type){
        ModifyUserInfoRequest mRequest = new ModifyUserInfoRequest();
        mRequest.authority.mobile = AppManager.getInstance().getUserInfo().getPhone();
        mRequest.authority.deviceID = AppManager.getInstance().getUserInfo().getDeviceId();
        mRequest.method = "post";
        mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        switch (type){
            case "nick_name": //设置昵称
                if (!param.equals("")){
                    mRequest.params.nickname = param;
                }
                break;
            case "gender": //设置性别
                // Maps the display label to a code: "" gives "0", 男 gives "1" and 女 gives "2". Any
                // other label leaves sex unset.
                if (param.equals("")){
                    mRequest.params.sex = "0";
                }else if (param.equals("男")){
                    mRequest.params.sex = "1";
                }else if (param.equals("女")){
                    mRequest.params.sex = "2";
                }
                break;
            case "birthday": //设置出生年月
                if (!param.equals("")){
                    mRequest.params.birthday = param;
                }
                break;
            case "trade": //设置所在行业
                // Empty maps to "0", 鞋包行业 to "2" and 服装行业 to "5". Other labels leave trade unset
                // but still clear the job fields below.
                if (param.equals("")){
                    mRequest.params.trade = "0"; //未填写
                }else if (param.equals("鞋包行业")){
                    mRequest.params.trade = "2";
                }else if (param.equals("服装行业")){
                    mRequest.params.trade = "5";
                }
                // Runs for every trade value, including unmapped ones, so the job and its category
                // are blanked whenever the industry is sent.
                mRequest.params.job = ""; //职位置空
                mRequest.params.job_cate = ""; //属于的职位置空
                break;
            case "job": //设置职位
                if (!param.equals("")){
                    // param is expected as category:job. For example "3:12" sets job_cate to "3"
                    // and job to "12"; only the first two colon-separated parts are used.
                    String[] job = param.split(":");
                    mRequest.params.job_cate = job[0];
                    mRequest.params.job = job[1];
                }
                break;
            case "signature":
                if (!param.equals("")){
                    mRequest.params.remark = param;
                }
                break;
            case "user_company":
                if (!param.equals("")){
                    mRequest.params.company_name = param;
                }
                break;
            case "user_postion":
                if (!param.equals("")){
                    mRequest.params.position = param;
                }
                break;
        }
        //发起POST请求
        HttpManager.getInstance().doSimplePostRequest(mContext, URLs.OTHER_HOST, mRequest, BaseBean.class, new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                //修改成功
                Toast.makeText(mContext, "修改成功", Toast.LENGTH_SHORT).show();
                // Passes the original param, not the mapped code, so for gender the listener
                // receives 男 rather than "1".
                mListener.onUserInfoModified(param); //通知用户信息被修改过,并伴随信息修改后的值
            }

            @Override
            public void onReqError(BaseBean errorBean) {

            }
        });
    }
}
