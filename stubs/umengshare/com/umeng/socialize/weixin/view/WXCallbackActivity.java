// Stand-in for Umeng share's com.umeng.socialize.weixin.view.WXCallbackActivity (not served
// here): the stand-in share service never goes through WeChat, so a callback that lands here has
// nothing to hand on and the activity closes.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}
