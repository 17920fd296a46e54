package com.talravel.app.android.interf;

import java.io.File;
import java.util.List;

public interface OnMuiltCompress {

    void onCompressDone(List<File> files);
    void onCompressStart();
    void onCompressError();
}
