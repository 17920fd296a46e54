/*
 * Lets the user report a comment. It reuses the reply screen's layout, hides the reply-description
 * line and hints for a reason in the edit box. The comment id comes from the report_id intent
 * extra. A non-empty trimmed reason is sent through the same comment request with behavior "5".
 * Success shows a toast and closes the screen; failures show the error text supplied by the
 * callback.
 */
package com.talravel.app.android._view.circle;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;

import retrofit2.Call;

public class ReportCommentActivity extends BaseActivity {
    @BindView(R.id.repeat_who)
    TextView mRepeatWho;
    @BindView(R.id.edit_comment)
    EditText mEditComment;
    @BindView(R.id.comment_pen)
    ImageView mCommentPen;
    @BindView(R.id.title_bar_title)
    TextView title;
    @BindView(R.id.title_bar_right_text)
    TextView submit;
    /**
     * Comment being reported; initView reads it from the intent before the submit listener is
     * attached.
     */
    private String report_id;


    @Override
    protected int setLayout() {
        return R.layout.activity_repeat_comment_layout;
    }

    @Override
    protected void initView() {
        title.setText("举报");

        // The layout's reply line has no use on this screen, so it is removed from the layout with
        // GONE.
        mRepeatWho.setVisibility(View.GONE);
        mEditComment.setHint("       请输入举报原因");

        mEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pen icon is visible only while the box is empty, as on the reply screen.
                if (TextUtils.isEmpty(s.toString())) {
                    mCommentPen.setVisibility(View.VISIBLE);
                } else {
                    mCommentPen.setVisibility(View.GONE);
                }
            }
        });
        report_id = getIntent().getStringExtra("report_id");
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String reportDesc = mEditComment.getText().toString().trim();
                // Unlike the reply screen there is no minimum length; any reason that is not blank
                // after trimming is accepted.
                if (TextUtils.isEmpty(reportDesc)) {
                    showToast("请输入举报的内容");
                } else {
                    doComment(reportDesc);
                }
            }
        });
    }


    /**
     * Sends behavior "5" with the reported comment id and the reason through the same request used
     * for posting comments, so only the behavior value marks this request as a report rather than
     * a comment or reply.
     */
    private void doComment(String commentDesc) {

        Params params = Params.createParams();

        params.add("username", AppManager.getInstance().getUserInfo().getPhone());

        params.add("get_behavior", "5");
        params.add("comment_id", report_id);
        params.add("content", commentDesc);


        Call<String> call = HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .priseOrRepeatComment(params.getParams());

        ProxyRetrefit.getInstance()
                .postParams(this, call, BaseResponse.class, 100, "-1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse, String method) {
                        showToast("举报提交成功");
                        // The screen closes only on success, so after a failure the typed reason
                        // stays for another try.
                        finish();
                    }

                    @Override
                    public void onNetError(int netErrorCode, String errMsg) {
                        showToast(errMsg);
                    }

                    @Override
                    public void onServerError(int serverErrorCode, String msg) {
                        showToast(msg);
                    }
                });

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }
}
