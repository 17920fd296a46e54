/*
 * Lets the user write a comment on an article, or a reply to a comment, and posts it to the
 * server. initView reads the target id, title, behavior type and reply description from the
 * launching intent. It also wires the back button, a pen icon shown only while the box is empty,
 * and a submit button that checks the text before doComment builds the request. On success a
 * refresh message goes out on EventBus and a dialog appears whose confirm button closes the
 * screen. Server failures show a toast chosen by behavior type.
 */
package com.talravel.app.android._view.circle;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.DialogOnClickListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.DialogUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.SkipTextView;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class RepeatCommentActivity extends BaseActivity {
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackIcon;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.repeat_who)
    TextView mRepeatWho;
    @BindView(R.id.edit_comment)
    EditText mEditComment;
    @BindView(R.id.comment_pen)
    ImageView mCommentPen;
    @BindView(R.id.title_bar_right_text)
    TextView submit;
    /**
     * Id sent as circle_id when the behavior is "3", or as comment_id when it is "4".
     */
    private String mComment_id;
    /**
     * Title sent with the request; initView cuts it to at most 25 characters plus an ellipsis.
     */
    private String mShareTiltle;
    /**
     * Behavior type from the intent. It is sent as get_behavior and also picks which id key is
     * used and which failure message is shown.
     */
    private String mBehavior;
    private String repeatComentDesc;


    @Override
    protected int setLayout() {
        return R.layout.activity_repeat_comment_layout;
    }

    @Override
    protected void initView() {

        mTitleBarTitle.setText("评论");
        submit.setText("发表");

        Intent intent = getIntent();

        mComment_id = intent.getStringExtra("comment_id");
        mShareTiltle = intent.getStringExtra("shareTiltle");
        // Example: a 30-character title keeps its first 25 characters and gains "...", giving 28
        // characters; a title of 25 characters or fewer is sent unchanged.
        if (!TextUtils.isEmpty(mShareTiltle) && mShareTiltle.length() > 25) {
            mShareTiltle = mShareTiltle.substring(0, 25) + "...";
        }

        mBehavior = intent.getStringExtra("type");
        repeatComentDesc = intent.getStringExtra("repeatComentDesc");

        // The reply description line is shown only when the intent carries a non-empty one;
        // otherwise it is removed from the layout with GONE.
        if (!TextUtils.isEmpty(repeatComentDesc) && repeatComentDesc.length() > 0) {
            mRepeatWho.setText(repeatComentDesc);
            mRepeatWho.setVisibility(View.VISIBLE);
        } else {
            mRepeatWho.setVisibility(View.GONE);
        }


        // 返回按钮
        mTitleBarBackIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RepeatCommentActivity.this.finish();
            }
        });


        // 回复框改变
        mEditComment.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The pen icon acts as an empty-box cue and reappears whenever the text is
                // cleared.
                if (TextUtils.isEmpty(s.toString())) {
                    mCommentPen.setVisibility(View.VISIBLE);
                } else {
                    mCommentPen.setVisibility(View.GONE);
                }
            }
        });


        // 发表点击事件
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before both checks, so surrounding spaces do not count
                // toward the length.
                String s = mEditComment.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showToast("请输入评论的文字内容");
                } else if (s.length() <= 10) {
                    showToast("评论必须大于10个字符哦!");
                } else {
                    doComment(mEditComment.getText().toString().trim());
                }

            }
        });
    }


    /**
     * Builds form parameters from the signed-in user's phone, the behavior and the content. It
     * adds the id and title under the key that matches the behavior. It then posts the call
     * through the proxy, passing a progress message text and the callback that handles the result.
     */
    private void doComment(String commentDesc) {

        Params params = Params.createParams();

        params.add("username", AppManager.getInstance().getUserInfo().getPhone());

        params.add("get_behavior", mBehavior);
        params.add("content", commentDesc);


        // A behavior other than "3" or "4" adds neither id nor title, so the request carries only
        // user, behavior and content.
        switch (mBehavior) {
            case "3":
                //评论文章
                params.add("circle_id", mComment_id);
                params.add("title", mShareTiltle);
                break;
            case "4":
                //回复评论
                params.add("comment_id", mComment_id);
                params.add("title", mShareTiltle);
                break;
        }


        Call<String> call = HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .priseOrRepeatComment(params.getParams());

        ProxyRetrefit.getInstance()
                .postParams(this, call, BaseResponse.class, 100, "正在提交评论...", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse baseResponse, String method) {
                        // The refresh message goes out before the dialog, so listening screens
                        // update even if the user never confirms.
                        sendRefreshMesssage();

                        // Confirm is the only path that closes this screen after success; cancel
                        // leaves it open.
                        DialogUtils.showDialog(RepeatCommentActivity.this,"发表成功","审核通过后可获得20积分\r\n纳入精彩评论再加10积分",true,false,new DialogOnClickListener() {
                            @Override
                            public void onConfirm() {
                                RepeatCommentActivity.this.finish();
                            }

                            @Override
                            public void onCancel() {

                            }
                        });

                    }

                    @Override
                    public void onNetError(int netErrorCode, String error) {
                        ToastUtils.showShort("" + error);
                    }

                    @Override
                    public void onServerError(int serverErrorCode, String msg) {
                        // Server failures get a message that depends on the behavior; any other
                        // behavior value shows no toast.
                        switch (mBehavior) {
                            case "3":
                                showToast("文章评论发表失败了,请稍后再试");
                                break;
                            case "4":
                                showToast("评论回复发表失败了,请稍后再试");
                                break;
                        }
                    }
                });

    }

    /**
     * Posts a MessageBean of type refresh_fashion_circle_and_h5 on the default EventBus so
     * subscribers elsewhere can reload their content.
     */
    private void sendRefreshMesssage() {

        MessageBean messageBean = new MessageBean();
        messageBean.messageType = "refresh_fashion_circle_and_h5";
        EventBus.getDefault().post(messageBean);

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected String setActivityPageName() {
        return "时尚圈-评论";
    }
}
