/*
 * Shows the shoes-and-bags section as four channel fragments, keyed by the codes 12 (女鞋), 1 (男鞋),
 * 77 (运动) and 3 (箱包), switched from a title popup or a right-hand sliding menu. initView reads the
 * section and channel from the intent, builds the menu and calls getShoesDataFromServer. That
 * method parses cached JSON at once, or posts a request whose tag-300 reply is cached and then
 * parsed. Parsing builds the four fragments from the first four result entries and shows the
 * remembered or requested channel through updateFragment. updateFragment hides the visible
 * fragments, shows the chosen one and saves the code in shared preferences for the next launch.
 */
package com.talravel.app.android.ui.shoesbag;

import android.widget.TextView;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.ClothesResultBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.ClothesStyleChooseIntenerface;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.SlidingMenuInface;
import com.talravel.app.android.ui.clothes.bean.ShoesBagBean;
import com.talravel.app.android.ui.fashion_circle.Fragment.FashionCircleChannelFragment;
import com.talravel.app.android.ui.shoesbag.channel.CaseFragment;
import com.talravel.app.android.ui.shoesbag.channel.MenShoeFragment;
import com.talravel.app.android.ui.shoesbag.channel.SportsFragment;
import com.talravel.app.android.ui.shoesbag.channel.WenmenShoesFragment;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.UtilsDp2px;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.talravel.app.android.view.FashionClothesSlidingMenuView;
import com.talravel.app.android.view.StyleChoosePopLayout;
import com.google.gson.Gson;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * 鞋包页面
 */
public class ShoesHomePageActivity extends BaseActivity implements SlidingMenuInface, View.OnClickListener, ClothesStyleChooseIntenerface, HttpCallBackListener {

    protected TextView mTitle;
    private PopupWindow popup;
    private StyleChoosePopLayout mStylePopLayout;
    private SlidingMenu menu;
    private FashionClothesSlidingMenuView mSlidingMenu;
    private WenmenShoesFragment wenmenShoesfragment;
    private SportsFragment sportFragment;
    private CaseFragment caseFragment;
    private MenShoeFragment menshoeFragment;
    private FrameLayout mStyleContainer;
    private FashionCircleChannelFragment mFashionCircleFragment;
    private View rootView;
    /**
     * Holds a channel code (12, 1, 77 or 3), first from the intent, later from the saved
     * preference or a menu choice, and is reassigned by updateFragment after each switch.
     */
    private int mCurrentStyle = 12;  //当前显示的风格
    // 商品/时尚  当前属于商品还是时尚 1 商品 2 时尚
    private int isClothesFashion = -1;
    private ImageView chooseStyle;
    private RelativeLayout netError;
    private Button reloadData;
    private boolean isClothesFirstLoad = true;//商品fragment是否第一次加载
    /**
     * Set false by iniShoesFragment once the four fragments exist, so a later channel-6 menu
     * choice switches fragments instead of fetching again.
     */
    private boolean isShoesFirstLoad = true;//鞋子 fragment是否第一次加载
    /**
     * Set by updateFragment and written back to the title when the popup closes, so the title
     * shows the channel again after the popup's use of it.
     */
    private String mCurrentTitle;//Title的内容
    /**
     * Overwritten by onStyleChangedListener unless the menu passes -2.
     */
    private int mCurrentChannel = 5;//当前频道   5 服装  6鞋包  9 潮流
    /**
     * Lets the saved channel replace the requested one only on the first parse in this activity
     * instance; later parses keep mCurrentStyle.
     */
    private boolean needMemory = true;//是否需要记忆定制
    private boolean isFashionFirstLoad = true;


    @Override
    protected int createLayout() {
        return R.layout.activity_clothes;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        initMenu();
        Intent intent = getIntent();
        // Defaults apply when the extras are missing: section 1 and channel 12 (女鞋).
        int clothesOrShoes = intent.getIntExtra("current_page", 1);
        int channel = intent.getIntExtra("channel", 12);
        mCurrentStyle = channel;
        isClothesFashion = clothesOrShoes;
        setTitle(mCurrentStyle, clothesOrShoes);
        setRightImageResuroceListener(R.mipmap.menu);
        setSwipeBackEnable(false);
        reloadData = (Button) findViewById(R.id.reload_data);
        reloadData.setOnClickListener(this);
        mStyleContainer = (FrameLayout) findViewById(R.id.style_container);
        chooseStyle = (ImageView) findViewById(R.id.choose_style);
        netError = (RelativeLayout) findViewById(R.id.errorView);
        mCurrentChannel = 6;
        // The cached path parses and calls updateFragment synchronously, so the title, container
        // and error views must already be looked up here.
        getShoesDataFromServer(false);
        // Registers for AnyEventType events; onDestroy unregisters.
        EventTools.getInstance().register(this);
        initListener();
    }

