/*
 * Shows blogger topics as a four-column grid grouped under title cells, loaded page by page from
 * the server. Pull-to-refresh resets page to 1 and requests with tag 300, while load-more
 * increments page and requests with tag 200. onSuccess uses the returned tag to decide whether
 * parseData's output replaces or extends the adapter's list. parseData flattens each server group
 * into a title item, up to seven topic items and a full-width separator, and TopicAdapter draws
 * those three item types, with its span lookup giving separators the whole row. Load-more works
 * only for users with blogger rights.
 */
package com.talravel.app.android._view.blogger;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseFragment;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.BloggerTopicBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

public class BloggerTopicFragment extends BaseFragment implements StringCallBackListener<BaseResponse> {


    private RecyclerView mRecyclerView;
    private SmartRefreshLayout mRefreshview;
    /**
     * Null until the first non-empty response reaches setRecyclerDataList, which uses that null to
     * tell a first load from later ones.
     */
    private TopicAdapter topicAdapter;

    /**
     * Page number sent as "p". It starts at 1, is reset on refresh, is incremented before each
     * load-more request, and is decremented again when a load-more fails.
     */
    private int page = 1;

    @Override
    protected int setLayout() {
        return R.layout.v7_4_4_blogger_topic_layout;
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initView() {
        mRefreshview = (SmartRefreshLayout) mView.findViewById(R.id.refresh_view);
        mRecyclerView = (RecyclerView) mView.findViewById(R.id.blogger_list_recycler_view);

        mRefreshview.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Users without blogger rights only get a toast. hideLoading is still needed to
                // stop the load-more indicator the gesture started, and page is left unchanged.
                boolean hasBloggerRight = AppManager.getInstance().getUserInfo().isHasBloggerRight();
                if(!hasBloggerRight){
                    ToastUtils.showShort("开通会员加载更多~");
                    hideLoading();
                    return;
                }

                // page is advanced before the request so the server gets the next page. The error
                // callbacks' tag-200 branches step it back.
                page++;
                getTopicList(page,"1",200);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page = 1;
                // Tag 300 makes onSuccess replace the whole list rather than append to it.
                getTopicList(page,"1",300);
            }
        });

    }

    /**
     * Relies on initView having installed the refresh listener, because autoRefresh is what issues
     * the first page request through onRefresh.
     */
    @Override
    protected void initData() {

        //主动触发下拉刷新
        mRefreshview.autoRefresh();

    }


    /**
     * 数据拉取
     *
     * @param page
     */
    private void getTopicList(int page, String dataType, final int requestTag) {
        // Only p and page_size are sent. dataType and requestTag go through ProxyRetrefit and come
        // back in the callbacks, where the tag selects the branch.
        Params params = Params.createParams();
        params.add("p", page + "");
        params.add("page_size", "20");

        Call<String> bloggerTopicList = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getBloggerTopicList(params.getParams());
        ProxyRetrefit.getInstance().postParams(getKtContext(), bloggerTopicList, BloggerTopicBean.class, requestTag, dataType, this);
    }

    @Override
    public void onSuccess(BaseResponse t, String dataType) {
        // Both indicators are stopped before any branch, so even an empty result ends the refresh
        // or load-more animation.
        hideLoading();
        int tag = t.getTag();
        switch (tag) {
            case 100:
                BloggerTopicBean bloggerTopicBean100 = (BloggerTopicBean) t;
                if (bloggerTopicBean100.result != null && bloggerTopicBean100.result.size() > 0) {
                    ArrayList<BloggerTopicBean.ResultBean.DataBean> dataBeans = parseData(bloggerTopicBean100.result);
                    if (dataBeans != null && dataBeans.size() > 0) {
                        setRecyclerDataList(dataBeans, false);
                    }

                }
                break;
            case 200:
                BloggerTopicBean bloggerTopicBean200 = (BloggerTopicBean) t;
                if (bloggerTopicBean200.result != null && bloggerTopicBean200.result.size() > 0) {
                    ArrayList<BloggerTopicBean.ResultBean.DataBean> dataBeans = parseData(bloggerTopicBean200.result);
                    // parseData drops groups whose lists are null or empty, so it can return an
                    // empty list; this check keeps an empty list away from the adapter.
                    if (dataBeans != null && dataBeans.size() > 0) {
                        setRecyclerDataList(dataBeans, true);
                    }

                }else{
                    // An empty load-more page only shows the toast and leaves the list as it is.
                    ToastUtils.showShort("没有更多数据了哦~");
                }
                break;
            case 300:
                BloggerTopicBean bloggerTopicBean300 = (BloggerTopicBean) t;
                // An empty refresh result leaves the previously shown list untouched.
                if (bloggerTopicBean300.result != null && bloggerTopicBean300.result.size() > 0) {
                    ArrayList<BloggerTopicBean.ResultBean.DataBean> dataBeans = parseData(bloggerTopicBean300.result);
                    if (dataBeans != null && dataBeans.size() > 0) {
                        setRecyclerDataList(dataBeans, false);
                    }
                }
                break;
        }

    }

    private void setRecyclerDataList(ArrayList<BloggerTopicBean.ResultBean.DataBean> mArrayList, boolean addMore) {

        // The first non-empty result creates the adapter with that list, whatever addMore says.
        // The layout manager is set before the adapter because
        // TopicAdapter.onAttachedToRecyclerView installs its span lookup only when it finds a
        // GridLayoutManager.
        if (topicAdapter == null) {

            // Four spans match the divide-by-four cell width in TopicAdapter.convert and the span
            // size 4 given to separators.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(getKtContext(), 4);
            mRecyclerView.setLayoutManager(gridLayoutManager);
            topicAdapter = new TopicAdapter(mArrayList);
            mRecyclerView.setAdapter(topicAdapter);
        } else {
            if (addMore) {
                topicAdapter.addData(mArrayList);

            } else {
                // Refresh results replace the list, so pages loaded earlier are dropped.
                topicAdapter.setNewData(mArrayList);
            }
        }
    }

    @Override
    public void onNetError(int status, String dataType) {
        hideLoading();

        switch (status) {
            case 100:
                break;
            case 200:
                // Undoes the increment made in onLoadMore so the next load-more asks for the same
                // page again.
                page--;
                ToastUtils.showShort("没有更多数据了哦~");
                break;
            default:
                break;
        }
    }

    @Override
    public void onServerError(int resultCode, String dataType) {
        hideLoading();
        switch (resultCode) {
            case 100:
                break;
            case 200:
                // Rolls back the load-more page increment and tells the user nothing more was
                // loaded.
                page--;
                ToastUtils.showShort("没有更多数据了哦~");
            default:
                break;
        }
    }

    @Override
    public void hideLoading() {
        // Stops both animations because callers don't track which one is running. The null check
        // covers calls made before initView has assigned the layout.
        if (mRefreshview != null) {
            mRefreshview.finishLoadMore();
            mRefreshview.finishRefresh();
        }
    }

    /**
     * 重新拼装数据：每组先插入一个标题项，再放该组条目（连同标题最多8个），
     * 最后插入一个占满整行的分隔项
     */
    private ArrayList<BloggerTopicBean.ResultBean.DataBean> parseData(ArrayList<BloggerTopicBean.ResultBean>mArrayList) {
        ArrayList<BloggerTopicBean.ResultBean.DataBean> arrayList = new ArrayList<>();
        // Buffers one group at a time and is cleared after copying, so the eight-item cap in the
        // inner loop applies per group, title included.
        ArrayList<BloggerTopicBean.ResultBean.DataBean> allTopicArrayList = new ArrayList<>();
        for (int i = 0; i < mArrayList.size(); i++) {
            BloggerTopicBean.ResultBean resultBean = mArrayList.get(i);
            String name = resultBean.name;
            String name_cn = resultBean.name_cn;
            ArrayList<BloggerTopicBean.ResultBean.DataBean> list = resultBean.dataList;

            // Groups with a null or empty list add nothing, not even a title or separator.
            if(list == null || list.size() == 0){

            }else{
                // The title item carries only the group names and type 1, which TopicAdapter
                // renders with the title layout.
                BloggerTopicBean.ResultBean.DataBean dataBeanFirst = new BloggerTopicBean.ResultBean.DataBean();
                dataBeanFirst.name = resultBean.name;
                dataBeanFirst.name_cn = resultBean.name_cn;
                dataBeanFirst.type = 1;
                allTopicArrayList.add(dataBeanFirst);

                // Example: a group with ten entries yields its title, the first seven entries (the
                // buffer reaches eight there and the loop breaks) and a separator, nine items in
                // all. A group with three entries yields five items.
                for (int j = 0; j < list.size(); j++) {
                    BloggerTopicBean.ResultBean.DataBean dataBean = list.get(j);
                    // The source beans are changed in place: every entry gets its group's name and
                    // name_cn, which the click handler later sends as topic_tag.
                    dataBean.name = resultBean.name;
                    dataBean.name_cn = resultBean.name_cn;
                    allTopicArrayList.add(dataBean);
                    if(allTopicArrayList.size()>=8){
                        break;
                    }
                }

                    // Type 2 separator. The span lookup makes it fill all four columns, so the
                    // next group starts on a new row.
                    BloggerTopicBean.ResultBean.DataBean dataBeanSep = new BloggerTopicBean.ResultBean.DataBean();
                    dataBeanSep.name = "分隔号";
                    dataBeanSep.name_cn = "fengehao";
                    dataBeanSep.type = 2;
                    allTopicArrayList.add(dataBeanSep);

                arrayList.addAll(allTopicArrayList);
                allTopicArrayList.clear();
            }
        }

        return arrayList;
    }

    /**
     * Renders the flat list built by parseData, choosing a layout per item type. It registers type
     * 0 for topics, 1 for titles and 2 for separators, matching the type values parseData gives
     * titles and separators.
     */
    class TopicAdapter extends BaseMultiItemQuickAdapter<BloggerTopicBean.ResultBean.DataBean, BaseViewHolder> {

        public TopicAdapter(List<BloggerTopicBean.ResultBean.DataBean> data) {
            super(data);

            addItemType(0, R.layout.v7_4_4_topic_normal_layout);//普通
            addItemType(1, R.layout.v7_4_4_topic_first_layout);//大标题
            addItemType(2, R.layout.v7_4_4_topic_sep_layout);//分隔

        }

        @Override
        protected void convert(BaseViewHolder helper, final BloggerTopicBean.ResultBean.DataBean item) {

            int itemViewType = helper.getItemViewType();
            switch (itemViewType) {
                case 0:

                    SimpleDraweeView topicPic = helper.getView(R.id.thumb);
                    LinearLayout topicLayout = helper.getView(R.id.image_root);

                    ImageLoadUtils.loadImage(topicPic, item.img_url_thumbnail);
                    RecyclerView.LayoutParams clickLayoutParams = (RecyclerView.LayoutParams) topicLayout.getLayoutParams();
                    clickLayoutParams.setMargins(SizeUtils.dp2px(3), SizeUtils.dp2px(3), SizeUtils.dp2px(3), SizeUtils.dp2px(3));
                    ViewGroup.LayoutParams mLayoutParams = topicPic.getLayoutParams();
                    // Cell side is (screen width − 54dp) / 4, and the cell is square. For example,
                    // a 1080px-wide screen at 3x density gives (1080 − 162) / 4 = 229px after
                    // integer division.
                    mLayoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54)) / 4;
                    mLayoutParams.height = mLayoutParams.width;

                    // Opens the detail screen with the group's name, not the entry's own, because
                    // parseData overwrote item.name with the group name.
                    topicLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, BloggerTopicDetailActivity.class);
                            intent.putExtra("topic_tag",item.name);
                            mContext.startActivity(intent);
                        }
                    });

                    break;
                case 1:
                    // Null or empty names set empty text, so a recycled view never keeps an older
                    // title.
                    if(TextUtils.isEmpty(item.name_cn)){
                        helper.setText(R.id.name_en,"");
                    }else{
                        helper.setText(R.id.name_en,"" + item.name_cn);
                    }

                    if(TextUtils.isEmpty(item.name)){
                        helper.setText(R.id.name,"");
                    }else{
                        helper.setText(R.id.name,"" + item.name);
                    }

                    LinearLayout topicTitle = helper.getView(R.id.view_root);
                    RecyclerView.LayoutParams layoutParamsTitle = (RecyclerView.LayoutParams) topicTitle.getLayoutParams();
                    // Gives the title cell the same square size and margins as a topic cell, so it
                    // lines up as one column of the grid.
                    layoutParamsTitle.width = layoutParamsTitle.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(54)) / 4;
                    layoutParamsTitle.setMargins(SizeUtils.dp2px(3), SizeUtils.dp2px(3), SizeUtils.dp2px(3), SizeUtils.dp2px(3));

                    break;
                // The separator layout needs no binding.
                case 2:

                    break;
            }
        }

        @Override
        public void onAttachedToRecyclerView(RecyclerView recyclerView) {
            super.onAttachedToRecyclerView(recyclerView);
            // The span lookup is installed only when the RecyclerView already has a
            // GridLayoutManager at attach time, which setRecyclerDataList ensures by setting it
            // first.
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof GridLayoutManager) {
                final GridLayoutManager extracted = (GridLayoutManager) layoutManager;
                extracted.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Separators take all 4 spans, while titles and topics take 1. Any other
                        // type falls back to 1.
                        int type = getItemViewType(position);
                        if (type == 0) {
                            return 1;
                        } else  if(type == 1){
                            return 1;
                        }else if(type == 2){
                            return 4;
                        }

                        return 1;
                    }
                });
            }
        }
    }
}
