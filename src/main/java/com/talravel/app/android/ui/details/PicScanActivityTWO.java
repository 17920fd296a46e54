/*
 * Shows a swipeable full-screen pager over pictures drawn from one of eight lists in the shared
 * AppMenuModel singleton, picked by the "entrance" extra. initView copies the chosen list into
 * dataList, one DetailNewBean per item holding its large picture and its subsidiary thumbnails. It
 * then sets the "position/total" title, builds the action popup and attaches the pager, and
 * initListener must run afterwards because it registers on that pager. Each page change reloads
 * the shown item's id, share link and collect flag from the same model list, and reaching the last
 * loaded item requests the next server page. That page is merged into the model list, dataList is
 * rebuilt from it, and the popup offers collecting or un-collecting, saving the shown image to the
 * gallery, and sharing.
 */
package com.talravel.app.android.ui.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BooksSubjectBean;
import com.talravel.app.android.beans.DetailNewBean;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.model.AppMenuModel;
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
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.view.MultiTouchViewPager;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Drives the pager and also handles every click in one onClick: the title-bar icon plus the three
 * popup entries.
 */
public class PicScanActivityTWO extends BaseActivity implements View.OnClickListener {

    /**
     * Title text, kept as "position/total" with a one-based position; index 4 of 30 shows "5/30".
     */
    protected TextView mTitle;

