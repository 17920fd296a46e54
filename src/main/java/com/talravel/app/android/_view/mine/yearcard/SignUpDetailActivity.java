/*
 * Shows one course's sign-up details and the list of users already signed up, and lets the user
 * open a preview page or go on to sign more people up. initView reads the article and course ids
 * from the launching intent and the customer and business ids from the stored user info. initData
 * hands these ids to the presenter, which answers through setViewData and setAdapter. The activity
 * stays registered with EventTools from initView until onDestroy, and a type-26 event repeats the
 * same request. The add button is hidden when the intent flag is_end is true.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.SignUpDetailContract;
import com.talravel.app.android._presenter.SignUpDetailPresenter;
import com.talravel.app.android.adapter.SignUpDetailAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.entity.SignUpDetailBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SignUpDetailActivity extends BaseActivity implements SignUpDetailContract.View {
    @BindView(R.id.title_bar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.image)
    SimpleDraweeView mImage;
    @BindView(R.id.tv_teacher)
    TextView mTvTeacher;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.ll_content)
    LinearLayout mLlContent;
    private SignUpDetailPresenter mPresenter;
    private String mArticle_id;
    private String mCourse_id;
    private String mCustomer_id;
    /**
     * Stays null when the user info has no company info, and is then passed on as null both to the
     * presenter and to SignUpPersonActivity.
     */
    private String mBusiness_id;
    private boolean mIs_end;
    private SignUpDetailAdapter mAdapter;
    /**
     * Preview address from the latest setViewData call. It is null before the first response, so
     * the right title action would open the web page with no address until then.
     */
    private String mUrl;

    @Override
    protected int setLayout() {
        return R.layout.activity_sign_up_detail;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SignUpDetailPresenter(this);
    }

    @Override
    protected void initView() {
        EventTools.getInstance().register(this);
        Intent intent = getIntent();
        mArticle_id = intent.getStringExtra("article_id");
        mCourse_id = intent.getStringExtra("course_id");
        // Defaults to false when the extra is absent, so the add button shows unless the caller
        // sets the flag.
        mIs_end = intent.getBooleanExtra("is_end", false);
        UserInfo userInfo = AppManager.getInstance().getUserInfo();
        mCustomer_id = userInfo.getCustomer_id();
        if (userInfo.getApp_company_info() != null) {
            mBusiness_id = userInfo.getApp_company_info().getBusiness_id();
        }
        if (mIs_end) {
            mTvAdd.setVisibility(View.GONE);
        } else {
            mTvAdd.setVisibility(View.VISIBLE);
        }
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        initListener();
    }

    private void initListener() {
        // The right text opens the preview address in a web view, the left button closes this
        // screen, and any other action is ignored.
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String postion) {
                switch (action) {
                    case CommonTitleBar.ACTION_RIGHT_TEXT:
                        Intent intent = new Intent(SignUpDetailActivity.this, EducationWebViewActivity.class);
                        intent.putExtra("web_view_address", mUrl);
                        startActivity(intent);
                        break;
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    protected void initData() {
        // Uses the ids that initView stored. The first argument is 100 here, while the
        // event-driven reload passes 200.
        mPresenter.loadData(100, mCustomer_id, mBusiness_id, mArticle_id, mCourse_id);
    }

    @Override
    public void setViewData(SignUpDetailBean bean) {
        SignUpDetailBean.ResultBean.CourseBean course = bean.result.course;
        mTvName.setText(course.name);
        mTvTeacher.setText(course.design);
        mTvTime.setText(course.start_time);
        mTvAddress.setText(course.address);
        mUrl = bean.result.preview_url;
        // Class type "1" hides the address row with INVISIBLE, which keeps its space in the
        // layout, unlike GONE.
        if (course.class_type.equals("1")) {
            mLlAddress.setVisibility(View.INVISIBLE);
        } else {
            mLlAddress.setVisibility(View.VISIBLE);
        }
        ImageLoadUtils.loadImage(mImage, course.img);
    }

    @Override
    public void setAdapter(List<SignUpDetailBean.ResultBean.UserlistBean> list, boolean isRefresh) {
        // The first call builds the adapter from the given list and attaches the empty view once.
        // Later calls replace the data when isRefresh is true. Otherwise they only redraw the
        // adapter's current data and do not use the passed list.
        if (mAdapter == null) {
            mAdapter = new SignUpDetailAdapter(R.layout.item_sign_up_detail_layout, list);
            mRecyclerView.setAdapter(mAdapter);
            View emptyView = LayoutInflater.from(this).inflate(R.layout.empter_signup_view_layout, null);
            mAdapter.setEmptyView(emptyView);
        } else if (isRefresh) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }

    @OnClick(R.id.tv_add)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_add:
                // Forwards all four ids, including a business id that may be null.
                Intent intent = new Intent(this, SignUpPersonActivity.class);
                intent.putExtra("article_id", mArticle_id);
                intent.putExtra("course_id", mCourse_id);
                intent.putExtra("customer_id", mCustomer_id);
                intent.putExtra("business_id", mBusiness_id);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Only message type 26 triggers a reload; all other events are ignored.
        if (event.getMessageType() == 26) {
            mPresenter.loadData(200, mCustomer_id, mBusiness_id, mArticle_id, mCourse_id);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView, so the bus stops delivering events to this
        // finished activity.
        EventTools.getInstance().unregister(this);
    }
}
