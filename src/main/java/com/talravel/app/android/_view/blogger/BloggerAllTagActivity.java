/*
 * Shows the list of blogger tag groups, requested once when the screen loads, and opens a
 * different screen for a tapped tag depending on how this one was opened. initData sends a request
 * marked with tag 100 and passes this activity as the callback, so onSuccess receives the parsed
 * response and, when it holds at least one group, initAllTag builds the list. The
 * is_come_from_search extra, read in initView, decides whether a tap opens search results, posts
 * the tag back through EventBus and closes, or opens the tag filter screen.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.BloggerAllTagAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

/**
 * @描述:博主全部标签页面
 */
public class BloggerAllTagActivity extends BaseActivity implements StringCallBackListener<BaseResponse> {

    @BindView(R.id.title_bar_tag)
    CommonTitleBar titleBar;
    @BindView(R.id.all_tag_recy)
    RecyclerView mAllTagRecy;

    /**
     * Replaced in initView by the intent extra, which is 0 when absent. Only 1 and 2 have their
     * own branches; any other value, including 0, leads to the tag filter screen.
     */
    private int mIsComeFromSearch = -1;

    @Override
    protected int setLayout() {
        return R.layout.activity_blogger_all_tag_activity;
    }

    @Override
    protected void initView() {
        mIsComeFromSearch = getIntent().getIntExtra("is_come_from_search", 0);

        titleBar.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                // 左侧返回按钮
                if (action == CommonTitleBar.ACTION_LEFT_BUTTON) {
                    finish();
                }
            }
        });
    }

    @Override
    protected void initData() {
        Params params = Params.createParams();
        // Builds the call from an empty parameter set; the request itself is sent by the next
        // line.
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerAllTagsData(params.getParams());
        // The number 100 is the tag that onSuccess checks, and BloggerTagBean.class is the type
        // the response is requested as. The cast in onSuccess relies on this pairing.
        ProxyRetrefit.getInstance().postParams(BloggerAllTagActivity.this, call, BloggerTagBean.class, 100, "-1", this);
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    public void onSuccess(BaseResponse result, String msg) {
        // Only responses carrying the tag given in initData are handled; other tags are ignored.
        if (result.getTag() == 100) {
            BloggerTagBean bean = (BloggerTagBean) result;
            // A null result or an empty list shows the failure toast, and the list is never built.
            if (bean != null && (bean.result != null && bean.result.size() >= 1)) {
                initAllTag(bean.result);
            } else {
                ToastUtils.showShort("获取标签失败...");
            }
        }
    }

    @Override
    public void onServerError(int errorCode, String msg) {

    }

    @Override
    public void onNetError(int errorCode, String msg) {

    }

    private void initAllTag(List<BloggerTagBean.ResultBean> list) {
        // A vertical linear layout; initAllTag runs once for each successful response.
        mAllTagRecy.setLayoutManager(new LinearLayoutManager(BloggerAllTagActivity.this));
        BloggerAllTagAdapter bloggerAllTagAdapter = new BloggerAllTagAdapter(R.layout.item_blogger_all_tag_layout, list);
        bloggerAllTagAdapter.setOnItemSelectedListener(new BloggerAllTagAdapter.OnItemSelectedListener() {
            @Override
            public void onItemSelected(BloggerTagBean.ResultBean.SonListBean bean) {
                // A null item is ignored.
                if (null != bean) {
                    // Both extras are set before the branch, so they go to both activity targets.
                    // The EventBus branch copies the same two values into the message instead.
                    Intent intent = new Intent();
                    intent.putExtra("tag_id", bean.id);
                    intent.putExtra("tag_name", bean.tag_name);
                    if (mIsComeFromSearch == 1) {
                        intent.setClass(BloggerAllTagActivity.this, BloggerSearchResultActivity.class);
                        startActivity(intent);
                    } else if (mIsComeFromSearch == 2) {
                        // For value 2 the chosen tag goes back as an event (id in message, tag
                        // name in page) and this screen closes, so no new activity is started.
                        MessageBean messageBean = new MessageBean();
                        messageBean.messageType = "blogger_collection_filter_tag_01";
                        messageBean.message = bean.id;
                        messageBean.page = bean.tag_name;
                        EventBus.getDefault().post(messageBean);
                        finish();
                    } else {
                        intent.setClass(BloggerAllTagActivity.this, BloggerTagFilterResultActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        mAllTagRecy.setAdapter(bloggerAllTagAdapter);
    }
}
