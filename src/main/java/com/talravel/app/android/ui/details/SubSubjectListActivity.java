/*
 * Shows a list of sub-subjects for a theme. It fetches them with a POST to the detail-data
 * endpoint, using the channel, column, theme and sub-column ids passed in the launching intent.
 * Each row shows a title, an optional description and a cover image loaded through Fresco, and
 * tapping a row opens SubSubjectActivity with the same ids. A popup on the right title-bar icon
 * offers collect/uncollect and share. Its collect label and the share URL come from the latest
 * successful response. msubsubjectslist backs the adapter and msubsubjectslistAll keeps a parallel
 * copy; pull-to-refresh reloads page 1 into both.
 */
package com.talravel.app.android.ui.details;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.talravel.app.android.ui.details.adapter.CommonAdapter;
import com.talravel.app.android.ui.details.adapter.ViewHolder;
import com.talravel.app.android.ui.details.bean.BooksSubSubjectListBean;
import com.talravel.app.android.ui.details.bean.SubsubjectListBean;
import com.talravel.app.android.utils.ShareManager;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class SubSubjectListActivity extends BaseActivity implements View.OnClickListener{

    protected TextView mTitle;

    private ListView listView;
    /**
     * Collect flag from the last successful response; 1 means collected and 0 means not, and it
     * decides which label pop_collection shows.
     */
    private int is_collect;
    private TextView pop_collection;
    private String isBook;
    private View mPopupWindowView;
    private PopupWindow popupWindow;
    private String ChannelId = "";
    private String ColumnId = "";
    private String ThemeId = "";
    private String SubColumnID;
    /**
     * Backs the adapter, so items read by the row click handler are indexed by list position in
     * this list.
     */
    private List<SubsubjectListBean.ResultBean> msubsubjectslist = new ArrayList<>();
    /**
     * Receives every item that is added to msubsubjectslist, so the visible list can be rebuilt
     * from it in the more == 2 branch.
     */
    private List<SubsubjectListBean.ResultBean> msubsubjectslistAll = new ArrayList<>();
    /**
     * Screen size in pixels, read in initView and passed to Fresco as resize options for every
     * cover.
     */
    private int width= 0;
    private int height =0;
    private BooksSubSubjectListBean.ResultBean.PicListBean picListBean;
    private int curPage=1;
    private Intent intent;
    private String detailsCurrentPage;
    private CommonAdapter<SubsubjectListBean.ResultBean> mAdapter;
    private String mTitle_intent = "";
    private ScrollView scrollView;
    private MaterialRefreshLayout mMaterialRefreshLayout;
    private String targetUrl;

    @Override
    protected int createLayout() {
        return R.layout.activity_books_child_subject_list;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("进入:SubSubjectListActivity");
        setRightImageResuroceListener(R.mipmap.right_icon);
        // The popup is built before initViewData() because the right-icon click handler set up there
        // calls popupWindow directly.
        initPopupWindow();
        // Must be read before initViewData, because the first load can bind rows that use width
        // and height for image resizing.
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        listView = (ListView) findViewById(R.id.listview);
        mMaterialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        initViewData();
        initListener();
    }
    /**
     * Creates the popup once per activity with wrap-content size. Focusable plus outside-touchable
     * lets a tap outside or the back key dismiss it, and the empty BitmapDrawable background is
     * what lets those outside touches reach the popup on older platform versions.
     */
    private void initPopupWindow() {
        initPopupWindowView();
        //                 参数2,3：指点弹出窗体的宽和高
        //                                  *  设置true  ,PopupWindow 的窗体可以获取焦点
        //                                  *  返回键可以关掉窗体
        //                                  *  如果设置false PopupWindow 的窗体不能获取焦点
        //                                  *  返回键不能关掉窗体（界面）
        //                                  *  让PopuWindow 的窗体可以获取焦点
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        popupWindow.setFocusable(true);
        //                                 * 设置点击popuWindow 窗体以外的事件是否关闭窗体
        //                                  *  true：PopuWindow 窗体消失，点其他地方窗体dismiss
        //                                  *  false:点击其他窗体不会dimiss
        popupWindow.setOutsideTouchable(true);
        //                                 * 设置popupWindow 的背景
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        //                                 * 设置popuWindow 窗体显示/消失的动画
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);

        // Applies the focus, touch and animation settings made above to the popup.
        popupWindow.update();
        //                                 * 监听popuwindow 窗体的消失事件
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }
    /**
     * Inflates the popup content without a parent, hides the small-picture option and its divider
     * line, and routes the collect and share labels to this activity's onClick.
     */
    private void initPopupWindowView() {

        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_smallpic.setVisibility(View.GONE);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);
        line.setVisibility(View.GONE);
        // Kept as a field because loadData rewrites its text and selected state from each response
        // and onClick reads the text back.
        pop_collection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        pop_collection.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);
    }
    /**
     * Reads the ids and page from the intent, wires the right-icon toggle and starts the first
     * load with more == 0, which creates the adapter. With no intent it only shows an error
     * message and loads nothing.
     */
    private void initViewData() {
        //接收Activity传递的值
        intent = getIntent();



        if (intent==null){
            showMessage("网络出错了！");
        }else {
            mTitle.setText(intent.getStringExtra("themename"));
            //以下都是上个页面传过来的ChannelId、ColumnId、ThemeId、SubColumnID，用于调用接口返回数据
            ChannelId =  intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnID = intent.getStringExtra("detials_subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            // Page used only for the first request; later refreshes use curPage instead.
            detailsCurrentPage = intent.getStringExtra("details_current_page");
            isBook = intent.getStringExtra("is_book");
            mTitle_intent = intent.getStringExtra("themename");
            //右上角添加收藏与分享
            mTitle.setText(""+mTitle_intent);
            getmRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each icon tap toggles the popup, showing it anchored to the window's
                    // top-right corner shifted by x = 20 and y = 130 pixels.
                    if (!popupWindow.isShowing()) {
//                       参数1：一个View, PopupWindow窗体依赖的一个控件
                        popupWindow.showAtLocation(mRightIcon, Gravity.RIGHT | Gravity.TOP, 20, 130);
                    } else {
                        popupWindow.dismiss();
                    }

                }
            });
            //加载数据
            loadData(false,0,detailsCurrentPage);
        }
    }

    @Override
    protected void onDestroy() {
        // Empties the shared subsubjectPiclist in the AppMenuModel singleton so other screens do
        // not see this screen's picture data after it closes.
        super.onDestroy();
        //点击详情页面的数据集合为空
        AppMenuModel.getInstance().subsubjectPiclist.clear();


    }

    /**
     * Posts the request and handles the reply asynchronously. isClear empties both lists before
     * new items are appended. more picks how the list is shown: 0 builds a new adapter, 1 only
     * notifies the existing one, 2 refills the visible list from the full copy. page is sent as
     * the "p" parameter.
     */
    private void loadData(final boolean isClear, final int more, String page) {

            Params params = Params.createParams();
            // Token, user id, app version and phone come from the logged-in user held by
            // AppManager, so a user must be set before this screen loads.
            params.add("token", AppManager.getInstance().getUserInfo().getToken());
            params.add("channel", ChannelId);
            params.add("column", ColumnId);
            params.add("tid", ThemeId);
            // subcolumn is sent only when an id was passed; channel, column and tid are always
            // sent, even when null.
            if (!TextUtils.isEmpty(SubColumnID)) {
                params.add("subcolumn", SubColumnID);
            }
            params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
            params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
            params.add("device", AppManager.getInstance().getDeviceId_2());
            params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
            // "all" is always sent as "1" with every request.
            params.add("all", "1");
            params.add("p", "" + page);
            //调试代码
            LogUtils.e("ChannelId:" + ChannelId + "  ColumnId:" + ColumnId + "  ThemeId:" + ThemeId + "  SubColumnID:" + SubColumnID);
            //调试代码
            HttpManager.getInstance().PostRequest(SubSubjectListActivity.this, URLs.getDetailData(), params, new OkResponseInterface() {
                @Override
                public void onSuccess(HttpBean bean, int id) {
                    // A null bean, an empty body or a status other than "200" leaves the lists,
                    // the popup label and the share URL unchanged.
                    if (bean != null) {
                        String response = bean.response;
                        if (!TextUtils.isEmpty(response)) {
                            SubsubjectListBean SUbSubjectListBean = mGson.fromJson(response, SubsubjectListBean.class);
                            if (SUbSubjectListBean.getStatus().equals("200")) {
                                if (isClear) {
                                    msubsubjectslist.clear();
                                    msubsubjectslistAll.clear();
                                }
                                // Only 1 and 0 change the label, so any other value keeps the
                                // previous text and selected state.
                                is_collect = SUbSubjectListBean.getIs_collect();
                                if (is_collect ==1){
                                    pop_collection.setText(CANCELCOLLECT);
                                    pop_collection.setSelected(true);
                                }else if (is_collect == 0){
                                    pop_collection.setText(TOCOLLECT);
                                    pop_collection.setSelected(false);
                                }
                                targetUrl = SUbSubjectListBean.getShare_url();
                                if (targetUrl!=null) {
                                    if (!targetUrl.startsWith("http")) {
                                        targetUrl = "http://" + targetUrl;
                                    }
                                }
                                // Appends items rather than replacing them, so without isClear a
                                // second response adds to what is already shown; the result list
                                // is assumed to be non-null here.
                                for (SubsubjectListBean.ResultBean item : SUbSubjectListBean.getResult()) {
                                    msubsubjectslist.add(item);
                                    msubsubjectslistAll.add(item);
                                }
                                if (msubsubjectslist != null ) {
                                    if (more == 0) {
                                        // A fresh adapter is created on each more == 0 load and
                                        // stored in mAdapter, which the later branches rely on to
                                        // refresh rows.
                                        listView.setAdapter(mAdapter = new CommonAdapter<SubsubjectListBean.ResultBean>(getApplicationContext(), msubsubjectslist, R.layout.item_subsubjectlist) {
                                            @Override
                                            public void convert(ViewHolder helper, SubsubjectListBean.ResultBean item) {
                                                TextView title = helper.getView(R.id.title);
                                                SimpleDraweeView cover = helper.getView(R.id.my_image_view);
                                                // This field is overwritten on every row bind, so it
                                                // ends up holding the scroll view of whichever row
                                                // was bound last.
                                                scrollView = helper.getView(R.id.scrollview);
                                                TextView desc = helper.getView(R.id.desc);
                                                // An empty title leaves the title TextView's
                                                // existing text in place.
                                                if (TextUtils.isEmpty(item.getTitle())){

                                                }else {
                                                    title.setText(item.getTitle());
                                                }
                                                // The description's scroll view is hidden when there
                                                // is no description, which collapses that part of
                                                // the row.
                                                if (TextUtils.isEmpty(item.getDescription())){
                                                    scrollView.setVisibility(View.GONE);
                                                }else {
                                                    scrollView.setVisibility(View.VISIBLE);
                                                    desc.setText(item.getDescription());
                                                }
                                                // Without a cover URL no request is made and the
                                                // image view keeps its current controller.
                                                if (TextUtils.isEmpty(item.getCover())){

                                                }else {
                                                    Uri uri = Uri.parse(item.getCover());
                                                    // Resizing to the screen size keeps Fresco from
                                                    // decoding covers larger than the display.
                                                    ImageRequest imageRequest =

                                                            ImageRequestBuilder.newBuilderWithSource(uri)
                                                                    .setResizeOptions(new ResizeOptions(width,height))
                                                                    .build();
                                                    DraweeController controller = Fresco.newDraweeControllerBuilder()
                                                            .setControllerListener(new BaseControllerListener<ImageInfo>() {
                                                                @Override
                                                                public void onFinalImageSet(
                                                                        String id,
                                                                        @Nullable ImageInfo imageInfo,
                                                                        @Nullable Animatable anim) {
                                                                    // Fresco can report a final image without info; the
                                                                    // callback then logs nothing.
                                                                    if (imageInfo == null) {
                                                                        return;
                                                                    }
                                                                    QualityInfo qualityInfo = imageInfo.getQualityInfo();
                                                                    FLog.d(getClass(), "Final image received! " +
                                                                                    "Size %d x %d, " +
                                                                            "Quality level %d, good enough: %s, full quality: %s",
                                                                            imageInfo.getWidth(),
                                                                            imageInfo.getHeight(),
                                                                            qualityInfo.getQuality(),
                                                                            qualityInfo.isOfGoodEnoughQuality(),
                                                                            qualityInfo.isOfFullQuality());
                                                                }

                                                                @Override
                                                                public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                                                                }

                                                                @Override
                                                                public void onFailure(String id, Throwable throwable) {
                                                                    FLog.e(getClass(), throwable, "Error loading %s", id);
                                                                }
                                                            })
                                                            .setUri(uri)
                                                            .setImageRequest(imageRequest)
                                                            .setOldController(cover.getController())
                                                            .build();
                                                    cover.setController(controller);
                                                }
                                            }
                                        });
                                    } else if (more == 1) {
                                        // Only notifies when an earlier more == 0 load has already
                                        // created the adapter; otherwise the new items stay in the
                                        // list and nothing is drawn.
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    }
                                    // 用全部数据重新填充列表
                                    else if (more ==2){
                                        // Replaces the visible items with everything in the full
                                        // copy, so the list matches msubsubjectslistAll
                                        // afterwards.
                                        msubsubjectslist.clear();
                                        msubsubjectslist.addAll(msubsubjectslistAll);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    }
                }

                // Request errors are ignored, so the list keeps whatever it showed before.
                @Override
                public void onError(Exception e) {

                }
            },
                    true, 0);
        }


    protected void initListener() {
        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh resets to page 1 and clears both lists before the response is appended,
                // then notifies the existing adapter (more == 1).
                curPage = 1;
                loadData(true, 1, ""+curPage);
                // Called right after the request is queued, so the refresh indicator stops before
                // the response arrives.
                mMaterialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {


                // Load-more only ends the indicator; no further page is requested.
                mMaterialRefreshLayout.finishRefreshLoadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes msubsubjectslist directly, the same list the adapter displays.
                SubsubjectListBean.ResultBean item = msubsubjectslist.get(position);
                Intent intent = new Intent(SubSubjectListActivity.this,SubSubjectActivity.class);
                intent.putExtra("title",item.getTitle());
                intent.putExtra("channel_id2",""+ChannelId);
                intent.putExtra("column_id",""+ColumnId);
                intent.putExtra("details_tids",""+ThemeId);
                // Ids are concatenated into strings, so an absent sub-column id is passed on as
                // the text "null".
                intent.putExtra("subcolumn_id",""+SubColumnID);
                intent.putExtra("SUBSUBJECTID",""+item.getId());
                intent.putExtra("shareurl",targetUrl);
                intent.putExtra("description",item.getDescription());
                startActivity(intent);
            }
        });
    }

    /**
     * Logs the final image size and quality, or the load error, for a Fresco request; the row
     * adapter builds its own listener with the same behavior inline.
     */
    private ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(
                String id,
                @Nullable ImageInfo imageInfo,
                @Nullable Animatable anim) {
            if (imageInfo == null) {
                return;
            }
            QualityInfo qualityInfo = imageInfo.getQualityInfo();
            FLog.d(getClass(), "Final image received! " +
                            "Size %d x %d, " +
                    "Quality level %d, good enough: %s, full quality: %s",
                    imageInfo.getWidth(),
                    imageInfo.getHeight(),
                    qualityInfo.getQuality(),
                    qualityInfo.isOfGoodEnoughQuality(),
                    qualityInfo.isOfFullQuality());
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            FLog.e(getClass(), throwable, "Error loading %s", id);
        }
    };

    /**
     * Handles the two popup entries; both close the popup after acting.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pop_coll:
                // The current label decides the direction: TOCOLLECT asks collectPic to add and
                // CANCELCOLLECT asks it to remove. If the label matches neither, no request is
                // made but the popup still closes.
                if (pop_collection.getText().equals(TOCOLLECT)) {
                    // The theme id and favourite type come from the AppMenuModel singleton rather
                    // than this activity's ThemeId.
                    collectPic(AppMenuModel.getInstance().Coll_ThemeId, AppMenuModel.getInstance().fav_type,true,pop_collection);
                }else if (pop_collection.getText().equals(CANCELCOLLECT)){
                    collectPic(AppMenuModel.getInstance().Coll_ThemeId, AppMenuModel.getInstance().fav_type,false,pop_collection);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_share:
                // Shares targetUrl with the page title and an empty third argument; targetUrl is
                // null until a successful response has set it.
                ShareManager shareManager=new ShareManager(SubSubjectListActivity.this,1);
                shareManager.initShare(targetUrl,mTitle_intent,"");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
                default:
                    break;
        }

    }
}
