/*
 * Loads hot-search terms and keyword suggestions for the search screen. Hot terms go through
 * ProxyRetrefit, which hands the raw JSON and a BaseResponse to onSuccess; there the JSON is
 * parsed as HotSearchBean and merged into a list the presenter owns, by tag. Suggestions bypass
 * the proxy: the call is enqueued directly, the bare array body is wrapped in an object before
 * Gson parses it, and the view gets the bean with the request tag and key echoed back.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.SearchContract;
import com.talravel.app.android._view.mine.search.SearchActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.HotSearchBean;
import com.talravel.app.android.entity.SearchMatchKeyBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchPresenter extends BasePresenter<SearchActivity> implements SearchContract.Presenter,StringCallBackListener<BaseResponse> {
	
	/**
	 * Hot-search rows kept across responses. Tag 100 appends to them and tag 200 replaces them.
	 */
	private List<HotSearchBean.ResultBean> dataList = new ArrayList<>();
	
	public SearchPresenter(SearchActivity view) {
		super(view);
	}
	
	@Override
	public void loadData(String requestKey, int requestTag,boolean isShowLoading, String appId) {
		Params params = Params.createParams();
		params.add("app_id", appId);
		Call<String> hotSearchData = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getHotSearchData(params.getParams());
		ProxyRetrefit.getInstance().postParams(getContext(),hotSearchData, BaseResponse.class,requestTag,requestKey,this);
	}
	
	@Override
	public void getSearchMatchData(boolean isShow,String key,final int reqTag) {
		// A fixed app id is sent here, independent of the appId passed to loadData.
		String app_id = "2085";
		ApiService apiService = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class);
		// Declared as a raw Call so that either service method can be assigned to it; the callback
		// below is typed Callback<String>.
		Call call;
		if (isShow) {
			call = apiService.getClothesSearchMatchKey(app_id, key);
		}else {
			call = apiService.getShoesSearchMatchKey(app_id, key);
		}
		call.enqueue(new Callback<String>() {
			@Override
			public void onResponse(Call<String> call, Response<String> response) {
				try {
					String org_response = response.body();
					LogUtils.e("org_response:"+org_response);
					SearchMatchKeyBean searchMatchKeyBean;
					// A null body or a literal empty array both give an empty SearchMatchKeyBean
					// instead of being parsed.
					if (org_response == null || org_response.equals("[]")) {
						searchMatchKeyBean = new SearchMatchKeyBean();
					}else {
						// Wraps the bare array in an object with a result field so Gson can map it
						// onto SearchMatchKeyBean, e.g. ["a","b"] becomes {"result":["a","b"]}.
						String replace_response = org_response.replace("[", "{\"result\":[") + "}";
						LogUtils.e("replace_response:"+replace_response);
						searchMatchKeyBean = new Gson().fromJson(replace_response, SearchMatchKeyBean.class);
					}
					getView().setSearchMatchKeyView(searchMatchKeyBean,reqTag,key);
				} catch (Exception e) {
					e.printStackTrace();
					if (getView() != null) {
						getView().setSearchMatchKeyView(new SearchMatchKeyBean(),reqTag,key);
					}
				}
			}
			
			@Override
			public void onFailure(Call<String> call, Throwable t) {
			
			}
		});
	}
	
	@Override
	public void onSuccess(BaseResponse response,String resultJson) {
		switch (response.getTag()){
			case 100: // 表示第一次进入列表时的数据，走此方法可以刷新列表
					HotSearchBean initData = new Gson().fromJson(resultJson, HotSearchBean.class);
					if (initData.result != null && initData.result.size() > 0) {
						dataList.addAll(initData.result);
					}
					if (getView() != null) {
						getView().setHotAdapter(dataList);
					}
					break;
			case 200:
					// Cleared before parsing, so a refresh replaces the earlier terms instead of
					// adding to them.
					dataList.clear();
					HotSearchBean refreshData = new Gson().fromJson(resultJson, HotSearchBean.class);
					if (refreshData.result != null && refreshData.result.size() > 0) {
						dataList.addAll(refreshData.result);
					}
					if (getView() != null) {
						getView().setHotAdapter(dataList);
					}
					break;
				default:
					break;
		}
	}

	@Override
	public void onNetError(int code, String message) {

	}

	@Override
	public void onServerError(int code, String message) {

	}
}
