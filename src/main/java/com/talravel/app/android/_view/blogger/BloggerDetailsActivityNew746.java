/*
 * Shows one blogger's profile screen. initView reads the blogger id and the requested tab from the
 * launching intent, then wires the title bar, the follow button and the two tab labels. initData
 * requests the blogger's details and builds the popup sort menu. When that request ends, whether
 * it succeeds or fails, initViewPager attaches a picture page and a video page to the pager; a
 * successful reply first fills the header and sets hasVideo, which decides whether the video page
 * can be reached. Following and re-sorting are both announced as MessageBean events on EventBus,
 * and this activity listens for the follow event to flip its own button.
 */
package com.talravel.app.android._view.blogger;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.ctetin.expandabletextviewlibrary.ExpandableTextView;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android._av7.view.NoScrollViewPager;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerDetailsInfosBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;

public class BloggerDetailsActivityNew746 extends BaseActivity {

    /**
     * Views bound by annotation are filled by the matching _ViewBinding class; the other views are
     * looked up by id in initView.
     */
    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;

    @BindView(R.id.view_pager)
    NoScrollViewPager mViewPager;

    /**
     * Header views found with findViewById in initView and filled by setBloggerInfos once the
     * details reply arrives.
     */
    SimpleDraweeView mBloggerHead;
    TextView mFansNumber;
    TextView mPicNumber;
    /**
     * The follow button keeps its state in its selected flag: selected means not yet followed and
     * shows the follow prompt, and unselected means followed.
     */
    TextView mAttentionBtn;
    TextView mBloggerTags;
    ExpandableTextView mBloggerDesc;
    private LinearLayout mTabContianer;

    /**
     * Tab labels above the pager: first switches to the picture page, second to the video page,
     * and setViewPagerIndiction restyles both.
     */
    private TextView first;
    private TextView second;
    /**
     * Sort menu created once in initPopupWindow and shown from the title bar's right button.
     */
    private PopupWindow mPopupWindow;

    /**
     * Id passed in by the launcher; it is sent with both the details request and the follow
     * request and handed to each page fragment.
     */
    private String bloggerID;

    /**
     * Tab asked for by the launcher: 1 opens the video page, but only when the blogger has videos.
     */
    private int mSelectedVideo;

    /**
     * Set by setBloggerInfos from the reply's video count and read by initViewPager, so it stays
     * false when the details request fails.
     */
    private boolean hasVideo = false;
    /**
     * Blogger id as returned by the server; it is null until a details reply is applied and is
     * used to match follow events.
     */
    private String mBloId;

    /**
     * Current sort order, "0" for time and "1" for click count; it starts in time order.
     */
    private String sortType = "0";

    @Override
    protected boolean isUseDefaultStatusBarColor() {
        return false;
    }

    @Override
    protected int setLayout() {
        return R.layout.v7_4_6_activity_blogger_details_layout;
    }

