/*
 * Edits the user's signature, limited to 20 characters. The old value comes from the "signature"
 * extra and is prefilled; a length filter and a text watcher keep the text to MAX_COUNT and
 * refresh the "n/20" counter. The submit action sends the trimmed text through
 * ModifySignaturePresenter unless it is empty or unchanged. On success the screen returns
 * RESULT_OK, posts an "update_signature" MessageBean on the default EventBus, and closes.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android._contract.ModifyUserInfosContract;
import com.talravel.app.android._presenter.ModifySignaturePresenter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import org.greenrobot.eventbus.EventBus;

/**
 * 修改签名
 */
public class ModifySignatureActivity extends BaseActivity implements ModifyUserInfosContract.View {

    @BindView(R.id.titlebar)
    CommonTitleBar mTitlebar;
    @BindView(R.id.signture_content)
    EditText mSigntureContent;


    @BindView(R.id.signture_count)
    TextView mSigntureCount;

    /**
     * The counter text writes "/20" as a literal, so changing this limit needs that literal
     * changed too.
     */
    private static final int MAX_COUNT = 20;


    private ModifySignaturePresenter mPresenter;

    @Override
    protected void initPresenter() {
        mPresenter = new ModifySignaturePresenter(this);
    }

    @Override
    protected void initView() {

        // Captured by the title bar listener below for the unchanged check; it is compared with
        // trimmed text, so a stored value with outer spaces never matches.
        String mSignature = getIntent().getStringExtra("signature");
        if (!TextUtils.isEmpty(mSignature)) mSigntureContent.setText(mSignature);
        mSigntureContent.addTextChangedListener(mTextWatcher);
        // The watcher was added after setText, so it did not run for the prefilled text and the
        // first count is set here.
        mSigntureCount.setText(mSigntureContent.getText().toString().length() + "/20");
        //实例化过滤器, 并指定最大字符个数
        InputFilter filter = new InputFilter.LengthFilter(MAX_COUNT);
        //将过滤器设置到输入框中
        mSigntureContent.setFilters(new InputFilter[]{filter});
        mTitlebar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON: // 返回
                        finish();
                        break;
                    case CommonTitleBar.ACTION_RIGHT_TEXT: // 提交
                        String signature = mSigntureContent.getText().toString().trim();
                        if (TextUtils.isEmpty(signature)) {
                            showToast("说点儿什么吧");
                            return;
                        }
                        if (signature.equals(mSignature)) {
                            showToast("新签名与原签名相同");
                            return;
                        }
                        mPresenter.doModifyUserInfos(signature,"signature");
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void onModifySucceed() {
        showToast("修改成功");
        setResult(RESULT_OK);
        MessageBean bean = MessageBeanUtils.getInstance().getMessageBean();
        bean.messageType = "update_signature";
        EventBus.getDefault().post(bean);
        finish();
    }

    @Override
    protected void initData() {

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_modify_signature;
    }

    /**
     * Created as a field initializer, so it already exists when initView adds it.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        private int editStart;
        private int editEnd;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            //获取到光标当前位置
             editStart = mSigntureContent.getSelectionStart();
             editEnd = mSigntureContent.getSelectionEnd();

            //当输入字符个数超过限制的大小时，进行截断操作
            while (s.toString().length() > MAX_COUNT) {
                // Removes the character before the cursor and moves the cursor back one, e.g. 22
                // characters with the cursor at the end loses positions 21 and then 20, leaving
                // 20.
                s.delete(editStart-1, editEnd);
                editStart--;
                editEnd--;
            }
            // Shows the length after any cut, e.g. "20/20".
            mSigntureCount.setText(s.toString().length()+"/20");
        }
    };
}
