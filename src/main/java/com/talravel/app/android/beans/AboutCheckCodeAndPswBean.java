package com.talravel.app.android.beans;

/**
 * Answer to the verification-code, register, password and feedback requests: only status and desc.
 */
public class AboutCheckCodeAndPswBean extends BaseBean {
}
