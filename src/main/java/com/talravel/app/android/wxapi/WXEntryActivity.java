/*
 * Activity that adds nothing to Umeng's inherited WeChat callback handling.
 */
package com.talravel.app.android.wxapi;

import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity {

}
