/*
 * Loads the user's shoes-and-bags favourites for a grouped list and deletes single favourites.
 * Initial load, refresh and load-more all go through doRequest with tags 100, 200 and 300, and the
 * tag read back from the result or error picks the view callbacks. updateData expands each
 * successful page into display rows: a header row wherever the favourite time changes, and one
 * picture row per item. Positions are counted across pages through totalList, so totalList is
 * cleared for an initial load or refresh and kept between load-more pages.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.CollectionContract;
import com.talravel.app.android._view.mine.collect.ShoesBagsCollectionActivity;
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
import okhttp3.ResponseBody;

import retrofit2.Call;

public class ShoesBagsCollectionPresenter extends BasePresenter<ShoesBagsCollectionActivity> implements CollectionContract.Presenter{
	/**
	 * Raw items from every page received so far, not the expanded rows. updateData appends to it
	 * and reads its size and its last fav_time to continue the numbering and grouping.
	 */
	private List<CollectionItemBean.ResultBean> totalList = new ArrayList<>();

	public ShoesBagsCollectionPresenter(ShoesBagsCollectionActivity view) {
		super(view);
	}

	/**
	 * 获取初始化数据
	 */
	@Override
	public void initData(RequestBody params, boolean isShowLoading) {
		// Cleared before the request so that a fresh first page numbers its positions from zero.
		if (totalList != null && !totalList.isEmpty()){
			totalList.clear();
		}
		doRequest(params,100,isShowLoading);
	}

	/**
	 * 刷新数据
	 */
	@Override
	public void refreshData(RequestBody params, boolean isShowLoading) {
		// totalList is cleared only when the refresh response arrives, so a failed refresh leaves
		// the held items in place.
		doRequest(params,200,isShowLoading);
	}

	/**
	 * 加载更多数据
	 */
	@Override
	public void loadMoreData(RequestBody params, boolean isShowLoading) {
		// Depends on totalList already holding at least one item, because updateData compares the
		// new page's first fav_time with the last entry.
		doRequest(params,300,isShowLoading);
	}

	@Override
	public void doDeleteCollItem(RequestBody params) {
		// Success is only reported to the view; neither list is changed here.
		Call<BaseResponse> deleteClothesCollectionCall = RetrofitFactory.getInstance().getDeleteShoesBagsCollItemCall(params);
		new HttpModel<BaseResponse>(this,getContext(),deleteClothesCollectionCall).doRequest(new CallBackListener<BaseResponse>() {
			@Override
			public void onSuccess(BaseResponse bean) {
				if (getView() == null){
					return;
				}
				getView().onDeleteCollItemSucceed();
			}

			@Override
			public void onError(ErrorBean errorBean) {

			}
		});
	}

	private void doRequest(RequestBody body, final int requestTag, boolean isShowLoading){
		final Call<CollectionItemBean> shoesBagsCollectionCall = RetrofitFactory.getInstance().getShoesBagsCollectionCall(body);
		// The switches below branch on the tag read back from the result or the error bean.
		new HttpModel<CollectionItemBean>(this,getContext(),shoesBagsCollectionCall).doRequest(requestTag, isShowLoading, new CallBackListener<CollectionItemBean>() {
			@Override
			public void onSuccess(CollectionItemBean result) {
				if (result != null){
					int tag = result.getTag();
					switch (tag){
						case 100:
							if (getView() == null){
								return;
							}
							// isRefresh true numbers the rows from zero.
							List<CollectionItemBean.ResultBean> list = updateData(result.getResult(),true);
							// updateData returns null for a null or empty page, and that shows the
							// no-data view instead of content.
							if (list == null || list.isEmpty()){
								getView().showNoDataAttention();
							}else {
								getView().onInitDataSucceed(list,result.getResult());
								getView().showContentView();
							}
							break;
						case 200:
							if (getView() == null){
								return;
							}
							if (totalList != null && !totalList.isEmpty()){
								totalList.clear();
							}
							List<CollectionItemBean.ResultBean> refreshList = updateData(result.getResult(),true);
							// An empty refresh shows the no-data view and stops the refresh
							// indicator.
							if (refreshList == null || refreshList.isEmpty()){
								getView().showNoDataAttention();
								getView().finishRefresh();
							}else {
								getView().onRefreshDataSucceed(refreshList,result.getResult());
								getView().finishRefresh();
							}
							break;
						case 300:
							if (getView() == null){
								return;
							}
							// isRefresh false shifts positions by the number of items already held
							// and omits the header row when the page continues the last group.
							List<CollectionItemBean.ResultBean> moreList = updateData(result.getResult(),false);
							// An empty page only stops the load-more indicator and leaves the list
							// as it is.
							if (moreList == null || moreList.isEmpty()){
								getView().finishLoadMore();
							}else {
								getView().onLoadMoreDataSucceed(moreList,result.getResult());
								getView().finishLoadMore();
							}
							break;
						default:
							break;
					}
				}
			}

			@Override
			public void onError(ErrorBean errorBean) {
				if (errorBean != null){
					int tag = errorBean.getTag();
					switch (tag){
						case 100:
							if (getView() == null){
								return;
							}
							// One specific status shows the network-error view; any other
							// first-load error shows the no-data view.
							if (errorBean.getStatus().equals("1948")){
								getView().showNetErrorAttention();
							}else {
								getView().showNoDataAttention();
							}
							break;
						case 200:
							if (getView() == null){
								return;
							}
							// A failed refresh only stops the indicator and keeps what is
							// displayed.
							getView().finishRefresh();
							break;
						case 300:
							if (getView() == null){
								return;
							}
							getView().onLoadMoreDataFailed();
							getView().finishLoadMore();
							break;
						default:
							break;
					}
				}
			}
		});
	}

	// item type 1 starts a new favourite-time group, item type 2 is the picture item itself
	private List<CollectionItemBean.ResultBean> updateData(List<CollectionItemBean.ResultBean> originalData, boolean isRefresh){
		if (originalData == null || originalData.isEmpty()){
			return null;
		}
		List<CollectionItemBean.ResultBean> parseData = new ArrayList<>();
		for (int i = 0; i < originalData.size(); i++) {
			if (i == 0){
				if (isRefresh){
					parseData(originalData,parseData,i, 1, i);
					parseData(originalData,parseData,i,2,i);
				}else {
					if (originalData.get(i).getFav_time().equals(totalList.get(totalList.size() - 1).getFav_time())){
						parseData(originalData,parseData,i, 2,totalList.size());
					}else {
						parseData(originalData,parseData,i, 1, totalList.size());
						parseData(originalData,parseData,i,2,totalList.size());
					}
				}
			}else {
				if (originalData.get(i).getFav_time().equals(originalData.get(i-1).getFav_time())){
					if (isRefresh){
						parseData(originalData,parseData,i,2,i);
					}else {
						parseData(originalData,parseData,i,2,i+totalList.size());
					}
				}else {
					if (isRefresh){
						parseData(originalData,parseData,i,1,i);
						parseData(originalData,parseData,i,2,i);
					}else {
						parseData(originalData,parseData,i,1,i+totalList.size());
						parseData(originalData,parseData,i,2,i+totalList.size());
					}
				}
			}
		}
		// Appended only after the loop, so totalList.size() inside the loop is still the count
		// before this page.
		totalList.addAll(originalData);
		LogUtils.e("解析前：" + originalData.size());
		LogUtils.e("解析后：" + parseData.size());
		return parseData;
	}

	private void parseData(List<CollectionItemBean.ResultBean> originalData,List<CollectionItemBean.ResultBean> parseData,int index,int itemType, int itemIndex){
		// Each call builds a new bean, so the header row and the picture row for one item are
		// separate objects. Position comes from itemIndex, and tid is filled from subject_id.
		CollectionItemBean.ResultBean bean = new CollectionItemBean.ResultBean();
		bean.setItemType(itemType);
		bean.setMin_picture(originalData.get(index).getMin_picture());
		bean.setVip_backup(originalData.get(index).getVip_backup());
		bean.setVip_pic(originalData.get(index).getVip_pic());
		bean.setChannel(originalData.get(index).getChannel());
		bean.setColumn(originalData.get(index).getColumn());
		bean.setColumn_name(originalData.get(index).getColumn_name());
		bean.setFav_time(originalData.get(index).getFav_time());
		bean.setFav_type(originalData.get(index).getFav_type());
		bean.setIs_collect(String.valueOf(originalData.get(index).getIs_collect()));
		bean.setPublish_time(originalData.get(index).getPublish_time());
		bean.setShare_url(originalData.get(index).getShare_url());
		bean.setShow_time(originalData.get(index).getShow_time());
		bean.setSubcolumn(originalData.get(index).getSubcolumn());
		bean.setSubject_id(originalData.get(index).getSubject_id());
		bean.setTitle(originalData.get(index).getTitle());
		bean.setTitle_picture(originalData.get(index).getTitle_picture());
		bean.setView_type(originalData.get(index).getView_type());
		bean.setPicture_id(originalData.get(index).getPicture_id());
		bean.setFavorites_id(originalData.get(index).getFavorites_id());
		bean.setSubsidiary(originalData.get(index).getSubsidiary());
		bean.setRecommend(originalData.get(index).getRecommend());
		bean.setVideo_url(originalData.get(index).getVideo_url());
		bean.setIs_power(originalData.get(index).getIs_power());
		bean.setPosition(itemIndex);
		bean.setTid(originalData.get(index).getSubject_id());
		parseData.add(bean);
	}
}