    /**
     * Inflated content of the action popup, built once in initPopupWindowView and reused for every
     * show.
     */
    private View mPopupWindowView;
    /**
     * Entrance code 1 to 8. Every switch in this class uses it to pick the AppMenuModel list
     * behind the pager, so it must not change after initView. Any other value matches no case and
     * leaves the pager empty.
     */
    private int type;
    /**
     * Filters handed over by the caller and sent as request parameters by loadData; each may be
     * null when its extra is absent.
     */
    private String ChannelId = "", ColumnId = "", ThemeId = "", SubColumnID = "";
    /**
     * Server page number sent as "p". It starts at 1 unless the caller supplies one, rises on
     * reaching the last loaded item, and drops back by one when a request fails.
     */
    private int currPage = 1;
    private MultiTouchViewPager mViewPager;
    private String currPageText;
    private PopupWindow popupWindow;
    /**
     * Selects which collect request runs and which user-id parameter loadData sends. Only 1 and 2
     * have branches; any other value sends neither.
     */
    private int PLATFORM = 0;
    /**
     * Colour filters, sent only by type 4 requests.
     */
    private String ColorValue = "";
    private String pantonecode = "";
    /**
     * Adapter over dataList; its saveImageMap also gives getSaveImageUrl the image URL for a page
     * index.
     */
    private PicScanNewPagerAdapter mAdapter;
    /**
     * Index of the shown page. It is set from "pic_position" and then by onPageSelected, and it
     * indexes the model list for the id, share link and collect state.
     */
    private int currNum = 0;
    /**
     * Total count reported for the whole set, which can exceed the items loaded so far. loadData
     * is only triggered while the loaded size is below it.
     */
    private int totalNum = 0;
    //收藏
    private TextView pop_collect;
    /**
     * Collect flag of the start item, read once in initView so initPopupWindowView can label the
     * collect entry before any page change.
     */
    private int initCollectState = 0;
    /**
     * Id of the shown item, sent with collect requests; types 7 and 8 turn a numeric picture id
     * into text by appending "".
     */
    private String currPicid = "";
    private Uri currUri;
    /**
     * Share link of the shown item; for type 8 it holds the item's thumbnail picture instead.
     */
    private String currShareurl = "";
    /**
     * Favourite type sent by collectPicCurr. Only types 1 to 6 set it, so types 7 and 8 keep
     * whatever value was last set, 0 at first.
     */
    private int fav_type;
    /**
     * Created with the activity, so its messages run on the thread that built the activity; it
     * carries collect results to setCollectState.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Holds the activity only weakly, so a pending message cannot keep a destroyed activity
     * reachable. A message that arrives after collection reaches the base handler and updates
     * nothing.
     */
    private static class MyHandler extends Handler {
        private final WeakReference<PicScanActivityTWO> mActivity;
        public MyHandler(PicScanActivityTWO activity) {
            mActivity = new WeakReference<PicScanActivityTWO>(activity);
        }
        @Override
        public void handleMessage(Message msg) {
            PicScanActivityTWO activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            // A message with what 1 marks the current item collected and 0 marks it not collected;
            // any other value is ignored.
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

    //组图
    private List<DetailNewBean> dataList = new ArrayList<>();
    /**
     * Parallel lists of extra filter keys and their values. loadData pairs them by index, so
     * idList must be at least as long as keyNameList.
     */
    private ArrayList<String> keyNameList;
    private ArrayList<String> idList;

    @Override
    protected int createLayout() {
        return R.layout.activity_pic_scan;
    }

    /**
     * Reads the caller's extras and mirrors the selected model list into dataList. It records the
     * start item's id, share link, favourite type and collect flag, then sets up the title, popup
     * and pager in that order.
     */
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        Intent intent = getIntent();
        if (intent != null) {
            // Empties dataList so the pager holds only the items copied below.
            dataList.clear();
            type = intent.getIntExtra("entrance", 0);
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnID = intent.getStringExtra("detials_subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            currPageText = intent.getStringExtra("details_current_page");
            keyNameList = intent.getStringArrayListExtra("shoe_keyname");
            idList = intent.getStringArrayListExtra("shoe_keyvalue");
            // A non-numeric page string makes Integer.valueOf throw NumberFormatException; an
            // empty or missing one keeps the default of 1.
            if (!TextUtils.isEmpty(currPageText)) {
                currPage = Integer.valueOf(currPageText);
            }
            ColorValue = intent.getStringExtra("colorvalue");
            pantonecode = intent.getStringExtra("pantonecode");
            // When the extra is absent PLATFORM stays 0, and then the collect entry sends no
            // request.
            PLATFORM = intent.getIntExtra("", 0);

            // The start position arrives as a string; "3" opens the fourth item and the title then
            // begins with "4/".
            if (getIntent() != null) {
                if (!TextUtils.isEmpty(getIntent().getStringExtra("pic_position"))) {
                    currNum = Integer.valueOf(getIntent().getStringExtra("pic_position"));
                }
            }

            LogUtils.e("------使用原数据数据------");
            LogUtils.e("详情" + type);
            // Each case copies items one to one, so dataList index i matches model-list index i.
            // Every later lookup by currNum or by the pager's current item relies on this
            // alignment.
            switch (type) {
                case 1:
                    LogUtils.e("详情类型 1 :新的");
                    // Types 1 and 2 take the total from the list itself, so everything is already
                    // loaded and no further page is ever fetched for them.
                    totalNum = AppMenuModel.getInstance().subsubjectPiclist.size();
                    for (int i = 0; i < totalNum; i++) {
                        DetailNewBean bean = new DetailNewBean();
                        SubsubjectBean.ResultBean resultBean = AppMenuModel.getInstance().subsubjectPiclist.get(i);
                        bean.big_vip_pic = resultBean.getVip_picture();
                        // Items without subsidiary pictures still get a bean with empty thumbnail
                        // lists rather than being skipped, which keeps the index alignment intact.
                        if (resultBean.getSubsidiary() != null) {
                            for (SubsubjectBean.DetailsBean item : resultBean.getSubsidiary()) {
                                String min_picture = item.getMin_picture();
                                String vip_picture = item.getVip_picture();
                                bean.small_min_pic.add(min_picture);
                                bean.small_vip_pic.add(vip_picture);
                            }
                        }
                        dataList.add(bean);
                    }
                    // currNum must be a valid index of the list, or get throws
                    // IndexOutOfBoundsException before the pager is built.
                    currPicid = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getId();
                    fav_type = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getFav_type();
                    currShareurl = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getIs_collect();
                    break;
                case 2:
                    LogUtils.e("详情类型 2 :新的");
                    totalNum = AppMenuModel.getInstance().booksSubjectlist.size();
                    for (int i = 0; i < totalNum; i++) {
                        DetailNewBean bean = new DetailNewBean();
                        BooksSubjectBean.ResultBean resultBean = AppMenuModel.getInstance().booksSubjectlist.get(i);
                        bean.big_vip_pic = resultBean.getVip_picture();
                        if (resultBean.getSubsidiary() != null) {
                            for (BooksSubjectBean.DetailsBean item : resultBean.getSubsidiary()) {
                                String min_picture = item.getMin_picture();
                                String vip_picture = item.getVip_picture();
                                bean.small_min_pic.add(min_picture);
                                bean.small_vip_pic.add(vip_picture);
                            }
                        }
                        dataList.add(bean);
                    }
                    currPicid = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getId();
                    fav_type = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getFav_type();
                    currShareurl = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getIs_collect();
                    break;
                case 3:
                    LogUtils.e("详情类型 3 :新的");
                    // Types 3, 4, 6, 7 and 8 take the total from picCount, and type 5 from
                    // SinglePicCount, which can exceed the loaded list. The copy loop therefore
                    // runs over the list size, not over totalNum.
                    totalNum = AppMenuModel.getInstance().picCount;
                    for (int i = 0; i < AppMenuModel.getInstance().resultBeanList.size(); i++) {
                        DetailNewBean bean = new DetailNewBean();
                        RelativeThemeBean.ResultBean resultBean = AppMenuModel.getInstance().resultBeanList.get(i);
                        bean.big_vip_pic = resultBean.getVip_picture();
                        if (resultBean.getSubsidiary() != null) {
                            for (RelativeThemeBean.DetailsBean item : resultBean.getSubsidiary()) {
                                String min_picture = item.getMin_picture();
                                String vip_picture = item.getVip_picture();
                                bean.small_min_pic.add(min_picture);
                                bean.small_vip_pic.add(vip_picture);
                            }
                        }
                        dataList.add(bean);
                    }
                    currPicid = AppMenuModel.getInstance().resultBeanList.get(currNum).getId();
                    fav_type = AppMenuModel.getInstance().resultBeanList.get(currNum).getFav_type();
                    currShareurl = AppMenuModel.getInstance().resultBeanList.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().resultBeanList.get(currNum).getIs_collect();
                    break;
                case 4:
                    LogUtils.e("详情类型 4 :新的");
                    totalNum = AppMenuModel.getInstance().picCount;
                    for (int i = 0; i < AppMenuModel.getInstance().colorAnalysislist.size(); i++) {
                        DetailNewBean bean = new DetailNewBean();
                        ColorlistPicBean.ResultBean resultBean = AppMenuModel.getInstance().colorAnalysislist.get(i);
                        bean.big_vip_pic = resultBean.getVip_picture();
                        if (resultBean.getSubsidiary() != null) {
                            for (ColorlistPicBean.DetailsBean item : resultBean.getSubsidiary()) {
                                String min_picture = item.getMin_picture();
                                String vip_picture = item.getVip_picture();
                                bean.small_min_pic.add(min_picture);
                                bean.small_vip_pic.add(vip_picture);
                            }
                        }
                        dataList.add(bean);
                    }
                    fav_type = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getFav_type();
                    currPicid = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getId();
                    currShareurl = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getIs_collect();
                    break;
                case 5:
                    LogUtils.e("详情类型 5 :新的");
                    totalNum = AppMenuModel.getInstance().SinglePicCount;
                    for (int i = 0; i < AppMenuModel.getInstance().singlelist.size(); i++) {
                        DetailNewBean bean = new DetailNewBean();
                        WClothesTypeOne.ResultBean resultBean = AppMenuModel.getInstance().singlelist.get(i);
                        bean.big_vip_pic = resultBean.getVip_picture();
                        if (resultBean.getSubsidiary() != null) {
                            for (WClothesTypeOne.DetailsBean item : resultBean.getSubsidiary()) {
                                String min_picture = item.getMin_picture();
                                String vip_picture = item.getVip_picture();
                                bean.small_min_pic.add(min_picture);
                                bean.small_vip_pic.add(vip_picture);
                            }
                        }
                        dataList.add(bean);
                    }
                    fav_type = AppMenuModel.getInstance().singlelist.get(currNum).getFav_type();
                    currPicid = AppMenuModel.getInstance().singlelist.get(currNum).getId();
                    currShareurl = AppMenuModel.getInstance().singlelist.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().singlelist.get(currNum).getIs_collect();
                    break;
                case 6:
                    LogUtils.e("详情类型 6 :新的");
                    totalNum = AppMenuModel.getInstance().picCount;
                    for (int i = 0; i < AppMenuModel.getInstance().attachlsit.size(); i++) {
                        DetailNewBean bean = new DetailNewBean();
                        AttachListBean.ResultBean resultBean = AppMenuModel.getInstance().attachlsit.get(i);
                        bean.big_vip_pic = resultBean.getVip_picture();
                        if (resultBean.getSubsidiary() != null) {
                            for (AttachListBean.DetailsBean item : resultBean.getSubsidiary()) {
                                String min_picture = item.getMin_picture();
                                String vip_picture = item.getVip_picture();
                                bean.small_min_pic.add(min_picture);
                                bean.small_vip_pic.add(vip_picture);
                            }
                        }
                        dataList.add(bean);
                    }
                    currPicid = AppMenuModel.getInstance().attachlsit.get(currNum).getId();
                    fav_type = AppMenuModel.getInstance().attachlsit.get(currNum).getFav_type();
                    currShareurl = AppMenuModel.getInstance().attachlsit.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().attachlsit.get(currNum).getIs_collect();
                    break;
                case 7:
                    LogUtils.e("详情类型 7 :新的");
                    totalNum = AppMenuModel.getInstance().picCount;
                    for (int i = 0; i < AppMenuModel.getInstance().shoeresultBeanList.size(); i++) {
                        DetailNewBean bean = new DetailNewBean();
                        ShoeRelativeBean.ResultBean.PicturesInfoBean resultBean = AppMenuModel.getInstance().shoeresultBeanList.get(i);
                        bean.big_vip_pic = resultBean.getVip_pic();
                        // In this path both thumbnail lists receive each subsidiary item's vip
                        // picture.
                        if (resultBean.getSubsidiary() != null) {
                            for (ShoeRelativeBean.ResultBean.DetailsBean item : resultBean.getSubsidiary()) {
                                String vip_picture = item.getVip_picture();
                                bean.small_min_pic.add(vip_picture);
                                bean.small_vip_pic.add(vip_picture);
                            }
                        }
                        dataList.add(bean);
                    }
                    // Type 7 and 8 items carry a numeric picture id, turned into text by appending
                    // "".
                    currPicid = AppMenuModel.getInstance().shoeresultBeanList.get(currNum).getPicture_id() + "";
                    currShareurl = AppMenuModel.getInstance().shoeresultBeanList.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().shoeresultBeanList.get(currNum).getIs_collect();
                    break;
                case 8:
                    LogUtils.e("详情类型 8 :新的");
                    totalNum = AppMenuModel.getInstance().picCount;
                    for (int i = 0; i < AppMenuModel.getInstance().shoeslist.size(); i++) {
                        DetailNewBean bean = new DetailNewBean();
                        ShoesStyleListBean.ResultBean.ListBean resultBean = AppMenuModel.getInstance().shoeslist.get(i);
                        bean.big_vip_pic = resultBean.getVip_pic();
                        if (resultBean.getSubsidiary() != null) {
                            for (ShoesStyleListBean.ResultBean.ListBean.DetailsBean item : resultBean.getSubsidiary()) {
                                String min_picture = item.getMin_picture();
                                String vip_picture = item.getVip_picture();
                                bean.small_min_pic.add(min_picture);
                                bean.small_vip_pic.add(vip_picture);
                            }
                        }
                        dataList.add(bean);
                    }
                    currPicid = AppMenuModel.getInstance().shoeslist.get(currNum).getPicture_id() + "";
                    // For type 8 the share link is taken from the item's thumbnail picture.
                    currShareurl = AppMenuModel.getInstance().shoeslist.get(currNum).getThumb_pic();
                    initCollectState = AppMenuModel.getInstance().shoeslist.get(currNum).getIs_collect();
                    break;
            }

            // With currNum 0 and 45 in total the title reads "1/45"; an unmatched type leaves
            // totalNum at 0, giving "1/0".
            mTitle.setText((currNum + 1) + "/" + totalNum);
            setRightImageResuroceListener(R.mipmap.right_icon);
            // The popup is built after the switch because initPopupWindowView labels the collect
            // entry from initCollectState and hides that entry for type 6.
            initPopupWindow();
            mViewPager = (MultiTouchViewPager) findViewById(R.id.viewpager);
            // Keeps one page on each side of the current one alive.
            mViewPager.setOffscreenPageLimit(1);
            mAdapter = new PicScanNewPagerAdapter(this, dataList);
            mViewPager.setAdapter(mAdapter);
            // This jump happens before initListener registers its listener, so it does not trigger
            // onPageSelected. The start item's fields therefore come only from the switch above.
            mViewPager.setCurrentItem(currNum);

        }
        // Must follow the pager setup because initListener calls methods on mViewPager.
        initListener();
    }

    /**
     * Registers the page listener that keeps the per-item fields in step with the visible page and
     * drives paging. It also routes title-bar icon clicks to onClick.
     */
    protected void initListener() {
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int i) {
                // The new index feeds the title and, through the switch below, currPicid,
                // fav_type, currShareurl and the collect label. Later popup actions therefore act
                // on this page.
                currNum = i;
                mTitle.setText((currNum + 1) + "/" + totalNum);
                // isCollect_pic starts at 0, so an unmatched type shows the "to collect" label;
                // size stays 0 for types 1 and 2.
                int isCollect_pic = 0;
                int size = 0;
                switch (type) {
                    case 1:
                        currPicid = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getId();
                        fav_type = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getFav_type();
                        currShareurl = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getShare_url();
                        isCollect_pic = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getIs_collect();
                        break;
                    case 2:
                        currPicid = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getId();
                        fav_type = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getFav_type();
                        currShareurl = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getShare_url();
                        isCollect_pic = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getIs_collect();
                        break;
                    case 3:
                        // Types 3 to 8 record the loaded size for the paging check below.
                        size = AppMenuModel.getInstance().resultBeanList.size();
                        currPicid = AppMenuModel.getInstance().resultBeanList.get(currNum).getId();
                        fav_type = AppMenuModel.getInstance().resultBeanList.get(currNum).getFav_type();
                        currShareurl = AppMenuModel.getInstance().resultBeanList.get(currNum).getShare_url();
                        isCollect_pic = AppMenuModel.getInstance().resultBeanList.get(currNum).getIs_collect();
                        break;
                    case 4:
                        size = AppMenuModel.getInstance().colorAnalysislist.size();
                        currPicid = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getId();
                        fav_type = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getFav_type();
                        currShareurl = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getShare_url();
                        isCollect_pic = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getIs_collect();
                        break;
                    case 5:
                        size = AppMenuModel.getInstance().singlelist.size();
                        currPicid = AppMenuModel.getInstance().singlelist.get(currNum).getId();
                        fav_type = AppMenuModel.getInstance().singlelist.get(currNum).getFav_type();
                        currShareurl = AppMenuModel.getInstance().singlelist.get(currNum).getShare_url();
                        isCollect_pic = AppMenuModel.getInstance().singlelist.get(currNum).getIs_collect();
                        break;
                    case 6:
                        size = AppMenuModel.getInstance().attachlsit.size();
                        currPicid = AppMenuModel.getInstance().attachlsit.get(currNum).getId();
                        fav_type = AppMenuModel.getInstance().attachlsit.get(currNum).getFav_type();
                        currShareurl = AppMenuModel.getInstance().attachlsit.get(currNum).getShare_url();
                        isCollect_pic = AppMenuModel.getInstance().attachlsit.get(currNum).getIs_collect();
                        break;
                    case 7:
                        size = AppMenuModel.getInstance().shoeresultBeanList.size();
                        currPicid = AppMenuModel.getInstance().shoeresultBeanList.get(currNum).getPicture_id() + "";
                        currShareurl = AppMenuModel.getInstance().shoeresultBeanList.get(currNum).getShare_url();
                        isCollect_pic = AppMenuModel.getInstance().shoeresultBeanList.get(currNum).getIs_collect();
                        break;
                    case 8:
                        size = AppMenuModel.getInstance().shoeslist.size();
                        currPicid = AppMenuModel.getInstance().shoeslist.get(currNum).getPicture_id() + "";
                        currShareurl = AppMenuModel.getInstance().shoeslist.get(currNum).getThumb_pic();
                        isCollect_pic = AppMenuModel.getInstance().shoeslist.get(currNum).getIs_collect();
                        break;
                }
                // Only flags 1 and 0 change the label; any other value leaves the previous page's
                // label in place.
                if (isCollect_pic == 1) {
                    pop_collect.setText(CANCELCOLLECT);
                    pop_collect.setSelected(true);
                } else if (isCollect_pic == 0) {
                    pop_collect.setText(TOCOLLECT);
                    pop_collect.setSelected(false);
                }
                // For types 1 and 2 size stays 0, so i would have to be -1, and this branch never
                // runs for them.
                if (i == size - 1) {
                    // currPage advances on every arrival at the last loaded item, including when
                    // no request is sent. A failed request steps it back in onError.
                    currPage++;
                    // With 20 of 45 loaded, arriving at index 19 sets currPage to 2 and loads the
                    // next page. Once all 45 are loaded, arriving at index 44 only shows the
                    // last-page toast.
                    if (size < totalNum) {
                        loadData();
                    } else {
                        toast(getResources().getString(R.string.lastpage));
                    }
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageScrollStateChanged(int i1) {
            }
        });
        // Title-bar icon clicks go to onClick, which toggles the popup.
        mRightImagelay.setOnClickListener(this);
    }

