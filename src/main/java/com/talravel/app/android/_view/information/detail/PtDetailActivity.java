/*
 * Shows a pager of Pantone colour entries handed in by the previous screen, opening at the entry
 * that was tapped. The intent supplies the channel values, the page already loaded, the position,
 * a detail colour and a serialized list, and that list goes to presenter.initData. Reaching the
 * last page asks the presenter for the next page with code 200. setAdapter builds the adapter on
 * its first call and only notifies it after that.
 */
package com.talravel.app.android._view.information.detail;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.PtDetailContract;
import com.talravel.app.android._presenter.PtDetailPresenter;
import com.talravel.app.android.adapter.PtDetailPagerAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.PantoneBean;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

public class PtDetailActivity extends BaseActivity implements PtDetailContract.View {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.viewPager)
    ViewPager mViewPager;

    private PtDetailPresenter mPresenter;

    //上个页面传递过来的值
    private String mChannel, mColumn, mSubColumn;
    private int mCurrentPage = 1;
    private int mCurrentPosition = 0;
    private boolean mIsFromClothes;
    private PtDetailPagerAdapter mViewPagerAdapter;
    private String mDetailColor;

    @Override
    protected int setLayout() {
        return R.layout.activity_pt_detail;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new PtDetailPresenter(this);
    }

    @Override
    protected void initView() {
        mTitlebar.getCenterTextView().setText("潘通色彩库");
        Intent intent = getIntent();

        mChannel = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        mSubColumn = intent.getStringExtra("subcolumn");
        // Defaults to true when the caller sends no extra.
        mIsFromClothes = intent.getBooleanExtra("is_from_clothes", true);

        // The caller's current page, so loading more continues from the next one.
        mCurrentPage = intent.getIntExtra("page", 1);
        mCurrentPosition = intent.getIntExtra("position", 0);
        mDetailColor = intent.getStringExtra("detail_color");

        // If the extra is missing, null is passed to the presenter.
        List<PantoneBean.ResultBean> panTongBeanList = (ArrayList<PantoneBean.ResultBean>) intent.getSerializableExtra("panTongList");

        mPresenter.initData(panTongBeanList);

        initListener();
    }

    /**
     * Left empty because the first data arrives through the intent in initView.
     */
    @Override
    protected void initData() {

    }

    private void initListener() {
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mCurrentPosition = position;
                // Example: with 20 entries, selecting index 19 raises mCurrentPage, for example
                // from 1 to 2, and requests it. Each later selection of the last index raises the
                // page again.
                if (position == mViewPagerAdapter.getDataList().size() - 1) {
                    //滑动到最后一个，加载更多数据
                    mCurrentPage++;
                    mPresenter.loadData(mCurrentPage, true, 200, mChannel, mColumn, mSubColumn, mIsFromClothes, mDetailColor);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void setAdapter(List<PantoneBean.ResultBean> mPanTongBeanList) {
        if (mViewPagerAdapter == null) {
            // Keeps up to 3 pages on each side alive. The pager opens at the position the caller
            // passed in.
            mViewPager.setOffscreenPageLimit(3);
            mViewPagerAdapter = new PtDetailPagerAdapter(mContext, mPanTongBeanList);
            mViewPager.setAdapter(mViewPagerAdapter);
            mViewPager.setCurrentItem(mCurrentPosition);
        } else {
            mViewPagerAdapter.notifyDataSetChanged();
        }
    }
}
