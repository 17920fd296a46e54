/*
 * Shows a row of gallery tags and, below it, the galleries for the selected tag in a two-column
 * grid with pull-to-refresh and load-more. The presenter first delivers the tags to setTagsView,
 * which selects the first tag and loads its page 1. A tab tap arrives in OnItemOnClick, which
 * resets paging, may show the login prompt instead of loading, and tells the host through
 * OnMyGalleryClickedListener whether tag "4" is current. currentId and page are shared by every
 * load, so refresh, load-more and event-driven reloads all act on the selected tag. showView keeps
 * exactly one of four areas visible.
 */
package com.talravel.app.android._view.blogger;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.BloggerSearchContract;
import com.talravel.app.android._contract.MyGalleryContract;
import com.talravel.app.android._presenter.MyGalleryPresenter;
import com.talravel.app.android.adapter.BloggerSearchTabAdapter;
import com.talravel.app.android.adapter.MyGalleryAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.MyGalleryBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MyGalleryFragment extends BaseFragment implements MyGalleryContract.GalleryView,BloggerSearchContract.OnItemOnClickListener {
    @BindView(R.id.gallery_tag_list)
    RecyclerView mTagsRecyclerView;
    @BindView(R.id.gallery_list)
    RecyclerView galleryList;
    @BindView(R.id.gallery_refresh)
    SmartRefreshLayout galleryRefresh;
    @BindView(R.id.empty_data)
    LinearLayout emptyData;
    @BindView(R.id.empty_denglu)
    LinearLayout emptyDenglu;
    @BindView(R.id.empty_tuji)
    LinearLayout emptyTuji;
    private MyGalleryPresenter presenter;
    private BloggerSearchTabAdapter tagAdapter;
    private MyGalleryAdapter adapter;
    /**
     * Null until the tags arrive; it is also set by a tap even when the login prompt blocks the
     * load.
     */
    private String currentId;
    /**
     * The next page to request: 1 after any refresh or tab change, then raised by one on each
     * allowed load-more.
     */
    private int page =1;
    private OnMyGalleryClickedListener listener;

    @Override
    protected int setLayout() {
        return R.layout.fragment_my_gallery;
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }


    @Override
    protected void initPresenter() {
        presenter = new MyGalleryPresenter(this,getActivity());
    }

    @Override
    protected void initData() {
        presenter.loadAllTag();
         galleryRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
             @Override
             public void onLoadMore(RefreshLayout refreshlayout) {
                 // Load-more needs the blogger right; without it a toast is shown, hideLoading
                 // stops the footer spinner and page stays unchanged.
                 if (!AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
                     ToastUtils.showShort("开通会员加载更多~");
                     hideLoading();
                     return;
                 }
                 // Advanced before the request, so from page 2 the next call asks for page 3.
                 page++;
                 presenter.loadMyGallery(currentId,page,300,"1");
             }

             @Override
             public void onRefresh(RefreshLayout refreshlayout) {
                 page=1;
                 // A pull-to-refresh always restarts the current tag at page 1.
                 presenter.loadMyGallery(currentId,page,400,"1");
             }
         });

    }
    @Override
    protected void initView() {

    }
    @Override
    public void setTagsView(List<BloggerTagsBean.ResultBean> beans) {
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mTagsRecyclerView.setLayoutManager(manager);
        // Every call adds another decoration; with "tags" each tag gets 10dp on both sides, so
        // neighbouring tags sit 20dp apart.
        mTagsRecyclerView.addItemDecoration(new ItemSpace(SizeUtils.dp2px(10.0F),"tags"));
        tagAdapter = new BloggerSearchTabAdapter(R.layout.item_blogger_search_tags,beans,this);
        tagAdapter.setType(1);
        mTagsRecyclerView.setAdapter(tagAdapter);
        // A null or empty tag list leaves currentId unset and loads no galleries.
        if (beans!=null&&beans.size()>0){
            currentId=beans.get(0).getId();
            presenter.loadMyGallery(currentId,page, 200,"-1");
        }
    }

    @Override
    public void setGalleryList(List<MyGalleryBean.ResultBean> resultBeans, boolean isLoadMore) {
        // Any delivered list switches to the grid view (type 1).
        showView(1);
        // The grid and adapter are created once; later lists are appended on load-more and replace
        // the data otherwise.
        if (adapter==null){
            GridLayoutManager manager = new GridLayoutManager(getActivity(),2);
            galleryList.setLayoutManager(manager);
            adapter = new MyGalleryAdapter(R.layout.item_my_gallery_layout,resultBeans);
            galleryList.setAdapter(adapter);
        }else {
            if (isLoadMore){
                adapter.addData(resultBeans);
            }else {
                adapter.setNewData(resultBeans);
            }
        }
    }

    @Override
    public void hideLoading() {
        // Skipped when the refresh view field is null, as it is once the bindings have been
        // cleared.
        if (galleryRefresh!=null){
            galleryRefresh.finishRefresh();
            galleryRefresh.finishLoadMore();
        }
    }

    @Override
    public void OnItemOnClick(String currentId) {
        this.currentId = currentId;
        page =1;
        // Tags "3" and "4" need a logged-in user; when logged out, the login prompt is shown and
        // neither the host nor the presenter is called, but currentId keeps the tapped tag so that
        // a LOGIN_SUCCESS reload targets it.
        if (TextUtils.equals(this.currentId,"3")||TextUtils.equals(this.currentId,"4")) {
            if (!AppManager.getInstance().getUserInfo().isLogin()) {
                showView(3);
                return;
            }
        }
        if (listener !=null){
            // The host receives true only while tag "4" is selected.
            listener.onMyGalleryClicked(TextUtils.equals(this.currentId,"4"));
        }
        presenter.loadMyGallery(this.currentId,page, 200,"-1");
    }



    @Override
    public void addToGallerySuccess() {

    }
    private static class ItemSpace extends RecyclerView.ItemDecoration {
        private int space;
        private String type;
        private ItemSpace(int space,String type) {
            this.space = space;
            this.type = type;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
             // "tags" pads left and right; any other type pads top and bottom on every item except
             // the first. This file only uses "tags".
             if (type.equals("tags")) {
                 outRect.right = space;
                 outRect.left = space;
             }else {
                 if (parent.getChildAdapterPosition(view)==0)
                     return;
                 outRect.bottom = space;
                 outRect.top = space;
             }

        }
    }

    @OnClick(R.id.login)
    public void onViewClicked() {
        // The login button on the logged-out prompt starts the login flow.
        CheckPowerUtils.startLoginActivity(-1,getActivity(),null);
    }
    public void setOnMyGalleryClickListener(OnMyGalleryClickedListener listener){
        this.listener = listener;
    }

    /**
     * Re-sends the current tag-"4" state to the host, for example when the fragment becomes
     * visible again.
     */
    public void onShow() {
        if (listener!=null){
            listener.onMyGalleryClicked(TextUtils.equals(currentId,"4"));
        }
    }

    @Override
    public void showDataOrServerView(int requestCode) {
        // Tags "1" and "2" show the empty-data layout, and every other tag shows the gallery-empty
        // layout; the request code is not used.
        if (TextUtils.equals(currentId,"2")||TextUtils.equals(currentId,"1")){
            showView(2);
        }else {
            showView(4);
        }
    }
    /**
     * Type 1 shows the list, 2 the empty-data layout, 3 the login prompt and 4 the gallery-empty
     * layout; any other value leaves the visibility as it was.
     */
    private void showView(int type) {
        if (type ==1 ){
            galleryRefresh.setVisibility(View.VISIBLE);
            emptyData.setVisibility(View.GONE);
            emptyDenglu.setVisibility(View.GONE);
            emptyTuji.setVisibility(View.GONE);
        }else if (type == 2){
            galleryRefresh.setVisibility(View.GONE);
            emptyData.setVisibility(View.VISIBLE);
            emptyDenglu.setVisibility(View.GONE);
            emptyTuji.setVisibility(View.GONE);
        }else if (type==3){
            galleryRefresh.setVisibility(View.GONE);
            emptyData.setVisibility(View.GONE);
            emptyDenglu.setVisibility(View.VISIBLE);
            emptyTuji.setVisibility(View.GONE);
        }else if (type==4){
            galleryRefresh.setVisibility(View.GONE);
            emptyData.setVisibility(View.GONE);
            emptyDenglu.setVisibility(View.GONE);
            emptyTuji.setVisibility(View.VISIBLE);
        }
    }
    /**
     * 普通事件
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean event) {
        // Either message type reloads page 1 of the current tag.
        if (TextUtils.equals(event.messageType, "create_gallery_success_refresh")||TextUtils.equals(event.messageType,"gallery_collectionor_cancle_001")) {//做广播判断
            page =1;
            presenter.loadMyGallery(currentId,page, 200,"-1");
        }else if (TextUtils.equals(event.messageType, "LOGIN_SUCCESS")) {//做广播判断
            page = 1;
            presenter.loadMyGallery(currentId, page, 200, "-1");
            if (listener != null) {
                listener.onMyGalleryClicked(TextUtils.equals(currentId, "4"));
            }
        }
    }

    /**
     * Implemented by the host to learn whether tag "4" is now the selected tab.
     */
    public interface OnMyGalleryClickedListener{
        void onMyGalleryClicked(boolean isShow);
    }
}
