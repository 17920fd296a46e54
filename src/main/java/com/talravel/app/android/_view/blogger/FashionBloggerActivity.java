/*
 * Runs a screen that swaps five blogger fragments (recommended, focus list, topics, gallery and
 * video) inside one container. Showing one fragment hides all the others. initFragment creates the
 * fragments, and showFragment adds the chosen one on first use and hides the rest in the same
 * transaction. changeTextColor stores the current tab number in type and restyles the tab labels
 * and header icons to match. onViewClicked ignores a tap on the tab that is already current, and
 * it sends header-icon taps to other screens, or to login when the user is not logged in. A notice
 * bar stays visible unless the user holds a non-trial blogger right.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.user.UserGalleryActivity;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.entity.BloggerFilterBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.view.SkipTextView;

import java.util.ArrayList;
import java.util.HashMap;

public class FashionBloggerActivity extends BaseActivity {


    @BindView(R.id.blogger_rec)
    TextView mBloggerRec;
    @BindView(R.id.bloger_focus)
    TextView mBlogerFocus;
    @BindView(R.id.bloger_tuji)
    TextView mGalley;
    @BindView(R.id.bloger_issue)
    TextView mTopic;
    @BindView(R.id.bloger_video)
    TextView mBloggerViedo;
    @BindView(R.id.bloger_search)
    FontIconView mSearchIcon;
    @BindView(R.id.bloger_collect)
    FontIconView mCollectionIcon;
    @BindView(R.id.blogger_add_gallery)
    FontIconView mAddGallery;
    @BindView(R.id.blogger_notice_container)
    LinearLayout mNOticeContainer;
    @BindView(R.id.blogger_notice_info)
    SkipTextView mNoticeTect;
    @BindView(R.id.blogger_statue)
    LinearLayout mStatue;


    /**
     * These five references let hideAllFragement reach every tab's fragment. initFragment creates
     * them all, and onViewClicked recreates one only if its reference is null.
     */
    private BloggerListFragment mFocusBloggerFragment;
    private RecommendBloggerFragment mRecommendBloggerFragment;
    private BloggerTopicFragment topicFragment;
    private MyGalleryFragment galleryFragment;
    private BloggerVideoFragment mBloggerVideoFragment;


    /**
     * Current tab: 1 recommended, 2 focus, 3 topics, 4 gallery, 5 video. It stays 0 until initData
     * calls changeTextColor(1). onViewClicked uses it to ignore repeat taps and to pick the search
     * icon's target.
     */
    private int type;

    private HashMap<String, PopupWindow> filterMap = new HashMap<>();
    private HashMap<String, ArrayList<BloggerFilterBean>> filterMapIds = new HashMap<>();

    @Override
    protected int setLayout() {
        return R.layout.activity_fashion_blogger;
    }

    @Override
    protected void initView() {
        // Removes any fragments the manager already holds, such as ones restored from saved state,
        // so they don't sit in the container beside the fresh instances from initFragment.
        // Exceptions are swallowed, so a failed removal leaves those fragments in place.
        try {
            FragmentManager fm = getSupportFragmentManager();
            if (fm.getFragments().size() > 0) {
                FragmentTransaction transaction = fm.beginTransaction();
                for (Fragment fragment : fm.getFragments()) {
                    transaction.remove(fragment);
                }
                transaction.commit();
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void initData() {
        // initFragment must run first; otherwise mRecommendBloggerFragment is null and
        // showFragment silently does nothing. changeTextColor(1) then sets type to 1, so a tap on
        // the already-shown recommended tab is ignored.
        initFragment();
        showFragment(mRecommendBloggerFragment);
        changeTextColor(1);
        // Has right and is on trial: show the trial notice. Has right and not on trial: hide the
        // bar. No right: show the no-permission notice.
        if (AppManager.getInstance().getUserInfo().isHasBloggerRight()) {
            if (AppManager.getInstance().getUserInfo().isHasBloggerRightTry()) {
                mNOticeContainer.setVisibility(View.VISIBLE);
                mNoticeTect.setText("您当前内容的浏览权限为\"试用\",请购买正式权限~");
            } else {
                mNOticeContainer.setVisibility(View.GONE);
            }
        } else {
            mNoticeTect.setText("您暂无权限浏览更多内容,请点击购买~~");
            mNOticeContainer.setVisibility(View.VISIBLE);
        }
        // Tapping this view opens the VIP page whichever notice text is showing.
        mStatue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FashionBloggerActivity.this,VipWebViewActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    protected void initPresenter() {

    }


    private void initFragment() {
        mFocusBloggerFragment = new BloggerListFragment();
        mRecommendBloggerFragment = new RecommendBloggerFragment();
        mBloggerVideoFragment = new BloggerVideoFragment();
        topicFragment = new BloggerTopicFragment();
        galleryFragment = new MyGalleryFragment();
        // The add-gallery icon is shown only while the gallery reports edit mode. Every
        // changeTextColor call hides it again, including a switch back to the gallery tab.
        galleryFragment.setOnMyGalleryClickListener(new MyGalleryFragment.OnMyGalleryClickedListener() {
            @Override
            public void onMyGalleryClicked(boolean isEdit) {
                if (isEdit) {
                    mAddGallery.setVisibility(View.VISIBLE);
                } else {
                    mAddGallery.setVisibility(View.GONE);
                }
            }
        });
    }


    /**
     * One handler for every tab label, the header icons and the back button. For tabs, return and
     * break end the method the same way, since nothing follows the switch.
     */
    @OnClick({R.id.bloger_back, R.id.blogger_rec, R.id.bloger_issue, R.id.bloger_tuji, R.id.bloger_focus, R.id.bloger_video, R.id.bloger_search, R.id.bloger_collect, R.id.blogger_add_gallery})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.bloger_back:
                finish();
                break;
            case R.id.blogger_rec:
                if (type == 1) {
                    return;
                }

                if (mRecommendBloggerFragment == null) {
                    mRecommendBloggerFragment = new RecommendBloggerFragment();
                }
                showFragment(mRecommendBloggerFragment);
                changeTextColor(1);
                break;
            case R.id.bloger_focus:
                if (type == 2) {
                    return;
                } else {
                    if (mBlogerFocus == null) {
                        mFocusBloggerFragment = new BloggerListFragment();
                    }
                    showFragment(mFocusBloggerFragment);
                    changeTextColor(2);
                }
                break;
            case R.id.bloger_issue:
                if (type == 3) {
                    return;
                } else {
                    if (topicFragment == null) {
                        topicFragment = new BloggerTopicFragment();
                    }
                    showFragment(topicFragment);
                    changeTextColor(3);
                }
                break;
            case R.id.bloger_tuji:
                if (type == 4) {
                    return;
                } else {
                    if (galleryFragment == null) {
                        galleryFragment = new MyGalleryFragment();
                    }
                    showFragment(galleryFragment);
                    changeTextColor(4);
                    // onShow is called on every switch to the gallery tab, not only the first. The
                    // show transaction has been committed but may not have run yet at this point.
                    galleryFragment.onShow();
                }
                break;
            case R.id.bloger_video:
                if (type == 5) {
                    return;
                } else {
                    if (mBloggerVideoFragment == null) {
                        mBloggerVideoFragment = new BloggerVideoFragment();
                    }
                    showFragment(mBloggerVideoFragment);
                    changeTextColor(5);
                }
                break;
            case R.id.bloger_search:
                // The search icon is made visible only on tabs 2 and 5. On tab 5 it opens the
                // video collection; on any other tab it opens the focus list.
                if (AppManager.getInstance().getUserInfo().isLogin()) {

                    if(type==5)
                    {
                        pushActivity(BloggerVideoCollectionActivity.class,false);
                    }
                    else {
                        pushActivity(BloggerFocusListActivity.class, false);
                    }

                } else {
                    CheckPowerUtils.startLoginActivity(-1, this, null);
                }
                break;
            case R.id.bloger_collect:
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    // The SELECT_BLOGGER extra with value 1 is passed to the gallery screen on
                    // every launch from here.
                    intent = new Intent(mContext, UserGalleryActivity.class);
                    intent.putExtra("SELECT_BLOGGER", 1);
                    startActivity(intent);

                } else {
                    CheckPowerUtils.startLoginActivity(-1, this, null);
                }
                break;
            case R.id.blogger_add_gallery:
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    pushActivity(CreateBloggerGalleryActivity.class, false);
                } else {
                    CheckPowerUtils.startLoginActivity(-1, this, null);
                }
                break;
            default:
                break;
        }
    }
 
    /**
     * A null fragment is ignored. Add, hides and show all go into one transaction. For example,
     * the first switch from recommended to topics adds the topics fragment, hides the recommended
     * one and shows topics. hideAllFragement skips the new fragment because it is not added yet,
     * so the final show is what leaves it visible. commitAllowingStateLoss avoids the exception a
     * plain commit throws after state has been saved.
     */
    private void showFragment(BaseFragment tofragment) {
        if (tofragment == null) {
            return;
        }
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        if (!tofragment.isAdded()) {
            transaction.add(R.id.blogger_container, tofragment);
        }
        hideAllFragement(transaction);
        transaction.show(tofragment).commitAllowingStateLoss();
    }

    /**
     * Only fragments already attached are hidden. The target is hidden too, but showFragment
     * queues show after these hides, so it ends up visible.
     */
    private void hideAllFragement(FragmentTransaction transaction) {
        if (mRecommendBloggerFragment != null && mRecommendBloggerFragment.isAdded()) {
            transaction.hide(mRecommendBloggerFragment);
        }
        if (mFocusBloggerFragment != null && mFocusBloggerFragment.isAdded()) {
            transaction.hide(mFocusBloggerFragment);
        }
        if (galleryFragment != null && galleryFragment.isAdded()) {
            transaction.hide(galleryFragment);
        }

        if (topicFragment != null && topicFragment.isAdded()) {
            transaction.hide(topicFragment);
        }
        if (mBloggerVideoFragment != null && mBloggerVideoFragment.isAdded()) {
            transaction.hide(mBloggerVideoFragment);
        }
    }

    /**
     * Stores the tab number, then gives only that tab's label the highlight color and sets every
     * other label to the plain color. Value 4, and any unlisted value, falls to the gallery branch
     * in else. The collection icon appears only on tab 1, and the add-gallery icon is always
     * hidden.
     */
    private void changeTextColor(int type) {
        this.type = type;
        if (type == 1) {
            mTopic.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mBloggerRec.setTextColor(getResources().getColor(R.color.color_ff3c74_replace));
            mBlogerFocus.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mGalley.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mBloggerViedo.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mSearchIcon.setVisibility(View.GONE);
            mCollectionIcon.setVisibility(View.VISIBLE);
            mAddGallery.setVisibility(View.GONE);
        } else if (type == 2) {
            mTopic.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mBlogerFocus.setTextColor(getResources().getColor(R.color.color_ff3c74_replace));
            mBloggerRec.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mGalley.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mSearchIcon.setVisibility(View.VISIBLE);
            // The search icon is reused as a 14sp text button. Tabs 2 and 5 give it different
            // labels to match the two screens it opens in onViewClicked.
            mSearchIcon.setText("关注");
            mSearchIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mSearchIcon.setTextColor(Color.parseColor("#EE6B90"));
            mBloggerViedo.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mCollectionIcon.setVisibility(View.GONE);
            mAddGallery.setVisibility(View.GONE);
        } else if (type == 3) {
            mBlogerFocus.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mTopic.setTextColor(getResources().getColor(R.color.color_ff3c74_replace));
            mBloggerRec.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mGalley.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mBloggerViedo.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mSearchIcon.setVisibility(View.GONE);
            mCollectionIcon.setVisibility(View.GONE);
            mAddGallery.setVisibility(View.GONE);
        } else if (type == 5) {
            mTopic.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mGalley.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mBloggerViedo.setTextColor(getResources().getColor(R.color.color_ff3c74_replace));
            mBloggerRec.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mBlogerFocus.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mCollectionIcon.setVisibility(View.GONE);
            mAddGallery.setVisibility(View.GONE);
            mSearchIcon.setVisibility(View.VISIBLE);
            mSearchIcon.setText("收藏");
            mSearchIcon.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            mSearchIcon.setTextColor(Color.parseColor("#EE6B90"));
        } else {
            mTopic.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mGalley.setTextColor(getResources().getColor(R.color.color_ff3c74_replace));
            mBloggerRec.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mBlogerFocus.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mBloggerViedo.setTextColor(getResources().getColor(R.color.color_000000_replace));
            mCollectionIcon.setVisibility(View.GONE);
            mAddGallery.setVisibility(View.GONE);
            mSearchIcon.setVisibility(View.GONE);
        }
    }

    @Override
    protected String setActivityPageName() {
        return "时尚博主";
    }
}
