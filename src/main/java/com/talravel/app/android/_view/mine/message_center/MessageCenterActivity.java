package com.talravel.app.android._view.mine.message_center;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.MessageViewPagerAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MessageCenterActivity extends BaseActivity {
    @BindView(R.id.msg_top_bar)
    CommonTitleBar mMsgTopBar;
    @BindView(R.id.sys_msg_text)
    TextView mSysMsgText;
    @BindView(R.id.sys_msg_sper)
    View mSysMsgSper;
    @BindView(R.id.cm_msg_text)
    TextView mCmMsgText;
    @BindView(R.id.cm_msg_sper)
    View mCmMsgSper;
    @BindView(R.id.msg_view_page)
    ViewPager mMsgViewPage;
    @BindView(R.id.push_msg_text)
    TextView mPushMsgText;
    @BindView(R.id.push_msg_sper)
    View mPushMsgSper;
    private SystemMessageFragment sysFragment;
    private CommentMessageFragment cmFragment;
    private PushMessageFragment pushFragment;
    private int mCuttentPage = 0;
    @BindView(R.id.system_read)
    TextView mSystemRead;
    @BindView(R.id.comment_read)
    TextView mCommentRead;
    @BindView(R.id.push_read)
    TextView mPushRead;

    List<Fragment> fragmetList = new ArrayList<>();
    @BindView(R.id.push_container)
    LinearLayout mPushContainer;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_message_center_page;
    }

    @Override
    protected void initView() {
        mMsgTopBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });

    }

    @Override
    protected void initData() {
        initFragments();
        initViewPager();
        initListener();
        changeTextColor(0);
    }

    private void initListener() {
        if (cmFragment != null) {
            cmFragment.setOnHaveUnReadMessageListener(new BaseMessageFragment.HaveUnReadMessageListener() {
                @Override
                public void haveUnReadMessage(String unread_count, int page) {
                    LogUtils.e("unread_message_cmFragment ---->" + unread_count + " page =" + page + "    cuttentpage=" + mCuttentPage);
                    if (page == mCuttentPage) {
                        mCommentRead.setVisibility(View.INVISIBLE);
                        return;
                    }
                    if (TextUtils.isEmpty(unread_count) || TextUtils.equals(unread_count, "0")) {
                        mCommentRead.setVisibility(View.INVISIBLE);
                    } else {
                        mCommentRead.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (sysFragment != null) {
            sysFragment.setOnHaveUnReadMessageListener(new BaseMessageFragment.HaveUnReadMessageListener() {
                @Override
                public void haveUnReadMessage(String unread_count, int page) {
                    LogUtils.e("unread_message_cmFragment ---->" + unread_count + " page =" + page + "    cuttentpage=" + mCuttentPage);
                    if (page == mCuttentPage) {
                        mSystemRead.setVisibility(View.INVISIBLE);
                        return;
                    }
                    if (TextUtils.isEmpty(unread_count) || TextUtils.equals(unread_count, "0")) {
                        mSystemRead.setVisibility(View.INVISIBLE);
                    } else {
                        mSystemRead.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
        if (pushFragment != null) {
            pushFragment.setOnHaveUnReadMessageListener(new BaseMessageFragment.HaveUnReadMessageListener() {
                @Override
                public void haveUnReadMessage(String unread_count, int page) {
                    LogUtils.e("unread_message_cmFragment ---->" + unread_count + " page =" + page + "    cuttentpage=" + mCuttentPage);
                    if (page == mCuttentPage) {
                        mPushRead.setVisibility(View.INVISIBLE);
                        return;
                    }
                    if (TextUtils.isEmpty(unread_count) || TextUtils.equals(unread_count, "0")) {
                        mPushRead.setVisibility(View.INVISIBLE);
                    } else {
                        mPushRead.setVisibility(View.VISIBLE);
                    }
                }
            });
        }
    }

    private void initViewPager() {
        if (fragmetList == null || fragmetList.size() < 1) {
            return;
        }
        mMsgViewPage.setOffscreenPageLimit(3);
        MessageViewPagerAdapter messageViewPagerAdapter = new MessageViewPagerAdapter(getSupportFragmentManager(), fragmetList);
        mMsgViewPage.setAdapter(messageViewPagerAdapter);
        mMsgViewPage.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                changeTextColor(position);
                mCuttentPage = position;
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.messageType = "refresh_msg_dot";
                EventBus.getDefault().post(messageBean);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    // page order: 0 system, 1 comment, 2 push
    private void initFragments() {
        cmFragment = new CommentMessageFragment();
        sysFragment = new SystemMessageFragment();
        pushFragment = new PushMessageFragment();
        fragmetList.add(sysFragment);
        fragmetList.add(cmFragment);
        fragmetList.add(pushFragment);
    }

    @OnClick({R.id.sys_container, R.id.cm_container, R.id.push_container})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.sys_container:
                changeTextColor(0);
                if (mMsgViewPage != null) {
                    mMsgViewPage.setCurrentItem(0);
                }
                break;
            case R.id.cm_container:
                changeTextColor(1);
                if (mMsgViewPage != null) {
                    mMsgViewPage.setCurrentItem(1);
                }
                break;
            case R.id.push_container:
                changeTextColor(2);
                if (mMsgViewPage != null) {
                    mMsgViewPage.setCurrentItem(2);
                }
                break;
        }
    }

    private void changeTextColor(int page) {
        LogUtils.e("changeTextColor   ----------------->" + page);
        if (page == 0) {
            mSysMsgText.setTextColor(getResources().getColor(R.color.color_ff3B73));
            mSysMsgSper.setVisibility(View.VISIBLE);

            mPushMsgText.setTextColor(getResources().getColor(R.color.color_262626));
            mPushMsgSper.setVisibility(View.INVISIBLE);

            mCmMsgText.setTextColor(getResources().getColor(R.color.color_262626));
            mCmMsgSper.setVisibility(View.INVISIBLE);
        } else if (page == 1) {
            mSysMsgText.setTextColor(getResources().getColor(R.color.color_262626));
            mSysMsgSper.setVisibility(View.INVISIBLE);

            mPushMsgText.setTextColor(getResources().getColor(R.color.color_262626));
            mPushMsgSper.setVisibility(View.INVISIBLE);

            mCmMsgText.setTextColor(getResources().getColor(R.color.color_ff3B73));
            mCmMsgSper.setVisibility(View.VISIBLE);
        } else if (page == 2) {
            mSysMsgText.setTextColor(getResources().getColor(R.color.color_262626));
            mSysMsgSper.setVisibility(View.INVISIBLE);

            mCmMsgText.setTextColor(getResources().getColor(R.color.color_262626));
            mCmMsgSper.setVisibility(View.INVISIBLE);

            mPushMsgText.setTextColor(getResources().getColor(R.color.color_ff3B73));
            mPushMsgSper.setVisibility(View.VISIBLE);
        }
    }
}
