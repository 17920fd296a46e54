/*
 * Shows one offline course together with the signed-in user's registration details and a QR code
 * image. initData sends the article and course ids from the launching intent, plus the current
 * customer id, to OffLineCourseDetailPresenter. The answer comes back through onDataSucceed, which
 * fills the bound text views and keeps the result for the course-introduction link. Taps on the
 * back and introduction views are handled in onViewClicked.
 */
package com.talravel.app.android._view.mine.yearcard;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.OffLineCourseDetailContract;
import com.talravel.app.android._presenter.OffLineCourseDetailPresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.OffLineDetailBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.utils.Base64utils;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;

public class OffLineCourseDetailActivity extends BaseActivity implements OffLineCourseDetailContract.View {

    @BindView(R.id.course_name)
    TextView mCourseName;
    @BindView(R.id.course_teacher)
    TextView mCourseTeacher;
    @BindView(R.id.course_time)
    TextView mCourseTime;
    @BindView(R.id.course_address)
    TextView mCourseAddress;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.user_phone)
    TextView mUserPhone;
    @BindView(R.id.user_address)
    TextView mUserAddress;
    @BindView(R.id.user_position)
    TextView mUserPosition;
    @BindView(R.id.qrcode_pic)
    ImageView mQrcodePic;
    private OffLineCourseDetailPresenter mPresenter;

    /**
     * Set by onDataSucceed and read again by onViewClicked to find the preview URL.
     */
    private OffLineDetailBean.ResultBean mResult;

    @Override
    protected void initPresenter() {
        mPresenter = new OffLineCourseDetailPresenter(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_offline_curriculum_detail;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        // Both ids are read as string extras under the same keys the course list adapters put
        // them. The customer id comes from the user held by AppManager.
        String article_id = getIntent().getStringExtra("article_id");
        String course_id = getIntent().getStringExtra("course_id");
        Params params = Params.createParams();
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("article_id", article_id);
        params.add("course_id", course_id);

        // Nothing is drawn here. The views are filled only when the presenter reports back through
        // onDataSucceed.
        mPresenter.getDetail(params.getParams());
    }

    @Override
    public void onDataSucceed(OffLineDetailBean data) {
        // Each level is null-checked, so a missing course or userinfo section leaves only its own
        // views unfilled while the other section still fills.
        if (data != null) {
            mResult = data.getResult();
            if (mResult != null) {
                OffLineDetailBean.ResultBean.CourseBean course = mResult.getCourse();
                if (course != null) {
                    mCourseName.setText(course.getName());
                    mCourseTeacher.setText(course.getDesign());
                    // The time view shows the start time only.
                    mCourseTime.setText(course.getStart_time());
                    mCourseAddress.setText(course.getAddress());
                }

                OffLineDetailBean.ResultBean.UserinfoBean userinfo = mResult.getUserinfo();
                if (userinfo != null) {
                    mUserName.setText(userinfo.getName());
                    mUserPhone.setText(userinfo.getMobile_phone());
                    mUserAddress.setText(userinfo.getCompany());
                    mUserPosition.setText(userinfo.getPosition());
                    // The QR code arrives as a Base64 string and is decoded into a bitmap for the
                    // image view.
                    mQrcodePic.setImageBitmap(Base64utils.base64SrcToBitmap(userinfo.getQrcode()));
                }
            }
        }
    }

    @OnClick({R.id.back, R.id.course_introduce})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.course_introduce:
                // details may not have loaded yet
                if (mResult == null) {
                    break;
                }
                // Opens the course's preview URL in EducationWebViewActivity, passed under the
                // extra key web_view_address.
                Intent intent = new Intent(this, EducationWebViewActivity.class);
                intent.putExtra("web_view_address", mResult.getPreview_url());
                startActivity(intent);
                break;
        }
    }
}
