/*
 * Callbacks a web page host implements for load progress and full-screen video.
 */
package com.talravel.app.android.z_oldver_code;

import android.view.View;

public interface IWebPageView {

    void progressChanged(int progress);
    void fullViewAddView(View view);
    void showVideoFullView();
    void hindVideoFullView();

}
