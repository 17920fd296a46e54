/*
 * Shows a vertically paging screen backed by a presenter that implements the HomeZxContract view
 * side. The presenter is built with this fragment as its view, the layout supplies the pager bound
 * to mViewPager, and initData asks the presenter to load data with fixed arguments. Results come
 * back through setViewPagertAdapter.
 */
package com.talravel.app.android._view.home;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.HomeZxContract;
import com.talravel.app.android._presenter.HomeZxPresenter;
import com.talravel.app.android.adapter.ZxDetailPagerAdapter;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.HomeZxBean;
import com.talravel.app.android.view.VerticalViewPager;

import java.util.List;

public class ZxxFragment extends BaseFragment implements HomeZxContract.View {

    @BindView(R.id.viewPager)
    VerticalViewPager mViewPager;
    private HomeZxPresenter mPresenter;
    private ZxDetailPagerAdapter mViewPagerAdapter;

    @Override
    protected void initPresenter() {
        mPresenter = new HomeZxPresenter(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.fragment_zx;
    }

    @Override
    protected void initView() {
        // Relies on mViewPager already being bound from the layout returned by setLayout.
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    protected void initData() {
        // mPresenter is only assigned in initPresenter, so that must run before this call.
        mPresenter.loadData(1, "1", 100);
    }

    @Override
    public void setViewPagertAdapter(List<HomeZxBean.ResultBean> zxDatas) {
    }

}
