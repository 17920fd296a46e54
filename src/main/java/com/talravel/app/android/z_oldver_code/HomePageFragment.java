/*
 * Hosts the home screen: a header with logo, calendar and QR images, and a ViewPager with up to
 * three tabbed pages. On initData, HomePresenter is asked for data. Its setViewData callback
 * builds the page list once, and that list includes the banner page HdFragment only when more than
 * one activity item came back. Because that page is optional, page positions shift, and
 * showBottomLine and onViewClicked use isHaveHd to translate between tab labels and positions. The
 * header images come from the user's skin links, sized to the intrinsic size of local drawables.
 */
package com.talravel.app.android.z_oldver_code;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.talravel.app.android.R;
import com.talravel.app.android._view.common.QRCodeActivity;
import com.talravel.app.android._view.mine.sign.MyCalendarActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.jaeger.library.StatusBarUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class HomePageFragment extends BaseFragment implements HomeContract.View {

    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    @BindView(R.id.tab_content)
    LinearLayout mTabContent;
    @BindView(R.id.view_pager)
    ViewPager mViewPager;
    @BindView(R.id.tv_tab_one)
    TextView mTvTabOne;
    @BindView(R.id.tv_tab_two)
    TextView mTvTabTwo;
    @BindView(R.id.tv_tab_three)
    TextView mTvTabThree;
    @BindView(R.id.line_left)
    View mLineLeft;
    @BindView(R.id.sv_qrcode)
    SimpleDraweeView mSvQrcode;
    @BindView(R.id.sv_logo)
    SimpleDraweeView mSvLogo;
    @BindView(R.id.sv_calendar)
    SimpleDraweeView mSvCalendar;
    @BindView(R.id.iv_logo)
    ImageView mIvLogo;
    Unbinder unbinder;

    /**
     * Backing list shared with HomePAdapter; pages are appended to it once, in initFragment.
     */
    private List<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Whether the banner page sits at position 0; when false, every other page has an index one
     * lower.
     */
    private boolean isHaveHd = true;
    private HomePresenter mPresenter;
    private HdFragment mHdFragment;
    private ZxFragment mZxFragment;
    private SpFragment mSpFragment;
    /**
     * Logo and sign sizes are read from local drawables in initView and used as target sizes for
     * the remote header images; the sign size serves both the calendar and the QR image.
     */
    private int mLogoWidth;
    private int mLogoHeight;
    private int mSignWidth;
    private int mSignHeight;

    @Override
    protected int setLayout() {
        return R.layout.fragment_home_page;
    }

    @Override
    protected boolean needRegistEventBus() {
        return true;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new HomePresenter(this);
    }

    @Override
    protected void initView() {
        // Intrinsic sizes must be read before setSkinLinkImg, which passes them to the image
        // loader.
        Drawable logo = mContext.getResources().getDrawable(R.drawable.home_top_logo_bg);
        mLogoHeight = logo.getIntrinsicHeight();
        mLogoWidth = logo.getIntrinsicWidth();
        Drawable sign = mContext.getResources().getDrawable(R.drawable.home_top_time_bg);
        mSignHeight = sign.getIntrinsicHeight();
        mSignWidth = sign.getIntrinsicWidth();

        // Requires AppManager to hold a UserInfo, whose three skin links choose between remote and
        // local header images.
        UserInfo user = AppManager.getInstance().getUserInfo();
        setSkinLinkImg(user.getHome_calendar(),user.getHome_logo(),user.getHome_qrcode());
    }

    @Override
    protected void initData() {
        //请求初始化数据
        mPresenter.loadData("1", 100);
    }

    @Override
    public void setViewData(List<HomeHdBean.ResultBean> dataList) {
        initFragment(dataList);
    }

    private void initFragment(List<HomeHdBean.ResultBean> dataList) {

        // Runs only while one of the three pages is missing, so repeated setViewData calls do not
        // append duplicate pages to mFragmentList.
        if (mHdFragment == null || mZxFragment == null || mSpFragment == null) {
            mHdFragment = new HdFragment();
            mZxFragment = new ZxFragment();
            mSpFragment = new SpFragment();

            // More than one item is needed for the banner page; e.g. a one-item list gives pages
            // [ZxFragment, SpFragment], hides tab one and colours tab two as selected.
            if (dataList.size() > 1) {
                isHaveHd = true;

                Bundle args = new Bundle();
                // The list passed in must be Serializable for this cast; HdFragment reads it back
                // under the same key in initView.
                args.putSerializable("list", (Serializable) dataList);
                mHdFragment.setArguments(args);
                mFragmentList.add(mHdFragment);
                mTvTabOne.setVisibility(View.VISIBLE);
                mLineLeft.setVisibility(View.VISIBLE);
            } else {
                isHaveHd = false;
                mTvTabTwo.setTextColor(getResources().getColor(R.color.color_ff3c74));
                mTvTabOne.setVisibility(View.GONE);
                mLineLeft.setVisibility(View.GONE);
            }
            mFragmentList.add(mZxFragment);
            mFragmentList.add(mSpFragment);
            // The tab bar is shown only once the pages exist, and then the pager is wired to them.
            mTabContent.setVisibility(View.VISIBLE);
            initViewPager();
        }

    }


    private void initViewPager() {
        // A limit of 3 keeps every page of this list of at most three pages alive once created.
        mViewPager.setOffscreenPageLimit(3);
        // The child fragment manager ties the pages to this fragment's lifecycle.
        mViewPager.setAdapter(new HomePAdapter(getChildFragmentManager(), mFragmentList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tab colours follow swipes as well as tab clicks.
                showBottomLine(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 根据选中的页面更新标签颜色和背景
     *
     * @param position
     */
    private void showBottomLine(int position) {
        // Pages shown under tab two post "update_statubar" on EventBus and get a transparent
        // header, while the other pages set it to white. Position 0 is the banner page when
        // isHaveHd, otherwise ZxFragment under tab two.
        if (position == 0) {
            if (isHaveHd) {
                mLlContent.setBackgroundColor(getResources().getColor(R.color.white));
                mTvTabOne.setTextColor(getResources().getColor(R.color.color_ff3c74));
                mTvTabTwo.setTextColor(getResources().getColor(R.color.color_000000));
                mTvTabThree.setTextColor(getResources().getColor(R.color.color_000000));
            } else {
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.messageType = "update_statubar";
                EventBus.getDefault().post(messageBean);

                mLlContent.setBackgroundColor(getResources().getColor(R.color.transparent));
                mTvTabOne.setTextColor(getResources().getColor(R.color.color_000000));
                mTvTabTwo.setTextColor(getResources().getColor(R.color.color_ff3c74));
                mTvTabThree.setTextColor(getResources().getColor(R.color.color_000000));
            }

        } else if (position == 1) {
            // Example: with isHaveHd true, position 1 is ZxFragment under tab two; with it false,
            // position 1 is SpFragment under tab three.
            if (isHaveHd) {
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.messageType = "update_statubar";
                EventBus.getDefault().post(messageBean);

                mLlContent.setBackgroundColor(getResources().getColor(R.color.transparent));
                mTvTabOne.setTextColor(getResources().getColor(R.color.color_000000));
                mTvTabTwo.setTextColor(getResources().getColor(R.color.color_ff3c74));
                mTvTabThree.setTextColor(getResources().getColor(R.color.color_000000));
            } else {
                mLlContent.setBackgroundColor(getResources().getColor(R.color.white));
                mTvTabOne.setTextColor(getResources().getColor(R.color.color_000000));
                mTvTabTwo.setTextColor(getResources().getColor(R.color.color_000000));
                mTvTabThree.setTextColor(getResources().getColor(R.color.color_ff3c74));
            }
        } else if (position == 2) {
            // Position 2 exists only when the banner page is present, so here it is always tab
            // three.
            mLlContent.setBackgroundColor(getResources().getColor(R.color.white));
            mTvTabOne.setTextColor(getResources().getColor(R.color.color_000000));
            mTvTabTwo.setTextColor(getResources().getColor(R.color.color_000000));
            mTvTabThree.setTextColor(getResources().getColor(R.color.color_ff3c74));
        }
    }

    /**
     * Tab clicks map labels to pager positions with the same isHaveHd offset as showBottomLine.
     * The code and sign buttons open their screen for a logged-in user and the login screen
     * otherwise.
     */
    @OnClick({R.id.tv_tab_one, R.id.tv_tab_two, R.id.tv_tab_three, R.id.ll_code, R.id.ll_sign})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_tab_one:
                // Tab one is hidden when isHaveHd is false, so when clicked, position 0 is always
                // the banner page.
                StatusBarUtil.setColorForSwipeBack(getActivity(), getResources().getColor(R.color.color_e5e5e5), 0);
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_tab_two:
                // Tab two posts "update_statubar" instead of setting the status bar colour like
                // the other buttons.
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.messageType = "update_statubar";
                EventBus.getDefault().post(messageBean);
                if (isHaveHd) {
                    mViewPager.setCurrentItem(1);
                } else {
                    mViewPager.setCurrentItem(0);
                }
                break;
            case R.id.tv_tab_three:
                StatusBarUtil.setColorForSwipeBack(getActivity(), getResources().getColor(R.color.color_e5e5e5), 0);
                if (isHaveHd) {
                    mViewPager.setCurrentItem(2);
                } else {
                    mViewPager.setCurrentItem(1);
                }
                break;
            case R.id.ll_code://我的二维码
                StatusBarUtil.setColorForSwipeBack(getActivity(), getResources().getColor(R.color.color_e5e5e5), 0);
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    startActivity(new Intent(getActivity(), QRCodeActivity.class));
                } else {
                    CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
                }

                break;
            case R.id.ll_sign://我的签到
                StatusBarUtil.setColorForSwipeBack(getActivity(), getResources().getColor(R.color.color_e5e5e5), 0);
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    startActivity(new Intent(getActivity(), MyCalendarActivity.class));
                } else {
                    CheckPowerUtils.startLoginActivity(-1, getActivity(), null);
                }
                break;
        }
    }

    public void setSkinLinkImg(String sacel_img, String log_img, String qrcode_img){
         // The remote images are used only when all three links are non-empty. If any link is
         // empty, the local logo shows and the calendar and QR views are given an empty link.
         if(!TextUtils.isEmpty(sacel_img)&&!TextUtils.isEmpty(log_img)&&!TextUtils.isEmpty(qrcode_img)){
             mIvLogo.setVisibility(View.GONE);
             mSvLogo.setVisibility(View.VISIBLE);
             // The calendar and QR images share the sign drawable's size; the logo uses the logo
             // drawable's size.
             ImageLoadUtils.loadImageWithSize(mSvCalendar,sacel_img,mSignWidth,mSignHeight);
             ImageLoadUtils.loadImageWithSize(mSvLogo,log_img,mLogoWidth,mLogoHeight);
             ImageLoadUtils.loadImageWithSize(mSvQrcode,qrcode_img,mSignWidth,mSignHeight);

         }else{
             mIvLogo.setVisibility(View.VISIBLE);
             mSvLogo.setVisibility(View.GONE);
             ImageLoadUtils.loadImageWithSize(mSvCalendar,"",mSignWidth,mSignHeight);
             ImageLoadUtils.loadImageWithSize(mSvQrcode,"",mSignWidth,mSignHeight);
         }
    }

    /**
     * Serves pages from the shared mFragmentList. getItemPosition returns POSITION_NONE, so after
     * notifyDataSetChanged the pager drops and re-creates every page instead of keeping stale
     * ones.
     */
    private class HomePAdapter extends FragmentStatePagerAdapter {

        private final List<Fragment> mDataList;

        public HomePAdapter(FragmentManager fm, List<Fragment> dataList) {
            super(fm);
            this.mDataList = dataList;

        }

        @Override
        public Fragment getItem(int position) {
            return mDataList.get(position);
        }

        @Override
        public Object instantiateItem(View container, int position) {
            return super.instantiateItem(container, position);
        }

        @Override
        public int getCount() {
            if (mDataList.size() > 0 && mDataList != null) {
                return mDataList.size();
            }
            return 0;
        }

        @Override
        public int getItemPosition(Object object) {
            return POSITION_NONE;
        }

    }
}
