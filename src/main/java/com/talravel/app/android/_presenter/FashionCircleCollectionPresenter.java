/*
 * Loads the user's fashion-circle collection list through Retrofit and reshapes it for a sectioned
 * list on the collection screen. initData, refreshData and loadMoreData all go through doRequest
 * and differ only in the tag 100, 200 or 300. The callbacks switch on that tag, read back from the
 * returned bean, to pick which view methods to call. Before any list reaches the view, updateData
 * expands it into header and card entries grouped by favourite time. The callbacks check getView
 * before touching the view.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.CollectionContract;
import com.talravel.app.android._view.mine.collect.FashionCircleCollectionActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CollectionItemBean;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.RequestBody;

import retrofit2.Call;

public class FashionCircleCollectionPresenter extends BasePresenter<FashionCircleCollectionActivity> implements CollectionContract.Presenter {


    public FashionCircleCollectionPresenter(FashionCircleCollectionActivity view) {
        super(view);
    }

    @Override
    public void initData(RequestBody requestBody, boolean showLoading) {
        // Tag 100 marks a first load. On success, an empty result shows the no-data notice instead
        // of the list; on error, the view shows a network or no-data notice.
        doRequest(requestBody, 100, showLoading);
    }

    @Override
    public void refreshData(RequestBody requestBody, boolean showLoading) {
        // Tag 200 marks a pull-to-refresh, and both its success and error paths end with
        // finishRefresh.
        doRequest(requestBody, 200, showLoading);
    }

    @Override
    public void loadMoreData(RequestBody requestBody, boolean showLoading) {
        // Tag 300 marks paging. Its entries are expanded with isRefresh false, and a failure calls
        // onLoadMoreDataFailed before finishLoadMore.
        doRequest(requestBody, 300, showLoading);
    }

    @Override
    public void doDeleteCollItem(RequestBody requestBody) {

        // Deletion uses its own call and the untagged HttpModel overload, and success is reported
        // through onDeleteCollItemSucceed.
        Call<BaseResponse> call = RetrofitFactory.getInstance().getDeleteFashionCircleCollItemCall(requestBody);
        HttpModel<BaseResponse> helper = new HttpModel<>(this, getContext(), call);

        helper.doRequest(new CallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data) {
                if(getView()==null){
                    return;
                }

                getView().onDeleteCollItemSucceed();

            }

            @Override
            public void onError(ErrorBean errorBean) {

            }
        });
    }

    /**
     * The callbacks dispatch on the tag read back from the CollectionItemBean or ErrorBean, not on
     * this argument, so a tag other than 100, 200 or 300 matches no case and nothing reaches the
     * view.
     */
    private void doRequest(RequestBody requestBody, int tag, boolean showLoading) {


        Call<CollectionItemBean> call = RetrofitFactory.getInstance().getFashionCollectionCollectionCall(requestBody);
        HttpModel<CollectionItemBean> helper = new HttpModel<>(this, getContext(), call);

        helper.doRequest(tag,showLoading,new CallBackListener<CollectionItemBean>() {
            @Override
            public void onSuccess(CollectionItemBean collectionItemBean) {

                if (collectionItemBean == null) {
                    return;
                }
                switch (collectionItemBean.getTag()) {
                    case 100:
                        if (getView() == null) {
                            return;
                        }

                        List<CollectionItemBean.ResultBean> result = updateData(collectionItemBean.getResult(), true);
                        if (result != null && !result.isEmpty()) {
                            getView().onInitDataSucceed(result);
                            getView().showContentView();
                        } else {
                            getView().showNoDataAttention();
                        }

                        break;
                    case 200:
                        // Refresh rebuilds the list with a header on the first entry; unlike the
                        // first load, an empty result is still passed to onRefreshDataSucceed.
                        List<CollectionItemBean.ResultBean> result2 = updateData(collectionItemBean.getResult(), true);
                        if (getView() != null) {
                            getView().onRefreshDataSucceed(result2);
                            getView().finishRefresh();
                        }
                        break;
                    case 300:
                        List<CollectionItemBean.ResultBean> result3 = updateData(collectionItemBean.getResult(), false);
                        if (getView() != null) {
                            getView().onLoadMoreDataSucceed(result3);
                            getView().finishLoadMore();
                        }

                        break;
                }

            }

            @Override
            public void onError(ErrorBean errorBean) {

                if (errorBean == null) {
                    return;
                }
                switch (errorBean.getTag()) {
                    case 100:
                        if (getView() == null) {
                            return;
                        }
                        // Only this one status string switches to the network-error notice, and
                        // any other first-load error shows the no-data notice. getStatus must be
                        // non-null here, because equals is called on it.
                        if (errorBean.getStatus().equals("1948")) {
                            getView().showNetErrorAttention();
                        } else {
                            getView().showNoDataAttention();
                        }

                        break;
                    case 200:
                        if(getView()!=null){
                            getView().finishRefresh();
                        }
                        break;
                    case 300:

                        if (getView() != null) {
                            getView().onLoadMoreDataFailed();
                            getView().finishLoadMore();
                        }
                        break;
                }

            }
        });
    }



    /**
     * Expands each collected item into one or two entries: a header with itemType 1 when its
     * fav_time differs from the previous item's (or for the first item when isRefresh is true),
     * then always a card with itemType 2. Example: fav_time values [A, A, B] with isRefresh true
     * give header A, card A, card A, header B, card B, so three items become five entries. With
     * isRefresh false, the first item gets no header, because it is not compared with the previous
     * page.
     */
    public List<CollectionItemBean.ResultBean> updateData(List<CollectionItemBean.ResultBean> list, boolean isRefresh) {
        List<CollectionItemBean.ResultBean> result = new ArrayList<>();
        for (int i = 0; i < list.size(); i++) {
            if (i == 0) {
                //第一条数据的情况
                if (isRefresh) {
                    //需要显示日期
                    parseData(list, result, i, 1);
                    parseData(list, result, i, 2);
                } else {
                    //不需要显示本卡片的日期
                    parseData(list, result, i, 2);
                }

            } else {

                //其他情况
                if (list.get(i).getFav_time().equals(list.get(i - 1).getFav_time())) {
                    //与上一个日期一致
                    parseData(list, result, i, 2);

                } else {
                    parseData(list, result, i, 1);
                    parseData(list, result, i, 2);
                }
            }
        }
        // The difference between these two counts equals the number of header entries added.
        LogUtils.e("解析前：" + list.size());
        LogUtils.e("解析后：" + result.size());
        return result;
    }

    /**
     * Builds a new ResultBean for each entry instead of reusing the item at index i, so an item's
     * header and card are separate objects that differ only in itemType. is_collect is stored
     * through String.valueOf.
     */
    private void parseData(List<CollectionItemBean.ResultBean> list, List<CollectionItemBean.ResultBean> result, int i, int itemType) {

        CollectionItemBean.ResultBean resultBean = new CollectionItemBean.ResultBean();
        resultBean.setItemType(itemType);
        resultBean.setMin_picture(list.get(i).getMin_picture());
        resultBean.setVip_backup(list.get(i).getVip_backup());
        resultBean.setChannel(list.get(i).getChannel());
        resultBean.setColumn(list.get(i).getColumn());
        resultBean.setColumn_name(list.get(i).getColumn_name());
        resultBean.setFav_time(list.get(i).getFav_time());
        resultBean.setFav_type(list.get(i).getFav_type());
        resultBean.setIs_collect(String.valueOf(list.get(i).getIs_collect()));
        resultBean.setPublish_time(list.get(i).getPublish_time());
        resultBean.setShare_url(list.get(i).getShare_url());
        resultBean.setShow_time(list.get(i).getShow_time());
        resultBean.setSubcolumn(list.get(i).getSubcolumn());
        resultBean.setSubject_id(list.get(i).getSubject_id());
        resultBean.setTitle(list.get(i).getTitle());
        resultBean.setTitle_picture(list.get(i).getTitle_picture());
        resultBean.setView_type(list.get(i).getView_type());
        resultBean.setPicture_id(list.get(i).getPicture_id());
        resultBean.setFavorites_id(list.get(i).getFavorites_id());
        resultBean.setSubsidiary(list.get(i).getSubsidiary());
        resultBean.setRecommend(list.get(i).getRecommend());
        resultBean.setFashion_detail_url(list.get(i).getFashion_detail_url());
        resultBean.setFotoplace_id(list.get(i).getFotoplace_id());
        result.add(resultBean);

    }


}
