/*
 * Auto-login body; it declares no method or function, so Gson sends only params and the inherited
 * blocks.
 */
package com.talravel.app.android.http.params;

public class AutoLoginRequest extends RequestParams {
    public Params params = new Params();

    public class Params {
        public String login_info = "";
        public String version = "";
    }
}
