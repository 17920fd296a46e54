/*
 * Shows the education tab: a banner carousel, a grid of column buttons and a course list, each
 * filled when EducationPresenter calls back into setBannerView, setBtnView or setCourseListView.
 * initData and pull-to-refresh both call getData. An EventBus message of type update_edu_list_data
 * reloads only the list, through getListData. Tapping a banner opens either a course detail screen
 * or a web page, depending on activity_type. The banner's autoplay starts in onResume and stops in
 * onPause.
 */
package com.talravel.app.android._view.edu;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.EducationContract;
import com.talravel.app.android._presenter.EducationPresenter;
import com.talravel.app.android.adapter.EduColumnAdapter;
import com.talravel.app.android.adapter.EduCourseListContainerAdapter;
import com.talravel.app.android.base.BaseFragmentForCountOne;
import com.talravel.app.android.entity.EduColumnBtnListBean;
import com.talravel.app.android.entity.EducationCourseBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.talravel.app.android.z_oldver_code.HomeHdBean;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.youth.banner.BannerNoScale;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoader;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the presenter's view and as the refresh listener. Load-more is switched off, so
 * onRefresh is the only listener method that does any work.
 */
public class EducationPageFragment extends BaseFragmentForCountOne implements EducationContract.View, OnRefreshLoadMoreListener {

