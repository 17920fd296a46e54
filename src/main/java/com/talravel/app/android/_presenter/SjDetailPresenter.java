/*
 * Fetches paged detail rows and adds or removes favourites, with every response routed through
 * ProxyRetrefit back to this presenter. onSuccess branches on the response tag: 100 and 300 append
 * parsed rows, 200 replaces them, and 400 and 500 confirm adding or removing a favourite. The row
 * list is held here and handed whole to setAdapter, with true after a first load or refresh and
 * false after load-more. Both error callbacks show a toast and end the refresh state.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.SjDetailContract;
import com.talravel.app.android._view.information.detail.SjDetailActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.SjDetailBean;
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

public class SjDetailPresenter extends BasePresenter<SjDetailActivity> implements SjDetailContract.Presenter,StringCallBackListener<BaseResponse> {
	/**
	 * Rows across pages; only the tag 200 branch clears it.
	 */
	private List<SjDetailBean.ResultBean> dataList = new ArrayList<>();
	public SjDetailPresenter(SjDetailActivity view) {
		super(view);
	}
	
	@Override
	public void loadData(int currentPageIndex, String requestKey, int requestTag, String channel, String rcmd, String column,String sid) {
		Params params = Params.createParams();
		params.add("channel", channel);
		params.add("column", rcmd);
		if (!TextUtils.isEmpty(sid)) params.add("tid", sid);
		if (!TextUtils.isEmpty(column)) params.add("subcolumn", column);
		params.add("all","1");
		params.add("p", ""+currentPageIndex);
		Call<String> sjDetailData = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getSjDetailData(params.getParams());
		ProxyRetrefit.getInstance().postParams(getContext(),sjDetailData, BaseResponse.class,requestTag,requestKey,this);
	}
	
	@Override
	public void postCollection(String favoritesId, String fav_type, boolean isAdd) {
		Params params = Params.createParams();
		params.add("id", favoritesId);
		params.add("type", fav_type);
		ApiService apiService = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
		Call<String> call;
		int requestTag;
		// Tag 400 for adding and tag 500 for removing select the matching onSuccess branches. They
		// pass 1 or 0 to setPopupWindowData.
		if (isAdd){
			requestTag = 400;
			call = apiService.postClothesCollection(params.getParams());
		}else {
			requestTag = 500;
			call = apiService.postClothesUnCollection(params.getParams());
		}
		// Both favourite calls use the fixed request key "-1".
		ProxyRetrefit.getInstance().postParams(getContext(),call, BaseResponse.class,requestTag,"-1",this);
	}
	
	@Override
	public void onSuccess(BaseResponse response,String resultJson) {
		switch (response.getTag()) {
			case 100:
					SjDetailBean initData = new Gson().fromJson(resultJson, SjDetailBean.class);
					if (initData.result != null && initData.result.size() > 0) {
						dataList.addAll(initData.result);
					}
					if (getView() != null) {
						// setViewData gets the whole parsed bean, while setAdapter gets the
						// accumulated list.
						getView().setViewData(initData);
						getView().setAdapter(dataList,true);
					}
				break;
			case 200:
					dataList.clear();
					SjDetailBean refreshData = new Gson().fromJson(resultJson, SjDetailBean.class);
					if (refreshData.result != null && refreshData.result.size() > 0) {
						dataList.addAll(refreshData.result);
					}
					if (getView() != null) {
						getView().setViewData(refreshData);
						getView().setAdapter(dataList,true);
						getView().finishRefresh(true, false);
					}
				break;
			case 300:
					SjDetailBean moreData = new Gson().fromJson(resultJson, SjDetailBean.class);
					if (moreData.result != null && moreData.result.size() > 0) {
						dataList.addAll(moreData.result);
					}
					if (getView() != null) {
						getView().setAdapter(dataList,false);
						// Load-more ends with (false, true) and refresh with (true, false); both
						// error paths pass (true, true).
						getView().finishRefresh(false, true);
					}
				break;
			case 400:
				if (getView() != null) {
					ToastUtils.showShort("收藏成功");
					getView().setPopupWindowData(1);
				}
				break;
			case 500:
				if (getView() != null) {
					ToastUtils.showShort("取消收藏成功");
					getView().setPopupWindowData(0);
				}
				break;
				default:
					break;
		}
	}
	
	@Override
	public void onNetError(int tag, String errorMsg) {
		ToastUtils.showShort(errorMsg);
		if ( getView() != null ) {
			getView().onNetError(tag);
			getView().finishRefresh(true, true);
		}
		
	}
	
	@Override
	public void onServerError(int tag, String errorMsg) {
		ToastUtils.showShort(errorMsg);
		if ( getView() != null ) {
			getView().onServerError(tag);
			getView().finishRefresh(true, true);
		}
	}
}
