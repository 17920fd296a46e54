/*
 * Declares login by code or by password and check-code requests, each taking a prepared
 * RequestBody. The view supplies the entered phone, code and password, the remember-password
 * choice, and success or check-code failure notices.
 */
package com.talravel.app.android._contract;

import okhttp3.RequestBody;

public interface LoginContract {
 public interface Presenter {
  /**
   * 验证码方式登录操作
   */
  void doLoginCode(RequestBody body);

  /**
   * 密码方式登录操作
   */
  void doLoginPsw(RequestBody body);

  void getCheckCode(RequestBody body,boolean isResend);
 }

 public interface View {
  /**
   * 获取输入的验证码
   */
  String getPhoneCode();

  /**
   * 获取输入的手机号
   */
  String getPhonePsw();

  /**
   * 获取输入的密码
   */
  String getPsw();

  /**
   * 获取是否记住密码的选择
   */
  boolean isSelectedRememberPswIcon();

  /**
   * 登录成功
   */
  void onLoginSucceed();

  /**
   * 验证码获取失败
   */
  void getCheckCodeFailed();
 }
}
