/*
 * Shows color-analysis pages. On start it reads channel, column, subcolumn and color values from
 * the Intent and posts them to the title-list URL. For a reply with tag 100, onSuccess parses a
 * ColorlistBean, adds a LayoutColorIndicatorLayout with one entry per color, and builds one
 * FahionColorAnalysisFragment per color for the ViewPager. Indicator and pager are kept in step
 * both ways: a swipe updates the indicator, and a tap on the indicator moves the pager. If the
 * Intent is null, no request is made and the pager stays empty.
 */
package com.talravel.app.android.ui.newdetails;

import android.widget.TextView;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.cjj.MaterialRefreshLayout;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.CommonWomenFragment;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.ui.clothes.CommonAdapter.FahionColorAnalysisFragment;
import com.talravel.app.android.entity.ColorlistBean;
import com.talravel.app.android.view.LayoutColorIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * desc: 色彩分析
 */
public class FashionColorAnalysisActivityNew extends BaseActivity implements OkResponseInterface, LayoutColorIndicatorLayout.OnItemClickListener {

    protected TextView mTitle;
    private LayoutColorIndicatorLayout indicator;
    private ViewPager mViewPager;
    private LinearLayout mIndicatorContainer;
    /**
     * Set only by a successful reply; initPagerAdapter builds one page per entry.
     */
    private List<ColorlistBean.ResultBean> result;
    private int pagerSize = 0;
    private List<CommonWomenFragment> fragmentList = new ArrayList<CommonWomenFragment>();
    private RecyclerView recyclerView;
    private MaterialRefreshLayout mMaterialRefreshLayout;
    //频道id
    private String mChannelId;
    private String mColumnId;
    private String mSubColumnId;
    private String mColorValue;

    @Override
    protected int createLayout() {
        return R.layout.activity_color_analysis;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mIndicatorContainer = (LinearLayout) findViewById(R.id.slideview);
        mViewPager = (ViewPager) findViewById(R.id.color_view_pager);

        // Keeps one page on each side of the visible one alive.
        mViewPager.setOffscreenPageLimit(1);
        mTitle.setText("色彩");
        Intent intent = getIntent();
        if (intent != null) {
            mChannelId = intent.getStringExtra("details_channel_id");
            mColumnId = intent.getStringExtra("details_column_id");
            mSubColumnId = intent.getStringExtra("detials_subcolumn_id");
            // The details_tids extra is what is sent as the color request value and handed to
            // every page as colorValue.
            mColorValue = intent.getStringExtra("details_tids");
            initIndication();
        }
        // The page listener is attached even when no request was made; it does nothing until an
        // indicator exists.
        initListener();
    }

    protected void initListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // indicator is created only in onSuccess, so a page change before the reply must
                // not touch it.
                if (indicator != null) {
                    indicator.updatePosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Method description：初始化标题
     */
    private void initIndication() {
        String url = URLs.getWCTitleListDataUrl();
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", mChannelId);
        params.add("column", mColumnId);
        // subcolumn is left out of the request when it is empty; the other values are always
        // added.
        if (!TextUtils.isEmpty(mSubColumnId)) {
            params.add("subcolumn", mSubColumnId);
        }
        params.add("color", mColorValue);
        params.add("is_color", "1");
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getDeviceId_2());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        // Tag 100 comes back as bean.tag in onSuccess and selects the color-list branch.
        HttpManager.getInstance().doParamsPostRequest(FashionColorAnalysisActivityNew.this ,url, params.getParams(), this, true, 100);
    }


    @Override
    public void onSuccess(HttpBean bean, int id) {
        // An empty response is ignored, and any tag other than 100 is not handled.
        if (!TextUtils.isEmpty(bean.response)) {
            switch (bean.tag) {
                case 100://获取色彩列表
                    ColorlistBean colorbean = mGson.fromJson(bean.response, ColorlistBean.class);
                    // A missing or empty result list leaves the screen with no indicator and no
                    // pages.
                    if (colorbean != null && colorbean.getResult()!= null && colorbean.getResult().size() > 0 ) {
                        indicator = new LayoutColorIndicatorLayout(FashionColorAnalysisActivityNew.this, colorbean.getResult());
                        pagerSize = colorbean.getResult().size();
                        result = colorbean.getResult();
                        mIndicatorContainer.addView(indicator);
                        indicator.setOnItemClickListener(FashionColorAnalysisActivityNew.this);
                        // Must run after result is assigned, since it builds one fragment per
                        // entry of result.
                        initPagerAdapter();
                    }
                    break;
            }
        }
    }

    @Override
    public void onError(Exception e) {
        showMessage("网络出错了");
    }


    @Override
    public void onItemClick(View view, int position) {
        // The indicator set this listener itself, so it is non-null whenever this runs.
        indicator.updatePosition(position);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    private void initPagerAdapter() {
        // E.g. three colors give fragments with current_page "0", "1" and "2", each with its own
        // pantonecode; all other arguments are the same for every page.
        for (int i = 0; i < result.size(); i++) {
            FahionColorAnalysisFragment fragment = new FahionColorAnalysisFragment();
            Bundle bundle = new Bundle();
            bundle.putString("current_page", i + "");
            // String concatenation turns a null channel id into the text "null".
            bundle.putString("chanel_id", mChannelId + "");
            bundle.putString("column", mColumnId);
            bundle.putString("subcolumnid", mSubColumnId);
            bundle.putString("pantonecode", result.get(i).getPantonecode() + "");//色彩编号
            bundle.putString("colorValue", mColorValue);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }
        // The adapter is set only when at least one fragment was built.
        if (fragmentList.size() > 0) {
            FahionColorPagerAdapter mPagerAdapter = new FahionColorPagerAdapter(getSupportFragmentManager(), fragmentList);
            mViewPager.setAdapter(mPagerAdapter);
        }
    }

}
