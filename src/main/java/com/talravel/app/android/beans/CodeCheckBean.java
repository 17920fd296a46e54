package com.talravel.app.android.beans;

/**
 * Answer to a verification-code check: only status and desc.
 */
public class CodeCheckBean extends BaseBean {
}
