/*
 * Loads the color list for a channel and column, shows it as a clickable indicator strip, and
 * pages through one FahionColorAnalysisFragment per color. initView reads the intent and sends the
 * list request. onSuccess parses the raw JSON into ColorlistBean, builds the indicator and stores
 * the result, and then initPagerAdapter creates the fragments in the same order. Because fragment
 * index i matches indicator item i, onItemClick can pass the clicked position straight to the
 * ViewPager. Network and server errors only show a toast.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._view.information.CommonWomenFragment;
import com.talravel.app.android.adapter.ClothesStyleWomanAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.ColorlistBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.LayoutColorIndicatorLayout;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Tips:获取顶部指示器和显示部分
 */

public class FashionColorDetailsActivity extends BaseActivity implements StringCallBackListener<BaseResponse>, LayoutColorIndicatorLayout.OnItemClickListener {

    private List<ColorlistBean.ResultBean> mResult;
    private LayoutColorIndicatorLayout mIndicator;
    private int mPicCount;
    private String mChannelId;
    private String mColorValue;
    private Gson mGson;
    private String mColumnId;
    private String mSubColumnId;
    /**
     * Filter ids and their parameter names, read as parallel lists and forwarded unchanged to the
     * request and to each fragment.
     */
    private ArrayList<String> mIdList;
    private ArrayList<String> mKeyNameList;

    @BindView(R.id.titlebar)
    CommonTitleBar mTopbar;
    @BindView(R.id.slideview)
    LinearLayout mIndicatorContainer;
    @BindView(R.id.color_view_pager)
    ViewPager mViewPager;

    /**
     * Fragments in color order; index i shows mResult.get(i).
     */
    private List<CommonWomenFragment> fragmentList = new ArrayList<>();

    @Override
    protected void initView() {
        mTopbar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {

                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:

                        finish();

                        break;
                }
            }
        });

        mGson = new Gson();
        Intent intent = getIntent();
        mChannelId = intent.getStringExtra("channel");
        mColumnId = intent.getStringExtra("column");
        mSubColumnId = intent.getStringExtra("subcolumn");
        // The "tid" extra becomes the color value, sent as "color" and passed to each fragment as
        // "colorValue".
        mColorValue = intent.getStringExtra("tid");
        mIdList = intent.getStringArrayListExtra("filter_id");
        mKeyNameList = intent.getStringArrayListExtra("filter_key");

        // Called last, after every field the request parameters need has been read from the
        // intent.
        initIndicator();
    }

    private void initIndicator() {

        Params params = Params.createParams();
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("channel", mChannelId);
        params.add("column", mColumnId);
        if (!TextUtils.isEmpty(mSubColumnId)) {
            params.add("subcolumn", mSubColumnId);
        }
        params.add("color", mColorValue);
        // This is the same endpoint the fragments use; this request sets is_color=1 and sends no
        // pantonecode or page.
        params.add("is_color", "1");
        try {
            if (mIdList != null && mIdList.size() > 0) {
                for (int i = 0; i < mIdList.size(); i++) {
                    // A null or shorter key list throws here; the empty catch keeps the pairs
                    // already added, and the request is sent anyway.
                    params.add("" + mKeyNameList.get(i), "" + mIdList.get(i));
                }
            }
        } catch (Exception e){}

        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getInfomationListData(params.getParams());
        // The response is parsed only as BaseResponse, for the tag; onSuccess re-reads the raw
        // response string as ColorlistBean. Tag 100 is the only case onSuccess handles.
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, 100, "-1", this);

    }


    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onSuccess(BaseResponse baseResponse, String response) {
        int tag = baseResponse.getTag();
        switch (tag) {
            case 100:

                ColorlistBean colorlistBean = mGson.fromJson(response, ColorlistBean.class);
                if (colorlistBean != null) {
                    // With a null or empty result nothing is added: no indicator, no fragments,
                    // and the pager gets no adapter.
                    if (colorlistBean.result != null && colorlistBean.result.size() > 0) {

                        mIndicator = new LayoutColorIndicatorLayout(this, colorlistBean.result);
                        this.mPicCount = colorlistBean.picCount;
                        this.mResult = colorlistBean.result;
                        // mIndicator is assigned before its click listener is set, so onItemClick
                        // never sees it null. mResult is stored before initPagerAdapter, which
                        // reads it.
                        mIndicatorContainer.addView(mIndicator);
                        mIndicator.setOnItemClickListener(this);
                        initPagerAdapter();


                    }
                }

                break;
        }

    }

    private void initPagerAdapter() {

        if (mResult == null || mResult.size() < 1) {

            return;
        }
        for (int i = 0; i < mResult.size(); i++) {

            FahionColorAnalysisFragment fshionColorAnalysisFshionColorAnalysisFragment = new FahionColorAnalysisFragment();
            Bundle bundle = new Bundle();
            bundle.putString("current_page", "" + i);
            bundle.putString("chanel_id", "" + mChannelId);
            bundle.putString("column", mColumnId);
            bundle.putString("subcolumnid", mSubColumnId);
            // Each fragment gets its own pantonecode; all other arguments are the same for every
            // fragment.
            bundle.putString("pantonecode", "" + mResult.get(i).pantonecode);
            bundle.putString("colorValue", mColorValue);
            bundle.putStringArrayList("filter_id", mIdList);
            bundle.putStringArrayList("filter_key", mKeyNameList);
            fshionColorAnalysisFshionColorAnalysisFragment.setArguments(bundle);
            fragmentList.add(fshionColorAnalysisFshionColorAnalysisFragment);
        }

        if (fragmentList.size() > 0) {

            // The adapter is built only once the fragments exist, with fragment order matching the
            // indicator.
            ClothesStyleWomanAdapter pagerAdapter = new ClothesStyleWomanAdapter(getSupportFragmentManager(), fragmentList);
            mViewPager.setAdapter(pagerAdapter);
        }


    }

    @Override
    public void onNetError(int requestTag, String error) {
        ToastUtils.showShort("" + error);
    }

    @Override
    public void onServerError(int requestTag, String msg) {
        ToastUtils.showShort("" + msg);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_fashion_color_sub_page;
    }

    @Override
    public void onItemClick(View view, int position) {
        // Highlights the clicked item, then shows the fragment at the same index.
        mIndicator.updatePosition(position);

        if (mViewPager != null) {
            mViewPager.setCurrentItem(position);
        }
    }

}
