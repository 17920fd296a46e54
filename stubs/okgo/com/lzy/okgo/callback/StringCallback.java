// Stand-in for OkGo 3's com.lzy.okgo.callback.StringCallback (not served here): the body is read
// as text. Every method is called on the main thread: onStart, then onSuccess or onError, then
// onFinish.
package com.lzy.okgo.callback;

import com.lzy.okgo.model.Progress;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

public abstract class StringCallback {
    public void onStart(Request<String, ? extends Request> request) {
    }

    public abstract void onSuccess(Response<String> response);

    public void onError(Response<String> response) {
    }

    public void onFinish() {
    }

    public void uploadProgress(Progress progress) {
    }
}
