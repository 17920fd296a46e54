/*
 * Drives a detail screen with a tabbed top section and a paged lower list, for a shoes or
 * non-shoes catalogue chosen per call by isShoes. loadData fetches the top section, and onSuccess
 * rebuilds dataList and a matching tabList. postCollection sends a collect or uncollect request
 * tagged 400 or 500, which is also answered by this presenter's callbacks. loadDetailData fetches
 * the lower list through its own anonymous listener, keeps the rows in dtList and caches responses
 * by mid in mBotMap, so tags 600 and 700 can be served without a request.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.PjDetailContract;
import com.talravel.app.android._view.information.detail.PjDetailActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.PjDetailBean;
import com.talravel.app.android.entity.PjDetailTabBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Call;

public class PjDetailPresenter extends BasePresenter<PjDetailActivity> implements PjDetailContract.Presenter, StringCallBackListener<BaseResponse> {

    /**
     * Holds the top-section items from the last tag 100 response. The view is handed this same
     * list object, which is cleared and refilled in place.
     */
    private List<PjDetailBean.ResultBean> dataList = new ArrayList<>();
    /**
     * Holds the rows of the lower list shown by setBotAdapter. Tag 800 appends to it, while 600,
     * 700 and cache hits leave it holding a single response's rows.
     */
    private List<DtDetailBean.ResultBean> dtList = new ArrayList<>();
    /**
     * Holds one tab per dataList item, in the same order and titled from that item, with only
     * index 0 checked.
     */
    private List<PjDetailTabBean> tabList = new ArrayList<>();

    /**
     * Lower-list responses keyed by mid, stored only when their result is non-empty. Only 600 and
     * 700 read or write it, so pages appended by 800 are never cached.
     */
    private Map<String,DtDetailBean> mBotMap = new HashMap<>();

    public PjDetailPresenter(PjDetailActivity view) {
        super(view);
    }


    @Override
    public void loadData(int tag, String _Tag, String channel, String column, String subcolumn, String subject_id, boolean isShoes) {

        // channel and column are always sent, and subcolumn only when non-empty. all is 1 here,
        // while loadDetailData sends 0.
        Params params = Params.createParams();
        params.add("channel", channel);
        params.add("column", column);
        if (!TextUtils.isEmpty(subcolumn)) {
            params.add("subcolumn", subcolumn);
        }
        params.add("all", "1");
        Call<String> call = null;

        ApiService api = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        // The subject id is sent under subject_id for the shoes endpoint and under tid otherwise,
        // and is left out when empty.
        if (isShoes) {
            if (!TextUtils.isEmpty(subject_id)) {
                params.add("subject_id", subject_id);
            }
           call = api.getPjDetailShoesData(params.getParams());
        } else {
            if (!TextUtils.isEmpty(subject_id)) {
                params.add("tid", subject_id);
            }
            call = api.getPjDetailData(params.getParams());
        }
        // The caller's tag comes back to this presenter's onSuccess or error callbacks.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, _Tag, this);
    }



    /*
   * 下部分数据
   * */
    @Override
    public void loadDetailData(int tag, String _Tag, int pager, String channel, String column, String subcolumn, String subject_id, String mid, boolean isShoes) {
        // For 600 and 700, a cached response for this mid skips the request: dtList is replaced
        // with the cached rows and the view is updated at once. The cache key is mid even when mid
        // is empty and therefore not sent.
        if (tag == 600 || tag == 700) {
            DtDetailBean cacheDetail = mBotMap.get(mid);
            if (cacheDetail != null) {
                if(cacheDetail.result != null && cacheDetail.result.size() > 0){
                    dtList.clear();
                    dtList.addAll(cacheDetail.result);
                }

                if (getView() != null) {
                    getView().setBotView(cacheDetail);
                    getView().setBotAdapter(dtList);
                }
                return;
            }
        }
        // On a cache miss, or for any other tag such as 800, the request is built from scratch
        // with all=0 and the page number as p.
        Params params = Params.createParams();
        params.add("channel", channel);
        params.add("column", column);
        if (!TextUtils.isEmpty(subcolumn)) {
            params.add("subcolumn", subcolumn);
        }
        if (!TextUtils.isEmpty(subject_id)) {
            params.add("tid", subject_id);
        }

        if (!TextUtils.isEmpty(mid)) {
            params.add("mid", mid);
        }

        params.add("all", "0");
        params.add("p", pager + "");


        ApiService api = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<String> call = null;
        if (isShoes) {
            if (!TextUtils.isEmpty(subject_id)) {
                params.add("subject_id", subject_id);
            }
            if (!TextUtils.isEmpty(mid)) {
                params.add("mid", mid);
            }
            call = api.getDtDetailShoesData(params.getParams());
        } else {
            if (!TextUtils.isEmpty(subject_id)) {
                params.add("tid", subject_id);
            }
            if (!TextUtils.isEmpty(mid)) {
                params.add("mid", mid);
            }
            call = api.getDtDetailData(params.getParams());
        }
        // A dedicated listener handles the lower-list tags, so these responses never reach the
        // presenter's own onSuccess. It captures mid as the cache key.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, _Tag, new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data, String json) {
                DtDetailBean dto;
                switch (data.getTag()) {
                    // For 600, the rows are appended and shown, then execution falls into 700,
                    // which clears dtList, parses the same JSON again and shows it. So after 600,
                    // dtList holds only this response's rows.
                    case 600:
                        dto = new Gson().fromJson(json, DtDetailBean.class);
                        if(dto.result != null && dto.result.size() > 0){
                            dtList.addAll(dto.result);
                            mBotMap.put(mid,dto);
                        }
                        if (getView() != null) {
                            getView().setBotView(dto);
                            getView().setBotAdapter(dtList);
                        }
                        //继续执行700的处理
                    case 700:
                        dtList.clear();
                        dto = new Gson().fromJson(json, DtDetailBean.class);
                        // An empty result still reaches the view as dto but is not cached, so the
                        // next 600 or 700 for this mid goes to the network again.
                        if(dto.result != null && dto.result.size() > 0){
                            dtList.addAll(dto.result);
                            mBotMap.put(mid,dto);
                        }
                        if (getView() != null) {
                            getView().setBotView(dto);
                            getView().setBotAdapter(dtList);
                        }
                        break;
                    // Appends the next page to dtList without caching it, and notifies the view
                    // through setBotMoreData instead of setBotView.
                    case 800:
                        dto = new Gson().fromJson(json, DtDetailBean.class);
                        if(dto.result != null && dto.result.size() > 0){
                            dtList.addAll(dto.result);
                        }
                        if (getView() != null) {
                            getView().setBotMoreData();
                            getView().setBotAdapter(dtList);
                        }
                        break;

                }
            }

            @Override
            public void onNetError(int tag, String msg) {
                // Only a failed 700 empties the lower list. For 600 and 800 the rows already shown
                // stay, and every failure is then forwarded with its tag.
                if (tag == 700) {
                    dtList.clear();
                    if (getView() != null) {
                        getView().setBotAdapter(dtList);
                    }
                }
                if (getView() != null) {
                    getView().onNetError(tag);
                }
            }

            @Override
            public void onServerError(int code, String msg) {
                // Server errors follow the same policy, with the tag arriving as code.
                if (code == 700) {
                    dtList.clear();
                    if (getView() != null) {
                        getView().setBotAdapter(dtList);
                    }
                }

                if (getView() != null) {
                    getView().onServerError(code);
                }
            }
        });
    }

    /**
     * tid is sent as id and mid as type. isCollect picks tag 400 (collect) or 500 (uncollect), and
     * shoes requests also carry channel, column and an optional subcolumn.
     */
    @Override
    public void postCollection(String tid, String mid, boolean isCollect, boolean isShoes, String channel, String column, String subcolumn) {
        Params params = Params.createParams();
        params.add("id", tid);
        params.add("type", mid);
        ApiService api = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        Call<String> call = null;
        int tag = 0;
        if (isCollect) {
            tag = 400;
            if (isShoes) {
                params.add("channel", channel);
                params.add("column", column);
                if (!TextUtils.isEmpty(subcolumn)) {
                    params.add("subcolumn", subcolumn);
                }
                call = api.postShoesCollection(params.getParams());
            } else {
                call = api.postClothesCollection(params.getParams());
            }

        } else {
            tag = 500;
            if (isShoes) {
                params.add("channel", channel);
                params.add("column", column);
                if (!TextUtils.isEmpty(subcolumn)) {
                    params.add("subcolumn", subcolumn);
                }
                call = api.postShoesUnCollection(params.getParams());
            } else {
                call = api.postClothesUnCollection(params.getParams());
            }
        }

        // "-1" is passed where the other requests pass the caller's _Tag. The answer returns to
        // this presenter's onSuccess as tag 400 or 500.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, "-1", this);
    }


    @Override
    public void onSuccess(BaseResponse data, String json) {
        // Of loadData's tags only 100 is handled here, along with postCollection's 400 and 500.
        // Any other tag is ignored.
        switch (data.getTag()) {
            case 100:
                // Both lists are cleared before parsing, so an empty result leaves the view with
                // empty lists while it still receives dto.
                dataList.clear();
                tabList.clear();
                PjDetailBean dto = new Gson().fromJson(json, PjDetailBean.class);
                if (dto.result != null && dto.result.size() > 0) {
                    dataList.addAll(dto.result);
                    for (int i = 0; i < dto.result.size(); i++) {
                        PjDetailTabBean pdto = new PjDetailTabBean();
                        // Example: three results give three tabs with isCheck true, false, false,
                        // each titled from its result.
                        if (i == 0) {
                            pdto.isCheck = true;
                        } else {
                            pdto.isCheck = false;
                        }
                        pdto.title = dto.result.get(i).title;
                        tabList.add(pdto);
                    }

                }
                if (getView() != null) {
                    getView().setViewData(dto);
                    getView().setViewPagertAdapter(dataList);
                    getView().setTabAdapter(tabList);
                }
                break;
            case 400:
                if (getView() != null) {
                    ToastUtils.showShort("收藏成功");
                    // setPopupWindowData receives 1 after collecting and 0 after uncollecting, and
                    // the toast shows only while the view exists.
                    getView().setPopupWindowData(1);
                }

                break;
            case 500:
                if (getView() != null) {
                    ToastUtils.showShort("取消收藏成功");
                    getView().setPopupWindowData(0);
                }
                break;
        }
    }

    @Override
    public void onNetError(int tag, String msg) {
        // Only tag 100 shows the network message, and tag 700 empties the lower list. Every error
        // is then forwarded to the view.
        switch (tag) {
            case 100:
                ToastUtils.showShort(msg);
                break;

            case 700:
                dtList.clear();
                if (getView() != null) {
                    getView().setBotAdapter(dtList);
                }
                break;
        }
        if (getView() != null) {
            getView().onNetError(tag);
        }
    }

    @Override
    public void onServerError(int tag, String msg) {
        // Server messages are shown for 100 and 400 but not for 500. The view still receives every
        // tag.
        switch (tag) {
            case 100:
            case 400:
                ToastUtils.showShort(msg);
                break;
            case 700:
                dtList.clear();
                if (getView() != null) {
                    getView().setBotAdapter(dtList);
                }
                break;
        }
        if (getView() != null) {
            getView().onServerError(tag);
        }
    }


}
