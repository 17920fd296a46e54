/*
 * Fetches the user's fashion-circle browsing history page by page and deletes entries from it.
 * Every HTTP result comes back through onReqSuccess and is routed by its numeric tag: 100 for the
 * first load, 200 for a refresh, 300 for the next page and 400 for a delete. List responses are
 * parsed with Gson and passed through parseListData, which inserts a date header row wherever the
 * day changes. mLastFav_time remembers the last day seen, so the next page continues the same
 * grouping. The view receives each built list through updataList with 0, 1 or 2 for the three list
 * cases.
 */
package com.talravel.app.android.ui.user.collfoot.circle_print;

import android.content.Context;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.FashionCirclePrintBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.utils.CodeCheckUtils;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

public class FootCirclePresenter implements ICirlceFootPrint.Presenter, HttpCallBackListener {
    /**
     * The yyyy-MM-dd day of the last item in the most recent page, or -1 before any page; it
     * decides whether the next page opens with a header.
     */
    private String mLastFav_time = "-1";
    private Context mContext;
    private final Gson gson;
    private ICirlceFootPrint.View mView;

    public FootCirclePresenter(Context context, ICirlceFootPrint.View view) {
        gson = new Gson();
        this.mContext = context;
        this.mView = view;
    }

    @Override
    public void doLoadData(String url, String token, String user_id, boolean showloadBar, int tag, int p) {
        sendRequestForPrint(url, token, user_id, showloadBar, tag, p);
    }

    @Override
    public void doShowNetError() {

    }

