/*
 * Hosts one of four content pages in a single activity and swaps fragments inside the
 * style_container frame as the user picks a page or a style; the integer page type in
 * isClothesFashion (1 clothes, 2 shoes and bags, 3 fashion circle, 4 education) selects the page.
 * Each page's channel list is read from a local cache when present, otherwise fetched by a POST
 * whose integer tag (200, 300, 400 or 500) routes the reply in onReqSuccess to the matching parse
 * method. Parsing builds that page's fragments, clears its first-load flag and calls
 * updateFragment, which hides every fragment, shows the selected one and sets the title. Page
 * switches go through onStyleChangedListener, which drops the other pages' fragments and marks
 * them to reload. The last style chosen on the clothes or shoes page is kept in shared preferences
 * and restored on a later launch.
 */
package com.talravel.app.android.ui.clothes;

import android.widget.TextView;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.ClothesResultBean;
import com.talravel.app.android.beans.FashionCircleColumnListBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.ClothesStyleChooseIntenerface;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.SlidingMenuInface;
import com.talravel.app.android.ui.clothes.bean.ShoesBagBean;
import com.talravel.app.android.ui.clothes.fragment.channel.clothes.BabyStyleFragment;
import com.talravel.app.android.ui.clothes.fragment.channel.clothes.KidStyleFragmentNew;
import com.talravel.app.android.ui.clothes.fragment.channel.clothes.ManStyleFragment;
import com.talravel.app.android.ui.clothes.fragment.channel.clothes.WonmanStyleFragment;
import com.talravel.app.android.ui.education.fragment.FreeEducationChannelFragment;
import com.talravel.app.android.ui.fashion_circle.Fragment.FashionCircleChannelFragment;
import com.talravel.app.android.ui.shoesbag.channel.CaseFragment;
import com.talravel.app.android.ui.shoesbag.channel.MenShoeFragment;
import com.talravel.app.android.ui.shoesbag.channel.SportsFragment;
import com.talravel.app.android.ui.shoesbag.channel.WenmenShoesFragment;
import com.talravel.app.android.utils.DataCleanUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.SystemUtils;
import com.talravel.app.android.utils.UtilsDp2px;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.talravel.app.android.view.FashionClothesSlidingMenuView;
import com.talravel.app.android.view.StyleChoosePopLayout;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class ClothesHomePageActivity extends BaseActivity implements
        SlidingMenuInface, View.OnClickListener,ClothesStyleChooseIntenerface,HttpCallBackListener {

    /**
     * Title bar text; tapping it opens the style popup on pages 1 and 2, while pages 3 and 4 make
     * it unclickable.
     */
    protected TextView mTitle;
    /**
     * Right-side sliding menu built in initMenu; the iniFragment and iniShoesFragment methods
     * register server channel ids on it per page and style tag.
     */
    private SlidingMenu menu;
    private ImageView chooseStyle;
    private FrameLayout mStyleContainer;
    /**
     * Created on the first title tap and reused afterwards; it receives this activity as its
     * style-change listener.
     */
    private StyleChoosePopLayout mStylePopLayout;
    /**
     * Built once and reused; every dismissal writes mCurrentTitle back into the title.
     */
    private PopupWindow popup;
    private FashionClothesSlidingMenuView mSlidingMenu;
    /**
     * The fragment fields stay null until their page's data has been parsed, and the reset methods
     * null them again when another page is chosen.
     */
    private ManStyleFragment manStyleFragment;
    private WonmanStyleFragment wonmanStyleFragment;
    private KidStyleFragmentNew kidStyleFragment;
    private BabyStyleFragment babyStyleFragment;
    private WenmenShoesFragment wenmenShoesfragment;
    private SportsFragment sportFragment;
    private CaseFragment caseFragment;
    private MenShoeFragment menshoeFragment;
    private FashionCircleChannelFragment mFashionCircleFragment;
    private FreeEducationChannelFragment mEducationFashionFragment;
    private Button reloadData;
    private RelativeLayout netError;
    private Gson gson;
    /**
     * Style tag within the clothes or shoes page, one of 1, 3, 12 or 77 as handled by
     * updateFragment; 12 is also the default when the intent carries no channel extra.
     */
    private int mCurrentStyle = 12;
    /**
     * Page type 1 to 4; -1 only until initView reads the intent.
     */
    private int isClothesFashion = -1;
    /**
     * True means the clothes fragments have not been built, so selecting that page fetches data
     * instead of just showing existing fragments.
     */
    private boolean isClothesFirstLoad = true;
    private boolean isShoesFirstLoad = true;
    /**
     * Channel code tied to the page: 5 clothes, 6 shoes, 8 fashion circle, 38 education.
     */
    private int mCurrentChannel = 5;
    /**
     * Lets a stored style override mCurrentStyle only on the first parse that finds one, so later
     * reloads keep the style the user is on.
     */
    private boolean needMemory = true;
    /**
     * Title saved by updateFragment so the popup's dismiss listener can restore it.
     */
    private String mCurrentTitle;
    private boolean isFashionFirstLoad = true;
    private boolean isEducationFirstLoad = true;
    @Override
    protected int createLayout() {
        return R.layout.activity_clothes;
    }

    /**
     * Order matters here: the menu must exist before any parse calls addChannelId, mTitle must be
     * found before setTitle, and gson must exist before a load because a cache hit parses
     * synchronously inside the get method.
     */
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        initMenu();
        Intent intent = getIntent();
        // A missing extra defaults to page 1 and, on the next line, to style 12.
        int pageType = intent.getIntExtra("current_page", 1);
        int chanelsType = intent.getIntExtra("channel", 12);
        mCurrentStyle = chanelsType;
        gson = new Gson();
        isClothesFashion = pageType;
        setTitle(mCurrentStyle,pageType);
        setRightImageResuroceListener(R.mipmap.menu);
        // Pages 3 and 4 have no style popup, so the title's drawable is hidden and taps are
        // disabled.
        if (isClothesFashion==3||isClothesFashion==4){
            setTitleImageVisility();
            mTitle.setClickable(false);
            mTitle.setFocusable(false);
        }else {
            setTitleDrawableImage(R.mipmap.shape_2_1_0, 5);
            mTitle.setClickable(true);
            mTitle.setFocusable(true);
        }
        setSwipeBackEnable(false);
        reloadData = (Button) findViewById(R.id.reload_data);
        reloadData.setOnClickListener(this);
        mStyleContainer = (FrameLayout) findViewById(R.id.style_container);
        chooseStyle = (ImageView) findViewById(R.id.choose_style);
        netError = (RelativeLayout) findViewById(R.id.errorView);
        // The picture cache expiry is checked before any page content loads.
        checkCacheTime();
        // Any page type other than 1, 2 or 4 falls into the last branch and loads the fashion
        // circle with channel 8.
        if (isClothesFashion == 1) {
            mCurrentChannel = 5;
            getClothesDataFromServer(false);
        } else if (isClothesFashion == 2) {
            mCurrentChannel = 6;
            getShoesDataFromServer(false);
        }else if (isClothesFashion==4) {
            mCurrentChannel = 38;
            getEducationFromServer();
        }else {
            mCurrentChannel = 8;
            getFashionCircleFromServer();
        }
        EventTools.getInstance().register(this);
        // Set true while this activity lives; onDestroy writes false.
        SharedPrefsUtils.setBoolean("HOME_PAGE_IS_OPEN", true);
        initListener();
    }

    /**
     * Picks the opening title from style tag and page type; an unknown tag leaves the title
     * unchanged, and pages 3 and 4 overwrite whatever the switch set because their checks run
     * afterwards. Example: channel 77 with page 2 gives "运动".
     */
    private void setTitle(int channel,int page) {
        switch (channel) {
            case 1:
                if (page==1){
                    mTitle.setText("男装");
                }else if (page==2){
                    mTitle.setText("男鞋");
                }
                break;
            case 3:
                if (page==1){
                    mTitle.setText("童装");
                }else if (page==2){
                    mTitle.setText("箱包");
                }
                break;
            case 12:
                if (page==1){
                    mTitle.setText("女装");
                }else if (page==2){
                    mTitle.setText("女鞋");
                }
                break;
            case 77:
                if (page==1){
                    mTitle.setText("BB装");
                }else if (page==2){
                    mTitle.setText("运动");
                }
                break;
        }
        if (isClothesFashion==3){
            mTitle.setText("时尚圈");
        }
        if (isClothesFashion==4){
            mTitle.setText("蝶讯·教育");
        }
    }

    /**
     * EventBus handler. Type 21 finishes the activity unless the education page is shown; the
     * other recognised types switch page through onStyleChangedListener with channel 38, 5, 6 or
     * 8, but only while both menu objects exist, that is after initMenu and before onDestroy nulls
     * them.
     */
    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        if (event.getMessageType() == 21) {
            if (isClothesFashion!=4){
                finish();
            }

        }else if (event.getMessageType() == 1256487) {
            LogUtils.e("event--->:积分跳转到教育");
            if (menu != null && mSlidingMenu != null) {
                // The education switch passes 38 as both column and channel, whereas the other
                // switches keep the current style tag.
                onStyleChangedListener(38,38);
            }
        }else if (event.getMessageType() == 125648447) {
            LogUtils.e("event--->:积分跳转到服装");
            if (menu != null && mSlidingMenu != null) {
                onStyleChangedListener(mCurrentStyle,5);
            }
        }else if (event.getMessageType() == 125641187) {
            LogUtils.e("event--->:积分跳转到鞋包");
            if (menu != null && mSlidingMenu != null) {
                onStyleChangedListener(mCurrentStyle,6);
            }
        }else if (event.getMessageType() == 352642552) {
            LogUtils.e("event--->:积分跳转到鞋包");
            if (menu != null && mSlidingMenu != null) {
                onStyleChangedListener(mCurrentStyle,8);
            }
        }
    }

    /**
     * A cached JSON string is parsed at once; otherwise a POST with the app version name is sent
     * with tag 200, and onReqSuccess stores the reply under the same cache key before parsing it.
     */
    private void getClothesDataFromServer(boolean isRetry) {
        String response = UtilsSaveCache.getInstance().getLocalData(
                "FASHION_COLTHES_CACHE");
        if (!TextUtils.isEmpty(response)) {
            parseDataAndInitView(response);
        } else {
            String targetUrl = URLs.getWonmanStyleUrl();
            Params params = Params.createParams();
            params.add("version", SystemUtils.getVersionName(this));
            HttpManager.getInstance().doPostParams(this, targetUrl, params, ClothesResultBean.class, 200, "-1", this);
        }
    }

    /**
     * Same cache-or-network pattern as the clothes page, but the version comes from the stored
     * user info and the reply is tagged 300.
     */
    private void getShoesDataFromServer(boolean isRetry) {
        String response = UtilsSaveCache.getInstance().getLocalData(
                "FASHION_SHOES_CACHE");
        if (TextUtils.isEmpty(response)) {
            String shoesBagUrl = URLs.getShoesBagHost();
            Params params = Params.createParams();
            params.add("version", AppManager.getInstance().getUserInfo().getAppVersion() + "");
            HttpManager.getInstance().doPostParams(this, shoesBagUrl, params, ShoesBagBean.class, 300, "-1", this);
        } else {
            parseShoesResponseAndInitview(response);
        }
    }

    /**
     * Posts with an empty parameter set and tag 400 when no cached copy exists.
     */
    private void getFashionCircleFromServer(){
        String response = UtilsSaveCache.getInstance().getLocalData(
                "FASHION_CIRCLE_CACHE");
        if (TextUtils.isEmpty(response)) {
            String fashion_url = URLs.getFashionCirlce();
            HttpManager.getInstance().doPostParams(this, fashion_url, Params.createParams(), FashionCircleColumnListBean.class, 400, "-1", this);
        }else {
            parseFashionCircleAndInitView(response);
        }
    }

    /**
     * Uses the same bean type as the fashion circle; only the tag 500 and the cache key keep the
     * two replies apart.
     */
    private void getEducationFromServer(){
        String response = UtilsSaveCache.getInstance().getLocalData(
                "FASHION_EDU_CACHE");
        if (TextUtils.isEmpty(response)) {
            String eduUrl = URLs.getEducationCourseColumnList();
            Params params = Params.createParams();
            params.add("is_home","0");
            HttpManager.getInstance().doPostParams(this, eduUrl, params, FashionCircleColumnListBean.class, 500, "-1", this);
        }else {
            parseEducationDataAndInitView(response);
        }
    }

    /**
     * An empty or missing result list builds nothing and leaves the screen as it was.
     */
    private void parseEducationDataAndInitView(String response) {
        FashionCircleColumnListBean eActBean = gson.fromJson(response, FashionCircleColumnListBean.class);
        if (eActBean!=null&&eActBean.getResult()!=null&&eActBean.getResult().size()>0){
            initEducationFragment(eActBean);
            updateFragment(mCurrentStyle);
        }
    }

    private void parseFashionCircleAndInitView(String response) {
        FashionCircleColumnListBean fActBean = gson.fromJson(response, FashionCircleColumnListBean.class);
        if (fActBean!=null&&fActBean.getResult()!=null&&fActBean.getResult().size()>0){
            initFashionFragment(fActBean);
            updateFragment(mCurrentStyle);
        }
    }

    /**
     * Expects at least three entries, the third holding at least two children: entry 0 becomes
     * style 12, entry 1 style 1, and children 0 and 1 of entry 2 become styles 3 and 77. Each
     * fragment gets its id and bean as arguments, and the id is also registered on the menu and
     * stored in preferences.
     */
    private void iniFragment(List<ClothesResultBean.ResultBean> reault) {
        wonmanStyleFragment = new WonmanStyleFragment();
        Bundle woman = new Bundle();
        woman.putInt("12", reault.get(0).id);
        ClothesResultBean.ResultBean bean = reault.get(0);
        woman.putSerializable("23", bean);
        wonmanStyleFragment.setArguments(woman);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 12, reault.get(0).id);
        }
        SharedPrefsUtils.setString("WOWEN_CHANNEL_ID", reault.get(0).id + "");
        manStyleFragment = new ManStyleFragment();
        Bundle man = new Bundle();
        man.putInt("1", reault.get(1).id);
        man.putSerializable("11", reault.get(1));
        manStyleFragment.setArguments(man);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 1, reault.get(1).id);
        }
        SharedPrefsUtils.setString("WEN_CHANNEL_ID", reault.get(1).id + "");
        kidStyleFragment = new KidStyleFragmentNew();
        Bundle kids = new Bundle();
        // Child entries have a different bean type, so parseSamePattern converts them into the
        // ResultBean shape passed to the fragments.
        ClothesResultBean.ResultBean.ChildBean childKids = reault.get(2).child.get(0);
        ClothesResultBean.ResultBean kidsBean = parseSamePattern(childKids);
        kids.putInt("3", reault.get(2).child.get(0).id);
        kids.putSerializable("33", kidsBean);
        kidStyleFragment.setArguments(kids);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 3, reault.get(2).child.get(0).id);
        }
        SharedPrefsUtils.setString("KID_CHANNEL_ID", reault.get(2).child.get(0).id + "");
        babyStyleFragment = new BabyStyleFragment();
        Bundle babys = new Bundle();
        babys.putInt("77", reault.get(2).child.get(1).id);
        ClothesResultBean.ResultBean.ChildBean childBabys = reault.get(2).child.get(1);
        ClothesResultBean.ResultBean babyBean = parseSamePattern(childBabys);
        babys.putSerializable("777", babyBean);
        babyStyleFragment.setArguments(babys);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 77, reault.get(2).child.get(1).id);
        }
        SharedPrefsUtils.setString("BABY_CHANNEL_ID", reault.get(2).child.get(1).id + "");
        // From here on, returning to the clothes page shows these fragments instead of fetching
        // again.
        isClothesFirstLoad = false;
    }

    /**
     * Relies on initView having found mTitle; the right icon layout comes from the base activity.
     */
    protected void initListener() {
        mRightImagelay.setOnClickListener(this);
        mTitle.setOnClickListener(this);
    }

    /**
     * The sliding menu callback takes no action in this activity.
     */
    @Override
    public void slidingMenuListener(int tag) {
    }

    /**
     * The title opens the style popup only on pages 1 and 2; the right icon refreshes the menu's
     * user info, page and highlighted style before opening or closing it; the reload button
     * refetches the current page, with any type other than 1, 2 or 3 treated as education.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_title:
                if (isClothesFashion!=3&&isClothesFashion!=4){
                    ShowPopupwindow();
                }
                break;
            case R.id.title_bar_right_click:
                mSlidingMenu.setPersonalInfo(AppManager.getInstance().getUserInfo().getNickName(), AppManager.getInstance().getUserInfo().getSignature(),
                        AppManager.getInstance().getUserInfo().getHead());
                mSlidingMenu.setChannle(isClothesFashion);
                mSlidingMenu.changTextColor(mCurrentStyle);
                menu.toggle();
                break;
            case R.id.reload_data:
                if (isClothesFashion == 1) {
                    getClothesDataFromServer(false);
                } else if (isClothesFashion == 2) {
                    getShoesDataFromServer(false);
                }else if (isClothesFashion==3) {
                    getFashionCircleFromServer();
                }else {
                    getEducationFromServer();
                }
                break;
        }
    }

    /**
     * The popup content is told whether it serves the clothes page (true) or the shoes page
     * (false) and which style to highlight; pages 3 and 4 never reach here because onClick filters
     * them.
     */
    private void ShowPopupwindow() {
        if (mStylePopLayout == null) {
            mStylePopLayout = new StyleChoosePopLayout(this, this);
        }
        if (isClothesFashion == 1) {
            mStylePopLayout.changedState(true);
            mStylePopLayout.changeTextViewColor(mCurrentStyle);
        } else if (isClothesFashion == 2) {
            mStylePopLayout.changedState(false);
            mStylePopLayout.changeTextViewColor(mCurrentStyle);
        }
        if (popup == null) {
            popup = new PopupWindow(mStylePopLayout, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A background drawable together with outside touch lets taps outside the popup dismiss
        // it.
        popup.setBackgroundDrawable(new BitmapDrawable());
        popup.setOutsideTouchable(true);
        popup.setAnimationStyle(R.style.dialog_animation_style);
        popup.setFocusable(true);
        popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                mTitle.setText(mCurrentTitle);
            }
        });
        mTitleBar.measure(0, 0);
        // Drops the popup from the top of the window, offset 60dp downward.
        popup.showAtLocation(mTitleBar, Gravity.TOP, 0, UtilsDp2px.dp2px(this, 60));
    }

    /**
     * Builds the right-hand sliding menu over the activity content and gives its view this
     * activity as listener; the view's enter-home callback simply finishes the activity.
     */
    protected void initMenu() {
        menu = new SlidingMenu(this);
        menu.setShadowWidthRes(R.dimen.shadow_width);
        menu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        menu.setFadeDegree(0.35f);
        menu.setOffsetFadeDegree(0.4f);
        menu.setMode(SlidingMenu.RIGHT);
        menu.attachToActivity(this, SlidingMenu.SLIDING_CONTENT);
        menu.setTouchModeAbove(2);
        menu.setOnClosedListener(new SlidingMenu.OnClosedListener() {
            @Override
            public void onClosed() {
                // Hides the soft keyboard each time the menu closes. The swallowed exception also
                // covers the case with no focused view.
                try {
                    ((InputMethodManager)ClothesHomePageActivity.this.getSystemService(INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(ClothesHomePageActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                }
            }
        });
        mSlidingMenu = new FashionClothesSlidingMenuView(this, menu, this);
        mSlidingMenu.setEnterHomePagerListener(new FashionClothesSlidingMenuView.EnterToHomePagerListener() {
            @Override
            public void setOnEnterToHomePager() {
                finish();
            }
        });
        menu.setMenu(mSlidingMenu);
    }

    /**
     * Makes the content visible, hides every shown fragment, then shows or adds the one for the
     * tag and sets the title. On pages 1 and 2 the tag picks among four fragments, and a tag
     * outside 1, 3, 12 and 77 shows none; pages 3 and 4 ignore the tag. Example: page 2 with tag 3
     * shows caseFragment, titles it "箱包" and stores 3 as the last shoes style.
     */
    private void updateFragment(int tag) {
        if (mStyleContainer != null) {
            mStyleContainer.setVisibility(View.VISIBLE);
        }
        if (netError != null) {
            netError.setVisibility(View.GONE);
        }
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction();
        hideAllFragment(transaction);
        if (isClothesFashion == 1 || isClothesFashion == 2) {
            switch (tag) {
                case 1:
                    if (isClothesFashion == 1) {
                        mTitle.setText("男装");
                        mCurrentTitle ="男装";
                        showFragment(transaction, manStyleFragment);
                    } else if (isClothesFashion == 2) {
                        mTitle.setText("男鞋");
                        mCurrentTitle = "男鞋";
                        showFragment(transaction, menshoeFragment);
                    }
                    break;
                case 3:
                    if (isClothesFashion == 1) {
                        mTitle.setText("童装");
                        mCurrentTitle = "童装";
                        showFragment(transaction, kidStyleFragment);
                    } else if (isClothesFashion == 2) {
                        mTitle.setText("箱包");
                        mCurrentTitle = "箱包";
                        showFragment(transaction, caseFragment);
                    }
                    break;
                case 12:
                    if (isClothesFashion == 1) {
                        mTitle.setText("女装");
                        mCurrentTitle = "女装";
                        showFragment(transaction, wonmanStyleFragment);
                    } else if (isClothesFashion == 2) {
                        mTitle.setText("女鞋");
                        mCurrentTitle = "女鞋";
                        showFragment(transaction, wenmenShoesfragment);
                    }
                    break;
                case 77:
                    if (isClothesFashion == 1) {
                        mTitle.setText("BB装");
                        mCurrentTitle="BB装";
                        showFragment(transaction, babyStyleFragment);
                    } else if (isClothesFashion == 2) {
                        mTitle.setText("运动");
                        mCurrentTitle = "运动";
                        showFragment(transaction, sportFragment);
                    }
                    break;
            }
            // The clothes and shoes pages get the title arrow and title taps back, which pages 3
            // and 4 remove.
            setTitleDrawableImage(R.mipmap.shape_2_1_0, 5);
            mTitle.setClickable(true);
            mTitle.setFocusable(true);
        }else if (isClothesFashion==3){
            showFragment(transaction,mFashionCircleFragment);
            mTitle.setText("时尚圈");
            mCurrentTitle="时尚圈";
            setTitleImageVisility();
            mTitle.setClickable(false);
            mTitle.setFocusable(false);
        }else if (isClothesFashion==4){
            showFragment(transaction, mEducationFashionFragment);
            mTitle.setText("蝶讯·教育");
            mCurrentTitle="蝶讯·教育";
            setTitleImageVisility();
            mTitle.setClickable(false);
            mTitle.setFocusable(false);
        }
        // The stored tag is read back by the parse methods on a later launch to reopen the same
        // style.
        if (isClothesFashion == 1) {
            SharedPrefsUtils.setInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx", tag);
        } else if (isClothesFashion == 2) {
            SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll", tag);
        }
        if (popup != null) {
            if (popup.isShowing()) {
                popup.dismiss();
            }
        }
        // Recorded even on pages 3 and 4, so a later switch to clothes or shoes through the event
        // handler passes this value on.
        mCurrentStyle = tag;
        if (mStylePopLayout!=null){
            mStylePopLayout.changeTextViewColor(mCurrentStyle);
        }
    }

    /**
     * Unregisters from EventBus, marks the home page closed and drops fragment and menu
     * references; the menu view is reset before its reference is cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTools.getInstance().unregister(this);
        if (mStyleContainer != null) {
            mStyleContainer.removeAllViews();
        }
        SharedPrefsUtils.setBoolean("HOME_PAGE_IS_OPEN", false);
        if (manStyleFragment != null) {
            manStyleFragment = null;
        }
        if (wonmanStyleFragment != null) {
            wonmanStyleFragment = null;
        }
        if (babyStyleFragment != null) {
            babyStyleFragment = null;
        }
        if (kidStyleFragment != null) {
            kidStyleFragment = null;
        }
        if (wenmenShoesfragment != null) {
            wenmenShoesfragment = null;
        }
        if (sportFragment != null) {
            sportFragment = null;
        }
        if (caseFragment != null) {
            caseFragment = null;
        }
        if (menshoeFragment != null) {
            menshoeFragment = null;
        }
        if (mSlidingMenu != null) {
            mSlidingMenu.reset();
            mSlidingMenu = null;
        }
        if (mFashionCircleFragment!=null){
            mFashionCircleFragment=null;
        }
        if (menu != null) {
            menu = null;
        }
    }

    // Clears the picture cache once the stored expiry time (one day ahead) has passed
    private void checkCacheTime() {
        // The first run only stores an expiry of now plus 86,400,000 ms, which is 24 hours, and
        // clears nothing.
        if (TextUtils.isEmpty(SharedPrefsUtils.getString("clean_cache_of_picture"))) {
            SharedPrefsUtils.setString("clean_cache_of_picture", System.currentTimeMillis() + 86400000L + "");
            com.talravel.app.android.utils.LogUtils.e("img_cache初始化-------------------------------------------------------");
        } else {
            try {
                // The stored text is parsed as a number; if parsing fails the exception is
                // swallowed and the stored value is left as it was.
                Double cacheTime = Double.valueOf(SharedPrefsUtils.getString("clean_cache_of_picture"));
                if (cacheTime < System.currentTimeMillis()) {
                    DataCleanUtils.cleanAllPic();
                    SharedPrefsUtils.setString("clean_cache_of_picture", System.currentTimeMillis() + 86400000L + "");
                    com.talravel.app.android.utils.LogUtils.e("img_cache过期-------------------------------------------------------");
                }else {
                    com.talravel.app.android.utils.LogUtils.e("img_cache没有过期-------------------------------------------------------");
                }
            } catch (Exception e) {
            }
        }
    }
    /**
     * Removes every added clothes fragment in one transaction and nulls each field whether it was
     * added or not, so the next visit to the clothes page rebuilds them. Committing with allowed
     * state loss avoids an exception if this runs after the activity state has been saved.
     */
    private void resetClothes(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (manStyleFragment != null && manStyleFragment.isAdded()) {
            fragmentTransaction.remove(manStyleFragment);
            manStyleFragment = null;
        }
        if (manStyleFragment != null) {
            manStyleFragment = null;
        }
        if (wonmanStyleFragment != null && wonmanStyleFragment.isAdded()) {
            fragmentTransaction.remove(wonmanStyleFragment);
            wonmanStyleFragment = null;
        }
        if (wonmanStyleFragment != null) {
            wonmanStyleFragment = null;
        }
        if (babyStyleFragment != null && babyStyleFragment.isAdded()) {
            fragmentTransaction.remove(babyStyleFragment);
            babyStyleFragment = null;
        }
        if (babyStyleFragment != null) {
            babyStyleFragment = null;
        }
        if (kidStyleFragment != null && kidStyleFragment.isAdded()) {
            fragmentTransaction.remove(kidStyleFragment);
            kidStyleFragment = null;
        }
        if (kidStyleFragment != null) {
            kidStyleFragment = null;
        }
        fragmentTransaction.commitAllowingStateLoss();
        System.gc();
    }

    /**
     * Same teardown for the shoes page; the women's shoes fragment is removed only when it is also
     * hidden, while the fields are nulled in every case.
     */
    private void resetShoes(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (wenmenShoesfragment != null && wenmenShoesfragment.isHidden() && wenmenShoesfragment.isAdded()) {
            fragmentTransaction.remove(wenmenShoesfragment);
        }
        if (wenmenShoesfragment != null) {
            wenmenShoesfragment = null;
        }
        if (sportFragment != null && sportFragment.isAdded()) {
            fragmentTransaction.remove(sportFragment);
        }
        if (sportFragment != null) {
            sportFragment = null;
        }
        if (caseFragment != null && caseFragment.isAdded()) {
            fragmentTransaction.remove(caseFragment);
            caseFragment = null;
        }
        if (caseFragment != null) {
            caseFragment = null;
        }
        if (menshoeFragment != null && menshoeFragment.isAdded()) {
            fragmentTransaction.remove(menshoeFragment);
        }
        if (menshoeFragment != null) {
            menshoeFragment = null;
        }
        fragmentTransaction.commitAllowingStateLoss();

        System.gc();
    }

    /**
     * Removes the fashion circle fragment if it was added and clears the field so the page is
     * rebuilt next time.
     */
    private void resetFshion(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mFashionCircleFragment != null && mFashionCircleFragment.isAdded()) {
            fragmentTransaction.remove(mFashionCircleFragment);
            mFashionCircleFragment = null;
        }
        if (mFashionCircleFragment != null) {
            mFashionCircleFragment = null;
        }
        fragmentTransaction.commitAllowingStateLoss();
        System.gc();
    }

    /**
     * Removes the education fragment if it was added and clears the field so the page is rebuilt
     * next time.
     */
    private void resetEducation(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        if (mEducationFashionFragment != null && mEducationFashionFragment.isAdded()) {
            fragmentTransaction.remove(mEducationFashionFragment);
            mEducationFashionFragment = null;
        }
        if (mEducationFashionFragment != null) {
            mEducationFashionFragment = null;
        }
        fragmentTransaction.commitAllowingStateLoss();
        System.gc();
    }
    /**
     * Hides each fragment that is added and visible and writes false under its simple class name
     * in preferences; showFragment writes true, so these flags track which fragment is on screen.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (manStyleFragment != null && !manStyleFragment.isHidden() && manStyleFragment.isAdded()) {
            transaction.hide(manStyleFragment);
            SharedPrefsUtils.setBoolean(ManStyleFragment.class.getSimpleName(), false);
        }
        if (kidStyleFragment != null && !kidStyleFragment.isHidden() && kidStyleFragment.isAdded()) {
            transaction.hide(kidStyleFragment);
            SharedPrefsUtils.setBoolean(KidStyleFragmentNew.class.getSimpleName(), false);
        }
        if (wonmanStyleFragment != null && !wonmanStyleFragment.isHidden() && wonmanStyleFragment.isAdded()) {
            transaction.hide(wonmanStyleFragment);
            SharedPrefsUtils.setBoolean(WonmanStyleFragment.class.getSimpleName(), false);
        }
        if (babyStyleFragment != null && !babyStyleFragment.isHidden() && babyStyleFragment.isAdded()) {
            transaction.hide(babyStyleFragment);
            SharedPrefsUtils.setBoolean(BabyStyleFragment.class.getSimpleName(), false);
        }
        if (wenmenShoesfragment != null && !wenmenShoesfragment.isHidden() && wenmenShoesfragment.isAdded()) {
            transaction.hide(wenmenShoesfragment);
            SharedPrefsUtils.setBoolean(WenmenShoesFragment.class.getSimpleName(), false);
        }
        if (caseFragment != null && !caseFragment.isHidden() && caseFragment.isAdded()) {
            transaction.hide(caseFragment);
            SharedPrefsUtils.setBoolean(CaseFragment.class.getSimpleName(), false);
        }
        if (sportFragment != null && !sportFragment.isHidden() && sportFragment.isAdded()) {
            transaction.hide(sportFragment);
            SharedPrefsUtils.setBoolean(SportsFragment.class.getSimpleName(), false);
        }
        if (menshoeFragment != null && !menshoeFragment.isHidden() && menshoeFragment.isAdded()) {
            transaction.hide(menshoeFragment);
            SharedPrefsUtils.setBoolean(MenShoeFragment.class.getSimpleName(), false);
        }
        if (mFashionCircleFragment!=null&&!mFashionCircleFragment.isHidden()&&mFashionCircleFragment.isAdded()){
            transaction.hide(mFashionCircleFragment);
            SharedPrefsUtils.setBoolean(FashionCircleChannelFragment.class.getSimpleName(), false);
        }
        if (mEducationFashionFragment!=null&&!mEducationFashionFragment.isHidden()&&mEducationFashionFragment.isAdded()){
            transaction.hide(mEducationFashionFragment);
            SharedPrefsUtils.setBoolean(FreeEducationChannelFragment.class.getSimpleName(), false);
        }

        transaction.commitAllowingStateLoss();
    }

    /**
     * A null fragment means its page data never arrived, so a network error message is shown and
     * nothing is added. An already added fragment is shown, otherwise it is added to
     * style_container; either way its class-name flag is set true.
     */
    private void showFragment(FragmentTransaction transaction,
                              BaseFragment fragment) {
        if (fragment == null) {
            showMessage("网络出错了,检查网络！");
            return;
        }
        if (fragment.isAdded()) {
            SharedPrefsUtils.setBoolean(fragment.getClass().getSimpleName(), true);
            transaction.show(fragment);
        } else {
            transaction.add(R.id.style_container, fragment);
            SharedPrefsUtils.setBoolean(fragment.getClass().getSimpleName(), true);
        }
    }

    /**
     * Channels 8, 38, 6 and 5 switch to page 3, 4, 2 or 1: the target page fetches when its
     * first-load flag is set and otherwise just shows its fragments, then the other three pages
     * are flagged to reload and their fragments removed. Any other channel changes style within
     * the current page, and picking the style already shown only closes the popup. A channel of -2
     * keeps mCurrentChannel unchanged.
     */
    @Override
    public void onStyleChangedListener(int coulumn,int channel) {
        if (channel != -2){
            mCurrentChannel = channel;
        }
        if (channel==8){
            isClothesFashion = 3;
            mCurrentStyle = coulumn;
            if (isFashionFirstLoad){
                // With a cached copy this parses and shows the page synchronously, before the
                // resets below run; those resets touch only the other pages' fragments.
                getFashionCircleFromServer();
            }else {
                updateFragment(coulumn);
            }
            isClothesFirstLoad = true;
            isShoesFirstLoad = true;
            isEducationFirstLoad = true;
            resetEducation();
            resetClothes();
            resetShoes();
        }else if (channel==38){
            isClothesFashion = 4;
            mCurrentStyle = coulumn;
            if (isEducationFirstLoad){
                getEducationFromServer();
            }else {
                updateFragment(coulumn);
            }
            isClothesFirstLoad = true;
            isShoesFirstLoad = true;
            isFashionFirstLoad = true;
            resetClothes();
            resetShoes();
            resetFshion();
        }else  if (channel == 6) {
            isClothesFashion = 2;
            mCurrentStyle = coulumn;
            if (mStylePopLayout != null) {
                mStylePopLayout.changedState(false);
            }
            if (isShoesFirstLoad) {
                getShoesDataFromServer(false);
            } else {
                updateFragment(coulumn);
            }
            isClothesFirstLoad = true;
            isFashionFirstLoad = true;
            isEducationFirstLoad = true;
            resetEducation();
            resetClothes();
            resetFshion();
        } else if (channel == 5) {
            isClothesFashion = 1;
            mCurrentStyle = coulumn;
            if (mStylePopLayout != null) {
                mStylePopLayout.changedState(false);
            }
            if (isClothesFirstLoad) {
                getClothesDataFromServer(false);
            } else {
                updateFragment(coulumn);
            }
            isShoesFirstLoad = true;
            isFashionFirstLoad = true;
            isEducationFirstLoad = true;
            resetEducation();
            resetShoes();
            resetFshion();
        }  else {
            // mCurrentStyle is compared before updateFragment overwrites it.
            if (mCurrentStyle == coulumn) {
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            } else {
                updateFragment(coulumn);
            }
        }
    }

    /**
     * Routes each reply by its request tag, stores the raw JSON under that page's cache key and
     * parses the same JSON, so later loads of the page take the cache path. Replies that fail the
     * size check change nothing on screen.
     */
    @Override
    public void onReqSuccess(BaseBean successBean) {
        com.talravel.app.android.utils.LogUtils.e("xxxxxxxxxxx-----type-->" + isClothesFashion);
        switch (successBean.getTag()) {
            case 200:
                ClothesResultBean bean = (ClothesResultBean) successBean;
                // Clothes replies need more than one result entry and shoes replies below also
                // need more than one, while fashion circle and education replies need at least
                // one.
                if (bean != null && bean.result != null && bean.result.size() > 1) {
                    if (mStyleContainer != null) {
                        mStyleContainer.setVisibility(View.VISIBLE);
                    }
                    if (netError != null) {
                        netError.setVisibility(View.GONE);
                    }
                    UtilsSaveCache.getInstance().saveCache(bean.getJson(), "FASHION_COLTHES_CACHE");
                    parseDataAndInitView(bean.getJson());
                }
                break;
            case 300:
                ShoesBagBean sentity = (ShoesBagBean) successBean;
                if (sentity != null && sentity.getResult() != null && sentity.getResult().size() > 1) {
                    // This branch does not touch netError; updateFragment hides it if parsing gets
                    // that far.
                    if (mStyleContainer != null) {
                        mStyleContainer.setVisibility(View.VISIBLE);
                    }
                    UtilsSaveCache.getInstance().saveCache(sentity.getJson(),"FASHION_SHOES_CACHE");
                    parseShoesResponseAndInitview(sentity.getJson());
                }
                break;
            case 400:
                FashionCircleColumnListBean fActBean = (FashionCircleColumnListBean) successBean;
                if (fActBean!=null&&fActBean.getResult()!=null&&fActBean.getResult().size()>0){
                    if (mStyleContainer != null) {
                        mStyleContainer.setVisibility(View.VISIBLE);
                    }
                    if (netError != null) {
                        netError.setVisibility(View.GONE);
                    }
                    UtilsSaveCache.getInstance().saveCache(fActBean.getJson(),"FASHION_CIRCLE_CACHE");
                    parseFashionCircleAndInitView(fActBean.getJson());
                }
                break;
            case 500:
                FashionCircleColumnListBean eActBean = (FashionCircleColumnListBean) successBean;
                if (eActBean!=null&&eActBean.getResult()!=null&&eActBean.getResult().size()>0){
                    if (mStyleContainer != null) {
                        mStyleContainer.setVisibility(View.VISIBLE);
                    }
                    if (netError != null) {
                        netError.setVisibility(View.GONE);
                    }
                    UtilsSaveCache.getInstance().saveCache(eActBean.getJson(),"FASHION_EDU_CACHE");
                    parseEducationDataAndInitView(eActBean.getJson());
                }
                break;
        }
    }

    /**
     * Passes the whole parsed bean to the fragment and clears the fashion circle first-load flag.
     */
    private void initFashionFragment(FashionCircleColumnListBean result){
        mFashionCircleFragment = new FashionCircleChannelFragment();
        Bundle fashionCircle = new Bundle();
        fashionCircle.putSerializable("FASHION_CIRCLE_BEAN",result);
        mFashionCircleFragment.setArguments(fashionCircle);
        isFashionFirstLoad = false;
    }

    /**
     * Passes the whole parsed bean to the fragment and clears the education first-load flag.
     */
    private void initEducationFragment(FashionCircleColumnListBean result){
        mEducationFashionFragment = new FreeEducationChannelFragment();
        Bundle educationFashionCircle = new Bundle();
        educationFashionCircle.putSerializable("FASHION_CIRCLE_BEAN",result);
        mEducationFashionFragment.setArguments(educationFashionCircle);
        isEducationFirstLoad = false;
    }

    /**
     * Every failed request swaps the content for the error view, whose reload button refetches the
     * current page through onClick.
     */
    @Override
    public void onReqError(BaseBean errorBean) {
        if (mStyleContainer != null) {
            mStyleContainer.setVisibility(View.GONE);
        }
        if (netError != null) {
            netError.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds and shows the shoes page only when the result holds at least four entries, one per
     * style fragment.
     */
    private void parseShoesResponseAndInitview(String response) {
        ShoesBagBean entity = gson.fromJson(response,
                ShoesBagBean.class);
        List<ShoesBagBean.ResultBean> resultShoes = entity.getResult();
        if (entity != null && resultShoes != null && resultShoes.size() > 3) {
            iniShoesFragment(resultShoes);
            // A stored last shoes style replaces the current one only while needMemory is still
            // set; after the first restore the user's current choice is kept.
            if (SharedPrefsUtils
                    .getInt("EXIT_CURRENT_SHOES_CHANNAL_sll") != -1
                    && needMemory) {
                mCurrentStyle = SharedPrefsUtils
                        .getInt("EXIT_CURRENT_SHOES_CHANNAL_sll");
                needMemory = false;
            }
            updateFragment(mCurrentStyle);
        }
    }

    /**
     * Entries 0 to 3 map to style tags 12, 1, 3 and 77; each id goes into the fragment arguments
     * as a string, onto the menu and into preferences.
     */
    private void iniShoesFragment(List<ShoesBagBean.ResultBean> resultShoes) {
        wenmenShoesfragment = new WenmenShoesFragment();
        Bundle wShoes = new Bundle();
        wShoes.putString("fashion_shoes_women", resultShoes.get(0).getId() + "");
        wShoes.putSerializable("fashion_shoes_women_bean", resultShoes.get(0));
        wenmenShoesfragment.setArguments(wShoes);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 12,
                    resultShoes.get(0).getId());
        }
        SharedPrefsUtils
                .setString("WOWEN_CHANNEL_ID_SHOES", resultShoes.get(0).getId() + "");
        menshoeFragment = new MenShoeFragment();
        Bundle menshoe = new Bundle();
        menshoe.putString("fashion_shoes_man", resultShoes.get(1).getId() + "");
        menshoe.putSerializable("fashion_shoes_man_bean", resultShoes.get(1));
        menshoeFragment.setArguments(menshoe);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 1,
                    resultShoes.get(1).getId());
        }
        SharedPrefsUtils.setString("WEN_CHANNEL_ID_SHOES", resultShoes.get(1).getId() + "");
        caseFragment = new CaseFragment();
        Bundle basgs = new Bundle();
        basgs.putString("fashion_shoes_bags", resultShoes.get(2).getId() + "");
        basgs.putSerializable("fashion_shoes_bags_bean", resultShoes.get(2));
        caseFragment.setArguments(basgs);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 3,
                    resultShoes.get(2).getId());
        }
        SharedPrefsUtils.setString("KID_CHANNEL_ID_SHOES", resultShoes.get(2).getId() + "");
        sportFragment = new SportsFragment();
        Bundle sport = new Bundle();
        sport.putString("fashion_shoes_SPORT", resultShoes.get(3).getId() + "");
        sport.putSerializable("fashion_shoes_sports_bean", resultShoes.get(3));
        sportFragment.setArguments(sport);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 77,
                    resultShoes.get(3).getId());
        }
        SharedPrefsUtils.setString("BABY_CHANNEL_ID_SHOES", resultShoes.get(3).getId() + "");
        isShoesFirstLoad = false;
    }

    /**
     * No size check happens here; iniFragment indexes the result list directly.
     */
    private void parseDataAndInitView(String response) {
        ClothesResultBean entity = gson.fromJson(response,
                ClothesResultBean.class);
        List<ClothesResultBean.ResultBean> reault = entity.result;
        iniFragment(reault);
        // Example: if 77 was stored when the activity was last used and it is launched with
        // channel 12, the first parse shows style 77 and clears needMemory so later parses keep
        // the current style.
        if (SharedPrefsUtils
                .getInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx") != -1
                && needMemory) {
            mCurrentStyle = SharedPrefsUtils
                    .getInt("EXIT_CURRENT_CLOTHES_CHANNEL_sxx");
            needMemory = false;
        }
        updateFragment(mCurrentStyle);
    }

    /**
     * Copies a child entry into a new ResultBean: id and name_zh, then each column with its fields
     * and its child entries copied field by field. A null column entry still yields an empty
     * ColumnBean with an empty child list, so the output keeps the same number of columns as the
     * input.
     */
    private ClothesResultBean.ResultBean parseSamePattern(ClothesResultBean.ResultBean.ChildBean dataBean) {
        ClothesResultBean.ResultBean tempDataBean = new ClothesResultBean.ResultBean();
        tempDataBean.id = dataBean.id;
        tempDataBean.name_zh = dataBean.name_zh;
        List<ClothesResultBean.ResultBean.ColumnBean> tempDataBeans = new ArrayList<ClothesResultBean.ResultBean.ColumnBean>();
        tempDataBean.column = tempDataBeans;
        for (int i = 0; i < dataBean.column.size(); i++) {
            ClothesResultBean.ResultBean.ColumnBean columnBean = dataBean.column.get(i);
            ClothesResultBean.ResultBean.ColumnBean cloumnBean = new ClothesResultBean.ResultBean.ColumnBean();
            List<ClothesResultBean.ResultBean.ColumnBean.ChildBean> childs = new ArrayList<ClothesResultBean.ResultBean.ColumnBean.ChildBean>();
            cloumnBean.child = childs;
            if (columnBean != null && columnBean.child != null && columnBean.child.size() > 0) {
                for (int k = 0; k < columnBean.child.size(); k++) {
                    ClothesResultBean.ResultBean.ColumnBean.ChildBean childBeans = columnBean.child.get(k);
                    ClothesResultBean.ResultBean.ColumnBean.ChildBean newChildBeans = new ClothesResultBean.ResultBean.ColumnBean.ChildBean();
                    newChildBeans.id = childBeans.id;
                    newChildBeans.view_type = childBeans.view_type;
                    newChildBeans.name = childBeans.name;
                    newChildBeans.name_zh = childBeans.name_zh;
                    cloumnBean.child.add(newChildBeans);
                }
            }
            if (columnBean != null) {
                cloumnBean.id = columnBean.id;
                cloumnBean.view_type = columnBean.view_type;
                cloumnBean.name_zh = columnBean.name_zh;
                cloumnBean.column_bg_pic = columnBean.column_bg_pic;
                cloumnBean.controller = columnBean.controller;
                cloumnBean.name = columnBean.name;
            }
            tempDataBean.column.add(cloumnBean);
        }
        return tempDataBean;
    }

    /**
     * Back first closes an open sliding menu and leaves the activity only when the menu is already
     * closed.
     */
    @Override
    public void onBackPressed() {
        if (menu != null && menu.isMenuShowing()) {
            menu.toggle();
        } else {
            super.onBackPressed();
        }
    }

}
