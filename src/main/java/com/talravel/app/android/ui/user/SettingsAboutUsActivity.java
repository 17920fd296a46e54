/*
 * Two-tab "about" screen. A ViewPager holds AboutDictionFragment at index 0 and
 * DictionProductsFragment at index 1. Tapping a header tab moves the pager, and each page
 * selection restyles the headers: the active tab gets red text and a visible underline, and the
 * other gets black text with its underline hidden. Starting with the boolean extra "FromSign" set
 * to true opens the second page first.
 */
package com.talravel.app.android.ui.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class SettingsAboutUsActivity extends BaseActivity implements ViewPager.OnPageChangeListener{

    @BindView(R.id.back)
    ImageView mBack;
    @BindView(R.id.about_diction)
    LinearLayout mAboutDiction;
    @BindView(R.id.diction_products)
    LinearLayout mDictionProducts;
    @BindView(R.id.content_pager)
    ViewPager mContentPager;
    @BindView(R.id.about_text)
    TextView mAboutText;
    @BindView(R.id.about_line)
    View mAboutLine;
    @BindView(R.id.products_text)
    TextView mProductsText;
    @BindView(R.id.products_line)
    View mProductsLine;

    @Override
    protected int createLayout() {
        return R.layout.activity_settings_about_us;
    }

    @Override
    protected void initView() {
        List<Fragment> mList = new ArrayList<>();
        AboutDictionFragment mAboutDictionFragment = new AboutDictionFragment();
        DictionProductsFragment mDictionProductsFragment = new DictionProductsFragment();
        mList.add(mAboutDictionFragment);
        mList.add(mDictionProductsFragment);
        ContentViewPager mContentViewPager = new ContentViewPager(getSupportFragmentManager(),mList);
        mContentPager.setAdapter(mContentViewPager);
        // Set before the initial setCurrentItem(1) so that the jump fires onPageSelected and
        // restyles the tabs. Page 0 gets no such event at start, so its starting look comes from
        // the layout.
        mContentPager.setOnPageChangeListener(this);
        if (null != getIntent()) {
            boolean fromSign = getIntent().getBooleanExtra("FromSign", false);
            if (fromSign) {
                // Index 1 is DictionProductsFragment, matching the order of the list above.
                mContentPager.setCurrentItem(1);
            }
        }
        initListener();
    }

    protected void initListener() {

    }

    @OnClick({R.id.back, R.id.about_diction, R.id.diction_products})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.about_diction:
                mContentPager.setCurrentItem(0);
                break;
            case R.id.diction_products:
                mContentPager.setCurrentItem(1);
                break;
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Only positions 0 and 1 exist, and each branch sets both tabs, so the two headers never
        // show the same state.
        if (position == 0)
        {
            mAboutText.setTextColor(getResources().getColor(R.color.red_text));
            mAboutLine.setVisibility(View.VISIBLE);
            mProductsText.setTextColor(getResources().getColor(R.color.black));
            mProductsLine.setVisibility(View.GONE);
        }else if (position == 1){
            mAboutText.setTextColor(getResources().getColor(R.color.black));
            mAboutLine.setVisibility(View.GONE);
            mProductsText.setTextColor(getResources().getColor(R.color.red_text));
            mProductsLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    /**
     * Pager adapter over a fixed fragment list. getCount is the list size, and getItem returns the
     * stored instances, so a page the adapter recreates reuses the same fragment object.
     */
    public static class ContentViewPager extends FragmentStatePagerAdapter {

        private List<Fragment> mFragmentList;

        public ContentViewPager(FragmentManager fm, List<Fragment> mFragmentList) {
            super(fm);
            this.mFragmentList = mFragmentList;
        }

        @Override
        public Fragment getItem(int position) {
            // The position must lie within 0 to size−1, which the pager keeps for the counts
            // returned by getCount.
            return mFragmentList.get(position);
        }

        @Override
        public int getCount() {
            return mFragmentList.size();
        }
    }
}
