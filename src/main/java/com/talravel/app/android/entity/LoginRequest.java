package com.talravel.app.android.entity;

/**
 账号登录
 输入参数说明：
 method'      1string     1否     1method / post
 参数：
 key	必须	类型	是否明文	描述
 params	是	object	否	参数列表
 -mobile	是	string	否	手机号
 -password	是	string	否	密码：MD5加密
 -version	是	string	否	客户端版本号
 */
public class LoginRequest {
    /**
     * method : post
     * function : user_login
     */

    private String method = "post";
    /**
     * method and function are fixed and have no setters, so every instance sends a user_login
     * post.
     */
    private String function = "user_login";
    public Params params = new Params();

    /**
     * Params is an inner, non-static class, so it can only be created through a LoginRequest
     * instance.
     */
    public class Params {

        public String mobile = "";
        public String password = "";
        public String version = "";
    }

}
