/*
 * Shows a swipeable full-screen gallery of pictures passed in the launching Intent, and lets the
 * user collect or uncollect, save or share the picture on screen. initView reads the entrance type
 * and extras, converts the one source list that matches the type into DetailNewBean items (a big
 * picture plus parallel lists of small min and vip pictures), and gives them to
 * PicScanNewPagerAdapter. On each page change, the listener copies the current item's id, fav
 * type, share link and collect flag into fields that the popup menu actions read. Reaching the
 * last loaded item can call loadData, which appends the next page to the source list and rebuilds
 * dataList. Collect results come back through MyHandler, which writes the new flag into the source
 * item at the pager's current position.
 */
package com.talravel.app.android.ui.newdetails;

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
 * mGson, toast, mRightImagelay, setRightImageResuroceListener and the TOCOLLECT and CANCELCOLLECT
 * labels are not declared here, so they are inherited. createLayout and initView are the overrides
 * through which the inherited setup builds this screen.
 */
public class PicScanActivityNew extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the one-based position over the total, so currNum 0 with totalNum 12 reads "1/12".
     */
    protected TextView mTitle;

    //其他全局变量
    private int type;       //1:专题更多，2,更多书影 3：相关主题 4:颜色 5：经典
    /**
     * Sent as the "type" parameter with currPicid when collecting. Types 1 to 6 copy it from the
     * current item. Types 7 and 8 never assign it, so it keeps its previous value, 0 at first.
     */
    private int fav_type;
    /**
     * Menu with the collect, save and share entries. It is built once in initPopupWindow and
     * toggled from the title bar's right icon.
     */
    private PopupWindow popupWindow;
    /**
     * Inflated view of the popup. initPopupWindowView must fill it before initPopupWindow wraps it
     * in popupWindow.
     */
    private View mPopupWindowView;
    private MultiTouchViewPager mViewPager;
    /**
     * ChannelId, ColumnId, SubColumnID and ThemeId are replaced by Intent extras in initView, so a
     * missing extra leaves null in place of the empty default. loadData sends them back as request
     * parameters.
     */
    private String ChannelId = "";
    private String ColumnId = "";
    private String ThemeId = "";
    private String SubColumnID = "";
    /**
     * Raw page number from the Intent. initView parses it into currPage only when it is non-empty.
     */
    private String p;   //当前页码
    /**
     * Page number sent as "p" by loadData. onPageSelected increments it when the last loaded item
     * is shown, and the request's onError decrements it again.
     */
    private int currPage = 1;  //初始化当前页码为1
    /**
     * Chooses the collect path and the user parameter name. 1 uses collectPicCurr and "user_id",
     * and 2 uses ShoeCollectPic and "customer_id". Any other value makes the collect entry send
     * nothing.
     */
    private int PLATFORM = 0;  //数据源平台标识
    /**
     * Sent as "color" only for type 4 requests, together with pantonecode.
     */
    private String ColorValue = "";
    //界面元素
    private TextView pop_collect;

    //Handler
    private final MyHandler mHandler = new MyHandler(this);

    // 用于存储listbean数组,
    private List<DetailNewBean> dataList = new ArrayList<>();
    /**
     * keyNameList and idList are used as parallel lists: loadData adds the i-th key with the i-th
     * id as an extra parameter. The loop follows keyNameList's length, so idList must be at least
     * as long.
     */
    private ArrayList<String> keyNameList;   //单品款式接口参数  key集合
    private ArrayList<String> idList;   //单品款式接口参数   id集合
    /**
     * Sent as "pantonecode" only for type 4 requests.
     */
    private String pantonecode = "";

    //全部数据源
    private List<SubsubjectBean.ResultBean> mSubsubjectPiclist;
    /**
     * Only the list that matches type is filled from the Intent. Its indexes line up one to one
     * with dataList and pager positions, and loadData appends further pages to it.
     */
    private List<BooksSubjectBean.ResultBean> mBooksSubjectlist;
    private List<RelativeThemeBean.ResultBean> mRelativeList;
    private List<ColorlistPicBean.ResultBean> mColorList;
    private List<WClothesTypeOne.ResultBean> mSingleList;
    /**
     * Holds type 6 items. For this type the collect entry is hidden in the popup.
     */
    private List<AttachListBean.ResultBean> mAttachLsit;
    /**
     * Holds type 7 items. Their id is numeric and is turned into a string when copied into
     * currPicid.
     */
    private List<ShoeRelativeBean.ResultBean.PicturesInfoBean> mShoeRelativeLsit;   //美鞋相关主题图片集合
    /**
     * Holds type 8 items. For these, the share link is taken from the thumbnail picture, not from
     * a share url.
     */
    private List<ShoesStyleListBean.ResultBean.ListBean> mShoesLsit;

    // viewpager的adapter
    private PicScanNewPagerAdapter mAdapter;
    /**
     * Index shared by the pager, dataList and the active source list. It starts from the
     * "pic_position" extra and is updated in onPageSelected.
     */
    private int currNum = 0;   //当前图片的位置
    /**
     * Total shown in the title and used as the paging limit. Types 1 and 2 replace it with their
     * list size. Other types keep "pic_count", so more pages are requested only while the loaded
     * count is below it.
     */
    private int totalNum = 0;   //该类型图片的总个数
    /**
     * Collect flag of the starting item. It is read only once, when the popup label is first set.
     */
    private int initCollectState = 0;  //初始时的收藏状态
    /**
     * Id of the picture on screen. It is sent to the collect endpoints and refreshed on every page
     * change.
     */
    private String currPicid = "";        //当前贴图id
    /**
     * Link passed to ShareManager. onClick may prefix it with a scheme before sharing.
     */
    private String currShareurl = "";   //分享链接

    /**
     * The layout must contain the title bar title and R.id.viewpager, which initView looks up.
     */
    @Override
    protected int createLayout() {
        return R.layout.activity_pic_scan;
    }


    /**
     * Runs the whole setup in order: read extras, build dataList from the matching source list,
     * copy the starting item's fields, then build the popup and the pager.
     */
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        //判断入口进来
        Intent intent = getIntent();
        // All extras, the popup and the pager are set up only inside this block.
        if (intent != null) {
            dataList.clear();   //清空集合
            // Selects which case of the switch below converts data. 0, or any value outside 1 to
            // 8, leaves dataList empty.
            type = intent.getIntExtra("entrance", 0);
            ChannelId = intent.getStringExtra("details_channel_id");
            ColumnId = intent.getStringExtra("details_column_id");
            SubColumnID = intent.getStringExtra("detials_subcolumn_id");
            ThemeId = intent.getStringExtra("details_tids");
            p = intent.getStringExtra("details_current_page");
            keyNameList = intent.getStringArrayListExtra("shoe_keyname");
            idList = intent.getStringArrayListExtra("shoe_keyvalue");
            if (!TextUtils.isEmpty(p)) {
                // Integer.valueOf throws NumberFormatException on non-numeric text. "3" gives
                // currPage 3.
                currPage = Integer.valueOf(p);
            }
            ColorValue = intent.getStringExtra("colorvalue");
            pantonecode = intent.getStringExtra("pantonecode");
            PLATFORM = intent.getIntExtra("", 0);
            // The start index arrives as a string, so "4" opens the fifth picture and the title
            // reads "5/…".
            if (getIntent() != null && (!TextUtils.isEmpty(getIntent().getStringExtra("pic_position")))) {
                currNum = Integer.valueOf(getIntent().getStringExtra("pic_position"));
            }
            // Default total for types 3 to 8. Cases 1 and 2 overwrite it with the list size.
            totalNum = intent.getIntExtra("pic_count", 0);

            LogUtils.e("------使用原数据数据------");
            LogUtils.e("详情" + type);
            // Each case repeats one conversion. The item's vip picture becomes the big picture,
            // and every subsidiary entry adds its min and vip picture to two lists, so index k in
            // both lists refers to the same entry. The current item's fields are then copied.
            // currNum must be below the list size, or get throws IndexOutOfBoundsException.
            switch (type) {
                case 1: //专题图片
                    LogUtils.e("详情类型 1 :新的");
                    // The cast requires the Serializable extra to be an ArrayList of this bean
                    // type.
                    mSubsubjectPiclist = (ArrayList<SubsubjectBean.ResultBean>) intent.getSerializableExtra("SubList");
                    if (mSubsubjectPiclist != null && mSubsubjectPiclist.size() > 0) {
                        // totalNum changes here only for types 1 and 2. It also bounds the loop,
                        // so the loop runs over the full list.
                        totalNum = mSubsubjectPiclist.size();   //该类型图片的总数量
                        for (int i = 0; i < totalNum; i++) {
                            DetailNewBean bean = new DetailNewBean();
                            SubsubjectBean.ResultBean resultBean = mSubsubjectPiclist.get(i);
                            bean.big_vip_pic = resultBean.getVip_picture();
                            // A null subsidiary list leaves the small picture lists of that bean
                            // as DetailNewBean created them.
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
                        // The fields are copied here because onPageSelected does not fire for the
                        // starting page. The listener is only attached later, in initListener.
                        currPicid = mSubsubjectPiclist.get(currNum).getId();
                        fav_type = mSubsubjectPiclist.get(currNum).getFav_type();
                        currShareurl = mSubsubjectPiclist.get(currNum).getShare_url();
                        initCollectState = mSubsubjectPiclist.get(currNum).getIs_collect();
                    }
                    break;
                case 2: //更多图片
                    LogUtils.e("详情类型 2 :新的");
                    mBooksSubjectlist = (ArrayList<BooksSubjectBean.ResultBean>) intent.getSerializableExtra("BookList");
                    if (mBooksSubjectlist != null && mBooksSubjectlist.size() > 0) {
                        totalNum = mBooksSubjectlist.size();
                        for (int i = 0; i < totalNum; i++) {
                            DetailNewBean bean = new DetailNewBean();
                            BooksSubjectBean.ResultBean resultBean = mBooksSubjectlist.get(i);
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
                        currPicid = mBooksSubjectlist.get(currNum).getId();
                        fav_type = mBooksSubjectlist.get(currNum).getFav_type();
                        currShareurl = mBooksSubjectlist.get(currNum).getShare_url();
                        initCollectState = mBooksSubjectlist.get(currNum).getIs_collect();
                    }
                    break;
                case 3: //相关主题图片
                    LogUtils.e("详情类型 3 :新的");
                    mRelativeList = (ArrayList<RelativeThemeBean.ResultBean>) intent.getSerializableExtra("RelativeList");
                    if (mRelativeList != null && mRelativeList.size() > 0) {
                        // From type 3 on, the loop runs to the list size and totalNum stays at
                        // "pic_count". Fewer items than that leaves room for loadData.
                        for (int i = 0; i < mRelativeList.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            RelativeThemeBean.ResultBean resultBean = mRelativeList.get(i);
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
                        currPicid = mRelativeList.get(currNum).getId();
                        fav_type = mRelativeList.get(currNum).getFav_type();
                        currShareurl = mRelativeList.get(currNum).getShare_url();
                        initCollectState = mRelativeList.get(currNum).getIs_collect();
                    }
                    break;
                case 4: //颜色图片
                    LogUtils.e("详情类型 4 :新的");
                    mColorList = (ArrayList<ColorlistPicBean.ResultBean>) intent.getSerializableExtra("ColorList");
                    if (mColorList != null && mColorList.size() > 0) {
                        for (int i = 0; i < mColorList.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            ColorlistPicBean.ResultBean resultBean = mColorList.get(i);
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
                        fav_type = mColorList.get(currNum).getFav_type();
                        currPicid = mColorList.get(currNum).getId();
                        currShareurl = mColorList.get(currNum).getShare_url();
                        initCollectState = mColorList.get(currNum).getIs_collect();
                    }
                    break;
                case 5: //经典图片
                    LogUtils.e("详情类型 5 :新的");
                    mSingleList = (ArrayList<WClothesTypeOne.ResultBean>) intent.getSerializableExtra("SingleList");
                    if (mSingleList != null && mSingleList.size() > 0) {
                        for (int i = 0; i < mSingleList.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            WClothesTypeOne.ResultBean resultBean = mSingleList.get(i);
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
                        fav_type = mSingleList.get(currNum).getFav_type();
                        currPicid = mSingleList.get(currNum).getId();
                        currShareurl = mSingleList.get(currNum).getShare_url();
                        initCollectState = mSingleList.get(currNum).getIs_collect();
                    }
                    break;
                // The attached pictures use the same conversion. Their collect entry is hidden
                // later in initPopupWindowView.
                case 6://附赠图片
                    LogUtils.e("详情类型 6 :新的");
                    mAttachLsit = (ArrayList<AttachListBean.ResultBean>) intent.getSerializableExtra("AttachLsit");
                    if (mAttachLsit != null && mAttachLsit.size() > 0) {
                        for (int i = 0; i < mAttachLsit.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            AttachListBean.ResultBean resultBean = mAttachLsit.get(i);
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
                        currPicid = mAttachLsit.get(currNum).getId();
                        fav_type = mAttachLsit.get(currNum).getFav_type();
                        currShareurl = mAttachLsit.get(currNum).getShare_url();
                        initCollectState = mAttachLsit.get(currNum).getIs_collect();
                    }
                    break;
                // fav_type is not assigned for this type, and the picture id is numeric, so "" +
                // converts it to the string currPicid.
                case 7: //美鞋相关主题图片
                    LogUtils.e("详情类型 7 :新的");
                    mShoeRelativeLsit = (ArrayList<ShoeRelativeBean.ResultBean.PicturesInfoBean>) intent.getSerializableExtra("ShoeRelativeLsit");
                    if (mShoeRelativeLsit != null && mShoeRelativeLsit.size() > 0) {
                        for (int i = 0; i < mShoeRelativeLsit.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            ShoeRelativeBean.ResultBean.PicturesInfoBean resultBean = mShoeRelativeLsit.get(i);
                            // This bean names its big picture getVip_pic, not getVip_picture.
                            bean.big_vip_pic = resultBean.getVip_pic();
                            if (resultBean.getSubsidiary() != null) {
                                for (ShoeRelativeBean.ResultBean.DetailsBean item : resultBean.getSubsidiary()) {
                                    String min_picture = item.getMin_picture();
                                    String vip_picture = item.getVip_picture();
                                    bean.small_min_pic.add(min_picture);
                                    bean.small_vip_pic.add(vip_picture);
                                }
                            }
                            dataList.add(bean);
                        }
                        currPicid = "" + mShoeRelativeLsit.get(currNum).getPicture_id();
                        currShareurl = mShoeRelativeLsit.get(currNum).getShare_url();
                        initCollectState = mShoeRelativeLsit.get(currNum).getIs_collect();
                    }
                    break;
                // The share link comes from getThumb_pic. As the last case, it needs no break.
                case 8: //美鞋款式
                    LogUtils.e("详情类型 8 :新的");
                    mShoesLsit = (ArrayList<ShoesStyleListBean.ResultBean.ListBean>) intent.getSerializableExtra("ShoesLsit");
                    if (mShoesLsit != null && mShoesLsit.size() > 0) {
                        for (int i = 0; i < mShoesLsit.size(); i++) {
                            DetailNewBean bean = new DetailNewBean();
                            ShoesStyleListBean.ResultBean.ListBean resultBean = mShoesLsit.get(i);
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
                        currPicid = "" + mShoesLsit.get(currNum).getPicture_id();
                        currShareurl = mShoesLsit.get(currNum).getThumb_pic();
                        initCollectState = mShoesLsit.get(currNum).getIs_collect();
                    }
            }

            // Uses currNum and totalNum as set by the switch. Opening at index 2 of 30 shows
            // "3/30".
            mTitle.setText(currNum + 1 + "/" + totalNum);
            // Shows the menu icon. Its click reaches onClick through the listener that
            // initListener attaches to mRightImagelay.
            setRightImageResuroceListener(R.mipmap.right_icon);
            // Must run after the switch, because the popup view reads type to hide the collect
            // entry and reads initCollectState for its label.
            initPopupWindow();

            mViewPager = (MultiTouchViewPager) findViewById(R.id.viewpager);
            // Keeps one page on each side of the visible one alive.
            mViewPager.setOffscreenPageLimit(1);
            // loadData refills dataList and then calls notifyDataSetChanged on this adapter, so
            // newly loaded pages appear.
            mAdapter = new PicScanNewPagerAdapter(this, dataList);
            mViewPager.setAdapter(mAdapter);
            // Jumps straight to the starting picture. No page listener is attached yet.
            mViewPager.setCurrentItem(currNum);
        }
        // mViewPager is assigned only inside the Intent block, and initListener uses it.
        initListener();
    }

    /**
     * Attaches the page listener that keeps the current item's fields and the collect label in
     * step with the pager, and wires the title bar icon to onClick.
     */
    protected void initListener() {

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps currNum in step with the pager, so the title and the copied fields follow
                // the swipe.
                currNum = position;
                mTitle.setText(currNum + 1 + "/" + totalNum);
                // Stays 0 when the active list is null or empty, which resets the label to
                // "collect".
                int isCollect_pic = 0;
                // Types 1 and 2 never set size, so position == size - 1 compares with -1 and never
                // fires. Those types never load more pages.
                int size = 0;
                switch (type) {
                    case 1:  //专题
                        if (mSubsubjectPiclist != null && mSubsubjectPiclist.size() > 0) {
                            currPicid = mSubsubjectPiclist.get(currNum).getId();
                            fav_type = mSubsubjectPiclist.get(currNum).getFav_type();
                            currShareurl = mSubsubjectPiclist.get(currNum).getShare_url();
                            isCollect_pic = mSubsubjectPiclist.get(currNum).getIs_collect();
                        }
                        break;
                    case 2:  //更多
                        if (mBooksSubjectlist != null && mBooksSubjectlist.size() > 0) {
                            currPicid = mBooksSubjectlist.get(currNum).getId();
                            fav_type = mBooksSubjectlist.get(currNum).getFav_type();
                            currShareurl = mBooksSubjectlist.get(currNum).getShare_url();
                            isCollect_pic = mBooksSubjectlist.get(currNum).getIs_collect();
                        }
                        break;
                    case 3:   //相关主题
                        if (mRelativeList != null && mRelativeList.size() > 0) {
                            size = mRelativeList.size();
                            currPicid = mRelativeList.get(currNum).getId();
                            fav_type = mRelativeList.get(currNum).getFav_type();
                            currShareurl = mRelativeList.get(currNum).getShare_url();
                            isCollect_pic = mRelativeList.get(currNum).getIs_collect();
                        }
                        break;
                    case 4:   //颜色
                        if (mColorList != null && mColorList.size() > 0) {
                            size = mColorList.size();
                            currPicid = mColorList.get(currNum).getId();
                            fav_type = mColorList.get(currNum).getFav_type();
                            currShareurl = mColorList.get(currNum).getShare_url();
                            isCollect_pic = mColorList.get(currNum).getIs_collect();
                        }
                        break;
                    case 5:  //经典
                        if (mSingleList != null && mSingleList.size() > 0) {
                            size = mSingleList.size();
                            currPicid = mSingleList.get(currNum).getId();
                            fav_type = mSingleList.get(currNum).getFav_type();
                            currShareurl = mSingleList.get(currNum).getShare_url();
                            isCollect_pic = mSingleList.get(currNum).getIs_collect();
                        }
                        break;
                    case 6://附赠图片
                        if (mAttachLsit != null && mAttachLsit.size() > 0) {
                            size = mAttachLsit.size();
                            currPicid = mAttachLsit.get(currNum).getId();
                            fav_type = mAttachLsit.get(currNum).getFav_type();
                            currShareurl = mAttachLsit.get(currNum).getShare_url();
                            isCollect_pic = mAttachLsit.get(currNum).getIs_collect();
                        }
                        break;
                    case 7:  //美鞋相关主题内页数据
                        if (mShoeRelativeLsit != null && mShoeRelativeLsit.size() > 0) {
                            size = mShoeRelativeLsit.size();
                            currPicid = "" + mShoeRelativeLsit.get(currNum).getPicture_id();
                            currShareurl = mShoeRelativeLsit.get(currNum).getShare_url();
                            isCollect_pic = mShoeRelativeLsit.get(currNum).getIs_collect();
                        }
                        break;
                    case 8: //美鞋款式
                        if (mShoesLsit != null && mShoesLsit.size() > 0) {
                            size = mShoesLsit.size();
                            currPicid = "" + mShoesLsit.get(currNum).getPicture_id();
                            currShareurl = mShoesLsit.get(currNum).getThumb_pic();
                            isCollect_pic = mShoesLsit.get(currNum).getIs_collect();
                        }
                        break;
                }
                // Flags other than 0 and 1 leave the label as it was.
                if (isCollect_pic == 1) {
                    pop_collect.setText(CANCELCOLLECT);
                    pop_collect.setSelected(true);
                } else if (isCollect_pic == 0) {
                    pop_collect.setText(TOCOLLECT);
                    pop_collect.setSelected(false);
                }

                // With currPage 1, 20 loaded items and totalNum 45, selecting position 19 sets
                // currPage to 2 and requests page 2. Once size reaches totalNum, currPage still
                // rises but no request is sent.
                if (position == size - 1) {  //在最后一张图片的位置则立即更新数据
                    currPage++;
                    if (size < totalNum) {
                        loadData();
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The right icon's container is the view whose id onClick matches as
        // title_bar_right_click.
        mRightImagelay.setOnClickListener(this);
    }


    /**
     * Wraps the inflated menu in a PopupWindow sized to its content. Being focusable and
     * outside-touchable with a background drawable lets a touch outside the popup close it.
     */
    private void initPopupWindow() {

        initPopupWindowView();
        popupWindow = new PopupWindow(mPopupWindowView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setAnimationStyle(R.style.dialog_animation_style);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Applies the settings set above to the popup.
        popupWindow.update();
        // Dismissing the popup triggers no further work.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
            }
        });
    }

    /**
     * The view with id pop_smallpic is the collect toggle, pop_coll saves and pop_share shares.
     * All three route their clicks to onClick.
     */
    private void initPopupWindowView() {
        mPopupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_pic_layout, null);


        pop_collect = (TextView) mPopupWindowView.findViewById(R.id.pop_smallpic);
        pop_collect.setOnClickListener(this);

        // Attached pictures offer no collect action, only save and share.
        if (type == 6) {
            pop_collect.setVisibility(View.GONE);
        }

        TextView pop_save = (TextView) mPopupWindowView.findViewById(R.id.pop_coll);
        pop_save.setOnClickListener(this);

        TextView pop_share = (TextView) mPopupWindowView.findViewById(R.id.pop_share);
        pop_share.setOnClickListener(this);

        // Sets the label only for the starting item. Later pages relabel the button in
        // onPageSelected.
        if (initCollectState == 1) {
            pop_collect.setText(CANCELCOLLECT);
            pop_collect.setSelected(true);
        } else {
            pop_collect.setText(TOCOLLECT);
            pop_collect.setSelected(false);
        }
    }


    /**
     * Handles the title bar icon and the three popup entries. Each entry acts on the fields copied
     * for the current page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_right_click://弹出选择菜单
                // Each click on the icon toggles the popup, which drops down under the icon.
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(mRightImagelay);
                }
                break;

            case R.id.pop_smallpic://收藏、取消收藏
                LogUtils.e("收藏" + PLATFORM);
                // The current label text decides the action: the TOCOLLECT label adds a collection
                // and the CANCELCOLLECT label removes it. The label is updated only when the
                // server answers.
                if (PLATFORM == 1) {
                    if (pop_collect.getText().equals(TOCOLLECT)) {
                        collectPicCurr(currPicid, fav_type, true, pop_collect);
                    } else if (pop_collect.getText().equals(CANCELCOLLECT)) {
                        collectPicCurr(currPicid, fav_type, false, pop_collect);
                    }
                } else if (PLATFORM == 2) {
                    if (pop_collect.getText().equals(TOCOLLECT)) {
                        // Shoe pictures go through the inherited ShoeCollectPic with the channel,
                        // column, current id and a fixed 2, plus the label view and the
                        // add-or-remove flag.
                        ShoeCollectPic(ChannelId, ColumnId, currPicid, 2, pop_collect, true);
                    } else if (pop_collect.getText().equals(CANCELCOLLECT)) {
                        ShoeCollectPic(ChannelId, ColumnId, currPicid, 2, pop_collect, false);
                    }
                }

                // The popup closes as soon as the request is sent. The result arrives later in the
                // request callback.
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.pop_coll://保存
                getSaveImageUrl();
                break;
            case R.id.pop_share://分享
                if (!currShareurl.startsWith("http")) {
                    currShareurl = "http://" + currShareurl;
                }
                ShareManager manager = new ShareManager(this, 2);
                // The image handed to the share comes from the adapter's saveImageMap, keyed by
                // the pager's current position.
                manager.initShare(currShareurl, "", mAdapter.saveImageMap.get(mViewPager.getCurrentItem()));

                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
        }
    }

    /**
     * Requests the next page for the current type and merges it into the source list and dataList.
     * Types 1 and 2 have no branch below, so url stays empty for them. onPageSelected never calls
     * this method for those types.
     */
    private void loadData() {
        LogUtils.e("------重新拉取数据------");
        String url = "";
        Params params = Params.createParams();
        // Every request carries the signed-in user's token, channel and column. Subcolumn is added
        // only when present.
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", ChannelId);
        params.add("column", ColumnId);
        if (!TextUtils.isEmpty(SubColumnID)) {
            params.add("subcolumn", SubColumnID);
        }
        // Types 3 and 6 both call the detail endpoint with the theme id. "all" or "attach" tells
        // the two requests apart.
        if (type == 3) {
            params.add("tid", ThemeId);
            params.add("all", "1");
            url = URLs.getDetailData();
        } else if (type == 4) {
            params.add("color", ColorValue);
            params.add("pantonecode", pantonecode);
            url = URLs.getWCTitleListDataUrl();
        } else if (type == 5) {
            url = URLs.getWCTitleListDataUrl();
        } else if (type == 6) {
            params.add("tid", ThemeId);
            params.add("attach", "book");
            url = URLs.getDetailData();
        } else if (type == 7) {
            // The shoe types send the subcolumn as "Columnfilter" and the theme as "subject_id",
            // not as "tid".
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

        // Adds the extra key and id pairs from the Intent only when both lists are non-empty.
        if (keyNameList != null && keyNameList.size() > 0 && idList != null && idList.size() > 0) {
            for (int i = 0; i < keyNameList.size(); i++) {
                params.add(keyNameList.get(i), idList.get(i));
            }
        }

        // The same customer id is sent under a different name depending on PLATFORM. Any other
        // value sends no user id.
        if (PLATFORM == 2) {
            params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        } else if (PLATFORM == 1) {
            params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        }

        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        // currPage was already incremented by onPageSelected, so this is the page after the last
        // one loaded.
        params.add("p", currPage + "");
        HttpManager.getInstance().PostRequest(this, url, params, new OkResponseInterface() {
            @Override
            public void onSuccess(HttpBean bean, int id) {
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        // Each case checks for status "200" (type 8 compares the number 200) and
                        // clears dataList. When results came back, it appends them to the source
                        // list and rebuilds dataList from the whole source list, so indexes stay
                        // aligned. 20 old items plus 20 new give 40 beans.
                        switch (type) {
                            case 3: //相关主题
                                RelativeThemeBean relbean = mGson.fromJson(response, RelativeThemeBean.class);
                                if (relbean.getStatus().equals("200")) {
                                    dataList.clear();
                                    if (relbean.getResult() != null && relbean.getResult().size() > 0) {
                                        mRelativeList.addAll(relbean.getResult());
                                        for (int i = 0; i < mRelativeList.size(); i++) {
                                            DetailNewBean detailNewBean = new DetailNewBean();
                                            RelativeThemeBean.ResultBean resultBean = mRelativeList.get(i);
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
                                }
                                break;
                            case 4: //色彩推荐
                                ColorlistPicBean colorpicbean = mGson.fromJson(response, ColorlistPicBean.class);
                                if (colorpicbean.getStatus().equals("200")) {
                                    dataList.clear();
                                    if (colorpicbean.getResult() != null && colorpicbean.getResult().size() > 0) {
                                        mColorList.addAll(colorpicbean.getResult());
                                        for (int i = 0; i < mColorList.size(); i++) {
                                            DetailNewBean detailNewBean = new DetailNewBean();
                                            ColorlistPicBean.ResultBean resultBean = mColorList.get(i);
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
                                }
                                break;
                            case 5: //单品
                                WClothesTypeOne wClothesTypeOne = mGson.fromJson(response, WClothesTypeOne.class);
                                if (wClothesTypeOne.getStatus().equals("200")) {
                                    dataList.clear();
                                    if (wClothesTypeOne.getResult() != null && wClothesTypeOne.getResult().size() > 0) {
                                        mSingleList.addAll(wClothesTypeOne.getResult());
                                        for (int i = 0; i < mSingleList.size(); i++) {
                                            DetailNewBean detailNewBean = new DetailNewBean();
                                            WClothesTypeOne.ResultBean resultBean = mSingleList.get(i);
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
                                }
                                break;
                            case 6://附赠图片
                                AttachListBean attachlist = mGson.fromJson(response, AttachListBean.class);
                                if (attachlist.getStatus().equals("200")) {
                                    dataList.clear();
                                    if (attachlist.getResult() != null && attachlist.getResult().size() > 0) {
                                        mAttachLsit.addAll(attachlist.getResult());
                                        for (int i = 0; i < mAttachLsit.size(); i++) {
                                            DetailNewBean detailNewBean = new DetailNewBean();
                                            AttachListBean.ResultBean resultBean = mAttachLsit.get(i);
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
                                }
                                break;
                            case 7://美鞋相关主题图片
                                ShoeRelativeBean shoeRelativeBean = mGson.fromJson(response, ShoeRelativeBean.class);
                                if (shoeRelativeBean.getStatus().equals("200")) {
                                    // The shoe theme response nests its pictures under
                                    // getResult().getPictures_info(), not a top-level result list.
                                    dataList.clear();
                                    if (shoeRelativeBean.getResult().getPictures_info() != null && shoeRelativeBean.getResult().getPictures_info().size() > 0) {
                                        mShoeRelativeLsit.addAll(shoeRelativeBean.getResult().getPictures_info());
                                        for (int i = 0; i < mShoeRelativeLsit.size(); i++) {
                                            DetailNewBean detailNewBean = new DetailNewBean();
                                            ShoeRelativeBean.ResultBean.PicturesInfoBean resultBean = mShoeRelativeLsit.get(i);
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
                                }
                                break;
                            case 8://美鞋款式
                                ShoesStyleListBean shoesStyleListBean = mGson.fromJson(response, ShoesStyleListBean.class);
                                // This response carries its status as a number, so it is compared
                                // with 200 and not the string "200".
                                if (shoesStyleListBean.getStatus() == 200) {
                                    dataList.clear();
                                    if (shoesStyleListBean.getResult().getList() != null && shoesStyleListBean.getResult().getList().size() > 0) {
                                        mShoesLsit.addAll(shoesStyleListBean.getResult().getList());
                                        for (int i = 0; i < mShoesLsit.size(); i++) {
                                            DetailNewBean detailNewBean = new DetailNewBean();
                                            ShoesStyleListBean.ResultBean.ListBean resultBean = mShoesLsit.get(i);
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
                                }
                                break;
                        }
                        // Runs for any non-empty response, whether or not a case matched or
                        // succeeded, so the pager redraws from whatever dataList now holds.
                        mAdapter.notifyDataSetChanged();
                    }
                }

            }

            @Override
            public void onError(Exception e) {
                // Undoes the increment from onPageSelected, so the next attempt asks for the same
                // page again.
                currPage--;
            }
        }, true, 0);
    }

    /**
     * Last Uri chosen for saving. It is set only in getSaveImageUrl.
     */
    private Uri currUri;

    /**
     * Takes the image address that the adapter recorded for the pager's current position and hands
     * it to saveImg.
     */
    private void getSaveImageUrl() {
        if (mViewPager != null) {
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
     * 保存图片
     */
    private void saveImg(Uri url) {
        // Looks the image up in the Fresco main disk cache by its encoded cache key. On a cache
        // hit it decodes the cached file and saves it; otherwise AsynDownLoagPic fetches the
        // address.
        ImageRequest imageRequest = ImageRequest.fromUri(url);
        // The key is built from the request alone, with no caller context, matching how the
        // pipeline keys encoded images.
        CacheKey cacheKey = DefaultCacheKeyFactory.getInstance().getEncodedCacheKey(imageRequest, null);
        BinaryResource resource = ImagePipelineFactory.getInstance().getMainDiskStorageCache().getResource(cacheKey);
        if (resource == null) {
            new AsynDownLoagPic(this).execute(url.toString());

        } else {
            // Reads the backing file, which requires the cache to have returned a file-based
            // resource.
            File file = ((FileBinaryResource) resource).getFile();
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            Bitmap bitmap = BitmapFactory.decodeStream(fis);
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            // A cached file that cannot be opened or decoded gives no bitmap to save.
            if (bitmap != null) {
                saveImageToGallery(this, bitmap);
            } else {
                toast("保存失败");
            }
        }
    }

    /**
     * Writes the bitmap as a quality 100 JPEG into a fixed folder, registers it with the media
     * store and asks the scanner to index it. The popup is dismissed whatever the outcome.
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File("/mnt/sdcard/Diction", "");
        // mkdir creates only the last folder level. If the parent is missing, the folder is not
        // created and opening the output file fails.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // A millisecond timestamp name such as 1234567890123.jpg keeps saves within one run from
        // reusing a name.
        String fileName = System.currentTimeMillis() + ".jpg";
        File file = new File(appDir, fileName);
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(file);
            // Quality 100 is the highest JPEG setting. flush pushes the bytes out before the
            // success toast.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            toast("保存成功");

        } catch (FileNotFoundException e) {
            toast("保存失败");
            e.printStackTrace();
        } catch (IOException e) {
            toast("保存失败");
            e.printStackTrace();
        } finally {
            // The popup closes and the file is closed whether or not the write succeeded.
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
            // insertImage registers the written file with the gallery under fileName. A missing
            // file only prints a stack trace.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(file)));
    }


    /**
     * Posts the picture id, fav type and user id to the add or remove endpoint, chosen by
     * isCollect. On status "200" it updates the label and, through mHandler, the stored flag of
     * the current item. On any other status it sends the opposite flag, which puts back the state
     * held before the request.
     */
    protected void collectPicCurr(final String currPicid, int fav_type, final boolean isCollect, final TextView pop_collection) {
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
                if (bean != null) {
                    String response = bean.response;
                    if (!TextUtils.isEmpty(response)) {
                        CollectionBean collectionBean = mGson.fromJson(response, CollectionBean.class);
                        if (collectionBean.getStatus().equals("200")) {
                            LogUtils.e("收藏成功");
                            // Screens opened from the collection list are told through event 16,
                            // so they can react to the change.
                            boolean mCollection = getIntent().getBooleanExtra("is_come_from_collection", false);
                            if (mCollection) {
                                EventTools.getInstance().sendEventMessage(16);
                                com.talravel.app.android.utils.LogUtils.e("clothes picture send message = 16");
                            }
                            toast(collectionBean.getDesc());
                            if (isCollect) {
                                // The flag is written through the handler, so setCollectState runs
                                // on the handler's looper after this callback returns.
                                mHandler.sendEmptyMessage(1);
                                pop_collection.setText(CANCELCOLLECT);
                                pop_collection.setSelected(true);
                            } else {
                                mHandler.sendEmptyMessage(0);
                                pop_collection.setText(TOCOLLECT);
                                pop_collection.setSelected(false);
                            }

                        } else {
                            // A rejected add stores 0 and a rejected removal stores 1, which keeps
                            // the item's flag as it was. The label is not changed.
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

            // A failed request changes neither the label nor the stored flag.
            @Override
            public void onError(Exception e) {
            }
        }, false, 1);
    }


    /**
     * Writes the collect flag into the active source list at the pager's current position, so
     * onPageSelected shows the right label when the user swipes back. Any result other than 1 is
     * stored as 0.
     */
    private void setCollectState(int result) {

        switch (type) {
            case 1:  //专题
                if (mSubsubjectPiclist != null && mSubsubjectPiclist.size() > 0) {
                    if (result == 1) {
                        mSubsubjectPiclist.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mSubsubjectPiclist.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;
            case 2:  //更多
                if (mBooksSubjectlist != null && mBooksSubjectlist.size() > 0) {
                    if (result == 1) {
                        mBooksSubjectlist.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mBooksSubjectlist.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }

                }
                break;
            case 3:   //相关主题
                if (mRelativeList != null && mRelativeList.size() > 0) {
                    if (result == 1) {
                        mRelativeList.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mRelativeList.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;
            case 4:   //颜色
                if (mColorList != null && mColorList.size() > 0) {
                    if (result == 1) {
                        mColorList.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mColorList.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;
            case 5:  //经典
                if (mSingleList != null && mSingleList.size() > 0) {
                    if (result == 1) {
                        mSingleList.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mSingleList.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;
            case 6://附赠图片
                if (mAttachLsit != null && mAttachLsit.size() > 0) {
                    if (result == 1) {
                        mAttachLsit.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mAttachLsit.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;
            case 7://美鞋相关主题界面
                if (mShoeRelativeLsit != null && mShoeRelativeLsit.size() > 0) {
                    if (result == 1) {
                        mShoeRelativeLsit.get(mViewPager.getCurrentItem()).setIs_collect(1);
                    } else {
                        mShoeRelativeLsit.get(mViewPager.getCurrentItem()).setIs_collect(0);
                    }
                }
                break;
            case 8://美鞋款式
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



    /**
     * Only the inherited teardown runs. Messages already queued on mHandler are not removed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Turns collect messages into setCollectState calls: what 0 stores 0 and what 1 stores 1.
     * Other codes only reach the base handler.
     */
    private class MyHandler extends Handler {

        /**
         * Holds the activity weakly, so a queued message does not keep it alive by itself.
         */
        private final WeakReference<PicScanActivityNew> mActivity;

        public MyHandler(PicScanActivityNew activity) {
            mActivity = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // A cleared reference means the activity is gone, and the message is passed straight
            // to the base handler.
            PicScanActivityNew activity = mActivity.get();
            if (activity != null) {
                switch (msg.what) {
                    case 0:
                        setCollectState(0);
                        break;
                    case 1:
                        setCollectState(1);
                        break;
                }
                super.handleMessage(msg);
            } else {
                super.handleMessage(msg);
            }
        }
    }


}
