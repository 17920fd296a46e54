/*
 * Shows one sub-subject's items in a RecyclerView with paged load-more, plus a title-bar popup for
 * collecting and sharing. initView reads the ids from the launching Intent, builds the popup, and
 * requests page 1 with tag 100; each load-more requests the next page with tag 200. Both replies
 * come back through onSuccess, which routes on bean.tag: tag 100 builds the layout and adapter,
 * while tag 200 advances page and hands the rows to the existing adapter. Each reply with status
 * 200 also syncs the collect label, which onClick later reads to decide between collecting and
 * cancelling.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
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
import com.talravel.app.android.view.SpacesItemDecoration;
import com.talravel.app.android.ui.details.adapter.SubsubjectRecyclerAdapter;
import com.talravel.app.android.ui.details.bean.SubsubjectBean;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.UtilsDp2px;

public class SubSubjectActivityNew extends BaseActivity implements OkResponseInterface, View.OnClickListener {

    protected TextView mTitle;

    private String targetUrl = "";
    /**
     * Each id below is overwritten in initView by the Intent extra of its key and sent unchanged
     * as a request parameter; getStringExtra returns null for an absent extra, so the empty
     * default does not survive.
     */
    private String ChannelId = "";
    private String ColumnId = "";
    private String SubColumnID = "";
    private String ThemeId = "";
    private String SubThemeId = "";
    private String description = "";
    private String mTitle_intent = "";
    private RecyclerView recyclerView;
    /**
     * Highest page already shown. It starts at 1 because initView loads page 1, and only a tag-200
     * reply with status 200 advances it.
     */
    private int page = 1;
    private MaterialRefreshLayout mRefreshView;
    private SubsubjectRecyclerAdapter subsubjectRecyclerAdapter;
    private String favType = "";
    /**
     * Holds 1 or 0 from the last reply with status 200; any other value leaves the popup label as
     * it was.
     */
    private int is_collect;
    private String mDetails_share_url;

    @Override
    protected int createLayout() {
        return R.layout.activity_sub_subject_new;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        Intent intent = getIntent();
        if (intent != null) {
            // The popup is built before the first request because onSuccess writes to
            // mPopCollection, which stays null until initPopupWindow runs.
            initPopupWindow();
            targetUrl = intent.getStringExtra("shareurl");
            ChannelId = intent.getStringExtra("channel_id2");
            ColumnId = intent.getStringExtra("column_id");
            SubColumnID = intent.getStringExtra("subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            SubThemeId = intent.getStringExtra("SUBSUBJECTID");
            description = intent.getStringExtra("description");
            favType = intent.getStringExtra("fav_type");
            mDetails_share_url = intent.getStringExtra("share_ur;");
            mTitle_intent = intent.getStringExtra("title");
            mTitle.setText(mTitle_intent);
            recyclerView = (RecyclerView) findViewById(R.id.test_recycler_view);
            mRefreshView = (MaterialRefreshLayout) findViewById(R.id.collection_clothes_pictures_refresh);
            // The header is inflated once here but attached to the adapter only in the tag-100
            // branch, and only when the description is non-empty.
            header = View.inflate(this, R.layout.book_header, null);
            desc = (TextView) header.findViewById(R.id.desc);
            // Only load-more is enabled, which matches the empty onRefresh callback.
            mRefreshView.setLoadMore(true);
            mRefreshView.setCanRefresh(false);
            // Tag 100 marks the first page, so onSuccess builds a new adapter instead of adding to
            // one.
            loadData("1", true, 100);
        }
        initListener();
    }

    private TextView desc;
    private View header;

    protected void initListener() {
        mRightImagelay.setOnClickListener(this);
        mRefreshView.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                // The next page number is requested, and page advances only once that page is
                // answered with status 200, so the first load-more asks for p=2 and the next for p=3.
                loadData((page + 1) + "", true, 200);
                LogUtils.e("more : 开始加载跟多");
            }
        });
    }

    /**
     * The page parameter shadows the field and carries the exact page to fetch as text. User
     * fields are read from AppManager on every call. The tag is echoed back as bean.tag, which is
     * how onSuccess tells a first load from a load-more; this activity receives the reply.
     */
    private void loadData(String page, boolean showProgress, int tag) {
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        params.add("subcolumn", SubColumnID);
        params.add("tid", ThemeId);
        params.add("mid", SubThemeId);
        params.add("all", "0");
        params.add("p", page + "");
        HttpManager.getInstance().doParamsPostRequest(this, URLs.getDetailData(), params.getParams(), this, showProgress, tag);
    }

    @Override
    public void onSuccess(HttpBean bean, int what) {
        SubsubjectBean subsubjectBean;
        // The spinner is stopped before parsing, so it ends on every reply, including empty and
        // non-200 ones.
        mRefreshView.finishRefreshLoadMore();
        if (!TextUtils.isEmpty(bean.response)) {
            subsubjectBean = mGson.fromJson(bean.response, SubsubjectBean.class);

            // A 404 only shows the server's message; page and the list stay as they were.
            if (subsubjectBean.getStatus().equals("404")) {
                showMessage(subsubjectBean.getDesc());
            }
            if (subsubjectBean.getStatus().equals("200")) {


                is_collect = subsubjectBean.getIs_collect();
                // Text and selected state are set together, so onClick's text comparison and the
                // highlighted state agree.
                if (is_collect == 1) {//已经收藏
                    mPopCollection.setText(CANCELCOLLECT);
                    mPopCollection.setSelected(true);
                } else if (is_collect == 0) {
                    mPopCollection.setText(TOCOLLECT);
                    mPopCollection.setSelected(false);
                }

                switch (bean.tag) {
                    case 100:
                        if (subsubjectBean != null && subsubjectBean.getResult() != null && subsubjectBean.getResult().size() > 0) {
                            recyclerView.setHasFixedSize(true);
                            // One result is shown as a full-width list, and two or more as a
                            // two-column staggered grid; for example, 5 results fill two columns.
                            if (subsubjectBean.getResult().size() == 1) {
                                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                            } else {
                                recyclerView.setLayoutManager(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL));
                            }
                            // The adapter is given the try and power flags from this first reply
                            // together with the channel and column ids.
                            subsubjectRecyclerAdapter = new SubsubjectRecyclerAdapter(this, subsubjectBean.getResult(), subsubjectBean.getIs_try(), subsubjectBean.getIs_power(), ChannelId, ColumnId);
                            if (!TextUtils.isEmpty(description)) {
                                desc.setText(description);
                                subsubjectRecyclerAdapter.setHeaderView(header);
                            }
                            recyclerView.setAdapter(subsubjectRecyclerAdapter);
                            // The gap is 5 dp, converted to pixels for the current screen.
                            SpacesItemDecoration decoration = new SpacesItemDecoration(UtilsDp2px.dp2px(this, 5));
                            recyclerView.addItemDecoration(decoration);
                        } else {
                            // An empty first page is reported as a server error, and no adapter is
                            // created.
                            showMessage("sorry,服务器出现异常了！");
                        }
                        break;
                    case 200:
                        // page advances on any status-200 load-more reply, even one with no rows.
                        // Starting from page 1, the request asks for 2, this line sets page to 2,
                        // and the next request asks for 3.
                        page++;
                        if (subsubjectBean != null) {
                            if (subsubjectBean.getResult() != null) {
                                if (subsubjectBean.getResult() != null && subsubjectBean.getResult().size() > 0) {
                                    // Without an adapter from a successful first load, later pages
                                    // are dropped.
                                    if (subsubjectRecyclerAdapter != null) {
                                        subsubjectRecyclerAdapter.updateData(false, subsubjectBean.getResult());
                                    }
                                }
                            }
                        }
                        break;
                }
            }
        }
    }

    @Override
    public void onError(Exception e) {
        // Because page was not advanced, pulling up again retries the same page number.
        mRefreshView.finishRefreshLoadMore();
        showMessage("网络错误哦!");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_click:
                // The right title-bar button toggles the popup, anchored below itself.
                if (!mPopupWindow.isShowing()) {
                    mPopupWindow.showAsDropDown(mRightImagelay);
                } else {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.pop_coll:
                // favType has to be a non-empty integer string, because Integer.parseInt below
                // throws on anything else.
                if (TextUtils.isEmpty(favType)) {
                    showMessage("暂不支持此操作!");
                    return;
                }
                // The label that onSuccess set decides the direction: TOCOLLECT collects and
                // CANCELCOLLECT cancels. The label view itself is passed along to collectPic.
                if (mPopCollection.getText().equals(TOCOLLECT)) {
                    collectPic(ThemeId, Integer.parseInt(favType), true, mPopCollection);
                } else if (mPopCollection.getText().equals(CANCELCOLLECT)) {
                    collectPic(ThemeId, Integer.parseInt(favType), false, mPopCollection);
                }
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
            case R.id.pop_share:
                // Shares the page URL from the Intent together with the title and the URL read
                // under the share key.
                ShareManager manager = new ShareManager(SubSubjectActivityNew.this, 1);
                manager.initShare(targetUrl, mTitle_intent, mDetails_share_url);
                if (mPopupWindow != null && mPopupWindow.isShowing()) {
                    mPopupWindow.dismiss();
                }
                break;
        }
    }

    private TextView mPopCollection;
    private View mPopupWindowView;
    private PopupWindow mPopupWindow;

    private void initPopupWindow() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_layout, null);
        TextView pop_smallpic = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        // The small-picture entry and its divider are hidden, so only collect and share remain.
        pop_smallpic.setVisibility(View.GONE);
        View line = mPopupWindowView.findViewById(R.id.more_share_line);

        line.setVisibility(View.GONE);
        mPopCollection = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        mPopCollection.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);
        mPopupWindow = new PopupWindow(mPopupWindowView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPopupWindow.setAnimationStyle(R.style.dialog_animation_style);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable combined with the focusable and outside-touchable settings lets a
        // tap outside the popup, or the back key, close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {

            }
        });
    }

}