    /**
     * Creates the popup sized to its content and wires its entries. Being focusable and
     * outside-touchable lets a tap outside it or the back key close it.
     */
    private void initPopupWindow() {
        initPopupWindowView();
        popupWindow = new PopupWindow(mPopupWindowView,
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.setOutsideTouchable(true);
        //点击其他地方消失
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Applies the settings made above to the window.
        popupWindow.update();
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {

            }
        });
    }

    /**
     * Inflates the popup layout and wires its three entries to onClick. The view ids map as
     * onClick shows: pop_smallpic is the collect entry, pop_coll saves the image and pop_share
     * shares it.
     */
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_pic_layout, null);
        pop_collect = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_collect.setOnClickListener(this);
        // Type 6 hides the collect entry entirely, so no collect request can start from this
        // screen for that type.
        if (type == 6) {
            pop_collect.setVisibility(View.GONE);
        }
        TextView pop_save = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        pop_save.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);
        // The entry's text doubles as state: onClick compares it with TOCOLLECT or CANCELCOLLECT
        // to choose between collecting and removing.
        if (initCollectState == 1) {
            pop_collect.setText(CANCELCOLLECT);
            pop_collect.setSelected(true);
        } else {
            pop_collect.setText(TOCOLLECT);
            pop_collect.setSelected(false);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The icon toggles the popup, showing it when hidden and closing it when shown.
            case R.id.title_bar_right_click:
                if (!popupWindow.isShowing()) {
                    // Shown in the icon's window at the top-right corner, offset 20 px
                    // horizontally and 130 px vertically.
                    popupWindow.showAtLocation(mRightIcon, Gravity.TOP | Gravity.RIGHT, 20, 130);

                } else {
                    popupWindow.dismiss();
                }
                break;

            case R.id.pop_smallpic:
                LogUtils.e("收藏" + PLATFORM);
                // With PLATFORM 1 the request goes through collectPicCurr with the current
                // fav_type. With 2 it goes through ShoeCollectPic with a fixed type of 2 plus the
                // channel and column ids. Any other value only closes the popup.
                if (PLATFORM == 1) {
                    //收藏到自己的接口
                    if (pop_collect.getText().equals(TOCOLLECT)) {
                        // The label stays unchanged until a response arrives; collectPicCurr
                        // changes it only when the server reports success.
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
                // The popup closes right after the request is sent, without waiting for its
                // result.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_coll:
                // Saving closes the popup later, in saveImageToGallery, and only on the path where
                // the image is already cached.
                getSaveImageUrl();
                break;
            case R.id.pop_share:
                // A link without a scheme gets the plain-HTTP prefix; one already starting with
                // "http", https included, is kept as is.
                if (!currShareurl.startsWith("http")) {
                    currShareurl = "http://" + currShareurl;
                }
                ShareManager manager = new ShareManager(this, 2);
                manager.initShare(currShareurl, "", "");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Requests the next page for types 3 to 8, appends it to the model list and its All copy,
     * rebuilds dataList from the whole model list and refreshes the adapter. Parameters are the
     * common filters, type-specific filters, caller key/value pairs, the user id, device data and
     * the page number.
     */
    private void loadData() {
        LogUtils.e("------重新拉取数据------");
        String url = "";
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        // Only types 3 to 8 get a URL here; types 1 and 2 never call this method because their
        // size check in onPageSelected cannot match.
        if (type == 3) {
            params.add("tid", ThemeId);
            params.add("all", "1");
            url = URLs.getDetailData();
        } else if (type == 4) {
            params.add("color", ColorValue);
            params.add("pantonecode", pantonecode);
            url = URLs.getWCTitleListDataUrl();
        } else if (type == 5) {
            // Type 5 posts to the same URL as type 4 but without the colour filters.
            url = URLs.getWCTitleListDataUrl();
        } else if (type == 6) {
            params.add("tid", ThemeId);
            params.add("attach", "book");
            url = URLs.getDetailData();
        } else if (type == 7) {
            // Types 7 and 8 send the subcolumn again as "Columnfilter", in addition to the
            // "subcolumn" added above.
            if (!TextUtils.isEmpty(SubColumnID)) {
                params.add("Columnfilter", SubColumnID);
            }
            params.add("subject_id", ThemeId);
            url = URLs.getShoesDetail();
        } else if (type == 8) {
            if (!TextUtils.isEmpty(SubColumnID)) {
                params.add("Columnfilter", SubColumnID);
            }
            params.add("view_type", "2");
            params.add("subject_id", ThemeId);
            url = URLs.getShoesListDataUrl();
        }

        // Each key name gets the id at the same index, and the pairs are added only when both
        // lists are non-empty.
        if (keyNameList != null && keyNameList.size() > 0) {
            if (idList != null && idList.size() > 0) {
                for (int i = 0; i < keyNameList.size(); i++) {
                    params.add(keyNameList.get(i), idList.get(i));
                }
            }
        }
        // Both branches send getCustomer_id; only the parameter name differs.
        if (PLATFORM == 2) {
            params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        } else if (PLATFORM == 1) {
            params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        }
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        // Sends the page number already raised in onPageSelected, for example 2 for the first
        // extra load.
        params.add("p", currPage + "");
        HttpManager.getInstance().PostRequest(this, url, params, new OkResponseInterface() {

            @Override
            public void onSuccess(HttpBean bean, int id) {
                // A null bean or an empty body leaves everything unchanged, including the raised
                // currPage.
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        switch (type) {
                            case 3:
                                RelativeThemeBean relbean = mGson.fromJson(response, RelativeThemeBean.class);
                                // A status other than "200" leaves dataList and the model list
                                // untouched, but the adapter is still notified below.
                                if (relbean.getStatus().equals("200")) {
                                    // dataList is rebuilt from scratch, so it is cleared before
                                    // the model list is merged.
                                    dataList.clear();
                                    for (RelativeThemeBean.ResultBean item : relbean.getResult()) {
                                        // New items go into both lists; the list is then cleared
                                        // and refilled from its All copy, so afterwards it holds
                                        // exactly what All holds. For example, All at 20 plus a
                                        // 20-item page leaves both at 40, in All's order.
                                        AppMenuModel.getInstance().resultBeanList.add(item);
                                        AppMenuModel.getInstance().resultBeanListAll.add(item);
                                    }
                                    AppMenuModel.getInstance().resultBeanList.clear();
                                    AppMenuModel.getInstance().resultBeanList.addAll(AppMenuModel.getInstance().resultBeanListAll);
                                    // Rebuilding from the whole list keeps dataList index i equal
                                    // to model-list index i, which onPageSelected relies on.
                                    for (int i = 0; i < AppMenuModel.getInstance().resultBeanList.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();
                                        RelativeThemeBean.ResultBean resultBean = AppMenuModel.getInstance().resultBeanList.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_picture();
                                        if (resultBean.getSubsidiary() != null) {
                                            for (RelativeThemeBean.DetailsBean item : resultBean.getSubsidiary()) {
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
                                if (colorpicbean.getStatus().equals("200")) {
                                    dataList.clear();
                                    for (ColorlistPicBean.ResultBean item : colorpicbean.getResult()) {
                                        AppMenuModel.getInstance().colorAnalysislist.add(item);
                                        AppMenuModel.getInstance().colorAnalysislistAll.add(item);
                                    }
                                    AppMenuModel.getInstance().colorAnalysislist.clear();
                                    AppMenuModel.getInstance().colorAnalysislist.addAll(AppMenuModel.getInstance().colorAnalysislistAll);
                                    for (int i = 0; i < AppMenuModel.getInstance().colorAnalysislist.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();
                                        ColorlistPicBean.ResultBean resultBean = AppMenuModel.getInstance().colorAnalysislist.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_picture();
                                        if (resultBean.getSubsidiary() != null) {
                                            for (ColorlistPicBean.DetailsBean item : resultBean.getSubsidiary()) {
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
                                if (wClothesTypeOne.getStatus().equals("200")) {
                                    dataList.clear();
                                    for (WClothesTypeOne.ResultBean item : wClothesTypeOne.getResult()) {
                                        AppMenuModel.getInstance().singlelist.add(item);
                                        AppMenuModel.getInstance().singlelistAll.add(item);
                                    }
                                    AppMenuModel.getInstance().singlelist.clear();
                                    AppMenuModel.getInstance().singlelist.addAll(AppMenuModel.getInstance().singlelistAll);
                                    for (int i = 0; i < AppMenuModel.getInstance().singlelist.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();
                                        WClothesTypeOne.ResultBean resultBean = AppMenuModel.getInstance().singlelist.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_picture();
                                        if (resultBean.getSubsidiary() != null) {
                                            for (WClothesTypeOne.DetailsBean item : resultBean.getSubsidiary()) {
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
                                if (attachlist.getStatus().equals("200")) {
                                    dataList.clear();
                                    for (AttachListBean.ResultBean item : attachlist.getResult()) {
                                        AppMenuModel.getInstance().attachlsit.add(item);
                                        AppMenuModel.getInstance().attachlsitAll.add(item);
                                    }
                                    AppMenuModel.getInstance().attachlsit.clear();
                                    AppMenuModel.getInstance().attachlsit.addAll(AppMenuModel.getInstance().attachlsitAll);
                                    for (int i = 0; i < AppMenuModel.getInstance().attachlsit.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();
                                        AttachListBean.ResultBean resultBean = AppMenuModel.getInstance().attachlsit.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_picture();
                                        if (resultBean.getSubsidiary() != null) {
                                            for (AttachListBean.DetailsBean item : resultBean.getSubsidiary()) {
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
                                if (shoeRelativeBean.getStatus().equals("200")) {
                                    dataList.clear();
                                    // Type 7 responses nest their items under the result's
                                    // pictures_info, and type 8 responses under the result's list.
                                    for (ShoeRelativeBean.ResultBean.PicturesInfoBean item : shoeRelativeBean.getResult().getPictures_info()) {
                                        AppMenuModel.getInstance().shoeresultBeanList.add(item);
                                        AppMenuModel.getInstance().shoeresultBeanListAll.add(item);
                                    }
                                    AppMenuModel.getInstance().shoeresultBeanList.clear();
                                    AppMenuModel.getInstance().shoeresultBeanList.addAll(AppMenuModel.getInstance().shoeresultBeanListAll);
                                    for (int i = 0; i < AppMenuModel.getInstance().shoeresultBeanList.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();
                                        ShoeRelativeBean.ResultBean.PicturesInfoBean resultBean = AppMenuModel.getInstance().shoeresultBeanList.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_pic();
                                        if (resultBean.getSubsidiary() != null) {
                                            for (ShoeRelativeBean.ResultBean.DetailsBean item : resultBean.getSubsidiary()) {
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
                                // ShoesStyleListBean carries a numeric status, so it is compared
                                // with 200 as an int rather than as text.
                                if (shoesStyleListBean.getStatus() == 200) {
                                    dataList.clear();
                                    for (ShoesStyleListBean.ResultBean.ListBean item : shoesStyleListBean.getResult().getList()) {
                                        AppMenuModel.getInstance().shoeslist.add(item);
                                        AppMenuModel.getInstance().shoeslistAll.add(item);
                                    }
                                    AppMenuModel.getInstance().shoeslist.clear();
                                    AppMenuModel.getInstance().shoeslist.addAll(AppMenuModel.getInstance().shoeslistAll);
                                    for (int i = 0; i < AppMenuModel.getInstance().shoeslist.size(); i++) {
                                        DetailNewBean detailNewBean = new DetailNewBean();
                                        ShoesStyleListBean.ResultBean.ListBean resultBean = AppMenuModel.getInstance().shoeslist.get(i);
                                        detailNewBean.big_vip_pic = resultBean.getVip_pic();
                                        if (resultBean.getSubsidiary() != null) {
                                            for (ShoesStyleListBean.ResultBean.ListBean.DetailsBean item : resultBean.getSubsidiary()) {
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
                        // Lets the pager pick up the grown dataList.
                        mAdapter.notifyDataSetChanged();
                    }
                }
            }

            @Override
            public void onError(Exception e) {
                // Undoes the increment made in onPageSelected, so the next arrival at the last
                // item asks for the same page again.
                currPage--;
            }
        }, true, 0);
    }

    /**
     * Takes the image URL the adapter stored for the current page and hands it to saveImg.
     */
    private void getSaveImageUrl() {
        if (mViewPager != null) {
            // saveImageMap is keyed by page index, the same index the pager reports for the shown
            // page.
            String s = mAdapter.saveImageMap.get(mViewPager.getCurrentItem());
            currUri = Uri.parse(s);
            if (currUri != null) {
                saveImg(currUri);
            }
        } else {
            toast("没有图片资源");
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
        }
    }

    /**
     * Saves straight from Fresco's main disk cache when the encoded image is there; otherwise it
     * passes the URL string to AsynDownLoagPic.
     */
    @SuppressWarnings("deprecation")
    private void saveImg(Uri url) {
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        // The key is built from the request for this URI, so a picture the pipeline already wrote
        // to disk for the same URI is found.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
        if (resource == null) {
            new AsynDownLoagPic(this).execute(url.toString());
        } else {
            // The cast assumes the cache returned a file-backed resource, whose file is then
            // decoded.
            File file = ((FileBinaryResource) resource).getFile();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                saveImageToGallery(this, bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The stream is closed whether or not decoding and saving succeeded.
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    /**
     * Writes the bitmap as a JPEG into a fixed directory on external storage, adds it to the
     * MediaStore, and asks the media scanner to index the file.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        File appDir = new File("/mnt/sdcard/Diction", "");
        if (!appDir.exists()) {
            // mkdir creates only the last directory level.
            appDir.mkdir();
        }
        // Names come from the current time in milliseconds; a clock value of 123456 gives
        // "123456.jpg". Two saves within the same millisecond target the same file.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the top of the 0 to 100 JPEG scale.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            toast("保存成功");
        } catch (FileNotFoundException e) {
            toast("保存失败");
            e.printStackTrace();
        } catch (IOException e) {
            toast("保存失败");
            e.printStackTrace();
        } finally {
            // The popup closes whether the write succeeded or failed.
            popupWindow.dismiss();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        try {
            // insertImage reads the written file and adds an entry for it to the system image
            // store under the given title.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // The scan broadcast lets gallery apps list the file written above.
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

    }

    /**
     * 收藏当前图片
     */
    protected void collectPicCurr(String currPicid, int fav_type, final boolean isCollect, final TextView pop_collection) {
        // Sends the id, favourite type and user id; isCollect picks between the add URL and the
        // delete URL.
        Params params = Params.createParams();
        params.add("id", currPicid);
        params.add("type", fav_type + "");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        String url;
        if (isCollect) {
            url = URLs.getCollection();
        } else {
            url = URLs.delCollection();
        }
        HttpManager.getInstance().PostRequest(this, url, params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                // A null bean, an empty body or a transport error leaves both the label and the
                // model unchanged.
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        CollectionBean collectionBean = mGson.fromJson(response, CollectionBean.class);
                        // On status "200" both the label and the cached is_collect flag move to
                        // the requested state.
                        if (collectionBean.getStatus().equals("200")) {
                            LogUtils.e("收藏成功");
                            // When the opening intent carries is_come_from_collection as true,
                            // event 16 is posted through EventTools.
                            boolean mCollection = getIntent().getBooleanExtra("is_come_from_collection", false);
                            if (mCollection) {
                                EventTools.getInstance().sendEventMessage(16);
                                com.talravel.app.android.utils.LogUtils.e("clothes picture send message = 16");
                            }
                            toast(collectionBean.getDesc());
                            if (isCollect) {
                                // The message makes setCollectState write the new flag into the
                                // model list, so onPageSelected shows the right label when the
                                // user swipes back to this item.
                                mHandler.sendEmptyMessage(1);
                                pop_collection.setText(CANCELCOLLECT);
                                pop_collection.setSelected(true);
                            } else {
                                mHandler.sendEmptyMessage(0);
                                pop_collection.setText(TOCOLLECT);
                                pop_collection.setSelected(false);
                            }
                        } else {
                            // On a non-200 status the model is set back to the state before the
                            // request: 0 after a failed collect, 1 after a failed removal.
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

            // Transport failures are ignored, and the label keeps its old text.
            @Override
            public void onError(Exception e) {

            }
        }, false, 1);
    }

    /**
     * Writes the collect flag into the model item at the pager's current index. The flag therefore
     * lands on whichever page is shown when the message is handled, not on the page shown when the
     * request started.
     */
    private void setCollectState(int result) {
        switch (type) {
            case 1:
                if (result == 1) {
                    AppMenuModel.getInstance().subsubjectPiclist.get(mViewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().subsubjectPiclist.get(mViewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 2:
                if (result == 1) {
                    AppMenuModel.getInstance().booksSubjectlist.get(mViewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().booksSubjectlist.get(mViewPager.getCurrentItem()).setIs_collect(0);
                }

                break;
            case 3:
                if (result == 1) {
                    AppMenuModel.getInstance().resultBeanList.get(mViewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().resultBeanList.get(mViewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 4:
                if (result == 1) {
                    AppMenuModel.getInstance().colorAnalysislist.get(mViewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().colorAnalysislist.get(mViewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 5:
                if (result == 1) {
                    AppMenuModel.getInstance().singlelist.get(mViewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().singlelist.get(mViewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 6:
                if (result == 1) {
                    AppMenuModel.getInstance().attachlsit.get(mViewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().attachlsit.get(mViewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 7:
                if (result == 1) {
                    AppMenuModel.getInstance().shoeresultBeanList.get(mViewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().shoeresultBeanList.get(mViewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 8:
                if (result == 1) {
                    AppMenuModel.getInstance().shoeslist.get(mViewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().shoeslist.get(mViewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Logs the size of the type-3 list only, whatever the entrance type.
        LogUtils.e("相对主题:详情" + AppMenuModel.getInstance().resultBeanList.size());
    }

}
