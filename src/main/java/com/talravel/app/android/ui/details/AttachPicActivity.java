/*
 * Shows the pictures attached to a theme in a two-column staggered grid, loaded one page at a time
 * from the detail-data endpoint. initView reads the channel, column, sub-column and sub-theme ids
 * from the launching intent, takes the theme id from AppMenuModel, and requests page 1.
 * Pull-to-refresh reloads page 1. Pull-up asks for the next page only while fewer pictures are
 * held than the total the server reported. Each successful page is appended to this activity's
 * lists and mirrored into the matching lists on the AppMenuModel singleton.
 */
package com.talravel.app.android.ui.details;

import android.widget.TextView;
import com.talravel.app.android.view.SpacesItemDecoration;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;

import com.apkfuns.logutils.LogUtils;
import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.model.AppMenuModel;
import com.talravel.app.android.ui.details.adapter.AttachRecyclerViewAdapter;
import com.talravel.app.android.ui.details.bean.AttachListBean;
import com.talravel.app.android.utils.SystemUtils;

import java.util.ArrayList;
import java.util.List;

public class AttachPicActivity extends BaseActivity {

    protected TextView mTitle;

     private RecyclerView recyclerView;
     private MaterialRefreshLayout mMaterialRefreshLayout;
    /**
     * attachList is the list handed to the adapter; attachListAll collects every item received
     * across pages, and a load-more response refills attachList from it.
     */
    private List<AttachListBean.ResultBean>  attachList=new ArrayList<>();
    private List<AttachListBean.ResultBean>  attachListAll=new ArrayList<>();
    private AttachRecyclerViewAdapter recyclerViewAdapter;

    /**
     * These defaults are replaced in initView whenever an intent exists; getStringExtra yields
     * null for an absent extra, so they can end up null.
     */
    private String ChannelId="2085";
    private  String ColumnId="111301";
    private String ThemeId="1068";
    private String subThemeId="";
    private String SubColumnId="";

    /**
     * curPage is the 1-based page last requested; picCount is the server's total picture count,
     * which gates load-more.
     */
    private  int    curPage=1;
    private  int    picCount=0;

    @Override
    protected int createLayout() {
        return R.layout.activity_attach_pic;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("进入:AttachPicActivity");
        Intent intent=getIntent();
        if(intent!=null){
            String title=intent.getStringExtra("themename");
            if(!TextUtils.isEmpty(title)){
                // The prefix is applied only when the themename extra is non-empty; otherwise the
                // layout's own title text remains.
                mTitle.setText("主题附图浏览/"+title);
            }

            recyclerView= (RecyclerView) findViewById(R.id.test_recycler_view);
            mMaterialRefreshLayout = (MaterialRefreshLayout)findViewById(R.id.refresh);
            ChannelId=intent.getStringExtra("details_channel_id");
            ColumnId=intent.getStringExtra("details_column_id");
            SubColumnId=intent.getStringExtra("detials_subcolumn_id");
            subThemeId=intent.getStringExtra("subthemeid");
            // The theme id comes from the shared AppMenuModel singleton, not from the intent.
            ThemeId= AppMenuModel.getInstance().theme_id;
            // Initial load: clear everything, request page 1, and build the adapter (mode 0).
            loadData(true,1,0);
        }

        initListener();
    }

    protected void initListener() {
        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                curPage=1;
                loadData(true,curPage,1);
                // The refresh indicator is finished right after the request is issued, not when
                // the response arrives.
                mMaterialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                 // Example: picCount 25 with 20 items held moves curPage to 2 and loads it; with
                 // 25 held no request is made, but the load-more indicator is still finished.
                 if(attachList.size()<picCount) {
                     curPage++;
                     loadData(false, curPage, 2);
                 }
                mMaterialRefreshLayout.finishRefreshLoadMore();
            }
        });
    }

    /**
     * isClear empties all four lists before the new items are appended; page is sent as "p"; more
     * picks the grid update: 0 builds a new adapter, 1 only notifies, 2 refills the adapter list
     * and notifies.
     */
    private void loadData(final boolean isClear,int page,final int more) {
        Params params=Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if(!TextUtils.isEmpty(SubColumnId)) {
            params.add("subcolumn", SubColumnId);
        }
        params.add("tid", ThemeId);
        // mid is sent even when empty, while subcolumn is sent only when it is non-empty.
        params.add("mid",subThemeId);
        params.add("attach", "book");
        params.add("version", SystemUtils.getVersionName(this));
        params.add("device",AppManager.getInstance().getDeviceId_2());
        params.add("mobile",AppManager.getInstance().getUserInfo().getPhone());
        params.add("p",""+page);
        HttpManager.getInstance().PostRequest(AttachPicActivity.this, URLs.getDetailData(), params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                if(bean!=null){
                    String response=bean.response;
                    if(!TextUtils.isEmpty(response)){
                        AttachListBean attachlist=mGson.fromJson(response,AttachListBean.class);
                        // Only a "200" status is handled; any other status leaves the lists and
                        // the grid as they were.
                        if(attachlist.getStatus().equals("200")){
                            if(isClear){
                                attachList.clear();
                                attachListAll.clear();
                                AppMenuModel.getInstance().attachlsit.clear();
                                AppMenuModel.getInstance().attachlsitAll.clear();
                            }
                            // The total is replaced on every response and copied to AppMenuModel
                            // so other screens see the same count.
                            picCount=attachlist.getPicture_count();
                            AppMenuModel.getInstance().picCount=attachlist.getPicture_count();
                            for (AttachListBean.ResultBean item : attachlist.getResult()) {
                                attachList.add(item);
                                attachListAll.add(item);
                                AppMenuModel.getInstance().attachlsit.add(item);
                                AppMenuModel.getInstance().attachlsitAll.add(item);
                            }
                            // A null adapter forces a full build even in modes 1 and 2, for
                            // example when a refresh succeeds before the first load did.
                            if(more==0 || recyclerViewAdapter==null){
                                recyclerView.setHasFixedSize(true);
                                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2,StaggeredGridLayoutManager.VERTICAL));
                                // curPage and picCount are passed by value at construction, so
                                // pages loaded later do not change what this adapter was given.
                                recyclerViewAdapter = new AttachRecyclerViewAdapter(attachList,AttachPicActivity.this,ChannelId,ColumnId,SubColumnId,ThemeId,curPage,picCount,attachlist.getIs_try(),attachlist.getIs_power());
                                recyclerView.setAdapter(recyclerViewAdapter);
                                SpacesItemDecoration decoration =new SpacesItemDecoration(10);
                                recyclerView.addItemDecoration(decoration);
                            }else if(more==1){
                                if(recyclerViewAdapter!=null){ recyclerViewAdapter.notifyDataSetChanged();}
                            }else if(more==2){
                                // The new items are already in both lists; rebuilding attachList
                                // from attachListAll keeps the two identical before the adapter is
                                // notified.
                                attachList.clear();
                                attachList.addAll(attachListAll);
                                recyclerViewAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // A failed load-more undoes the increment, so the next pull asks for the same page
                // again.
                if(more==2){ curPage--; }
            }
        }, true,0);

    }

}