    @BindView(R.id.search)
    FontIconView mSearch;
    @BindView(R.id.banner)
    BannerNoScale mBanner;
    @BindView(R.id.container_recyclerview)
    RecyclerView mContainerRecyclerview;
    @BindView(R.id.edu_column)
    RecyclerView mEduColumnRecyclerView;
    @BindView(R.id.refresh_view)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Created in initPresenter and then used by initData, onRefresh and updateData to request
     * data.
     */
    private EducationPresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new EducationPresenter(this);
    }

    @Override
    protected void initView() {
        // onLoadMore is empty, so load-more stays disabled and only pull-down refresh is offered.
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setOnRefreshLoadMoreListener(this);//监听可以开启
        mSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //搜索
                Intent intent = new Intent(getContext(), EduCourseSearchActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Reloads every section. The refresh spinner is stopped later, when setCourseListView
        // calls finishRefresh.
        mPresenter.getData();
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {

    }

    @Override
    protected void initData() {
        //getdata
        mPresenter.getData();
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_edu_page;
    }

    @Override
    protected String setFragmentPageName() {
        return "学院";
    }

    @Override
    public void onResume() {
        super.onResume();
        // mBanner is set to null when the view bindings are cleared, so it is checked before
        // autoplay starts.
        if (mBanner != null) {
            mBanner.startAutoPlay();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mBanner != null) {
            mBanner.stopAutoPlay();
        }
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    /**
     * Delivered on the main thread, because needRegistEventBus returns true. Messages with an
     * empty type are ignored. update_edu_list_data reloads the course list and leaves the banner
     * and the buttons as they are.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateData(MessageBean bean) {
        if (!TextUtils.isEmpty(bean.messageType)) {
            switch (bean.messageType) {
                case "update_edu_list_data":
                    mPresenter.getListData();
                    break;
            }

        }
    }

    @Override
    public void setBannerView(final HomeHdBean bannerBean) {
        LogUtils.e("HomeHdBean" + bannerBean.result.size());
        // Each image passed to the banner is a HomeHdBean.ResultBean, which MyImageLoader casts
        // back to read img_url.
        mBanner.setImageLoader(new MyImageLoader());
        mBanner.setDelayTime(3000);//时间设置为3秒
        mBanner.setImages(bannerBean.result);
        mBanner.setIndicatorGravity(6);
        // 設置事件
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes bannerBean.result, which is the same list passed to setImages.
                HomeHdBean.ResultBean banner = bannerBean.result.get(position);
                Intent intent = new Intent();
                // An activity_type of "2" opens the course detail screen, and h5_url is sent as
                // the course id. Any other value, including null, opens the web view with h5_url
                // as its address.
                if (TextUtils.equals(banner.activity_type, "2")) {
                    //跳转课程详情
                    intent.setClass(mContext, EducationNewDetailsActivity.class);
                    intent.putExtra("course_id_new", banner.h5_url);
                    intent.putExtra("course_DESC_new", banner.description);
                    intent.putExtra("course_share_url_new", banner.share_url);
                } else {
                    //h5
                    intent.setClass(mContext, EducationWebViewActivity.class);
                    intent.putExtra("web_view_address", banner.h5_url);
                    intent.putExtra("share_title", banner.title);
                    intent.putExtra("share_pic", banner.img_url);
                    intent.putExtra("share_desc", banner.description);
                }
                startActivity(intent);
            }
        });
        //开始执行
        mBanner.start();
    }

    @Override
    public void setBtnView(EduColumnBtnListBean bean) {
        if (bean != null && bean.getResult() != null) {
            // With two or fewer buttons the grid is hidden, but its layout manager and adapter are
            // still built below.
            if (bean.getResult().size() <= 2) {
                mEduColumnRecyclerView.setVisibility(View.GONE);
            } else {
                mEduColumnRecyclerView.setVisibility(View.VISIBLE);
            }
            // The column count comes from getAdapterSpanCount. For example, 7 buttons give 4
            // columns: four on the first row and three on the second.
            GridLayoutManager manager = new GridLayoutManager(getActivity(), getAdapterSpanCount(bean.getResult().size()));
            EduColumnAdapter eduColumnAdapter = new EduColumnAdapter(R.layout.item_edu_column_btn, bean.getResult());
            mEduColumnRecyclerView.setLayoutManager(manager);
            mEduColumnRecyclerView.setAdapter(eduColumnAdapter);
        }
    }

    @Override
    public void setCourseListView(EducationCourseBean bean) {
        // Refresh is stopped first, so the spinner ends even when the result is empty and the list
        // is left unchanged.
        mRefreshLayout.finishRefresh();
        if (bean != null && bean.getResult() != null && !bean.getResult().isEmpty()) {
            List<EducationCourseBean.ResultBean> result = bean.getResult();
            // Each load builds a new adapter and replaces the old one, so the list shows only the
            // latest result.
            EduCourseListContainerAdapter eduCourseListContainerAdapter = new EduCourseListContainerAdapter(R.layout.item_find_page_container, result);
            mContainerRecyclerview.setLayoutManager(new LinearLayoutManager(getActivity()));
            try {
                // Turns off the list's own nested scrolling. Any exception is printed, and the
                // adapter is still set afterwards.
                mContainerRecyclerview.setNestedScrollingEnabled(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            mContainerRecyclerview.setAdapter(eduCourseListContainerAdapter);
        }
    }

    /**
     * Maps the button count to grid columns. Counts of 3 and 6 give 3; counts of 4, 7 and 8 give
     * 4. A count of 5, or any other count such as 0, 2 or 9, gives 5.
     */
    public int getAdapterSpanCount(int size) {
        int count = 5;

        switch (size) {
            case 5:
                count = 5;
                break;
            case 4:
            case 7:
            case 8:
                count = 4;
                break;
            case 3:
                count = 3;
                break;
            case 6:
                count = 3;
                break;
        }

        return count;
    }

    /**
     * 自定义轮播图片的ImageLoader
     */
    private static class MyImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, View view) {
            // path is one entry of the list given to setImages, so it is cast to ResultBean. Any
            // other type would throw ClassCastException.
            HomeHdBean.ResultBean bean = (HomeHdBean.ResultBean) path;
            SimpleDraweeView iv = view.findViewById(R.id.image);
            ImageLoadUtils.loadImage(iv, bean.img_url);
        }

        @Override
        public View createImageView(Context context) {
            //圆形
            return View.inflate(context, R.layout.item_sim_imageview_circle, null);
        }
    }

}
