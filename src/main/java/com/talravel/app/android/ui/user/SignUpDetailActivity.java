/*
 * Shows the detail of one course sign-up and the list of users already signed up for it. initView
 * reads the article and course ids from the intent, takes the customer and business ids from the
 * stored user, and posts them with tag 100. onReqSuccess fills the header views and the shared
 * mDataList, which the adapter displays. When SignUpPersonActivity sends event 26 after a
 * successful sign-up, the page posts again with tag 200, and mDataList is cleared and refilled.
 * The add button opens SignUpPersonActivity with the same ids, and the right title text opens the
 * course preview page.
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.adapter.SignUpDetailAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.SignUpDetailBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.education.EducationWebViewActivity;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.view.SkipTextView;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * describe: 报名详情
 */

public class SignUpDetailActivity extends BaseActivity implements HttpCallBackListener
{
    @BindView(R.id.image)
    SimpleDraweeView mImage;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_teacher)
    TextView mTvTeacher;
    @BindView(R.id.tv_time)
    TextView mTvTime;
    @BindView(R.id.ll_address)
    LinearLayout mLlAddress;
    @BindView(R.id.tv_address)
    TextView mTvAddress;
    @BindView(R.id.tv_add)
    TextView mTvAdd;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.title_bar_right_text)
    TextView mTitleBarRightText;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;

    private SignUpDetailAdapter mAdapter;
    private String mArticle_id;
    private String mCourse_id;
    /**
     * Backing list for the adapter, which is built with this same list. Tag 100 appends to it, and
     * tag 200 clears and refills it.
     */
    private List<SignUpDetailBean.ResultBean.UserlistBean> mDataList = new ArrayList<>();
    private String mCustomer_id;
    /**
     * Stays null when the stored user has no company info, and is sent that way in requests and
     * extras.
     */
    private String mBusiness_id;
    /**
     * True for a finished course, which hides the add button.
     */
    private boolean mIs_end;
    /**
     * Preview URL from the first load, opened by the right title text. It stays null until that
     * load returns a result.
     */
    private String mUrl;

    @Override
    protected int createLayout()
    {
        return R.layout.activity_sign_up_detail;
    }

    @Override
    protected void initView()
    {
        mTitleBarTitle.setText("报名详情");
        Intent intent = getIntent();
        if (null != intent)
        {
            // Registering here lets event 26 reach onEventMainThread while the page is open.
            // onDestroy unregisters.
            EventTools.getInstance().register(this);
            mTitleBarRightText.setVisibility(View.VISIBLE);
            mTitleBarRightText.setText("课程介绍");
            mArticle_id = intent.getStringExtra("article_id");
            mCourse_id = intent.getStringExtra("course_id");
            mIs_end = intent.getBooleanExtra("is_end", false);
            UserInfo userInfo = AppManager.getInstance().getUserInfo();
            mCustomer_id = userInfo.getCustomer_id();
            if (null != userInfo.getApp_company_info())
            {
                mBusiness_id = userInfo.getApp_company_info().getBusiness_id();
            }

            if (mIs_end)
            {
                mTvAdd.setVisibility(View.GONE);
            }
            else
            {
                mTvAdd.setVisibility(View.VISIBLE);
            }

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Tag 100 marks the first load; onReqSuccess reads the tag back to choose between the
            // first fill and a refresh.
            loadData(100);
        }
        initListener();
    }

    /**
     * Posts the four ids to the course detail URL with this activity as the callback. The tag
     * travels with the request and comes back through getTag on the response bean.
     */
    private void loadData(int tag)
    {
        Params params = Params.createParams();
        params.add("customer_id", mCustomer_id);
        params.add("business_id", mBusiness_id);
        params.add("article_id", mArticle_id);
        params.add("course_id", mCourse_id);
        HttpManager.getInstance().doPostParams(this,
                URLs.getYearlyCardCoursesDetail(),
                params, SignUpDetailBean.class, tag, "-1", this);
    }

    protected void initListener()
    {
    }

    @Override
    public void onReqSuccess(BaseBean successBean)
    {
        switch (successBean.getTag())
        {
            case 100:
                SignUpDetailBean bean = (SignUpDetailBean) successBean;
                if (null != bean.getResult())
                {
                    SignUpDetailBean.ResultBean.CourseBean course = bean.getResult().getCourse();
                    mTvName.setText(course.getName());
                    mTvTeacher.setText(course.getDesign());
                    mTvTime.setText(course.getStart_time());
                    mTvAddress.setText(course.getAddress());
                    mUrl = bean.getResult().getPreview_url();
                    // A class_type of "1" hides the address row. INVISIBLE keeps the row's space
                    // in the layout, so the views below do not move.
                    if (course.getClass_type().equals("1"))
                    { // 隐藏课程地址
                        mLlAddress.setVisibility(View.INVISIBLE);
                    }
                    else
                    {// 显示
                        mLlAddress.setVisibility(View.VISIBLE);
                    }
                    ImageLoadUtils.loadImage(mImage, course.getImg());

                    // Appends only a non-empty user list, so mDataList stays empty when the server
                    // sends none.
                    if (null != bean.getResult().getUserlist() && bean.getResult().getUserlist().size() > 0)
                    {
                        mDataList.addAll(bean.getResult().getUserlist());
                    }
                }
                // Runs even when the result is null, so the adapter and its empty view are
                // attached after the first response.
                initAdapter();
                break;
            case 200:
                // A refresh clears first so rows are replaced, not duplicated. Address visibility
                // and mUrl keep their values from the first load.
                mDataList.clear();
                SignUpDetailBean updateBean = (SignUpDetailBean) successBean;
                if (null != updateBean.getResult())
                {
                    SignUpDetailBean.ResultBean.CourseBean course = updateBean.getResult().getCourse();
                    mTvName.setText(course.getName());
                    mTvTeacher.setText(course.getDesign());
                    mTvTime.setText(course.getStart_time());
                    mTvAddress.setText(course.getAddress());
                    ImageLoadUtils.loadImage(mImage, course.getImg());

                    if (null != updateBean.getResult().getUserlist()
                            && updateBean.getResult().getUserlist().size() > 0)
                    {
                        mDataList.addAll(updateBean.getResult().getUserlist());
                    }
                    // Only reached when the result is present; isClear true swaps the whole list
                    // into the adapter.
                    updateAdapter(mDataList, true);
                }
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean)
    {
        switch (errorBean.getTag())
        {

        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event)
    {
        // Event 26 is sent by SignUpPersonActivity after a sign-up succeeds; reloading with tag
        // 200 shows the new sign-up count.
        if (event.getMessageType() == 26)
        {
            loadData(200);
        }
    }

    private void initAdapter()
    {
        // The first call creates the adapter over mDataList and inflates the empty-row layout.
        // Later calls hand the same list to setNewData.
        if (null == mAdapter)
        {
            mAdapter = new SignUpDetailAdapter(R.layout.item_sign_up_detail_layout, mDataList);
            mRecyclerView.setAdapter(mAdapter);
            View view = LayoutInflater.from(this).inflate(R.layout.empter_view_layout, null);
            mAdapter.setEmptyView(view);
        }
        else
        {
            mAdapter.setNewData(mDataList);
        }
    }

    /**
     * 更新适配器
     *
     * @param list
     * @param isClear 是否清除原始数据
     */
    private void updateAdapter(List<SignUpDetailBean.ResultBean.UserlistBean> list, boolean isClear)
    {
        // With no adapter yet, this falls back to initAdapter, which uses mDataList and not the
        // passed list. Otherwise isClear true replaces the rows, and false appends them.
        if (null == mAdapter)
        {
            initAdapter();
        }
        else
        {
            if (isClear)
            {
                mAdapter.setNewData(list);
            }
            else
            {
                mAdapter.addData(list);
            }
        }
    }

    @OnClick({R.id.tv_add, R.id.title_bar_right_text})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            // Forwards the course ids together with the stored user's customer and business ids,
            // so the next page can sign users up for this course.
            case R.id.tv_add:
                Intent intent = new Intent(this, SignUpPersonActivity.class);
                intent.putExtra("article_id", mArticle_id);
                intent.putExtra("course_id", mCourse_id);
                intent.putExtra("customer_id", mCustomer_id);
                intent.putExtra("business_id", mBusiness_id);
                startActivity(intent);
                break;
            case R.id.title_bar_right_text:
                Intent intent1 = new Intent(this, EducationWebViewActivity.class);
                // mUrl is passed as is, so it is null if the first load has not returned a result.
                intent1.putExtra("web_view_address", mUrl);
                startActivity(intent1);
                break;
        }
    }


    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters from the event bus that initView registered with.
        EventTools.getInstance().unregister(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and @OnClick handlers to this activity's views.
        ButterKnife.bind(this);
    }
}
