/*
 * Shows a swipeable gallery of pictures with a horizontal row of tag labels and a popup menu for
 * collecting, sharing, downloading and opening a theme. initView reads the launch extras, then
 * initIntentData takes the already-loaded picture list for one of five source kinds out of
 * WeakDataHolder and hands it to PicDetailPresenter. Each page change copies the shown picture's
 * id, fav type, share link, collect state and labels from that list into fields. When the last
 * loaded picture is reached, the next page is requested, and its JSON comes back through
 * setViewData and is appended. The popup actions read those fields and the pager adapter's saved
 * image map.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android._contract.PicDetailContract;
import com.talravel.app.android._presenter.PicDetailPresenter;
import com.talravel.app.android._view.mine.search.SearchResultActivity;
import com.talravel.app.android.adapter.PicDetailLabelAdapter;
import com.talravel.app.android.adapter.PicDetailPagerAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.CollectionItemBean;
import com.talravel.app.android.entity.DetailBean;
import com.talravel.app.android.entity.DtDetailBean;
import com.talravel.app.android.entity.SearchBean;
import com.talravel.app.android.entity.XbDetailBean;
import com.talravel.app.android.entity.XbListBean;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.utils.WeakDataHolder;
import com.talravel.app.android.view.MultiTouchViewPager;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.google.gson.Gson;
import com.luck.picture.lib.R;
import com.umeng.socialize.UMShareAPI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Acts as the contract's View: user actions go to the presenter through loadData, postCollection
 * and postImageLoadData, and results come back through the overridden setAdapter, setViewData and
 * setPopupWindowData.
 */
public class PicDetailActivity extends BaseDetailActivity implements PicDetailContract.View {

    private Intent mIntent;
    private String mChannel;
    private String mColumn;
    private String mSubColumn;
    private String mTid;
    /**
     * Total picture count exactly as passed in the pic_count extra; kept as a string, shown in the
     * title, and parsed only when deciding whether more pages exist.
     */
    private String mPicCount;
    private ArrayList<String> mKeyNameList;
    private ArrayList<String> mIdList;
    private ArrayList<String> mFilterIdList;
    private ArrayList<String> mFilterKeyList;
    private String mPanTongCode;
    private String mMColorValue;
    private boolean mIsHaveTheme;
    /**
     * Index of the shown picture in the active list; starts from the position extra and then
     * follows page selection.
     */
    private int mPosition;
    /**
     * Last page number already loaded; the next request asks for mPage + 1, and setViewData
     * advances it once that page arrives.
     */
    private int mPage;
    private int mIsAttach;
    private boolean mIsFromList;
    private boolean mRightIconIsOpen;
    private PicDetailPresenter mPresenter;
    private Gson mGson;
    /**
     * Only the list that matches type is ever assigned; the other four stay null for the life of
     * the screen.
     */
    private List<DtDetailBean.ResultBean> mDtDetailList;
    private List<CollectionItemBean.ResultBean> mCollectionList;
    private List<SearchBean.ResultBean.PicturesBean> mSearchDetailList;
    private List<XbListBean.ResultBean.ListBean> mXbList;
    private List<XbDetailBean.ResultBean.PicturesInfoBean> mXbDetailList;
    private String mCurrentPicID;
    private String mCurrentShareUrl;
    /**
     * Both start at -888 and keep it until a picture supplies a value; types 3 and 4 never set the
     * fav type, and type 5 sets either one only from a non-empty string.
     */
    private int mCurrentFavType = -888;
    private int mCurrentCollectState = -888;
    private PicDetailPagerAdapter mAdapter;
    private boolean mIsFromClothes;
    private PicDetailLabelAdapter mPicDetailLabelAdapter;
    /**
     * Backing list for the label adapter; filled from the first picture's recommend list in
     * initIntentData and later refilled in place by setLabel.
     */
    private List<String> labelList = new ArrayList<>();
    /**
     * Source kind from the detail_type extra, 1 to 5, which picks the WeakDataHolder key, the bean
     * class and the list used everywhere; any other value leaves all lists null.
     */
    private int type = 1;
    /**
     * Only type 5 changes this, from the current collection item's view_type string; initGotoTheme
     * passes it on.
     */
    private int view_type = 1;
    private SearchBean.ResultBean.PicturesBean mSearchBean;
    private String mTitle;
    private String mShareImageUrl;
    /**
     * Download is allowed only when this is 0, so the 888 default left by a missing is_try extra
     * blocks it; mIsPower must also be 1 and defaults to 0.
     */
    private int mIsTry = 888;
    private Uri mCurrentUri;
    private String mRequestMoreType;
    private String keyWords;
    private boolean keyType;
    private String mBrandId;
    private String mPalletId;
    private boolean mIsFromPallet;
    private int mIsPower = 0;
    private boolean mIsShoesPinJie;
    private String mMid;
    private boolean mIsLoadingMore;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(com.talravel.app.android.R.id.view_pager)
    MultiTouchViewPager mViewPager;
    @BindView(com.talravel.app.android.R.id.title_bar)
    CommonTitleBar mTitlebar;

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {
        mPresenter = new PicDetailPresenter(this);
    }

