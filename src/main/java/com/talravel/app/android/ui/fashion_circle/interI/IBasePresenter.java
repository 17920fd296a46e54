package com.talravel.app.android.ui.fashion_circle.interI;

/**
 * * MVP 模式 P 的基类
 */
public interface IBasePresenter {

    /**
     * Both list presenters leave this empty, so calling it does nothing there.
     */
    void doShowNetError();
}
