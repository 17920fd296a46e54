/*
 * Lets the user type free-text feedback of at most MAX_COUNT characters, shows a live character
 * count, and submits the text to FeedBackPresenter. The base activity's hooks supply the
 * presenter, the layout and the view setup. The text watcher keeps the counter in step with the
 * field. The commit click checks the text, builds a FeedBackRequest from it plus stored user and
 * device details, and hands the request body to the presenter. The presenter reports success back
 * through onFeedBackSucceed, which shows a toast and closes the screen.
 */
package com.talravel.app.android._view.mine.settings;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.FeedBackContract;
import com.talravel.app.android._presenter.FeedBackPresenter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.http.params.FeedBackRequest;
import com.talravel.app.android.http.params.RequestHelper;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class FeedBackActivity extends BaseActivity implements FeedBackContract.View {

    private FeedBackPresenter mPresenter;
    /**
     * Limit enforced both by the input filter and by the watcher; the counter text in
     * afterTextChanged writes the same limit as the literal "/120", so the two must be changed
     * together.
     */
    private final int MAX_COUNT = 120;

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.feed_back_content)
    EditText mFeedBackContent;
    @BindView(R.id.feed_back_count)
    TextView mFeedBackCount;

    @Override
    protected void initPresenter() {
        mPresenter = new FeedBackPresenter(this);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_feed_back;
    }

    @Override
    protected String setActivityPageName() {
        return "个人中心-设置-意见反馈";
    }

    @Override
    protected void initView() {
        mFeedBackContent.addTextChangedListener(mTextWatcher);
        // The length filter cuts typed or pasted text down to MAX_COUNT characters, and the
        // watcher also trims anything still over the limit.
        mFeedBackContent.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_COUNT)});
        // Every title bar action closes the screen, whatever the action code or extra.
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                finish();
            }
        });
    }

    @Override
    public void onFeedBackSucceed() {
        showToast("提交成功");
        finish();
    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        // Cursor selection bounds captured at the start of each afterTextChanged pass.
        private int editStart;
        private int editEnd;

        @Override
        public void afterTextChanged(Editable s) {
            // Each loop pass deletes the character just before the cursor until the text fits. For
            // example, 122 characters with the cursor at 122 deletes 121–122 and then 120–121,
            // leaving 120.
            editStart = mFeedBackContent.getSelectionStart();
            editEnd = mFeedBackContent.getSelectionEnd();
            while (s.toString().length() > MAX_COUNT) {
                s.delete(editStart - 1, editEnd);
                editStart--;
                editEnd--;
            }
            // The counter shows the current length over the limit, for example "37/120".
            mFeedBackCount.setText(s.toString().length() + "/120");
        }
    };

    @OnClick(R.id.feed_back_commit)
    public void onViewClicked() {
        doFeedBack();
    }

    private void doFeedBack() {
        // The text is trimmed, so input that is only whitespace counts as empty and is rejected
        // with a toast.
        String content = mFeedBackContent.getText().toString().trim();
        if(TextUtils.isEmpty(content)){
            showToast("请输入您的反馈意见");
            return;
        }
        FeedBackRequest params = new FeedBackRequest();
        // These two fixed values are sent with every submission; only note comes from the field.
        params.params.customer_resource = "2";
        params.params.type = "user";
        params.params.note = content;
        // Version, phone and device id are read from the user info held by the AppManager
        // singleton.
        params.params.version = AppManager.getInstance().getUserInfo().getAppVersion();
        params.params.mobile = AppManager.getInstance().getUserInfo().getPhone();
        params.params.device = AppManager.getInstance().getUserInfo().getDeviceId();
        // RequestHelper turns the params into an HTTP body; the result comes back through
        // onFeedBackSucceed.
        mPresenter.doFeedBack(RequestHelper.getInstance().getRequestBody(params));
    }


}
