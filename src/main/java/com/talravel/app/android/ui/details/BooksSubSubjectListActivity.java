/*
 * Activity that shows a pull-to-refresh list of book sub-subjects for the channel, column,
 * sub-column and theme ids it reads from its launching Intent. initView builds the collect/share
 * popup first, looks up the list and refresh views, then reads the extras and calls loadData for
 * page 1. The loadData response updates the collect label and share URL, appends rows to
 * mBbookslist and mBbookslistAll, and then creates or refreshes the adapter depending on its
 * `more` argument. A pull-down refresh reloads page 1 after clearing, and loading more is
 * disabled. Tapping a row opens BooksSubSubjectActivity with the row's ids, and the popup either
 * toggles collection or starts a share.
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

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
import com.talravel.app.android.utils.LogUtils;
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

public class BooksSubSubjectListActivity extends BaseActivity implements
        View.OnClickListener {

    /**
     * Title bar text; it keeps its layout text unless the "themename" extra is non-empty.
     */
    protected TextView mTitle;

    /**
     * Start as "", but initViewData replaces them with getStringExtra, which returns null when an
     * extra is absent.
     */
    private String ChannelId = "";
    private String ColumnId = "";
    private String ThemeId = "";
    private PopupWindow popupWindow;
    private View mPopupWindowView;
    private TextView pop_collection, pop_attach;
    /**
     * Optional; loadData sends "subcolumn" only when this is non-empty.
     */
    private String SubColumnID;
    /**
     * Collect flag from the last successful response: 1 sets the popup to CANCELCOLLECT, 0 to
     * TOCOLLECT, and any other value leaves the label unchanged.
     */
    private int is_collect = 0;
    private ListView listView;
    /**
     * mBbookslist backs the adapter and is cleared on refresh; mBbookslistAll is never cleared
     * here, so it keeps every item received since the activity started and is the source for the
     * `more == 2` rebuild.
     */
    private List<BooksSubSubjectListBean.ResultBean> mBbookslist = new ArrayList<>();
    private List<BooksSubSubjectListBean.ResultBean> mBbookslistAll = new ArrayList<>();
    private CommonAdapter<BooksSubSubjectListBean.ResultBean> mAdapter;
    private String targetUrl;
    /**
     * 下拉上拉刷新
     */
    private MaterialRefreshLayout mMaterialRefreshLayout;
    private ScrollView scrollView;
    /**
     * Shared scratch fields reused by every convert call; they hold the first and second picture
     * of the row currently being bound.
     */
    private BooksSubSubjectListBean.ResultBean.PicListBean picListBean, picListBean1;
    private int is_attach_img;
    private String p;
    private String isBook;
    /**
     * Screen size in pixels, filled in initView and used as the resize target in setImage.
     */
    private int width = 0, height = 0;
    /**
     * Reset to 1 on each pull-down refresh and sent as the "p" parameter.
     */
    private int curPage = 1;
    private String title = "";


    // Logs size and quality of loaded images
    private ControllerListener controllerListener = new BaseControllerListener<ImageInfo>() {
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            // A null ImageInfo has no size or quality to report, so it returns before reading
            // them.
            if (imageInfo == null) {
                return;
            }
            QualityInfo qualityInfo = imageInfo.getQualityInfo();
            FLog.d(getClass(), "Final image received! " + "Size %d x %d, " + "Quality level %d, good enough: %s, full quality: %s", imageInfo.getWidth(), imageInfo.getHeight(), qualityInfo.getQuality(), qualityInfo.isOfGoodEnoughQuality(), qualityInfo.isOfFullQuality());
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            FLog.e(getClass(), throwable, "Error loading %s", id);
        }
    };

    @Override
    protected int createLayout() {
        return R.layout.activity_books_child_subject_list;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        LogUtils.e("进入:BooksSubSubjectListActivity");
        // The popup must exist before initViewData runs, because the right-icon listener and the
        // loadData response both use popupWindow and pop_collection.
        initPopupWindow();
        setRightImageResuroceListener(R.mipmap.right_icon);
        // Default display size, read once; rotation does not update these values.
        width = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();
        listView = (ListView) findViewById(R.id.listview);
        mMaterialRefreshLayout = (MaterialRefreshLayout) findViewById(R.id.refresh);
        // Only pull-down refresh is active, so onRefreshLoadMore is not expected to fire.
        mMaterialRefreshLayout.setLoadMore(false);
        // listView and the refresh layout are looked up before this call because the response
        // handler in loadData sets the adapter on listView.
        initViewData();
        initListener();
    }

    private void initViewData() {
        Intent intent = getIntent();
        // With no Intent, only the error message is shown: no request is sent and the list stays
        // empty.
        if (intent == null) {
            showMessage("网络出错了！");
        } else {
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnID = intent.getStringExtra("detials_subcolumn_id");
            // The ids are also stored on the shared AppMenuModel instance, where they remain after
            // this screen closes.
            AppMenuModel.getInstance().channel_id = ChannelId;
            AppMenuModel.getInstance().column_id = ColumnId;
            AppMenuModel.getInstance().subcolumn_id = SubColumnID;
            ThemeId = intent.getStringExtra("details_tids");
            isBook = intent.getStringExtra("is_book");
            title = intent.getStringExtra("themename");
            if (!TextUtils.isEmpty(title)) {
                mTitle.setText(title);
            }

            // The right icon toggles the popup, anchoring it at the top-right with offsets of 20
            // and 130 pixels.
            getmRightIcon().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!popupWindow.isShowing()) {
                        popupWindow.showAtLocation(mRightIcon, Gravity.RIGHT | Gravity.TOP, 20, 130);
                    } else {
                        popupWindow.dismiss();
                    }
                }
            });
            // First load: isClear false and more 0, so the response creates the adapter for page
            // "1".
            loadData(false, 0, "1");
        }
    }

    private void initPopupWindow() {
        initPopupWindowView();
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Focusable and outside-touchable with a background drawable, so a tap outside the popup
        // or Back dismisses it.
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setOutsideTouchable(true);// 设置允许在外点击消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        pop_attach = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        // The attach option and its divider are hidden, leaving collect and share visible; onClick
        // has no branch for pop_smallpic anyway.
        pop_attach.setVisibility(View.GONE);
        View more_share_line = mPopupWindowView.findViewById(R.id.more_share_line);
        more_share_line.setVisibility(View.GONE);
        pop_attach.setOnClickListener(this);
        pop_collection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        pop_collection.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);
    }

    /**
     * isClear empties the visible list before the new rows are appended; more chooses the
     * follow-up: 0 creates a new adapter, 1 notifies the existing one, and 2 rebuilds mBbookslist
     * from mBbookslistAll. For example, refresh calls (true, 1, "1"), which clears, appends page 1
     * and then notifies.
     */
    private void loadData(final boolean isClear, final int more, final String page) {
        Params params = Params.createParams();
        // User and device fields come from AppManager's current user info, which must be non-null
        // here.
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        params.add("tid", ThemeId);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        // "all" is always "1", and "p" carries the page string as given.
        params.add("all", "1");
        params.add("p", "" + page);
        com.apkfuns.logutils.LogUtils.e("ChannelId:" + ChannelId + "  ColumnId:" + ColumnId + "  ThemeId:" + ThemeId + "  SubColumnID:" + SubColumnID);
        HttpManager.getInstance().PostRequest(this, URLs.getDetailData(), params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                // A null bean, an empty body or a status other than "200" leads to nothing at all:
                // no message, and no change to the list.
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        BooksSubSubjectListBean bookSUbSubjectListBean = mGson.fromJson(response, BooksSubSubjectListBean.class);
                        if (bookSUbSubjectListBean.getStatus().equals("200")) {
                            // Clearing happens only after a good response, so a failed refresh
                            // keeps the rows already on screen.
                            if (isClear) {
                                mBbookslist.clear();
                                AppMenuModel.getInstance().booksSubjectlist.clear();
                                if (mAdapter != null) {
                                    mAdapter.notifyDataSetChanged();
                                }
                            }
                            is_collect = bookSUbSubjectListBean.getIs_collect();
                            if (is_collect == 1) {
                                pop_collection.setText(CANCELCOLLECT);
                                pop_collection.setSelected(true);
                            } else if (is_collect == 0) {
                                pop_collection.setText(TOCOLLECT);
                                pop_collection.setSelected(false);
                            }
                            targetUrl = bookSUbSubjectListBean.getShare_url();
                            if (targetUrl != null) {
                                if (!targetUrl.startsWith("http")) {
                                    targetUrl = "http://" + targetUrl;
                                }
                            }
                            // A missing or empty result shows the server-error message; if isClear
                            // was set, the list has already been emptied by this point.
                            if (bookSUbSubjectListBean != null && bookSUbSubjectListBean.getResult() != null && bookSUbSubjectListBean.getResult().size() > 0) {

                                for (BooksSubSubjectListBean.ResultBean item : bookSUbSubjectListBean.getResult()) {
                                    mBbookslist.add(item);
                                    mBbookslistAll.add(item);
                                }
                                if (mBbookslist != null) {
                                    // The new adapter wraps mBbookslist itself, so later edits to
                                    // that list appear after notifyDataSetChanged.
                                    if (more == 0) {
                                        listView.setAdapter(mAdapter = new CommonAdapter<BooksSubSubjectListBean.ResultBean>(BooksSubSubjectListActivity.this, mBbookslist, R.layout.item_bookslist) {

                                            @Override
                                            public void convert(ViewHolder helper, BooksSubSubjectListBean.ResultBean item) {
                                                TextView title = helper.getView(R.id.title);
                                                SimpleDraweeView cover = helper.getView(R.id.my_image_view);
                                                SimpleDraweeView cover2 = helper.getView(R.id.my_image_view2);
                                                scrollView = helper.getView(R.id.scrollview);
                                                scrollView.setVisibility(View.GONE);
                                                // Each touch asks the scroll view's
                                                // great-grandparent to stop intercepting the
                                                // gesture, so the inner scroll view can scroll
                                                // inside the list; returning false lets the scroll
                                                // view still handle the event.
                                                scrollView.setOnTouchListener(new View.OnTouchListener() {
                                                    @Override
                                                    public boolean onTouch(View v, MotionEvent event) {
                                                        if (scrollView.getParent() != null && scrollView.getParent().getParent() != null && scrollView.getParent().getParent().getParent() != null) {
                                                            scrollView.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                                                        }
                                                        return false;
                                                    }
                                                });
                                                // An empty title leaves whatever text the recycled
                                                // row view already had.
                                                if (!TextUtils.isEmpty(item.getTitle())) {
                                                    title.setText(item.getTitle());
                                                }
                                                // The first picture goes to cover and the second to
                                                // cover2; picListBean1 is reset to null so a
                                                // one-picture row does not reuse the previous row's
                                                // second picture.
                                                if (item.getPicList() != null && item.getPicList().size() > 0) {
                                                    picListBean = item.getPicList().get(0);
                                                    if (item.getPicList().size() > 1) {
                                                        picListBean1 = item.getPicList().get(1);
                                                    } else {
                                                        picListBean1 = null;
                                                    }
                                                    // Only the min_picture URL is loaded, and empty
                                                    // values are skipped.
                                                    if (picListBean != null && !TextUtils.isEmpty(picListBean.getMin_picture())) {
                                                        Uri uri = Uri.parse(picListBean.getMin_picture());
                                                        setImage(uri, cover);
                                                    }
                                                    if (picListBean1 != null && !TextUtils.isEmpty(picListBean1.getMin_picture())) {
                                                        Uri uri = Uri.parse(picListBean1.getMin_picture());
                                                        setImage(uri, cover2);
                                                    }
                                                }
                                            }
                                        });
                                    } else if (more == 1) {
                                        // The rows were already appended above, so this only tells
                                        // the existing adapter to redraw.
                                        if (mAdapter != null) {
                                            mAdapter.notifyDataSetChanged();
                                        }
                                    } else if (more == 2) {
                                        // Unlike the branch above, this has no null check on
                                        // mAdapter, so a `more == 0` load must have created the
                                        // adapter first.
                                        mBbookslist.clear();
                                        mBbookslist.addAll(mBbookslistAll);
                                        mAdapter.notifyDataSetChanged();
                                    }
                                }
                            } else {
                                showMessage("sorry,服务器出现异常了！");
                            }
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                showMessage("网络出错了！");
            }
        }, true, 0);
    }

    private void setImage(Uri uri, SimpleDraweeView cover) {
        // Each image is decoded at no more than the screen size, using the width and height read
        // in initView.
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(width, height)).build();
        DraweeController build = Fresco.newDraweeControllerBuilder().setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {

            }

            @Override
            public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {

            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                FLog.e(getClass(), throwable, "Error loading %s", id);
            }
        }).setUri(uri).setImageRequest(imageRequest).setOldController(cover.getController()).build();
        cover.setController(build);
    }

    protected void initListener() {
        mMaterialRefreshLayout.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                // Refresh restarts at page 1, clears the old rows and uses mode 1, so the existing
                // adapter is notified and not replaced.
                curPage = 1;
                loadData(true, 1, "" + curPage);
                // The spinner is stopped right after loadData returns, not from the response
                // callbacks.
                mMaterialRefreshLayout.finishRefresh();
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                mMaterialRefreshLayout.finishRefreshLoadMore();
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes mBbookslist, the list the adapter shows, so the tapped row and
                // its item match.
                BooksSubSubjectListBean.ResultBean item = mBbookslist.get(position);
                // The row's subject id is stored on AppMenuModel before the detail screen starts.
                AppMenuModel.getInstance().theme_id = item.getSubject_id();
                Intent intent = new Intent(BooksSubSubjectListActivity.this, BooksSubSubjectActivity.class);
                intent.putExtra("title", item.getTitle());
                // The "" + prefix turns a null id into the text "null" instead of a null extra.
                intent.putExtra("channel_id2", "" + ChannelId);
                intent.putExtra("column_id", "" + ColumnId);
                intent.putExtra("details_tids", "" + ThemeId);
                intent.putExtra("subcolumn_id", "" + SubColumnID);
                intent.putExtra("SUBSUBJECTID", "" + item.getId());
                intent.putExtra("shareurl", targetUrl);
                // Passed straight through from the row; this class does not read is_attach_img
                // itself.
                intent.putExtra("isattach", item.getIs_attach_img());
                startActivity(intent);
            }
        });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pop_coll:
                // The current label decides the action: TOCOLLECT calls collectPic with true,
                // CANCELCOLLECT with false, and any other label calls nothing; the popup is
                // dismissed in every case.
                if (pop_collection.getText().equals(TOCOLLECT)) {
                    collectPic(AppMenuModel.getInstance().Coll_ThemeId, AppMenuModel.getInstance().fav_type, true, pop_collection);
                } else if (pop_collection.getText().equals(CANCELCOLLECT)) {
                    collectPic(AppMenuModel.getInstance().Coll_ThemeId, AppMenuModel.getInstance().fav_type, false, pop_collection);
                }
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_share:
                // Shares targetUrl with the screen title and an empty third argument, then closes
                // the popup.
                ShareManager shareManager1 = new ShareManager(this, 1);
                shareManager1.initShare(targetUrl, title, "");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

}
