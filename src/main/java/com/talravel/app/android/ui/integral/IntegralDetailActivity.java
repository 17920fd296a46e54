/*
 * Shows the user's integral records as a two-level expandable list, in which each month heading
 * holds that month's entries. initView registers for events, sets the title, and posts a request
 * with tag 100 for all behaviours tied to the user's phone number. HttpManager reports back
 * through onReqSuccess, which rebuilds dataList from the response and hands it to the adapter.
 * dataList is the one list shared by the response handler and the adapter, and it is cleared and
 * refilled on every tag-100 response. The activity finishes itself when either of two event
 * message types arrives.
 */
package com.talravel.app.android.ui.integral;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.adapter.IntegralDetailAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.IntegralDetailBean;
import com.talravel.app.android.entity.Level0Item;
import com.talravel.app.android.entity.Level1Item;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.AnyEventType;
import com.talravel.app.android.utils.EventTools;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.view.SkipTextView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class IntegralDetailActivity extends BaseActivity implements HttpCallBackListener {


    /**
     * Backing list for the adapter; it holds Level0Item month entries, each carrying its
     * Level1Item children.
     */
    List<MultiItemEntity> dataList = new ArrayList<>();
    @BindView(R.id.title_bar_back_icon)
    ImageView mTitleBarBackIcon;
    @BindView(R.id.title_bar_back_btn)
    LinearLayout mTitleBarBackBtn;
    @BindView(R.id.title_bar_right_icon)
    ImageView mTitleBarRightIcon;
    @BindView(R.id.title_bar_right_click)
    RelativeLayout mTitleBarRightClick;
    @BindView(R.id.title_bar_title)
    SkipTextView mTitleBarTitle;
    @BindView(R.id.choose_style)
    ImageView mChooseStyle;
    @BindView(R.id.title_container)
    LinearLayout mTitleContainer;
    @BindView(R.id.title_bar_right_text)
    TextView mTitleBarRightText;
    @BindView(R.id.title_bar_bottom_line)
    View mTitleBarBottomLine;
    @BindView(R.id.title_bar)
    LinearLayout mTitleBar;
    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;
    /**
     * Created on the first successful load and reused after that.
     */
    private IntegralDetailAdapter mAdapter;

    @Override
    protected int createLayout() {
        return R.layout.activity_integral_detail;
    }

    @Override
    protected void initView() {
        // Pairs with the unregister call in onDestroy; without this registration onEventMainThread
        // never receives events.
        EventTools.getInstance().register(this);
        mTitleBarTitle.setText("积分明细");
        mTitleBarBottomLine.setVisibility(View.VISIBLE);
        initViewData();
        initListener();
    }

    private void initViewData() {
        // The tag travels with the request and comes back on the response bean, where it selects
        // the branch in onReqSuccess.
        int tag = 100;
        loadData(tag);
    }

    private void loadData(int tag) {
        Params params = Params.createParams();
        // Requires AppManager to already hold user info; the phone number decides whose records
        // are fetched.
        params.add("mobile",AppManager.getInstance().getUserInfo().getPhone());
        params.add("get_behavior","getAll");
        // IntegralDetailBean.class tells HttpManager which bean type to parse the response into,
        // and this activity receives the callback.
        HttpManager.getInstance().doPostParams(this, URLs.getUserIntegral(), params, IntegralDetailBean.class, tag, "-1", this);
    }

    protected void initListener() {

    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        // Dispatches on the tag the request was sent with; any other tag is ignored.
        switch (successBean.getTag()) {
            case 100:
                // Clearing first makes a repeated response replace the list rather than append to
                // it.
                dataList.clear();
                IntegralDetailBean bean = (IntegralDetailBean) successBean;
                if (bean != null) {
                    if (bean.getResult().getAllYearList()!=null && bean.getResult().getAllYearList().size()>0) {
                        List<IntegralDetailBean.ResultBean.AllYearListBean> allYearList = bean.getResult().getAllYearList();
                        for (int i = 0; i < allYearList.size(); i++) {
                            // One heading per month entry, and its children are added before it
                            // goes into dataList. For example, a response with two months holding
                            // three and zero entries yields two Level0Items, and the second one
                            // has no sub-items.
                            Level0Item lv0 = new Level0Item(allYearList.get(i).getMonth());
                            // A month whose data is null or empty still gets a heading, just with
                            // no children.
                            if (allYearList.get(i).getData() != null && allYearList.get(i).getData().size() > 0) {
                                for (int j = 0; j < allYearList.get(i).getData().size(); j++) {
                                    IntegralDetailBean.ResultBean.AllYearListBean.DataBean dataBean = allYearList.get(i).getData().get(j);
                                    Level1Item lv1 = new Level1Item(dataBean.getConvert_mark(), dataBean.getDay(), dataBean.getGet_behavior(), dataBean.getIntegral());
                                    lv0.addSubItem(lv1);
                                }
                            }
                            dataList.add(lv0);
                        }
                    }
                }
                // Runs even when the response held no months, so the adapter is shown with an
                // empty list.
                initAdapter();
                break;
            default:
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {

    }

    @Subscribe
    public void onEventMainThread(AnyEventType event) {
        // Either of these two message types closes the screen; any other type is ignored.
        if (event.getMessageType() == 125648447 || event.getMessageType() == 125641187) {
            finish();
        }
    }

    /**
     * The first call creates the adapter and attaches it with a vertical LinearLayoutManager;
     * later calls pass the refilled list through setNewData.
     */
    private void initAdapter() {
        if (mAdapter == null) {
            mAdapter = new IntegralDetailAdapter(dataList);
            mRecyclerView.setAdapter(mAdapter);
            mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
            // Expands the first month heading so its entries are visible on first display; this is
            // skipped when the list is empty.
            if (dataList!=null && dataList.size()>0) {
                mAdapter.expand(0);
            }
        } else {
            mAdapter.setNewData(dataList);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops further events from reaching the destroyed activity.
        EventTools.getInstance().unregister(this);
    }
}
