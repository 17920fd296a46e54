/*
 * Search screen that shows hot search terms loaded through SearchPresenter, a saved history of up
 * to eight recent terms, and a live suggestion list fed by the edit box. Every way of starting a
 * search (keyboard search key, search button, hot tag, history tag, suggestion row) runs the same
 * sequence. It moves or inserts the term at the front of historyList, saves the list as JSON in
 * shared preferences under "historyList", refreshes the history adapter, then starts
 * SearchResultActivity. Suggestions are requested on each text change with an increasing reqTag,
 * and a reply is shown only if its tag still matches, so stale replies are dropped.
 */
package com.talravel.app.android._view.mine.search;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._contract.SearchContract;
import com.talravel.app.android._presenter.SearchPresenter;
import com.talravel.app.android._view.common.QRCodeAndFindColorActivity;
import com.talravel.app.android._view.information.InformationFragmentFactory;
import com.talravel.app.android.adapter.SearchHistoryAdapter;
import com.talravel.app.android.adapter.SearchHotAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.entity.HotSearchBean;
import com.talravel.app.android.entity.SearchMatchKeyBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.flowlayout.FlowTagLayout;
import com.talravel.app.android.view.flowlayout.OnTagClickListener;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索页面
 */

public class SearchActivity extends BaseActivity implements SearchContract.View {
    @BindView(R.id.iv_back)
    ImageView mIvBack;
    @BindView(R.id.edit_search)
    EditText mEditSearch;
    @BindView(R.id.iv_image_search)
    ImageView mIvImageSearch;
    @BindView(R.id.tv_search)
    TextView mTvSearch;
    @BindView(R.id.tv_update)
    TextView mTvUpdate;
    @BindView(R.id.flowlayout_hot)
    FlowTagLayout mFlowlayoutHot;
    @BindView(R.id.tv_delete)
    TextView mTvDelete;
    @BindView(R.id.flowlayout_old)
    FlowTagLayout mFlowlayoutOld;
    @BindView(R.id.ll_match_key_container)
    LinearLayout mMatchKeyContainer;
    @BindView(R.id.recycler_match_key)
    RecyclerView mMatchKeyRecyclerView;

    //搜索接口
    private SearchPresenter mPresenter;

    //接口返回数据
    private SearchHotAdapter mSearchHotAdapter;
    private SearchHistoryAdapter mSearchHistoryAdapter;
    private SearchMatchKeyAdapter mMatchKeyAdapter;
    /**
     * Channel and column are read from the launching intent in initView and forwarded unchanged to
     * every screen started here; getStringExtra replaces these empty defaults with null when the
     * extra is absent.
     */
    private String mChannel = "";
    private String mColumn = "";
    /**
     * Defaults to true when the intent lacks is_from_clothes; it is passed to the presenter and
     * forwarded to the result and image-search screens.
     */
    private boolean mIsFromClothes = true;

    private Gson mGson;

    //历史记录缓存数据
    private List<String> historyList = new ArrayList<>();

    //联想请求序号，只显示最新一次请求的结果
    private int reqTag = 0;

    @Override
    protected void initPresenter() {
        mPresenter = new SearchPresenter(this);
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_search;
    }

    @Override
    protected void initView() {
        mGson = new Gson();
        Intent intent = getIntent();
        mChannel = intent.getStringExtra("channel");
        mColumn = intent.getStringExtra("column");
        mIsFromClothes = intent.getBooleanExtra("is_from_clothes", true);
        //本地缓存
        String s = SharedPrefsUtils.getString("historyList");
        if(!TextUtils.isEmpty(s)){
            List<String> data = mGson.fromJson(s, new TypeToken<List<String>>() {}.getType());
            if(data != null && data.size() > 0)
                historyList.addAll(data);
        }
        // The first call creates the history adapter over the restored list; later calls only push
        // updates to it.
        setHistoryAdapter(historyList);
        initEvent();
        mEditSearch.addTextChangedListener(mTextWatcher);
        mEditSearch.setFocusable(true);
        mEditSearch.setFocusableInTouchMode(true);
        mEditSearch.requestFocus();
        //始终显示软键盘
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        // Suggestions use a vertical list; the adapter itself is created lazily on the first reply
        // whose tag matches.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMatchKeyRecyclerView.setLayoutManager(linearLayoutManager);
    }

