/*
 * Hosts the pictures and themes pages of wardrobe favourites as two child fragments in one
 * container, switched by two tab-like text views. Only one page is shown at a time: switching adds
 * the target fragment under its tag on first use, hides the other, shows the target and records
 * its tag in currentPage. Each real switch reports the new page's label to the listener, which
 * also hears about the initial pictures page if it is set before initView runs. setSwitchBtnEnable
 * lets the host lock both switches.
 */
package com.talravel.app.android.ui.user.collfoot;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.interf.OnClothesColStatusChangedListener;

/**
 * 衣橱收藏首页
 */

public class FragmentOfClothesIndex extends BaseFragment {

    /**
     * Child fragment manager, assigned in initFragment; it must be set before any show or hide
     * call.
     */
    private FragmentManager mFragmentManager;

    //图片与主题fragment
    private FragmentOfClothesPictures mPicturesFragment;
    private FragmentOfClothesThemes mThemesFragment;

    //图片与主题开关
    private TextView mSwitchOfPictures, mSwitchOfThemes;
    /**
     * These tags find fragments already held by the child manager and also mark which page
     * currentPage names.
     */
    private final String CLOTHES_PICTURES_FRAGMENT_TAG = "clothes_pictures_fragment_tag";
    private final String CLOTHES_THEMES_FRAGMENT_TAG = "clothes_themes_fragment_tag";

    //当前显示的页面
    private String currentPage = CLOTHES_PICTURES_FRAGMENT_TAG;

    /**
     * 衣橱收藏状态改变监听器
     */
    private OnClothesColStatusChangedListener listener;

    /**
     * 设置衣橱收藏状态改变监听器
     *
     * @param listener
     */
    public void setOnClothesColStatusChangedListener(OnClothesColStatusChangedListener listener) {
        this.listener = listener;
    }

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_collection_clothes;
    }

    @Override
    protected void initView() {
        // viewRoot is the inflated layout from BaseFragment, so lookups need setLayoutId's layout
        // to contain both ids.
        mSwitchOfPictures = (TextView) viewRoot.findViewById(R.id.collection_clothes_pictures);
        mSwitchOfThemes = (TextView) viewRoot.findViewById(R.id.collection_clothes_themes);
        initFragment();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initListner() {
        mSwitchOfPictures.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchOfPictures.setBackground(getResources().getDrawable(R.drawable.corner_radius_5dp_ffffff_bg));
                mSwitchOfThemes.setBackground(null);
                // Tapping the page already shown only redraws the backgrounds; no transaction runs
                // and the listener is not called.
                if (!currentPage.equals(CLOTHES_PICTURES_FRAGMENT_TAG)) {
                    showPicturesFragment();
                    listener.OnClothesColStatusChanged("服装图片");
                }

            }
        });
        mSwitchOfThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchOfPictures.setBackground(null);
                mSwitchOfThemes.setBackground(getResources().getDrawable(R.drawable.corner_radius_5dp_ffffff_bg));
                if (!currentPage.equals(CLOTHES_THEMES_FRAGMENT_TAG)) {
                    showThemesFragment();
                    listener.OnClothesColStatusChanged("服装主题");
                }
            }
        });
    }

    /**
     * 设置图片与主题开关使能
     *
     * @param isEnable
     */
    public void setSwitchBtnEnable(boolean isEnable) {
        if (isEnable) {
            mSwitchOfPictures.setEnabled(true);
            mSwitchOfThemes.setEnabled(true);
        } else {
            mSwitchOfPictures.setEnabled(false);
            mSwitchOfThemes.setEnabled(false);
        }
    }

    private void showPicturesFragment() {
        // Adds only when no fragment with this tag exists, so a fragment restored after recreation
        // is not added a second time.
        if (mFragmentManager.findFragmentByTag(CLOTHES_PICTURES_FRAGMENT_TAG) == null) {
            addFragment(R.id.collection_clothes_container, mPicturesFragment,
                    CLOTHES_PICTURES_FRAGMENT_TAG
            );
        }

        // Hide and show run after the add so the other page is hidden and this one visible,
        // whether or not it was just added.
        hideFragment(mThemesFragment);
        showFragment(mPicturesFragment);
        currentPage = CLOTHES_PICTURES_FRAGMENT_TAG;
    }

    private void showThemesFragment() {
        if (mFragmentManager.findFragmentByTag(CLOTHES_THEMES_FRAGMENT_TAG) == null) {
            addFragment(R.id.collection_clothes_container, mThemesFragment,
                    CLOTHES_THEMES_FRAGMENT_TAG
            );
        }
        hideFragment(mPicturesFragment);
        showFragment(mThemesFragment);
        currentPage = CLOTHES_THEMES_FRAGMENT_TAG;
    }

    private void initFragment() {
        // Looks up fragments by tag first so that after state restoration the existing instances
        // are reused rather than new ones created.
        mFragmentManager = getChildFragmentManager();
        Fragment pictures = mFragmentManager.findFragmentByTag(CLOTHES_PICTURES_FRAGMENT_TAG);
        mPicturesFragment = pictures != null ? (FragmentOfClothesPictures) pictures : new FragmentOfClothesPictures();
        Fragment themes = mFragmentManager.findFragmentByTag(CLOTHES_THEMES_FRAGMENT_TAG);
        mThemesFragment = themes != null ? (FragmentOfClothesThemes) themes : new FragmentOfClothesThemes();
        // The pictures page is shown first, matching currentPage's starting value.
        showPicturesFragment();

        // Unlike the click handlers, this call checks for a null listener, since initView may run
        // before one is set.
        if (listener != null) {
            listener.OnClothesColStatusChanged("服装图片");
        }
    }

    /**
     * Each helper ignores a null fragment and commits its own transaction, so add, hide and show
     * are separate commits that Android applies in order.
     */
    protected void addFragment(int containerViewId, Fragment fragment, String tag) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.add(containerViewId, fragment, tag);
        fragmentTransaction.commit();
    }

    protected void showFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.show(fragment);
        fragmentTransaction.commit();
    }

    protected void hideFragment(Fragment fragment) {
        if (fragment == null) {
            return;
        }
        FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
        fragmentTransaction.hide(fragment);
        fragmentTransaction.commit();
    }
}
