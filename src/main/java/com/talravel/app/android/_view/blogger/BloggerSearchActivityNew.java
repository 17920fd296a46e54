/*
 * Runs a search entry screen with two tag areas: hot tags loaded from the server and a search
 * history kept in shared preferences. initData starts the tag request and hooks the keyboard's
 * search action. The response is shuffled and at most 16 tag names are shown. onResume rebuilds
 * the history each time the screen returns to view. A keyboard or button search prepends the
 * keyword to the stored history and opens BloggerSearchResultActivity. Tapping a tag opens the
 * same activity, and hot tags also pass their id.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.SearchHistoryAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagsBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.flowlayout.FlowTagLayout;
import com.talravel.app.android.view.flowlayout.OnTagClickListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import retrofit2.Call;

public class BloggerSearchActivityNew extends BaseActivity {
    @BindView(R.id.edit_search)
    EditText editSearch;
    @BindView(R.id.flowlayout_hot)
    FlowTagLayout flowlayoutHot;
    @BindView(R.id.tv_delete)
    TextView tvDelete;
    @BindView(R.id.flowlayout_old)
    FlowTagLayout flowlayoutOld;
    /**
     * Holds the server's tags in shuffled order. Hot-tag taps look up ids here, and the update
     * button reshuffles this list in place.
     */
    private List<BloggerTagsBean.ResultBean> result;

    @Override
    protected int setLayout() {
        return R.layout.activity_blogger_serach_new;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        getTags();
        editSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                switch (actionId) {
                    // Only the keyboard's search action is consumed; returning false leaves any
                    // other action to default handling.
                    case EditorInfo.IME_ACTION_SEARCH:
                        doSearch();
                        return true;
                }
                return false;
            }
        });
    }

    private void setHotSerachData(BloggerTagsBean bean) {
        LogUtils.e("setHotSerachData-----------------------------");
        if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {

            List<String> mList = new ArrayList<>();
            try {
                // result and bean.getResult() are the same list, so this shuffle also reorders
                // result.
                result = bean.getResult();
                Collections.shuffle(bean.getResult());
            } catch (Exception e) {
            }
            for (int i = 0; i < bean.getResult().size(); i++) {
                // The size check runs before each add, so a 15-name list still gets one more. At
                // most 16 names are shown: 30 tags give 16, and 10 tags give 10.
                if (mList.size() <= 15) {
                    mList.add(bean.getResult().get(i).getTag_name() + "");
                }
            }
            if (mList.size() > 0) {
                setAdapter(mList);
            }
        }
    }

    private SearchHistoryAdapter mHotAdapter;

    private void setAdapter(List<String> data) {
        // The adapter and its tap listener are created once. Later calls, such as from the update
        // button, only swap the data.
        if (mHotAdapter == null) {
            mHotAdapter = new SearchHistoryAdapter(this, data);
            flowlayoutHot.setAdapter(mHotAdapter);
            flowlayoutHot.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position, String msg) {
                    LogUtils.e("setHotSerachData--->" + msg);
                    Intent intent = new Intent(BloggerSearchActivityNew.this, BloggerSearchResultActivity.class);
                    intent.putExtra("search_key", msg);
                    if (result != null && result.size() > 0) {
                        String tag_id = "";
                        // The whole list is scanned, and the last tag whose name equals the tapped
                        // text supplies the id. If nothing matches, an empty tag_id is still put
                        // in the intent.
                        for (int i = 0; i < result.size(); i++) {
                            if (TextUtils.equals(msg, result.get(i).getTag_name())) {
                                tag_id = result.get(i).getId();
                            }
                        }
                        intent.putExtra("tag_id", tag_id);
                    }
                    startActivity(intent);
                }
            });
            mHotAdapter.notifyDataSetChanged();
        } else {
            mHotAdapter.upDataList(data);
        }

    }

    private void getTags() {

        Params params = Params.createParams();
        params.add("type", "3");
        Call<String> calls = HttpStringFactory.getInstance().getRetrofit()
                .create(ApiService.class).getBloggerTagsData(params.getParams());
        ProxyRetrefit mProxyRetrefit = ProxyRetrefit.getInstance();
        // On success the response is cast to BloggerTagsBean. The raw text is cached for a day
        // under its key whether or not it held tags. Network and server errors leave the hot-tag
        // area as it was.
        mProxyRetrefit.postParams(this, calls, BloggerTagsBean.class, 100, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse mBaseResponse, String mResponse) {
                BloggerTagsBean bean = (BloggerTagsBean) mBaseResponse;
                if (bean != null && bean.getResult() != null && bean.getResult().size() > 0) {
                    setHotSerachData(bean);
                }
                CacheResourceUtisl.getInstance().saveCacheOneDay(mResponse, "bloger_search_tag_cache");
            }

            @Override
            public void onNetError(int errorCode, String message) {
            }

            @Override
            public void onServerError(int errorCode, String error) {
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The history is rebuilt on every resume. A keyword saved by doSearch before it opened the
        // results screen therefore shows up when the user comes back.
        setHistroyAdapter();
    }

    private SearchHistoryAdapter mHistoryAdapter;

    private void setHistroyAdapter() {

        String historyData = SharedPrefsUtils.getString("blogger_seach_cache_001");
        if (TextUtils.isEmpty(historyData)) {
            flowlayoutOld.setVisibility(View.GONE);
            return;
        }
        flowlayoutOld.setVisibility(View.VISIBLE);
        // History is a single comma-joined string, newest first. A string made only of commas
        // splits into no entries, and the next check returns with the layout still visible.
        List<String> data = Arrays.asList(historyData.split(","));
        if (data == null || data.size() <= 0) {
            return;
        }
        // This uses the same once-only setup as setAdapter: the first call builds the adapter and
        // listener, and later calls replace the list.
        if (mHistoryAdapter == null) {
            mHistoryAdapter = new SearchHistoryAdapter(this, data);
            flowlayoutOld.setAdapter(mHistoryAdapter);
            flowlayoutOld.setOnTagClickListener(new OnTagClickListener() {
                @Override
                public void onItemClick(FlowTagLayout parent, View view, int position, String msg) {
                    LogUtils.e("setHotSerachData--->" + msg);
                    Intent intent = new Intent(BloggerSearchActivityNew.this, BloggerSearchResultActivity.class);
                    intent.putExtra("search_key", msg);
                    startActivity(intent);
                }
            });
            mHistoryAdapter.notifyDataSetChanged();
        } else {
            mHistoryAdapter.upDataList(data);
        }
    }

    @OnClick({R.id.back, R.id.tv_search, R.id.tv_delete, R.id.tv_update})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.tv_search:
                doSearch();
                break;
            case R.id.tv_delete:
                // Storing an empty string makes setHistroyAdapter hide the history layout.
                SharedPrefsUtils.setString("blogger_seach_cache_001", "");
                setHistroyAdapter();
                break;
            case R.id.tv_update:
                //打乱已有标签后重新显示
                if (result != null && result.size() > 0) {
                    try {
                        List<String> mList = new ArrayList<>();
                        // This applies the same 16-name cap as setHotSerachData. Because result
                        // must be non-empty, the button does nothing until the tag request has
                        // succeeded.
                        Collections.shuffle(result);
                        for (int i = 0; i < result.size(); i++) {
                            if (mList.size() <= 15) {
                                mList.add(result.get(i).getTag_name() + "");
                            }
                        }
                        if (mList.size() > 0) {
                            setAdapter(mList);
                        }
                    } catch (Exception e) {
                    }
                }
                break;
        }
    }

    private void doSearch() {
        String keyword = editSearch.getText().toString().trim();
        if (TextUtils.isEmpty(keyword)) {
            ToastUtils.showShort("请输入搜索关键字!");
        } else {
            // The new keyword goes in front: history "b,a" plus "c" becomes "c,b,a". Existing
            // entries are not checked for, and a comma inside a keyword splits it into separate
            // entries when read back.
            String cache = SharedPrefsUtils.getString("blogger_seach_cache_001");
            if (TextUtils.isEmpty(cache)) {
                SharedPrefsUtils.setString("blogger_seach_cache_001", keyword);
            } else {
                SharedPrefsUtils.setString("blogger_seach_cache_001", keyword + "," + cache);

            }


            Intent intent = new Intent(this, BloggerSearchResultActivity.class);
            intent.putExtra("search_key", keyword);
            startActivity(intent);
        }
    }
}
