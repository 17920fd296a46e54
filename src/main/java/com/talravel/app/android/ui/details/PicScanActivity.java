/*
 * Shows a swipeable, zoomable gallery for a detail screen, backed by one of eight shared lists in
 * AppMenuModel chosen by the integer "entrance" extra. initView builds one inflated page per list
 * item, with an optional thumbnail strip and long-press saving, then hands the pages to
 * PicScanPagerAdapter and opens the tapped position. Each swipe refreshes the title counter and
 * the current picture's id, share link and collect flag. Reaching the last loaded page calls
 * loadData, which appends the next server page and rebuilds every page view. A title-bar popup
 * offers collect, save to gallery and share, and collect replies are written back into the shared
 * list through mHandler.
 */
package com.talravel.app.android.ui.details;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BooksSubjectBean;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.model.AppMenuModel;
import com.talravel.app.android.ui.clothes.bean.ShoesStyleListBean;
import com.talravel.app.android.ui.clothes.bean.WClothesTypeOne;
import com.talravel.app.android.ui.details.adapter.PicScanPagerAdapter;
import com.talravel.app.android.ui.details.bean.AttachListBean;
import com.talravel.app.android.ui.details.bean.CollectionBean;
import com.talravel.app.android.ui.details.bean.ColorlistPicBean;
import com.talravel.app.android.ui.details.bean.RelativeThemeBean;
import com.talravel.app.android.ui.details.bean.ShoeRelativeBean;
import com.talravel.app.android.ui.details.bean.SubsubjectBean;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ShareManager;
import com.talravel.app.android.view.LayoutPicScanIndicatorLayout;
import com.facebook.binaryresource.BinaryResource;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.cache.DefaultCacheKeyFactory;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.core.ImagePipelineFactory;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import me.relex.photodraweeview.PhotoDraweeView;

/**
 * 详情页
 */
