/*
 * Reuses the comment-writing layout to collect a reason for reporting a comment. It posts that
 * reason to the same endpoint with get_behavior fixed at "5". initView saves the reported id and
 * changes the shared layout to suit a report. The submit click only checks that the text is not
 * empty before doComment sends it. On success a message shows and the screen closes at once; on
 * failure a message shows and the screen stays open.
 */
package com.talravel.app.android.ui.fashion_circle;

import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.view.SkipTextView;

public class ReportCommentActivity extends BaseActivity {

    @BindView(R.id.edit_comment)
    EditText mEditComment;
    @BindView(R.id.title_bar_right_text)
    TextView mTitleBarRightText;
    @BindView(R.id.comment_pen)
    ImageView mCommentPen;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.title_bar_bottom_line)
    View mBottomLine;
    @BindView(R.id.repeat_who)
    TextView mRepeatWho;

    /**
     * Id of the comment being reported, taken from the "report_id" extra and sent as comment_id.
     */
    private String mReport_id;

    private String[] badArr = new String[]{"他妈的", "操你妈", "草你妈", "狗日的", "麻痹的","妈逼的"};

    @Override
    protected int createLayout() {
        // Same layout as the reply screen, which is why initView hides the reply label and sets a
        // report-specific hint.
        return R.layout.activity_repeat_comment_layout;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        mReport_id = intent.getStringExtra("report_id");

        mTitleBarRightText.setVisibility(View.VISIBLE);
        mTitleBarRightText.setTextColor(Color.parseColor("#ff3c61"));
        mTitleBarRightText.setText("提交");
        mTitleBarTitle.setText("举报");
        mBottomLine.setVisibility(View.VISIBLE);

        // The "who is being replied to" label means nothing for a report, so it is always hidden.
        mRepeatWho.setVisibility(View.GONE);
        mEditComment.setHint("       请输入举报原因");
        initListener();
    }

    protected void initListener() {
        mEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Like a placeholder, the pen icon is shown only while the box is empty.
                String comment_content = editable.toString();
                if (TextUtils.isEmpty(comment_content)) {
                    mCommentPen.setVisibility(View.VISIBLE);
                } else {
                    mCommentPen.setVisibility(View.GONE);
                }
            }
        });
    }

    @OnClick({R.id.title_bar_back_btn, R.id.title_bar_right_text})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.title_bar_back_btn:
                finish();
                break;
            case R.id.title_bar_right_text://提交

                String conment_desc = mEditComment.getText().toString();
                // Unlike the reply screen, no minimum length is set, so a single character is
                // enough to submit.
                if (TextUtils.isEmpty(conment_desc)) {
                    showMessage("请输入举报的原因");
                } else {
                    doComment(conment_desc);
                }

                break;

            default:
                break;
        }
    }

    private void doComment(String conment_desc) {

        String url = URLs.priseOrRepeatComment();

        Params params = Params.createParams();
        params.add("username", AppManager.getInstance().getUserInfo().getPhone());
        // Behavior "5" marks the request as a report, and the reported id goes in comment_id.
        params.add("get_behavior", "5");
        params.add("comment_id", mReport_id);
        params.add("content", conment_desc);
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());

        HttpManager.getInstance().doPostParamsNoToast(this, url, params, BaseBean.class, 100, "正在提交...", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {
                // 接口请求进行提示
                showMessage("举报提交成功");
                // Closes right after the message, without the confirm dialog used on the reply
                // screen.
                finish();
            }

            @Override
            public void onReqError(BaseBean errorBean) {

                // The screen stays open after a failure, so the user can submit again with the
                // text still in the box.
                showMessage("举报提交失败,请稍后再试");
            }
        });
    }
}
