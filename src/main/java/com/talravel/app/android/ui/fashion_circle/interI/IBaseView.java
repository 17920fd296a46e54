package com.talravel.app.android.ui.fashion_circle.interI;

/**
 * MVP 模式 View 的基类
 *
 *
 * @param <T>
 */
public interface IBaseView<T> {
    /**
     * 网络请求失败提示
     */
    void onDealNetError();

    /**
     * 请求结果提示
     */
    void showLoadNotice(int tag, String desc, String status);

    /**
     * 隐藏Loading
     */
    void onHideLoading();

    /**
     * T is the presenter type; each list view fixes it to its own presenter.
     */
    void setPresenter(T presenter);
}
