/*
 * Shows a swipeable gallery of pictures handed over in an Intent, with a popup menu to collect,
 * save or share the current picture or open the place it was found from a search. initView reads
 * an entrance code and the matching serialized list, turns each item into a DetailNewBean for the
 * pager adapter, and sets the current id, share link, collect state and labels from the starting
 * index. onPageSelected keeps those same fields in step as the user swipes, and when the last
 * loaded picture of a paged entrance is reached while fewer than the announced total are loaded,
 * loadData posts for the next page, appends to the typed list and rebuilds the pager data. Collect
 * requests report back through a weakly referenced Handler that writes the flag into the current
 * bean. Saving passes the current image URL to a downloader and logs the download, and
 * saveImageToGallery writes a bitmap as a JPEG and registers it with the media store.
 */
package com.talravel.app.android.ui.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.apkfuns.logutils.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.adapter.PicDetailLabelAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.BooksSubjectBean;
import com.talravel.app.android.beans.DetailNewBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.SearchBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android._view.mine.search.SearchResultActivity;
import com.talravel.app.android.ui.clothes.bean.ShoesStyleListBean;
import com.talravel.app.android.ui.clothes.bean.WClothesTypeOne;
import com.talravel.app.android.ui.details.adapter.PicScanNewPagerAdapter;
import com.talravel.app.android.ui.details.bean.AttachListBean;
import com.talravel.app.android.ui.details.bean.CollectionBean;
import com.talravel.app.android.ui.details.bean.ColorlistPicBean;
import com.talravel.app.android.ui.details.bean.RelativeThemeBean;
import com.talravel.app.android.ui.details.bean.ShoeRelativeBean;
import com.talravel.app.android.ui.details.bean.SubsubjectBean;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.view.MultiTouchViewPager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the click listener for both the title-bar menu button and every popup item; onClick
 * tells them apart by view id, so any new popup entry needs its own id case there.
 */
