/*
 * Shows a swipeable pager of detail pictures and lets the user page through them, collect them,
 * download them, share them and open related labels or attached pictures. The presenter reads the
 * launch intent and delivers pages through loadInspirationList, which creates the pager adapter on
 * the first call and appends to it afterwards. Selecting a page updates the title counter, the
 * collect icons and the label row, requests the next page when the last loaded one is reached, and
 * checks for attached pictures. Every action reads the current picture through
 * mAdapter.getCurrentItem(mPosition), and the numeric type chooses the request used for paging,
 * collecting and downloading.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.R;
import com.talravel.app.android._contract.PicDetailsNewContract;
import com.talravel.app.android._presenter.PicDetailsNewPresenter;
import com.talravel.app.android._view.blogger.MyGalleryCollectionActivity;
import com.talravel.app.android._view.mine.search.SearchResultActivity;
import com.talravel.app.android.adapter.PicDetailLabelAdapter;
import com.talravel.app.android.adapter.PicDetailNewPagerAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.AttachPictureBean;
import com.talravel.app.android.entity.DetailBean;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.MultiTouchViewPager;
import com.talravel.app.android.view.MyAttachPopuupWindow;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.umeng.socialize.UMShareAPI;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

/**
 * Implements the contract's View, so the presenter can hand loaded picture lists back through
 * loadInspirationList.
 */
public class PicDetailsActivityNew extends BasePicDetailsActivityNew implements PicDetailsNewContract.View {


    @BindView(R.id.mTitlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.mViewPager)
    MultiTouchViewPager mViewPager;
    @BindView(R.id.collection)
    ImageView collection;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private PicDetailLabelAdapter mPicDetailLabelAdapter;
    private List<DtDetailBean.ResultBean> mDtDetailList;
    /**
     * Stays null until the first loadInspirationList call, so most methods below return early or
     * do nothing while it is null.
     */
    private PicDetailNewPagerAdapter mAdapter;
    @BindView(R.id.attach_container)
    LinearLayout attachContainer;
    private PicDetailsNewPresenter mPresenter;
    //标志量 这一页是否有附属图片
    private Map<String, Boolean> hasAttachPicture = new HashMap<String, Boolean>();

    protected int setLayout() {
        return R.layout.activity_pic_detail_new;
    }

    @Override
    protected void initPresenter() {
        // initData calls mPresenter, so this has to run before initData.
        mPresenter = new PicDetailsNewPresenter(this);
    }

    @Override
    protected void initData() {
        // Without an intent nothing is loaded and no listeners are attached.
        if (mIntent == null)
            return;
        // The presenter reads the extras and later returns the pictures through
        // loadInspirationList.
        mPresenter.initIntentData(mIntent, type);
        initListener();
        // Type 3 hides the share row and its divider in the menu popup.
        if (type == 3) {
            mRl_share.setVisibility(View.GONE);
            mLine2.setVisibility(View.GONE);
        }
    }