    private void initEvent() {
        // Handles the keyboard's search action the same way as the search button; any other editor
        // action returns false so the default handling proceeds.
        mEditSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                switch (actionId) {
                    case EditorInfo.IME_ACTION_SEARCH:
                        String history = mEditSearch.getText().toString().trim();
                        // Blank or whitespace-only input only shows a toast, but the action still
                        // returns true and is consumed.
                        if(!TextUtils.isEmpty(history)){
                            if(!historyList.contains(history)){
                                setHistoryList(history);
                            }else {
                                setHistoryListSort(history);
                            }
                            SharedPrefsUtils.setString("historyList",mGson.toJson(historyList));
                            setHistoryAdapter(historyList);
                            goToSearchResult(history);
                        }else {
                            showToast("请输入搜索的关键字");
                        }
                        return true;
                    default:
                        return false;
                }
            }
        });
    }

    /**
     * Moves an existing term to the front while keeping the relative order of the others. Example:
     * [b, a, c] with a gives [a, b, c]. The result is built in a temporary list and copied back so
     * the adapter's shared instance is kept; the size does not change, so no trimming is needed.
     */
    private void setHistoryListSort(String history) {
        List<String> data = new ArrayList<>();
        for (String s : historyList) {
            if(!history.equals(s)){
                data.add(s);
            }
        }
        data.add(0, history);
        historyList.clear();
        historyList.addAll(data);
    }

    /**
     * Inserts a new term at the front and drops the ninth entry, keeping at most eight. Example:
     * with eight stored terms, adding x makes nine and removes index 8, the oldest. Callers check
     * contains first and route existing terms to setHistoryListSort, so no duplicates are added.
     */
    private void setHistoryList(String s) {
        historyList.add(0, s);
        if(historyList != null && historyList.size()>8){
            historyList.remove(8);
        }
    }

    /**
     * Starts the results screen with the chosen term as key_words, plus the channel, column and
     * clothes flag read from the launch intent.
     */
    private void goToSearchResult(String history) {
        Intent intent = new Intent(mContext, SearchResultActivity.class);
        intent.putExtra("channel", mChannel);
        intent.putExtra("column", mColumn);
        intent.putExtra("key_words",history);
        intent.putExtra("is_from_clothes", mIsFromClothes);
        startActivity(intent);
    }

    @Override
    protected void initData() {
        // Requests hot terms on first load; the refresh button makes the same call with 200
        // instead of 100 as the second argument.
        mPresenter.loadData("-1", 100, mIsFromClothes, mChannel);
    }

    @Override
    public void setHotAdapter(List<HotSearchBean.ResultBean> list) {
        if (mSearchHotAdapter == null) {
            mSearchHotAdapter = new SearchHotAdapter(this, list);
            mFlowlayoutHot.setAdapter(mSearchHotAdapter);
            mFlowlayoutHot.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position, String item) {
                    // History uses the trimmed tag text, so padded and unpadded forms of a term
                    // count as one entry.
                    if(!historyList.contains(item.trim())){
                        setHistoryList(item.trim());
                    }else {
                        setHistoryListSort(item.trim());
                    }
                    SharedPrefsUtils.setString("historyList",mGson.toJson(historyList));
                    setHistoryAdapter(historyList);
                    goToSearchResult(item);
                }
            });
            mSearchHotAdapter.notifyDataSetChanged();
        } else {
            mSearchHotAdapter.upDataList(list);
        }
    }

    @Override
    public void setSearchMatchKeyView(final SearchMatchKeyBean bean, int tag, final String searchKey) {
        if(reqTag == tag){
            mMatchKeyContainer.setVisibility(View.VISIBLE);
            if(mMatchKeyAdapter == null){
                mMatchKeyAdapter = new SearchMatchKeyAdapter(R.layout.item_search_match_key, bean.getResult(), new SearchMatchKeyAdapter.GoToSearchResultListener() {
                    @Override
                    public void goToSearchResultAct(String key) {
                        if(!historyList.contains(key)){
                            setHistoryList(key);
                        }else {
                            setHistoryListSort(key);
                        }
                        SharedPrefsUtils.setString("historyList",mGson.toJson(historyList));
                        setHistoryAdapter(historyList);
                        goToSearchResult(key);
                    }
                });
                mMatchKeyRecyclerView.setAdapter(mMatchKeyAdapter);
            }
            // The key must be set before the new data binds, because convert reads it to decide
            // which prefix to highlight.
            mMatchKeyAdapter.updateSearchKey(searchKey);
            mMatchKeyAdapter.setNewData(bean.getResult());
        }
    }

    /**
     * On the first call the adapter wraps historyList itself; later calls push the given list
     * through upDataList. A history tag is always already in the list, so its click handler only
     * moves it to the front.
     */
    public void setHistoryAdapter(List<String> list) {
        if (mSearchHistoryAdapter == null) {
            mSearchHistoryAdapter = new SearchHistoryAdapter(this, historyList);
            mFlowlayoutOld.setAdapter(mSearchHistoryAdapter);
            mFlowlayoutOld.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position, String item) {
                    setHistoryListSort(item.trim());
                    SharedPrefsUtils.setString("historyList",mGson.toJson(historyList));
                    setHistoryAdapter(historyList);
                    goToSearchResult(item);
                }
            });
            mSearchHistoryAdapter.notifyDataSetChanged();
        } else {
            mSearchHistoryAdapter.upDataList(list);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_image_search, R.id.tv_search, R.id.tv_update, R.id.tv_delete,R.id.iv_clear})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_image_search:
                // Image search requires a logged-in user; otherwise the login screen opens and
                // nothing else happens.
                if (!AppManager.getInstance().getUserInfo().isLogin()) {
                    CheckPowerUtils.startLoginActivity(-1, mContext, null);
                    return;
                }

                Intent intent = new Intent(mContext, QRCodeAndFindColorActivity.class);
                intent.putExtra("channel", mChannel);
                intent.putExtra("is_from_clothes", mIsFromClothes);
                intent.putExtra("is_for_color", true);
                try {
                    intent.putExtra("column", mColumn);
                } catch(Exception e) {
                }
                startActivity(intent);
                break;
            case R.id.tv_search:
                String history = mEditSearch.getText().toString().trim();
                if(TextUtils.isEmpty(history)){
                    showToast("请输入搜索的关键字");
                    return;
                }

                if(!historyList.contains(history)){
                    setHistoryList(history);
                }else {
                    setHistoryListSort(history);
                }

                SharedPrefsUtils.setString("historyList",mGson.toJson(historyList));
                setHistoryAdapter(historyList);
                goToSearchResult(history);
                break;
            case R.id.tv_update:
                mPresenter.loadData("-1", 200, mIsFromClothes, mChannel);
                break;
            // Clearing also saves an empty JSON array, so the cleared history stays cleared after
            // a restart.
            case R.id.tv_delete:
                historyList.clear();
                SharedPrefsUtils.setString("historyList",mGson.toJson(historyList));
                setHistoryAdapter(historyList);
                break;
            // Emptying the text also fires the watcher, which bumps reqTag so any reply still in
            // flight is dropped.
            case R.id.iv_clear:
                mMatchKeyContainer.setVisibility(View.GONE);
                mEditSearch.setText("");
                break;
        }
    }

    /**
     * Only afterTextChanged does any work; the other two callbacks are required by the interface.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            LogUtils.e("search_key:"+editable.toString());
            // Empty text hides the suggestions and skips the request, and bumps reqTag so pending
            // replies are ignored.
            if(TextUtils.isEmpty(editable.toString())){
                mMatchKeyContainer.setVisibility(View.GONE);
                reqTag = reqTag+1;
                return;
            }
            reqTag = reqTag+1;
            // The clothes flag here comes from InformationFragmentFactory rather than from
            // mIsFromClothes, and the current reqTag travels with the request so its reply can be
            // matched.
            mPresenter.getSearchMatchData(InformationFragmentFactory.getIsClothes(),editable.toString(),reqTag);
            LogUtils.e("reqTag = "+reqTag);
        }
    };

    /**
     * Suggestion rows that highlight the typed key where a title starts with it, ignoring case.
     * Clicks go back to the activity through GoToSearchResultListener.
     */
    private static class SearchMatchKeyAdapter extends BaseQuickAdapter<SearchMatchKeyBean.ResultBean,BaseViewHolder> {

        private GoToSearchResultListener mListener;
        private String searchKey;

        private SearchMatchKeyAdapter(int layoutResId, @Nullable List<SearchMatchKeyBean.ResultBean> data,GoToSearchResultListener listener) {
            super(layoutResId, data);
            this.mListener = listener;
        }

        @Override
        protected void convert(BaseViewHolder helper, final SearchMatchKeyBean.ResultBean item) {
            View rootView = helper.getView(R.id.root_view);
            TextView textView = helper.getView(R.id.tv_match_key);
            final String title = item.getTitle();
            String titleLowerCase = title.toLowerCase();
            String searchKeyLowerCase = searchKey.toLowerCase();
            LogUtils.e("search_math_lower_case:"+searchKeyLowerCase+":"+titleLowerCase);
            // Example: key ab and title Abcd match in lower case, so the first two characters Ab
            // are highlighted and cd stays plain. The cut uses the key's length on the original
            // title, so the title keeps its own casing.
            if(titleLowerCase.startsWith(searchKeyLowerCase)){
                String prefixStr = title.substring(0,searchKey.length());
                String suffixStr = title.substring(searchKey.length());
                textView.setText(Html.fromHtml("<font color='#FFAD2B'>"+prefixStr+"</font>"+suffixStr));
                LogUtils.e("search_math_substring:"+title+":"+prefixStr+suffixStr);
            }else {
                textView.setText(title);
            }

            // The listener is set again on each bind because recycled row views are reused for
            // different items.
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    mListener.goToSearchResultAct(item.getTitle());
                }
            });
        }

        @Override
        public int getItemCount() {
            // Shows at most five rows even when the reply has more; for example, eight results
            // show five.
            return mData == null || mData.size()<=5 ? mData.size() : 5;
        }

        private void updateSearchKey(String s){
            this.searchKey = s;
        }

        /**
         * Lets the static adapter call back into the activity's history-and-launch sequence.
         */
        private interface GoToSearchResultListener{
            void goToSearchResultAct(String key);
        }
    }
}
