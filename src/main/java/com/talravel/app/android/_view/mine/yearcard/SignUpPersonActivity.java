/*
 * Lets the user choose who to sign up for a course, add or delete members, open the about page,
 * and submit the sign-up. All four ids come from the intent that SignUpDetailActivity builds.
 * initData asks the presenter for the member list, and the presenter fills it through setAdapter.
 * The activity stays registered with EventTools between initView and onDestroy, and a type-27
 * event reloads the list with the argument 200. Delete and submit are handed to the presenter
 * together with the stored ids.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.SignUpPersonContract;
import com.talravel.app.android._presenter.SignUpPersonPresenter;
import com.talravel.app.android._view.mine.settings.AboutUsActivity;
import com.talravel.app.android.adapter.SignUpPersonAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.entity.SignUpPersonBean;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.utils.LogUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class SignUpPersonActivity extends BaseActivity implements SignUpPersonContract.View {
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.iv_delete)
    ImageView mIvDelete;
    @BindView(R.id.iv_add)
    ImageView mIvAdd;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_goTo_about)
    TextView mTvGoToAbout;
    @BindView(R.id.tv_submit)
    TextView mTvSubmit;
    private SignUpPersonPresenter mPresenter;
    private String mArticle_id;
    private String mCourse_id;
    private String mCustomer_id;
    private String mBusiness_id;
    private SignUpPersonAdapter mAdapter;

    @Override
    protected int setLayout() {
        return R.layout.activity_sign_up_person;
    }

    @Override
    protected void initPresenter() {
        mPresenter = new SignUpPersonPresenter(this);
    }

    @Override
    protected void initView() {
        EventTools.getInstance().register(this);
        Intent intent = getIntent();
        mArticle_id = intent.getStringExtra("article_id");
        mCourse_id = intent.getStringExtra("course_id");
        mCustomer_id = intent.getStringExtra("customer_id");
        // May arrive as null when the detail screen had no company info for the user.
        mBusiness_id = intent.getStringExtra("business_id");
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    protected void initData() {
        // Runs with the ids read in initView. The initial load passes 100 as the first argument.
        mPresenter.loadData(100, mArticle_id, mCourse_id, mCustomer_id, mBusiness_id);
    }

    /**
     * Reloads with the stored ids, letting the caller choose only the first argument. The event
     * handler uses it with 200.
     */
    @Override
    public void loadData(int typeForever) {
        mPresenter.loadData(typeForever, mArticle_id, mCourse_id, mCustomer_id, mBusiness_id);
    }

    @Override
    public void setAdapter(List<SignUpPersonBean.ResultBean> list, boolean isRefresh) {
        // Same three-way rule as the detail screen, except that no empty view is attached here.
        // When isRefresh is false, only a redraw of the adapter's current data happens and the
        // passed list is not used.
        if (mAdapter == null) {
            mAdapter = new SignUpPersonAdapter(R.layout.item_sign_up_person_layout, list);
            mRecyclerView.setAdapter(mAdapter);
        } else if (isRefresh) {
            mAdapter.setNewData(list);
        } else {
            mAdapter.notifyDataSetChanged();
        }
    }


    @OnClick({R.id.title_bar_back_btn, R.id.iv_delete, R.id.iv_add, R.id.tv_goTo_about, R.id.tv_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                this.finish();
                break;
            case R.id.iv_delete://删除
                // Only the business id is passed; nothing from the list is handed over from here.
                mPresenter.deleteUser(mBusiness_id);
                break;
            case R.id.iv_add://添加成员
                Intent intent = new Intent(this, AddUserActivity.class);
                intent.putExtra("business_id", mBusiness_id);
                intent.putExtra("customer_id", mCustomer_id);
                startActivity(intent);
                break;
            case R.id.tv_goTo_about:
                Intent intent1 = new Intent(this, AboutUsActivity.class);
                // Extra that the about screen receives to know it was opened from this page.
                intent1.putExtra("FromSign", true);
                startActivity(intent1);
                break;
            case R.id.tv_submit:
                // Submits with the business, article and course ids; the customer id is not part
                // of this call.
                mPresenter.signUp(mBusiness_id, mArticle_id, mCourse_id);
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        LogUtils.e("EventTools:接受了");
        // Only message type 27 triggers a reload; all other events are just logged.
        if (event.getMessageType() == 27) {
            loadData(200);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the register call in initView so that no further events reach this activity.
        EventTools.getInstance().unregister(this);
    }

}
