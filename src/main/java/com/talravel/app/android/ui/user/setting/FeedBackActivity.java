/*
 * Collects feedback text of up to 120 characters, shows a live "n/120" counter, and posts the text
 * with type "user" and the stored app version to the OTHER_HOST endpoint. A length filter blocks
 * input beyond the limit, and the text watcher also trims any excess and refreshes the counter on
 * each change. A reply with status "200" closes the screen, other statuses show the server's desc,
 * and a failed request shows a network message.
 */
package com.talravel.app.android.ui.user.setting;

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
import com.talravel.app.android.beans.AboutCheckCodeAndPswBean;
import com.talravel.app.android.beans.HttpBean;
import com.talravel.app.android.interf.OkResponseInterface;
import com.talravel.app.android.request.FeedBackRequest;

public class FeedBackActivity extends BaseActivity {

    protected TextView mTitle;
    private static final int MAX_COUNT = 120;
    private EditText mContent;
    private TextView mCount;
    private TextView mCommit;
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
        // LengthFilter stops typing or pasting past MAX_COUNT before the text changes, so the
        // trimming loop in afterTextChanged normally finds nothing to remove.
        mContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                commitFeedBack();
            }
        });
    }

    private void commitFeedBack() {
        String content = mContent.getText().toString().trim();
        // The text is trimmed first, so whitespace-only input counts as empty and is refused
        // without a request.
        if(TextUtils.isEmpty(content)){
            showMessage("请输入您的反馈意见");
        }else{
            FeedBackRequest mRequest = new FeedBackRequest();
            mRequest.params.type = "user";
            mRequest.params.note = content;
            mRequest.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
            HttpManager.getInstance().doPost(this, URLs.OTHER_HOST, mRequest, new OkResponseInterface() {
                @Override
                public void onSuccess(HttpBean bean, int id) {
                    AboutCheckCodeAndPswBean mBean = mGson.fromJson(bean.response, AboutCheckCodeAndPswBean.class);
                    // A null parse result is ignored with no message, and the screen stays open.
                    if(mBean != null){
                        // The status is compared as the string "200", not as a number.
                        if(mBean.getStatus().equals("200")){
                            showMessage("提交成功");
                            finish();
                        }else{
                            showMessage(mBean.getDesc());
                        }
                    }
                }

                @Override
                public void onError(Exception e) {
                    showMessage("当前网络不可用");
                }
            });
        }
    }


    /**
     * Cursor bounds are used only by the watcher below while it trims overflow.
     */
    private int editStart;
    private int editEnd;
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart= mContent.getSelectionStart();
            editEnd = mContent.getSelectionEnd();
            // Each pass deletes the character just before the cursor, plus any selected text on
            // the first pass. With 122 characters and the cursor at 122, the first pass deletes
            // index 121 and the second deletes index 120, leaving 120.
            while(s.toString().length() > MAX_COUNT){
                s.delete(editStart - 1, editEnd);
                editStart --;
                editEnd --;
            }
            // The counter shows the length after trimming, for example "37/120".
            mCount.setText(s.toString().length() + "/" + MAX_COUNT);
        }
    };

}
