/*
 * Shows the circle home page: a banner header over a list of circle sections, filled from a cached
 * JSON response when one exists and from the server otherwise. initData reads the cache. With
 * cached data it draws that at once and fetches fresh data in the background only to rewrite the
 * cache; with no cache, or a cache that cannot be read, it starts a refresh. Pull-to-refresh sends
 * the same request with tag 100, and onSuccess saves the response as the new cache and rebuilds
 * the list. Load-more is turned off, so the list always holds one page.
 */
package com.talravel.app.android._view.circle;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.talravel.app.android.adapter.FashionCirlceHomePageSingleAdapter;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.CircleHomePageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.RightCallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.BannerNoScale;

import java.util.List;

import retrofit2.Call;

public class FashionCirclePageFragment extends BaseFragment implements StringCallBackListener<BaseResponse> {

    @BindView(R.id.fashion_page_recycle)
    RecyclerView mFashionPageRecycle;
    @BindView(R.id.fashion_page_refresh)
    SmartRefreshLayout mSmartRefreshLayout;

    @Override
    protected int setLayout() {
        return R.layout.fragment_circle_page;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // The list is a single page, so only pull-to-refresh is enabled.
        mSmartRefreshLayout.setEnableLoadMore(false);
        String localData = CacheResourceUtisl.getInstance().getLocalData("circle_cache_save");
        if (TextUtils.isEmpty(localData)) {
            // Nothing is cached yet, so the screen waits for a network refresh.
            mSmartRefreshLayout.autoRefresh();
        } else {
            try {
                CircleHomePageBean circleHomePageBean = new Gson().fromJson(localData, CircleHomePageBean.class);
                // Cached data is shown first. The tag 700 call below only replaces the cache, so
                // its data appears on a later initData run or refresh.
                initCircleList(circleHomePageBean);
                Params params = Params.createParams();
                params.add("is_home", "0");
                Call<String> circlenListData = HttpStringFactory.getInstance().getRetrofit()
                        .create(ApiService.class).getCirclenListData(params.getParams());
                // The listener handles only success, storing the raw response text for one day
                // under the same key.
                ProxyRetrefit.getInstance().postParamsJustForCache(getActivity(), circlenListData, CircleHomePageBean.class,
                        700, "1", new RightCallBackListener<BaseResponse>() {
                            @Override
                            public void onSuccess(BaseResponse baseResponse, String mResopnse, String extraOne, String extraTwo) {
                                CacheResourceUtisl.getInstance().saveCacheOneDay(mResopnse, "circle_cache_save");
                            }
                        });
            } catch (Exception e) {
                // Any exception in the block above, such as cached text that Gson cannot parse,
                // falls back to a network refresh.
                mSmartRefreshLayout.autoRefresh();
            }

        }

        mSmartRefreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {

            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Same query as the background cache call, with is_home set to "0".
                Params params = Params.createParams();
                params.add("is_home", "0");
                Call<String> circlenListData = HttpStringFactory.getInstance().getRetrofit()
                        .create(ApiService.class).getCirclenListData(params.getParams());
                ProxyRetrefit.getInstance().postParams(getActivity(), circlenListData, CircleHomePageBean.class,
                        100, "1", FashionCirclePageFragment.this);
            }
        });
    }

    @Override
    public void onSuccess(BaseResponse baseResponse, String extraOne) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
        }
        if (baseResponse.getTag() == 100) {
            // extraOne is saved under the same key that initData reads next time.
            CacheResourceUtisl.getInstance().saveCacheOneDay(extraOne, "circle_cache_save");
            CircleHomePageBean bean = (CircleHomePageBean) baseResponse;
            initCircleList(bean);
        }
    }

    private void initCircleList(CircleHomePageBean bean) {
        // Needs at least one item. An empty list leaves the current view as it is.
        if (bean.result != null && bean.result.list != null
                && bean.result.list.size() > 0) {
            List<CircleHomePageBean.ResultBean.ListBean> listBeans = bean.result.list;
            // A new adapter and layout manager are built on each call, so a refresh replaces the
            // whole list and banner.
            FashionCirlceHomePageSingleAdapter adapter = new FashionCirlceHomePageSingleAdapter(R.layout.fragment_circle_layout, listBeans);
            mFashionPageRecycle.setLayoutManager(new LinearLayoutManager(getActivity()));
            // The banner becomes a header above the list only when it has at least one image.
            if (bean.result.banner != null && bean.result.banner.result != null
                    && bean.result.banner.result.size() > 0) {
                View bannerView = initBannerView(bean.result.banner.result);
                adapter.addHeaderView(bannerView);
            }
            mFashionPageRecycle.setAdapter(adapter);
        }
    }

    private View initBannerView(List<CircleHomePageBean.ResultBean.BannnerBean.Result> banners) {
        View view = View.inflate(getActivity(), R.layout.item_circle_banner_view, null);
        BannerNoScale banner = view.findViewById(R.id.banner);
        ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
        // The banner is the screen width less 20 dp and keeps a 340:191 shape. With a 1080-pixel
        // screen and 20 dp as 60 pixels, the width is 1020 and the height is 1020 * 191 / 340 =
        // 573.
        layoutParams.width = ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20);
        layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(20)) * 191 / 340;
        banner.setLayoutParams(layoutParams);
        //设置图片加载器
        banner.setImageLoader(new CircleIamgeLoader() {
            @Override
            public void displayImage(Context context, Object path, View itemView) {
                // The images set below are banner records, not URLs, so each path arrives as a
                // record holding the image, link and share text.
                final CircleHomePageBean.ResultBean.BannnerBean.Result bean = (CircleHomePageBean.ResultBean.BannnerBean.Result) path;
                SimpleDraweeView imageView = itemView.findViewById(R.id.image);
                ImageLoadUtils.loadImage(imageView, bean.img_url);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap opens the banner's page in a web view and passes its image, title
                        // and description as share data.
                        Intent intent = new Intent(getActivity(), EducationWebViewActivity.class);
                        intent.putExtra("web_view_address", bean.h5_url);
                        intent.putExtra("share_pic", bean.img_url);
                        intent.putExtra("share_title", bean.title);
                        intent.putExtra("share_desc", bean.description);
                        intent.putExtra("is_buyshpp", true);
                        startActivity(intent);
                    }
                });
            }
        });
        //设置图片集合
        banner.setImages(banners);
        //设置自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(5000);
        //设置轮播样式
        banner.setBannerStyle(1);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        return view;
    }

    @Override
    public void onNetError(int tag, String extraOne) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
        }
        // Both error callbacks end both animations and toast extraOne; the "" + turns a null
        // extraOne into the text "null".
        ToastUtils.showShort("" + extraOne);
    }

    @Override
    public void onServerError(int tag, String extraOne) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishLoadMore();
            mSmartRefreshLayout.finishRefresh();
        }
        ToastUtils.showShort("" + extraOne);
    }
}