public class PicScanActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Title bar text that shows the position as "current/total". It is set once in initView and
     * again on every page selection; for example, the third of 40 pictures reads "3/40".
     */
    protected TextView mTitle;

    private ViewPager viewPager;
    /**
     * Holds one inflated page view per picture, in the same order as the active shared list, so
     * page i, images.get(i) and list item i all describe the same picture. The thumbnail listeners
     * rely on this when they call images.get(fini). loadData clears and refills this list before
     * notifying the adapter.
     */
    private List<View> images = new ArrayList<>();
    /**
     * Zero-based index of the picture on screen. It is seeded from the "pic_position" extra and
     * replaced on each page selection. initView and onPageSelected read get(currNum) from the
     * active list, so it must stay below that list's size or an IndexOutOfBoundsException is
     * thrown.
     */
    private int currNum = 0;
    /**
     * The number shown after the slash. Entrances 1 and 2 use their list's size, entrance 5 uses
     * SinglePicCount, and entrances 3, 4, 6, 7 and 8 use picCount. These shared counts can exceed
     * the items loaded so far, and onPageSelected compares the loaded size against this value to
     * decide whether another page can be fetched.
     */
    private int totalNum = 0;//总共有多少张
    /**
     * Entrance code read from the "entrance" extra, defaulting to 0. Values 1 to 8 pick the
     * AppMenuModel list behind the pages. They also pick the request URL and parameters in
     * loadData and the bean that parses the reply. Any other value matches no case, so images
     * stays empty and the pager has no pages.
     */
    private int type;
    /**
     * Filter values for the detail requests, taken from the intent and sent by loadData. ChannelId
     * and ColumnId are also passed to ShoeCollectPic. Each field is overwritten by getStringExtra,
     * so it becomes null when its extra is missing, despite the empty-string initialisers.
     */
    private String ChannelId = "";
    private String ColumnId = "";
    private String ThemeId = "";
    private String SubColumnID = "";
    /**
     * Raw page extra. It is parsed into currPage only when it is non-empty.
     */
    private String currPageStr;
    /**
     * Page number of the server data loaded so far, starting at 1. onPageSelected increments it
     * before calling loadData, loadData sends it as "p", and onError steps it back. A page extra
     * that is not a decimal integer makes Integer.valueOf throw NumberFormatException in initView.
     */
    private int currPage = 1;  //当前页
    /**
     * Colour filter and pantone code sent by loadData only for entrance 4. Both come from the
     * intent and are null when the extras are absent.
     */
    private String ColorValue = "";
    private String pantonecode = "";
    /**
     * Menu popup, built once in initPopupWindow and toggled by the title bar's right icon.
     * pop_collect is its collect entry. onClick compares that entry's text with TOCOLLECT and
     * CANCELCOLLECT to choose the request, so the label also records whether the current picture
     * is collected.
     */
    private PopupWindow popupWindow;
    private TextView pop_collect;
    private View mPopupWindowView;
    /**
     * Id of the picture on screen, sent with collect requests. For entrances 7 and 8 it is the
     * numeric picture id converted to a string.
     */
    private String currPicid = "";
    /**
     * Chooses the account field that loadData sends and the collect route in onClick. A value of 1
     * sends user_id and uses collectPicCurr; a value of 2 sends customer_id and uses
     * ShoeCollectPic. With the default 0, neither field is sent, and the collect entry only closes
     * the popup.
     */
    private int PLATFORM = 0;
    private PicScanPagerAdapter adapter;
    /**
     * Full-size picture address chosen by getSaveImageUrl. It is stored in a field so the save
     * dialog's confirm callback can still read it after the dialog has been shown.
     */
    private Uri currUri;
    private String currShareurl = "";
    /**
     * Screen width and height in pixels, read in initView. setImage2 passes them as ResizeOptions,
     * so Fresco decodes each picture toward screen size rather than at full resolution.
     */
    private int mWidth = 0;
    private int height = 0;
    ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(100, 100);
    /**
     * Receives collect results posted from the HTTP callbacks in collectPicCurr and applies them
     * with setCollectState. The no-argument Handler binds to the looper of the thread that
     * constructs the activity.
     */
    private final MyHandler mHandler = new MyHandler(this);
    /**
     * Collect flag of the first picture shown, where 1 means collected. initView reads it before
     * calling initPopupWindow, so the collect entry starts with the matching label.
     */
    private int initCollectState = 0;
    /**
     * Set to true by a long press, which asks for confirmation before saving. The popup's save
     * entry sets it to false, so saving starts at once.
     */
    private boolean isShowDiaLog = false;

    /**
     * Favourite category of the picture on screen, sent as "type" by collectPicCurr. The cases for
     * entrances 7 and 8 never assign it, so for those entrances it keeps its previous value,
     * starting at 0.
     */
    private int fav_type;

    /**
     * Forwards collect results to setCollectState. A what value of 1 marks the current item as
     * collected, 0 marks it as not collected, and any other code changes nothing.
     */
    private class MyHandler extends Handler {
        private final WeakReference<PicScanActivity> mActivity;

        public MyHandler(PicScanActivity activity) {
            mActivity = new WeakReference<PicScanActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // When the weakly held activity has been cleared, the message is handed to the base
            // Handler and no list item is touched.
            PicScanActivity activity = mActivity.get();
            if (activity == null) {
                super.handleMessage(msg);
                return;
            }
            switch (msg.what) {
                case 0:
                    setCollectState(0);
                    break;
                case 1:
                    setCollectState(1);
                    break;
            }
            super.handleMessage(msg);
        }

    }

    /**
     * Writes the collect flag into the item at the pager's current position, in the list that
     * matches type. A later swipe back then reads the updated flag in onPageSelected. Any result
     * other than 1 stores 0. The index comes from viewPager.getCurrentItem() at the moment the
     * message is handled, not at the moment the request was sent. Types outside 1 to 8 change
     * nothing.
     */
    private void setCollectState(int result) {
        switch (type) {
            case 1:
                if (result == 1) {
                    AppMenuModel.getInstance().subsubjectPiclist.get(viewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().subsubjectPiclist.get(viewPager.getCurrentItem()).setIs_collect(0);

                }
                break;
            case 2:
                if (result == 1) {
                    AppMenuModel.getInstance().booksSubjectlist.get(viewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().booksSubjectlist.get(viewPager.getCurrentItem()).setIs_collect(0);

                }
                break;
            case 3:
                if (result == 1) {
                    AppMenuModel.getInstance().resultBeanList.get(viewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().resultBeanList.get(viewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 4:
                if (result == 1) {
                    AppMenuModel.getInstance().colorAnalysislist.get(viewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().colorAnalysislist.get(viewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 5:
                if (result == 1) {
                    AppMenuModel.getInstance().singlelist.get(viewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().singlelist.get(viewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 6:
                if (result == 1) {
                    AppMenuModel.getInstance().attachlsit.get(viewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().attachlsit.get(viewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 7:
                if (result == 1) {
                    AppMenuModel.getInstance().shoeresultBeanList.get(viewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().shoeresultBeanList.get(viewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
            case 8:
                if (result == 1) {
                    AppMenuModel.getInstance().shoeslist.get(viewPager.getCurrentItem()).setIs_collect(1);
                } else {
                    AppMenuModel.getInstance().shoeslist.get(viewPager.getCurrentItem()).setIs_collect(0);
                }
                break;
        }
    }

    /**
     * Parallel lists of filter names and values, used only by loadData for entrance 8. Name i is
     * paired with value i, so idList must be at least as long as keyNameList.
     */
    private ArrayList<String> keyNameList;// 服装鞋子条件集合
    private ArrayList<String> idList;// 服装鞋子条件id集合

    /**
     * Supplies the layout that the base activity inflates. It must contain title_bar_title and
     * viewpager, which initView looks up.
     */
    @Override
    protected int createLayout() {
        return R.layout.activity_pic_scan;
    }

    /**
     * Reads the launch intent and builds all page views from the list chosen by type. It then
     * records the starting picture's id, share link and collect flag, creates the popup, and
     * finally creates the adapter. The popup is built after the switch because initPopupWindowView
     * reads type and initCollectState. initListener runs last because it attaches to viewPager.
     */
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);

        // Only used as the decode target size in setImage2.
        mWidth = getWindowManager().getDefaultDisplay().getWidth();
        height = getWindowManager().getDefaultDisplay().getHeight();

        //获取上个页面传来的参数
        final Intent intent = getIntent();
        if (intent != null) {

            // Drops any pages from an earlier pass, so page indices restart at zero and line up
            // with the list indices.
            images.clear();

            type = intent.getIntExtra("entrance", 0);
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnID = intent.getStringExtra("detials_subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            currPageStr = intent.getStringExtra("details_current_page");

            keyNameList = intent.getStringArrayListExtra("shoe_keyname");
            idList = intent.getStringArrayListExtra("shoe_keyvalue");

            if (!TextUtils.isEmpty(currPageStr)) {
                currPage = Integer.valueOf(currPageStr);
            }
            ColorValue = intent.getStringExtra("colorvalue");
            pantonecode = intent.getStringExtra("pantonecode");
            PLATFORM = intent.getIntExtra("", 0);

            if (getIntent() != null) {
                // The tapped position arrives as a string. When it is absent or empty, currNum
                // stays 0; a non-numeric value throws NumberFormatException from Integer.valueOf.
                if (!TextUtils.isEmpty(getIntent().getStringExtra("pic_position"))) {
                    currNum = Integer.valueOf(getIntent().getStringExtra("pic_position"));//获得当前点击的位置
                }
            }
            LogUtils.e("------使用原数据数据------");
            LogUtils.e("详情" + type);

            // Every case builds one page per item of its list and then reads the starting item's
            // details through get(currNum). Cases 1 and 2 show their list size as the total. The
            // other cases show a shared count, and only those cases can later fetch more pages.
            switch (type) {
                case 1:
                    LogUtils.e("详情类型 1 : 布局已修改");
                    totalNum = AppMenuModel.getInstance().subsubjectPiclist.size();
                    for (int i = 0; i < totalNum; i++) {
                        SubsubjectBean.ResultBean item = AppMenuModel.getInstance().subsubjectPiclist.get(i);
                        String url = AppMenuModel.getInstance().subsubjectPiclist.get(i).getVip_picture();
                        final View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                        final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                        // Items with subsidiary pictures get a thumbnail strip built from two
                        // lists filled index for index. Thumbnails come from min_picture and full
                        // images from vip_picture, so tapping thumbnail k loads full picture k
                        // into this page.
                        if (item.getSubsidiary() != null) {
                            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);
                            layout.setVisibility(View.VISIBLE);
                            List<String> urllist = new ArrayList<>();
                            final List<String> urllistVip = new ArrayList<>();
                            for (SubsubjectBean.DetailsBean ite : item.getSubsidiary()) {
                                urllist.add(ite.getMin_picture());
                                urllistVip.add(ite.getVip_picture());
                            }
                            // Copies the loop index into a final local so the click listener can
                            // reach this page and this list item later.
                            final int fini = i;
                            final LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                            indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    indicator.updatePosition(position);
                                    // The chosen full image replaces the item's vip_picture in the
                                    // shared list. As a result, getSaveImageUrl saves the variant
                                    // on screen, and the item's earlier main picture is no longer
                                    // held by the item.
                                    AppMenuModel.getInstance().subsubjectPiclist.get(fini).setVip_picture(urllistVip.get(position));
                                    // images.get(fini) is this same page view. The PhotoDraweeView
                                    // is found again in it and reloaded through setImage2, which
                                    // reuses its controller.
                                    PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                    setImage2(AppMenuModel.getInstance().subsubjectPiclist.get(fini).getVip_picture(), renew);
                                    if (null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            });
                            indicator.updatePosition(0);
                            layout.addView(indicator);
                        }
                        setOnlongClickSaveImage(img);
                        setImage2(url, img);
                        images.add(view);
                    }
                    // The starting picture's id, favourite type, share link and collect flag are
                    // read here because the page listener is attached only after setCurrentItem,
                    // so it does not fire for the first page.
                    currPicid = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getId();
                    fav_type = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getFav_type();
                    currShareurl = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().subsubjectPiclist.get(currNum).getIs_collect();
                    break;

                case 2:
                    LogUtils.e("详情类型 2 :");
                    // Same page building as case 1, over booksSubjectlist. The total is this
                    // list's size, so no further pages are fetched for this entrance.
                    totalNum = AppMenuModel.getInstance().booksSubjectlist.size();
                    for (int i = 0; i < AppMenuModel.getInstance().booksSubjectlist.size(); i++) {
                        View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                        BooksSubjectBean.ResultBean item = AppMenuModel.getInstance().booksSubjectlist.get(i);
                        final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                        if (item.getSubsidiary() != null) {
                            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);//内容
                            layout.setVisibility(View.VISIBLE);
                            List<String> urllistVip = new ArrayList<>();
                            List<String> urllist = new ArrayList<>();
                            for (BooksSubjectBean.DetailsBean ite : item.getSubsidiary()) {
                                urllist.add(ite.getMin_picture());
                                urllistVip.add(ite.getVip_picture());
                            }
                            final int fini = i;
                            LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                            final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                            indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    finalIndicator.updatePosition(position);
                                    AppMenuModel.getInstance().booksSubjectlist.get(fini).setVip_picture(urllistVip.get(position));
                                    PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                    setImage2(AppMenuModel.getInstance().booksSubjectlist.get(fini).getVip_picture(), renew);
                                    if (null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }); //指示点
                            indicator.updatePosition(0);
                            layout.addView(indicator);
                        }
                        setImage2(AppMenuModel.getInstance().booksSubjectlist.get(i).getVip_picture(), img);
                        setOnlongClickSaveImage(img);
                        images.add(view);
                    }
                    currPicid = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getId();
                    fav_type = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getFav_type();
                    currShareurl = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().booksSubjectlist.get(currNum).getIs_collect();
                    break;

                case 3:
                    LogUtils.e("详情类型 3 :");
                    // The total is the shared picCount, while pages exist only for the
                    // resultBeanList items loaded so far. For example, 20 loaded items with
                    // picCount 45 show "1/45" and trigger loadData when page 20 is reached.
                    totalNum = AppMenuModel.getInstance().picCount;
                    for (int i = 0; i < AppMenuModel.getInstance().resultBeanList.size(); i++) {
                        View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                        final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                        RelativeThemeBean.ResultBean item = AppMenuModel.getInstance().resultBeanList.get(i);
                        if (item.getSubsidiary() != null) { //多张
                            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);//内容
                            layout.setVisibility(View.VISIBLE);
                            List<String> urllistVip = new ArrayList<>();
                            List<String> urllist = new ArrayList<>();
                            for (RelativeThemeBean.DetailsBean ite : item.getSubsidiary()) {
                                urllist.add(ite.getMin_picture());
                                urllistVip.add(ite.getVip_picture());
                            }
                            final int fini = i;
                            LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                            final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                            indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    finalIndicator.updatePosition(position);
                                    AppMenuModel.getInstance().resultBeanList.get(fini).setVip_picture(urllistVip.get(position));
                                    PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                    setImage2(AppMenuModel.getInstance().resultBeanList.get(fini).getVip_picture(), renew);
                                    if (null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }); //指示点
                            indicator.updatePosition(0);
                            layout.addView(indicator);
                        }
                        setImage2(AppMenuModel.getInstance().resultBeanList.get(i).getVip_picture(), img);
                        setOnlongClickSaveImage(img);
                        images.add(view);
                    }
                    currPicid = AppMenuModel.getInstance().resultBeanList.get(currNum).getId();
                    fav_type = AppMenuModel.getInstance().resultBeanList.get(currNum).getFav_type();
                    currShareurl = AppMenuModel.getInstance().resultBeanList.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().resultBeanList.get(currNum).getIs_collect();
                    break;

                case 4:
                    LogUtils.e("详情类型 4 :");
                    // Colour analysis pictures follow the same pattern as case 3. The total is
                    // picCount and more pages can be fetched.
                    totalNum = AppMenuModel.getInstance().picCount;
                    for (int i = 0; i < AppMenuModel.getInstance().colorAnalysislist.size(); i++) {
                        View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                        final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                        ColorlistPicBean.ResultBean item = AppMenuModel.getInstance().colorAnalysislist.get(i);
                        if (item.getSubsidiary() != null) { //多张
                            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);
                            layout.setVisibility(View.VISIBLE);
                            List<String> urllistVip = new ArrayList<>();
                            List<String> urllist = new ArrayList<>();
                            for (ColorlistPicBean.DetailsBean ite : item.getSubsidiary()) {
                                urllist.add(ite.getMin_picture());
                                urllistVip.add(ite.getVip_picture());
                            }
                            final int fini = i;
                            LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                            final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                            indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    finalIndicator.updatePosition(position);
                                    AppMenuModel.getInstance().colorAnalysislist.get(fini).setVip_picture(urllistVip.get(position));
                                    PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                    setImage2(AppMenuModel.getInstance().colorAnalysislist.get(fini).getVip_picture(), renew);
                                    if (null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }); //指示点
                            indicator.updatePosition(0);
                            layout.addView(indicator);
                        }
                        setImage2(AppMenuModel.getInstance().colorAnalysislist.get(i).getVip_picture(), img);
                        setOnlongClickSaveImage(img);
                        images.add(view);
                    }
                    fav_type = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getFav_type();
                    currPicid = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getId();
                    currShareurl = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().colorAnalysislist.get(currNum).getIs_collect();
                    break;

                case 5:
                    LogUtils.e("详情类型 5 :");
                    // Single pictures use their own shared count, SinglePicCount, as the total.
                    totalNum = AppMenuModel.getInstance().SinglePicCount;
                    for (int i = 0; i < AppMenuModel.getInstance().singlelist.size(); i++) {
                        String url = AppMenuModel.getInstance().singlelist.get(i).getVip_picture();   //原图链接
                        View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                        final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                        WClothesTypeOne.ResultBean item = AppMenuModel.getInstance().singlelist.get(i);
                        if (item.getSubsidiary() != null) {
                            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);
                            layout.setVisibility(View.VISIBLE);
                            List<String> urllistVip = new ArrayList<>();
                            List<String> urllist = new ArrayList<>();
                            for (WClothesTypeOne.DetailsBean ite : item.getSubsidiary()) {
                                urllist.add(ite.getMin_picture());
                                urllistVip.add(ite.getVip_picture());
                            }
                            final int fini = i;
                            LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                            final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                            indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    finalIndicator.updatePosition(position);
                                    AppMenuModel.getInstance().singlelist.get(fini).setVip_picture(urllistVip.get(position));
                                    PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                    setImage2(AppMenuModel.getInstance().singlelist.get(fini).getVip_picture(), renew);
                                    if (null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }); //指示点
                            indicator.updatePosition(0);
                            layout.addView(indicator);
                        }
                        setImage2(url, img);
                        setOnlongClickSaveImage(img);
                        images.add(view);
                    }
                    fav_type = AppMenuModel.getInstance().singlelist.get(currNum).getFav_type();
                    currPicid = AppMenuModel.getInstance().singlelist.get(currNum).getId();
                    currShareurl = AppMenuModel.getInstance().singlelist.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().singlelist.get(currNum).getIs_collect();
                    break;

                case 6:
                    LogUtils.e("详情类型 6 :");
                    // Attached pictures use picCount as the total. The popup hides the collect
                    // entry for this entrance.
                    totalNum = AppMenuModel.getInstance().picCount;
                    for (int i = 0; i < AppMenuModel.getInstance().attachlsit.size(); i++) {
                        View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                        final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                        AttachListBean.ResultBean item = AppMenuModel.getInstance().attachlsit.get(i);
                        if (item.getSubsidiary() != null) {
                            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);
                            layout.setVisibility(View.VISIBLE);
                            List<String> urllistVip = new ArrayList<>();
                            List<String> urllist = new ArrayList<>();
                            for (AttachListBean.DetailsBean ite : item.getSubsidiary()) {
                                urllist.add(ite.getMin_picture());
                                urllistVip.add(ite.getVip_picture());
                            }
                            final int fini = i;
                            LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                            final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                            indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    finalIndicator.updatePosition(position);
                                    AppMenuModel.getInstance().attachlsit.get(fini).setVip_picture(urllistVip.get(position));
                                    PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                    setImage2(AppMenuModel.getInstance().attachlsit.get(fini).getVip_picture(), renew);
                                    if (null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }); //指示点
                            indicator.updatePosition(0);
                            layout.addView(indicator);
                        }
                        setImage2(AppMenuModel.getInstance().attachlsit.get(i).getVip_picture(), img);
                        setOnlongClickSaveImage(img);
                        images.add(view);
                    }
                    currPicid = AppMenuModel.getInstance().attachlsit.get(currNum).getId();  //id
                    fav_type = AppMenuModel.getInstance().attachlsit.get(currNum).getFav_type();
                    currShareurl = AppMenuModel.getInstance().attachlsit.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().attachlsit.get(currNum).getIs_collect();
                    break;

                case 7:
                    LogUtils.e("详情类型 7 :");
                    totalNum = AppMenuModel.getInstance().picCount;
                    for (int i = 0; i < AppMenuModel.getInstance().shoeresultBeanList.size(); i++) {
                        View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                        final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                        ShoeRelativeBean.ResultBean.PicturesInfoBean item = AppMenuModel.getInstance().shoeresultBeanList.get(i);
                        if (item.getSubsidiary() != null) {
                            final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);
                            layout.setVisibility(View.VISIBLE);
                            List<String> urllistVip = new ArrayList<>();
                            List<String> urllist = new ArrayList<>();
                            for (ShoeRelativeBean.ResultBean.DetailsBean ite : item.getSubsidiary()) {
                                urllist.add(ite.getMin_picture());
                                urllistVip.add(ite.getVip_picture());
                            }
                            final int fini = i;
                            LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                            final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                            indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                @Override
                                public void onItemClick(View view, int position) {
                                    finalIndicator.updatePosition(position);
                                    AppMenuModel.getInstance().shoeresultBeanList.get(fini).setVip_pic(urllistVip.get(position));
                                    PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                    setImage2(AppMenuModel.getInstance().shoeresultBeanList.get(fini).getVip_pic(), renew);
                                    if (null != adapter) {
                                        adapter.notifyDataSetChanged();
                                    }
                                }
                            }); //指示点
                            indicator.updatePosition(0);
                            layout.addView(indicator);
                        }
                        setImage2(AppMenuModel.getInstance().shoeresultBeanList.get(i).getVip_pic(), img);
                        setOnlongClickSaveImage(img);
                        images.add(view);
                    }
                    // Shoe items expose a numeric picture id and a vip_pic field. The id is
                    // converted to a string here, and fav_type is not read.
                    currPicid = AppMenuModel.getInstance().shoeresultBeanList.get(currNum).getPicture_id() + "";
                    currShareurl = AppMenuModel.getInstance().shoeresultBeanList.get(currNum).getShare_url();
                    initCollectState = AppMenuModel.getInstance().shoeresultBeanList.get(currNum).getIs_collect();
                    break;

                case 8:
                    LogUtils.e("详情类型 8 :");
                    totalNum = AppMenuModel.getInstance().picCount;
                    // The page count comes from shoeslist, but each picture URL is read from
                    // shoeslistAll at the same index, so shoeslistAll must hold at least as many
                    // items as shoeslist. These pages get no thumbnail strip.
                    for (int i = 0; i < AppMenuModel.getInstance().shoeslist.size(); i++) {
                        View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                        final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                        setImage2(AppMenuModel.getInstance().shoeslistAll.get(i).getVip_pic(), img);
                        setOnlongClickSaveImage(img);
                        images.add(view);
                    }
                    currPicid = AppMenuModel.getInstance().shoeslist.get(currNum).getPicture_id() + "";
                    // For shoe list items the thumbnail URL is used as the share link.
                    currShareurl = AppMenuModel.getInstance().shoeslist.get(currNum).getThumb_pic();
                    initCollectState = AppMenuModel.getInstance().shoeslist.get(currNum).getIs_collect();
                    break;
            }

            // The addition is evaluated before the string concatenation, so currNum 2 with
            // totalNum 40 gives "3/40".
            mTitle.setText(currNum + 1 + "/" + totalNum);
            setRightImageResuroceListener(R.mipmap.right_icon);

            initPopupWindow();
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            // Keeps one page on each side of the current page attached, so only the neighbours
            // stay laid out.
            viewPager.setOffscreenPageLimit(1);
            // The adapter is kept in a field because the thumbnail listeners and loadData call
            // notifyDataSetChanged on it.
            viewPager.setAdapter(adapter = new PicScanPagerAdapter(images, PicScanActivity.this, type));
            // Opens the tapped picture. No page listener exists yet, so this does not reach
            // onPageSelected.
            viewPager.setCurrentItem(currNum);
        }
        initListener();
    }

    /**
     * Sets a horizontal LinearLayoutManager on the given RecyclerView.
     */
    private void initRecycler(RecyclerView recyclerview) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(PicScanActivity.this);
        recyclerview.setLayoutManager(layoutManager);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
    }

    /**
     * Requests the next server page for the current entrance and, on success, appends the new
     * items to the shared lists and rebuilds every page view. Common parameters (token, channel,
     * column, version, device, mobile, page) surround the type-specific ones. Entrances 1 and 2
     * add nothing and leave url empty, but onPageSelected never calls this method for them because
     * their size stays 0.
     */
    private void loadData() {
        LogUtils.e("------重新拉取数据------");
        String url = "";
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        // The subcolumn is sent only when it is non-empty; the shoe entrances send the same value
        // again under "Columnfilter".
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        if (type == 3) {//主题
            params.add("tid", ThemeId);
            params.add("all", "1");
            url = URLs.getDetailData();
        } else if (type == 4) { ////颜色详情
            params.add("color", ColorValue);
            params.add("pantonecode", pantonecode);
            url = URLs.getWCTitleListDataUrl();
        } else if (type == 5) { //单张
            url = URLs.getWCTitleListDataUrl();
        } else if (type == 6) {
            params.add("tid", ThemeId);
            params.add("attach", "book");
            url = URLs.getDetailData();
        } else if (type == 7) {//鞋子相关主题
            if (!TextUtils.isEmpty(SubColumnID)) {
                params.add("Columnfilter", SubColumnID);
            }
            params.add("subject_id", ThemeId);
            url = URLs.getShoesDetail();
        } else if (type == 8) {
            if (!TextUtils.isEmpty(SubColumnID)) {
                params.add("Columnfilter", SubColumnID);
            }

            // Extra shoe filters are added only when both lists are non-null and non-empty. Each
            // name is paired with the value at the same index.
            if (keyNameList != null && keyNameList.size() > 0 && idList != null && idList.size() > 0) {
                for (int i = 0; i < keyNameList.size(); i++) {
                    params.add(keyNameList.get(i), idList.get(i));
                }
            }

            params.add("view_type", "2");
            params.add("subject_id", ThemeId);
            url = URLs.getShoesListDataUrl();
        }
        // PLATFORM picks the account parameter. Both branches send the same customer id under
        // different names, and 0 sends neither.
        if (PLATFORM == 2) {
            params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        } else if (PLATFORM == 1) {
            params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        }
        params.add("version",AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());

        // onPageSelected has already advanced currPage, so this asks for the page after the last
        // one loaded; a screen entered at page 1 first requests p=2.
        params.add("p", currPage + "");

        HttpManager.getInstance().PostRequest(PicScanActivity.this, url, params, new OkResponseInterface() {

            @Override
            public void onSuccess(HttpBean bean, int id) {
                if (null != bean) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        // The reply is parsed with the bean that matches type. A status other than
                        // "200" (200 for shoe lists) leaves both the lists and the pages
                        // unchanged.
                        if (type == 3) {
                            RelativeThemeBean relbean = mGson.fromJson(response, RelativeThemeBean.class);//json转换对象
                            if (relbean.getStatus().equals("200")) {
                                // All pages are rebuilt from scratch, including ones already seen,
                                // so setImage2 runs again for every item. Rebuilding in list order
                                // keeps page i matched with item i.
                                images.clear();
                                // New items are appended to both the visible list and its All
                                // twin. The visible list is then cleared and refilled from the All
                                // list, so afterwards both match. For example, an All list of 20
                                // plus a reply of 10 leaves both lists at 30 items.
                                for (RelativeThemeBean.ResultBean item : relbean.getResult()) {
                                    AppMenuModel.getInstance().resultBeanList.add(item);
                                    AppMenuModel.getInstance().resultBeanListAll.add(item);
                                }
                                AppMenuModel.getInstance().resultBeanList.clear();
                                AppMenuModel.getInstance().resultBeanList.addAll(AppMenuModel.getInstance().resultBeanListAll);
                                for (int i = 0; i < AppMenuModel.getInstance().resultBeanList.size(); i++) {
                                    final View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                                    final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                                    RelativeThemeBean.ResultBean item = AppMenuModel.getInstance().resultBeanList.get(i);
                                    if (item.getSubsidiary() != null) {
                                        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);
                                        layout.setVisibility(View.VISIBLE);
                                        List<String> urllistVip = new ArrayList<>();
                                        List<String> urllist = new ArrayList<>();
                                        for (RelativeThemeBean.DetailsBean ite : item.getSubsidiary()) {
                                            urllist.add(ite.getMin_picture());
                                            urllistVip.add(ite.getVip_picture());
                                        }
                                        final int fini = i;
                                        LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                                        final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                                        indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                finalIndicator.updatePosition(position);
                                                AppMenuModel.getInstance().resultBeanList.get(fini).setVip_picture(urllistVip.get(position));
                                                PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                                setImage2(AppMenuModel.getInstance().resultBeanList.get(fini).getVip_picture(), renew);
                                                if (null != adapter) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }); //指示点
                                        indicator.updatePosition(0);
                                        layout.addView(indicator);
                                    }
                                    setImage2(AppMenuModel.getInstance().resultBeanList.get(i).getVip_picture(), img);
                                    setOnlongClickSaveImage(img);
                                    images.add(view);
                                }
                            }
                        } else if (type == 4) {
                            // Colour pictures use the same append-then-rebuild steps, over
                            // colorAnalysislist and its All twin.
                            ColorlistPicBean colorpicbean = mGson.fromJson(response, ColorlistPicBean.class);
                            if (colorpicbean.getStatus().equals("200")) {
                                images.clear();
                                for (ColorlistPicBean.ResultBean item : colorpicbean.getResult()) {
                                    AppMenuModel.getInstance().colorAnalysislist.add(item);
                                    AppMenuModel.getInstance().colorAnalysislistAll.add(item);
                                }
                                AppMenuModel.getInstance().colorAnalysislist.clear();
                                AppMenuModel.getInstance().colorAnalysislist.addAll(AppMenuModel.getInstance().colorAnalysislistAll);
                                for (int i = 0; i < AppMenuModel.getInstance().colorAnalysislist.size(); i++) {
                                    View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                                    final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                                    ColorlistPicBean.ResultBean item = AppMenuModel.getInstance().colorAnalysislist.get(i);
                                    if (item.getSubsidiary() != null) {
                                        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);
                                        layout.setVisibility(View.VISIBLE);
                                        List<String> urllistVip = new ArrayList<>();
                                        List<String> urllist = new ArrayList<>();
                                        for (ColorlistPicBean.DetailsBean ite : item.getSubsidiary()) {
                                            urllist.add(ite.getMin_picture());
                                            urllistVip.add(ite.getVip_picture());
                                        }
                                        final int fini = i;
                                        LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                                        final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                                        indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                finalIndicator.updatePosition(position);
                                                AppMenuModel.getInstance().colorAnalysislist.get(fini).setVip_picture(urllistVip.get(position));
                                                PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                                setImage2(AppMenuModel.getInstance().colorAnalysislist.get(fini).getVip_picture(), renew);
                                                if (null != adapter) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        });
                                        indicator.updatePosition(0);
                                        layout.addView(indicator);
                                    }
                                    setImage2(AppMenuModel.getInstance().colorAnalysislist.get(i).getVip_picture(), img);
                                    setOnlongClickSaveImage(img);
                                    images.add(view);
                                }
                            }
                        } else if (type == 5) {
                            // Single pictures use the same steps, over singlelist and
                            // singlelistAll.
                            WClothesTypeOne wClothesTypeOne = mGson.fromJson(response, WClothesTypeOne.class);
                            if (wClothesTypeOne.getStatus().equals("200")) {
                                images.clear();
                                for (WClothesTypeOne.ResultBean item : wClothesTypeOne.getResult()) {
                                    AppMenuModel.getInstance().singlelist.add(item);
                                    AppMenuModel.getInstance().singlelistAll.add(item);
                                }

                                AppMenuModel.getInstance().singlelist.clear();
                                AppMenuModel.getInstance().singlelist.addAll(AppMenuModel.getInstance().singlelistAll);

                                for (int i = 0; i < AppMenuModel.getInstance().singlelist.size(); i++) {

                                    String url = AppMenuModel.getInstance().singlelist.get(i).getVip_picture();

                                    View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                                    final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                                    WClothesTypeOne.ResultBean item = AppMenuModel.getInstance().singlelist.get(i);
                                    if (item.getSubsidiary() != null) {
                                        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);
                                        layout.setVisibility(View.VISIBLE);
                                        List<String> urllistVip = new ArrayList<>();
                                        List<String> urllist = new ArrayList<>();
                                        for (WClothesTypeOne.DetailsBean ite : item.getSubsidiary()) {
                                            urllist.add(ite.getMin_picture());
                                            urllistVip.add(ite.getVip_picture());
                                        }
                                        final int fini = i;
                                        LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                                        final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                                        indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                finalIndicator.updatePosition(position);
                                                AppMenuModel.getInstance().singlelist.get(fini).setVip_picture(urllistVip.get(position));
                                                PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                                setImage2(AppMenuModel.getInstance().singlelist.get(fini).getVip_picture(), renew);
                                                if (null != adapter) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }); //指示点
                                        indicator.updatePosition(0);
                                        layout.addView(indicator);
                                    }
                                    setImage2(url, img);
                                    setOnlongClickSaveImage(img);
                                    images.add(view);
                                }
                            }
                        } else if (type == 6) {
                            // Attached pictures use the same steps, over attachlsit and
                            // attachlsitAll.
                            AttachListBean attachlist = mGson.fromJson(response, AttachListBean.class);//json转换对象
                            if (attachlist.getStatus().equals("200")) {
                                images.clear();
                                for (AttachListBean.ResultBean item : attachlist.getResult()) {
                                    AppMenuModel.getInstance().attachlsit.add(item);
                                    AppMenuModel.getInstance().attachlsitAll.add(item);
                                }
                                AppMenuModel.getInstance().attachlsit.clear();
                                AppMenuModel.getInstance().attachlsit.addAll(AppMenuModel.getInstance().attachlsitAll);
                                for (int i = 0; i < AppMenuModel.getInstance().attachlsit.size(); i++) {
                                    String url = AppMenuModel.getInstance().attachlsit.get(i).getVip_picture();   //原图链接
                                    View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                                    final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                                    AttachListBean.ResultBean item = AppMenuModel.getInstance().attachlsit.get(i);
                                    if (item.getSubsidiary() != null) {
                                        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);
                                        layout.setVisibility(View.VISIBLE);
                                        List<String> urllistVip = new ArrayList<>();
                                        List<String> urllist = new ArrayList<>();
                                        for (AttachListBean.DetailsBean ite : item.getSubsidiary()) {
                                            urllist.add(ite.getMin_picture());
                                            urllistVip.add(ite.getVip_picture());
                                        }
                                        final int fini = i;
                                        LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                                        final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                                        indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                finalIndicator.updatePosition(position);
                                                AppMenuModel.getInstance().attachlsit.get(fini).setVip_picture(urllistVip.get(position));
                                                PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                                setImage2(AppMenuModel.getInstance().attachlsit.get(fini).getVip_picture(), renew);
                                                if (null != adapter) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }); //指示点
                                        indicator.updatePosition(0);
                                        layout.addView(indicator);
                                    }
                                    setImage2(url, img);
                                    setOnlongClickSaveImage(img);
                                    images.add(view);
                                }
                            }
                        } else if (type == 7) {
                            LogUtils.e("详情类型 7: 重新拉去数据");
                            ShoeRelativeBean shoeRelativeBean = mGson.fromJson(response, ShoeRelativeBean.class);//json转换对象
                            if (shoeRelativeBean.getStatus().equals("200")) {//返回成功
                                images.clear();
                                // Shoe theme replies nest their pictures under
                                // result.pictures_info rather than a flat result list.
                                for (ShoeRelativeBean.ResultBean.PicturesInfoBean item : shoeRelativeBean.getResult().getPictures_info()) {
                                    AppMenuModel.getInstance().shoeresultBeanList.add(item);
                                    AppMenuModel.getInstance().shoeresultBeanListAll.add(item);
                                }
                                AppMenuModel.getInstance().shoeresultBeanList.clear();
                                AppMenuModel.getInstance().shoeresultBeanList.addAll(AppMenuModel.getInstance().shoeresultBeanListAll);
                                for (int i = 0; i < AppMenuModel.getInstance().shoeresultBeanList.size(); i++) {
                                    View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                                    final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                                    ShoeRelativeBean.ResultBean.PicturesInfoBean item = AppMenuModel.getInstance().shoeresultBeanList.get(i);
                                    if (item.getSubsidiary() != null) {
                                        final LinearLayout layout = (LinearLayout) view.findViewById(R.id.scrll);
                                        layout.setVisibility(View.VISIBLE);
                                        List<String> urllistVip = new ArrayList<>();
                                        List<String> urllist = new ArrayList<>();
                                        for (ShoeRelativeBean.ResultBean.DetailsBean ite : item.getSubsidiary()) {
                                            urllist.add(ite.getMin_picture());
                                            urllistVip.add(ite.getVip_picture());
                                        }
                                        LayoutPicScanIndicatorLayout indicator = new LayoutPicScanIndicatorLayout(PicScanActivity.this, urllist);
                                        final int fini = i;
                                        final LayoutPicScanIndicatorLayout finalIndicator = indicator;
                                        indicator.setOnItemClickListener(new LayoutPicScanIndicatorLayout.OnItemClickListener() {
                                            @Override
                                            public void onItemClick(View view, int position) {
                                                finalIndicator.updatePosition(position);
                                                AppMenuModel.getInstance().shoeresultBeanList.get(fini).setVip_pic(urllistVip.get(position));
                                                PhotoDraweeView renew = (PhotoDraweeView) images.get(fini).findViewById(R.id.pic);
                                                setImage2(AppMenuModel.getInstance().shoeresultBeanList.get(fini).getVip_pic(), renew);
                                                if (null != adapter) {
                                                    adapter.notifyDataSetChanged();
                                                }
                                            }
                                        }); //指示点
                                        indicator.updatePosition(0);
                                        layout.addView(indicator);
                                    }
                                    setImage2(AppMenuModel.getInstance().shoeresultBeanList.get(i).getVip_pic(), img);
                                    setOnlongClickSaveImage(img);
                                    images.add(view);
                                }
                            }
                        } else if (type == 8) {//鞋子列表
                            ShoesStyleListBean shoesStyleListBean = mGson.fromJson(response, ShoesStyleListBean.class);//json转换对象
                            // The shoe list bean reports its status as a number rather than the
                            // string used elsewhere. Its items come from result.list and, as in
                            // initView, get no thumbnail strip.
                            if (shoesStyleListBean.getStatus() == 200) {//返回成功
                                images.clear();
                                for (ShoesStyleListBean.ResultBean.ListBean item : shoesStyleListBean.getResult().getList()) {
                                    AppMenuModel.getInstance().shoeslist.add(item);
                                    AppMenuModel.getInstance().shoeslistAll.add(item);
                                }
                                AppMenuModel.getInstance().shoeslist.clear();
                                AppMenuModel.getInstance().shoeslist.addAll(AppMenuModel.getInstance().shoeslistAll);

                                for (int i = 0; i < AppMenuModel.getInstance().shoeslist.size(); i++) {
                                    View view = View.inflate(PicScanActivity.this, R.layout.item_picscan_new, null);
                                    final PhotoDraweeView img = (PhotoDraweeView) view.findViewById(R.id.pic);
                                    setImage2(AppMenuModel.getInstance().shoeslist.get(i).getVip_pic(), img);
                                    setOnlongClickSaveImage(img);
                                    images.add(view);
                                }
                            }
                        }
                        // Reached for every non-empty reply, so the adapter is told to refresh
                        // even when the status check failed and no pages were rebuilt.
                        adapter.notifyDataSetChanged();
                    }
                }
            }

            // currPage has already been advanced, so on error it is stepped back and the failed
            // page is requested again next time.
            @Override
            public void onError(Exception e) {
                currPage--;
            }
        }, true, 0);
    }


    /**
     * Loads url into a zoomable view through Fresco and asks the pipeline to resize toward the
     * screen size captured in initView. Passing the view's current controller as the old one lets
     * Fresco reuse it when a thumbnail tap reloads the same view. Uri.parse throws
     * NullPointerException for a null url.
     */
    private void setImage2(String url, final PhotoDraweeView cover) {
        //请求图片，构建pipeline
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(Uri.parse(url))
                .setResizeOptions(new ResizeOptions(mWidth, height))
                .build();

        controller.setImageRequest(imageRequest);
        controller.setOldController(cover.getController());
        controller.setControllerListener(new BaseControllerListener<ImageInfo>() {
            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                super.onFinalImageSet(id, imageInfo, animatable);
                // The null checks stop update from running when no image info arrived.
                if (imageInfo == null || cover == null) {
                    return;
                }
                // Once the final image is set, passes the image's size, which PhotoDraweeView uses
                // for zoom and pan.
                cover.update(imageInfo.getWidth(), imageInfo.getHeight());
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                super.onFailure(id, throwable);
                // Failures are only logged; no retry is made.
                Log.e("图片加载失败", throwable.toString());
            }
        });

        cover.setController(controller.build());
    }

    /**
     * Builds the menu popup once, sized to its content. It is focusable and outside-touchable so
     * that a tap outside it or the Back key closes it.
     */
    private void initPopupWindow() {

        initPopupWindowView();

        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置点击空白区域和点击返回键是否会消失，true是会消失，false是不会消失
        popupWindow.setFocusable(true);
        // 设置点击外部区域会消失
        popupWindow.setOutsideTouchable(true);
        // A background drawable is set because older platform versions deliver outside touches and
        // Back to a PopupWindow only when it has one.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // 刷新状态
        popupWindow.update();
        //设置动画
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);

        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * Inflates the popup and routes its three entries to onClick. By code, the view with id
     * pop_smallpic is the collect entry, pop_coll is the save entry and pop_share is the share
     * entry. Entrance 6 hides the collect entry. The initial label comes from initCollectState,
     * which is why initView sets that field first.
     */
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(PicScanActivity.this).inflate(R.layout.popup_pic_layout, null);
        // 实例化popupWindow视图
        pop_collect = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_collect.setOnClickListener(this);
        if (type == 6) {//附属
            pop_collect.setVisibility(View.GONE);
        }
        TextView pop_save = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        pop_save.setOnClickListener(this);
        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);

        if (initCollectState == 1) {
            pop_collect.setText(CANCELCOLLECT);
            pop_collect.setSelected(true);
        } else {
            pop_collect.setText(TOCOLLECT);
            pop_collect.setSelected(false);
        }
    }

    /**
     * Attaches the page listener and the right-icon click. viewPager must already be assigned, so
     * initView calls this method after creating the pager.
     */
    protected void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                int size = 0;
                currNum = position;
                mTitle.setText(currNum + 1 + "/" + totalNum);
                int isCollect_pic = 0;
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

                // A flag other than 0 or 1 leaves the label as it was.
                if (isCollect_pic == 1) {
                    pop_collect.setText(CANCELCOLLECT);
                    pop_collect.setSelected(true);
                } else if (isCollect_pic == 0) {
                    pop_collect.setText(TOCOLLECT);
                    pop_collect.setSelected(false);
                }

                // Reaching the last loaded page advances currPage in both branches. With 20 of 45
                // loaded, position 19 matches size − 1, so loadData runs. With 45 of 45 loaded,
                // the last-page toast is shown instead.
                if (position == size - 1) {
                    currPage++;
                    if (size < totalNum) {
                        loadData();
                    } else {
                        toast(getResources().getString(R.string.lastpage));
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        mRightImagelay.setOnClickListener(this);

    }

    /**
     * Handles the right icon and the three popup entries. The clicks arrive from the listeners set
     * in initListener and initPopupWindowView.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_click:
                if (!popupWindow.isShowing()) {
                    // Shows the popup near the top-right corner of the window holding mRightIcon,
                    // offset by 20 and 130 pixels. A second tap closes it.
                    popupWindow.showAtLocation(mRightIcon, Gravity.RIGHT | Gravity.TOP, 20, 130);
                } else {
                    popupWindow.dismiss();
                }
                break;

            case R.id.pop_smallpic:
                if (PLATFORM == 1) {
                    // The label is the state: TOCOLLECT sends a collect request and CANCELCOLLECT
                    // sends a removal. PLATFORM 2 sends the request through ShoeCollectPic with
                    // channel, column and a fixed 2.
                    if (pop_collect.getText().equals(TOCOLLECT)) {
                        collectPicCurr(currPicid, fav_type, true, pop_collect);
                    } else if (pop_collect.getText().equals(CANCELCOLLECT)) { //取消
                        collectPicCurr(currPicid, fav_type, false, pop_collect);
                    }
                } else if (PLATFORM == 2) {
                    if (pop_collect.getText().equals(TOCOLLECT)) {
                        ShoeCollectPic(ChannelId, ColumnId, currPicid, 2, pop_collect, true);
                    } else if (pop_collect.getText().equals(CANCELCOLLECT)) { //取消
                        ShoeCollectPic(ChannelId, ColumnId, currPicid, 2, pop_collect, false);
                    }
                }
                // The popup closes right away, before the collect reply arrives.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_coll:
                // Clearing the flag makes getSaveImageUrl save without the confirm dialog.
                isShowDiaLog = false;
                getSaveImageUrl();
                break;
            case R.id.pop_share:
                if (!currShareurl.startsWith("http")) {
                    currShareurl = "http://" + currShareurl;
                }
                ShareManager manager = new ShareManager(PicScanActivity.this, 2);
                manager.initShare(currShareurl, "", "");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Picks the full-size picture of the current pager item from the active list. It saves the
     * picture directly, or after a confirm dialog when the save was started by a long press.
     * Uri.parse never returns null, so the "no picture" branch runs only for a type outside 1 to 8
     * when no earlier call has set currUri. Nothing happens while viewPager is null.
     */
    private void getSaveImageUrl() {
        if (viewPager != null) {
            switch (type) {
                case 1:
                    currUri = Uri.parse(AppMenuModel.getInstance().subsubjectPiclist.get(viewPager.getCurrentItem()).getVip_picture());//当前原图地址
                    break;
                case 2:
                    currUri = Uri.parse(AppMenuModel.getInstance().booksSubjectlist.get(viewPager.getCurrentItem()).getVip_picture());//当前原图地址
                    break;
                case 3:
                    currUri = Uri.parse(AppMenuModel.getInstance().resultBeanList.get(viewPager.getCurrentItem()).getVip_picture());//当前原图地址
                    break;
                case 4:
                    currUri = Uri.parse(AppMenuModel.getInstance().colorAnalysislist.get(viewPager.getCurrentItem()).getVip_picture());//当前颜色原图
                    break;
                case 5:
                    currUri = Uri.parse(AppMenuModel.getInstance().singlelist.get(viewPager.getCurrentItem()).getVip_picture());//当前原图地址
                    break;
                case 6:
                    currUri = Uri.parse(AppMenuModel.getInstance().attachlsit.get(viewPager.getCurrentItem()).getVip_picture());
                    break;
                case 7:
                    currUri = Uri.parse(AppMenuModel.getInstance().shoeresultBeanList.get(viewPager.getCurrentItem()).getVip_pic());
                    break;
                case 8:
                    currUri = Uri.parse(AppMenuModel.getInstance().shoeslist.get(viewPager.getCurrentItem()).getVip_pic());
                    break;
            }
            if (currUri != null) {
                if (isShowDiaLog) {
                    DialogUtils.showSaveImageDialog(PicScanActivity.this, "", "是否保存图片", true, new CustomDialogOnClickListenter() {
                        @Override
                        public void onClickCancelBtn() {
                            showMessage("取消");
                        }

                        @Override
                        public void onClickConfirmBtn() {
                            // Reads currUri when the user confirms, saving the picture chosen when
                            // the dialog opened.
                            saveImg(currUri);
                        }
                    });
                } else {
                    saveImg(currUri);
                }
            } else {
                toast("没有图片资源");
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        }
    }

    /**
     * Looks the picture up in Fresco's main disk cache under the same encoded cache key the
     * pipeline used when the page was loaded. A cache hit is decoded and written to the gallery. A
     * miss starts AsynDownLoagPic with the URL instead.
     */
    private void saveImg(Uri url) {
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
        if (resource == null) {
            new AsynDownLoagPic(PicScanActivity.this).execute(url.toString());
        } else {
            // The cast expects a file-backed resource, which is what the disk storage cache hands
            // out for cached entries.
            File file = ((FileBinaryResource) resource).getFile();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                Bitmap bitmap = BitmapFactory.decodeStream(fis);
                saveImageToGallery(PicScanActivity.this, bitmap);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            } finally {
                // The input stream is closed in finally so it is released even if decoding or
                // saving throws.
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
     * 保存图片到图库
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File("/mnt/sdcard/Diction", "");
        // mkdir creates only the last folder of the path. If the folder cannot be made, opening
        // the output stream fails and the FileNotFoundException branch reports "保存失败".
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The file is named after the current time in milliseconds followed by ".jpg".
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 asks the JPEG encoder for the least compression.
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
            // The popup closes whether or not the write worked. Closing the stream again here
            // covers the exception paths, and closing an already closed FileOutputStream has no
            // effect.
            popupWindow.dismiss();
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        // Runs after the write whatever its outcome, registering the file with MediaStore under
        // fileName as the title. A missing file is only printed.
        try {
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));

    }

    /**
     * Sends a collect request (isCollect true) or a removal for one picture, sending the picture
     * id, its favourite type and the customer id. A "200" reply updates the label and posts the
     * new flag through mHandler. Any other status posts the flag the picture had before the tap (0
     * after a failed collect, 1 after a failed removal) and shows the server's description.
     * Network errors leave the label unchanged.
     */
    protected void collectPicCurr(String currPicid, int fav_type, final boolean isCollect, final TextView pop_collection) {
        Params params = Params.createParams();
        params.add("id", currPicid);
        params.add("type", fav_type + "");
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        String url = "";
        if (isCollect) {
            url = URLs.getCollection();
        } else {
            url = URLs.delCollection();
        }
        HttpManager.getInstance().PostRequest(PicScanActivity.this, url, params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                if (null != bean) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        CollectionBean collectionBean = mGson.fromJson(response, CollectionBean.class);
                        if (collectionBean.getStatus().equals("200")) {
                            LogUtils.e("收藏成功");
                            // Event 16 is sent through EventTools only when the launch intent's
                            // is_come_from_collection flag is true.
                            boolean mCollection= getIntent().getBooleanExtra("is_come_from_collection",false);
                            if(mCollection) {
                                EventTools.getInstance().sendEventMessage(16);
                                com.talravel.app.android.utils.LogUtils.e("clothes picture send message = 16");
                            }
                            toast(collectionBean.getDesc());
                            if (isCollect) {
                                // Message 1 reaches setCollectState through the handler. The label
                                // switches to CANCELCOLLECT, so the next tap sends a removal.
                                PicScanActivity.this.mHandler.sendEmptyMessage(1);
                                pop_collection.setText(CANCELCOLLECT);
                                pop_collection.setSelected(true);
                            } else {//取消
                                PicScanActivity.this.mHandler.sendEmptyMessage(0);
                                pop_collection.setText(TOCOLLECT);
                                pop_collection.setSelected(false);
                            }
                        } else {
                            // The posted flag restores the state from before the tap, so the
                            // shared item matches the unchanged label.
                            if (isCollect) {
                                PicScanActivity.this.mHandler.sendEmptyMessage(0);
                            } else {
                                PicScanActivity.this.mHandler.sendEmptyMessage(1);
                            }
                            toast(collectionBean.getDesc());
                        }
                    }
                }
            }

            @Override
            public void onError(Exception e) {

            }
        }, false, 1);

    }

    /**
     * A long press on a page's picture saves the current pager item after a confirm dialog.
     * Returning true consumes the long press, so no click is delivered after it.
     */
    private void setOnlongClickSaveImage(PhotoDraweeView imageview) {
        imageview.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                isShowDiaLog = true;
                getSaveImageUrl();
                return true;
            }
        });
    }
}
