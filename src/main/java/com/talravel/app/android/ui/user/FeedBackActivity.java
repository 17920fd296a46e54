/*
 * Feedback screen where the user types up to 120 characters, sees a live length counter, and
 * submits the trimmed text. The submission also carries the app version, phone and device id read
 * from the stored UserInfo. Length is capped twice: an InputFilter on the field limits input, and
 * the TextWatcher cuts any excess after each edit and then rewrites the counter. A successful post
 * shows a confirmation message and closes the screen.
 */
package com.talravel.app.android.ui.user;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.request.FeedBackRequest;

/**
 * 功能描述：意见反馈 <br>
 */
public class FeedBackActivity extends BaseActivity {

    protected TextView mTitle;
    private EditText mContent;
    private TextView mCount;
    private TextView mCommit;

    /**
     * This upper bound on feedback length is shared by the length filter, the truncation loop and
     * the counter text.
     */
    private static final int MAX_COUNT = 120;

    @Override
    protected int createLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        mTitle.setText("意见反馈");
        mContent = (EditText) findViewById(R.id.feed_back_content);
        mCount = (TextView) findViewById(R.id.feed_back_count);
        mCommit = (TextView) findViewById(R.id.feed_back_commit);
        initListener();
    }

    protected void initListener() {
        mContent.addTextChangedListener(mTextWatcher);
        // The LengthFilter stops input past MAX_COUNT as it is typed or pasted, so the loop in
        // afterTextChanged is only a second guard.
        mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitFeedBack();
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                  int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
        }

        @Override
        public void afterTextChanged(Editable arg0) {
            // The cursor positions are captured so that truncation removes characters just before
            // the cursor rather than at the end of the text.
            editStart = mContent.getSelectionStart();
            editEnd = mContent.getSelectionEnd();

            while (arg0.toString().length() > MAX_COUNT) {// 当输入字符个数超过限制的大小时，进行截断操作
                // Each pass removes the character before the cursor and shifts both positions back
                // by one. Example: with 121 characters and the cursor at 121, delete(120, 121)
                // leaves 120 characters and the loop stops.
                arg0.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }

            // Example: 45 characters show as "45/120".
            mCount.setText(arg0.toString().length() + "/" + MAX_COUNT);
        }
    };

    private void commitFeedBack () {
        // The text is trimmed, so input made only of whitespace counts as empty and is refused.
        String content = mContent.getText().toString().trim();
        if (TextUtils.isEmpty(content)) {
            showMessage("请输入您的反馈意见");
        } else {
            FeedBackRequest mRequest = new FeedBackRequest();
            // customer_resource and type are fixed values sent with every feedback; note holds the
            // trimmed text.
            mRequest.params.customer_resource = "2";
            mRequest.params.type = "user";
            mRequest.params.note = content;
            // Version, phone and device id come from the UserInfo that AppManager holds.
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            mRequest.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
            mRequest.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
            // The request is posted to URLs.OTHER_HOST and the response is parsed as a BaseBean.
            HttpManager.getInstance().doSimplePostRequest(this, URLs.OTHER_HOST, mRequest, BaseBean.class, new HttpCallBackListener() {
                @Override
                public void onReqSuccess(BaseBean successBean) {
                    showMessage("提交成功");
                    finish();
                }

                @Override
                public void onReqError(BaseBean errorBean) {

                }
            });
        }
    }
}
