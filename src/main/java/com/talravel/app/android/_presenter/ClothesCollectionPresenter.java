/*
 * Loads the user's clothing favourites in pages and turns each page into rows for a sectioned
 * list. initData, refreshData and loadMoreData all go through doRequest, using tags 100, 200 and
 * 300, and the callback branches on the returned bean's tag. updateData expands each server item
 * into one content row, and adds a group row before it whenever its fav_time differs from the item
 * before. It then appends the raw items to totalList, so positions in later pages continue from
 * there. doDeleteCollItem sends a delete request and reports only a success to the view.
 */
package com.talravel.app.android._presenter;

import com.talravel.app.android._contract.CollectionContract;
import com.talravel.app.android._view.mine.collect.ClothesCollectionActivity;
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

public class ClothesCollectionPresenter extends BasePresenter<ClothesCollectionActivity>
        implements CollectionContract.Presenter {

     /**
      * Holds the raw server items of every page loaded so far, in order. Its size is the position
      * offset on load more, and its last item decides whether the next page opens a new group.
      */
     private List<CollectionItemBean.ResultBean> totalList; //总的数据集合

     public ClothesCollectionPresenter(ClothesCollectionActivity view) {
          super(view);
          totalList = new ArrayList<>();
     }

     @Override
     public void initData(RequestBody body, boolean isLoading) {
          // A first load starts from an empty totalList, so the positions that updateData computes
          // begin at 0.
          if (totalList != null && !totalList.isEmpty()) {
               totalList.clear();
          }
          doRequest(body, 100, isLoading);
     }

     @Override
     public void refreshData(RequestBody body, boolean isLoading) {
          // totalList is not cleared here; the tag-200 branch of doRequest clears it only once the
          // refresh reply arrives.
          doRequest(body, 200, isLoading);
     }

     @Override
     public void loadMoreData(RequestBody body, boolean isLoading) {
          doRequest(body, 300, isLoading);
     }

     @Override
     public void doDeleteCollItem(RequestBody body) {
          // Failures are ignored; the view hears only of a successful delete and updates its own
          // list.
          Call<BaseResponse> call = RetrofitFactory.getInstance().getDeleteClothesCollItemCall(body);
          CallBackListener callback = new CallBackListener<BaseResponse>() {
               @Override
               public void onSuccess(BaseResponse response) {
                    if (getView() == null) return;
                    getView().onDeleteCollItemSucceed();
               }

               @Override
               public void onError(ErrorBean errorBean) {

               }
          };
          HttpModel<BaseResponse> httpModel = new HttpModel<>(this, getContext(), call);
          httpModel.doRequest(callback);
     }

     /**
      * The tag and isLoading go to HttpModel along with the call, and the one callback below
      * handles replies for all three tags.
      */
     private void doRequest(RequestBody body, final int tag, boolean isLoading) {
          Call<CollectionItemBean> call = RetrofitFactory.getInstance().getClothesCollectionCall(body);
          CallBackListener callback = new CallBackListener<CollectionItemBean>() {
               @Override
               public void onSuccess(CollectionItemBean itemBean) {
                    if (itemBean == null) return;
                    switch (itemBean.getTag()) {
                         case 100: //初始化数据
                              if (getView() == null) return;
                              // Init and refresh both pass true, so the positions in the rows
                              // index the new page alone, which matches totalList after it has
                              // been cleared.
                              List<CollectionItemBean.ResultBean> initList = updateData(itemBean.getResult(),true);
                              if (initList == null || initList.isEmpty()) {
                                   // An empty or missing first page shows the no-data view instead
                                   // of the content view.
                                   getView().showNoDataAttention();
                                   break;
                              }
                              getView().onInitDataSucceed(initList,itemBean.getResult());
                              getView().showContentView();
                              break;
                         case 200: //刷新数据
                              if (getView() == null) return;
                              // Cleared only when the refresh succeeds, so a failed refresh keeps
                              // the rows shown and their positions.
                              totalList.clear();
                              List<CollectionItemBean.ResultBean> totalList1 = updateData(itemBean.getResult(),true);
                              // An empty refresh page shows the no-data view.
                              if (totalList1 == null || totalList1.isEmpty()) {
                                   getView().showNoDataAttention();
                                   getView().finishRefresh();
                                   break;
                              }
                              getView().onRefreshDataSucceed(totalList1,itemBean.getResult());
                              getView().finishRefresh();
                              break;
                         case 300: //加载更多数据
                              if (getView() == null) return;
                              // false makes updateData compare the first item with the last item
                              // already in totalList and offset each position by its size.
                              List<CollectionItemBean.ResultBean> totalList2 = updateData(itemBean.getResult(),false);
                              // An empty page only stops the load-more indicator, and the rows
                              // already shown stay.
                              if (totalList2 == null || totalList2.isEmpty()) {
                                   getView().finishLoadMore();
                                   break;
                              }
                              getView().onLoadMoreDataSucceed(totalList2,itemBean.getResult());
                              getView().finishLoadMore();
                              break;
                    }
               }

               @Override
               public void onError(ErrorBean errorBean) {
                    if (errorBean == null) return;
                    switch (errorBean.getTag()) {
                         case 100:
                              if (getView() == null) return;
                              // One specific status code shows the network-error view; any other
                              // status on a first load shows the no-data view.
                              if (errorBean.getStatus().equals("1948")) {
                                   getView().showNetErrorAttention();
                              } else {
                                   getView().showNoDataAttention();
                              }
                              break;
                         case 200:
                              // A failed refresh only stops the indicator and keeps the current
                              // list.
                              if (getView() != null)
                                   getView().finishRefresh();
                              break;
                         case 300:
                              if (getView() == null) return;
                              // The view is told that the page failed before its indicator is
                              // stopped.
                              getView().onLoadMoreDataFailed();
                              getView().finishLoadMore();
                              break;
                    }
               }
          };
          HttpModel<CollectionItemBean> httpModel = new HttpModel<>(this, getContext(), call);
          httpModel.doRequest(tag, isLoading, callback);
     }

     /**
      * Builds the display rows: type 1 is a group row, carrying the item's data, opened whenever
      * fav_time changes, and type 2 is the item's own row. For example, with isRefresh true and
      * fav_times A, A, B, the output is types 1,2,2,1,2 with positions 0,0,1,2,2. With isRefresh
      * false, totalList holding 10 items whose last fav_time is B, and a page B, C, the output is
      * a type 2 at position 10, then a type 1 and a type 2 at 11. Returns null for a null or empty
      * page.
      */
     private List<CollectionItemBean.ResultBean> updateData(List<CollectionItemBean.ResultBean> result,boolean isRefresh) {
          if (result == null || result.isEmpty()) return null;
          List<CollectionItemBean.ResultBean> collectionItemList = new ArrayList<>();
          for (int i = 0; i < result.size(); i++) {
               if (i == 0) {
                    if (isRefresh) {
                         parseData(result, collectionItemList, i, 1,i);
                         parseData(result, collectionItemList, i, 2,i);
                    } else {
                         // Reads the last stored item, so this path relies on an earlier init or
                         // refresh having filled totalList.
                         CollectionItemBean.ResultBean lastData = totalList.get(totalList.size() - 1); //数据集合中的最后一项
                         // A fav_time equal to the end of the previous page means the group
                         // continues, so no new group row is added.
                         if (result.get(i).getFav_time().equals(lastData.getFav_time())) {
                              parseData(result, collectionItemList, i, 2,totalList.size());
                         } else {
                              parseData(result, collectionItemList, i, 1,totalList.size());
                              parseData(result, collectionItemList, i, 2,totalList.size());
                         }
                    }
               } else {
                    // Consecutive items with equal fav_time share one group row.
                    if (result.get(i).getFav_time().equals(result.get(i - 1).getFav_time())) {
                         if (isRefresh) {
                              parseData(result, collectionItemList, i, 2,i);
                         } else {
                              parseData(result, collectionItemList, i, 2,i + totalList.size());
                         }
                    } else {
                         if (isRefresh) {
                              parseData(result, collectionItemList, i, 1,i);
                              parseData(result, collectionItemList, i, 2,i);
                         } else {
                              parseData(result, collectionItemList, i, 1,i + totalList.size());
                              parseData(result, collectionItemList, i, 2,i + totalList.size());
                         }
                    }
               }
          }
          // The page is added only after the loop, so totalList.size() above is still the count
          // before this page.
          totalList.addAll(result);
          LogUtils.e("解析前：" + result.size());
          LogUtils.e("解析后：" + collectionItemList.size());
          return collectionItemList;
     }

     /**
      * Copies the item at position into a new bean with itemType tag and position positionTotal. A
      * group row and its content row therefore hold the same data and point at the same item in
      * totalList.
      */
     private void parseData(List<CollectionItemBean.ResultBean> result, List<CollectionItemBean.ResultBean> collectionItemList, int position, int tag,int positionTotal) {
          CollectionItemBean.ResultBean itemBean = new CollectionItemBean.ResultBean();
          itemBean.setItemType(tag);
          itemBean.setMin_picture(result.get(position).getMin_picture());
          itemBean.setVip_backup(result.get(position).getVip_backup());
          itemBean.setChannel(result.get(position).getChannel());
          itemBean.setColumn(result.get(position).getColumn());
          itemBean.setColumn_name(result.get(position).getColumn_name());
          itemBean.setFav_time(result.get(position).getFav_time());
          itemBean.setFav_type(result.get(position).getFav_type());
          // is_collect is stored as a String here.
          itemBean.setIs_collect(String.valueOf(result.get(position).getIs_collect()));
          itemBean.setPublish_time(result.get(position).getPublish_time());
          itemBean.setShare_url(result.get(position).getShare_url());
          itemBean.setShow_time(result.get(position).getShow_time());
          itemBean.setSubcolumn(result.get(position).getSubcolumn());
          itemBean.setSubject_id(result.get(position).getSubject_id());
          itemBean.setTitle(result.get(position).getTitle());
          itemBean.setTitle_picture(result.get(position).getTitle_picture());
          itemBean.setView_type(result.get(position).getView_type());
          itemBean.setPicture_id(result.get(position).getPicture_id());
          itemBean.setFavorites_id(result.get(position).getFavorites_id());
          itemBean.setSubsidiary(result.get(position).getSubsidiary());
          itemBean.setRecommend(result.get(position).getRecommend());
          itemBean.setVideo_url(result.get(position).getVideo_url());
          itemBean.setIs_power(result.get(position).getIs_power());
          itemBean.setPosition(positionTotal);
          // tid is taken from subject_id.
          itemBean.setTid(result.get(position).getSubject_id());

          collectionItemList.add(itemBean);
     }
}
