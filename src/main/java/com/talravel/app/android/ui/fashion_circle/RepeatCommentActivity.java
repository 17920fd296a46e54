/*
 * Lets the user write either a reply to a comment or a comment on an article, and posts it to the
 * server. The "type" intent extra chooses which. initView reads the intent extras into fields that
 * doComment later sends with the request. The text watcher shows or hides the pen icon as the box
 * empties or fills. A click on the title bar's right text checks the text's length before
 * doComment posts it. On success a dialog opens, and only its confirm button finishes the screen.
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
import com.talravel.app.android.interf.CustomDialogOnClickListenter;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.view.SkipTextView;

public class RepeatCommentActivity extends BaseActivity {

    @BindView(R.id.title_bar_right_text)
    TextView mTitleBarRightText;
    @BindView(R.id.edit_comment)
    EditText mEditComment;
    @BindView(R.id.comment_pen)
    ImageView mCommentPen;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.title_bar_bottom_line)
    View mBottomLine;
    @BindView(R.id.repeat_who)
    TextView mRepeatWho;

    /**
     * Target id; doComment sends it as comment_id when mBehavior is "4" and as circle_id when it
     * is "3".
     */
    private String mComment_id;
    /**
     * The "type" extra. It is sent as get_behavior and also chooses the extra request fields and
     * the error message.
     */
    private String mBehavior;
    /**
     * Title sent with the request, already cut down to at most 25 characters plus "...".
     */
    private String mShareTiltle;
    private String repeatComentDesc;
    @Override
    protected int createLayout() {
        return R.layout.activity_repeat_comment_layout;
    }

    @Override
    protected void initView() {
        mTitleBarRightText.setVisibility(View.VISIBLE);
        mTitleBarRightText.setTextColor(Color.parseColor("#ff3c61"));
        mTitleBarRightText.setText("发表");
        mTitleBarTitle.setText("评论");
        mBottomLine.setVisibility(View.VISIBLE);

        // Any extra missing from the intent comes back as null, so every field here may be null.
        Intent intent = getIntent();
        mComment_id = intent.getStringExtra("comment_id");
        mShareTiltle = intent.getStringExtra("shareTiltle");

        // Long titles are cut. For example, a 30-char title keeps chars 0 to 24 and gains "...",
        // giving 28 chars, while a title of exactly 25 chars is left as it is.
        if (!TextUtils.isEmpty(mShareTiltle) && mShareTiltle.length() > 25) {
            mShareTiltle = mShareTiltle.substring(0, 25) + "...";
        }

        mBehavior = intent.getStringExtra("type");
        repeatComentDesc = intent.getStringExtra("repeatComentDesc");

        // The "who is being replied to" label is shown only when the extra holds text; a null or
        // empty extra hides it.
        if (!TextUtils.isEmpty(repeatComentDesc)) {
            if (repeatComentDesc.length() > 0) {
                mRepeatWho.setText(repeatComentDesc);
                mRepeatWho.setVisibility(View.VISIBLE);
            } else {
                mRepeatWho.setVisibility(View.GONE);
            }
        } else {
            mRepeatWho.setVisibility(View.GONE);
        }

        // Runs after the views are set, since the watcher needs mEditComment and mCommentPen.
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
                // The pen icon works like a placeholder: it is visible only while the box is
                // empty.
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
            case R.id.title_bar_right_text://发表

                // Length is counted in Java chars, so a 10-char text is rejected and an 11-char
                // text is posted.
                String conment_desc = mEditComment.getText().toString();
                if (TextUtils.isEmpty(conment_desc)) {
                    showMessage("请输入评论的文字内容");
                } else if (conment_desc.length() <= 10) {
                    showMessage("评论必须大于10个字符哦!");
                } else {
                    doComment(conment_desc);
                }

                break;

            default:
                break;
        }
    }

    private void doComment(String conment_desc) {

        // Replies and article comments use the same endpoint, and the server tells them apart by
        // get_behavior.
        String url = URLs.priseOrRepeatComment();

        Params params = Params.createParams();
        params.add("username", AppManager.getInstance().getUserInfo().getPhone());
        params.add("get_behavior", mBehavior);
        params.add("content", conment_desc);
        params.add("customer_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        // mBehavior must not be null here, because a switch on a null String throws
        // NullPointerException. For a value other than "3" or "4", only the four shared fields are
        // sent.
        switch (mBehavior) {
            case "4"://评论回复
                params.add("comment_id", mComment_id);
                params.add("title", mShareTiltle);
                break;
            case "3"://文章评论
                params.add("circle_id", mComment_id);
                params.add("title", mShareTiltle);
                break;

            default:
                break;
        }

        // The request is posted with a loading text. Results come back through the callback below,
        // and the activity stays open until the user acts.
        HttpManager.getInstance().doPostParamsNoToast(this, url, params, BaseBean.class, 100, "正在提交评论...", new HttpCallBackListener() {
            @Override
            public void onReqSuccess(BaseBean successBean) {


                // 接口请求进行提示
                showMessage("提交成功");

                // finish() is called only from onConfirm, so cancelling the dialog leaves the user
                // on this screen.
                DialogUtils.showDialog(RepeatCommentActivity.this, "发表成功", "审核通过后可获得10积分\r\n纳入精彩评论再加20积分", true, false, new CustomDialogOnClickListenter() {
                    @Override
                    public void onCancel() {

                    }

                    @Override
                    public void onConfirm() {
                        finish();
                    }
                });

            }

            @Override
            public void onReqError(BaseBean errorBean) {
                // Only types "3" and "4" get an error message; any other type fails without
                // notice.
                switch (mBehavior) {
                    case "4":
                        showMessage("评论回复发表失败了,请稍后再试");
                        break;
                    case "3":
                        showMessage("文章评论发表失败了,请稍后再试");
                        break;
                    default:
                        break;
                }
            }
        });
    }
}