    @Override
    protected void initView() {
        // Without this extra, bloggerID is null and the title falls back to the default text
        // below.
        bloggerID = getIntent().getStringExtra("blogger_id");
        mSelectedVideo = getIntent().getIntExtra("select_video", 0);
        mBloggerHead = (SimpleDraweeView) findViewById(R.id.blogger_head);
        mFansNumber = (TextView) findViewById(R.id.fans_number);
        mPicNumber = (TextView) findViewById(R.id.pic_number);
        mAttentionBtn = (TextView) findViewById(R.id.attention_btn);
        mBloggerTags = (TextView) findViewById(R.id.blogger_tags);
        mBloggerDesc = (ExpandableTextView) findViewById(R.id.blogger_desc);
        mTabContianer = (LinearLayout) findViewById(R.id.tab_contianer);

        first = (TextView) findViewById(R.id.first);
        second = (TextView) findViewById(R.id.second);
        mTitlebar.getCenterTextView().setText(TextUtils.isEmpty(bloggerID) ? "博主详情" : bloggerID);

        // The left button closes the screen, the right button opens the sort menu, and any other
        // action is ignored.
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action != CommonTitleBar.ACTION_LEFT_BUTTON) {
                    switch (action) {
                        case CommonTitleBar.ACTION_RIGHT_BUTTON:
                            showPopupWindow();
                            break;
                    }
                } else {

                    finish();

                }
            }
        });

        // Logged-in users send the follow request at once; anyone else is sent to the login screen
        // and the tap is dropped.
        mAttentionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppManager.getInstance().getUserInfo().isLogin()) {

                    doAttention(bloggerID);

                } else {

                    CheckPowerUtils.startLoginActivity(-1, BloggerDetailsActivityNew746.this, null);

                }

            }
        });

        first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(0);
            }
        });

        second.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mViewPager.setCurrentItem(1);
            }
        });

    }

    @Override
    protected void initData() {

        // Relies on initView having already set bloggerID, because the request includes it.
        getBloggerInfo();

        // Keeps the tab labels in step when the page changes by swiping as well as by tapping a
        // label.
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                setViewPagerIndiction(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        initPopupWindow();
    }

    /**
     * Only positions 0 and 1 are handled: the chosen label gets the dark background and black
     * text, the other gets a white background and grey text, and any other position changes
     * nothing.
     */
    private void setViewPagerIndiction(int position) {
        if (position == 0) {
            first.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_3dp_radius_444444_bg));
            second.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_3dp_radius_white_normal_bg));
            first.setTextColor(Color.BLACK);
            second.setTextColor(Color.parseColor("#AAAAAA"));
        } else if (position == 1) {
            second.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_3dp_radius_444444_bg));
            first.setBackgroundDrawable(getResources().getDrawable(R.drawable.corner_3dp_radius_white_normal_bg));
            second.setTextColor(Color.BLACK);
            first.setTextColor(Color.parseColor("#AAAAAA"));
        }
    }

    private void showPopupWindow() {
        if (mPopupWindow != null) {
            // Anchored under the title bar's right image button and shifted 120 pixels to the
            // left.
            mPopupWindow.showAsDropDown(mTitlebar.getRightImageButton(), -120, 0);
        }
    }

    private void initPopupWindow() {

        // Inflated without a parent because the popup window supplies its own container.
        View contentView = LayoutInflater.from(this).inflate(R.layout.popup_blogger_details, null);
        RelativeLayout layout = (RelativeLayout) contentView.findViewById(R.id.blogger_image_save);
        RelativeLayout layout1 = (RelativeLayout) contentView.findViewById(R.id.blogger_ju_bao);


        // Sort by click count
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (mPopupWindow != null) mPopupWindow.dismiss();

                // Tapping the order that is already active only shows a notice. Otherwise the
                // order changes and a blogger_sort_role event carrying the new value is posted for
                // whichever EventBus subscribers handle sorting.
                if (TextUtils.equals(sortType, "1")) {

                    ToastUtils.showShort("当前就是点击量排序哦~");

                    return;
                }

                sortType = "1";

                MessageBean messageBean = new MessageBean();

                messageBean.messageType = "blogger_sort_role";

                messageBean.message = sortType;

                EventBus.getDefault().post(messageBean);

            }
        });


        // Sort by time
        layout1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPopupWindow != null)
                    mPopupWindow.dismiss();

                // Mirror of the click-count handler, using "0" as the value.
                if (TextUtils.equals(sortType, "0")) {


                    ToastUtils.showShort("当前就是时间排序哦~");

                    return;
                }

                sortType = "0";

                MessageBean messageBean = new MessageBean();

                messageBean.messageType = "blogger_sort_role";
                messageBean.message = sortType;

                EventBus.getDefault().post(messageBean);


            }
        });


        // 108 by 86 dp, converted to pixels; the popup is focusable, so it takes input while it is
        // open.
        mPopupWindow = new PopupWindow(contentView, SizeUtils.dp2px(108), SizeUtils.dp2px(86));
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(true);
        // A background drawable together with outside touch lets a tap outside the menu close it.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected boolean needRegisterEvent() {
        // Returning true opts this activity into event handling, which scanModeMessage depends on.
        return true;
    }

    /**
     * Handles follow changes posted by onAttentionOperationSucceed or by any other poster of the
     * same type. Only an event whose message equals mBloId flips the button, and the direction
     * comes from the button's current selected flag rather than from collectionOrFocus, which is
     * only logged. Example: the button is selected and shows the follow prompt, the follow
     * succeeds, the event arrives, and the button becomes unselected and shows the followed text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void scanModeMessage(MessageBean messageBean) {

        if (TextUtils.equals(messageBean.messageType, "refresh_blogger_focus")) {
            String message = messageBean.message;
            boolean collectionOrFocus = messageBean.collectionOrFocus;

            PrintUtilsJava.pringtLog(TAG_NM + " 00535  " + message + "  " + collectionOrFocus);
            if (TextUtils.equals(message, mBloId)) {
                if (mAttentionBtn.isSelected()) {
                    mAttentionBtn.setSelected(false);
                    mAttentionBtn.setText("已关注");
                    setAdapterCondition(true);
                } else {
                    mAttentionBtn.setSelected(true);
                    mAttentionBtn.setText("+关注");
                    setAdapterCondition(false);
                }

            }


        }

    }

    private void setAdapterCondition(boolean result) {
    }

    /**
     * Serves fragments straight from the list it was given, by position; the count is the list's
     * size.
     */
    class BlogerPagerAdapter extends FragmentStatePagerAdapter {
        private ArrayList<BaseFragment> dataList;

        public BlogerPagerAdapter(FragmentManager fm, ArrayList<BaseFragment> dataList) {
            super(fm);
            this.dataList = dataList;
        }

        @Override
        public Fragment getItem(int i) {
            return dataList.get(i);
        }

        @Override
        public int getCount() {
            return dataList.size();
        }
    }

    /**
     * Both fragments get the same Bundle holding the blogger id. This runs once each details
     * request ends, whether it succeeded or failed.
     */
    private void initViewPager() {


        Bundle bundle = new Bundle();
        bundle.putString("blogger_id", bloggerID);

        BloggerPictureFragment bloggerPictureFragment = new BloggerPictureFragment();
        bloggerPictureFragment.setArguments(bundle);

        BloggerUserVideoFragment bloggerUserVideoFragment = new BloggerUserVideoFragment();
        bloggerUserVideoFragment.setArguments(bundle);

        ArrayList<BaseFragment> mFragmentList = new ArrayList<>();

        mFragmentList.add(bloggerPictureFragment);

        mFragmentList.add(bloggerUserVideoFragment);


        if (mFragmentList != null && mFragmentList.size() > 0) {
            BlogerPagerAdapter mAdapter = new BlogerPagerAdapter(getSupportFragmentManager(), mFragmentList);
            mViewPager.setAdapter(mAdapter);
        }

        // Opening on the video page needs both the launcher's request and hasVideo; after a failed
        // details request hasVideo is false, so the picture page shows instead.
        if (mSelectedVideo == 1 && hasVideo)
            mViewPager.setCurrentItem(1);
    }

    /**
     * Asks the server for the blogger's profile, sending the current user's id. On success,
     * setBloggerInfos must run before initViewPager because it sets hasVideo; on either error the
     * pager is still built, with swiping allowed.
     */
    private void getBloggerInfo() {

        Params params = Params.createParams();

        params.add("blogger_id", bloggerID);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());

        final Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerDetailsInfo(params.getParams());

        ProxyRetrefit.getInstance().postParams(this, call, BloggerDetailsInfosBean.class, 100, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse basebean, String code) {
                BloggerDetailsInfosBean bloggerDetailsInfosBean = (BloggerDetailsInfosBean) basebean;


                setBloggerInfos(bloggerDetailsInfosBean);


                initViewPager();


            }

            @Override
            public void onNetError(int code, String msg) {
                mViewPager.setScroll(true);
                initViewPager();
            }

            @Override
            public void onServerError(int code, String msg) {
                mViewPager.setScroll(true);
                initViewPager();
            }
        });
    }

    /**
     * Sends the follow request for the given blogger. Only a successful reply has an effect: the
     * change is announced through onAttentionOperationSucceed.
     */
    public void doAttention(String id) {

        Params params = Params.createParams();

        params.add("blogger_id", id);
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());

        final Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getAttentionBlogger(params.getParams());

        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, 98, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse basebean, String code) {


                onAttentionOperationSucceed();


            }

            @Override
            public void onNetError(int code, String msg) {
                return;
            }

            @Override
            public void onServerError(int code, String msg) {
                return;

            }
        });
    }


    /**
     * Posts refresh_blogger_focus with the server's blogger id, falling back to the launch id when
     * none was loaded. collectionOrFocus is true when the button was selected, meaning the user
     * had not followed before this request.
     */
    public void onAttentionOperationSucceed() {


        MessageBean messageBean = new MessageBean();
        messageBean.messageType = "refresh_blogger_focus";
        messageBean.message = TextUtils.isEmpty(mBloId) ? bloggerID : mBloId;
        if (mAttentionBtn.isSelected()) {
            messageBean.collectionOrFocus = false;
        } else {
            messageBean.collectionOrFocus = true;
        }

        EventBus.getDefault().post(messageBean);


    }

    public void setBloggerInfos(BloggerDetailsInfosBean bloggerDetailsInfosBean) {
        // A missing reply or result leaves the header untouched and hasVideo false.
        if (bloggerDetailsInfosBean == null || bloggerDetailsInfosBean.getResult() == null) return;

        // With no videos, the tab row is hidden and swiping is locked, so only the picture page
        // can be reached.
        if (bloggerDetailsInfosBean.getResult().video_count <= 0) {
            mViewPager.setScroll(false);
            mTabContianer.setVisibility(View.GONE);
            hasVideo = false;
        } else {
            mTabContianer.setVisibility(View.VISIBLE);
            mViewPager.setScroll(true);
            hasVideo = true;
        }

        mBloId = bloggerDetailsInfosBean.getResult().getBlogger_id();
        mFansNumber.setText(String.valueOf(bloggerDetailsInfosBean.getResult().getFanNumber()));
        mPicNumber.setText(String.valueOf(bloggerDetailsInfosBean.getResult().getImg_count()));

        ImageLoadUtils.loadImage(mBloggerHead, bloggerDetailsInfosBean.getResult().getProfile_pic_url_hd());
        // Shown as followed only for a logged-in user whose reply marks follow as "1"; anything
        // else shows the follow prompt.
        if (AppManager.getInstance().getUserInfo().isLogin() && TextUtils.equals(bloggerDetailsInfosBean.getResult().getBlogger_follow(), "1")) {
            mAttentionBtn.setSelected(false);
            mAttentionBtn.setText("已关注");
        } else {
            mAttentionBtn.setSelected(true);
            mAttentionBtn.setText("+关注");
        }

        // Tags and introduction are shown only when non-empty, and this method never hides them
        // again.
        if (!TextUtils.isEmpty(bloggerDetailsInfosBean.getResult().getLabel_name())) {
            mBloggerTags.setVisibility(View.VISIBLE);
            mBloggerTags.setText(bloggerDetailsInfosBean.getResult().getLabel_name());
        }

        if (!TextUtils.isEmpty(bloggerDetailsInfosBean.getResult().getIntroduce())) {
            mBloggerDesc.setVisibility(View.VISIBLE);
            mBloggerDesc.setContent(bloggerDetailsInfosBean.getResult().getIntroduce());
        }


    }
}
