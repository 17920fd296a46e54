/*
 * Callbacks a web page screen uses for full-screen video and load progress.
 */
package com.talravel.app.android.ui.fashion_circle.interI;

import android.view.View;

public interface IWebPageView {


    void showVideoFullView();

    void fullViewAddView(View view);

    void progressChanged(int newProgress);

    void hindVideoFullView();

}