    @Override
    protected void initView() {
        mGson = new Gson();
        mIntent = getIntent();
        mChannel = mIntent.getStringExtra("channel");
        mColumn = mIntent.getStringExtra("column");
        mSubColumn = mIntent.getStringExtra("subcolumn");
        mTid = mIntent.getStringExtra("tid");
        mPicCount = mIntent.getStringExtra("pic_count");
        // Missing extras fall back to the defaults given in each call, for example position 0,
        // page 1 and is_from_clothes true.
        mPosition = mIntent.getIntExtra("position", 0);
        mIsTry = mIntent.getIntExtra("is_try", 888);
        mIsPower = mIntent.getIntExtra("is_power", 0);
        LogUtils.e("initPresenter  --->" + mIsPower + "    " + mIsTry);
        mIsFromClothes = mIntent.getBooleanExtra("is_from_clothes", true);
        type = mIntent.getIntExtra("detail_type", 1);
        mIsHaveTheme = mIntent.getBooleanExtra("is_have_theme", false);
        mPage = mIntent.getIntExtra("page", 1);
        mIsAttach = mIntent.getIntExtra("is_attach", 0);
        mIsFromList = mIntent.getBooleanExtra("is_from_list", false);
        mRightIconIsOpen = mIntent.getBooleanExtra("right_icon_is_open", true);
        // The filter, pan tong, pallet, request-more-type, mid, key and brand extras are read here
        // only to be passed unchanged to the presenter's loadData.
        mIdList = mIntent.getStringArrayListExtra("filter_id");
        mKeyNameList = mIntent.getStringArrayListExtra("filter_key");
        mPanTongCode = mIntent.getStringExtra("pan_tong_code");
        mMColorValue = mIntent.getStringExtra("pan_tong_code_color");
        mIsFromPallet = mIntent.getBooleanExtra("is_from_pallet", false);
        mPalletId = mIntent.getStringExtra("pallet_id");
        mRequestMoreType = mIntent.getStringExtra("request_more_type");
        mMid = mIntent.getStringExtra("mid");
        keyWords = mIntent.getStringExtra("key");
        keyType = mIntent.getBooleanExtra("key_type", false);
        mIsShoesPinJie = mIntent.getBooleanExtra("is_show_pin_jie", false);
        LogUtils.e("my_test:" + mRequestMoreType);
        LogUtils.e("mIsShoesPinJie----------" + mIsShoesPinJie);
        mBrandId = mIntent.getStringExtra("brand_id_details");
        // The title shows a one-based index over the total, e.g. position 4 with pic_count "45"
        // gives "5/45"; a missing pic_count prints as "null".
        mTitlebar.getCenterTextView().setText((mPosition + 1) + "/" + mPicCount);
        // The right button is what opens the popup menu, so hiding it removes every popup action
        // from this screen.
        if (!mRightIconIsOpen) {
            mTitlebar.getRightImageButton().setVisibility(View.GONE);
        }
        super.initView();
        //初始化从上个页面传递过来的数据
        initIntentData();
        //初始化监听
        initListener();
    }


