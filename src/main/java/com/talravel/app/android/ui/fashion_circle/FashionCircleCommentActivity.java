/*
 * Shows a paged, sortable list of comments for one item whose id arrives in the launching intent,
 * and lets the user reply to, dislike or report a chosen comment through a bottom popup. Requests
 * go out from getCommentDatas or priseDownComment with an integer tag, and onReqSuccess and
 * onReqError switch on that same tag: 100 for the first load and pull-to-refresh, 200 for a sort
 * change, 300 for load-more and 400 for a dislike. The fields page and orderBy carry paging and
 * sort state between requests, while the repeat fields and mPriseStuta hold the comment tapped
 * last, so the popup buttons know what to act on.
 */
package com.talravel.app.android.ui.fashion_circle;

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
import butterknife.OnClick;

import com.cjj.MaterialRefreshLayout;
import com.cjj.MaterialRefreshListener;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.CommentBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.fashion_circle.adapter.FashionCommentListViewAdapter;
import com.talravel.app.android.view.SkipTextView;

import java.util.ArrayList;
import java.util.List;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

public class FashionCircleCommentActivity extends BaseActivity implements SubColumnListDataInteface,HttpCallBackListener {

    @BindView(R.id.title_bar_back_icon)
    ImageView mTitleBarBackIcon;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.comment_list)
    ExpandableStickyListHeadersListView mCommentList;
    @BindView(R.id.title_bar_bottom_line)
    View mBottomBiew;
    @BindView(R.id.fashion_show_refresh)
    MaterialRefreshLayout mFashionShowRefresh;
    private String mComment_id;
    private String mShareTiltle;

    /**
     * Page number sent with each list request, starting at 1. Refresh and sort reset it to 1.
     * Load-more increments it before sending, and a failed load-more steps it back.
     */
    private int page = 1;
    /**
     * Replaced wholesale by tag 100 and 200 results; load-more pages are handed to the adapter
     * instead of being added here.
     */
    private List<CommentBean.ResultBean> mDataList = new ArrayList<>();
    private FashionCommentListViewAdapter mMCommentAdapter;
    public String pageId="108";
    /**
     * Id of the comment tapped last in the list. It stays empty until a tap, and the reply and
     * report buttons do nothing while it is empty.
     */
    private String repeatCommentId="";
    private String repeatComentDesc;
    private PopupWindow mPayPercentPop;
    private ImageView mCaiIcon;
    private TextView mCaiText;
    /**
     * Status string of the tapped comment as passed by the adapter. "1" blocks a dislike as
     * already liked, "2" blocks it as already disliked and highlights the dislike button, and any
     * other non-empty value allows priseDownComment.
     */
    private String mPriseStuta;
    private int repeatPosition=-1;//代表回复框中选中item位置
    /**
     * Sent as order_by. It stays empty until the first sort tap, after which OnOrderClicked flips
     * it between "2" and "1".
     */
    private String orderBy="";

    @Override
    protected int createLayout() {
        return R.layout.activity_fashion_circle_comment;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        mComment_id = intent.getStringExtra("comment_id");
        mShareTiltle = intent.getStringExtra("shareTiltle");
        mTitleBarTitle.setText("评论");
        mBottomBiew.setVisibility(View.VISIBLE);

        // The popup must exist before any list data arrives, because the adapter's tap callback
        // shows it and recolours mCaiIcon and mCaiText, which initPayPercentPopup assigns.
        initPayPercentPopup();
        mCommentList.setVerticalScrollBarEnabled(false);
        getCommentDatas("正在加载....",100);
        initListener();
    }

    /**
     * Builds the list request from the current page and orderBy. The tag is carried back in the
     * response bean so the callbacks can tell a refresh, a re-sort and a load-more apart. The
     * username is sent only when logged in, while the token and app version are always sent.
     */
    private void getCommentDatas(String mes,int tag) {
        Params params = Params.createParams();
        params.add("id",mComment_id);
        params.add("page",""+page);
        params.add("order_by",""+orderBy);
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            params.add("username",AppManager.getInstance().getUserInfo().getPhone());
        }
        params.add("token",AppManager.getInstance().getUserInfo().getToken());
        params.add("platform","android");
        params.add("version",AppManager.getInstance().getUserInfo().getAppVersion());

        String url= URLs.getAllComment();
        HttpManager.getInstance().doPostParamsNoToast(FashionCircleCommentActivity.this,url,params,CommentBean.class,tag,mes,this);
    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        // Both refresh indicators are stopped on every response, whichever gesture started it, so
        // neither spinner is left running.
        mFashionShowRefresh.finishRefresh();
        mFashionShowRefresh.finishRefreshLoadMore();
        switch (successBean.getTag()) {
            case 100://刷新当前请求
                CommentBean bean = (CommentBean) successBean;
                List<CommentBean.ResultBean> result = bean.getResult();
                initRecyclerAdapter(result,100);
                break;
            case 200://调用asc/desc时刷新当前请求
                CommentBean bean1 = (CommentBean) successBean;
                List<CommentBean.ResultBean> result1 = bean1.getResult();
                initRecyclerAdapter(result1,200);
                break;
            case 300://加载更多请求
                showMessage("加载完成!");
                CommentBean bean2 = (CommentBean) successBean;
                List<CommentBean.ResultBean> result2 = bean2.getResult();
                initRecyclerAdapter(result2,300);
                break;

            case 400:// 点踩请求
                showMessage("点踩成功了哦!");
                // Only the row at repeatPosition is redrawn. The guard skips this when no row has
                // been tapped yet (repeatPosition is still -1) or when no adapter exists.
                if (mMCommentAdapter != null && repeatPosition >= 0) {
                    mMCommentAdapter.upDateSingleItem(repeatPosition);
                }
                break;
        }

    }

    /**
     * Applies a page of results by tag. 100 builds a fresh adapter with its tap and sort
     * callbacks, 200 swaps the data into the existing adapter, and 300 appends to it. Tags 200 and
     * 300 fall back to the 100 path when no adapter exists yet, as after a failed first load.
     */
    private void initRecyclerAdapter(List<CommentBean.ResultBean> result,int tag) {
        switch (tag) {
            case 100:
                mDataList = result;
                mMCommentAdapter = new FashionCommentListViewAdapter(this,mDataList);
                mMCommentAdapter.setPriseClickedListener(new FashionCommentListViewAdapter.onItemPriseClickedListener() {
                    @Override
                    public void OnPrisedClicked(int position,String repeatId,String repeat_conment,String priseStuta) {
                        repeatPosition = position;
                        repeatCommentId = repeatId;
                        repeatComentDesc = repeat_conment;
                        mPriseStuta = priseStuta;
                        // A tap toggles the popup: tapping again while it is open closes it,
                        // otherwise it opens at the bottom of the window that holds the title bar
                        // icon.
                        if (mPayPercentPop != null && mPayPercentPop.isShowing()) {
                            mPayPercentPop.dismiss();
                        }else if (mPayPercentPop != null) {
                            mPayPercentPop.showAtLocation(mTitleBarBackIcon, Gravity.BOTTOM, 0, 0);
                            // The dislike button is drawn as selected only when the tapped
                            // comment's status is "2".
                            if (TextUtils.equals(mPriseStuta,"2")) {
                                mCaiIcon.setImageResource(R.mipmap.icon_cai_sel);
                                mCaiText.setTextColor(getResources().getColor(R.color.red_text));
                            }else{
                                mCaiIcon.setImageResource(R.mipmap.icon_cai_def);
                                mCaiText.setTextColor(getResources().getColor(R.color.black));
                            }
                        }
                    }

                    @Override
                    public void OnOrderClicked() {
                        if (orderBy.equals("1")) {
                            orderBy="2";
                        }else if(orderBy.equals("2")){
                            orderBy="1";
                        }else if(TextUtils.isEmpty(orderBy)){
                            orderBy="2";
                        }
                        page=1;
                        getCommentDatas("-1",200);
                    }
                });

                // Keeps the adapter's sort control in step with the order that produced this data.
                mMCommentAdapter.setOrderBy(orderBy);
                mCommentList.setAdapter(mMCommentAdapter);
                break;
            case 200:
                mDataList = result;
                if(mMCommentAdapter == null){
                    initRecyclerAdapter(mDataList,100);
                }else{
                    mMCommentAdapter.setOrderBy(orderBy);
                    mMCommentAdapter.refreshData(mDataList);
                }
                break;
            case 300:
                // When no adapter exists yet, the load-more page is shown as a fresh list.
                if(mMCommentAdapter == null){
                    initRecyclerAdapter(result,100);
                }else{
                    mMCommentAdapter.loadMoreDatas(result);
                }
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {
        mFashionShowRefresh.finishRefresh();
        mFashionShowRefresh.finishRefreshLoadMore();
        switch (errorBean.getTag()) {
            case 100:
                if (errorBean.getStatus().equals("400")) {
                    showMessage("此文章还没有评论,赶紧抢沙发吧");
                }
                break;
            case 300:
                // Undoes the increment made in onRefreshLoadMore, so the same page is requested
                // again next time; without it each failure would skip a page.
                page--;
                if (errorBean.getStatus().equals("400")) {
                    showMessage("没有更多评论了哦!");
                }
                break;

            case 400:
                showMessage("点踩失败了,请稍后再试!");
                break;
        }
    }

    protected void initListener() {
        // 上拉加载和下拉刷新
        mFashionShowRefresh.setMaterialRefreshListener(new MaterialRefreshListener() {
            @Override
            public void onRefresh(MaterialRefreshLayout materialRefreshLayout) {
                page = 1;
                getCommentDatas("1",100);
            }

            @Override
            public void onRefreshLoadMore(MaterialRefreshLayout materialRefreshLayout) {
                page++;
                getCommentDatas("1",300);
            }
        });
    }


    @Override
    public void onListDataItemClick(String itemName, String id, int view_type, int position, int fav_type, int item_view_type, String title_pic, String share_path) {
    }

    /**
     * Writing a new top-level comment needs a login. RepeatCommentActivity receives the item id
     * with type "3" here, while replies to a comment send the comment's id with type "4".
     */
    @OnClick(R.id.comment_contaier)
    public void onViewClicked() {
        if (!AppManager.getInstance().getUserInfo().isLogin()) {
            showMessage("你还没有登录，请先登录再评论!");
        }else{
            Intent mIntent = new Intent(this,RepeatCommentActivity.class);
            mIntent.putExtra("comment_id",""+mComment_id);
            mIntent.putExtra("type","3");
            mIntent.putExtra("shareTiltle",mShareTiltle);
            startActivity(mIntent);
        }
    }

    /**
     * Builds the bottom action popup once. Its reply, dislike and report buttons act on the
     * comment that the last list tap stored in repeatCommentId and mPriseStuta. Each button checks
     * the login first and closes the popup before acting.
     */
    private void initPayPercentPopup() {
        View view = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.popup_pay_percent, null);
        LinearLayout repeat = (LinearLayout) view.findViewById(R.id.repeat);
        mCaiIcon = (ImageView) view.findViewById(R.id.cai_ma);
        mCaiText = (TextView) view.findViewById(R.id.cai_ma_te);
        repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (! AppManager.getInstance().getUserInfo().isLogin()) {
                    showMessage("你还没有登录，请先登录再回复!");
                }else{
                    if (mPayPercentPop != null) {
                        mPayPercentPop.dismiss();
                    }
                    if (!TextUtils.isEmpty(repeatCommentId)) {//进入回复界面
                        Intent mIntent = new Intent(FashionCircleCommentActivity.this,RepeatCommentActivity.class);
                        mIntent.putExtra("comment_id",""+repeatCommentId);
                        mIntent.putExtra("type","4");
                        mIntent.putExtra("shareTiltle",mShareTiltle);
                        mIntent.putExtra("repeatComentDesc",repeatComentDesc);
                        startActivity(mIntent);
                    }
                }
            }
        });

        LinearLayout caiDown = (LinearLayout) view.findViewById(R.id.cai_down);
        caiDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (! AppManager.getInstance().getUserInfo().isLogin()) {
                    showMessage("你还没有登录，请先登录再踩!");
                }else{
                    if (mPayPercentPop != null) {
                        mPayPercentPop.dismiss();
                    }
                    // An empty status does nothing. "1" and "2" are refused with a message, and
                    // any other value sends the dislike request.
                    if (!TextUtils.isEmpty(mPriseStuta)){
                        if (TextUtils.equals(mPriseStuta,"1")) {
                            showMessage("你已经点过赞了，点赞是不能取消的哦!");
                        }else if(TextUtils.equals(mPriseStuta,"2")){
                           showMessage("你已经点踩过了哦!");
                        }else{
                            priseDownComment();
                        }
                    }
                }
            }
        });

        LinearLayout jubao = (LinearLayout) view.findViewById(R.id.jubao);
        jubao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (! AppManager.getInstance().getUserInfo().isLogin()) {
                    showMessage("你还没有登录，请先登录再举报!");
                }else{
                    if (mPayPercentPop != null) {
                        mPayPercentPop.dismiss();
                    }

                    if (!TextUtils.isEmpty(repeatCommentId)) {
                        Intent mIntent = new Intent(FashionCircleCommentActivity.this,ReportCommentActivity.class);
                        mIntent.putExtra("report_id",""+repeatCommentId);
                        startActivity(mIntent);
                    }
                }
            }
        });

        TextView cancle = (TextView) view.findViewById(R.id.cancel);
        View mEmptyView = view.findViewById(R.id.empty_views);
        // Tapping the popup's empty area or its cancel text only closes it.
        mEmptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mPayPercentPop != null) {
                    mPayPercentPop.dismiss();
                }
            }
        });
        mPayPercentPop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 使其聚焦
        mPayPercentPop.setFocusable(true);
        // A fully transparent colour, so only the inflated layout is visible.
        ColorDrawable dw = new ColorDrawable(0x00000000);
        mPayPercentPop.setBackgroundDrawable(dw);

        mPayPercentPop.setAnimationStyle(R.style.dialog_animation_style);
    }

    /**
     * Sends a dislike (get_behavior "2") for repeatCommentId with tag 400, so the result lands in
     * the tag 400 branches of onReqSuccess or onReqError. Unlike the list requests, it uses
     * doPostParams rather than the NoToast variant.
     */
    private void priseDownComment() {
        String url = URLs.priseOrRepeatComment();
        Params params = Params.createParams();
        params.add("customer_id",AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("username",AppManager.getInstance().getUserInfo().getPhone());
        params.add("get_behavior","2");
        params.add("comment_id",repeatCommentId);
        HttpManager.getInstance().doPostParams(FashionCircleCommentActivity.this,url,params,BaseBean.class,400,"1",this);
    }

}
