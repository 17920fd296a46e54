/*
 * Shows a color analysis screen: a strip of color tabs above a ViewPager that has one fragment per
 * color. initView reads the ids from the intent and posts one request with tag 100. onReqSuccess
 * parses the result, builds the tab strip and then builds the fragments through initPagerAdapter.
 * Tabs and pages are linked both ways: onItemClick moves the pager, and onPageSelected moves the
 * indicator. If the request fails or returns no colors, no tabs or pages are added, since
 * onReqError does nothing.
 */
package com.talravel.app.android.ui.details;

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
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.clothes.CommonAdapter.FahionColorAnalysisFragment;
import com.talravel.app.android.entity.ColorlistBean;
import com.talravel.app.android.view.LayoutColorIndicatorLayout;

import java.util.ArrayList;
import java.util.List;

public class FashionColorAnalysisActivityNew extends BaseActivity implements LayoutColorIndicatorLayout.OnItemClickListener, HttpCallBackListener {

    protected TextView mTitle;
    private MaterialRefreshLayout mMaterialRefreshLayout;
    private RecyclerView recyclerView;

    /**
     * The color list from the response. initPagerAdapter reads it, so it must be set before that
     * call.
     */
    private List<ColorlistBean.ResultBean> result;
    private String mChannelId;
    private String mColumnId;
    private String mSubColumnId;
    private String mColorValue;

    private LinearLayout mIndicatorContainer;
    /**
     * Created only after a successful, non-empty response, so it stays null until then.
     */
    private LayoutColorIndicatorLayout indicator;
    private int pagerSize = 0;
    private ViewPager mViewPager;
    private List<CommonWomenFragment> fragmentList = new ArrayList<>();

    @Override
    protected int createLayout() {
        return R.layout.activity_color_analysis;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mIndicatorContainer = (LinearLayout) findViewById(R.id.slideview);
        mViewPager = (ViewPager) findViewById(R.id.color_view_pager);
        // Keeps one page on each side of the shown one alive.
        mViewPager.setOffscreenPageLimit(1);
        mTitle.setText("色彩");
        Intent intent = getIntent();
        // Without an intent no request is sent, but the page listener is still attached.
        if (intent != null) {
            mChannelId = intent.getStringExtra("details_channel_id");
            mColumnId = intent.getStringExtra("details_column_id");
            mSubColumnId = intent.getStringExtra("detials_subcolumn_id");
            // The theme id extra is used as the color value, both for the request and for every
            // fragment.
            mColorValue = intent.getStringExtra("details_tids");
            initIndication();
        }
        initListener();
    }


    protected void initListener() {
        //设置ViewPager的监听
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (indicator != null) {
                    indicator.updatePosition(position);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    private void initIndication() {
        String url = URLs.getWCTitleListDataUrl();
        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", mChannelId);
        params.add("column", mColumnId);
        // subcolumn is added only when non-empty. channel, column and color are added even when
        // null.
        if (!TextUtils.isEmpty(mSubColumnId)) {
            params.add("subcolumn", mSubColumnId);
        }
        params.add("color", mColorValue);
        params.add("is_color", "1");
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        // Tag 100 is how onReqSuccess recognises this response. BaseBean.class is passed, so the
        // body is parsed by hand in onReqSuccess.
        HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class, 100, "-1", this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // No null check is needed here, because this listener is registered on the indicator only
        // after the indicator is created.
        indicator.updatePosition(position);
        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

    private void initPagerAdapter() {
        for (int i = 0; i < result.size(); i++) {
            FahionColorAnalysisFragment fragment = new FahionColorAnalysisFragment();
            Bundle bundle = new Bundle();
            // Each fragment gets its index as current_page and the pantone code of its color. For
            // example, the third color gets current_page "2".
            bundle.putString("current_page", "" + i);
            // Concatenating with "" turns a null channel id into the text "null". Column and
            // subcolumn go in as they are.
            bundle.putString("chanel_id", "" + mChannelId);
            bundle.putString("column", mColumnId);
            bundle.putString("subcolumnid", mSubColumnId);
            bundle.putString("pantonecode", "" + result.get(i).getPantonecode());
            bundle.putString("colorValue", mColorValue);
            fragment.setArguments(bundle);
            fragmentList.add(fragment);
        }

        // The adapter is set only if at least one fragment was built. onReqSuccess already calls
        // this only for a non-empty result.
        if (fragmentList.size() > 0) {
            FahionColorPagerAdapter mPagerAdapter = new FahionColorPagerAdapter(getSupportFragmentManager(), fragmentList);
            mViewPager.setAdapter(mPagerAdapter);
        }
    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        switch (successBean.getTag()) {
            case 100:
                // mGson comes from BaseActivity. It parses the JSON string carried by the generic
                // response into the color list.
                ColorlistBean colorbean = mGson.fromJson(successBean.getJson(), ColorlistBean.class);
                // A null or empty result leaves the screen without tabs or pages.
                if (colorbean != null && colorbean.getResult() != null && colorbean.getResult().size() > 0) {
                    indicator = new LayoutColorIndicatorLayout(FashionColorAnalysisActivityNew.this, colorbean.getResult());
                    pagerSize = colorbean.getResult().size();
                    result = colorbean.getResult();
                    // The indicator is added and wired before the fragments exist, so
                    // onPageSelected and onItemClick find it once pages can be selected.
                    mIndicatorContainer.addView(indicator);
                    indicator.setOnItemClickListener(FashionColorAnalysisActivityNew.this);
                    //初始化PagerAdapter。
                    initPagerAdapter();
                }
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {

    }

}
