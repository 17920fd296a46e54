/*
 * Hosts two tabs, the user's own swatches and the collected swatches, each shown as a fragment
 * inside one frame layout. initData creates both fragments, shows the first and highlights its
 * tab. A tab tap calls showFragment, which adds the fragment on first use and hides the other, and
 * setTextColor then marks the active tab. Leaving through the on-screen back control or the system
 * back button first asks the swatches fragment to save its order, and an add control opens the
 * board-creation screen.
 */
package com.talravel.app.android._view.mine.color;

import android.content.Intent;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._view.home.CreateColorBordActivity;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseFragment;

/**
 * 我的色板
 */
public class MySwatchesActivity extends BaseActivity {

    @BindView(R.id.color_collection_my_color)
    TextView mMyColorList;
    @BindView(R.id.color_collection_my_color_collection)
    TextView mMycolorCollection;
    /**
     * Both fragments are created once in initFragment and then reused, so switching tabs shows and
     * hides the same instances instead of recreating them.
     */
    private MySwatchesFragment swatchesFragment;
    private MySwatchesCollectionFragment collectionFragment;

    @Override
    protected String setActivityPageName() {
        return "我的色板";
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        initFragment();
        showFragment(swatchesFragment);
        setTextColor(true);
    }

    private void initFragment() {
        swatchesFragment = new MySwatchesFragment();
        collectionFragment = new MySwatchesCollectionFragment();
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_color_collection_activity;
    }

    private void showFragment(BaseFragment fragment) {
        // A null fragment, such as one passed before initFragment has run, is ignored.
        if (fragment == null) {
            return;
        }
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // A fragment is added to the frame only the first time it is shown; later calls only
        // change which fragment is visible.
        if (!fragment.isAdded()) {
            int frameAlyoutId = R.id.frame_layout;

            fragmentTransaction.add(frameAlyoutId, fragment);
        }
        // Hiding runs before show, so the show operation is the last one applied to the chosen
        // fragment and only that fragment stays visible.
        hideAllFragement(fragmentTransaction);
        fragmentTransaction.show(fragment);
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, but the change may be lost if the activity is later restored.
        fragmentTransaction.commitAllowingStateLoss();
    }

    private void hideAllFragement(FragmentTransaction transaction) {
        if (swatchesFragment != null && swatchesFragment.isAdded()) {
            transaction.hide(swatchesFragment);
        }
        if (collectionFragment != null && collectionFragment.isAdded()) {
            transaction.hide(collectionFragment);
        }
    }

    @OnClick({R.id.color_collection_my_back_container, R.id.color_collection_my_color, R.id.color_collection_my_color_collection, R.id.color_collection_my_color_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.color_collection_my_back_container:
                // The order is saved before finish, so it is stored when the user leaves through
                // the on-screen back control.
                if (swatchesFragment != null) {
                    swatchesFragment.saveOrder();
                }
                finish();
                break;
            case R.id.color_collection_my_color:
                showFragment(swatchesFragment);
                setTextColor(true);
                break;
            case R.id.color_collection_my_color_collection:
                showFragment(collectionFragment);
                setTextColor(false);
                //显示我的收藏
                break;
            case R.id.color_collection_my_color_add:
                Intent color = new Intent(this, CreateColorBordActivity.class);
                startActivity(color);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Performs the same save as the back control, so leaving with system back also keeps the
        // order.
        if (swatchesFragment != null) {
            swatchesFragment.saveOrder();
        }
        super.onBackPressed();
    }

    /**
     * true highlights the my-swatches tab and greys the collection tab; false does the reverse.
     */
    private void setTextColor(boolean isMySwatches) {
        if (isMySwatches) {
            mMyColorList.setTextColor(getResources().getColor(R.color.color_ff3c74_replace));
            mMycolorCollection.setTextColor(getResources().getColor(R.color.color_AAAAAA));
        } else {
            mMyColorList.setTextColor(getResources().getColor(R.color.color_AAAAAA));
            mMycolorCollection.setTextColor(getResources().getColor(R.color.color_ff3c74_replace));
        }
    }
}
