/*
 * Loads search results for the fragment and rebuilds the lists it shows. loadData picks one of two
 * request paths. The clothes path builds a JSON body and posts it through ProxyRetrefit, and the
 * reply reaches onSuccess(BaseResponse, String), which hands the view a ready list. The other path
 * sends form params through HttpModel, and onSuccess(SearchBean) merges the result into dataList,
 * labelList and mPicturesList before passing them to the view. The isNewVersion flag remembers
 * which path ran last, so the view's adapter is swapped only when the path changes. Every success
 * and error callback ends the view's refresh state.
 */
package com.talravel.app.android._av7._presenter;

import android.content.Context;
import android.text.TextUtils;

import com.talravel.app.android._av7._view.find.SearchResultInfoFragment;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android._av7.domain.ReqParams;
import com.talravel.app.android._contract.SearchResultContract;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.SearchBean;
import com.talravel.app.android.entity.SearchMultipleBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * Search-result presenter with two request paths. Clothes posts JSON through ProxyRetrefit, and
 * the reply comes back via onSuccess(BaseResponse, String). Shoes/bags sends form params through
 * HttpModel, and the reply comes back via onSuccess(SearchBean).
 */
public class FindInfoSearchResultPresenter extends BasePresenter<SearchResultInfoFragment>
      implements SearchResultContract.Presenter, CallBackListener<SearchBean>, StringCallBackListener<BaseResponse> {
 private Context mContext;

 private ArrayList<SearchMultipleBean> dataList = new ArrayList<>();    // 存放展示给用户的完整列表数据
 private ArrayList<String> labelList = new ArrayList<>();    // 存放推荐标签数据
 private ArrayList<SearchBean.ResultBean.PicturesBean> mPicturesList = new ArrayList<>();    // 用于存放底部列表相同数据
 private boolean isNewVersion = false; // 标记区  默认为false 鞋包   true     服装

 /**
  * Total count from the last SearchBean result that had a result; onError passes whatever value
  * was last stored, which is null before any success.
  */
 private String count;
 /**
  * Running number given to pictures whose power is 1. It is reset to 0 on tags 100 and 200 and
  * kept across tag 300, so numbering carries on over appended pages.
  */
 private int powerIndex = 0;


 public FindInfoSearchResultPresenter(Context context, SearchResultInfoFragment view) {
  super(view);
  mContext = context;
 }

 @Override
 public void loadData(int page, boolean isRefresh, int requestType, String isRecommend, boolean isFirstPage,

                      String channel, String column, String q, String fileData, String isDataOver,
                      String data_link_num, String remove, boolean isClothes,boolean isImgSearch) {

  if (isClothes) {

   PrintUtilsJava.pringtLog("FindInfoSearchResultPresenter----->服装");

   // Coming from the form path switches the view to the new adapter once; for example, two clothes
   // searches in a row reset the adapter only on the first.
   if(!isNewVersion){
    getView().resetNewAdapter();
   }
   isNewVersion = true;

   ReqParams reqParams=new ReqParams();
   reqParams.controller = "ListData7D2";
   reqParams.func = "getList";
   reqParams.setParams(new ReqParams.Params());
   reqParams.getParams().channel = channel;
   reqParams.getParams().data_type = "3";
   reqParams.getParams().p = page+"";
   // Both column and column_list are fixed at "0" on this path, and the column argument is not
   // sent.
   reqParams.getParams().column = "0";
   ArrayList<String> columnLists=new ArrayList<>();
   columnLists.add("0");
   reqParams.getParams().column_list = columnLists;
   reqParams.getParams().need_all_picture = "1";
   reqParams.getParams().page_size = "20";
   reqParams.getParams().key_words = q;
   RequestBody requestBodyLogin;
   String  jsonData=new Gson().toJson(reqParams);
   requestBodyLogin=RequestBody.create(MediaType.parse("application/json; charset=utf-8"),jsonData);
   Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfoMationV7Base(requestBodyLogin);
   // load is "-1" when refreshing and "1" otherwise; it goes to ProxyRetrefit with requestType and
   // this as the callback.
   String load = "";
   if (isRefresh) {
    load = "-1";
   } else {
    load = "1";
   }
   ProxyRetrefit.getInstance().postParams(mContext, call,InfomationImageListBean.class, requestType, load,this);
  } else {
   PrintUtilsJava.pringtLog("FindInfoSearchResultPresenter----->鞋包");

   // Coming from the clothes path swaps the view back to the old adapter before the form request
   // runs.
   if(isNewVersion){
    getView().resetOldAdapter();
   }
   isNewVersion = false;
   Params params = Params.createParams();
   params.add("p", page + "");
   params.add("page_size", "20");
   // Logged-out users get an empty mobile field added; logged-in users send no mobile field.
   if (!AppManager.getInstance().getUserInfo().isLogin()) {
    params.add("mobile", "");
   }
   params.add("q", q);
   params.add("channel", channel);
   params.add("is_recommend", isRecommend);
   params.add("column", column);

   // The continuation fields is_data_over, data_link_num and remove are sent only after the first
   // page.
   if (!isFirstPage) {
    params.add("is_data_over", isDataOver);
    params.add("data_link_num", data_link_num);
    params.add("remove", remove);
   }

   if (isImgSearch) {//判断是否是图片搜索
    params.add("fileData", fileData);
    if (isClothes) {//判断是否是服装图片搜索
     Call<SearchBean> call = RetrofitFactory.getInstance().getSearchClothesPictureData(params.getParams());
     new HttpModel<SearchBean>(this, mContext, call).doRequest(requestType, isRefresh, this);

    } else {
     Call<SearchBean> call = RetrofitFactory.getInstance().getSearchShoesPictureData(params.getParams());
     new HttpModel<SearchBean>(this, mContext, call).doRequest(requestType, isRefresh, this);
    }
   } else {
    if (isClothes) {
     Call<SearchBean> call = RetrofitFactory.getInstance().getSearchClothesData(params.getParams());
     new HttpModel<SearchBean>(this, mContext, call).doRequest(requestType, isRefresh, this);

    } else {
     Call<SearchBean> call = RetrofitFactory.getInstance().getSearchShoesData(params.getParams());
     new HttpModel<SearchBean>(this, mContext, call).doRequest(requestType, isRefresh, this);
    }
   }
  }
 }


 @Override
 public void onSuccess(SearchBean bean) {
  // The view gets the raw bean before the tag decides how the lists are updated.
  getView().setParamsData(bean);
  // Tag 100 appends to the kept lists as a refresh. Tag 200 clears all three lists first. Tag 300
  // appends without a label row and tells the view it is not a refresh. Any other tag only ends
  // the refresh.
  switch (bean.getTag()) {
   case 100:
    powerIndex = 0;
    setData(bean, true);
    getView().setAdapter(dataList, mPicturesList, true, count, bean.getIs_power());
    break;
   case 200:
    powerIndex = 0;
    dataList.clear();
    labelList.clear();
    mPicturesList.clear();
    setData(bean, true);
    getView().setAdapter(dataList, mPicturesList, true, count, bean.getIs_power());
    break;
   case 300:
    setData(bean, false);
    getView().setAdapter(dataList, mPicturesList, false, count, bean.getIs_power());
    break;
   default:
    break;
  }
  getView().finishRefresh();
 }

 /**
  * 数据进行重新整理
  */
 private void setData(SearchBean bean, boolean isRefresh) {

  // A null bean or null result leaves the lists and count untouched.
  if (bean != null && bean.getResult() != null) {
   SearchBean.ResultBean result = bean.getResult();
   count = result.count;
   // Labels are added only on refresh calls with a non-empty recommend list, and the label row
   // goes in ahead of this page's picture rows.
   if (isRefresh) {
    if (result.getRecommend() != null && result.getRecommend().size() > 0) {
     setLabelData(bean.getResult().getRecommend());
     dataList.add(new SearchMultipleBean(SearchMultipleBean.TEXT, labelList)); // 标签条目
    }
   }
   if (result.getPictures() != null && result.getPictures().size() > 0) {
    List<SearchBean.ResultBean.PicturesBean> picturesBeans = result.getPictures();
    for (int i = 0; i < picturesBeans.size(); i++) {
     // Pictures with an empty id are skipped in both lists, so mPicturesList holds the same
     // pictures as the IMG rows of dataList, in the same order.
     if (!TextUtils.isEmpty(picturesBeans.get(i).getPicture_id())) { //  有些为空的数据，过滤掉
      SearchBean.ResultBean.PicturesBean picturesBean = picturesBeans.get(i);
      // Example: a page whose powers are 1, 0, 1, starting at powerIndex 0, numbers the first and
      // third pictures 0 and 1 and leaves powerIndex at 2.
      if(picturesBean.getPower() == 1){
       picturesBean.setPowerIndex(powerIndex);  // 设置powerIndex
       powerIndex++;
      }
      dataList.add(new SearchMultipleBean(SearchMultipleBean.IMG, picturesBean)); // 图片条目
      mPicturesList.add(picturesBean);
     }
    }
   }
  }
 }

 @Override
 public void onError(ErrorBean bean) {

  // Only a tag 100 error empties the lists and shows an empty adapter, with the last count and an
  // empty power value; other tags keep the current rows.
  if (bean.getTag() == 100) {
   dataList.clear();
   labelList.clear();
   mPicturesList.clear();
   getView().setAdapter(dataList, mPicturesList, true, count,"");
  }
  getView().finishRefresh();
 }

 /**
  * Appends non-null labels until labelList holds 20. The list is not cleared here, so on tag 100
  * new labels join those already kept under the same cap. Example: with 15 kept and 8 new non-null
  * labels, only the first 5 new ones are added.
  */
 public void setLabelData(List<String> infoLabels) {
  for (int i = 0; i < infoLabels.size(); i++) {
   if (labelList.size() < 20 && infoLabels.get(i)!=null) {
    labelList.add(infoLabels.get(i));
   }
  }
 }

 @Override
 public void onSuccess(BaseResponse baseResponse, String json) {
  // The refresh ends before the tag check, so it also ends when the list is empty or the tag is
  // unknown.
  getView().finishRefresh();
  InfomationImageListBean body;
  switch (baseResponse.getTag()) {
   case 100:
    // The cast relies on the reply having been parsed as InfomationImageListBean, the class handed
    // to ProxyRetrefit in loadData.
    body = (InfomationImageListBean) baseResponse;
    if (body != null && body.getResult() != null && body.getResult().getList() != null) {
     // An empty or missing list leaves the view unchanged. Tags 100 and 200 pass false to the
     // view, while 300 passes true.
     if (body.getResult().getList().size() > 0) {
      getView().setNewInfomationAdapter(body.getResult().getList(), false);
     }
    }
    break;
   case 200:
    body = (InfomationImageListBean) baseResponse;
    if (body != null && body.getResult() != null && body.getResult().getList() != null) {
     if (body.getResult().getList().size() > 0) {
      getView().setNewInfomationAdapter(body.getResult().getList(), false);
     }
    }
    break;
   case 300:
    body = (InfomationImageListBean) baseResponse;
    if (body != null && body.getResult() != null && body.getResult().getList() != null) {
     if (body.getResult().getList().size() > 0) {
      getView().setNewInfomationAdapter(body.getResult().getList(), true);
     }
    }
    break;
   default:
    break;
  }

 }

 /**
  * A network error shows a toast and ends the refresh, leaving list data as it was. Because of the
  * "" + message form, a null message shows as the text null.
  */
 @Override
 public void onNetError(int code, String message) {
  // The toast shows the message, not the code.
  ToastUtils.showShort(""+message);
  getView().finishRefresh();
 }

 /**
  * Server errors are handled like network errors: the message is toasted and the refresh ends.
  */
 @Override
 public void onServerError(int code, String message) {
  ToastUtils.showShort(""+message);
  getView().finishRefresh();
 }

}
