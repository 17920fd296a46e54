/*
 * Edits the user's signature, up to MAX_COUNT characters. initView prefills the field from the
 * intent, shows a used/max counter, and wires the listeners. Commit rejects empty or unchanged
 * text, then passes the new text to ModifyUserInfoHelper under the key "signature". When the
 * helper reports success, the returned value is saved into the stored user, RESULT_OK is set, and
 * the page closes.
 */
package com.talravel.app.android.ui.user;

import android.app.Activity;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.interf.OnUserInfoModifiedListener;

public class SignatureModifyActivity extends BaseActivity {

    private LinearLayout mBack;
    private TextView mCommit;
    private EditText mContent;
    private TextView mCount;

    /**
     * One limit shared by the input filter, the trimming watcher and the counter text.
     */
    private static final int MAX_COUNT = 20;
    /**
     * Signature passed in by the caller; commit compares against it to reject unchanged text.
     */
    private String mSignature;
    private ModifyUserInfoHelper mHelper;

    @Override
    protected int createLayout() {
        return R.layout.activity_modify_signature;
    }

    @Override
    protected void initView() {
        mBack = (LinearLayout) findViewById(R.id.signture_back);

        mCommit = (TextView) findViewById(R.id.signture_commit);
        mContent = (EditText) findViewById(R.id.signture_content);
        mCount = (TextView) findViewById(R.id.signture_count);
        mHelper = new ModifyUserInfoHelper(this);
        mSignature = getIntent().getStringExtra("signature");
        if (!TextUtils.isEmpty(mSignature)) {
            mContent.setText(mSignature);
        }
        initListener();
        // The prefill happens before initListener adds the watcher, so the counter is set here by
        // hand, for example "5/20".
        mCount.setText(mContent.getText().toString().length() + "/" + MAX_COUNT);
    }

    protected void initListener() {
        mContent.addTextChangedListener(mTextWatcher);
        // The length filter stops typing past MAX_COUNT. The watcher's trim loop only runs if the
        // text still gets longer than that.
        mContent.setFilters(new InputFilter[] {new InputFilter.LengthFilter(MAX_COUNT)});
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SignatureModifyActivity.this.finish();
            }
        });
        mCommit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the checks, so whitespace-only input counts as empty, and "abc "
                // matches an original "abc".
                String signture = mContent.getText().toString().trim();
                if (TextUtils.isEmpty(signture)) {
                    showMessage("说点儿什么吧");
                } else if (signture.equals(mSignature)) {
                    showMessage("新签名与原签名相同");
                } else
                    mHelper.modifyUserInfoAsync(signture, "signature");
            }
        });
        mHelper.setOnUserInfoModifiedListener(new OnUserInfoModifiedListener() {
            @Override
            public void onUserInfoModified(String result) {
                // Saves the value the helper returned, not the typed text, so the stored user
                // matches what the helper reported.
                UserInfo mUserInfo = AppManager.getInstance().getUserInfo();
                mUserInfo.setSignature(result);
                AppManager.getInstance().saveUserInfo(mUserInfo);
                SignatureModifyActivity.this.setResult(Activity.RESULT_OK);
                SignatureModifyActivity.this.finish();
            }
        });
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

        private int editStart;
        private int editEnd;

        @Override
        public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Each pass deletes the character before the cursor and moves the cursor back one.
            // Example: 21 characters with the cursor at 21 gives delete(20, 21), leaving 20, and
            // the loop stops.
            editStart = mContent.getSelectionStart();
            editEnd = mContent.getSelectionEnd();
            while (s.toString().length() > MAX_COUNT) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            mCount.setText(s.toString().length() + "/" + MAX_COUNT);
        }
    };
}
