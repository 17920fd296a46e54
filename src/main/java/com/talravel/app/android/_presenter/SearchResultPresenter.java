/*
 * Runs search requests for the search result screen and turns each response into one mixed list of
 * label rows and picture rows for the view. loadData builds the form parameters and picks one of
 * four endpoints from the picture and clothes flags. Answers come back to onSuccess or onError on
 * this presenter. The response tag picks the mode: 100 appends with a label row, 200 clears and
 * rebuilds, and 300 appends pictures only. dataList, labelList, mPicturesList and power_index
 * carry state from page to page, so the order of responses matters.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.SearchResultContract;
import com.talravel.app.android._view.mine.search.SearchResultActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.SearchBean;
import com.talravel.app.android.entity.SearchMultipleBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class SearchResultPresenter extends BasePresenter<SearchResultActivity> implements SearchResultContract.Presenter, CallBackListener<SearchBean> {

    /**
     * Running index given to each picture whose power is 1, counted across pages. Tags 100 and 200
     * reset it to 0 and tag 300 carries it on.
     */
    private int power_index = 0;
    /**
     * Total count from the latest response that had a result; it keeps its old value when the
     * result is null.
     */
    private String count;
    /**
     * Rows the view renders: at most one TEXT row per label-building response, then one IMG row
     * per kept picture.
     */
    private ArrayList<SearchMultipleBean> dataList = new ArrayList<>();
    private ArrayList<String> labelList = new ArrayList<>();
    /**
     * The same pictures as the IMG rows in dataList, in the same order, without the label rows.
     */
    private ArrayList<SearchBean.ResultBean.PicturesBean> mPicturesList = new ArrayList<>();
    public SearchResultPresenter(SearchResultActivity view) {
        super(view);
    }

    @Override
    public void loadData(int pageIndex, boolean showToast, int type, String is_recommend, boolean is_filter, String channel, String column, String keyword, String picBase64, String is_data_over, String data_link_num, String remove, boolean isClothes, boolean isPicture) {
        Params params = Params.createParams();
        // Pages hold 20 items; p is the caller's page number, sent as text.
        params.add("p", pageIndex + "")
                .add("page_size", "20");
        // Requests made while logged out carry an empty mobile field.
        if (!AppManager.getInstance().getUserInfo().isLogin()) {
            params.add("mobile", "");
        }
        params.add("q", keyword)
                .add("channel", channel)
                .add("is_recommend", is_recommend)
                .add("column", column);
        // Filtered searches leave out the three paging-state fields, so is_data_over,
        // data_link_num and remove reach the server only when is_filter is false.
        if (!is_filter) {
            params.add("is_data_over", is_data_over)
                    .add("data_link_num", data_link_num)
                    .add("remove", remove);
        }
        Call<SearchBean> call;
        // isPicture selects the image-search endpoints and adds the Base64 image as fileData.
        // isClothes then chooses clothes or shoes, giving four endpoints that share one parameter
        // set and use this presenter as callback.
        if (isPicture) {
            params.add("fileData", picBase64);
            if (isClothes) {
                call = RetrofitFactory.getInstance()
                        .getSearchClothesPictureData(params.getParams());
                new HttpModel<SearchBean>(this, getContext(), call)
                        .doRequest(type, showToast, SearchResultPresenter.this);
            } else {
                call = RetrofitFactory.getInstance()
                        .getSearchShoesPictureData(params.getParams());
                new HttpModel<SearchBean>(this, getContext(), call)
                        .doRequest(type, showToast, SearchResultPresenter.this);
            }
        } else {
            if (isClothes) {
                call = RetrofitFactory.getInstance()
                        .getSearchClothesData(params.getParams());
                new HttpModel<SearchBean>(this, getContext(), call)
                        .doRequest(type, showToast, SearchResultPresenter.this);
            } else {
                call = RetrofitFactory.getInstance()
                        .getSearchShoesData(params.getParams());
                new HttpModel<SearchBean>(this, getContext(), call)
                        .doRequest(type, showToast, SearchResultPresenter.this);
            }
        }
    }

    @Override
    public void onSuccess(SearchBean bean) {
        // The view gets the raw response before the tag is checked, so it sees it for every tag,
        // including tags no case handles.
        getView().setParamsData(bean);
        switch (bean.getTag()) {
            // Tag 100 appends to the current lists without clearing them, and adds a label row if
            // recommendations exist.
            case 100:
                power_index = 0;
                setData(bean, true);
                getView().setAdapter(dataList, mPicturesList, true, count, bean.getIs_power());
                break;
            // Tag 200 clears all three lists before rebuilding, so the new page replaces
            // everything.
            case 200:
                power_index = 0;
                dataList.clear();
                labelList.clear();
                mPicturesList.clear();
                setData(bean, true);
                getView().setAdapter(dataList, mPicturesList, true, count, bean.getIs_power());
                break;
            // Tag 300 appends pictures only, with no label row, and passes false as the third
            // adapter argument.
            case 300:
                setData(bean, false);
                getView().setAdapter(dataList, mPicturesList, false, count, bean.getIs_power());
                break;
        }
        // Runs after every tag, including unmatched ones.
        getView().finishRefresh();
    }

    /**
     * Shared by all three tags. It changes nothing when the bean or its result is null.
     */
    private void setData(SearchBean bean, boolean isLabBean) {
        if (bean == null) {
            return;
        }
        if (bean.getResult() == null) {
            return;
        }
        SearchBean.ResultBean result = bean.getResult();
        this.count = result.count;
        if (isLabBean) {
            if (result.getRecommend() != null && result.getRecommend().size() > 0) {
                setLabelData(bean.getResult().getRecommend());
                // The TEXT row is given labelList itself, filled just above.
                dataList.add(new SearchMultipleBean(SearchMultipleBean.TEXT, labelList));
            }
        }
        if (result.getPictures() != null && result.getPictures().size() > 0) {
            List<SearchBean.ResultBean.PicturesBean> l = result.getPictures();
            for (int j = 0; j < l.size(); j++) {
                // Pictures with an empty or null picture_id are left out of both lists.
                if (!TextUtils.isEmpty(l.get(j).getPicture_id())) {
                    SearchBean.ResultBean.PicturesBean picturesBean = l.get(j);
                    // Example: on a first page with power pictures at positions 0 and 3, they get
                    // indices 0 and 1. On a following tag-300 page, the first power picture gets
                    // 2.
                    if (picturesBean.getPower() == 1) {
                        picturesBean.setPowerIndex(power_index);
                        power_index += 1;
                    }
                    dataList.add(new SearchMultipleBean(SearchMultipleBean.IMG, picturesBean));
                    mPicturesList.add(picturesBean);
                }
            }
        }

    }

    @Override
    public void onError(ErrorBean bean) {
        // Only tag 100 clears the lists and hands the view empty lists with an empty is_power.
        // Other tags only end the refresh.
        switch (bean.getTag()) {
            case 100:
                dataList.clear();
                labelList.clear();
                mPicturesList.clear();
                getView().setAdapter(dataList, mPicturesList, true, count, "");
                break;
        }
        getView().finishRefresh();
    }

    /**
     * Adds up to four labels to labelList, in random order.
     */
    public void setLabelData(List<String> l) {
        int maxRandom = 4;
        if (l == null) {
            return;
        }
        // Shuffles the caller's list in place, so the recommendation list inside the response is
        // reordered as well.
        Collections.shuffle(l);
        for (int j = 0; j < l.size(); j++) {
            // labelList is not cleared here, so entries already in it count toward the limit of
            // four. With an empty labelList and six labels, the first four non-null shuffled
            // labels are kept.
            if (labelList.size() < maxRandom) {
                if (l.get(j) != null) {
                    labelList.add(l.get(j));
                }
            } else {
                break;
            }
        }
    }

}
