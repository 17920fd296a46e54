/*
 * Shows the item list of one education column. initData reads the column id and position from the
 * arguments, builds the sub-column adapter from that column's children, then shows cached JSON
 * when offline or starts a refresh. Every request goes through EducationPresenter with a tag: 100
 * for the first load, 200 for a refresh or a sub-column switch, 300 for load-more. Results come
 * back through updataList and failures through showLoadNotice. mCurrent_page is the page counter
 * shared by all of these paths. mAdapter is public because the parent channel fragment reads it.
 */
package com.talravel.app.android.ui.education.fragment;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;

import com.talravel.app.android.URLs;
import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.beans.FashionCircleColumnListBean;
import com.talravel.app.android.beans.FashionCirclleListBean;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.education.EducationOrCircleSubCloumnAdapter;
import com.talravel.app.android.ui.education.EducationWebViewActivity;
import com.talravel.app.android.ui.fashion_circle.adapter.FashionCircleListAdapter;
import com.talravel.app.android.ui.fashion_circle.interI.IEducationListInter;
import com.talravel.app.android.ui.fashion_circle.presenter.EducationPresenter;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.NetUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class FreeEducationFragment extends CommonWomenFragment implements IEducationListInter.View<FashionCirclleListBean.ResultBean>,SubColumnListDataInteface{
    /**
     * Sub-column adapter; it stays null when the column has no children, and the parent then hides
     * the sub-column row.
     */
    public EducationOrCircleSubCloumnAdapter mAdapter;
    private IEducationListInter.EducationPresenters mPresenter;
    /**
     * Page index starting at 1, sent to the presenter as a string.
     */
    private int mCurrent_page=1;
    private String mColumn_id; //栏目id
    private FashionCircleListAdapter mMAdapter;
    /**
     * Stays true until the first refresh result arrives (case 0); onDataRefresh uses it to pick
     * the first-load tag 100.
     */
    private boolean isFirst=true;

    private int mCurrent=1;
    /**
     * The column's position as a string, parsed in initData to pick this column's entry from the
     * list.
     */
    private String mPager="0";
    private boolean isFirstLoad=true;
    @Override
    public void initData(){
        mColumn_id = (String) mBundle.get("column");
        mPager= (String) mBundle.get("current_page");
        setPresenter(new EducationPresenter(getActivity(),this));
        FashionCircleColumnListBean subcloumnlist = (FashionCircleColumnListBean) mBundle.get("subcloumnlist");
        if(null!=subcloumnlist&&null!=subcloumnlist.getResult()&&subcloumnlist.getResult().size()>0){
            try {
                // A non-numeric or out-of-range mPager lands in the catch below, which only logs,
                // so no sub-column row is built.
                List<FashionCircleColumnListBean.ResultBean.ChildBean> child = subcloumnlist.getResult().get(Integer.valueOf(mPager)).getChild();
                if(null!=child&&child.size()>0){
                    initChildRecycler(child);
                }
            }catch (Exception e){
                LogUtils.e("子栏目出错了");
            }
        }
        // The cache is used only when there is no network and the cached text is not empty;
        // otherwise the refresh layout starts a normal refresh.
        String localData = UtilsSaveCache.getInstance().getLocalData("FREEE_EDUCATION_CACHE");
        if(!NetUtils.isConnected(getActivity())&&!TextUtils.isEmpty(localData)){
            Gson gosn=new Gson();
            FashionCirclleListBean bean = gosn.fromJson(localData, FashionCirclleListBean.class);
            // Cached JSON with no results shows the network error view instead of an empty list.
            if(null!=bean&&null!=bean.getResult()&&bean.getResult().size()>0){
                initAdapter(bean.getResult());
            }else {
                showNetError();
            }
        }else {
            materialRefreshLayout.autoRefresh();
        }
    }

    private void initChildRecycler( List<FashionCircleColumnListBean.ResultBean.ChildBean> child) {
        mAdapter =new EducationOrCircleSubCloumnAdapter(getActivity(), child, new SubColumnListDataInteface() {
            @Override
            public void onListDataItemClick(String itemName, String id, int view_type, int position, int fav_type, int item_view_type, String title_pic,String share_path) {
                // Choosing a sub-column resets to page 1 and replaces mColumn_id. All later
                // refreshes and load-mores therefore fetch that sub-column.
                mCurrent_page=1;
                mColumn_id = id;
                mPresenter.onLoadData(URLs.getEducationSubjectList(),mColumn_id, ""+mCurrent_page, 200,true);
            }
        });
        // Posted after mAdapter is assigned, so the parent's showChildview sees a non-null adapter
        // and shows the row.
        EventBus.getDefault().post(new AnyEventType(-5));
    }

    @Override
    public void onDataLoadMore() {
        // The page counter advances before the request is sent and steps back on failure.
        // Tag 300 marks load-more.
        mCurrent_page++;
        // For example, on page 2 this requests "3"; if that fails, showLoadNotice puts the counter
        // back to 2.
        mPresenter.onLoadData(URLs.getEducationSubjectList(),mColumn_id, ""+mCurrent_page, 300,false);
    }

    @Override
    public void onDataRefresh() {
        mCurrent_page=1;
        // The first refresh goes through onLoadData with tag 100, so its failure can show the
        // network error view; later refreshes use tag 200.
        if(isFirst){
            onLoadData();
        }else {
            mPresenter.onLoadData(URLs.getEducationSubjectList(),mColumn_id, ""+mCurrent_page, 200,false);
        }
    }

    @Override
    public void reLoadDataRefresh() {
        // Unlike onDataRefresh, this keeps the current page number instead of resetting it to 1.
        mPresenter.onLoadData(URLs.getEducationSubjectList(),mColumn_id, ""+mCurrent_page, 200,true);
    }

    @Override
    public void onDealNetError() {

    }

    @Override
    public void onHideLoading() {
        // Stops both the refresh and the load-more indicators, whichever one is running.
        if(null!=materialRefreshLayout) {
            materialRefreshLayout.finishRefreshLoadMore();
            materialRefreshLayout.finishRefresh();
        }
    }

    @Override
    public void showLoadNotice(int tag,String errorText,String  statusCode) {
        // A "200" status with a notice shows the text as a toast, "400" shows the empty view, and
        // any other status shows the network error only on the first load (tag 100).
        if(!TextUtils.isEmpty(statusCode)&&statusCode.equals("200")){
            showToast(errorText);
        }
        else if(!TextUtils.isEmpty(statusCode)&&statusCode.equals("400")){
            showEmptyView();
        }
        else if(isFirstLoad&&tag==100){
            showNetError();
        }
        // A failed load-more (any status but "200") steps the page back.
        if(tag==300&&mCurrent_page>1&&!"200".equals(statusCode)){
            // The mCurrent_page>1 check keeps the counter from dropping below 1.
            mCurrent_page--;
        }
    }

    @Override
    public void setPresenter(IEducationListInter.EducationPresenters presenter) {
            mPresenter=presenter;
    }

    @Override
    public void onLoadData() {
        mPresenter.onLoadData(URLs.getEducationSubjectList(),mColumn_id, ""+mCurrent_page, 100,false);
    }

    @Override
    public void updataList(List<FashionCirclleListBean.ResultBean> resultBeen, int isLoadMoreOrRefresh) {
        showDataView();
        // Case 0 builds a fresh adapter and ends the first-load state. Cases 1 and 2 differ only
        // in the flag passed to upDataList, and either one builds the adapter if none exists yet.
        switch (isLoadMoreOrRefresh){
            case 0:
                initAdapter(resultBeen);
                isFirst=false;
                break;
            case 1:
                if(null==mMAdapter){
                    initAdapter(resultBeen);
                }else{
                    mMAdapter.setTitle(""+mColumn_id);
                    mMAdapter.upDataList(resultBeen,false);
                }
                break;
            case 2:
                if(null==mMAdapter){
                    initAdapter(resultBeen);
                }else{
                    mMAdapter.setTitle(""+mColumn_id);
                    mMAdapter.upDataList(resultBeen,true);
                }
                break;

        }
    }

    private void initAdapter(List<FashionCirclleListBean.ResultBean> resultBeen) {
        showDataView();
        // A new adapter replaces the old one, so rows shown before are dropped.
        mMAdapter = new FashionCircleListAdapter(getActivity(),resultBeen,this);
        mMAdapter.setType(1);
        mMAdapter.setTitle(""+mColumn_id);
        mMAdapter.setOnFashionItemClickListener(new FashionCircleListAdapter.OnFashionItemClick() {
            @Override
            public void onListDataItemClick(String  title_pic,String item_id,String share_des,String html5_url,String is_collection,String item_title,String coure_time,String courst_id) {
                Intent mIntent=new Intent(getActivity(), EducationWebViewActivity.class);
                mIntent.putExtra("web_view_address", html5_url);
                mIntent.putExtra("like_id", item_id);
                mIntent.putExtra("is_education",true);
                mIntent.putExtra("is_collection", is_collection);
                mIntent.putExtra("share_pic", title_pic);
                mIntent.putExtra("share_desc", ""+share_des);
                startActivity(mIntent);
                // Records the column id and item id in the browsing history after the web page is
                // launched.
                ScanHistoryUtils.updataScanHistory(""+mColumn_id,""+item_id);
            }
        });
        mMAdapter.setTitle(mColumn_id);
        // The layout manager is set again each time a new adapter is attached.
        mRecycleView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecycleView.setAdapter(mMAdapter);
    }
    /**
     * The fragment passes itself to FashionCircleListAdapter through this interface, but clicks
     * arriving here do nothing; item clicks are handled by the OnFashionItemClick listener in
     * initAdapter.
     */
    @Override
    public void onListDataItemClick(String itemName, String id, int view_type, int position, int fav_type, int item_view_type, String title_pic,String share_path) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Resetting isFirst makes any later refresh on this instance take the first-load path with
        // tag 100.
        isFirst=true;
    }
}
