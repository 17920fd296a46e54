/*
 * Lists the users that can be signed up for a course, and lets the user check rows, sign them up,
 * unbind them, or add new ones. The course, customer and business ids come from the intent sent by
 * SignUpDetailActivity; loadData posts them with tag 100 for the first fill or tag 200 for a
 * refresh. getselectUser joins the checked rows' customer ids into one comma-separated string.
 * signUp and deleteUser send that string, each with its own callback. After a successful sign-up,
 * the page refreshes its own list, saves the new used count in the stored user, and sends event 26
 * so the detail page reloads. Event 27 also triggers a refresh.
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.adapter.SignUpPersonAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.SignUpOkBean;
import com.talravel.app.android.entity.SignUpPersonBean;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

/**
 * describe: 添加报名人员
 */

public class SignUpPersonActivity extends BaseActivity implements HttpCallBackListener
{
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    private SignUpPersonAdapter mAdapter;

    /**
     * Rows shared with the adapter. Each row's isIscheck flag decides whether getselectUser
     * includes its customer id.
     */
    private List<SignUpPersonBean.ResultBean> mDataList = new ArrayList<>();
    private String mArticle_id;
    private String mCourse_id;
    private String mCustomer_id;
    private String mBusiness_id;

    @Override
    protected int createLayout()
    {
        return R.layout.activity_sign_up_person;
    }

    @Override
    protected void initView()
    {
        Intent intent = getIntent();
        if (null != intent)
        {
            // Registers so event 27 can trigger a refresh; onDestroy unregisters.
            EventTools.getInstance().register(this);
            mArticle_id = intent.getStringExtra("article_id");
            mCourse_id = intent.getStringExtra("course_id");
            mCustomer_id = intent.getStringExtra("customer_id");
            mBusiness_id = intent.getStringExtra("business_id");

            mRecyclerView.setHasFixedSize(true);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Tag 100 makes onReqSuccess append the rows and create the adapter.
            loadData(100);
        }
        initListener();
    }

    protected void initListener()
    {
    }

    /**
     * Posts the four ids to the child-account URL. The response class is written with its full
     * package because the imported SignUpPersonBean is the entity class with the same simple name.
     */
    private void loadData(int tag)
    {
        Params params = Params.createParams();
        params.add("customer_id", mCustomer_id);
        params.add("business_id", mBusiness_id);
        params.add("article_id", mArticle_id);
        params.add("course_id", mCourse_id);
        HttpManager.getInstance().doPostParams(this,
                URLs.getYearlyCardAccountChild(),
                params, com.talravel.app.android.beans.SignUpPersonBean.class, tag, "-1", this);
    }