    /**
     * Unknown codes leave the title text unchanged.
     */
    private void setTitle(int currentStyle, int clothesOrShoes) {
        switch (currentStyle) {
            case 12:
                mTitle.setText("女鞋");
                break;
            case 1:
                mTitle.setText("男鞋");
                break;
            case 77:
                mTitle.setText("运动");
                break;
            case 3:
                mTitle.setText("箱包");
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Message type 21 closes this screen.
        if (event.getMessageType() == 21) {
            finish();
            LogUtils.e("zhuye =========================");
        }
    }

    /**
     * An empty cache under FASHION_SHOES_CACHE triggers a POST with the app version, and the reply
     * arrives in onReqSuccess or onReqError with this activity as listener. Otherwise the cached
     * JSON is parsed on the spot.
     */
    private void getShoesDataFromServer(boolean b) {
        String localData2 = UtilsSaveCache.getInstance().getLocalData("FASHION_SHOES_CACHE");
        if (TextUtils.isEmpty(localData2)) {
            String url2 = URLs.getShoesBagHost();
            Params params = Params.createParams();
            params.add("version", AppManager.getInstance().getUserInfo().getAppVersion() + "");
            // The 300 is the request tag that onReqSuccess switches on; the result type is
            // ShoesBagBean.
            HttpManager.getInstance().doPostParams(this, url2, params, ShoesBagBean.class, 300, "-1", this);
        } else {
            parseShoesResponseAndInitview(localData2);//解析鞋子的数据
        }
    }

    protected void initListener() {
        mRightImagelay.setOnClickListener(this);
        mTitle.setOnClickListener(this);
    }

    @Override
    public void slidingMenuListener(int tag) {
    }

    /**
     * The title opens the channel popup. The right image syncs the menu with the current section
     * and channel before toggling it. The reload button, shown by onReqError, retries the load.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_bar_title:
                ShowPopupwindow();
                break;
            case R.id.title_bar_right_click:
                LogUtils.e("xxxxx======" + isClothesFashion);
                mSlidingMenu.setChannle(isClothesFashion);
                mSlidingMenu.changTextColor(mCurrentStyle);
                menu.toggle();
                break;
            case R.id.reload_data:
                getShoesDataFromServer(false);
                break;
        }
    }

    /**
     * The popup layout and window are created on first use and then reused. changedState is set
     * only for section 1 (true) or 2 (false), and any other value leaves the layout's earlier
     * state.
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
            popup = new PopupWindow(mStylePopLayout, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        // A background drawable is set with outside-touch and focus, so the popup can be dismissed
        // by touching outside it or pressing back.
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
        // The popup is placed 60 dp down from the top, using the title bar as the anchor window.
        mTitleBar.measure(0, 0);
        popup.showAtLocation(mTitleBar, Gravity.TOP, 0, UtilsDp2px.dp2px(this, 60));
    }

    /**
     * Builds a right-side sliding menu attached over the content. It shows the user's nickname,
     * signature and head when logged in, and finishes this activity when the menu asks to go home.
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
        mSlidingMenu = new FashionClothesSlidingMenuView(this, menu, this);
        if (AppManager.getInstance().getUserInfo().isLogin()) {
            mSlidingMenu.setPersonalInfo(AppManager.getInstance().getUserInfo().getNickName(), AppManager.getInstance().getUserInfo().getSignature(),
                    AppManager.getInstance().getUserInfo().getHead());
        }
        mSlidingMenu.setEnterHomePagerListener(new FashionClothesSlidingMenuView.EnterToHomePagerListener() {
            @Override
            public void setOnEnterToHomePager() {
                finish();
            }
        });
        menu.setMenu(mSlidingMenu);
    }

    /**
     * Makes the content visible and hides the error view. It then hides the visible fragments and
     * shows or adds the one for the tag. For example, tag 3 sets the title 箱包 and shows
     * caseFragment. A code outside the four shows nothing but is still saved and becomes
     * mCurrentStyle.
     */
    private void updateFragment(int tag) {
        if (mStyleContainer != null) {
            mStyleContainer.setVisibility(View.VISIBLE);
        }
        if (netError != null) {
            netError.setVisibility(View.GONE);
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // hideAllFragment also commits this transaction.
        hideAllFragment(fragmentTransaction);//隐藏所有的fragment
        switch (tag) {
            case 12:
                mTitle.setText("女鞋");
                mCurrentTitle = "女鞋";
                showFragment(fragmentTransaction, wenmenShoesfragment);
                break;
            case 3:
                mTitle.setText("箱包");
                mCurrentTitle = "箱包";
                showFragment(fragmentTransaction, caseFragment);
                break;
            case 77:
                mTitle.setText("运动");
                mCurrentTitle = "运动";
                showFragment(fragmentTransaction, sportFragment);
                break;
            case 1:
                mTitle.setText("男鞋");
                mCurrentTitle = "男鞋";
                showFragment(fragmentTransaction, menshoeFragment);
                break;
        }
        // Read back by parseShoesResponseAndInitview to restore this channel on the next launch.
        SharedPrefsUtils.setInt("EXIT_CURRENT_SHOES_CHANNAL_sll", tag);
        // Closes the popup after a choice made from it, which runs its dismiss listener and
        // restores mCurrentTitle.
        if (popup != null && popup.isShowing()) {
            popup.dismiss();
        }
        mCurrentStyle = tag;
        if (mStylePopLayout != null) {
            // Keeps the popup highlighting the channel now shown.
            mStylePopLayout.changeTextViewColor(mCurrentStyle);
        }
    }

    /**
     * Unregisters from the event bus, clears the container's views, resets the menu view and drops
     * the fragment and menu references.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventTools.getInstance().unregister(this);
        if (mStyleContainer != null) {
            mStyleContainer.removeAllViews();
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
        if (mFashionCircleFragment != null) {
            mFashionCircleFragment = null;
        }
        if (menu != null) {
            menu = null;
        }
    }

    /**
     * Only fragments that exist, are added and are visible get hidden, and each is marked false in
     * shared preferences under its class's simple name. commitAllowingStateLoss lets the commit go
     * through even after the activity state is saved.
     */
    private void hideAllFragment(FragmentTransaction transaction) {
        if (wenmenShoesfragment != null && (!wenmenShoesfragment.isHidden()) && wenmenShoesfragment.isAdded()) {
            transaction.hide(wenmenShoesfragment);
            SharedPrefsUtils.setBoolean(WenmenShoesFragment.class.getSimpleName(), false);
        }
        if (caseFragment != null && (!caseFragment.isHidden()) && caseFragment.isAdded()) {
            transaction.hide(caseFragment);
            SharedPrefsUtils.setBoolean(CaseFragment.class.getSimpleName(), false);
        }
        if (sportFragment != null && (!sportFragment.isHidden()) && sportFragment.isAdded()) {
            transaction.hide(sportFragment);
            SharedPrefsUtils.setBoolean(SportsFragment.class.getSimpleName(), false);
        }
        if (menshoeFragment != null && (!menshoeFragment.isHidden()) && menshoeFragment.isAdded()) {
            transaction.hide(menshoeFragment);
            SharedPrefsUtils.setBoolean(MenShoeFragment.class.getSimpleName(), false);
        }
        transaction.commitAllowingStateLoss();
    }


    /**
     * A null fragment means the data has not been parsed yet, so a network-error message is shown
     * instead. A fragment already added is shown, otherwise it is added into style_container.
     * Either way it is marked true under its class name.
     */
    private void showFragment(FragmentTransaction transaction, BaseFragment fragment) {
        if (fragment == null) {
            showMessage("网络出错了,检查网络！");
        } else {
            if (fragment.isAdded()) {
                SharedPrefsUtils.setBoolean(fragment.getClass().getSimpleName(), true);
                transaction.show(fragment);
            } else {
                transaction.add(R.id.style_container, fragment);
                SharedPrefsUtils.setBoolean(fragment.getClass().getSimpleName(), true);
            }
        }
    }

    //菜单内容的点击监听  column 频道
    @Override
    public void onStyleChangedListener(int coulumn, int channel) {
        // Menu callback: coulumn is the channel code and channel is the section. Channel 6 enters
        // the shoes section, fetching first if the fragments aren't built. Any other channel
        // switches within the current fragments, or just closes the popup when the same code is
        // chosen. Example: showing 12 with (1, 9) calls updateFragment(1) and shows men's shoes.
        if (channel != -2) {
            mCurrentChannel = channel;
        }
        if (channel == 6) {//鞋包
            isClothesFashion = 2;
            mCurrentStyle = coulumn;
            if (mStylePopLayout != null) {
                mStylePopLayout.changedState(false);
            }
            // Before the first parse all four fragments are null, so the code waits for parsing to
            // build them and then shows mCurrentStyle.
            if (isShoesFirstLoad) {
                getShoesDataFromServer(false);//需要从服务器取数据
            } else {
                updateFragment(coulumn);
            }
            isClothesFirstLoad = true;
            isFashionFirstLoad = true;
        } else {
            if (mCurrentStyle == coulumn) {//如果菜单点击的是当前条目就直接消失
                if (popup != null && popup.isShowing()) {
                    popup.dismiss();
                }
            } else {
                updateFragment(coulumn);
            }
        }
    }

    /**
     * Only tag 300 is handled.
     */
    @Override
    public void onReqSuccess(BaseBean successBean) {
        switch (successBean.getTag()) {
            case 300:
                ShoesBagBean shoesBagBean = (ShoesBagBean) successBean;
                // More than one result is enough to cache and parse, but the parse needs more than
                // three entries. A reply with two or three entries is therefore cached and shows
                // nothing, and the cache makes later loads skip the network.
                if (shoesBagBean != null && shoesBagBean.getResult() != null && shoesBagBean.getResult().size() > 1) {
                    if (mStyleContainer != null) {
                        mStyleContainer.setVisibility(View.VISIBLE);
                    }
                    // The cache is saved before parsing, so reload and channel-6 requests then
                    // read the cache instead of posting.
                    UtilsSaveCache.getInstance().saveCache(shoesBagBean.getJson(), "FASHION_SHOES_CACHE");
                    parseShoesResponseAndInitview(shoesBagBean.getJson());
                }
                break;
        }
    }

    /**
     * Any failed request swaps the content for the error view, whose reload button calls
     * getShoesDataFromServer again.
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
     * 解析鞋包数据并初始化4个fragment的数据
     */
    private void parseShoesResponseAndInitview(String response) {
        // At least four entries are needed because iniShoesFragment reads indices 0 to 3. With
        // fewer, nothing is built or shown.
        Gson gson = new Gson();
        ShoesBagBean shoesBagBean = gson.fromJson(response, ShoesBagBean.class);
        List<ShoesBagBean.ResultBean> resultShoes = shoesBagBean.getResult();
        if (shoesBagBean != null && resultShoes != null && resultShoes.size() > 3) {
            iniShoesFragment(resultShoes);
            // A stored value other than -1 replaces the intent's channel, but only while
            // needMemory is still true.
            if (SharedPrefsUtils.getInt("EXIT_CURRENT_SHOES_CHANNAL_sll") != -1 && needMemory) {
                mCurrentStyle = SharedPrefsUtils.getInt("EXIT_CURRENT_SHOES_CHANNAL_sll");
                needMemory = false;
            }
            updateFragment(mCurrentStyle);  //显示当前频道
        }
    }

    /**
     * Maps result entries by position: 0 to women's (12), 1 to men's (1), 2 to bags (3) and 3 to
     * sports (77). Each fragment gets its entry's id as a string and the entry itself in its
     * arguments, and the same id is registered with the menu under the current section. Every call
     * creates new fragment instances in place of the old references.
     */
    private void iniShoesFragment(List<ShoesBagBean.ResultBean> resultShoes) {
        wenmenShoesfragment = new WenmenShoesFragment();
        Bundle wShoesBundle = new Bundle();
        wShoesBundle.putString("fashion_shoes_women", "" + resultShoes.get(0).getId());
        wShoesBundle.putSerializable("fashion_shoes_women_bean", resultShoes.get(0));
        wenmenShoesfragment.setArguments(wShoesBundle);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 12, resultShoes.get(0).getId());
        }

        menshoeFragment = new MenShoeFragment();
        Bundle menshoeBunlde = new Bundle();
        menshoeBunlde.putString("fashion_shoes_man", "" + resultShoes.get(1).getId());
        menshoeBunlde.putSerializable("fashion_shoes_man_bean", resultShoes.get(1));
        menshoeFragment.setArguments(menshoeBunlde);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 1, resultShoes.get(1).getId());
        }

        caseFragment = new CaseFragment();
        Bundle caseshoeBunlde = new Bundle();
        caseshoeBunlde.putString("fashion_shoes_bags", "" + resultShoes.get(2).getId());
        caseshoeBunlde.putSerializable("fashion_shoes_bags_bean", resultShoes.get(2));
        caseFragment.setArguments(caseshoeBunlde);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 3, resultShoes.get(2).getId());
        }

        sportFragment = new SportsFragment();
        Bundle sportshoeBunlde = new Bundle();
        sportshoeBunlde.putString("fashion_shoes_SPORT", "" + resultShoes.get(3).getId());
        sportshoeBunlde.putSerializable("fashion_shoes_sports_bean", resultShoes.get(3));
        sportFragment.setArguments(sportshoeBunlde);
        if (menu != null) {
            menu.addChannelId(isClothesFashion, 77, resultShoes.get(3).getId());
        }
        isShoesFirstLoad = false;
    }


    /**
     * 将鞋的数据可以借用商品的数据
     */
    private ClothesResultBean.ResultBean parseSamePattern(ClothesResultBean.ResultBean.ChildBean dataBean) {
        // Builds a ClothesResultBean.ResultBean from a ChildBean by copying the id and name_zh.
        // Each column's id, view_type, names, background and controller are copied into a new
        // ColumnBean, with its children's id, view_type and names copied too. A null column entry
        // becomes an empty ColumnBean with an empty child list. Example: two columns, the first
        // with three children, give two new columns, and the first holds three copies.
        ClothesResultBean.ResultBean bean = new ClothesResultBean.ResultBean();
        bean.id = dataBean.id;
        bean.name_zh = dataBean.name_zh;
        List<ClothesResultBean.ResultBean.ColumnBean> column = new ArrayList<>();
        bean.column = column;
        for (int i = 0; i < dataBean.column.size(); i++) {
            ClothesResultBean.ResultBean.ColumnBean kidsCloumnBean = dataBean.column.get(i);
            ClothesResultBean.ResultBean.ColumnBean neCloumnBean = new ClothesResultBean.ResultBean.ColumnBean();
            List<ClothesResultBean.ResultBean.ColumnBean.ChildBean> child = new ArrayList<>();
            neCloumnBean.child = child;

            // Null or empty child lists leave the new column's child list empty instead of
            // failing.
            if (kidsCloumnBean != null && kidsCloumnBean.child != null && kidsCloumnBean.child.size() > 0) {
                for (int j = 0; j < kidsCloumnBean.child.size(); j++) {
                    ClothesResultBean.ResultBean.ColumnBean.ChildBean childBean = kidsCloumnBean.child.get(j);
                    ClothesResultBean.ResultBean.ColumnBean.ChildBean newChildBean = new ClothesResultBean.ResultBean.ColumnBean.ChildBean();
                    newChildBean.id = childBean.id;
                    newChildBean.view_type = childBean.view_type;
                    newChildBean.name = childBean.name;
                    newChildBean.name_zh = childBean.name_zh;
                    neCloumnBean.child.add(newChildBean);
                    LogUtils.e("子栏目： " + childBean.name);
                }
            }
            if (kidsCloumnBean != null) {
                neCloumnBean.id = kidsCloumnBean.id;
                neCloumnBean.view_type = kidsCloumnBean.view_type;
                neCloumnBean.name_zh = kidsCloumnBean.name_zh;
                neCloumnBean.column_bg_pic = kidsCloumnBean.column_bg_pic;
                neCloumnBean.controller = kidsCloumnBean.controller;
                neCloumnBean.name = kidsCloumnBean.name;
            }
            bean.column.add(neCloumnBean);
        }
        return bean;
    }

    /**
     * Back closes an open sliding menu first; only with the menu closed does it leave the
     * activity.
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
