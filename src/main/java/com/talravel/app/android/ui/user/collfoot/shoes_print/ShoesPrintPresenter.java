/*
 * Fetches shoe footprint pages through HttpManager and turns each reply into a display list for
 * the view. This object is the callback for every request, and replies are routed by tag: 100
 * first load, 200 refresh, 300 load more, 400 delete. parseListData inserts a header bean
 * (head_view 2) before each run of items sharing a fav_time. mLastFav_time carries the last
 * fav_time across pages, so a load-more page that continues the same day gets no repeated header,
 * and a refresh resets it to "-1" before parsing. Pages with no result produce a notice instead of
 * a list update.
 */
package com.talravel.app.android.ui.user.collfoot.shoes_print;

import android.content.Context;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.ShoesFootBean;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.user.collfoot.circle_print.ICirlceFootPrint;
import com.talravel.app.android.utils.CodeCheckUtils;
import com.talravel.app.android.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class ShoesPrintPresenter implements ICirlceFootPrint.Presenter, HttpCallBackListener {

    private Context mContext;
    private ICirlceFootPrint.View mView;
    /**
     * "-1" marks that no page has been parsed yet; after each parse it holds the fav_time of the
     * page's last item.
     */
    private String mLastFav_time = "-1";
    private Gson gson;
    public ShoesPrintPresenter(Context context, ICirlceFootPrint.View iGirlCircledFootRrint) {
        this.mContext = context;
        this.mView = iGirlCircledFootRrint;
        gson = new Gson();
    }
    @Override
    public void doLoadData(String url, String mToken, String mTime, boolean isFirstInEnter, int tag, int page) {
        sendRequestForPrint(url, isFirstInEnter, tag,page);
    }

    @Override
    public void deleteFootPrint(String deleteurl, Params params, Class<BaseBean> baseBeanClass, int tag, String dialogState) {
        // The request is always sent with tag 400 whatever tag is passed, so its reply always
        // lands in the delete branch.
        HttpManager.getInstance().doPostParams(mContext,deleteurl,params,BaseBean.class,400,dialogState,this);
    }

    @Override
    public void doShowNetError() {

    }

    private void sendRequestForPrint(String url, boolean isFirstInEnter, final int tag, int page) {
        Params params = Params.createParams();
        params.add("p",page + "");
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("device",AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("version",AppManager.getInstance().getUserInfo().getAppVersion());
        // The two calls differ only in dialog state: "-1" for first entry and "1" otherwise.
        if (isFirstInEnter) {
            HttpManager.getInstance().doPostParams(mContext, url, params, BaseBean.class, tag, "-1", this);

        } else {
            HttpManager.getInstance().doPostParams(mContext, url, params, BaseBean.class, tag, "1", this);

        }
    }

    @Override
    public void onReqSuccess (BaseBean successBean) {
        // Loading ends for every tag before routing, so refresh and load-more spinners stop even
        // when the reply is empty.
        mView.onHideLoading();
        switch (successBean.getTag()) {
            case 100:
                ShoesFootBean shoesFootBean = gson.fromJson(successBean.getJson(), ShoesFootBean.class);
                if (shoesFootBean != null && shoesFootBean.result != null && shoesFootBean.result.size() >= 1) {
                    List<ShoesFootBean.ResultBean> resultBeen = parseListData(shoesFootBean.result,false);
                    mView.updataList(resultBeen, 0);
                } else {
                    mView.showLoadNotice(successBean.getTag(), "没有鞋包相关的足迹哦",successBean.getDesc());
                }
                break;
            case 200:
                ShoesFootBean shoesRefreshBean = gson.fromJson(successBean.getJson(), ShoesFootBean.class);
                if (shoesRefreshBean != null && shoesRefreshBean.result != null && shoesRefreshBean.result.size() >= 1) {
                    // The reset happens before parsing, so the refreshed first item always gets a
                    // header.
                    mLastFav_time = "-1";
                    mView.showLoadNotice(successBean.getTag(), "刷新成功", successBean.getDesc());
                    List<ShoesFootBean.ResultBean> refreshList = parseListData(shoesRefreshBean.result, true);
                    mView.updataList(refreshList, 1);
                } else {
                    mView.showLoadNotice(successBean.getTag(), "刷新失败", successBean.getDesc());
                }
                break;
            case 300:
                ShoesFootBean loadMoreBean = gson.fromJson(successBean.getJson(), ShoesFootBean.class);
                if (loadMoreBean != null && loadMoreBean.result != null && loadMoreBean.result.size() >= 1) {
                    mView.showLoadNotice(successBean.getTag(), "加载成功", successBean.getDesc());
                    List<ShoesFootBean.ResultBean> loadMoreList = parseListData(loadMoreBean.result, true);
                    mView.updataList(loadMoreList, 2);
                } else {
                    mView.showLoadNotice(successBean.getTag(), "没有更多数据了哟！", successBean.getDesc());
                }
                break;
            case 400 :
                // Only a true result from checkCode reports success and removes rows; otherwise
                // this branch shows nothing.
                boolean reLogin = CodeCheckUtils.checkCode(successBean.getJson());
                if (reLogin) {
                    mView.showLoadNotice(successBean.getTag(),"删除足迹成功",successBean.getDesc());
                    mView.deleteFootPrintSuccess(true);
                }
        }
    }
    @Override
    public void onReqError (BaseBean errorBean) {
        // A failure for any tag ends loading and goes to onDealNetError without a notice.
        mView.onHideLoading();
        mView.onDealNetError();
    }

    /**
     * Example: with mLastFav_time "-1", [A(d1), B(d1), C(d2)] becomes [H(d1), A, B, H(d2), C],
     * leaving mLastFav_time at d2. A next page [D(d2), E(d3)] then becomes [D, H(d3), E].
     */
    private List<ShoesFootBean.ResultBean> parseListData(List<ShoesFootBean.ResultBean> result, boolean isRefreshOrLoadMore) {
        List<ShoesFootBean.ResultBean> resultList = new ArrayList<>();
        // A single item is handled as the loop's first item would be: it gets a header unless its
        // fav_time equals the previous page's last one.
        if (result.size() == 1) {
            if (mLastFav_time.equals("-1")) {
                ShoesFootBean.ResultBean resultBean = result.get(0);
                ShoesFootBean.ResultBean bean = new ShoesFootBean.ResultBean();
                bean.head_view = 2;
                bean.fav_time = resultBean.fav_time;
                resultList.add(bean);
                resultList.add(resultBean);
            } else {
                ShoesFootBean.ResultBean resultBean = result.get(0);
                ShoesFootBean.ResultBean bean = new ShoesFootBean.ResultBean();
                bean.head_view = 2;
                bean.fav_time = resultBean.fav_time;
                if (!resultBean.fav_time.equals(mLastFav_time)) {
                    resultList.add(bean);
                }
                resultList.add(resultBean);
            }
        } else {
            for (int i = 0;i<result.size();i++) {
                if (i == 0) {
                    if (mLastFav_time.equals("-1")) {
                        ShoesFootBean.ResultBean resultBean = result.get(i);
                        ShoesFootBean.ResultBean bean = new ShoesFootBean.ResultBean();
                        bean.head_view = 2;
                        bean.fav_time = resultBean.fav_time;
                        resultList.add(bean);
                        LogUtils.e("foot ........添加标签");
                        resultList.add(resultBean);
                    } else {
                        ShoesFootBean.ResultBean resultBean = result.get(i);
                        ShoesFootBean.ResultBean bean = new ShoesFootBean.ResultBean();
                        bean.head_view = 2;
                        bean.fav_time = resultBean.fav_time;
                        if (!mLastFav_time.equals(resultBean.fav_time)) {
                            resultList.add(bean);
                        }
                        LogUtils.e("foot ........添加标签");
                        resultList.add(resultBean);
                    }
                } else {
                    ShoesFootBean.ResultBean resultBean = result.get(i);
                    ShoesFootBean.ResultBean lastOne = result.get(i - 1);
                    String fav_time = resultBean.fav_time;
                    String fav_time1 = lastOne.fav_time;
                    // Each item is compared with the previous raw item, not with the output list,
                    // so only a change of fav_time adds a header.
                    if (!fav_time.equals(fav_time1)) {
                        ShoesFootBean.ResultBean bean = new ShoesFootBean.ResultBean();
                        bean.head_view = 2;
                        bean.fav_time = resultBean.fav_time;
                        resultList.add(bean);
                        resultList.add(resultBean);
                        LogUtils.e("foot ........添加标签2");
                    } else {
                        resultList.add(resultBean);
                    }
                }
                LogUtils.e("foot ........ resultSize  " + resultList.size());
            }
        }
        // result must be non-empty here; every caller checks for at least one item first.
        mLastFav_time = result.get(result.size() - 1).fav_time;
        return resultList;
    }

}