public class PicScanActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the 1-based position against the total, rewritten both after the initial switch in
     * initView and on every page change.
     */
    protected TextView mTitle;

    private static final String TAG = "PicScanActivityNew";
    /**
     * Inflated once by initPopupWindowView; popupWindow wraps it and is toggled from the title-bar
     * button.
     */
    private View mPopupWindowView;
    private PopupWindow popupWindow;
    private MultiTouchViewPager mViewPager;
    /**
     * The collect entry's text doubles as the state: onClick compares it with TOCOLLECT and
     * CANCELCOLLECT to decide whether to add or remove, so every path that changes the collect
     * state also rewrites this text.
     */
    private TextView pop_collect;
    /**
     * Its saveImageMap is read by pager position when sharing or saving, so the entry for the
     * current item has to be filled in before either action can find an image URL.
     */
    private PicScanNewPagerAdapter mAdapter;
    /**
     * Holds the URI parsed from the last save request; it is only assigned and handed straight to
     * saveImg.
     */
    private Uri currUri;

    /**
     * Entrance code from the "entrance" extra. Values 1 to 9 each pick one source list below and
     * one branch in every switch of this class; any other value builds no pages and leaves every
     * list null.
     */
    private int type;

    /**
     * Only the list that matches type is read from the Intent; the rest stay null, which is why
     * each branch null-checks its own list. For entrances 3 to 8, loadData appends later pages
     * onto the same list object, so indexes keep lining up with pager positions.
     */
    private List<SubsubjectBean.ResultBean> mSubsubjectPiclist;
    private List<BooksSubjectBean.ResultBean> mBooksSubjectlist;
    private List<RelativeThemeBean.ResultBean> mRelativeList;
    private List<ColorlistPicBean.ResultBean> mColorList;
    private List<WClothesTypeOne.ResultBean> mSingleList;
    private List<AttachListBean.ResultBean> mAttachLsit;
    private List<ShoeRelativeBean.ResultBean.PicturesInfoBean> mShoeRelativeLsit;
    private List<ShoesStyleListBean.ResultBean.ListBean> mShoesLsit;
    private ArrayList<SearchBean.ResultBean.PicturesBean> mSearchList;
    /**
     * ChannelId and ColumnId travel with page requests, label searches, the download log and shoe
     * collecting, so they must match the list the pictures came from.
     */
    private String ChannelId = "";//链接id
    private String ColumnId = "";//类型id
    private String ThemeId = "";//内容id
    private String SubColumnID = "";//小分类
    /**
     * Raw page text from the extra; when it is non-empty it must be a decimal integer, since
     * initView passes it to Integer.valueOf to seed currPage.
     */
    private String pageText;//跳转页码
    private ArrayList<String> keyNameList;//筛选条件name
    private ArrayList<String> idList;//筛选条件id
    /**
     * Sent as the "p" parameter. onPageSelected adds one when the last loaded picture is reached,
     * and a failed request takes it back, so a page is never skipped. Example: starting at 1,
     * reaching the end of the first batch makes it 2 and requests page 2.
     */
    private int currPage = 1;//跳转的页码
    /**
     * Decides which collect request is sent, whether label searches carry is_from_clothes, which
     * user-id parameter name loadData uses, and which download-log URL postImageLoadData picks.
     */
    private int PLATFORM = 0;//0 未登陆 1 服装 2 鞋靴

    private String ColorValue = "";// 色谱页进入详情的传参
    private String pantonecode = "";//潘通搜索传递的潘通码
    /**
     * Starts from the "pic_position" extra and then follows the selected pager page; it indexes
     * the typed list directly, so it must be smaller than that list's size.
     */
    private int currNum = 0;//当前索引
    /**
     * Denominator of the title and the paging limit. It comes from "pic_count" unless entrance 1,
     * 2 or 9 replaces it with its list size. Example: pic_count 50 with 20 pictures loaded lets
     * paging continue until 50 are in the list.
     */
    private int totalNum = 0;//总数
    /**
     * Read only when the popup is built, to choose the collect entry's first text; later swipes
     * set the text directly from each bean.
     */
    private int initCollectState = 0;//初始收藏状态
    private String currPicid = "";//当前图片id
    private String currShareurl = "";//分享链接
    /**
     * Sent as the "type" parameter by collectPicCurr when PLATFORM is 1.
     */
    private int fav_type;//收藏额类型
    /**
     * When true the popup shows an extra entry that opens the place the current search result came
     * from, using mSearchPicturesBean.
     */
    private boolean mIsFromSearch;


    private LinearLayout mLabel_ll;
    private RecyclerView mRecyclerView;
    private PicDetailLabelAdapter mPicScanLabelAdapter;

    /**
     * Read from the same two extras as keyNameList and idList; loadData adds these pairs as
     * request parameters only for entrance 4.
     */
    private ArrayList<String> mColorkeyList;
    private ArrayList<String> mColorValueList;

    /**
     * Created with the activity, so with the no-argument Handler constructor its messages are
     * handled on the main thread where the views and beans are touched.
     */
    private final MyHandler mHandler = new MyHandler(this);

    /**
     * Bean of the current picture for entrance 9; it is assigned only in the type 9 branches and
     * read by the search-source popup entry.
     */
    private SearchBean.ResultBean.PicturesBean mSearchPicturesBean;

    /**
     * Relays collect results into setCollectState. It holds the activity only weakly, so a message
     * still queued after the screen is closed does not keep the activity reachable and is simply
     * passed to the default handler.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PicScanActivityNew> mActivity;

        public MyHandler(PicScanActivityNew activity) {
            mActivity = new WeakReference<PicScanActivityNew>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been collected; the message is then dropped without
            // touching any list.
            PicScanActivityNew activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
            } else {
                // what 1 marks the current picture as collected and what 0 as not collected; other
                // values change nothing.
                switch (msg.what) {
                    case 0:
                        activity.setCollectState(0);
                        break;
                    case 1:
                        activity.setCollectState(1);
                        break;
                }
                super.handleMessage(msg);
            }
        }
    }

    /**
     * Pager model handed to PicScanNewPagerAdapter; each entry carries one big picture URL, an id
     * and paired small and VIP detail URL lists built from the typed list.
     */
    private List<DetailNewBean> dataList;
    /**
     * Labels of the current picture, passed to the label adapter and changed in place by
     * setNewLabelData before it notifies that adapter.
     */
    private List<String> labelList;

    /**
     * Both lists are created here once and only ever cleared and refilled afterwards, so the
     * adapters that receive them can keep the same instances.
     */
    public PicScanActivityNew() {
        dataList = new ArrayList<>();
        labelList = new ArrayList<>();
    }

    /**
     * Saving an image needs mIsTry equal to "0" and mIsPower equal to 1. These defaults deny it,
     * and initView overwrites both from the Intent, where mIsTry may become null.
     */
    private String mIsTry = "1";
    private int mIsPower = 0;

    @Override
    protected int createLayout() {
        return R.layout.activity_pic_scan;
    }

    @Override
    protected void initView() {
        // Found before the Intent is read because the title is set right after the entrance
        // switch.
        mTitle = (TextView) findViewById(R.id.title_bar_title);


        Intent intent = getIntent();
        if (intent != null) {

            // Cleared first so a second call cannot leave pages or labels from an earlier entrance
            // behind.
            dataList.clear();
            labelList.clear();
            type = intent.getIntExtra("entrance", 0);//进入详情的类型
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnID = intent.getStringExtra("detials_subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            pageText = intent.getStringExtra("details_current_page");
            keyNameList = intent.getStringArrayListExtra("shoe_keyname");
            idList = intent.getStringArrayListExtra("shoe_keyvalue");

            // Leaves currPage at 1 when no page text was sent; Integer.valueOf throws on text that
            // is not a number.
            if (!TextUtils.isEmpty(pageText)) {
                currPage = Integer.valueOf(pageText);
            }
            ColorValue = intent.getStringExtra("colorvalue");
            pantonecode = intent.getStringExtra("pantonecode");
            PLATFORM = intent.getIntExtra("", 0);
            // The start position arrives as a string and must parse as a decimal integer; without
            // it the gallery opens at index 0.
            if (getIntent() != null && !TextUtils.isEmpty(getIntent().getStringExtra("pic_position"))) {
                currNum = Integer.valueOf(getIntent().getStringExtra("pic_position"));
            }
            // Entrance 1, 2 and 9 overwrite this with their list size, so only entrances 3 to 8
            // keep the value from "pic_count" and can page past what was handed over.
            totalNum = intent.getIntExtra("pic_count", 0);

            // May be null when the extra is missing, which the save click handles through
            // TextUtils.isEmpty.
            mIsTry = intent.getStringExtra("isTry");
            mIsPower = intent.getIntExtra("isPower", 0);
            mIsFromSearch = intent.getBooleanExtra("fromSearch", false);

            mColorkeyList = intent.getStringArrayListExtra("shoe_keyname");
            mColorValueList = intent.getStringArrayListExtra("shoe_keyvalue");

            LogUtils.e("------使用原数据数据------");
            LogUtils.e("详情" + type + " currNum:" + currNum + "  mIsTry:" + mIsTry + "  mIsPower:" + mIsPower + "mChannelId:" + ChannelId + "  mColumnId:" + ColumnId + " mIsFromSearch:" + mIsFromSearch + " PLATFORM:" + PLATFORM);

            // Every branch follows one pattern: read its own serialized list, convert each item to
            // a DetailNewBean in order so pager position equals list index, then take the starting
            // picture's id, share link, collect flag and labels from index currNum.
            switch (type) {
                case 1://主题图片列表
                    LogUtils.e("详情类型 1 :新的");
                    mSubsubjectPiclist = (ArrayList<SubsubjectBean.ResultBean>) intent.getSerializableExtra("SubList");
                    if (mSubsubjectPiclist != null && mSubsubjectPiclist.size() > 0) {
                        // Here the total becomes the list size, so the title shows exactly the
                        // handed-over count and the paging check in onPageSelected never fires for
                        // this entrance.
                        totalNum = mSubsubjectPiclist.size();
                        for (int i = 0; i < totalNum; i++) {
                            DetailNewBean bean = new DetailNewBean();
                            SubsubjectBean.ResultBean resultBean = mSubsubjectPiclist.get(i);
                            bean.big_vip_pic = resultBean.getVip_picture();
                            bean.image_id = resultBean.getId();

                            // Each subsidiary detail adds one entry to both small lists, keeping
                            // small_min_pic and small_vip_pic the same length and index-aligned; a
                            // null subsidiary list leaves both empty.
                            if (resultBean.getSubsidiary() != null) {
                                List<SubsubjectBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                for (SubsubjectBean.DetailsBean item : subsidiary) {
                                    String min_picture = item.getMin_picture();
                                    String vip_picture = item.getVip_picture();
                                    bean.small_min_pic.add(min_picture);
                                    bean.small_vip_pic.add(vip_picture);
                                }
                            }
                            dataList.add(bean);
                        }


                        // get(currNum) needs currNum below the list size. Because the page
                        // listener is attached later, these values for the first page come only
                        // from this step.
                        currPicid = mSubsubjectPiclist.get(currNum).getId();
                        fav_type = mSubsubjectPiclist.get(currNum).getFav_type();
                        currShareurl = mSubsubjectPiclist.get(currNum).getShare_url();

                        initCollectState = mSubsubjectPiclist.get(currNum).getIs_collect();
                        // addAll needs a non-null collection, so getRecommend must return a list,
                        // possibly empty, for the starting picture.
                        labelList.addAll(mSubsubjectPiclist.get(currNum).getRecommend());
                    }
                    break;

                case 2://书籍主题增图页
                    LogUtils.e("详情类型 2 :新的");
                    // Same conversion as entrance 1, reading the "BookList" extra; totalNum is
                    // again replaced by the list size.
                    mBooksSubjectlist = (ArrayList<BooksSubjectBean.ResultBean>) intent.getSerializableExtra("BookList");
                    if (mBooksSubjectlist != null && mBooksSubjectlist.size() > 0) {
                        totalNum = mBooksSubjectlist.size();
                        for (int i = 0; i < totalNum; i++) {
                            DetailNewBean bean = new DetailNewBean();
                            BooksSubjectBean.ResultBean resultBean = mBooksSubjectlist.get(i);
                            bean.big_vip_pic = resultBean.getVip_picture();
                            bean.image_id = resultBean.getId();

                            if (resultBean.getSubsidiary() != null) {
                                List<BooksSubjectBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                for (BooksSubjectBean.DetailsBean item : subsidiary) {
                                    String min_picture = item.getMin_picture();
                                    String vip_picture = item.getVip_picture();
                                    bean.small_min_pic.add(min_picture);
                                    bean.small_vip_pic.add(vip_picture);
                                }
                            }
                            dataList.add(bean);
                        }
                        currPicid = mBooksSubjectlist.get(currNum).getId();
                        fav_type = mBooksSubjectlist.get(currNum).getFav_type();
                        currShareurl = mBooksSubjectlist.get(currNum).getShare_url();
                        initCollectState = mBooksSubjectlist.get(currNum).getIs_collect();
                        labelList.addAll(mBooksSubjectlist.get(currNum).getRecommend());

                    }
                    break;
                case 3://主题详情
                    LogUtils.e("详情类型 3 :新的");
                    // Unlike entrances 1 and 2, totalNum is not replaced here, so the "pic_count"
                    // value can exceed the list size and lets onPageSelected ask loadData for
                    // further pages.
                    mRelativeList = (ArrayList<RelativeThemeBean.ResultBean>) intent.getSerializableExtra("RelativeList");
                    if (mRelativeList != null && mRelativeList.size() > 0) {
                        for (int i = 0; i < mRelativeList.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            RelativeThemeBean.ResultBean resultBean = mRelativeList.get(i);
                            bean.big_vip_pic = resultBean.getVip_picture();
                            bean.image_id = resultBean.getId();

                            if (resultBean.getSubsidiary() != null) {
                                List<RelativeThemeBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                for (RelativeThemeBean.DetailsBean item : subsidiary) {
                                    String min_picture = item.getMin_picture();
                                    String vip_picture = item.getVip_picture();
                                    bean.small_min_pic.add(min_picture);
                                    bean.small_vip_pic.add(vip_picture);
                                }
                            }
                            dataList.add(bean);
                        }
                        currPicid = mRelativeList.get(currNum).getId();
                        fav_type = mRelativeList.get(currNum).getFav_type();
                        currShareurl = mRelativeList.get(currNum).getShare_url();
                        initCollectState = mRelativeList.get(currNum).getIs_collect();
                        labelList.addAll(mRelativeList.get(currNum).getRecommend());
                    }
                    break;

                case 4://色谱
                    LogUtils.e("详情类型 4 :新的");
                    // Colour entrance; its later pages are fetched with the colour, pantone code
                    // and key and value pairs read from the Intent.
                    mColorList = (ArrayList<ColorlistPicBean.ResultBean>) intent.getSerializableExtra("ColorList");
                    if (mColorList != null && mColorList.size() > 0) {
                        for (int i = 0; i < mColorList.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            ColorlistPicBean.ResultBean resultBean = mColorList.get(i);
                            bean.big_vip_pic = resultBean.getVip_picture();
                            bean.image_id = resultBean.getId();

                            if (resultBean.getSubsidiary() != null) {
                                List<ColorlistPicBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                for (ColorlistPicBean.DetailsBean item : subsidiary) {
                                    String min_picture = item.getMin_picture();
                                    String vip_picture = item.getVip_picture();
                                    bean.small_min_pic.add(min_picture);
                                    bean.small_vip_pic.add(vip_picture);
                                }
                            }
                            dataList.add(bean);
                        }
                        fav_type = mColorList.get(currNum).getFav_type();
                        currPicid = mColorList.get(currNum).getId();
                        currShareurl = mColorList.get(currNum).getShare_url();
                        initCollectState = mColorList.get(currNum).getIs_collect();
                        labelList.addAll(mColorList.get(currNum).getRecommend());

                    }
                    break;

                case 5://单品 mSingleList
                    LogUtils.e("详情类型 5 :新的");
                    // Single-item list, read from the "SingleList" extra; later pages come from
                    // the same list URL as entrance 4 but without colour parameters.
                    mSingleList = (ArrayList<WClothesTypeOne.ResultBean>) intent.getSerializableExtra("SingleList");
                    if (mSingleList != null && mSingleList.size() > 0) {//单品
                        for (int i = 0; i < mSingleList.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            WClothesTypeOne.ResultBean resultBean = mSingleList.get(i);
                            bean.big_vip_pic = resultBean.getVip_picture();
                            bean.image_id = resultBean.getId();

                            if (resultBean.getSubsidiary() != null) {
                                List<WClothesTypeOne.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                for (WClothesTypeOne.DetailsBean item : subsidiary) {
                                    String min_picture = item.getMin_picture();
                                    String vip_picture = item.getVip_picture();
                                    bean.small_min_pic.add(min_picture);
                                    bean.small_vip_pic.add(vip_picture);
                                }
                            }
                            dataList.add(bean);
                        }

                        fav_type = mSingleList.get(currNum).getFav_type();
                        currPicid = mSingleList.get(currNum).getId();
                        currShareurl = mSingleList.get(currNum).getShare_url();
                        initCollectState = mSingleList.get(currNum).getIs_collect();
                        labelList.addAll(mSingleList.get(currNum).getRecommend());
                    }
                    break;
                case 6://单品图片列表
                    LogUtils.e("详情类型 6 :新的");
                    // The list read from the "AttachLsit" extra; initPopupWindowView also hides
                    // the collect entry for this entrance.
                    mAttachLsit = (ArrayList<AttachListBean.ResultBean>) intent.getSerializableExtra("AttachLsit");
                    if (mAttachLsit != null && mAttachLsit.size() > 0) {
                        for (int i = 0; i < mAttachLsit.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            AttachListBean.ResultBean resultBean = mAttachLsit.get(i);
                            bean.big_vip_pic = resultBean.getVip_picture();
                            bean.image_id = resultBean.getId();

                            if (resultBean.getSubsidiary() != null) {
                                List<AttachListBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                for (AttachListBean.DetailsBean item : subsidiary) {
                                    String min_picture = item.getMin_picture();
                                    String vip_picture = item.getVip_picture();
                                    bean.small_min_pic.add(min_picture);
                                    bean.small_vip_pic.add(vip_picture);
                                }
                            }
                            dataList.add(bean);
                        }
                        currPicid = mAttachLsit.get(currNum).getId();
                        fav_type = mAttachLsit.get(currNum).getFav_type();
                        currShareurl = mAttachLsit.get(currNum).getShare_url();
                        initCollectState = mAttachLsit.get(currNum).getIs_collect();
                        labelList.addAll(mAttachLsit.get(currNum).getRecommend());
                    }
                    break;
                case 7://款式相关详情页  ShoeRelativeLsit
                    LogUtils.e("详情类型 7 :新的");
                    // Items here carry a picture id that is turned into a string with + "", and
                    // the big picture comes from getVip_pic rather than getVip_picture.
                    mShoeRelativeLsit = (ArrayList<ShoeRelativeBean.ResultBean.PicturesInfoBean>) intent.getSerializableExtra("ShoeRelativeLsit");
                    if (mShoeRelativeLsit != null && mShoeRelativeLsit.size() > 0) {
                        for (int i = 0; i < mShoeRelativeLsit.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            ShoeRelativeBean.ResultBean.PicturesInfoBean resultBean = mShoeRelativeLsit.get(i);
                            bean.big_vip_pic = resultBean.getVip_pic();
                            bean.image_id = resultBean.getPicture_id() + "";

                            if (resultBean.getSubsidiary() != null) {
                                List<ShoeRelativeBean.ResultBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                for (ShoeRelativeBean.ResultBean.DetailsBean item : subsidiary) {
                                    item.getMin_picture();
                                    String vip_picture = item.getVip_picture();
                                    // For this entrance both small lists receive the VIP picture
                                    // URL, so small_min_pic and small_vip_pic hold identical
                                    // entries; the min picture is read but not used.
                                    bean.small_min_pic.add(vip_picture);// 去掉小图
                                    bean.small_vip_pic.add(vip_picture);
                                }
                            }
                            dataList.add(bean);
                        }
                        // This branch and the entrance 8 branch set no fav_type, so the value
                        // stays at whatever it held before.
                        currPicid = mShoeRelativeLsit.get(currNum).getPicture_id() + "";
                        currShareurl = mShoeRelativeLsit.get(currNum).getShare_url();
                        initCollectState = mShoeRelativeLsit.get(currNum).getIs_collect();
                        labelList.addAll(mShoeRelativeLsit.get(currNum).getRecommend());
                    }
                    break;
                case 8://款式图部分
                    LogUtils.e("详情类型 8 :新的");
                    // Style list entrance; its later pages are requested with view_type "0" and
                    // the subject id.
                    mShoesLsit = (ArrayList<ShoesStyleListBean.ResultBean.ListBean>) intent.getSerializableExtra("ShoesLsit");
                    if (mShoesLsit != null && mShoesLsit.size() > 0) {
                        for (int i = 0; i < mShoesLsit.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            ShoesStyleListBean.ResultBean.ListBean resultBean = mShoesLsit.get(i);
                            bean.big_vip_pic = resultBean.getVip_pic();
                            bean.image_id = resultBean.getPicture_id();
                            if (resultBean.getSubsidiary() != null) {
                                List<ShoesStyleListBean.ResultBean.ListBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                for (ShoesStyleListBean.ResultBean.ListBean.DetailsBean item : subsidiary) {
                                    String min_picture = item.getMin_picture();
                                    String vip_picture = item.getVip_picture();
                                    bean.small_min_pic.add(min_picture);
                                    bean.small_vip_pic.add(vip_picture);
                                }
                            }
                            dataList.add(bean);
                        }
                        currPicid = mShoesLsit.get(currNum).getPicture_id() + "";
                        currShareurl = mShoesLsit.get(currNum).getShare_url();
                        initCollectState = mShoesLsit.get(currNum).getIs_collect();
                        labelList.addAll(mShoesLsit.get(currNum).getRecommend());
                    }
                    break;

                case 9://搜索
                    LogUtils.e("详情类型 9 :搜索");
                    mSearchList = (ArrayList<SearchBean.ResultBean.PicturesBean>) intent.getSerializableExtra("SearchList");
                    if (mSearchList != null && mSearchList.size() > 0) {
                        // The total becomes the list size, and loadData has no entrance 9 branch,
                        // so search results never page beyond what was handed over.
                        totalNum = mSearchList.size();
                        for (int i = 0; i < mSearchList.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            SearchBean.ResultBean.PicturesBean picturesBean = mSearchList.get(i);
                            // Search items take both the big picture and the small VIP pictures
                            // from their backup fields.
                            bean.big_vip_pic = picturesBean.getVip_backup();

                            bean.image_id = picturesBean.getPicture_id();

                            if (picturesBean != null && picturesBean.getSubsidiary() != null) {

                                List<SearchBean.ResultBean.PicturesBean.SubsidiaryBean> subsidiary = picturesBean.getSubsidiary();
                                for (SearchBean.ResultBean.PicturesBean.SubsidiaryBean item : subsidiary) {
                                    String min_picture = item.getMin_picture();
                                    String vip_picture = item.getVip_backup();
                                    bean.small_min_pic.add(min_picture);
                                    bean.small_vip_pic.add(vip_picture);
                                }
                            }
                            dataList.add(bean);
                        }

                        currPicid = mSearchList.get(currNum).getPicture_id() + "";
                        currShareurl = mSearchList.get(currNum).getShare_url();
                        initCollectState = mSearchList.get(currNum).getIs_collect();
                        fav_type = mSearchList.get(currNum).getFav_type();
                        labelList.addAll(mSearchList.get(currNum).getRecommend());
                        // Kept so the search-source popup entry can read view type, channel,
                        // column, theme and sub-column of the picture on screen.
                        mSearchPicturesBean = mSearchList.get(currNum);

                    }
                    break;

            }
            // Example: opening at position 0 of 12 pictures shows "1/12".
            mTitle.setText((currNum + 1) + "/" + totalNum);
            setRightImageResuroceListener(R.mipmap.right_icon);
            // Must run after the switch, because building the popup view reads type and
            // initCollectState.
            initPopupWindow();

            mViewPager = (MultiTouchViewPager) findViewById(R.id.viewpager);
            // Keeps one page on each side of the current one alive, so neighbouring images are
            // ready before a swipe finishes.
            mViewPager.setOffscreenPageLimit(1);
            mAdapter = new PicScanNewPagerAdapter(PicScanActivityNew.this, dataList, mIsTry, mIsPower, ChannelId, ColumnId, PLATFORM);
            mViewPager.setAdapter(mAdapter);
            // Selecting the start page before initListener adds the page listener means
            // onPageSelected is not called for it, which is why the switch above fills the first
            // page's state itself.
            mViewPager.setCurrentItem(currNum);

            // Runs after the switch so the label row starts visible or hidden according to the
            // starting picture's labels.
            initLabel();
        }


        // Sits outside the Intent check but needs mViewPager, which is only created inside it.
        initListener();
    }

    /**
     * Builds the horizontal label row under the picture. Tapping a label opens
     * SearchResultActivity with that label as the search words plus the current channel and
     * column.
     */
    private void initLabel() {
        mLabel_ll = (LinearLayout) findViewById(R.id.label_ll);
        mRecyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The row's size does not depend on its content, which lets RecyclerView skip re-measuring
        // when setNewLabelData swaps labels.
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        if (labelList.size() > 0) {
            mLabel_ll.setVisibility(View.VISIBLE);
        } else {
            mLabel_ll.setVisibility(View.GONE);
        }
        mPicScanLabelAdapter = new PicDetailLabelAdapter(R.layout.item_pic_label, labelList);

        mRecyclerView.setAdapter(mPicScanLabelAdapter);

        mPicScanLabelAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(PicScanActivityNew.this, SearchResultActivity.class);
                // Reads labelList at tap time, so it always uses the labels of the picture
                // currently shown.
                intent.putExtra("key_words", labelList.get(position));
                intent.putExtra("channel", ChannelId);
                intent.putExtra("column", ColumnId);

                // With PLATFORM 0 the is_from_clothes extra is not set at all.
                if (PLATFORM == 1) {
                    intent.putExtra("is_from_clothes", true);
                } else if (PLATFORM == 2) {
                    intent.putExtra("is_from_clothes", false);
                }
                startActivity(intent);
            }
        });


    }

    /**
     * Attaches the page listener and the menu button's click handler; it must run after initView
     * has created mViewPager and built the popup.
     */
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Everything below depends on currNum, so it is updated first.
                currNum = position;
                mTitle.setText((currNum + 1) + "/" + totalNum);
                // size stays 0 for entrances 1 and 2, so the last-page check below compares
                // against -1 and never triggers for them.
                int size = 0;
                int isCollect_pic = 0;
                // Each case repeats initView's starting-index step for the new position so share,
                // collect and label actions act on the picture on screen.
                switch (type) {
                    case 1:
                        if (mSubsubjectPiclist != null && mSubsubjectPiclist.size() > 0) {
                            currPicid = mSubsubjectPiclist.get(currNum).getId();
                            fav_type = mSubsubjectPiclist.get(currNum).getFav_type();
                            currShareurl = mSubsubjectPiclist.get(currNum).getShare_url();
                            isCollect_pic = mSubsubjectPiclist.get(currNum).getIs_collect();
                            setNewLabelData(mSubsubjectPiclist.get(currNum).getRecommend());
                        }
                        break;
                    case 2:
                        if (mBooksSubjectlist != null && mBooksSubjectlist.size() > 0) {
                            currPicid = mBooksSubjectlist.get(currNum).getId();
                            fav_type = mBooksSubjectlist.get(currNum).getFav_type();
                            currShareurl = mBooksSubjectlist.get(currNum).getShare_url();
                            isCollect_pic = mBooksSubjectlist.get(currNum).getIs_collect();
                            setNewLabelData(mBooksSubjectlist.get(currNum).getRecommend());

                        }
                        break;
                    case 3:
                        if (mRelativeList != null && mRelativeList.size() > 0) {
                            size = mRelativeList.size();
                            currPicid = mRelativeList.get(currNum).getId();
                            fav_type = mRelativeList.get(currNum).getFav_type();
                            currShareurl = mRelativeList.get(currNum).getShare_url();
                            isCollect_pic = mRelativeList.get(currNum).getIs_collect();
                            setNewLabelData(mRelativeList.get(currNum).getRecommend());
                        }
                        break;
                    case 4:
                        if (mColorList != null && mColorList.size() > 0) {
                            size = mColorList.size();
                            currPicid = mColorList.get(currNum).getId();
                            fav_type = mColorList.get(currNum).getFav_type();
                            currShareurl = mColorList.get(currNum).getShare_url();
                            isCollect_pic = mColorList.get(currNum).getIs_collect();
                            setNewLabelData(mColorList.get(currNum).getRecommend());

                        }
                        break;
                    case 5:
                        if (mSingleList != null && mSingleList.size() > 0) {
                            size = mSingleList.size();
                            currPicid = mSingleList.get(currNum).getId();
                            fav_type = mSingleList.get(currNum).getFav_type();
                            currShareurl = mSingleList.get(currNum).getShare_url();
                            isCollect_pic = mSingleList.get(currNum).getIs_collect();
                            setNewLabelData(mSingleList.get(currNum).getRecommend());
                        }
                        break;
                    case 6:
                        if (mAttachLsit != null && mAttachLsit.size() > 0) {
                            size = mAttachLsit.size();
                            currPicid = mAttachLsit.get(currNum).getId();
                            fav_type = mAttachLsit.get(currNum).getFav_type();
                            currShareurl = mAttachLsit.get(currNum).getShare_url();
                            isCollect_pic = mAttachLsit.get(currNum).getIs_collect();
                            setNewLabelData(mAttachLsit.get(currNum).getRecommend());

                        }
                        break;
                    case 7:
                        if (mShoeRelativeLsit != null && mShoeRelativeLsit.size() > 0) {
                            size = mShoeRelativeLsit.size();
                            currPicid = mShoeRelativeLsit.get(currNum).getPicture_id() + "";
                            currShareurl = mShoeRelativeLsit.get(currNum).getShare_url();
                            isCollect_pic = mShoeRelativeLsit.get(currNum).getIs_collect();
                            setNewLabelData(mShoeRelativeLsit.get(currNum).getRecommend());
                        }
                        break;
                    case 8:
                        if (mShoesLsit != null && mShoesLsit.size() > 0) {
                            size = mShoesLsit.size();
                            currPicid = mShoesLsit.get(currNum).getPicture_id() + "";
                            currShareurl = mShoesLsit.get(currNum).getShare_url();
                            isCollect_pic = mShoesLsit.get(currNum).getIs_collect();
                            setNewLabelData(mShoesLsit.get(currNum).getRecommend());
                        }
                        break;
                    case 9:
                        if (mSearchList != null && mSearchList.size() > 0) {
                            size = mSearchList.size();
                            currPicid = mSearchList.get(currNum).getPicture_id() + "";
                            currShareurl = mSearchList.get(currNum).getShare_url();
                            isCollect_pic = mSearchList.get(currNum).getIs_collect();
                            fav_type = mSearchList.get(currNum).getFav_type();
                            setNewLabelData(mSearchList.get(currNum).getRecommend());
                            mSearchPicturesBean = mSearchList.get(currNum);
                        }
                        break;
                }


                // A flag of 1 or 0 sets the collect entry; any other value leaves its previous
                // text and selection unchanged, and a case with no list leaves the flag at 0.
                if (isCollect_pic == 1) {
                    pop_collect.setText(CANCELCOLLECT);
                    pop_collect.setSelected(true);
                } else if (isCollect_pic == 0) {
                    pop_collect.setText(TOCOLLECT);
                    pop_collect.setSelected(false);
                }

                // Fires on the last loaded picture. Example: pic_count 50 and 20 loaded, reaching
                // position 19 moves currPage to 2 and loads; with 50 of 50 loaded the page number
                // still rises but no request is sent. Only entrances 3 to 8 can reach loadData
                // here.
                if (position == size - 1) {
                    currPage += 1;
                    if (size < totalNum) {
                        loadData();
                    }
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The title-bar image opens and closes the popup through onClick.
        mRightImagelay.setOnClickListener(this);
    }

    /**
     * Replaces the labels and shows the row when the new list has entries. An empty or null list
     * only hides the row; the old labels stay in the adapter until a picture with labels arrives.
     */
    public void setNewLabelData(List<String> newLabelData) {
        if (newLabelData != null && newLabelData.size() > 0) {
            labelList.clear();
            labelList.addAll(newLabelData);
            mPicScanLabelAdapter.notifyDataSetChanged();
            mLabel_ll.setVisibility(View.VISIBLE);
        } else {
            mLabel_ll.setVisibility(View.GONE);
        }

    }

    /**
     * Creates the popup once per initView. Being focusable and outside-touchable with a non-null
     * background lets a tap outside it close it, and update applies these settings.
     */
    private void initPopupWindow() {

        initPopupWindowView();
        popupWindow = new PopupWindow(mPopupWindowView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Inflates the menu and wires its entries to onClick. Visibility and the first collect text
     * depend on type, mIsFromSearch and initCollectState, so this must run after the Intent has
     * been read.
     */
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_pic_layout, null);
        pop_collect = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_collect.setOnClickListener(this);
        // Entrance 6 hides the collect entry, so no collect request can start from this screen for
        // that entrance.
        if (type == 6) {
            pop_collect.setVisibility(View.GONE);//单品图片列表不显示 收藏
        }
        TextView pop_save = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        pop_save.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);
        // The search-source entry and its divider are hidden by default and shown only when the
        // Intent says the user came from search.
        if (mIsFromSearch) {
            TextView pop_is_from_search_tv = (TextView) mPopupWindowView.findViewById(R.id.pop_is_from_search_tv);
            View pop_is_search_line = mPopupWindowView.findViewById(R.id.pop_is_search_line);
            pop_is_from_search_tv.setVisibility(View.VISIBLE);
            pop_is_search_line.setVisibility(View.VISIBLE);
            pop_is_from_search_tv.setOnClickListener(this);
        }

        // Any flag other than 1 starts the entry in the "collect" state.
        if (initCollectState == 1) {//收藏
            pop_collect.setText(CANCELCOLLECT);
            pop_collect.setSelected(true);
        } else {
            pop_collect.setText(TOCOLLECT);
            pop_collect.setSelected(false);
        }
    }

    @Override
    public boolean isDoubleClick() {
        return false;
    }

    /**
     * Handles the menu button and each popup entry, dispatching on the clicked view's id.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_click:
                // One button toggles the popup: show it below the button when hidden, otherwise
                // close it.
                if (!popupWindow.isShowing()) {
                    popupWindow.showAsDropDown(mRightImagelay);
                } else {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_smallpic://收藏
                LogUtils.e("收藏" + PLATFORM);
                // PLATFORM 1 sends the general collect request with fav_type; PLATFORM 2 uses the
                // shoe request with type 2 plus channel and column; PLATFORM 0 sends nothing. The
                // entry's current text decides add or remove.
                if (PLATFORM == 1) {
                    if (pop_collect.getText().equals(TOCOLLECT)) {
                        collectPicCurr(currPicid, fav_type, true, pop_collect);
                    } else if (pop_collect.getText().equals(CANCELCOLLECT)) {
                        collectPicCurr(currPicid, fav_type, false, pop_collect);
                    }
                } else if (PLATFORM == 2) {
                    if (pop_collect.getText().equals(TOCOLLECT)) {
                        ShoeCollectPic(ChannelId, ColumnId, currPicid, 2, pop_collect, true);
                    } else if (pop_collect.getText().equals(CANCELCOLLECT)) {
                        ShoeCollectPic(ChannelId, ColumnId, currPicid, 2, pop_collect, false);
                    }
                }
                // The popup closes after a collect tap whatever the platform, including when
                // nothing was sent.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;

            case R.id.pop_coll://保存
                // Saving needs a logged-in user, mIsTry exactly "0" and mIsPower exactly 1; every
                // other combination only shows a toast.
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    if (!TextUtils.isEmpty(mIsTry)) {
                        if (mIsTry.equals("0")) {
                            if (mIsPower == 1) {
                                // Starts the image download first, then logs the download with the
                                // current picture id; the log request does not wait for the
                                // download.
                                getSaveImageUrl();
                                postImageLoadData(currPicid);
                            } else
                                Toast.makeText(this, "暂无下载图片权限", Toast.LENGTH_SHORT).show();
                        } else
                            Toast.makeText(this, "暂无下载图片权限", Toast.LENGTH_SHORT).show();
                    } else
                        Toast.makeText(this, "暂无下载图片权限.", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(this, "未登入禁止下载图片.", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.pop_share://分享
                if (TextUtils.isEmpty(currShareurl)) {
                    currShareurl = "http://www.app.example/";
                }
                if (!currShareurl.startsWith("http")) {
                    currShareurl = "http://" + currShareurl;
                }
                ShareManager manager = new ShareManager(this, 2);
                // Shares the link with the image URL that the adapter stored for the page on
                // screen.
                manager.initShare(currShareurl, "", mAdapter.saveImageMap.get(mViewPager.getCurrentItem()));

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_is_from_search_tv:
                // Passes whether the platform is 2, then the current search bean's view type,
                // channel, column, theme id and sub-column to CheckPowerUtils; the bean is only
                // set for entrance 9.
                CheckPowerUtils.fromSearchToDetailPic(this, PLATFORM == 2, mSearchPicturesBean.getView_type(), mSearchPicturesBean.getChannel(), mSearchPicturesBean.getColumn(), mSearchPicturesBean.getTid(), mSearchPicturesBean.getSubcolumn());
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            default:
                break;
        }
    }


    /**
     * Requests the next page (currPage) for entrances 3 to 8 with the same channel, column and
     * filters the list was opened with; the results are appended to the typed list and the pager
     * data is rebuilt.
     */
    private void loadData() {
        LogUtils.e("------重新拉取数据------");
        String url = "";
        Params params = Params.createParams();
        // Common parameters: session token, channel and column, plus the sub-column only when one
        // was sent in.
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if (!TextUtils.isEmpty(SubColumnID))
            params.add("subcolumn", SubColumnID);

        // Theme pages ask for the theme id with "all" set to "1" from the detail URL.
        if (type == 3) {//主题
            params.add("tid", ThemeId);
            params.add("all", "1");
            url = URLs.getDetailData();
        } else if (type == 4) {//色谱
            if (!TextUtils.isEmpty(ColorValue))
                params.add("color", ColorValue);

            if (!TextUtils.isEmpty(pantonecode))
                params.add("pantonecode", pantonecode);

            if (mColorkeyList != null && mColorkeyList.size() > 0 && mColorValueList != null && mColorValueList.size() > 0) {
                for (int i = 0; i < mColorkeyList.size(); i++) {
                    params.add(mColorkeyList.get(i), mColorValueList.get(i));
                }
            }
            url = URLs.getWCTitleListDataUrl();
        } else if (type == 5) {//单品
            // Single-item pages use the list URL with only the common and filter parameters.
            url = URLs.getWCTitleListDataUrl();
        } else if (type == 6) {//单品
            // Entrance 6 reuses the detail URL with the theme id and an "attach" value of "book".
            params.add("tid", ThemeId);
            params.add("attach", "book");
            url = URLs.getDetailData();
        } else if (type == 7) {//款式图细节页进入详情页  ShoeRelativeLsit
            // Entrances 7 and 8 send the sub-column a second time under "Columnfilter", together
            // with the subject id, and differ in URL and in entrance 8's view_type.
            if (!TextUtils.isEmpty(SubColumnID))
                params.add("Columnfilter", SubColumnID);
            params.add("subject_id", ThemeId);
            url = URLs.getShoesDetail();
        } else if (type == 8) {//款式图主题进入详情页
            if (!TextUtils.isEmpty(SubColumnID))
                params.add("Columnfilter", SubColumnID);
            params.add("view_type", "0");
            params.add("subject_id", ThemeId);
            url = URLs.getShoesListDataUrl();
        }
        // Filter pairs from the Intent are added for every entrance, each key at index i with the
        // value at the same index; idList must be at least as long as keyNameList.
        if (keyNameList != null && keyNameList.size() > 0 && idList != null && idList.size() > 0) {
            for (int i = 0; i < keyNameList.size(); i++
                    ) {
                params.add(keyNameList.get(i), idList.get(i));
            }
        }

        // The same customer id is sent as "customer_id" for PLATFORM 2 and as "user_id" for
        // PLATFORM 1; PLATFORM 0 sends neither.
        if (PLATFORM == 2)
            params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        else if (PLATFORM == 1)
            params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());

        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());


        // currPage was already advanced by onPageSelected, so this is the page after the last one
        // loaded.
        params.add("p", currPage + "");

        HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class, 1, "1", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                if (successBean != null) {
                    final String response = successBean.getJson();
                    if (!TextUtils.isEmpty(response)) {
                        // Each case parses the response with the entrance's own bean class,
                        // appends its result to the typed list, then rebuilds dataList from the
                        // whole list so positions keep matching list indexes.
                        switch (type) {
                            case 3:
                                RelativeThemeBean relbean = mGson.fromJson(response, RelativeThemeBean.class);
                                // Cleared before rebuilding so earlier pictures are not listed
                                // twice; an empty result page leaves the typed list unchanged.
                                dataList.clear();
                                if (relbean.getResult() != null && relbean.getResult().size() > 0) {
                                    mRelativeList.addAll(relbean.getResult());

                                    for (int i = 0; i < mRelativeList.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();
                                        RelativeThemeBean.ResultBean resultBean = mRelativeList.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_picture();
                                        detailNewBean.image_id = resultBean.getId();

                                        if (resultBean.getSubsidiary() != null) {
                                            List<RelativeThemeBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                            for (RelativeThemeBean.DetailsBean item : subsidiary) {
                                                String min_picture = item.getMin_picture();
                                                String vip_picture = item.getVip_picture();
                                                detailNewBean.small_min_pic.add(min_picture);
                                                detailNewBean.small_vip_pic.add(vip_picture);
                                            }
                                        }
                                        dataList.add(detailNewBean);
                                    }
                                }


                                break;
                            case 4:
                                ColorlistPicBean colorpicbean = mGson.fromJson(response, ColorlistPicBean.class);
                                dataList.clear();

                                if (colorpicbean.getResult() != null && colorpicbean.getResult().size() > 0) {
                                    mColorList.addAll(colorpicbean.getResult());
                                    for (int i = 0; i < mColorList.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();
                                        ColorlistPicBean.ResultBean resultBean = mColorList.get(i);

                                        detailNewBean.big_vip_pic = resultBean.getVip_picture();
                                        detailNewBean.image_id = resultBean.getId();

                                        if (resultBean.getSubsidiary() != null) {
                                            List<ColorlistPicBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                            for (ColorlistPicBean.DetailsBean item : subsidiary) {
                                                String min_picture = item.getMin_picture();
                                                String vip_picture = item.getVip_picture();
                                                detailNewBean.small_min_pic.add(min_picture);
                                                detailNewBean.small_vip_pic.add(vip_picture);
                                            }
                                        }
                                        dataList.add(detailNewBean);
                                    }

                                }
                                break;
                            case 5:
                                WClothesTypeOne wClothesTypeOne = mGson.fromJson(response, WClothesTypeOne.class);
                                dataList.clear();
                                if (wClothesTypeOne.getResult() != null && wClothesTypeOne.getResult().size() > 0) {
                                    mSingleList.addAll(wClothesTypeOne.getResult());
                                    for (int i = 0; i < mSingleList.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();
                                        WClothesTypeOne.ResultBean resultBean = mSingleList.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_picture();
                                        detailNewBean.image_id = resultBean.getId();

                                        if (resultBean.getSubsidiary() != null) {
                                            List<WClothesTypeOne.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                            for (WClothesTypeOne.DetailsBean item : subsidiary) {
                                                String min_picture = item.getMin_picture();
                                                String vip_picture = item.getVip_picture();
                                                detailNewBean.small_min_pic.add(min_picture);
                                                detailNewBean.small_vip_pic.add(vip_picture);
                                            }
                                        }
                                        dataList.add(detailNewBean);
                                    }
                                }
                                break;
                            case 6:

                                AttachListBean attachlist = mGson.fromJson(response, AttachListBean.class);
                                dataList.clear();
                                if (attachlist.getResult() != null && attachlist.getResult().size() > 0) {
                                    mAttachLsit.addAll(attachlist.getResult());
                                    for (int i = 0; i < mAttachLsit.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();

                                        AttachListBean.ResultBean resultBean = mAttachLsit.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_picture();
                                        detailNewBean.image_id = resultBean.getId();

                                        if (resultBean.getSubsidiary() != null) {
                                            List<AttachListBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                            for (AttachListBean.DetailsBean item : subsidiary) {
                                                String min_picture = item.getMin_picture();
                                                String vip_picture = item.getVip_picture();
                                                detailNewBean.small_min_pic.add(min_picture);
                                                detailNewBean.small_vip_pic.add(vip_picture);
                                            }
                                        }
                                        dataList.add(detailNewBean);
                                    }
                                }

                                break;
                            case 7:

                                ShoeRelativeBean shoeRelativeBean = mGson.fromJson(response, ShoeRelativeBean.class);
                                dataList.clear();
                                // The shoe responses hold their pictures one level deeper, under
                                // getResult(), and that result object must be present for this
                                // check.
                                if (shoeRelativeBean.getResult().getPictures_info() != null && shoeRelativeBean.getResult().getPictures_info().size() > 0) {
                                    mShoeRelativeLsit.addAll(shoeRelativeBean.getResult().getPictures_info());
                                    for (int i = 0; i < mShoeRelativeLsit.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();

                                        ShoeRelativeBean.ResultBean.PicturesInfoBean resultBean = mShoeRelativeLsit.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_pic();
                                        detailNewBean.image_id = resultBean.getPicture_id() + "";

                                        if (resultBean.getSubsidiary() != null) {
                                            List<ShoeRelativeBean.ResultBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                            for (ShoeRelativeBean.ResultBean.DetailsBean item : subsidiary) {
                                                String min_picture = item.getMin_picture();
                                                String vip_picture = item.getVip_picture();
                                                detailNewBean.small_min_pic.add(min_picture);
                                                detailNewBean.small_vip_pic.add(vip_picture);
                                            }
                                        }
                                        dataList.add(detailNewBean);
                                    }
                                }
                                break;
                            case 8:
                                ShoesStyleListBean shoesStyleListBean = mGson.fromJson(response, ShoesStyleListBean.class);
                                dataList.clear();
                                if (shoesStyleListBean.getResult().getList() != null && shoesStyleListBean.getResult().getList().size() > 0) {
                                    mShoesLsit.addAll(shoesStyleListBean.getResult().getList());
                                    for (int i = 0; i < mShoesLsit.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();
                                        ShoesStyleListBean.ResultBean.ListBean resultBean = mShoesLsit.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_pic();
                                        detailNewBean.image_id = resultBean.getPicture_id();
                                        if (resultBean.getSubsidiary() != null) {
                                            List<ShoesStyleListBean.ResultBean.ListBean.DetailsBean> subsidiary = resultBean.getSubsidiary();
                                            for (ShoesStyleListBean.ResultBean.ListBean.DetailsBean item : subsidiary) {
                                                String min_picture = item.getMin_picture();
                                                String vip_picture = item.getVip_picture();
                                                detailNewBean.small_min_pic.add(min_picture);
                                                detailNewBean.small_vip_pic.add(vip_picture);
                                            }
                                        }
                                        dataList.add(detailNewBean);
                                    }
                                }
                                break;
                        }
                        // Refreshes the pager once per response, after dataList has been rebuilt
                        // for whichever entrance matched.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            // A failed request leaves the pager and lists as they were; currPage has already
            // advanced, so it is stepped back and the failed page is requested again next time.
            @Override
            public void onReqError(BaseBean errorBean) {
                currPage -= 1;
            }
        });
    }


    /**
     * Looks up the image URL the adapter stored for the page on screen and passes it to the
     * downloader. With no pager it toasts that there is no image and closes the popup.
     */
    private void getSaveImageUrl() {

        if (mViewPager != null) {

            // Relies on the adapter having recorded a URL for this position.
            final String saveUrl = mAdapter.saveImageMap.get(mViewPager.getCurrentItem());

            currUri = Uri.parse(saveUrl);
            if (currUri != null) {
                saveImg(currUri);
            }
        } else {
            toast("没有图片资源");
            if(popupWindow!=null) {
                popupWindow.dismiss();
            }
        }
    }


    /**
     * Hands the URL string to AsynDownLoagPic and closes the popup right away, without waiting for
     * the download.
     */
    private void saveImg(Uri url) {
        new AsynDownLoagPic(this).execute(url.toString());
        popupWindow.dismiss();
    }

    /**
     * Writes bmp to a new JPEG file in a fixed directory, creating the directory if needed, then
     * inserts it into the system image store and broadcasts a media-scan request for the file.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File("/mnt/sdcard/Diction", "");
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // Names files after the current time in milliseconds, so a value of 123456789 gives
        // "123456789.jpg"; two saves within one millisecond would use the same name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality Bitmap.compress accepts.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            toast("保存成功");
        } catch (FileNotFoundException e) {
            toast("保存失败");
            setPermissions();
            e.printStackTrace();
        } catch (IOException e) {
            toast("保存失败");
            e.printStackTrace();
        } finally {
            // Runs on success and on failure, so the popup always closes and the stream is closed
            // even when compress or flush threw.
            popupWindow.dismiss();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        // 其次把文件插入到系统图库
        try {
            // Failures here are only printed; the scan broadcast below is still sent.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }

    /**
     * Posts an add or remove request for one picture, chosen by isCollect. On status "200" it
     * confirms the new state through mHandler and the popup text; on any other status it reasserts
     * the previous state, so the bean and the text stay as they were.
     */
    protected void collectPicCurr(String currPicid, int fav_type, boolean isCollect, TextView pop_collection) {
        Params params = Params.createParams();
        params.add("id", currPicid);
        params.add("type", fav_type + "");
        // The request carries the picture id, its fav_type and the customer id sent as "user_id".
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        String url;
        if (isCollect) {
            url = URLs.getCollection();
        } else {
            url = URLs.delCollection();
        }
        HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class, 1, "1", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                if (successBean != null) {
                    final String response = successBean.getJson();
                    if (!TextUtils.isEmpty(response)) {
                        CollectionBean collectionBean = mGson.fromJson(response, CollectionBean.class);
                        // A successful response must carry a status, since equals is called on it
                        // directly.
                        if (collectionBean.getStatus().equals("200")) {
                            LogUtils.e("收藏成功");
                            // When this screen was opened from the collection list, event 16 is
                            // sent so that list can react to the change.
                            boolean mCollection = PicScanActivityNew.this.getIntent().getBooleanExtra("is_come_from_collection", false);
                            if (mCollection) {
                                EventTools.getInstance().sendEventMessage(16);
                                com.talravel.app.android.utils.LogUtils.e("clothes picture send message = 16");
                            }
                            toast(collectionBean.getDesc());
                            // The Handler message updates the bean in the list, and the text
                            // change keeps onClick's add or remove choice in step with it.
                            if (isCollect) {
                                mHandler.sendEmptyMessage(1);
                                pop_collection.setText(CANCELCOLLECT);
                                pop_collection.setSelected(true);
                            } else {
                                mHandler.sendEmptyMessage(0);
                                pop_collection.setText(TOCOLLECT);
                                pop_collection.setSelected(false);
                            }

                        } else {
                            // On a refused request the opposite message is sent, writing back the
                            // state the picture had before the tap.
                            if (isCollect) {
                                mHandler.sendEmptyMessage(0);
                            } else {
                                mHandler.sendEmptyMessage(1);
                            }
                            toast(collectionBean.getDesc());
                        }
                    }
                }
            }

            // Network errors are ignored: the popup text and the bean keep their previous state.
            @Override
            public void onReqError(BaseBean errorBean) {
            }
        });

    }

    /**
     * Writes the collect flag into the bean at the pager's current item for entrances 1 to 8, so
     * swiping away and back shows the updated state. Entrance 9 has no case, so search beans keep
     * the flag they arrived with.
     */
    private void setCollectState(int result) {
        switch (type) {
            case 1:
                if (mSubsubjectPiclist != null && mSubsubjectPiclist.size() > 0) {
                    if (result == 1) {
                        // Uses the pager's current item, which onPageSelected has already copied
                        // into currNum, so both name the same bean.
                        mSubsubjectPiclist.get(mViewPager.getCurrentItem()).setIs_collect(1);

                    } else {
                        mSubsubjectPiclist.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;
            case 2:
                if (mBooksSubjectlist != null && mBooksSubjectlist.size() > 0) {
                    if (result == 1) {
                        mBooksSubjectlist.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mBooksSubjectlist.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;
            case 3:
                if (mRelativeList != null && mRelativeList.size() > 0) {
                    if (result == 1) {
                        mRelativeList.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mRelativeList.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }

                break;

            case 4:
                if (mColorList != null && mColorList.size() > 0) {
                    if (result == 1) {
                        mColorList.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mColorList.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;

            case 5:
                if (mSingleList != null && mSingleList.size() > 0) {
                    if (result == 1) {
                        mSingleList.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mSingleList.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;
            case 6:
                if (mAttachLsit != null && mAttachLsit.size() > 0) {
                    if (result == 1) {
                        mAttachLsit.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mAttachLsit.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;
            case 7:
                if (mShoeRelativeLsit != null && mShoeRelativeLsit.size() > 0) {
                    if (result == 1) {
                        mShoeRelativeLsit.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mShoeRelativeLsit.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }

                break;
            case 8:
                if (mShoesLsit != null && mShoesLsit.size() > 0) {
                    if (result == 1) {
                        mShoesLsit.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mShoesLsit.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }

                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

    /**
     * Shows a dialog about disabled storage access; confirming opens this app's details page in
     * system settings, while cancelling does nothing.
     */
    private void setPermissions() {

        DialogUtils.showDialog(this, null, "设备读写权限已被禁止，请在应用设置中打开相关权限。", true, false, new CustomDialogOnClickListenter() {
            @Override
            public void onCancel() {

            }

            @Override
            public void onConfirm() {
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                // A "package" URI made from this app's package name makes the settings screen open
                // this app's page.
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);


            }
        });
    }


    /**
     * Logs a download of the given picture, sending user, phone, device, channel, column, picture
     * id and the device model and OS release. Both callbacks are empty, so the result never
     * affects the screen.
     */
    private void postImageLoadData(String currPicid) {

        UserInfo userInfo = AppManager.getInstance().getUserInfo();

        Params params = Params.createParams();
        params.add("user_id", userInfo.getCustomer_id());
        params.add("mobile", userInfo.getPhone());
        params.add("device", userInfo.getDeviceId());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);


        params.add("id", currPicid);
        params.add("data_type", "3");
        params.add("mobile_name", Build.MODEL);
        params.add("mobile_version", Build.VERSION.RELEASE);

        String url;
        // PLATFORM 1 logs to the clothes URL; any other value, including 0, logs to the shoes URL.
        if (PLATFORM == 1) {
            url = URLs.getClothesDownLoadLog();
        } else {
            url = URLs.getShoesDownLoadLog();
        }
        // Uses the no-toast request variant, so a failed log stays silent to the user.
        HttpManager.getInstance().doPostParamsNoToast(PicScanActivityNew.this, url, params, BaseBean.class, 100, "1", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {

            }

            @Override
            public void onReqError(BaseBean errorBean) {
            }
        });


    }

}
