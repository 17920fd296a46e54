/*
 * Shows the registration details of an offline course and links to the course's introduction page.
 * initView sets the title, shows the inherited right-hand text button, then posts the customer id
 * and the article and course ids from the intent to the detail endpoint. A successful response
 * fills the course and user text fields and decodes a base64 QR code image; the result is kept so
 * the right-hand button can open the preview URL in a web view.
 */
package com.talravel.app.android.ui.user;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.OffLineDetailBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.education.EducationWebViewActivity;
import com.talravel.app.android.utils.Base64utils;

public class OffLineCurriculumDetailActivity extends BaseActivity implements View.OnClickListener {

    protected TextView mTitle;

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
    /**
     * Stays null until a response arrives with a non-null result; onClick uses this to ignore taps
     * before then.
     */
    private OffLineDetailBean.ResultBean mResult;

    @Override
    protected int createLayout() {
        return R.layout.activity_offline_curriculum_detail;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("报名详情");
        // mRightText comes from BaseActivity; this screen gives it text, a listener and
        // visibility.
        mRightText.setText("课程介绍");
        mRightText.setOnClickListener(this);
        mRightText.setVisibility(View.VISIBLE);
        //初始化数据
        initViewData();
        initListener();
    }

    protected void initListener() {
    }

    private void initViewData() {

        // Both ids are read as string extras; if a caller put them under another type or left them
        // out, null values go into the request.
        String mArticleId = getIntent().getStringExtra("article_id");
        String mCourseId = getIntent().getStringExtra("course_id");
        Params mParams = Params.createParams();
        mParams.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        mParams.add("article_id", mArticleId);
        mParams.add("course_id", mCourseId);
        HttpManager.getInstance().doPostParams(OffLineCurriculumDetailActivity.this, URLs.getOffLineMycourseDetail(),
                mParams, OffLineDetailBean.class, 0, "-1", new HttpCallBackListener() {
                    @Override
                    public void onReqSuccess(BaseBean successBean) {
                        OffLineDetailBean mBean = (OffLineDetailBean) successBean;
                        // Every level is null-checked, so a response missing the course or the
                        // user section fills only the section present.
                        if (mBean != null) {
                            // Assigned before its null check, so a response without a result
                            // leaves mResult null and the button inert.
                            mResult = mBean.getResult();
                            if (mResult != null) {
                                OffLineDetailBean.ResultBean.CourseBean mCourse = mResult.getCourse();
                                if (mCourse != null) {
                                    mCourseName.setText(mCourse.getName());
                                    mCourseTeacher.setText(mCourse.getDesign());
                                    mCourseTime.setText(mCourse.getStart_time());
                                    mCourseAddress.setText(mCourse.getAddress());
                                }
                                OffLineDetailBean.ResultBean.UserinfoBean mUserinfo = mResult.getUserinfo();
                                if (mUserinfo != null) {
                                    mUserName.setText(mUserinfo.getName());
                                    mUserPhone.setText(mUserinfo.getMobile_phone());
                                    mUserAddress.setText(mUserinfo.getCompany());
                                    mUserPosition.setText(mUserinfo.getPosition());
                                    // The base64 QR string is decoded to a bitmap and shown as is,
                                    // with no size or format handling here.
                                    mQrcodePic.setImageBitmap(Base64utils.base64SrcToBitmap(mUserinfo.getQrcode()));
                                }
                            }
                        }
                    }

                    // Errors are ignored: the fields keep their layout defaults and the button
                    // stays inert.
                    @Override
                    public void onReqError(BaseBean errorBean) {

                    }
                });
    }

    @Override
    public void onClick(View v) {

        // details not loaded yet
        if (mResult == null) {
            return;
        }
        //课程介绍
        Intent mIntent = new Intent(OffLineCurriculumDetailActivity.this, EducationWebViewActivity.class);
        // The preview URL is passed through unchanged, even if it is null or empty.
        mIntent.putExtra("web_view_address", mResult.getPreview_url());
        startActivity(mIntent);

    }
}
