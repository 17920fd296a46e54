/*
 * Loads pages of a fashion circle column for an IFashionCircleListInter.View, with the same
 * request and response flow as EducationPresenter. onLoadData posts the stored user's token, app
 * version and customer id, together with the column and page, through HttpManager, naming this
 * object as the callback. onReqSuccess and onReqError each hide the view's loading state before
 * anything else. They then push a notice and, on success, the result list. The first-load response
 * alone is cached, under FASHION_LIST_CACHE.
 */
package com.talravel.app.android.ui.fashion_circle.presenter;

import android.content.Context;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.FashionCirclleListBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.fashion_circle.interI.IFashionCircleListInter;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.UtilsSaveCache;

public class FashionCircleListPresenter implements IFashionCircleListInter.CircleListPresenter, HttpCallBackListener {

    private final Context mContext;

    private final IFashionCircleListInter.View mView;

    public FashionCircleListPresenter(Context context, IFashionCircleListInter.View view) {
        this.mContext = context;
        this.mView = view;
    }

    /**
     * is_home is always sent as 0 and the page number as p. The isPro flag changes only the string
     * argument passed after the tag: -1 when true, 1 when false.
     */
    @Override
    public void onLoadData(String url, String coulumn, String page,int tag,boolean isPro) {
        LogUtils.e( "req_params:" + tag + "  " + url);

        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("platform", "android");
        params.add("is_home", "0");
        params.add("column", coulumn);
        params.add("p", page);
        params.add("user_id",AppManager.getInstance().getUserInfo().getCustomer_id());

        if (isPro){
            HttpManager.getInstance().doPostParams(mContext, url, params, FashionCirclleListBean.class, tag,
                    "-1", this);
        }else {
            HttpManager.getInstance().doPostParams(mContext, url, params, FashionCirclleListBean.class, tag,
                    "1", this);
        }


    }

    @Override
    public void doShowNetError() {

    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        mView.onHideLoading();
        // Tags other than 100, 200 and 300 fall through with only the loading state hidden. The
        // tag decides the updataList mode: 100 gives 0, 200 gives 1, 300 gives 2.
        switch (successBean.getTag()) {
            //正常加载
            case 100:
                FashionCirclleListBean bean = (FashionCirclleListBean) successBean;
                // The size test passes for an empty list. A first load with no items is therefore
                // still cached, reported as loaded and handed to updataList.
                if (bean != null && bean.getResult() != null && bean.getResult().size() >= 0) {
                    // Refresh and load-more responses are never written here; only the normal
                    // first load is saved.
                    UtilsSaveCache.getInstance().saveCache(bean.getJson(),"FASHION_LIST_CACHE");
                    mView.showLoadNotice(successBean.getTag(), "加载成功", successBean.getStatus());
                    mView.updataList(bean.getResult(),0);
                } else {
                    mView.showLoadNotice(successBean.getTag(), "没有数据哦", successBean.getStatus());
                }
                break;
            //下拉刷新
            case 200:
                FashionCirclleListBean refreshBean = (FashionCirclleListBean) successBean;
                if (refreshBean != null && refreshBean.getResult() != null  && refreshBean.getResult().size() >= 0) {

                    mView.showLoadNotice(successBean.getTag(), "刷新完成", successBean.getStatus());
                    mView.updataList(refreshBean.getResult(),1);

                } else {
                    mView.showLoadNotice(successBean.getTag(), "刷新出错了", successBean.getStatus());
                }
                break;
            //上拉加载更多
            case 300:
                FashionCirclleListBean loadMoreBean = (FashionCirclleListBean) successBean;
                if (loadMoreBean != null && loadMoreBean.getResult() != null  && loadMoreBean.getResult().size() >= 0) {

                    mView.showLoadNotice(successBean.getTag(), "加载完成", successBean.getStatus());
                    mView.updataList(loadMoreBean.getResult(),2);
                } else {
                    mView.showLoadNotice(successBean.getTag(), "没有数据哦", successBean.getStatus());
                }
                break;

        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {
        // The error bean's own description and status become the notice, tagged with the request
        // that failed.
        mView.onHideLoading();
        mView.showLoadNotice(errorBean.getTag(), errorBean.getDesc(), errorBean.getStatus());
    }
}