    private void sendRequestForPrint(String url, String token, String user_id, boolean showloadBar, int tag, int p) {
        Params params = Params.createParams();
        params.add("token", token);
        params.add("user_id", user_id);
        // p is the page number; the page size is fixed at 12.
        params.add("p", p + "");
        params.add("platform", "android");
        params.add("page_size", "12");
        params.add("device", "" + AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("version", "" + AppManager.getInstance().getUserInfo().getAppVersion());
        // showloadBar only chooses which of two string arguments, -1 or 1, is passed to the
        // request.
        if (showloadBar) {
            HttpManager.getInstance().doPostParams(mContext, url, params, BaseBean.class, tag, "-1",
                    this);
        } else {
            HttpManager.getInstance().doPostParams(mContext, url, params, BaseBean.class, tag, "1",
                    this);
        }
    }

    @Override
    public void deleteFootPrint(String url, Params params, Class<BaseBean> baseBeanClass, int tag, String tips) {
        HttpManager.getInstance().doPostParams(mContext, url, params, BaseBean.class, 400,
                tips, this);
    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        // The loading indicator is hidden before any branch, including the delete branch.
        mView.onHideLoading();
        switch (successBean.getTag()) {
            case 100:
                FashionCirclePrintBean clothesFootPrintBean = gson.fromJson(successBean.getJson(), FashionCirclePrintBean.class);
                // An empty first page shows the empty-history notice instead of updating the list.
                if (clothesFootPrintBean.getResult() == null ||
                        clothesFootPrintBean.getResult().size() < 1) {
                    mView.showLoadNotice(successBean.getTag(), "暂时没有服装足迹哟", successBean.getStatus());
                } else {
                    LogUtils.e("foot ........");
                    List<FashionCirclePrintBean.ResultBean> resultBeen = parseListData(clothesFootPrintBean.getResult(), false);
                    if (resultBeen != null) {
                        mView.updataList(resultBeen, 0);
                    }
                }
                break;
            case 200:
                FashionCirclePrintBean clothesRefreresh = gson.fromJson(successBean.getJson(), FashionCirclePrintBean.class);
                if (clothesRefreresh.getResult() == null ||
                        clothesRefreresh.getResult().size() < 1) {
                    mView.showLoadNotice(successBean.getTag(), "刷新失败", successBean.getStatus());
                } else {
                    mView.showLoadNotice(successBean.getTag(), "刷新成功", successBean.getStatus());
                    // The reset must come before parsing, so that grouping starts over and the
                    // refreshed first item always gets a header.
                    mLastFav_time = "-1";
                    List<FashionCirclePrintBean.ResultBean> resultBeen2 = parseListData(clothesRefreresh.getResult(), true);
                    if (resultBeen2 != null) {
                        mView.updataList(resultBeen2, 1);
                    }
                }


                break;
            case 300:
                FashionCirclePrintBean clothesLoadMore = gson.fromJson(successBean.getJson(), FashionCirclePrintBean.class);
                // An empty page shows a no-more-data notice and leaves the list as it is.
                if (clothesLoadMore.getResult() == null ||
                        clothesLoadMore.getResult().size() < 1) {
                    mView.showLoadNotice(successBean.getTag(), "没有更多数据了哟！", successBean.getStatus());
                } else {
                    mView.showLoadNotice(successBean.getTag(), "加载成功", successBean.getStatus());

                    LogUtils.e("foot ........");
                    List<FashionCirclePrintBean.ResultBean> loadMoreList = parseListData(clothesLoadMore.getResult(), true);
                    if (loadMoreList != null) {
                        mView.updataList(loadMoreList, 2);
                    }
                }
                break;
            case 400:
                // Success is reported only when the response code passes the check; otherwise no
                // notice is shown.
                if (CodeCheckUtils.checkCode(successBean.getJson())) {
                    mView.showLoadNotice(successBean.getTag(), "删除足迹成功", successBean.getStatus());
                    mView.deleteFootPrintSuccess(true);

                }
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {
        mView.onHideLoading();
        mView.onDealNetError();
    }

    /**
     * Builds the rows for one page. A header goes before the first item unless that item's day
     * equals mLastFav_time, and another header goes wherever an item's day differs from the item
     * before it. Days A, A, B with mLastFav_time at -1 give [H(A), c1, c2, H(B), c3] and leave
     * mLastFav_time at B; a next page starting on B then gets no leading header. Returns null for
     * null or empty input.
     */
    private List<FashionCirclePrintBean.ResultBean> parseListData(List<FashionCirclePrintBean.ResultBean> result, boolean isRefresh) {
        List<FashionCirclePrintBean.ResultBean> resultList = new ArrayList<>();
        if (isRefresh) {
            resultList.clear();
        }
        if (result == null || result.size() < 1) {
            return null;
        } else {
            // A single item follows the same rule as the first item of a longer page.
            if (result.size() == 1) {
                if (mLastFav_time.equals("-1")) {
                    FashionCirclePrintBean.ResultBean resultBean = result.get(0);
                    FashionCirclePrintBean.ResultBean resultBeanHear = new FashionCirclePrintBean.ResultBean();
                    resultBeanHear.head_view = 2;
                    resultBeanHear.setFav_time(getStardTime(resultBean.getFav_time()));
                    resultList.add(resultBeanHear);
                    resultList.add(resultBean);
                } else {
                    FashionCirclePrintBean.ResultBean resultBean = result.get(0);
                    FashionCirclePrintBean.ResultBean resultBeanHear = new FashionCirclePrintBean.ResultBean();
                    resultBeanHear.head_view = 2;
                    if (!mLastFav_time.equals(getStardTime(resultBean.getFav_time()))) {
                        resultList.add(resultBeanHear);
                    }
                    // The header's day is set after the header may already have been added; this
                    // works because the list holds the same object.
                    resultBeanHear.setFav_time(getStardTime(resultBean.getFav_time()));
                    resultList.add(resultBean);
                }
            } else {
                for (int i = 0; i < result.size(); i++) {
                    if (i == 0) {
                        if (mLastFav_time.equals("-1")) {
                            FashionCirclePrintBean.ResultBean resultBean = result.get(i);
                            FashionCirclePrintBean.ResultBean resultBeanHear = new FashionCirclePrintBean.ResultBean();
                            resultBeanHear.head_view = 2;
                            resultBeanHear.setFav_time(getStardTime(resultBean.getFav_time()));
                            resultList.add(resultBeanHear);
                            resultList.add(resultBean);
                        } else {
                            FashionCirclePrintBean.ResultBean resultBean = result.get(i);
                            FashionCirclePrintBean.ResultBean resultBeanHear = new FashionCirclePrintBean.ResultBean();
                            resultBeanHear.head_view = 2;
                            if (!mLastFav_time.equals(getStardTime(resultBean.getFav_time()))) {
                                resultList.add(resultBeanHear);

                            }
                            resultBeanHear.setFav_time(getStardTime(resultBean.getFav_time()));
                            resultList.add(resultBean);
                        }

                    } else {
                        FashionCirclePrintBean.ResultBean resultBean = result.get(i);
                        FashionCirclePrintBean.ResultBean resultBeanLast = result.get(i - 1);
                        String s1 = resultBean.getFav_time();
                        String s2 = resultBeanLast.getFav_time();
                        // The comparison uses the formatted day, so two times on the same calendar
                        // day share one header.
                        if (!getStardTime(s1).equals(getStardTime(s2))) {
                            FashionCirclePrintBean.ResultBean resultBeanHear = new FashionCirclePrintBean.ResultBean();
                            resultBeanHear.head_view = 2;
                            resultBeanHear.setFav_time(getStardTime(resultBean.getFav_time()));
                            resultList.add(resultBeanHear);
                            resultList.add(resultBean);
                        } else {
                            resultList.add(resultBean);
                        }

                    }

                }
            }
            FashionCirclePrintBean.ResultBean resultBean = result.get(result.size() - 1);
            // Updated only for a non-empty page, so an empty load-more keeps the previous day.
            mLastFav_time = DateUtils.timeStamp2Date(resultBean.getFav_time(), "yyyy-MM-dd");

        }


        return resultList;
    }

    /**
     * Formats a timestamp string as yyyy-MM-dd; headers and all day comparisons use this format.
     */
    public String getStardTime(String millions) {
        return DateUtils.timeStamp2Date(millions, "yyyy-MM-dd");

    }
}