    private void initListener() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // Action 2 closes the screen, and action 4 toggles the menu popup. The negative dp
                // offsets pull the popup left of and up over the title bar.
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                   finish();
                } else if (action == CommonTitleBar.ACTION_RIGHT_BUTTON) {
                    // The same title-bar button both opens and closes the popup.
                    if (!mPopupWindow.isShowing()) {
                        mPopupWindow.showAsDropDown(mTitlebar, -SizeUtils.dp2px(8),
                                -SizeUtils.dp2px(20), Gravity.RIGHT);
                    } else {
                        mPopupWindow.dismiss();
                    }
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int mPosition) {
                try {
                    // The int sum is done before the string joins, so with mPosition 0 and
                    // mPicCount "20" the title reads "1/20".
                    mTitlebar.tvCenter.setText(mPosition+1 + "/" + mPicCount);
                    if (mAdapter != null) {
                        DetailBean detailBean = mAdapter.getCurrentItem(mPosition);
                        if (detailBean != null) {
                            LogUtils.e("onPageSelected  " + detailBean.big_vip_pic + "   " + detailBean.isCollect + "  " + detailBean.big_share_url);
                            // Only "1" counts as collected; any other value, null included, shows
                            // the uncollected icons and text.
                            if (TextUtils.equals(detailBean.isCollect, "1")) {
                                mIv_collection.setImageResource(R.mipmap.ilike);
                                mTv_collection.setText("取消收藏");
                                collection.setImageResource(R.mipmap.like_pre);
                            } else {
                                mIv_collection.setImageResource(R.mipmap.unlike);
                                mTv_collection.setText("收藏");
                                collection.setImageResource(R.mipmap.like_nor);
                            }
                            setLabel(detailBean.recommend);
                        }
                    }
                    // The parameter shadows the inherited field, so the field must be qualified to
                    // store the selected page.
                    PicDetailsActivityNew.this.mPosition = mPosition;
                    // Reaching the last loaded page raises mPage before the request, so the next
                    // page is asked for. For example, with 10 items loaded, selecting index 9
                    // loads more. Types other than 1, 10 and 3 never load more pages.
                    if (mAdapter != null && PicDetailsActivityNew.this.mPosition == mAdapter.getCount() - 1) {
                        mPage++;
                        if (type == 1)
                            getSpirationData();
                        else if (type == 10)
                            getPantongDaPei();
                        else if (type == 3)
                            getInspriationList();
                    }
                    // Hidden first so the previous page's attachment entry does not stay on
                    // screen. It is shown again from the cache or by a successful request for this
                    // page.
                    attachContainer.setVisibility(View.GONE);
                    if (hasAttachPicture.containsKey("" + mPosition) && hasAttachPicture.get("" + mPosition)) {
                        if (type != 3)
                            attachContainer.setVisibility(View.VISIBLE);
                    } else {
                        // Type 3 never shows the attachment entry and never requests it.
                        if (type != 3)
                            getAttachPiuture();
                    }
                }catch (Exception e){
                    //越界等异常直接忽略
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Sets the counter for the starting page before any swipe happens.
        mTitlebar.tvCenter.setText(mPosition+1 + "/" + mPicCount);
        attachContainer.setVisibility(View.GONE);
        // Returns at once if the adapter has not been created yet.
        if (type != 3)
            getAttachPiuture();
        collection.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPostCollection();
            }
        });


    }

    /**
     * The request is built from the current picture's image_id and the channel, column and
     * subcolumn. mChanneltype "1" picks the clothes endpoint, and any other value picks the shoes
     * endpoint.
     */
    private void getAttachPiuture() {
        if (mAdapter == null)
            return;
        Params params = Params.createParams();
        params.add("picture_id", mAdapter.getCurrentItem(mPosition).image_id);
        params.add("channel", mChannel);
        params.add("column", mColumn);
        params.add("subcolumn", mSubColumn);
        Call<String> call = null;
        if(TextUtils.equals(mChanneltype,"1") ){
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                    .getAttachPicture(params.getParams());
        } else{
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                    .getAttachPictureShoes(params.getParams());
        }
        // The position is sent as the request tag, and the handler reads it back with
        // response.getTag() to key the cache and to decide whether the page is still showing.
        ProxyRetrefit.getInstance().postParamsNoToast(this, call, AttachPictureBean.class, mPosition, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String results) {
                AttachPictureBean pictureBean = (AttachPictureBean) response;
                // Only a reply with a result marks the page. Empty replies and errors store
                // nothing, so the page is requested again the next time it is selected.
                if (pictureBean != null && pictureBean.result != null) {
                    hasAttachPicture.put("" + response.getTag(), true);
                    //这一页还在显示 的时候 才去 显示附属图片
                    if (response.getTag() == mPosition)
                        attachContainer.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onServerError(int status, String error) {

            }

            @Override
            public void onNetError(int code, String message) {

            }
        });
    }

    private void getPantongDaPei() {
        // Stops once the adapter holds mPicCount items. A non-numeric mPicCount throws here, and
        // onPageSelected's catch swallows it.
        if (mAdapter.getCount() < Integer.parseInt(mPicCount)) {
            // is_color picks the colour-group request, which is driven by mColorId and
            // colorGroupList. Otherwise the Pantone id, RGB and name are used.
            if(is_color) {
                mPresenter.loadRelationColorListPatter(700, "-1", mPage, mChannel,
                        mColorId, mChanneltype, colorGroupList);
            }else {
                mPresenter.loadPanTongDaPei(mPage, 700, type,
                        mPanTongID,
                        mPanTongRGB,
                        mPanTongNAME,
                        mChannel,
                        mChanneltype);
            }

        }
    }

    /**
     * 加载更多
     */
    private void getSpirationData() {
        // Loads only while fewer than mPicCount items are held. The intent's filters are passed
        // through unchanged for each page.
        if (mAdapter.getCount() < Integer.parseInt(mPicCount)) {
            mPresenter.loadPageData(mPage, 100,
                    type,
                    mChannel,
                    mColumn,
                    mSubColumn,
                    mTid,
                    mIsAttach,
                    mIsFromList,
                    mKeyNameList,
                    mIdList,
                    mPanTongCode,
                    mMColorValue,
                    mIsFromPallet,
                    mPalletId
            );

        }
    }

    /**
     * 灵感主题列表  加载更多
     */
    private void getInspriationList() {
        // Same bound as the other loaders, using the tag id for the type-3 list.
        if (mAdapter.getCount() < Integer.parseInt(mPicCount)) {
            mPresenter.loadInspriationNewData(mPage, 800, mTagId);
        }
    }

    @Override
    public void loadInspirationList(List<DetailBean> beanList, boolean isMore) {
        LogUtils.e("loadInspirationList--->" + isMore);
        if (mAdapter == null) {
            // Keeps three pages on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(3);
            mAdapter = new PicDetailNewPagerAdapter(this, beanList);
            mAdapter.setOnImageLongPressedListener(new PicDetailNewPagerAdapter.OnImageLongPressedListener() {
                @Override
                public void onImageLongPressed(String url, int position, String is_vip) {
                   showDownLoadDialog(url,position,is_vip);
                }
            });
            mViewPager.setAdapter(mAdapter);
            // Jumps to the starting index that was read from the intent.
            mViewPager.setCurrentItem(mPosition);
            // Any exception while reading the starting item is swallowed, leaving the popup state
            // and labels as they were.
            try {

                int tempCollect = TextUtils.equals(mAdapter.getCurrentItem(mPosition).isCollect, "1") ? 1 : 0;
                setPopupWindowData(tempCollect);
                setLabel(mAdapter.getCurrentItem(mPosition).recommend);
                LogUtils.e("loadInspirationList: --->");
            } catch (Exception e) {
            }
        } else {
            if (isMore) {
                mAdapter.addData(beanList);
            }
        }
        // The shared holder is cleared after every delivery, whether or not the adapter was
        // created.
        WeakDataHolder.getInstance().clearData();
    }
    private  void showDownLoadDialog(final String url, final int position, final String is_vip){
        // Confirming downloads the current page's picture; cancelling only shows a toast.
        DialogUtils.showDialog(mContext, "", "是否保存图片", false, true, new DialogOnClickListener() {
            @Override
            public void onCancel() {
                ToastUtils.showShort("取消");
            }

            @Override
            public void onConfirm() {
                // Download is allowed only when the user has the blogger right and not the trial
                // right; every other combination gets the insufficient-rights toast.
                if (!AppManager.getInstance().getUserInfo().isHasBloggerRightTry() && AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
                    initDownLoad();
                } else
                    ToastUtils.showShort("您的账号权限不足，无法下载~");
            }
        });
    }

    /**
     * collectState 1 means collected, and any other value means not collected. This also makes the
     * download row visible.
     */
    public void setPopupWindowData(int collectState) {
        mRl_downLoad.setVisibility(View.VISIBLE);
        mLine2.setVisibility(View.VISIBLE);
        if (collectState == 1) {
            mIv_collection.setImageResource(R.mipmap.ilike);

            mTv_collection.setText("取消收藏");
            collection.setImageResource(R.mipmap.like_pre);
        } else {
            mIv_collection.setImageResource(R.mipmap.unlike);
            mTv_collection.setText("收藏");
            collection.setImageResource(R.mipmap.like_nor);
        }
        // The popup is made 167dp tall to fit the extra theme row.
        if (mIsHaveTheme) {
            mTvTheme.setText("所属主题");
            mRl_theme.setVisibility(View.VISIBLE);
            mLine3.setVisibility(View.VISIBLE);
            mPopupWindow.setHeight(SizeUtils.dp2px(167));
            mImageView.setImageResource(R.mipmap.xiala_4);
        }

        if (mAdapter != null) {
            // Passes the new state for mPosition to the adapter.
            mAdapter.setCurrentPosition(mPosition, collectState);
        }
        //如果是没有加入画廊  直接取消收藏 则  更新我的文件夹信息
        try {
            //取消收藏
            if (type == 3 && collectState == 0) {
                MessageBean messageBean = new MessageBean();
                messageBean.messageType = "refresh_blogger_collection";
                messageBean.collectionOrFocus = false;
                messageBean.bloggerImageId = mAdapter.getCurrentItem(mPosition).image_id;
                EventBus.getDefault().post(messageBean);
            }
        } catch (Exception e) {

        }
        //发送一条消息    通知主页的博主界面 更改 点赞状态
        MessageBean messageBean = new MessageBean();
        // Always posted. collectionOrFocus mirrors collectState, true for 1 and false otherwise,
        // with the current image_id.
        messageBean.messageType = "refresh_find_page_740_blogger_stauaa_SPRITEDSADA";
        messageBean.bloggerImageId = mAdapter.getCurrentItem(mPosition).image_id;
        if (collectState == 1)
            messageBean.collectionOrFocus = true;
        else
            messageBean.collectionOrFocus = false;
        EventBus.getDefault().post(messageBean);
    }

    /**
     * The first call sets up the RecyclerView and hides it for a null or empty list. Later calls hide the
     * row for a null or empty list and leave the old labels in the adapter.
     */
    private void setLabel(final List<String> list) {
        if (mPicDetailLabelAdapter == null) {
            mRecyclerView.setHasFixedSize(true);
            // Labels scroll in one horizontal row.
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            if (list != null && list.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
            mPicDetailLabelAdapter = new PicDetailLabelAdapter(R.layout.item_pic_label, list);
            mRecyclerView.setAdapter(mPicDetailLabelAdapter);
            mPicDetailLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Intent intent = new Intent(PicDetailsActivityNew.this.mContext, SearchResultActivity.class);
                    intent.putExtra("key_words", mPicDetailLabelAdapter.getPosition(position));
                    intent.putExtra("channel", mChannel);
                    try {
                        // Uses the intent's column unless it is empty, then the current picture's
                        // own column. If that lookup throws, the column extra is left out.
                        intent.putExtra("column", TextUtils.isEmpty(mColumn) ? mAdapter.getCurrentItem(mPosition).column : mColumn);
                    } catch (Exception e) {

                    }                    if (mIsFromClothes) {
                        intent.putExtra("is_from_clothes", true);
                    } else {
                        intent.putExtra("is_from_clothes", false);
                    }

                    LogUtils.e("mPicDetailLabelAdapter--->"+mChanneltype);
                    // Channel type "2" always sends is_from_clothes false, overriding
                    // mIsFromClothes.
                    if(TextUtils.equals(mChanneltype,"2")){
                        intent.putExtra("is_from_clothes", false);
                    }
                    startActivity(intent);
                }
            });
        } else {
            if (list != null && list.size() > 0) {
                mPicDetailLabelAdapter.notifyDataSetChanged();
                // setNewData replaces the adapter's list with this page's labels.
                mPicDetailLabelAdapter.setNewData(list);
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);

            }
        }
    }
    @Override
    protected void initPostShare() {
        // The base class runs first. Nothing is shared while the adapter is null.
        super.initPostShare();
        if (mAdapter == null)
            return;
        try {
            ShareManager manager = new ShareManager(this, 2);
            String shareUrl = mAdapter.getCurrentItem(mPosition).big_share_url;
            if (TextUtils.isEmpty(shareUrl)) {
                // Used when the picture has no share URL.
                shareUrl = "http://www.fashion-gallery.example/";
            }
            String mDrawable = mAdapter.getCurrentItem(mPosition).big_vip_pic;
            manager.initShare(shareUrl.startsWith("http") ? shareUrl : "http://" + shareUrl,"",mDrawable);
        } catch (Exception e) {
            LogUtils.e("initPostShare--?>" + e.toString());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean message) {
        //画廊的id
        if (TextUtils.equals(message.messageType, "msg_inspirt_choose_gallery")
                && !TextUtils.isEmpty(message.message)) {
            mPresenter.postCollectionInspriation740(mAdapter.getCurrentItem(mPosition).image_id, 900, message.message);

        }
    }

    @Override
    protected boolean needRegisterEvent() {
        // scanModeMessage receives events only while this object is registered with EventBus.
        return true;
    }

    @Override
    protected void initPostCollection() {
        super.initPostCollection();
        try {
            if (mAdapter == null)
                return;
            if (!AppManager.getInstance().getUserInfo().isLogin()){
                CheckPowerUtils.startLoginActivity(-1,this,null);
                return;
            }
            if (mTv_collection.getText().equals("收藏")) {
                // Blocks only collecting; uncollecting still goes through.
                if (mIsShoesPinJie) {
                    ToastUtils.showShort("暂时无法收藏!");
                    return;
                }
                //type 10 时每一个item 用自己的 channel、column 和 fav_type
                if (type == 10) {
                    if(TextUtils.equals(mChanneltype,"1"))
                        panTongXiangGuanDaPeiClothesColleaction(true);
                    else
                        panTongXiangGuanDaPeiSheosColleaction(true);
                } else if (type == 3) {

                    Intent intent = new Intent(this,MyGalleryCollectionActivity.class);
                    intent.putExtra("msg_inspirt_choose_gallery","msg_inspirt_choose_gallery");
                    startActivity(intent);

                } else {
                    mPresenter.postCollection(mChannel, mColumn, mAdapter.getCurrentItem(mPosition).image_id, mAdapter.getCurrentItem(mPosition).fav_type, true, mIsFromClothes, type);

                }
            } else {
                if (type == 10) {
                    if(TextUtils.equals(mChanneltype,"1"))
                        panTongXiangGuanDaPeiClothesColleaction(false);
                    else
                        panTongXiangGuanDaPeiSheosColleaction(false);
                } else if (type == 3) {
                    // Uncollecting type 3 goes straight to the presenter with no gallery choice.
                    mPresenter.postCollectionInspriation(mAdapter.getCurrentItem(mPosition).image_id,901);
                } else {
                    mPresenter.postCollection(mChannel, mColumn, mAdapter.getCurrentItem(mPosition).image_id, mAdapter.getCurrentItem(mPosition).fav_type, false, mIsFromClothes, type);

                }
            }
        } catch (Exception e) {
        }
    }

    private void panTongXiangGuanDaPeiClothesColleaction(boolean isCollection) {
        // Uses the picture's own channel and column rather than the activity's.
        mPresenter.panTongClothesCollection(mAdapter.getCurrentItem(mPosition).channel, mAdapter.getCurrentItem(mPosition).column, mAdapter.getCurrentItem(mPosition).image_id, mAdapter.getCurrentItem(mPosition).fav_type, isCollection, mIsFromClothes, type);
    }
    private void panTongXiangGuanDaPeiSheosColleaction( boolean isCollection) {
        // Same as the clothes variant, but always passes false for the clothes flag.
        mPresenter.pangTongShoesCollection(mAdapter.getCurrentItem(mPosition).channel, mAdapter.getCurrentItem(mPosition).column, mAdapter.getCurrentItem(mPosition).image_id, mAdapter.getCurrentItem(mPosition).fav_type, isCollection, false, type);

    }

    @Override
    protected void initDownLoad() {
        super.initDownLoad();
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            if (type == 10) {
                if (mAdapter == null)
                    return;
                try {
                    haveRightDownPicture(mIsTry, mIsPower, mAdapter.getCurrentItem(mPosition).channel, mAdapter.getCurrentItem(mPosition).column);

                } catch (Exception e) {

                }
            } else {
                haveRightDownPicture(mIsTry, mIsPower, mChannel, mColumn);
            }
        } else {
            showToast("未登入禁止下载图片.");
        }
    }

    private void haveRightDownPicture(int isTry, int isPower, String channel, String column) {
        // Download needs isTry 0 and isPower 1. The two refusals differ only by a trailing full
        // stop, which shows which check failed.
        if (isTry == 0) {
            if (isPower == 1) {
                try {
                    // The download starts before the log is posted. An exception from either is
                    // logged and swallowed.
                    getSaveImageUrl();
                    mPresenter.postImageDownLog(channel, column, mAdapter.getCurrentItem(mPosition).image_id, mIsFromClothes);
                } catch (Exception e) {
                    LogUtils.e("getSaveImageUrl:  " + e.toString());
                }
            } else {
                showToast("暂无下载图片权限");
            }
        } else {
            showToast("暂无下载图片权限.");
        }
    }

    private void getSaveImageUrl() {
        if (mAdapter != null) {
            String mUrl = mAdapter.getCurrentItem(mPosition).big_vip_pic;
            if (!TextUtils.isEmpty(mUrl)) {
                // Starts the download with the current page's big_vip_pic URL.
                new AsynDownLoagPic(this).execute(mUrl);
                LogUtils.e("getSaveImageUrl:  " + mUrl);
            } else {
                showToast("没有图片资源");
            }
        } else {
            showToast("没有图片资源");
        }
    }

    @OnClick(R.id.attach_container)
    public void onViewClicked() {
        if (mAdapter == null)
            return;
        DetailBean bean = mAdapter.getCurrentItem(mPosition);
        MyAttachPopuupWindow window = new MyAttachPopuupWindow(PicDetailsActivityNew.this,mChanneltype);
        window.showAsDropDown(mTitlebar);
        if (type == 10) {
            window.getAttachPictureData(mChannel, mColumn, mSubColumn, bean.image_id, bean.is_power, bean.is_try);
        } else {
            window.getAttachPictureData(mChannel, mColumn, mSubColumn, bean.image_id, mIsPower, mIsTry);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs the base handling first, then forwards every result to UMShareAPI.
        super.onActivityResult(requestCode, resultCode, data);
        /**To initialLize the UMShareAPI instance, you must do it in activity onActivityResult.
         */
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
