/*
 * Binds a VerticalViewPager from the same layout as ZxFragment and asks HomeZxPresenter for data
 * when initialised, receiving results through setViewPagertAdapter.
 */
package com.talravel.app.android.z_oldver_code;

import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.view.VerticalViewPager;

import java.util.List;

public class ZxxFragment extends BaseFragment implements HomeZxContract.View {

	@BindView(R.id.viewPager)
	VerticalViewPager mViewPager;
	private ZxDetailPagerAdapter mViewPagerAdapter;
	private HomeZxPresenter mPresenter;

	@Override
	protected void initPresenter() {
		mPresenter = new HomeZxPresenter(this);
	}

	@Override
	protected int setLayout() {
		// The same layout resource as ZxFragment, so it must also contain the viewPager id or
		// binding fails.
		return R.layout.fragment_zx;
	}

	@Override
	protected void initView() {

		mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int i, float v, int i1) {

			}

			@Override
			public void onPageSelected(int i) {

			}

			@Override
			public void onPageScrollStateChanged(int i) {

			}
		});
	}

	@Override
	protected void initData() {
		// Same arguments as ZxFragment's request.
		mPresenter.loadData(1, "1", 100);
	}

	@Override
	public void setViewPagertAdapter(List<HomeZxBean.ResultBean> results) {
	}
}
