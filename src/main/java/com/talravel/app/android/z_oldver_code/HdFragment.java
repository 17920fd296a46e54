/*
 * Shows a paging image banner of activity items handed in through the fragment arguments under
 * "list". initView copies that list and sizes the banner, and initData passes it to
 * HomeHdPresenter, which calls back startBanner. The first startBanner call configures and starts
 * the banner, and later calls only swap its images. Auto-play follows the fragment's resume and
 * pause.
 */
package com.talravel.app.android.z_oldver_code;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.utils.FrescoImageLoader;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.ScaleGallerTransformer;
import com.facebook.drawee.view.SimpleDraweeView;
import com.youth.banner.Banner;
import com.youth.banner.DensityUtil;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

public class HdFragment extends BaseFragment implements HomeHdContract.View {

    @BindView(R.id.find_page_banner)
    Banner mViewPager;
    @BindView(R.id.rl_content)
    RelativeLayout mRlContent;

    private HomeHdPresenter mPresenter;
    /**
     * True until the banner has been configured once, and it decides between full setup and update
     * in startBanner.
     */
    private boolean isBannerFirst = true;

    /**
     * Items copied from the arguments; the presenter receives this same list object back in
     * startBanner.
     */
    List<HomeHdBean.ResultBean> dataList = new ArrayList<>();

    @Override
    protected int setLayout() {
        return R.layout.fragment_hd;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomeHdPresenter(this);
    }

    @Override
    protected void initView() {
        // Requires the "list" argument, which HomePageFragment sets before adding this fragment to
        // its pages.
        List<HomeHdBean.ResultBean> list = (List<HomeHdBean.ResultBean>) getArguments().getSerializable("list");
        dataList.addAll(list);

        //  设置viewpager的高度
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mViewPager.getLayoutParams();
        // Height is 0.8 of the screen width scaled by 14/9, e.g. a 1080 px wide screen gives 1080
        // × 0.8 = 864, then 864 × 14 / 9 = 1344 px.
        layoutParams.height = (int) (DensityUtil.getScreenWidth(getActivity()) * 0.8 * 14.0 / 9.0);
        mViewPager.setLayoutParams(layoutParams);
    }

    @Override
    protected void initData() {
        mPresenter.initData(dataList);
    }

    @Override
    public void startBanner(List<HomeHdBean.ResultBean> dataList) {
        LogUtils.e("dataList:" + dataList.size());
        // The loader, delay, images, transformer and click handler must be set before start();
        // afterwards update() is enough because the loader and listener stay attached.
        if (isBannerFirst) {
            mViewPager.setImageLoader(new FrescoImageLoader() {
                @Override
                public void displayImage(Context context, Object path, View imageView) {
                    // Each banner item is a ResultBean because setImages was given ResultBeans, so
                    // the cast holds; the SimpleDraweeView is looked up inside the item view by
                    // R.id.image.
                    HomeHdBean.ResultBean resultBean = (HomeHdBean.ResultBean) path;
                    ImageLoadUtils.loadImage((SimpleDraweeView) imageView.findViewById(R.id.image), resultBean.img_url);
                }
            });
            mViewPager.setDelayTime(3000);
            mViewPager.setImages(dataList);
            mViewPager.setPageTransformer(true, new ScaleGallerTransformer());
            mViewPager.setOnBannerListener(new OnBannerListener() {
                @Override
                public void OnBannerClick(int position) {
                    // dataList here is the parameter of the first startBanner call, captured by
                    // this listener, and position indexes into it.
                    if (dataList != null && dataList.size() > 0) {
                        HomeHdBean.ResultBean resultBean = dataList.get(position);
                        Intent intent = new Intent(getActivity(), EducationWebViewActivity.class);
                        intent.putExtra("web_view_address", resultBean.h5_url);
                        intent.putExtra("share_title", resultBean.title);
                        intent.putExtra("share_pic", resultBean.img_url);
                        // The share description is added only when the item has a page address.
                        if (!TextUtils.isEmpty(resultBean.h5_url)) {
                            intent.putExtra("share_desc", resultBean.description);
                        }
                        startActivity(intent);
                    }
                }
            });
            mViewPager.start();
            isBannerFirst = false;
        } else {
            mViewPager.update(dataList);
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Auto-play is resumed here and stopped in onPause, so the banner turns pages only while
        // the fragment is resumed.
        mViewPager.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        mViewPager.stopAutoPlay();
    }
}