    /**
     * Reads the list stored under the key for type, passes it to the presenter, and copies the
     * picture at mPosition into the current-picture fields and labelList. Any failure, such as a
     * missing list, an out-of-range position or a non-numeric string, is caught and shown as one
     * toast. The holder is still cleared afterwards because clearData sits outside the try.
     */
    private void initIntentData() {
        try {
            switch (type) {
                case 1:
                    mDtDetailList = (List<DtDetailBean.ResultBean>) WeakDataHolder.getInstance().getData("DetailList");
                    mPresenter.initData(mDtDetailList, type);
                    mCurrentPicID = mDtDetailList.get(mPosition).id;
                    mCurrentFavType = mDtDetailList.get(mPosition).fav_type;
                    mCurrentShareUrl = mDtDetailList.get(mPosition).share_url;
                    mCurrentCollectState = mDtDetailList.get(mPosition).is_collect;
                    if (mDtDetailList.get(mPosition).recommend != null && mDtDetailList.get(mPosition).recommend.size() > 0) {
                        labelList.addAll(mDtDetailList.get(mPosition).recommend);
                    }
                    break;
                case 2:
                    mSearchDetailList = (List<SearchBean.ResultBean.PicturesBean>) WeakDataHolder.getInstance().getData("SearchList");
                    mPresenter.initData(mSearchDetailList, type);
                    WeakDataHolder.getInstance().clearData();
                    mSearchBean = mSearchDetailList.get(mPosition);
                    mCurrentPicID = mSearchBean.getPicture_id();
                    mCurrentFavType = mSearchBean.getFav_type();
                    mCurrentShareUrl = mSearchBean.getShare_url();
                    mCurrentCollectState = mSearchBean.getIs_collect();
                    if (mSearchBean.getRecommend() != null && mSearchBean.getRecommend().size() > 0) {
                        labelList.addAll(mSearchBean.getRecommend());
                    }
                    break;
                case 3:
                    mXbDetailList = (List<XbDetailBean.ResultBean.PicturesInfoBean>) WeakDataHolder.getInstance().getData("XbDetailList");
                    mPresenter.initData(mXbDetailList, type);
                    mCurrentPicID = mXbDetailList.get(mPosition).picture_id;
                    mCurrentShareUrl = mXbDetailList.get(mPosition).share_url;
                    mCurrentCollectState = mXbDetailList.get(mPosition).is_collect;
                    if (mXbDetailList.get(mPosition).recommend != null && mXbDetailList.get(mPosition).recommend.size() > 0) {
                        labelList.addAll(mXbDetailList.get(mPosition).recommend);
                    }

                    break;
                case 4:
                    mXbList = (List<XbListBean.ResultBean.ListBean>) WeakDataHolder.getInstance().getData("XbList");
                    mPresenter.initData(mXbList, type);
                    mCurrentPicID = mXbList.get(mPosition).picture_id;
                    mCurrentShareUrl = mXbList.get(mPosition).share_url;
                    mCurrentCollectState = mXbList.get(mPosition).is_collect;
                    if (mXbList.get(mPosition).recommend != null && mXbList.get(mPosition).recommend.size() > 0) {
                        labelList.addAll(mXbList.get(mPosition).recommend);
                    }
                    break;
                // Collection items keep their collect state, fav type and view type as strings,
                // and carry their own channel, column, subcolumn and tid, which replace the values
                // taken from the extras.
                case 5:
                    mCollectionList = (List<CollectionItemBean.ResultBean>) WeakDataHolder.getInstance().getData("CollectionList");
                    mPresenter.initData(mCollectionList, type);
                    mCurrentPicID = mCollectionList.get(mPosition).getPicture_id();
                    mCurrentShareUrl = mCollectionList.get(mPosition).getShare_url();
                    if (!TextUtils.isEmpty(mCollectionList.get(mPosition).getIs_collect())) {
                        mCurrentCollectState = Integer.valueOf(mCollectionList.get(mPosition).getIs_collect());
                    }
                    if (!TextUtils.isEmpty(mCollectionList.get(mPosition).getFav_type())) {
                        mCurrentFavType = Integer.valueOf(mCollectionList.get(mPosition).getFav_type());
                    }
                    mChannel = mCollectionList.get(mPosition).getChannel();
                    mColumn = mCollectionList.get(mPosition).getColumn();
                    mSubColumn = mCollectionList.get(mPosition).getSubcolumn();
                    mTid = mCollectionList.get(mPosition).getTid();
                    if (!TextUtils.isEmpty(mCollectionList.get(mPosition).getView_type())) {
                        view_type = Integer.parseInt(mCollectionList.get(mPosition).getView_type());
                    }
                    if (mCollectionList.get(mPosition).getRecommend() != null && mCollectionList.get(mPosition).getRecommend().size() > 0) {
                        labelList.addAll(mCollectionList.get(mPosition).getRecommend());
                    }
                    break;
            }
            // setLabel(null) takes the first-call path here, which builds the label row from
            // labelList as just filled, not from its argument.
            setPopupWindowData(mCurrentCollectState);
            setLabel(null);
        } catch (Exception e) {
            showToast("数据异常，请稍后重试");
        }
        //清空数据
        WeakDataHolder.getInstance().clearData();

    }

