/*
 * Shows the comment list for one item, whose id arrives in the "comment_id" extra, and lets the
 * user reply to, downvote or report a single comment from a bottom popup. Every request goes
 * through ProxyRetrefit with an int tag: 100 for the first load or a refresh, 200 for a re-sort,
 * 300 for the next page and 400 for a downvote. The same tag comes back to onSuccess, onNetError
 * or onServerError, and initRecyclerAdapter uses it to choose between rebuilding, replacing or
 * appending the list. The adapter's item callback records the tapped comment's id, text, position
 * and vote status in fields, and the popup buttons read those fields afterwards. page and orderBy
 * are shared by every list request.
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
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.view.SkipTextView;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * 时尚圈的评论列表页面
 */
public class FashionCircleCommentActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {
    //内容区的作用是接收点击事件,跳转到重新评论页
    @BindView(R.id.comment_contaier)
    LinearLayout commentContainer;
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackIcon;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.title_bar_right_text)
    TextView submit;
    @BindView(R.id.comment_list)
    ExpandableStickyListHeadersListView mCommentList;
    @BindView(R.id.fashion_show_refresh)
    SmartRefreshLayout mFashionShowRefresh;
    /**
     * Built on the first tag-100 result; the re-sort and append paths create it through that same
     * branch if it does not exist yet.
     */
    private FashionCommentListViewAdapter mMCommentAdapter;
    //初始页是第一页,每次加载更多时加1
    private int page = 1;
    /**
     * Sent as "id" in every list request and passed to the top-level comment screen.
     */
    private String mComment_id;
    /**
     * Replaced by the response list on load and re-sort, then handed to the adapter.
     */
    private List<CommentBean.ResultBean> mDataList = new ArrayList<>();
    private String mShareTiltle;
    public String pageId = "108";

    /**
     * Set by the adapter callback to the comment whose popup opened; while it is empty, the reply
     * and report buttons do nothing after closing the popup.
     */
    private String repeatCommentId = "";
    /**
     * -1 means no row has been picked, and a successful downvote then skips the single-row update.
     */
    private int repeatPosition = -1;
    private PopupWindow mPayPercentPop;
    /**
     * The picked comment's vote status: "1" liked, "2" downvoted, empty means no comment was
     * picked.
     */
    private String mPriseStuta;
    private String repeatComentDesc;
    /**
     * Empty until the first sort toggle, then alternates between "1" and "2"; it is sent as
     * "order_by".
     */
    private String orderBy = "";//排序方式

    @Override
    protected int setLayout() {
        return R.layout.activity_fashion_circle_comment;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mComment_id = intent.getStringExtra("comment_id");
        mShareTiltle = intent.getStringExtra("shareTiltle");
        mTitleBarTitle.setText("评论");
        initPayPercentPopup();
        mCommentList.setVerticalScrollBarEnabled(false);
        // Pull-to-refresh restarts at page 1 with tag 100; load-more asks for the next page with
        // tag 300 so the results are appended.
        mFashionShowRefresh.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page advances before the request; a network or server failure on tag 300
                // steps it back. For example, page 3 becomes 4, and if the server reports an error
                // it returns to 3.
                page += 1;
                getCommentDatas("1", 300);
            }

            @Override
            public void onRefresh(final RefreshLayout refreshlayout) {

                page = 1;
                getCommentDatas("1", 100);

            }
        });

        mTitleBarBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FashionCircleCommentActivity.this.finish();
            }
        });
        // The title bar's right-hand text is not used on this screen.
        submit.setVisibility(View.GONE);

        //内容区的作用是接收点击事件,跳转到重新评论页
        commentContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Writing a new top-level comment needs a logged-in user; otherwise only a toast
                // is shown.
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再评论!");
                } else {
                    Intent intent = new Intent(FashionCircleCommentActivity.this, RepeatCommentActivity.class);
                    intent.putExtra("comment_id", mComment_id + "");
                    // Top-level comments send the item id with type "3"; the popup's reply path
                    // sends a comment id with type "4".
                    intent.putExtra("type", "3");
                    intent.putExtra("shareTiltle", mShareTiltle);
                    FashionCircleCommentActivity.this.startActivity(intent);
                }


            }
        });
    }

    @Override
    protected void initData() {
        mCommentList.setVerticalScrollBarEnabled(false);

        String InitLoading = "正在加载....";

        // The first load shows a loading title and uses tag 100, so its result builds the adapter.
        getCommentDatas(InitLoading, 100);

    }

    /**
     * 初始化评论操作(回复、踩、举报)的弹窗
     */
    private void initPayPercentPopup() {
        View view = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                inflate(R.layout.popup_pay_percent, null);
        LinearLayout repeat = (LinearLayout) view.findViewById(R.id.repeat);
        // The downvote icon and label are kept in fields so the item callback can recolour them
        // each time the popup opens; this means the popup must exist before any item is tapped.
        mCaiIcon = (ImageView) view.findViewById(R.id.cai_ma);
        mCaiText = (TextView) view.findViewById(R.id.cai_ma_te);
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再回复!");

                } else {
                    // The popup closes before the selection check, so tapping reply with nothing
                    // selected still dismisses it.
                    if (mPayPercentPop != null) {
                        mPayPercentPop.dismiss();
                    }
                    if (TextUtils.isEmpty(repeatCommentId)) {
                        return;
                    }
                    Intent intent = new Intent(FashionCircleCommentActivity.this, RepeatCommentActivity.class);
                    intent.putExtra("comment_id", repeatCommentId + "");
                    intent.putExtra("type", "4");
                    intent.putExtra("shareTiltle", mShareTiltle);
                    intent.putExtra("repeatComentDesc", repeatComentDesc);
                    FashionCircleCommentActivity.this.startActivity(intent);


                }
            }
        });
        LinearLayout caiDown = (LinearLayout) view.findViewById(R.id.cai_down);
        caiDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再踩!");
                } else {

                    if (mPayPercentPop != null) {
                        mPayPercentPop.dismiss();
                    }
                    // Without a recorded status there is no picked comment, so no downvote is
                    // sent.
                    if (TextUtils.isEmpty(mPriseStuta)) {
                        return;
                    }
                    //2 代表踩,1代表赞
                    if (TextUtils.equals(mPriseStuta, "1")) {
                        showToast("你已经点过赞了，点赞是不能取消的哦!");
                    } else if (TextUtils.equals(mPriseStuta, "2")) {
                        showToast("你已经点踩过了哦!");
                    } else {
                        // Only a comment the user has neither liked nor downvoted reaches the
                        // request.
                        priseDownComment();
                    }


                }
            }
        });

        LinearLayout jubao = (LinearLayout) view.findViewById(R.id.jubao);
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    showToast("你还没有登录，请先登录再举报!");
                } else {
                    if (mPayPercentPop != null) {
                        mPayPercentPop.dismiss();
                    }
                    if (TextUtils.isEmpty(repeatCommentId)) {
                        return;
                    }
                    Intent intent = new Intent(FashionCircleCommentActivity.this, ReportCommentActivity.class);
                    intent.putExtra("report_id", repeatCommentId + "");
                    FashionCircleCommentActivity.this.startActivity(intent);


                }
            }
        });

        TextView cancelView = (TextView) view.findViewById(R.id.cancel);

        // The empty area above the action rows dismisses the popup when tapped, just like the
        // cancel button.
        View emptyViews = view.findViewById(R.id.empty_views);
        emptyViews.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
            }
        });

        // Full width and wrapped height, so with Gravity.BOTTOM the popup sits as a sheet along
        // the bottom edge.
        mPayPercentPop = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPayPercentPop.setFocusable(true);
        // Colour value 0 is fully transparent; PopupWindow needs a background drawable before it
        // will dismiss on an outside touch or on back.
        ColorDrawable dw = new ColorDrawable(0000000000);
        mPayPercentPop.setBackgroundDrawable(dw);
        mPayPercentPop.setAnimationStyle(R.style.PullUpDownPopupAnimation);
    }


    /**
     * Sends "get_behavior" "2", which matches the rule that 2 means downvote, for the picked
     * comment and tags the call 400.
     */
    private void priseDownComment() {
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("username", AppManager.getInstance().getUserInfo().getPhone());
        params.add("get_behavior", "2");
        params.add("comment_id", repeatCommentId);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).priseOrRepeatComment(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, 400, "1", this);
    }

    /**
     * tag 100 builds a new adapter and its callbacks, 200 replaces the rows in the current
     * adapter, and 300 appends a page; the 200 and 300 paths fall back to 100 when no adapter
     * exists yet.
     */
    private void initRecyclerAdapter(List<CommentBean.ResultBean> mList, int tag) {
        switch (tag) {
            case 100:

                this.mDataList = mList;
                mMCommentAdapter = new FashionCommentListViewAdapter(this, mDataList);
                mMCommentAdapter.setPriseClickedListener(new FashionCommentListViewAdapter.onItemPriseClickedListener() {
                    @Override
                    public void OnPrisedClicked(int position, String repeat_comment_id, String repeat_content, String praiseStuta) {
                        // The selection is stored before the popup shows, because the popup's
                        // buttons read these fields and not the row itself.
                        repeatPosition = position;
                        repeatCommentId = repeat_comment_id;
                        repeatComentDesc = repeat_content;
                        mPriseStuta = praiseStuta;

                        // Tapping an item while the popup is open closes it instead of reopening
                        // it for the new row.
                        if (mPayPercentPop != null && mPayPercentPop.isShowing()) {
                            mPayPercentPop.dismiss();
                        } else if (mPayPercentPop != null) {
                            mPayPercentPop.showAtLocation(mTitleBarBackIcon,
                                    Gravity.BOTTOM, 0, 0);
                            // Status "2" shows the highlighted downvote icon and colour; any other
                            // status shows the default ones.
                            if (TextUtils.equals(mPriseStuta, "2")) {
                                mCaiIcon.setImageResource(R.mipmap.icon_cai_sel);
                                mCaiText.setTextColor(getResources().getColor(R.color.color_ff3c74));
                            } else {
                                mCaiIcon.setImageResource(R.mipmap.icon_cai_def);
                                mCaiText.setTextColor(getResources().getColor(R.color.color_000000));
                            }
                        }
                    }

                    @Override
                    public void OnOrderClicked() {
                        // "" and "2" both become "1", and "1" becomes "2"; any other value is left
                        // unchanged.
                        if (orderBy.equals("1")) {
                            orderBy = "2";
                        } else if (orderBy.equals("2")) {
                            orderBy = "1";
                        } else if (TextUtils.isEmpty(orderBy)) {
                            orderBy = "1";
                        }
                        // A new order restarts at page 1, and tag 200 swaps the rows in place
                        // instead of rebuilding the adapter.
                        page = 1;
                        getCommentDatas("-1", 200);

                    }

                    @Override
                    public void onPriseSuccess() {
                        // A like made from inside the adapter triggers the same refresh broadcast
                        // as a downvote.
                        sendRefreshMesssage();
                    }
                });
                // Tells the adapter the current order so that it can show it.
                mMCommentAdapter.setOrderBy(orderBy);
                mCommentList.setAdapter(mMCommentAdapter);

                break;
            case 200:
                this.mDataList = mList;
                if (mMCommentAdapter == null) {
                    initRecyclerAdapter(mDataList, 100);
                } else {
                    mMCommentAdapter.setOrderBy(orderBy);
                    mMCommentAdapter.refreshData(mDataList);
                }

                break;
            case 300:

                if (mMCommentAdapter == null) {
                    initRecyclerAdapter(mList, 100);
                } else {
                    // Load-more results are passed straight to the adapter.
                    mMCommentAdapter.loadMoreDatas(mList);
                }

                break;

        }
    }

    /**
     * Downvote icon and label inside the popup, assigned when the popup is built.
     */
    private ImageView mCaiIcon;
    private TextView mCaiText;

    /**
     * 获取评论列表
     */
    private void getCommentDatas(String LoadingTitle, int tag) {
        Params params = Params.createParams();
        params.add("id", mComment_id);
        params.add("p", page + "");
        params.add("order_by", orderBy + "");
        // The phone number goes as "username" only for a logged-in user, while the token, platform
        // and version are always sent.
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            params.add("username", AppManager.getInstance().getUserInfo().getPhone());
        }
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("platform", "android");
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        Call<String> allComment = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getAllComment(params.getParams());
        // The tag passed here is the one that comes back in bean.getTag() or in the error
        // callbacks.
        ProxyRetrefit.getInstance().postParams(FashionCircleCommentActivity.this, allComment, CommentBean.class, tag,
                LoadingTitle, this);
    }


    @Override
    public void onSuccess(BaseResponse bean, String info) {
        // Both spinners are stopped whichever one was running, and the null check covers a
        // callback that arrives after the views are cleared.
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishLoadMore();
            mFashionShowRefresh.finishRefresh();
        }
        int tag = bean.getTag();
        switch (tag) {
            case 100:
                // Tags 100 to 300 were all requested with CommentBean.class, which makes this cast
                // valid for them.
                CommentBean Commentbean = (CommentBean) bean;
                initRecyclerAdapter(Commentbean.getResult(), 100);


                break;
            case 200:
                CommentBean orderCommentBean = (CommentBean) bean;

                initRecyclerAdapter(orderCommentBean.getResult(), 200);
                break;
            case 300:
                showToast("加载完成!");
                CommentBean NewCommentBean = (CommentBean) bean;
                initRecyclerAdapter(NewCommentBean.getResult(), 300);

                break;
            case 400:
                //点踩成功,通知时尚圈和H5页面刷新

                sendRefreshMesssage();
                showToast("点踩成功了哦!");
                // Only the picked row is redrawn, and only if the item callback has set a
                // position.
                if (mMCommentAdapter != null && repeatPosition >= 0) {
                    mMCommentAdapter.upDateSingleItem(repeatPosition);

                }
                break;
        }
    }

    @Override
    public void onNetError(int tag, String info) {
        // Undoes the page increment from load-more so that the next pull asks for the same page
        // again.
        if (tag == 300) {
            page -= 1;
        }
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishLoadMore();
            mFashionShowRefresh.finishRefresh();

        }
        showToast(info);
    }

    @Override
    public void onServerError(int tag, String message) {
        if (mFashionShowRefresh != null) {
            mFashionShowRefresh.finishLoadMore();
            mFashionShowRefresh.finishRefresh();

        }
        // Tag 100 means the item has no comments yet; a re-sort failure is silent; tag 300 means
        // there is no further page, so the page is stepped back.
        switch (tag) {
            case 100:
                showToast("此文章还没有评论,赶紧抢沙发吧");
                break;

            case 200:

                break;
            case 300:

                page -= 1;
                showToast("没有更多评论了哦!");
                break;
            case 400:
                showToast("点踩失败了,请稍后再试!");


                break;
        }
    }

    /**
     * Posts a message on the default EventBus; subscribers can tell it apart by its messageType
     * string.
     */
    private void sendRefreshMesssage() {
        MessageBean messageBean = new MessageBean();
        messageBean.messageType = "refresh_fashion_circle_and_h5";
        EventBus.getDefault().post(messageBean);

    }
}
