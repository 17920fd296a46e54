/*
 * Hosts two child screens for saved shoes-and-bags items, pictures and themes, and switches
 * between them with two tab labels. Both fragments are looked up by tag in the activity's support
 * FragmentManager, so existing instances are reused and new ones are made only when missing. A
 * fragment is added to the container the first time it is shown, then swapped by hide and show
 * transactions. currentPage remembers the visible tag, so tapping the active tab only restyles it,
 * and each real switch tells the listener which tab now shows.
 */
package com.talravel.app.android.ui.user.collfoot;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.interf.OnShoesBagsColStatusChangedListener;

/**
 * @description 鞋包收藏
 */

public class FragmentOfShoesBagIndex extends BaseFragment {

    private TextView mSwitchOfPictures;
    private TextView mSwitchOfThemes;
    private FragmentOfShoesBagsPictures mPicturesFragment;
    private FragmentOfShoesBagsThemes mThemesFragment;
    private FragmentManager mFragmentManager;
    private final String SHOES_BAGS_PICTURES_FRAGMENT_TAG = "shoes_bags_pictures_fragment_tag";
    private final String SHOES_BAGS_THEMES_FRAGMENT_TAG = "shoes_bags_themes_fragment_tag";
    /**
     * Tag of the fragment now shown. It starts on pictures, matching the first screen initFragment
     * shows.
     */
    private String currentPage = SHOES_BAGS_PICTURES_FRAGMENT_TAG;
    /**
     * Receives the tab label on each switch and once at startup. It must be set before initView
     * runs, because initFragment calls it.
     */
    private OnShoesBagsColStatusChangedListener listener;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_collection_shoes_bags;
    }

    @Override
    protected void initView() {
        mSwitchOfPictures = (TextView) viewRoot.findViewById(R.id.collection_shoes_bag_pictures);
        mSwitchOfThemes = (TextView) viewRoot.findViewById(R.id.collection_shoes_bags_themes);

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
                // The highlight moves even when the tab is already current. The swap and the
                // callback happen only on a real change.
                mSwitchOfPictures.setBackground(getResources().getDrawable(R.drawable.corner_radius_5dp_ffffff_bg));
                mSwitchOfThemes.setBackground(null);
                if (!currentPage.equals(SHOES_BAGS_PICTURES_FRAGMENT_TAG)) {
                    showPicturesFragment();
                    listener.OnShoesBagsColStatusChanged("鞋包图片");
                }
            }
        });

        mSwitchOfThemes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSwitchOfPictures.setBackground(null);
                mSwitchOfThemes.setBackground(getResources().getDrawable(R.drawable.corner_radius_5dp_ffffff_bg));
                if (!currentPage.equals(SHOES_BAGS_THEMES_FRAGMENT_TAG)) {
                    showThemesFragment();
                    listener.OnShoesBagsColStatusChanged("鞋包主题");
                }

            }
        });
    }


    public void setOnShoesBagsColStatusChangedListener(OnShoesBagsColStatusChangedListener listener) {
        this.listener = listener;
    }


    /**
     * Locks or unlocks both tab labels together.
     */
    public void setSwitchBtnEnable(boolean isEnable){
        if(isEnable){
            mSwitchOfPictures.setEnabled(true);
            mSwitchOfThemes.setEnabled(true);
        }else{
            mSwitchOfPictures.setEnabled(false);
            mSwitchOfThemes.setEnabled(false);
        }
    }

    /**
     * Adds the fragment only on first use, since adding one that already carries this tag would
     * put a second copy in the container. Each step commits its own transaction.
     */
    private void showPicturesFragment(){
        if(mFragmentManager.findFragmentByTag(SHOES_BAGS_PICTURES_FRAGMENT_TAG)==null){
            addFragment(R.id.collection_shoes_bags_container,mPicturesFragment,SHOES_BAGS_PICTURES_FRAGMENT_TAG);
        }
        hideFragment(mThemesFragment);
        showFragment(mPicturesFragment);
        currentPage = SHOES_BAGS_PICTURES_FRAGMENT_TAG;
    }
    private void showThemesFragment(){
        if(mFragmentManager.findFragmentByTag(SHOES_BAGS_THEMES_FRAGMENT_TAG)==null){
            addFragment(R.id.collection_shoes_bags_container,mThemesFragment,SHOES_BAGS_THEMES_FRAGMENT_TAG);
        }
        hideFragment(mPicturesFragment);
        showFragment(mThemesFragment);
        currentPage = SHOES_BAGS_THEMES_FRAGMENT_TAG;
    }



    private void initFragment() {
        mFragmentManager = getActivity().getSupportFragmentManager();
        // Reuses fragments the manager already holds under these tags, as after the activity is
        // recreated, instead of making duplicates.
        Fragment pictures = mFragmentManager.findFragmentByTag(SHOES_BAGS_PICTURES_FRAGMENT_TAG);
        mPicturesFragment = pictures instanceof FragmentOfShoesBagsPictures
                ? (FragmentOfShoesBagsPictures) pictures : new FragmentOfShoesBagsPictures();
        Fragment themes = mFragmentManager.findFragmentByTag(SHOES_BAGS_THEMES_FRAGMENT_TAG);
        mThemesFragment = themes instanceof FragmentOfShoesBagsThemes
                ? (FragmentOfShoesBagsThemes) themes : new FragmentOfShoesBagsThemes();
        // Called directly because the click path would skip it: currentPage already equals the
        // pictures tag.
        showPicturesFragment();
        listener.OnShoesBagsColStatusChanged("鞋包图片");
    }

    /**
     * Null fragments are ignored. Each helper commits a transaction of its own, which runs
     * asynchronously.
     */
    protected void addFragment(int containerViewId,Fragment fragment,String tag) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.add(containerViewId, fragment, tag);
            fragmentTransaction.commit();
        }
    }

    protected void showFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.show(fragment);
            fragmentTransaction.commit();
        }
    }

    protected void hideFragment(Fragment fragment) {
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = mFragmentManager.beginTransaction();
            fragmentTransaction.hide(fragment);
            fragmentTransaction.commit();
        }
    }


}