    @Override
    public void onReqSuccess(BaseBean successBean)
    {
        switch (successBean.getTag())
        {
            case 100:
                com.talravel.app.android.beans.SignUpPersonBean bean = (com.talravel.app.android.beans.SignUpPersonBean) successBean;
                // A null result skips the append, but initAdapter still runs, so the list is
                // attached, empty.
                if (null != bean.getResult())
                {
                    List<SignUpPersonBean.ResultBean> list = bean.getResult();
                    mDataList.addAll(list);
                }
                initAdapter();
                break;
            // Clear before add so a refresh replaces rows. The adapter is updated either way, so a
            // null result shows the emptied list.
            case 200:
                mDataList.clear();
                com.talravel.app.android.beans.SignUpPersonBean updateBean = (com.talravel.app.android.beans.SignUpPersonBean) successBean;
                if (null != updateBean.getResult())
                {
                    List<SignUpPersonBean.ResultBean> list = updateBean.getResult();
                    mDataList.addAll(list);
                }
                updateAdapter(mDataList, true);
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean)
    {
        switch (errorBean.getTag())
        {
            // If the first load fails, the adapter is still attached over the empty list, so later
            // refreshes have an adapter to update.
            case 100:
                initAdapter();
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event)
    {
        // Reloads with tag 200, which clears the rows and replaces them.
        if (event.getMessageType() == 27)
        {
            loadData(200);
        }
    }

    private void initAdapter()
    {
        // The adapter is created once over mDataList. Later calls pass the same list to
        // setNewData.
        if (null == mAdapter)
        {
            mAdapter = new SignUpPersonAdapter(R.layout.item_sign_up_person_layout, mDataList);
            mRecyclerView.setAdapter(mAdapter);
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
    private void updateAdapter(List<SignUpPersonBean.ResultBean> list, boolean isClear)
    {
        // Falls back to initAdapter when no adapter exists yet, which uses mDataList, not list.
        // isClear true replaces the rows, and false appends them.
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

    @OnClick({R.id.tv_submit, R.id.title_bar_back_btn, R.id.iv_delete, R.id.iv_add, R.id.tv_goTo_about})
    public void onViewClicked(View view)
    {
        switch (view.getId())
        {
            case R.id.tv_submit:
                signUp();
                break;
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.iv_delete:
                final StringBuffer buffer = getselectUser();
                // An empty string means no row is checked, so a toast is shown and no request is
                // sent.
                if (TextUtils.isEmpty(buffer.toString()))
                {
                    Toast.makeText(SignUpPersonActivity.this, "请先选择要解除绑定的用户!",
                            Toast.LENGTH_SHORT ).show();
                }
                else
                {
                    DialogUtils.showDialog(SignUpPersonActivity.this, "",
                            "是否将该设计师与企业解除绑定关系（解除后则无法使用咨询套餐）？", false, true,
                            new CustomDialogOnClickListenter()
                    {
                        @Override
                        public void onCancel()
                        {
                        }

                        @Override
                        public void onConfirm()
                        {
                            // deleteUser rebuilds the selection itself, so it sends whatever rows
                            // are checked when the dialog is confirmed.
                            deleteUser();
                        }
                    });
                }
                break;
            case R.id.iv_add:
                Intent intent = new Intent(this, AddUserActivity.class);
                // Passes the business and customer ids to the add-user page.
                intent.putExtra("business_id", mBusiness_id);
                intent.putExtra("customer_id", mCustomer_id);
                startActivity(intent);
                break;
            case R.id.tv_goTo_about:
                Intent intent_goto_about = new Intent(this, SettingsAboutUsActivity.class);
                // The FromSign extra tells the about page that it was opened from this sign-up
                // page.
                intent_goto_about.putExtra("FromSign", true);
                startActivity(intent_goto_about);
                break;
        }
    }

    /**
     * Posts the checked ids, comma-separated, as customer_id together with business_id. It uses
     * its own callback, so onReqSuccess above never sees tag 300. A success reloads the list with
     * tag 200; errors are ignored.
     */
    private void deleteUser()
    {
        StringBuffer buffer = getselectUser();
        Params params = Params.createParams();
        params.add("customer_id", buffer.toString());
        params.add("business_id", mBusiness_id);
        HttpManager.getInstance().doPostParams(this,
                URLs.getYearlyCarddelChild(),
                params, BaseBean.class, 300, "-1", new HttpCallBackListener()
                {
                    @Override
                    public void onReqSuccess(BaseBean successBean)
                    {
                        loadData(200);
                    }

                    @Override
                    public void onReqError(BaseBean errorBean)
                    {
                    }
                });
    }

    /**
     * Sends nothing and shows a toast when no row is checked. Otherwise it posts the checked ids
     * with the course ids and the company name taken from the stored user's company info.
     */
    private void signUp()
    {
        StringBuffer buffer = getselectUser();

        if (TextUtils.isEmpty(buffer.toString()))
        {
            Toast.makeText(SignUpPersonActivity.this, "请先选择要报名的用户!",
                    Toast.LENGTH_SHORT ).show();
        }
        else
        {
            Params params = Params.createParams();
            params.add("customer_id", buffer.toString());
            params.add("business_id", mBusiness_id);
            params.add("article_id", mArticle_id);
            params.add("course_id", mCourse_id);
            params.add("company", AppManager.getInstance().getUserInfo().getApp_company_info().getCompany_name());
            HttpManager.getInstance().doPostParams(this, URLs.getYearlyCardAddCourseSignUp(),
                    params, SignUpOkBean.class, 300, "-1", new HttpCallBackListener()
                    {
                        @Override
                        public void onReqSuccess(BaseBean successBean)
                        {
                            // Tag 300 is the tag given to this request, so only that response
                            // takes this branch.
                            switch (successBean.getTag())
                            {
                                case 300:
                                    showMessage("报名成功!");
                                    SignUpOkBean bean = (SignUpOkBean) successBean;
                                    // Refreshes this list, copies the new edu_already_count into
                                    // the stored user and saves it, then sends event 26 so
                                    // SignUpDetailActivity reloads.
                                    loadData(200);
                                    UserInfo userInfo= AppManager.getInstance().getUserInfo();
                                    UserInfo.CompanyInfo companyInfo = userInfo.getApp_company_info();
                                    companyInfo.setEdu_already_count(bean.getResult().getEdu_already_count());
                                    AppManager.getInstance().saveUserInfo(userInfo);
                                    EventTools.getInstance().sendEventMessage(26);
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
                    });
        }
    }

    @NonNull
    private StringBuffer getselectUser()
    {
        // Example: checked ids 12 and 34 with an unchecked row between them give "12,34," here,
        // and trimming the last comma returns "12,34". When no row is checked, buffer stays empty,
        // the if fails, and an empty buffer is returned, which callers treat as no selection.
        StringBuffer buffer = new StringBuffer();
        StringBuffer bufferIDs = new StringBuffer();
        for (int i = 0; i < mDataList.size(); i++)
        {
            SignUpPersonBean.ResultBean bean = mDataList.get(i);
            if (bean.isIscheck())
            {
                buffer.append(bean.getCustomer_id() + ",");
            }
        }

        String checkedIds = buffer.toString();
        // Every append ends with a comma, so this holds whenever at least one row is checked. The
        // substring drops only the final comma.
        if (checkedIds.contains(",") && checkedIds.lastIndexOf(",") == checkedIds.length() - 1)
        {
            String substring = checkedIds.substring(0, checkedIds.lastIndexOf(","));
            bufferIDs.append(substring);
        }
        return bufferIDs;
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        // Unregisters from the event bus that initView registered with.
        EventTools.getInstance().unregister(this);
    }
}
