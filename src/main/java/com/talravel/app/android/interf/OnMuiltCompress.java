package com.talravel.app.android.interf;

import java.io.File;
import java.util.List;

public interface OnMuiltCompress {

    default void onCompressDone(List<File> files) {}
    default void onCompressStart() {}
    default void onCompressError() {}
    /** The compressed file (also given as its path below); implement the form you need. */
    default void onSuccess(File file) {}
    default void onSuccess(String path) {}
    default void onError(Throwable e) {}
}
