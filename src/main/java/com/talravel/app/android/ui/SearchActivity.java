/*
 * Keyword search entry screen. It reads channel, isClothes and channel_text from the launching
 * Intent. The search button and the keyboard's search action both call startSearch, which rejects
 * blank input with a toast and otherwise opens SearchResultActivity with the keyword and the
 * forwarded values. The screen stays open after launching results, and only the back view finishes
 * it.
 */
package com.talravel.app.android.ui;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.app.android.R;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android._view.mine.search.SearchResultActivity;

public class SearchActivity extends BaseActivity implements View.OnClickListener {
    private TextView mStartSearch;
    private EditText mMEditText;
    private ImageView mBack;
    private String mChannel;
    private boolean mIsClothes;
    private String mChannel_text;


    @Override
    protected int createLayout() {
        return R.layout.activity_search_pre_activity;
    }

    @Override
    protected void initView() {
        Intent mIntent = getIntent();
        mChannel = mIntent.getStringExtra("channel");
        // Defaults to true when the launcher sets no isClothes extra.
        mIsClothes = mIntent.getBooleanExtra("isClothes", true);
        mChannel_text = mIntent.getStringExtra("channel_text");
        mMEditText = findViewById(R.id.search_edit);
        mStartSearch = findViewById(R.id.start_search);
        mBack = findViewById(R.id.search_back);

        initListener();
    }

    protected void initListener() {
        mBack.setOnClickListener(this);
        mStartSearch.setOnClickListener(this);

        mMEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean isEnter = false;
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        startSearch();
                        isEnter = true;
                        break;

                    default:
                        isEnter = false;
                        break;
                }
                // Returning true only for IME_ACTION_SEARCH consumes that action. Any other action
                // is left to the default editor handling.
                return isEnter;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_back:
                finish();
                break;
            case R.id.start_search:
                startSearch();
                break;
        }
    }

    private void startSearch() {
        // Trimming makes whitespace-only input count as empty, so it gets the toast instead of a
        // search.
        String key_words = mMEditText.getText().toString().trim();

        if (TextUtils.isEmpty(key_words)) {
            Toast.makeText(this, "请输入搜索的关键字", Toast.LENGTH_SHORT).show();
        } else {
            Intent mIntent = new Intent(this, SearchResultActivity.class);

            mIntent.putExtra("key_words", key_words);
            // Concatenating with "" turns a null extra into the text "null", so the result screen
            // always gets a non-null string.
            mIntent.putExtra("channel", "" + mChannel);
            mIntent.putExtra("is_from_clothes", mIsClothes);
            mIntent.putExtra("channel_text", "" + mChannel_text);
            LogUtils.e("search_data --->" + mChannel + "  " + mIsClothes + "  " + mChannel_text + "   " + key_words);
            startActivity(mIntent);
        }
    }

}
