/*
 * Loads and deletes a fragment's fashion-circle footprint items and groups the list under date
 * headers. Tags tell the replies apart: 100 is a plain first load, 200 a refresh, 300 a load-more
 * page and 400 a delete. parseListData puts a header bean with head_view 2 before each new day.
 * mLastFav_time keeps the day of the previous page's last item, so a page that goes on with the
 * same day gets no repeated header. A refresh resets it to "-1" first, so the new first item
 * always gets a header.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.MyFootPrintCircleContract;
import com.talravel.app.android._view.mine.footprint.MyFootPrintCircleFragment;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.FashionCirclePrintBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.DateUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MyFootPrintCirclePresenter extends BasePresenter<MyFootPrintCircleFragment> implements MyFootPrintCircleContract.PresenterInter, StringCallBackListener<BaseResponse> {

    /**
     * "-1" means no page has been parsed yet; otherwise it holds the "yyyy-MM-dd" day of the last
     * item parsed.
     */
    private String mLastFav_time = "-1";

    public MyFootPrintCirclePresenter(MyFootPrintCircleFragment view) {
        super(view);
    }

    @Override
    public void onLoadData(String params, String isRefresh, int tag) {
        Call<String> call=HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).
                getCirclePrint(params);
        // The reply is typed as FashionCirclePrintBean, which onSuccess casts the response back
        // to.
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(),call, FashionCirclePrintBean.class,tag,isRefresh,this);
    }

    @Override
    public void deleteleFootPrint(String params, String isRefresh, int tag) {

        Call<String>call =HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).
        deletefashionFootPrint(params);
        // A delete is sent with tag 400 by callers; its reply body is never read.
        ProxyRetrefit.getInstance().postParams(getContext().getActivity(),call, FashionCirclePrintBean.class,tag,isRefresh,this);

    }

    @Override
    public void onSuccess(BaseResponse baseResponse, String success) {
        // With no view attached, the reply is dropped before the refresh spinner is touched.
        if (getView() == null)          return ;
        if (getView() != null){
            getView().hideRefreshStyle();
        }
        FashionCirclePrintBean printBean;
        int Tag =baseResponse.getTag();
        switch (Tag){
            case 400://delete
                // The view removes the row it marked for deletion.
                getView().removeDeletePosition();
                break;
            case 300://loadmore
                printBean =(FashionCirclePrintBean)baseResponse;
                // An empty load-more page leaves both the list and mLastFav_time unchanged.
                if (printBean.getResult()==null || printBean.getResult().size()<1){
                    return;
                }
                LogUtils.e("foot ........");
                List<FashionCirclePrintBean.ResultBean> list =parseListData(printBean.getResult(),true);
                if (list == null){
                    return;
                }
                getView().setRecyclList(list,false,300);
                break;

            case 200://refresh
                printBean =(FashionCirclePrintBean)baseResponse;
                // Reset before parsing so the first refreshed item starts with a header.
                mLastFav_time = "-1";
                if (printBean.getResult()==null || printBean.getResult().size()<1){
                    // An empty refresh replaces the list with an empty one.
                    getView().setRecyclList(new ArrayList<FashionCirclePrintBean.ResultBean>(),false,200);
                    return;
                }
                List<FashionCirclePrintBean.ResultBean>refreshList =parseListData(printBean.getResult(),true);
                if (refreshList == null){
                    return;
                }
                getView().setRecyclList(refreshList,false,200);
                break;

            // Unlike a refresh, mLastFav_time is not reset here, so grouping continues from
            // whatever day was last parsed.
            case 100://不刷新,不加载更多
                printBean =(FashionCirclePrintBean)baseResponse;
                if (printBean.getResult()==null || printBean.getResult().size()<1){
                    return;
                }
                LogUtils.e("foot ........");
                List<FashionCirclePrintBean.ResultBean>listData =parseListData(printBean.getResult(),false);
                if (listData == null){
                    return;
                }
                getView().setRecyclList(listData,false,100);
                break;
        }
    }
    @Override
    public void onNetError(int tag,String error) {
        if (getView() == null)          return ;
        if (getView() != null){
            getView().hideRefreshStyle();            
            // A failed load-more also tells the view, so it can leave its loading-more state.
            if (tag == 300) getView().onLoadMoreFailed();
        }
        ToastUtils.showShort(error);
    }

    @Override
    public void onServerError(int tag,String error) {
        if (getView() == null)          return ;
        if (getView() != null){
            getView().hideRefreshStyle();
            // Same handling as a network error: stop refreshing, end load-more for tag 300 and
            // show the message.
            if (tag == 300) getView().onLoadMoreFailed();
        }
        ToastUtils.showShort(error);
    }

    /**
     * Builds the display list with headers. Starting from "-1" with items on days A, A and B, the
     * result is header A, item, item, header B, item, and mLastFav_time ends as B. A next page
     * starting on B gets no first header, while one starting on C does.
     */
    private List<FashionCirclePrintBean.ResultBean> parseListData(List<FashionCirclePrintBean.ResultBean> list, boolean isRefresh){
        List<FashionCirclePrintBean.ResultBean> stopList = new ArrayList<>();
        if (isRefresh){
            stopList.clear();
        }

        // An empty input returns null, and every caller stops without drawing in that case.
        if (list == null || list.size() < 1) return null;
        if (list.size() == 1){
            if (mLastFav_time.equals("-1")) {//第一页，第一条
                FashionCirclePrintBean.ResultBean resultBean = list.get(0);
                FashionCirclePrintBean.ResultBean dateBean = new FashionCirclePrintBean.ResultBean();
                dateBean.head_view = 2;
                dateBean.setFav_time(getStardTime(resultBean.getFav_time()));
                stopList.add(dateBean);
                stopList.add(resultBean);
            } else {//上一页，最后一条
                FashionCirclePrintBean.ResultBean resultBean = list.get(0);
                FashionCirclePrintBean.ResultBean dateBean = new FashionCirclePrintBean.ResultBean();
                dateBean.head_view = 2;
                // A header is added only when the day differs from the last page's; setting its
                // time after the add still changes it, since the list holds the same object.
                if (!mLastFav_time.equals(getStardTime(resultBean.getFav_time()))) {
                    stopList.add(dateBean);
                }
                dateBean.setFav_time(getStardTime(resultBean.getFav_time()));
                stopList.add(resultBean);
            }

        }else {
            for (int i = 0; i < list.size(); i++) {
                if (i == 0) {
                    if (mLastFav_time.equals("-1")) {//第一页，第一条
                        FashionCirclePrintBean.ResultBean resultBean = list.get(i);
                        FashionCirclePrintBean.ResultBean dateBean = new FashionCirclePrintBean.ResultBean();
                        dateBean.head_view = 2;
                        dateBean.setFav_time(getStardTime(resultBean.getFav_time()));
                        stopList.add(dateBean);
                        stopList.add(resultBean);
                    } else {//上一页，最后一条
                        FashionCirclePrintBean.ResultBean resultBean = list.get(i);
                        FashionCirclePrintBean.ResultBean dateBean = new FashionCirclePrintBean.ResultBean();
                        dateBean.head_view = 2;
                        if (!mLastFav_time.equals(getStardTime(resultBean.getFav_time()))) {
                            stopList.add(dateBean);
                        }
                        dateBean.setFav_time(getStardTime(resultBean.getFav_time()));
                        stopList.add(resultBean);
                    }

                } else {
                    FashionCirclePrintBean.ResultBean current = list.get(i);
                    FashionCirclePrintBean.ResultBean previous = list.get(i - 1);

                    String dataA = current.getFav_time();
                    String dataB = previous.getFav_time();
                    // A header goes before an item only when its day differs from the previous
                    // item's day.
                    if (!getStardTime(dataA).equals(getStardTime(dataB))) {
                        FashionCirclePrintBean.ResultBean dateBean = new FashionCirclePrintBean.ResultBean();
                        dateBean.head_view = 2;
                        dateBean.setFav_time(getStardTime(current.getFav_time()));
                        stopList.add(dateBean);
                        stopList.add(current);
                    } else {
                        stopList.add(current);
                    }
                }

            }
        }
        // Records the last item's day for the next page's first comparison.
        mLastFav_time=DateUtils.timeStamp2Date(list.get(list.size()-1).getFav_time(),"yyyy-MM-dd");
        return stopList;
    }

    /**
     * Cuts a timestamp down to its "yyyy-MM-dd" day, so items from the same day compare equal.
     */
    public String getStardTime (String time){
        return DateUtils.timeStamp2Date(time,"yyyy-MM-dd");
    }
}
