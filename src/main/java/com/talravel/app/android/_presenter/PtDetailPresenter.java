/*
 * Sends a paged query to one of two endpoints through HttpModel and receives the parsed
 * PantoneBean in onSuccess, since the presenter registers itself as the callback. Rows build up in
 * one list that the presenter owns. After each change the whole list is handed to the view, so the
 * view gets the same list object rather than a single page.
 */
package com.talravel.app.android._presenter;

import android.text.TextUtils;

import com.talravel.app.android._contract.PtDetailContract;
import com.talravel.app.android._view.information.detail.PtDetailActivity;
import com.talravel.app.android.base.BasePresenter;
import com.talravel.app.android.entity.ErrorBean;
import com.talravel.app.android.entity.PantoneBean;
import com.talravel.app.android.http.HttpModel;
import com.talravel.app.android.http.RetrofitFactory;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.CallBackListener;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Call;

public class PtDetailPresenter extends BasePresenter<PtDetailActivity> implements PtDetailContract.Presenter, CallBackListener<PantoneBean> {
	
	/**
	 * Rows collected across responses. Only the tag 100 branch of onSuccess clears it, so initData
	 * and tag 200 both add to it.
	 */
	private List<PantoneBean.ResultBean> mPanTongList = new ArrayList<>();
	
	
	public PtDetailPresenter(PtDetailActivity view) {
		super(view);
	}
	
	@Override
	public void loadData(int tag, boolean isShowLoading, int key, String column, String subColumn, String type, boolean isShow, String color) {
		Params params = Params.createParams();
		params.add("channel", column);
		params.add("column", subColumn);
		params.add("p", tag + "");
		if (!TextUtils.isEmpty(type)) params.add("subcolumn", type);
		if (!TextUtils.isEmpty(color)) params.add("color", color);
		if (isShow) {//true为show数据，false为shoes数据
			Call<PantoneBean> pantongData = RetrofitFactory.getInstance().getPanTongData(params.getParams());
			new HttpModel<PantoneBean>(this, getContext(), pantongData).doRequest(key, isShowLoading, this);
		} else {
			// Only the shoes request adds view_type.
			params.add("view_type", "6");
			Call<PantoneBean> pantongShoesData = RetrofitFactory.getInstance().getPanTongShoesData(params.getParams());
			new HttpModel<PantoneBean>(this, getContext(), pantongShoesData).doRequest(key, isShowLoading, this);
		}
	}
	
	@Override
	public void initData(List<PantoneBean.ResultBean> resultBeans) {
		mPanTongList.addAll(resultBeans);
		
		if (getView() != null) {
			getView().setAdapter(mPanTongList);
		}
	}
	
	@Override
	public void onSuccess(PantoneBean result) {
		// Tag 100 replaces the kept list and tag 200 appends a non-empty page to it; even an
		// empty page re-pushes the full list.
		switch (result.getTag()) {
		case 100: // 表示第一次进入列表时的数据，走此方法可以刷新列表
			mPanTongList.clear();
			if (result.result != null && result.result.size() > 0) {
				mPanTongList.addAll(result.result);
			}
			if (getView() != null) {
				getView().setAdapter(mPanTongList);
			}
			break;
		case 200:
			if (result.result != null && result.result.size() > 0)
				mPanTongList.addAll(result.result);
			if (getView() != null)
				getView().setAdapter(mPanTongList);
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onError(ErrorBean errorBean) {
		
	}
}
