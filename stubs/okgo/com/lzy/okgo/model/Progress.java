// Stand-in for OkGo 3's com.lzy.okgo.model.Progress (not served here): the upload progress type
// of StringCallback.uploadProgress. The stand-in does not report upload progress.
package com.lzy.okgo.model;

public final class Progress {
}
