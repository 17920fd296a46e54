/*
 * Hosts one of two groups of child pages, four clothes pages or four shoes-and-bags pages, in a
 * single container and shows the page that matches the saved channel and column. initView reads
 * the saved channel and column. If the cached channel list holds more than one entry, it builds
 * the group from that list; otherwise it asks the presenter to fetch the list. initClothesFragment
 * and initShoesFragmet build the pages from a list. Every switch goes through updataFrament: it
 * hides each visible page, shows or adds the chosen page, and removes the other group's pages. A
 * refresh message rebuilds everything when the channel changes, and only switches pages when the
 * column changes.
 */
package com.talravel.app.android._view.information;

import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.InformationInterContract;
import com.talravel.app.android._presenter.InformationPresenter;
import com.talravel.app.android._view.information.clothes.BabyStyleFragment;
import com.talravel.app.android._view.information.clothes.KidsStyleFragment;
import com.talravel.app.android._view.information.clothes.MenStyleFragment;
import com.talravel.app.android._view.information.clothes.WomenStyleFragmentNew;
import com.talravel.app.android._view.information.shoesbags.ManShoesFragment;
import com.talravel.app.android._view.information.shoesbags.ShoesBagsFragment;
import com.talravel.app.android._view.information.shoesbags.SportFragment;
import com.talravel.app.android._view.information.shoesbags.WomenShoesFragmentNew;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.ClothesChannelListBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.ShoesChannelListBean;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.google.gson.Gson;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InformationPageFragment extends BaseFragment implements InformationInterContract.InformationView {

    /**
     * Clothes pages, each made by the factory for one style code. showShoesFramgnet sets them back
     * to null, so null means not built yet or thrown away.
     */
    WomenStyleFragmentNew wonmanStyleFragment;
    MenStyleFragment manStyleFragment;
    BabyStyleFragment babyStyleFragmet;
    KidsStyleFragment kidStyleFragment;
    /**
     * Shoes-and-bags pages, built and discarded the same way; showClothesFragment sets them to
     * null.
     */
    WomenShoesFragmentNew shoesWomenFragment;
    ManShoesFragment shoesManFragment;
    SportFragment sportFragmentportFragment;
    ShoesBagsFragment shoesBagsFragment;
    @BindView(R.id.information_fragment_container)
    FrameLayout mFragmentContainer;
    private static final String TAG = "appdev----->InformationPageFragment   ";
    @BindView(R.id.net_error)
    LinearLayout mNetErrorContainer;
    @BindView(R.id.reload)
    ImageView mReload;
    /**
     * Channel the pages were last built for. 5 shows the clothes group and 6 the shoes group;
     * updataFrament shows no page for any other value. It is compared with the saved channel to
     * tell a channel change from a column change.
     */
    private int channelCurrent = 5;
    /**
     * Style code of the page to show. The show methods compare it against four fixed codes, so a
     * value that matches none of them shows nothing.
     */
    private String mCurrentStyle = "2222";
    private InformationPresenter mInformationPresenter;
    private Gson mGson;
    private boolean isClothesInit = false;
    private boolean isShoesInit = false;


    /**
     * Runs on the main thread and acts only on the refresh message. Example: if the saved channel
     * is 5, channelCurrent is 5 and the saved column equals mCurrentStyle, it returns at once. If
     * the saved channel is 6 while channelCurrent is 5, it rebuilds through initView. If the
     * channel is the same and the column is new, it only switches the visible page.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMsg(MessageBean bean) {
        LogUtils.e(TAG + "MessageBean: " + bean.message);
        if (TextUtils.equals(bean.message, "CHANNEL_CHOOESS_REFRESH")) {
            /**频道变化了,或者栏目变化了*/
            if (channelCurrent == SharedPrefsUtils.getInt("current_channel") && TextUtils.equals(mCurrentStyle, SharedPrefsUtils.getString("history_column"))) {
                /**频道和栏目没有变化*/
                LogUtils.e(TAG + "---》频道--》栏目没有变化");
                return;
            }
            // A channel change needs a full rebuild because the other group's pages may not exist.
            // initView rereads the column too, so a column changed at the same time is also picked
            // up.
            if (channelCurrent != SharedPrefsUtils.getInt("current_channel")) {
                /**说明频道有变化*/
                channelCurrent = SharedPrefsUtils.getInt("current_channel");
                initView();
                return;
            } else {
                /**频道没有变化,那就是栏目有变化--切换fragment*/
                LogUtils.e(TAG + "MessageBean:   栏目有变化了   " + mCurrentStyle + "  " + SharedPrefsUtils.getString("history_column"));
                // Must be set before updataFrament, because the show methods read mCurrentStyle
                // and not the argument.
                mCurrentStyle = SharedPrefsUtils.getString("history_column");
                updataFrament(mCurrentStyle);
            }


        }
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_zixun_page;
    }

    @Override
    protected void initPresenter() {
        mInformationPresenter = new InformationPresenter(this);
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    /**
     * Also runs again when the error view is tapped, so it must cope with pages that already
     * exist.
     */
    @Override
    protected void initView() {
        mGson = new Gson();
        mCurrentStyle = SharedPrefsUtils.getString("history_column");
        channelCurrent = SharedPrefsUtils.getInt("current_channel");
        /**频道 5 为服装,其余为鞋包;缓存中的列表多于一项才使用缓存*/
        if (channelCurrent == 5) {
            // The cached string must parse and its result list must hold at least two entries. A
            // null bean, a null result or a one-entry list falls back to the network instead.
            String loadData = CacheResourceUtisl.getInstance().getLocalData("FASHION_COLTHES_CACHE_save");
            if (!TextUtils.isEmpty(loadData)) {
                try {
                    ClothesChannelListBean clothesChannelListBean = mGson.fromJson(loadData, ClothesChannelListBean.class);
                    if (clothesChannelListBean == null
                            || clothesChannelListBean.result == null
                            || clothesChannelListBean.result.size() <= 1) {
                        /**走网络*/
                        mInformationPresenter.getClotheChannel("-1");
                    } else {
                        /**使用缓存初始化fragment,再重新缓存数据*/
                        initClothesFragment(clothesChannelListBean.result);
                        // Pages already built from the cache stay as they are; the presenter is
                        // given 100 here and 200 in the shoes branch.
                        mInformationPresenter.reCacheData(100);
                    }
                    // Both the try and the catch return, so the network request below runs only
                    // when the cached string is empty.
                    return;
                } catch (Exception e) {
                    /**缓存解析出错,走网络*/
                    mInformationPresenter.getClotheChannel("-1");
                    return;
                }

            }
            /**走网络*/
            mInformationPresenter.getClotheChannel("-1");
        } else {
            // Same flow as the clothes branch, but with the shoes cache key. Any saved channel
            // other than 5 comes here, including values that updataFrament then ignores.
            String loadData = CacheResourceUtisl.getInstance().getLocalData("FASHION_SHOES_CACHE_save");
            if (!TextUtils.isEmpty(loadData)) {
                try {
                    ShoesChannelListBean shoesChannelListBean = mGson.fromJson(loadData, ShoesChannelListBean.class);
                    if (shoesChannelListBean == null
                            || shoesChannelListBean.result == null
                            || shoesChannelListBean.result.size() <= 1) {
                        /**走网络*/
                        mInformationPresenter.getShoesChannelList("-1");
                    } else {
                        /**使用缓存初始化fragment,再重新缓存数据*/
                        initShoesFragmet(shoesChannelListBean.result);
                        mInformationPresenter.reCacheData(200);
                    }
                    return;
                } catch (Exception e) {
                    /**缓存解析出错,走网络*/
                    mInformationPresenter.getShoesChannelList("-1");
                    return;
                }
            }
            /**走网络*/
            mInformationPresenter.getShoesChannelList("-1");
        }

    }


    @Override
    protected void initData() {

    }

    @Override
    public void onClothesChanneLoad() {

    }

    /**
     * Builds all four clothes pages from the same list through the factory's single instance and
     * casts each result by its style code. Each page is null-checked before the shared scroll
     * listener is attached to it.
     */
    @Override
    public void initClothesFragment(List<ClothesChannelListBean.ResultBean> list) {
        wonmanStyleFragment = (WomenStyleFragmentNew) InformationFragmentFactory.getmInstance().initClothesFragment(list, "2222");
        manStyleFragment = (MenStyleFragment) InformationFragmentFactory.getmInstance().initClothesFragment(list, "1111");
        babyStyleFragmet = (BabyStyleFragment) InformationFragmentFactory.getmInstance().initClothesFragment(list, "4444");
        kidStyleFragment = (KidsStyleFragment) InformationFragmentFactory.getmInstance().initClothesFragment(list, "3333");
        isClothesInit = true;
        if (wonmanStyleFragment != null) {
            wonmanStyleFragment.setOnScroollingListener(listener);
        }
        if (manStyleFragment != null) {
            manStyleFragment.setOnScroollingListener(listener);
        }
        if (babyStyleFragmet != null) {
            babyStyleFragmet.setOnScroollingListener(listener);
        }
        if (kidStyleFragment != null) {
            kidStyleFragment.setOnScroollingListener(listener);

        }
        // Shows the page for the current column; this shows clothes only while channelCurrent is
        // 5.
        updataFrament(mCurrentStyle);
    }


    /**
     * 滑动监听
     */
    ClothesFashionBaseFragmentNew.OnScroollingListener listener = new ClothesFashionBaseFragmentNew.OnScroollingListener() {

        // All eight pages share this listener. It passes each page's bottom-tab request on to the
        // host's tab listener, if one is set.
        @Override
        public void showBottomTab(boolean shouldShow) {
            if (tabListener != null) {
                tabListener.onTabChangedListener(shouldShow);
            }
        }
    };

    @Override
    public void onShoesChannelLoad() {

    }

    /**
     * Mirrors initClothesFragment for the shoes list, with the same null checks and shared
     * listener.
     */
    @Override
    public void initShoesFragmet(List<ShoesChannelListBean.ResultBean> list) {
        shoesWomenFragment = (WomenShoesFragmentNew) InformationFragmentFactory.getmInstance().initShoesFragment(list, "2222");
        shoesManFragment = (ManShoesFragment) InformationFragmentFactory.getmInstance().initShoesFragment(list, "1111");
        shoesBagsFragment = (ShoesBagsFragment) InformationFragmentFactory.getmInstance().initShoesFragment(list, "3333");
        sportFragmentportFragment = (SportFragment) InformationFragmentFactory.getmInstance().initShoesFragment(list, "4444");

        if (shoesWomenFragment != null) {
            shoesWomenFragment.setOnScroollingListener(listener);
        }
        if (shoesManFragment != null) {
            shoesManFragment.setOnScroollingListener(listener);
        }
        if (shoesBagsFragment != null) {
            shoesBagsFragment.setOnScroollingListener(listener);
        }
        if (sportFragmentportFragment != null) {
            sportFragmentportFragment.setOnScroollingListener(listener);
        }
        isShoesInit = true;
        updataFrament(mCurrentStyle);
    }


    /**
     * Switches between the page container and the error view, so exactly one of the two is
     * visible.
     */
    @Override
    public void showNetError(boolean isShow) {
        if (isShow) {
            mFragmentContainer.setVisibility(View.GONE);
            mNetErrorContainer.setVisibility(View.VISIBLE);
        } else {
            mFragmentContainer.setVisibility(View.VISIBLE);
            mNetErrorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Picks the page from mCurrentStyle and channelCurrent, so callers set those fields first.
     */
    private void updataFrament(String channelStyle) {
        /**更新栏目*/
        if (mFragmentContainer != null) {
            // Makes the container visible again in case showNetError hid it earlier.
            mFragmentContainer.setVisibility(View.VISIBLE);
        }
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transation = fragmentManager.beginTransaction();
        // Every visible page is hidden first, so at most one page is left showing after the
        // switch.
        hideAllFragment(transation);
        // A channel other than 5 or 6 leaves all pages hidden and removes none.
        switch (channelCurrent) {
            case 5:
                showClothesFragment(transation);
                break;
            case 6:
                showShoesFramgnet(transation);
                break;
        }
    }

    /**
     * Shows the shoes page whose code matches mCurrentStyle. It then removes and nulls every
     * clothes page, so going back to channel 5 needs initView to rebuild them.
     */
    private void showShoesFramgnet(FragmentTransaction transation) {
        if ("2222".equals(mCurrentStyle)) {
            //女鞋
            putFragmentForGround(transation, shoesWomenFragment);
        }
        if ("1111".equals(mCurrentStyle)) {
            //男鞋
            putFragmentForGround(transation, shoesManFragment);
        }
        if ("4444".equals(mCurrentStyle)) {
            //运动
            putFragmentForGround(transation, sportFragmentportFragment);
        }
        if ("3333".equals(mCurrentStyle)) {
            //鞋包
            putFragmentForGround(transation, shoesBagsFragment);
        }


        // Each removed page is also nulled, so hideAllFragment and later switches skip it.
        if (wonmanStyleFragment != null) {
            removeFragment(transation, wonmanStyleFragment);
            wonmanStyleFragment = null;
        }
        if (manStyleFragment != null) {
            removeFragment(transation, manStyleFragment);
            manStyleFragment = null;
        }
        if (babyStyleFragmet != null) {
            removeFragment(transation, babyStyleFragmet);
            babyStyleFragmet = null;
        }
        if (kidStyleFragment != null) {
            removeFragment(transation, kidStyleFragment);
            kidStyleFragment = null;
        }
        isClothesInit = false;
    }


    /**
     * Mirror of showShoesFramgnet: shows the matching clothes page, then removes and nulls the
     * shoes pages.
     */
    private void showClothesFragment(FragmentTransaction transation) {
        if ("2222".equals(mCurrentStyle)) {
            //女装
            putFragmentForGround(transation, wonmanStyleFragment);
        }
        if ("1111".equals(mCurrentStyle)) {
            //男装
            putFragmentForGround(transation, manStyleFragment);
        }
        if ("4444".equals(mCurrentStyle)) {
            //婴童装
            putFragmentForGround(transation, babyStyleFragmet);
        }

        if ("3333".equals(mCurrentStyle)) {
            //童装
            putFragmentForGround(transation, kidStyleFragment);
        }

        if (shoesWomenFragment != null) {
            removeFragment(transation, shoesWomenFragment);
            shoesWomenFragment = null;
        }
        if (shoesManFragment != null) {
            removeFragment(transation, shoesManFragment);
            shoesManFragment = null;
        }
        if (shoesBagsFragment != null) {
            removeFragment(transation, shoesBagsFragment);
            shoesBagsFragment = null;
        }
        if (sportFragmentportFragment != null) {
            removeFragment(transation, sportFragmentportFragment);
            sportFragmentportFragment = null;
        }
        isShoesInit = false;
    }

    /**
     * Removes only pages that are attached. Any exception from isAdded or remove is swallowed, so
     * one failing page does not stop the rest of the switch.
     */
    private void removeFragment(FragmentTransaction transation, ClothesFashionBaseFragmentNew fragment) {
        try {
            if (fragment.isAdded()) {
                transation.remove(fragment);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 显示fragment,没有添加过就先添加,
     * 添加过就直接显示
     *
     * @param fragment
     */
    private void putFragmentForGround(FragmentTransaction transaction, BaseFragment fragment) {
        // The host is told to show the bottom tab on every switch, even when the page is null and
        // nothing else happens.
        if (tabListener != null)
            tabListener.onTabChangedListener(true);
        if (fragment == null) return;
        if (fragment.isAdded()) {
            // Stores true under the page's simple class name to mark it as the shown page;
            // hideAllFragment writes false under the same key.
            SharedPrefsUtils.setBoolean(fragment.getClass().getSimpleName(), true);
            transaction.show(fragment);
        } else {
            SharedPrefsUtils.setBoolean(fragment.getClass().getSimpleName(), true);
            // The first display adds the page to the container. Later displays only unhide it, so
            // the page keeps its state.
            transaction.add(R.id.information_fragment_container, fragment);
        }
    }


    /**
     * 隐藏整页fragmnet
     *
     * @param transation
     */
    private void hideAllFragment(FragmentTransaction transation) {
        // Each block skips pages that are null, already hidden or not attached. Pages that pass
        // get onHidden, a false flag under their class name, and a hide on the transaction.
        if (manStyleFragment != null && !manStyleFragment.isHidden() && manStyleFragment.isAdded()) {
            manStyleFragment.onHidden();
            SharedPrefsUtils.setBoolean(manStyleFragment.getClass().getSimpleName(), false);
            transation.hide(manStyleFragment);
        }
        if (kidStyleFragment != null && !kidStyleFragment.isHidden() && kidStyleFragment.isAdded()) {
            kidStyleFragment.onHidden();
            SharedPrefsUtils.setBoolean(kidStyleFragment.getClass().getSimpleName(), false);
            transation.hide(kidStyleFragment);
        }
        if (wonmanStyleFragment != null && !wonmanStyleFragment.isHidden() && wonmanStyleFragment.isAdded()) {
            wonmanStyleFragment.onHidden();
            SharedPrefsUtils.setBoolean(wonmanStyleFragment.getClass().getSimpleName(), false);
            transation.hide(wonmanStyleFragment);
        }
        if (babyStyleFragmet != null && !babyStyleFragmet.isHidden() && babyStyleFragmet.isAdded()) {
            babyStyleFragmet.onHidden();
            SharedPrefsUtils.setBoolean(babyStyleFragmet.getClass().getSimpleName(), false);
            transation.hide(babyStyleFragmet);
        }

        if (shoesWomenFragment != null && !shoesWomenFragment.isHidden() && shoesWomenFragment.isAdded()) {
            shoesWomenFragment.onHidden();
            SharedPrefsUtils.setBoolean(shoesWomenFragment.getClass().getSimpleName(), false);
            transation.hide(shoesWomenFragment);
        }

        if (shoesManFragment != null && !shoesManFragment.isHidden() && shoesManFragment.isAdded()) {
            shoesManFragment.onHidden();
            SharedPrefsUtils.setBoolean(shoesManFragment.getClass().getSimpleName(), false);
            transation.hide(shoesManFragment);
        }
        if (shoesBagsFragment != null && !shoesBagsFragment.isHidden() && shoesBagsFragment.isAdded()) {
            shoesBagsFragment.onHidden();
            SharedPrefsUtils.setBoolean(shoesBagsFragment.getClass().getSimpleName(), false);
            transation.hide(shoesBagsFragment);
        }
        if (sportFragmentportFragment != null && !sportFragmentportFragment.isHidden() && sportFragmentportFragment.isAdded()) {
            sportFragmentportFragment.onHidden();
            SharedPrefsUtils.setBoolean(sportFragmentportFragment.getClass().getSimpleName(), false);
            transation.hide(sportFragmentportFragment);
        }
        // Commits with state loss allowed, so a switch made after the host has saved its state
        // does not throw.
        transation.commitAllowingStateLoss();
    }

    /**
     * Tapping the error view runs initView again, which rereads the cache or asks the network
     * again.
     */
    @OnClick(R.id.net_error)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.net_error:
                initView();
                break;
        }
    }

    /**
     * Lets the host show or hide its bottom tab as pages scroll or switch.
     */
    public interface OnTabChangedListener {
        void onTabChangedListener(boolean shouldShow);
    }

    /**
     * Stays null until the host sets it, and every use checks for null.
     */
    private OnTabChangedListener tabListener;

    public void setOnTabChangedListener(OnTabChangedListener tabListener) {
        this.tabListener = tabListener;
    }
}
