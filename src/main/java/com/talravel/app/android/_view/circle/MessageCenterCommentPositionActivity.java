/*
 * Shows a paged list of comments on one item, opened at a given page and scrolled to a given
 * comment. The intent supplies the item id, share title, target comment id and start page. Refresh
 * steps pages back from that start page and load more steps forward, and both go through
 * getCommentDatas. Results come back to onSuccess, onNetError or onServerError, sorted by an int
 * tag: 100 for first load or refresh, 300 for load more, 200 for reordering and 400 for a
 * down-vote. initRecyclerAdapter builds or updates the adapter for each tag. Tapping an item's
 * action stores that item's id, text, row and vote status in fields, and the bottom popup's reply,
 * down-vote and report buttons read those fields.
 */
package com.talravel.app.android._view.circle;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.FashionCommentListViewAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CommentBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.SkipTextView;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class MessageCenterCommentPositionActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {

    @BindView(R.id.comment_list)
    ExpandableStickyListHeadersListView mCommentList;
    @BindView(R.id.fashion_show_refresh)
    SmartRefreshLayout mFashionShowRefresh;
    private List<CommentBean.ResultBean> mDataList = new ArrayList<>();
    private FashionCommentListViewAdapter mMCommentAdapter;
    private String mShareTiltle;
    public String pageId = "108";
    /**
     * Id of the comment whose popup was last opened. It stays empty until an item action is
     * tapped, and while empty the popup's reply, down-vote and report buttons do nothing.
     */
    private String repeatCommentId = "";
    /**
     * Vote status the adapter reported for the tapped comment. A value of "1" or "2" blocks
     * another down-vote, and "2" also marks the popup's down-vote icon as selected.
     */
    private String mPriseStuta;
    /**
     * Row of the tapped comment, or -1 before any tap. A successful down-vote refreshes that row
     * only when it is 0 or more.
     */
    private int repeatPosition = -1;
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackIcon;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.title_bar_right_text)
    TextView submit;
    @BindView(R.id.comment_contaier)
    LinearLayout commentContainer;

    /**
     * Empty until the order control is first tapped, after which it alternates between "1" and
     * "2". It is sent as order_by on every fetch.
     */
    private String orderBy = "";
    /**
     * Page the next refresh will fetch; it counts down from the start page.
     */
    private int mRefreshPage = 1;
    /**
     * Last page fetched by load more; it counts up from the start page.
     */
    private int mLoadMorePage = 1;
    private String mComment_id;
    private PopupWindow mPayPercentPop;
    private ImageView mCaiIcon;
    private TextView mCaiText;
    private String repeatComentDesc;
    /**
     * Start page from the intent, 1 if absent; it goes back to 1 when refresh reaches page 1 or
     * the order changes.
     */
    private int mPage;
    private String mPosition_id;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mComment_id = intent.getStringExtra("comment_id");
        mShareTiltle = intent.getStringExtra("shareTiltle");
        mPosition_id = intent.getStringExtra("position_id");
        mPage = intent.getIntExtra("page", 1);
        // Both counters start at the opened page, so the loaded pages grow in both directions. For
        // example, opening at page 3 lets refresh fetch 2 and then 1, while load more fetches 4
        // and then 5.
        mRefreshPage = mPage;
        mLoadMorePage = mPage;
        LogUtils.e("page----position--->" + mPosition_id + "   " + mPage);
        mTitleBarTitle.setText("评论");
        initPayPercentPopup();
        mCommentList.setVerticalScrollBarEnabled(false);
        mFashionShowRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                mLoadMorePage++;
                LogUtils.e("mCommentList + onLoadMore ----->" + mLoadMorePage);
                // Increments before the request, so a failed load more has to undo this; the error
                // callbacks do that for tag 300.
                getCommentDatas("1", 300, mLoadMorePage);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                //1、不是第一次加载  2、不是刷新完成后
                if (mPage != 1 && mRefreshPage != 1) {
                    mRefreshPage = mRefreshPage - 1;
                } else {
                    mRefreshPage = 1;
                    mPage = 1;
                    mLoadMorePage = 1;
                }
                LogUtils.e("mCommentList + onRefresh " + (mRefreshPage));
                getCommentDatas("1", 100, mRefreshPage);

            }
        });
        mTitleBarBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        submit.setVisibility(View.GONE);
        commentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only logged-in users reach the reply screen. Type "3" with the item id writes a
                // top-level comment, while the popup's reply uses type "4" with a comment id.
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再评论!");
                    return;
                }
                Intent intent = new Intent(MessageCenterCommentPositionActivity.this, RepeatCommentActivity.class);
                intent.putExtra("comment_id", "" + mComment_id);
                intent.putExtra("type", "3");
                intent.putExtra("shareTiltle", mShareTiltle);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        mCommentList.setVerticalScrollBarEnabled(false);
        // First fetch uses tag 100 for the start page, so its result goes through getRealPosition
        // and can scroll to the target comment.
        getCommentDatas("正在加载....", 100, mRefreshPage);
    }

    /**
     * The popup is built once and reused for every item. Each action button first checks login,
     * then dismisses the popup, then checks the stored comment fields before acting.
     */
    private void initPayPercentPopup() {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.popup_pay_percent, null);
        LinearLayout repeat = (LinearLayout) view.findViewById(R.id.repeat);
        mCaiIcon = (ImageView) view.findViewById(R.id.cai_ma);
        mCaiText = (TextView) view.findViewById(R.id.cai_ma_te);
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再回复!");
                    return;
                }
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
                if (TextUtils.isEmpty(repeatCommentId)) {
                    return;
                }
                Intent intent = new Intent(MessageCenterCommentPositionActivity.this, RepeatCommentActivity.class);
                intent.putExtra("comment_id", "" + repeatCommentId);
                intent.putExtra("type", "4");
                intent.putExtra("shareTiltle", mShareTiltle);
                intent.putExtra("repeatComentDesc", repeatComentDesc);
                startActivity(intent);
            }
        });
        LinearLayout mCaiDown = (LinearLayout) view.findViewById(R.id.cai_down);
        mCaiDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再踩!");
                    return;
                }
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
                // Empty status quietly does nothing, and "1" or "2" show a message instead; any
                // other status sends the down-vote.
                if (TextUtils.isEmpty(mPriseStuta)) {
                    return;
                }
                if (TextUtils.equals(mPriseStuta, "1")) {
                    showToast("你已经点过赞了，点赞是不能取消的哦!");
                    return;
                }
                if (TextUtils.equals(mPriseStuta, "2")) {
                    showToast("你已经点踩过了哦!");
                    return;
                }
                priseDownComment();

            }
        });
        LinearLayout mJuBao = (LinearLayout) view.findViewById(R.id.jubao);
        mJuBao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再举报!");
                    return;
                }
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
                if (TextUtils.isEmpty(repeatCommentId)) {
                    return;
                }
                Intent intent = new Intent(MessageCenterCommentPositionActivity.this, ReportCommentActivity.class);
                intent.putExtra("report_id", "" + repeatCommentId);
                startActivity(intent);

            }
        });
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        View viewLine = view.findViewById(R.id.empty_views);
        viewLine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
            }

        });
        // Full-width popup as tall as its content, focusable, with a fully transparent background
        // drawable and a slide animation style; it is shown at the bottom of the window.
        mPayPercentPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        //设置弹出窗体可获得焦点
        mPayPercentPop.setFocusable(true);
        //设置弹出窗体的背景
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPayPercentPop.setBackgroundDrawable(dw);
        mPayPercentPop.setAnimationStyle(R.style.PullUpDownPopupAnimation);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_fashion_circle_comment;
    }

    private void priseDownComment() {
        // Sends behavior "2" for the stored comment id with tag 400. The result arrives in
        // onSuccess or onServerError under that tag, and nothing in this method changes the list.
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("username", AppManager.getInstance().getUserInfo().getPhone());
        params.add("get_behavior", "2");
        params.add("comment_id", repeatCommentId);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).priseOrRepeatComment(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, 400, "1", this);
    }

    private void initRecyclerAdapter(List<CommentBean.ResultBean> mDataList, int tag, int position) {
        // Tag 100 builds the adapter the first time and later replaces its data; 300 appends a
        // page; 200 swaps in a reordered list.
        switch (tag) {
            case 100:
                if (mMCommentAdapter == null) {
                    // The first list received becomes the adapter's backing list, so later tag-200
                    // calls replace this field as well.
                    this.mDataList = mDataList;
                    mMCommentAdapter = new FashionCommentListViewAdapter(MessageCenterCommentPositionActivity.this, this.mDataList);
                    mMCommentAdapter.setPriseClickedListener(new FashionCommentListViewAdapter.onItemPriseClickedListener() {
                        @Override
                        public void OnPrisedClicked(int position, String commentId, String desc, String status) {
                            // Stores the tapped item's details for the popup buttons, then opens
                            // the popup, or closes it if it is already showing.
                            repeatPosition = position;
                            repeatCommentId = commentId;
                            repeatComentDesc = desc;
                            mPriseStuta = status;
                            if (mPayPercentPop != null && mPayPercentPop.isShowing()) {
                                mPayPercentPop.dismiss();
                            } else {
                                if (mPayPercentPop != null) {
                                    mPayPercentPop.showAtLocation(mTitleBarBackIcon, Gravity.BOTTOM, 0, 0);
                                    // The down-vote icon and text color show the selected look
                                    // only when the item's status is "2".
                                    if (TextUtils.equals(mPriseStuta, "2")) {
                                        mCaiIcon.setImageResource(R.mipmap.icon_cai_sel);
                                        mCaiText.setTextColor(getResources().getColor(R.color.color_ff3c74));
                                    } else {
                                        mCaiIcon.setImageResource(R.mipmap.icon_cai_def);
                                        mCaiText.setTextColor(getResources().getColor(R.color.color_000000));
                                    }
                                }
                            }
                        }

                        @Override
                        public void onPriseSuccess() {
                        }

                        @Override
                        public void OnOrderClicked() {
                            // Cycles the order: empty goes to "1", "1" goes to "2" and "2" goes
                            // back to "1". Any other value stays unchanged but still triggers a
                            // reload of page 1 under tag 200.
                            if (orderBy.equals("1")) {
                                orderBy = "2";
                            } else if (orderBy.equals("2")) {
                                orderBy = "1";
                            } else if (TextUtils.isEmpty(orderBy)){
                                orderBy = "1";
                            }
                            //点击排序后，清除加载数据
                            mRefreshPage = 1;
                            mPage = 1;
                            mLoadMorePage = 1;
                            getCommentDatas("-1", 200, 1);
                        }
                    });
                    mMCommentAdapter.setOrderBy(orderBy);
                    mCommentList.setAdapter(mMCommentAdapter);
                    // Index 0 and -1 both leave the list where the adapter puts it; only a
                    // positive index scrolls.
                    if (position != -1) {
                        if (position > 0)
                            mCommentList.setSelection(position);
                    }
                } else if (mPage == mRefreshPage && mRefreshPage == mLoadMorePage && mRefreshPage == 1) {
                    mMCommentAdapter.noTify(mDataList, true);
                } else {
                    mMCommentAdapter.noTify(mDataList, false);
                    mCommentList.setSelection(mDataList.size() - 1);
                }
                break;
            case 300:
                // If a load-more page arrives before any adapter exists, that page builds the
                // adapter through the tag-100 path with no scroll.
                if (mMCommentAdapter == null) {
                    // If load more finishes before any adapter exists, the adapter is built from
                    // the fetched batch with no scroll.
                    initRecyclerAdapter(mDataList, 100, -1);
                } else {
                    mMCommentAdapter.loadMoreDatas(mDataList);
                }
                break;
            case 200:
                // A reordered list replaces the stored list. The adapter takes the new order and
                // data, or is built through the tag-100 path if none exists yet.
                this.mDataList = mDataList;
                if (mMCommentAdapter == null){
                    initRecyclerAdapter(this.mDataList, 100, -1);
                }else {
                    mMCommentAdapter.setOrderBy(orderBy);
                    mMCommentAdapter.refreshData(this.mDataList);
                }
                break;
        }

    }

    /**
     * Fetches one page for the item, sending the current order. The username is added only for
     * logged-in users, but the token and version are always added. The tag decides which callback
     * branch and adapter path handle the result, and tip is passed through to the request helper.
     */
    private void getCommentDatas(String tip, int tag, int page) {
        Params params = Params.createParams();
        params.add("id", mComment_id);
        params.add("page", "" + page);
        params.add("order_by", "" + orderBy);
        if (AppManager.getInstance().getUserInfo().isLogin())
            params.add("username", AppManager.getInstance().getUserInfo().getPhone());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("platform", "android");
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getAllComment(params.getParams());
        ProxyRetrefit.getInstance().postParams(MessageCenterCommentPositionActivity.this, call, CommentBean.class, tag, tip, this);
    }

    @Override
    public void onSuccess(BaseResponse t, String tip) {
        // Both finish calls run whatever the tag, because only one of refresh or load more is
        // running and the other call is harmless here.
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishLoadMore();
            mFashionShowRefresh.finishRefresh();
        }
        switch (t.getTag()) {
            case 100:
                CommentBean bean = (CommentBean) t;
                List<CommentBean.ResultBean> result = bean.getResult();
                // The row holding the target comment id is found only in this tag-100 page; a page
                // without it leaves the list unscrolled.
                int realPosition = getRealPosition(result);
                initRecyclerAdapter(result, 100, realPosition);
                break;
            case 300:
                showToast("加载完成!");
                CommentBean bean2 = (CommentBean) t;
                initRecyclerAdapter(bean2.getResult(), 300, -1);
                break;
            case 400:
                showToast("点踩成功了哦!");
                // Refreshes only the row stored when the popup opened, which may now point
                // elsewhere if the list was reloaded in between.
                if (mMCommentAdapter != null && repeatPosition>=0) {
                    mMCommentAdapter.upDateSingleItem(repeatPosition);
                }
                break;
            case 200:
                CommentBean bean3= (CommentBean) t;
                initRecyclerAdapter(bean3.getResult(), 200, -1);
                break;
        }

    }

    /**
     * Returns the index of the first non-null comment whose id equals the target id from the
     * intent. It returns 0 for a null or empty list or no match, which leaves the list unscrolled.
     * For example, with ids [a, b, c] and target c the result is 2.
     */
    private int getRealPosition(List<CommentBean.ResultBean> result) {
        if (result==null||result.size()<1){
            return 0;
        }
        for (int i = 0; i < result.size(); i++) {
            CommentBean.ResultBean bean = result.get(i);
            if (bean!=null&&TextUtils.equals(bean.getId(),mPosition_id)){
                return i;
            }
        }
        return 0;
    }

    @Override
    public void onNetError(int tag, String tip) {
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishLoadMore();
            mFashionShowRefresh.finishRefresh();
        }
        showToast(tip);
        // Network failures show the tip text, and only load more is rolled back, so the next pull
        // retries the same page. For example, the counter goes 4, then back to 3 after the
        // failure, then 4 again on the retry.
        switch (tag) {
            case 100:
                break;
            case 300:
                mLoadMorePage--;
                break;
            case 200:
                break;
        }

    }

    @Override
    public void onServerError(int tag, String tip) {
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishLoadMore();
            mFashionShowRefresh.finishRefresh();
        }
        // Server errors show a fixed message per tag instead of the tip. Tag 300 is read as the
        // end of the pages, so its counter is rolled back, and tag 200 shows nothing.
        switch (tag) {
            case 100:
                showToast("此文章还没有评论,赶紧抢沙发吧");
                break;
            case 300:
                mLoadMorePage--;
                showToast("没有更多评论了哦!");
                break;
            case 200:

                break;
            case 400:
                showToast("点踩失败了,请稍后再试!");
                break;
        }

    }
}