    private void initListener() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    // right button
                    case CommonTitleBar.ACTION_RIGHT_BUTTON:
                        // The popup drops below the title bar, shifted by -8dp horizontally and
                        // -20dp vertically; a second tap on the button dismisses it.
                        if (!mPopupWindow.isShowing()) {
                            mPopupWindow.showAsDropDown(mTitlebar, -SizeUtils.dp2px(8), -SizeUtils.dp2px(20), Gravity.RIGHT);
                        } else {
                            mPopupWindow.dismiss();
                        }
                        break;
                    // left button
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                try {
                    int currentCollectStatus = 0;
                    int fullSize = 0;
                    mPosition = position;
                    mTitlebar.getCenterTextView().setText((mPosition + 1) + "/" + mPicCount);
                    switch (type) {
                        case 1:
                            if (mDtDetailList != null && mDtDetailList.size() > 0) {
                                fullSize = mDtDetailList.size();
                                DtDetailBean.ResultBean resultBean = mDtDetailList.get(mPosition);
                                mCurrentPicID = resultBean.id;
                                mCurrentFavType = resultBean.fav_type;
                                mCurrentShareUrl = resultBean.share_url;
                                currentCollectStatus = resultBean.is_collect;
                                setLabel(resultBean.recommend);
                            }
                            break;
                        case 2:
                            if (mSearchDetailList != null && mSearchDetailList.size() > 0) {
                                fullSize = mSearchDetailList.size();
                                mSearchBean = mSearchDetailList.get(mPosition);
                                mCurrentPicID = mSearchBean.getPicture_id();
                                mCurrentFavType = mSearchBean.getFav_type();
                                mCurrentShareUrl = mSearchBean.getShare_url();
                                currentCollectStatus = mSearchBean.getIs_collect();
                                setLabel(mSearchDetailList.get(mPosition).getRecommend());
                            }
                            break;
                        case 3:
                            if (mXbDetailList != null && mXbDetailList.size() > 0) {
                                fullSize = mXbDetailList.size();
                                XbDetailBean.ResultBean.PicturesInfoBean picturesInfoBean = mXbDetailList.get(mPosition);
                                mCurrentPicID = picturesInfoBean.picture_id;
                                mCurrentShareUrl = picturesInfoBean.share_url;
                                currentCollectStatus = picturesInfoBean.is_collect;
                                setLabel(picturesInfoBean.recommend);
                            }
                            break;
                        case 4:
                            if (mXbList != null && mXbList.size() > 0) {
                                fullSize = mXbList.size();
                                XbListBean.ResultBean.ListBean listBean = mXbList.get(mPosition);
                                mCurrentPicID = listBean.picture_id;
                                mCurrentShareUrl = listBean.share_url;
                                currentCollectStatus = listBean.is_collect;
                                setLabel(listBean.recommend);
                            }
                            break;
                        // As in initIntentData, an empty fav type or collect string is skipped, so
                        // mCurrentFavType keeps the previous picture's value while the collect
                        // status stays at 0.
                        case 5:
                            if (mCollectionList != null && mCollectionList.size() > 0) {
                                fullSize = mCollectionList.size();
                                CollectionItemBean.ResultBean resultBean = mCollectionList.get(mPosition);
                                mCurrentPicID = resultBean.getPicture_id();
                                mCurrentShareUrl = resultBean.getShare_url();
                                if (!TextUtils.isEmpty(resultBean.getFav_type())) {
                                    mCurrentFavType = Integer.valueOf(resultBean.getFav_type());
                                }
                                if (!TextUtils.isEmpty(resultBean.getIs_collect())) {
                                    currentCollectStatus = Integer.valueOf(resultBean.getIs_collect());
                                }
                                mChannel = resultBean.getChannel();
                                mColumn = resultBean.getColumn();
                                mSubColumn = resultBean.getSubcolumn();
                                mTid = resultBean.getTid();
                                if (!TextUtils.isEmpty(resultBean.getView_type())) {
                                    view_type = Integer.parseInt(resultBean.getView_type());
                                }
                                setLabel(resultBean.getRecommend());
                            }
                            break;
                    }
                    // The icon and label are set here directly rather than through
                    // setPopupWindowData, so a swipe does not write the collect state back into
                    // the list.
                    if (currentCollectStatus == 1) {
                        mIv_collection.setImageResource(com.talravel.app.android.R.mipmap.ilike);
                        mTv_collection.setText("取消收藏");
                    } else {
                        mIv_collection.setImageResource(com.talravel.app.android.R.mipmap.unlike);
                        mTv_collection.setText("收藏");
                    }
                    // load the next page when the last loaded picture is reached
                    if (position == fullSize - 1) {
                        // The page number advances only when a requested page arrives in
                        // setViewData, and only one request is in flight at a time.
                        // Requests more only while fewer items are loaded than the total. For
                        // example, with 20 loaded and a pic count of "45", selecting position 19
                        // asks for page 2. A null or non-numeric mPicCount throws into the catch
                        // and shows a toast.
                        if (!mIsLoadingMore && fullSize < Integer.parseInt(mPicCount)) {
                            mIsLoadingMore = true;
                            mPresenter.loadData(mPage + 1, true, 100, type, mChannel, mColumn, mSubColumn, mTid, mIsAttach, mIsFromList, mKeyNameList, mIdList, mPanTongCode, mMColorValue, mIsFromPallet, mPalletId, mBrandId,mMid,mRequestMoreType,keyWords,mIsFromClothes,keyType);
                        }
                    }
                } catch (Exception e) {
                    // Fields assigned before the exception keep their new values, and the rest
                    // still hold the previous picture's values.
                    ToastUtils.showShort("服务器数据异常，请稍后重试");
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    @Override
    public boolean isDoubleClick() {
        return false;
    }

    /**
     * Parses one page of JSON with the bean class that matches the type argument, which shadows
     * the field of the same name, and appends its items to that type's list. The loading flag is
     * cleared first, so a Gson parse exception still lets a later selection retry. mPage advances
     * only after the append, e.g. from 1 to 2 once the page requested as mPage + 1 = 2 has been
     * added.
     */
    @Override
    public void setViewData(String result, int type) {
        mIsLoadingMore = false;
        switch (type) {
            case 1:
                DtDetailBean dtDetailBean = mGson.fromJson(result, DtDetailBean.class);
                mDtDetailList.addAll(dtDetailBean.result);
                break;
            case 2:
                SearchBean searchBean = mGson.fromJson(result, SearchBean.class);
                mSearchDetailList.addAll(searchBean.getResult().getPictures());
                break;
            case 3:
                XbDetailBean xbDetailBean = mGson.fromJson(result, XbDetailBean.class);
                mXbDetailList.addAll(xbDetailBean.result.pictures_info);
                break;
            case 4:
                XbListBean xbListBean = mGson.fromJson(result, XbListBean.class);
                mXbList.addAll(xbListBean.result.list);
                break;
            case 5:
                CollectionItemBean collectionItemBean = mGson.fromJson(result, CollectionItemBean.class);
                mCollectionList.addAll(collectionItemBean.getResult());
                break;
        }
        mPage++;
    }

    /**
     * A failed page request lets the next selection of the last picture ask for the same page again.
     */
    public void onLoadMoreFailed() {
        mIsLoadingMore = false;
    }


    @Override
    protected int setLayout() {
        return com.talravel.app.android.R.layout.activity_pic_detail;
    }

    /**
     * The first call sets the RecyclerView up as a horizontal row, takes its visibility from
     * labelList, and attaches the adapter and click handler; the list argument is ignored then.
     * Later calls refill labelList in place from a non-empty list and notify the adapter. A null
     * or empty list only hides the row and leaves the old labels in labelList.
     */
    private void setLabel(List<String> list) {
        if (mPicDetailLabelAdapter == null) {
            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
            if (labelList.size() > 0) {
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
            mPicDetailLabelAdapter = new PicDetailLabelAdapter(com.talravel.app.android.R.layout.item_pic_label, labelList);
            mRecyclerView.setAdapter(mPicDetailLabelAdapter);
            mPicDetailLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // For example, "30*40cm" contains "*" and ends with "cm", so the check below
                    // ignores it, while "30cm" has no "*" and is searched.
                    String keyStr = labelList.get(position);
                    // size labels such as "a*b cm" are not searchable
                    if (!TextUtils.isEmpty(keyStr) && keyStr.contains("*") && keyStr.endsWith("cm")) {
                        return;
                    }
                    // Opens search results with the tapped label as key_words, carrying this
                    // screen's channel, column and clothes flag.
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    intent.putExtra("key_words", labelList.get(position));
                    intent.putExtra("channel", mChannel);
                    intent.putExtra("column", mColumn);
                    if (mIsFromClothes) {
                        intent.putExtra("is_from_clothes", true);
                    } else {
                        intent.putExtra("is_from_clothes", false);
                    }
                    startActivity(intent);
                }
            });
        } else {
            if (list != null && list.size() > 0) {
                labelList.clear();
                labelList.addAll(list);
                mPicDetailLabelAdapter.notifyDataSetChanged();
                mRecyclerView.setVisibility(View.VISIBLE);
            } else {
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected void initGotoTheme() {
        super.initGotoTheme();
        switch (type) {
            case 2:
                CheckPowerUtils.fromSearchToDetailPic(mContext, !mIsFromClothes, mSearchBean.getView_type(), mSearchBean.getChannel(), mSearchBean.getColumn(), mSearchBean.getTid(), mSearchBean.getSubcolumn());
                break;
            case 5:
                CheckPowerUtils.fromSearchToDetailPic(mContext, !mIsFromClothes, view_type, mChannel, mColumn, mTid, mSubColumn);
                break;
        }
    }

    @Override
    protected void initPostShare() {
        super.initPostShare();
        ShareManager shareManager = new ShareManager(this, 2);
        if (TextUtils.isEmpty(mCurrentShareUrl)) {
            mCurrentShareUrl = "http://www.fashion-portal.example/";
        }
        if (!mCurrentShareUrl.startsWith("http")) {
            mCurrentShareUrl = "http://" + mCurrentShareUrl;
        }
        Map<String, String> stringMap = mAdapter.mSaveImageMap.get(mViewPager.getCurrentItem());
        String shareUrl = stringMap.get("shareUrl");
        if (TextUtils.isEmpty(shareUrl)) {
            shareUrl = "http://www.fashion-portal.example/";
        }
        String imageUrl = stringMap.get("imageUrl");
        if (!shareUrl.startsWith("http")) {
            shareUrl = "http://" + shareUrl;
        }
        shareManager.initShare(shareUrl, "", imageUrl);
    }

    @Override
    protected void initPostCollection() {
        super.initPostCollection();
        if (mTv_collection.getText().equals("收藏")) {
            //不能收藏
            if (mIsShoesPinJie) {
                ToastUtils.showShort("暂时无法收藏!");
                return;
            } else {
                mPresenter.postCollection(mChannel, mColumn, mCurrentPicID, mCurrentFavType, true, mIsFromClothes);
            }
        } else {
            mPresenter.postCollection(mChannel, mColumn, mCurrentPicID, mCurrentFavType, false, mIsFromClothes);
        }
    }


    @Override
    public void setPopupWindowData(int currentCollectStatus) {
        mRl_downLoad.setVisibility(View.VISIBLE);
        mLine2.setVisibility(View.VISIBLE);
        if (currentCollectStatus == 1) {
            mIv_collection.setImageResource(com.talravel.app.android.R.mipmap.ilike);
            mTv_collection.setText("取消收藏");
        } else {
            mIv_collection.setImageResource(com.talravel.app.android.R.mipmap.unlike);
            mTv_collection.setText("收藏");
        }
        if (mIsHaveTheme) {
            mTvTheme.setText("所属主题");
            mRl_theme.setVisibility(View.VISIBLE);
            mLine3.setVisibility(View.VISIBLE);
            mPopupWindow.setHeight(SizeUtils.dp2px(167));
            mImageView.setImageResource(com.talravel.app.android.R.mipmap.xiala_4);
        }
        switch (type) {
            case 1:
                if (mDtDetailList != null && mDtDetailList.size() > 0) {
                    if (currentCollectStatus == 1) {
                        mDtDetailList.get(mViewPager.getCurrentItem()).is_collect = 1;
                    } else {
                        mDtDetailList.get(mViewPager.getCurrentItem()).is_collect = 0;
                    }
                }
            case 2:
                if (mSearchDetailList != null && mSearchDetailList.size() > 0) {
                    if (currentCollectStatus == 1) {
                        mSearchDetailList.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mSearchDetailList.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
            case 3:
                if (mXbDetailList != null && mXbDetailList.size() > 0) {
                    if (currentCollectStatus == 1) {
                        mXbDetailList.get(mViewPager.getCurrentItem()).is_collect = 1;
                    } else {
                        mXbDetailList.get(mViewPager.getCurrentItem()).is_collect = 0;
                    }
                }
                break;
            case 4:
                if (mXbList != null && mXbList.size() > 0) {
                    if (currentCollectStatus == 1) {
                        mXbList.get(mViewPager.getCurrentItem()).is_collect = 1;
                    } else {
                        mXbList.get(mViewPager.getCurrentItem()).is_collect = 0;
                    }
                }
                break;
            // Collection items store the state as a string, so "1" or "0" is written instead of an
            // int.
            case 5:
                if (mCollectionList != null && mCollectionList.size() > 0) {
                    if (currentCollectStatus == 1) {
                        mCollectionList.get(mViewPager.getCurrentItem()).setIs_collect("1");
                    } else {
                        mCollectionList.get(mViewPager.getCurrentItem()).setIs_collect("0");
                    }
                }
                break;
        }
    }

    @Override
    protected void initDownLoad() {
        super.initDownLoad();
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            if (mIsTry == 0) {
                if (mIsPower == 1) {
                    getSaveImageUrl();
                    postImageLoadData(mCurrentPicID);
                } else {
                    showToast("暂无下载图片权限");
                }
            } else {
                showToast("暂无下载图片权限.");
            }
        } else {
            showToast("未登入禁止下载图片.");
        }
    }

    /**
     * Looks up the image URL that the pager adapter saved for the current page and starts an
     * AsynDownLoagPic task with it, keeping the parsed Uri in mCurrentUri; an empty URL gives a
     * toast instead.
     */
    private void getSaveImageUrl() {
        if (mViewPager != null) {
            String imageUrl = mAdapter.mSaveImageMap.get(mViewPager.getCurrentItem()).get("imageUrl");
            if (!TextUtils.isEmpty(imageUrl)) {
                mCurrentUri = Uri.parse(imageUrl);
                if (mCurrentUri != null) {
                    new AsynDownLoagPic(this).execute(mCurrentUri.toString());
                }
            } else {
                showToast("没有图片资源");
            }
        } else {
            showToast("没有图片资源");
        }
    }

    /**
     * Passes the given picture id to the presenter, together with this screen's channel, column
     * and clothes flag.
     */
    public void postImageLoadData(String picId) {
        mPresenter.postImageLoadData(mChannel, mColumn, picId, mIsFromClothes);
    }

    @Override
    public void setAdapter(List<DetailBean> beanList) {
        if (mAdapter == null) {
            mViewPager.setOffscreenPageLimit(3);
            mAdapter = new PicDetailPagerAdapter(this, beanList, mChannel, mColumn, mIsTry, mIsPower, mIsFromClothes);
            mViewPager.setAdapter(mAdapter);
            try {
                mViewPager.setCurrentItem(mPosition);
            } catch (Exception e) {

            }
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }
}
