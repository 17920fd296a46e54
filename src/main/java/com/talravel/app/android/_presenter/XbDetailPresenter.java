/*
 * Sends a detail-list request and a collect/uncollect request through ProxyRetrefit, with this
 * presenter as the callback, and turns each response into view updates according to its tag.
 * dataList and labelList persist across responses: tags 600 and 200 clear them before refilling,
 * while 100 and 300 append to what is already there, so pages add up until the next clearing tag.
 * Every view call is guarded by a getView() null check, so a response that arrives after the view
 * is gone only changes the lists.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.XbDetailContract;
import com.talravel.app.android._view.information.detail.XbDetailActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.XbDetailBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class XbDetailPresenter extends BasePresenter<XbDetailActivity> implements XbDetailContract.Presenter, StringCallBackListener<BaseResponse> {
    /**
     * Pictures collected across responses. The same list instance is passed to setAdapter each
     * time.
     */
    private List<XbDetailBean.ResultBean.PicturesInfoBean> dataList = new ArrayList<>();
    /**
     * Labels from subject_info. Tag 300 never adds to this list, so it keeps the labels from the
     * last 600, 200 or 100 response.
     */
    private List<String> labelList = new ArrayList<>();

    public XbDetailPresenter(XbDetailActivity context) {
        super(context);
    }

    @Override
    public void loadData(int pageStart, String url, int tag, String channel, String column, String sort_column,
                         String subject_id, String condition, String brand_id, List<String> keyList, List<String> valueList) {
        // The tag is not sent as a parameter. It only travels with the call, so onSuccess can pick
        // how to handle the reply.
        Params params = Params.createParams();
        params.add("channel", channel);
        params.add("column", column);
        // "-2" is treated like an empty value. For example, sort_column "-2" sends no
        // Columnfilter, while "5" sends Columnfilter=5.
        if (!TextUtils.isEmpty(sort_column) &&
                !TextUtils.equals(sort_column, "-2")) {
            params.add("Columnfilter", sort_column);
        }
        params.add("type", condition);
        if (!TextUtils.isEmpty(subject_id)) {
            params.add("subject_id", subject_id);
        }
        if (!TextUtils.isEmpty(brand_id)) {
            params.add("brand_id", brand_id);
        }
        // The page number is sent as text. For example, pageStart 3 becomes p=3.
        params.add("p", "" + pageStart);
        // Extra filters are paired by index. If valueList is shorter, get throws at the first
        // missing index, and the catch keeps only the pairs added before it. If keyList is
        // shorter, the extra values are ignored.
        if (keyList != null && valueList != null) {
            try {
                for (int i = 0; i < keyList.size(); i++) {
                    params.add(keyList.get(i), valueList.get(i));
                }
            } catch (Exception e) {//异常原因为了防止keylist的大小永远不会等于valueList的大小
            }
        }

        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                .getShoesDetailData(params.getParams());
        // The caller's url and tag go to ProxyRetrefit along with this listener, which receives
        // the result in one of the three callbacks below.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, url, this);
    }

    @Override
    public void postShoesCollection(int tag, String channel, String shoesId, String collectionId, int type, boolean isCollected) {
        Params params = Params.createParams();
        params.add("channel", channel);
        // shoesId is sent under the "column" key and collectionId under "id".
        params.add("column", shoesId);
        params.add("id", collectionId);
        params.add("type", "" + type);
        Call<String> call;
        ApiService apiService = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
        // true selects postShoesCollection and false selects postShoesUnCollection. Both requests
        // carry the same parameters.
        if (isCollected) {
            call = apiService.postShoesCollection(params.getParams());
        } else {
            call = apiService.postShoesUnCollection(params.getParams());
        }
        // "-1" is passed in the url position, where loadData passes the caller's url.
        ProxyRetrefit.getInstance().postParams(getContext(), call, BaseResponse.class, tag, "-1", this);
    }

    @Override
    public void onSuccess(BaseResponse model, String json) {
        if (getView() != null) {
            // Runs for every successful tag, including 400 and 500, so the data container is shown
            // again after an earlier 600 error hid it.
            getView().showDataContainer(true);
        }
        XbDetailBean XbDetailBean;
        // 600 and 200 replace the lists, 100 and 300 append to them, and 400 and 500 only confirm
        // a collection change.
        switch (model.getTag()) {
            case 600:
                dataList.clear();
                labelList.clear();
                XbDetailBean = new Gson().fromJson(json, XbDetailBean.class);
                // Pictures are copied only when the list is non-empty. An empty page leaves
                // dataList cleared for this tag.
                if (XbDetailBean.result != null && XbDetailBean.result.pictures_info.size() > 0) {
                    dataList.addAll(XbDetailBean.result.pictures_info);
                }
                if (XbDetailBean.result != null && XbDetailBean.result.subject_info.label != null && XbDetailBean.result.subject_info.label.size() > 0) {
                    labelList.addAll(XbDetailBean.result.subject_info.label);
                }
                if (getView() != null) {
                    getView().setViewData(XbDetailBean);
                    // setAdapter runs only when is_power equals 1. Any other value updates the
                    // header data through setViewData but leaves the list unchanged.
                    if (XbDetailBean.result != null && XbDetailBean.result.subject_info.is_power == 1){
                        getView().setAdapter(dataList, labelList, XbDetailBean.result.subject_info.description,true);
                    }
                }
                break;
            case 200:
                dataList.clear();
                labelList.clear();
                XbDetailBean = new Gson().fromJson(json, XbDetailBean.class);
                if (XbDetailBean.result != null && XbDetailBean.result.pictures_info.size() > 0) {
                    dataList.addAll(XbDetailBean.result.pictures_info);
                }
                if (XbDetailBean.result != null && XbDetailBean.result.subject_info.label != null && XbDetailBean.result.subject_info.label.size() > 0) {
                    labelList.addAll(XbDetailBean.result.subject_info.label);
                }

                if (getView() != null) {
                    getView().setViewData(XbDetailBean);
                    if (XbDetailBean.result != null && XbDetailBean.result.subject_info.is_power == 1){
                        getView().setAdapter(dataList, labelList, XbDetailBean.result.subject_info.description,true);
                    }
                    // The arguments (true, false) here, against (false, true) under tag 300, tell
                    // the view which of the two loading states to end.
                    getView().finishRefresh(true, false);
                }
                break;
            case 100:
                XbDetailBean = new Gson().fromJson(json, XbDetailBean.class);
                if (XbDetailBean.result != null && XbDetailBean.result.pictures_info.size() > 0) {
                    dataList.addAll(XbDetailBean.result.pictures_info);
                }
                if (XbDetailBean.result != null && XbDetailBean.result.subject_info.label != null && XbDetailBean.result.subject_info.label.size() > 0) {
                    labelList.addAll(XbDetailBean.result.subject_info.label);
                }

                if (getView() != null) {
                    getView().setViewData(XbDetailBean);
                    if (XbDetailBean.result != null && XbDetailBean.result.subject_info.is_power == 1){
                        getView().setAdapter(dataList, labelList, XbDetailBean.result.subject_info.description,true);
                    }
                }
                break;
            // Tag 300 skips setViewData and the is_power check, and passes false as the last
            // setAdapter argument, which the other list tags pass as true.
            case 300:
                XbDetailBean = new Gson().fromJson(json, XbDetailBean.class);
                if (XbDetailBean.result != null && XbDetailBean.result.pictures_info.size() > 0) {
                    dataList.addAll(XbDetailBean.result.pictures_info);
                }
                if (getView() != null) {
                    if (XbDetailBean.result != null) {
                        getView().setAdapter(dataList, labelList, XbDetailBean.result.subject_info.description,false);
                    }
                    getView().finishRefresh(false, true);
                }
                break;
            case 400:
                if (getView() != null) {
                    // The server message is not shown here. A fixed text is shown, and 1 marks the
                    // item as collected.
                    ToastUtils.showShort("收藏成功");
                    getView().setPopupWindowData(1);
                }
                break;
            case 500:
                if (getView() != null) {
                    ToastUtils.showShort("取消收藏成功");
                    // A fixed text is shown, and 0 marks the item as not collected.
                    getView().setPopupWindowData(0);
                }
                break;
        }
    }

    @Override
    public void onNetError(int tag, String json) {
        // The json text itself is shown as the toast message.
        ToastUtils.showShort(json);
        if (getView() != null) {
            getView().onNetError(tag);
            // Both flags are true, so every failure ends either loading state whichever tag
            // failed.
            getView().finishRefresh(true, true);
            // Only a failed 600 request hides the data container. Other failed tags keep what is
            // already on screen.
            if (tag == 600) {
                getView().showDataContainer(false);
            }
        }

    }

    @Override
    public void onServerError(int tag, String json) {
        // Handled the same way as onNetError, except that the view is told through onServerError.
        ToastUtils.showShort(json);
        if (getView() != null) {
            getView().onServerError(tag);
            getView().finishRefresh(true, true);
            if (tag == 600) {
                getView().showDataContainer(false);
            }
        }
    }

}
