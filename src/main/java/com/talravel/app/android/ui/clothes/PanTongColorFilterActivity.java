/*
 * A two-pane colour filter screen. The left list of colour groups comes from a tag-100 request, or
 * from a cache keyed by class name plus channel id. The right grid of colours for the selected
 * group comes from a tag-200 request or a cache keyed by class name plus row index. The left
 * adapter must exist before any right-side request, because the request reads its key. The screen
 * closes by posting an EventBus message carrying the incoming page value. "All colours" sends the
 * group id, confirm sends the chosen colour, and cancel sends an empty filter. EventBus
 * registration spans onStart to onStop.
 */
package com.talravel.app.android.ui.clothes;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.AllColorBean;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.FilterPanTongColorBean;
import com.talravel.app.android.beans.MessageFilterBean;
import com.talravel.app.android.beans.PanTongLeftFilterBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.clothes.CommonAdapter.PanTongFilterLeftTitleAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.PanTongFilterRightColorAdapter;
import com.talravel.app.android.entity.PanTongColorBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SystemUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @描述 泛同 颜色 筛选
 */
public class PanTongColorFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, HttpCallBackListener {

    protected TextView mTitle;
    /**
     * This is the index of the selected left row, starting at 0 to match the first row. It also
     * forms the cache key for right-side data.
     */
    private int mCurrentPage = 0;
    private Gson gson;
    /**
     * Holds the raw JSON of the last successful tag-100 response.
     */
    private String resultString;
    private String mColumn_id;
    private String mSubColumn_id;
    private String  mChannel_id;
    private FilterPanTongColorBean filterPanTongColorBean ;
    private PanTongFilterLeftTitleAdapter adapter;
    private PanTongFilterRightColorAdapter  mRecAdapter;
    private ListView mLeftMenListView ;
    private TextView mSearchAllColor;
    private RecyclerView mRightColorRec;
    private TextView mChooseCancel;
    private TextView mChooseConfirm;
    /**
     * This is the page value taken from the intent and copied into every event this screen posts.
     */
    private String mPage;

    @Override
    protected int createLayout() {
        return R.layout.activity_pang_tong_color_filter;
    }

    /***
     * 初始化控件
     */
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        Intent intent = getIntent();
        gson = new Gson();
        mColumn_id = intent.getStringExtra("column_id");
        mSubColumn_id = intent.getStringExtra("subcolumn_id");
        mChannel_id = intent.getStringExtra("channel_id2");
        // The channel is read from the "channel_id2" extra, while column and subcolumn use their
        // plain names.
        mPage = intent.getStringExtra("current_page");
        mTitle.setText("筛选");
        LogUtils.e("xxxx---mColumn_id  = " + mColumn_id);
        LogUtils.e("xxxx---mSubColumn_id  = " + mSubColumn_id);
        LogUtils.e("xxxx---mChannel_id  = " + mChannel_id);
        LogUtils.e("xxxx---page  = " + mPage);
        mLeftMenListView = (ListView) findViewById(R.id.pang_tong_left_livt_view);
        mLeftMenListView.setOnItemClickListener(this);
        mRightColorRec = (RecyclerView) findViewById(R.id.pang_tong_color_block);
        mRightColorRec.setHasFixedSize(true);
        mChooseConfirm = (TextView) findViewById(R.id.pang_tong_chosse_confirm);
        mChooseCancel = (TextView) findViewById(R.id.pang_tong_chosse_cancle);
        mSearchAllColor = (TextView) findViewById(R.id.pang_tong_all_color);
        mSearchAllColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the left list is built, tapping "all colours" does nothing. Afterwards it
                // posts the selected group's id with the page and closes.
                if (adapter != null) {
                    String leftId = adapter.getLeftId();
                    EventBus.getDefault().post(new AllColorBean(leftId, mPage));
                    finish();
                }
            }
        });
        mChooseCancel.setOnClickListener(this);
        mChooseConfirm.setOnClickListener(this);
        // initViewData may build the left adapter synchronously from cache, so it runs after all
        // views it touches are found.
        initViewData();
        initListener();
    }


    protected void initListener() {
    }

    private void initViewData() {
        String url = URLs.getWCTitleListDataUrl();
        Params params = Params.createParams();
        params.add("channel", "" + mChannel_id);
        params.add("column", "" + mColumn_id);
        if (!TextUtils.isEmpty("" + mSubColumn_id)) {
            params.add("subcolumn", "" + mSubColumn_id);
        }
        params.add("version", "" + AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("mobile", "" + AppManager.getInstance().getUserInfo().getPhone());
        params.add("device", "" + AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("list", "color");
        // With cached left data there is no left request. The list is built at once, and only the
        // right-side request for the first group is sent.
        String localData = UtilsSaveCache.getInstance().getLocalData(PanTongColorFilterActivity.this.getClass().getSimpleName() + mChannel_id);
        if (!TextUtils.isEmpty(localData)) {
            initLeftAdapter(localData);
            initRightAdapter();
        } else {
            // Tag 100 routes the reply to the first case of onReqSuccess. "-1" and the listener
            // are passed through to the request helper.
            HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class , 100 , "-1" , this);
        }
    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        switch (successBean.getTag()) {
            case 100:
                resultString = successBean.getJson();
                // Only a non-empty result is cached and shown. An empty or unparsable reply leaves
                // both panes empty and shows a message instead.
                filterPanTongColorBean = gson.fromJson(successBean.getJson(), FilterPanTongColorBean.class);
                if (filterPanTongColorBean != null && filterPanTongColorBean.result != null && filterPanTongColorBean.result.size() > 0) {
                    UtilsSaveCache.getInstance().saveCache(successBean.getJson() , PanTongColorFilterActivity.this.getClass().getSimpleName() + mChannel_id);
                    // The left adapter is built first because initRightAdapter reads its selected
                    // key.
                    initLeftAdapter(resultString);
                    initRightAdapter();
                } else {
                    showMessage("此项筛选项目暂时为空！");
                }
                break;
            case 200:
                // Tag-200 replies carry the colour list for the currently selected left group.
                setRightData(successBean.getJson());
                break;
            default:
                break;
        }
    }

    /**
     * Failures are ignored, so a failed request leaves the panes as they were with no message.
     */
    @Override
    public void onReqError(BaseBean errorBean) {

    }

    private void initRightAdapter() {
        String url = URLs.getWCTitleListDataUrl();
        Params params = Params.createParams();
        params.add("channel", "" + mChannel_id);
        params.add("column", "" + mColumn_id);
        if (!TextUtils.isEmpty("" + mSubColumn_id)) {
            params.add("subcolumn", "" + mSubColumn_id);
        }
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        // This sends the key of the left row currently selected. At first load that is the first
        // row.
        params.add("color", adapter.getLeftKey());
        HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class , 200 , "-1" , this);
    }

    /**
     * This request matches initRightAdapter except that version comes from the installed app's
     * version name. It runs after a left-row click that finds no cached right data.
     */
    private void sendReqest() {
        String url = URLs.getWCTitleListDataUrl();
        Params params = Params.createParams();
        params.add("channel", "" + mChannel_id);
        params.add("column", "" + mColumn_id);
        if (!TextUtils.isEmpty("" + mSubColumn_id)) {
            params.add("subcolumn", "" + mSubColumn_id);
        }
        params.add("version", SystemUtils.getVersionName(this));
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("color", adapter.getLeftKey());
        HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class , 200 , "-1" , this);

    }


    private void initLeftAdapter(String jsonREs) {
        // Each server entry's color, id (as a string) and name are copied into a left-list bean in
        // server order. A new adapter replaces any previous one.
        FilterPanTongColorBean filterPanTongBean = gson.fromJson(jsonREs, FilterPanTongColorBean.class);
        List<FilterPanTongColorBean.ResultBean> result = filterPanTongBean.result;
        ArrayList<PanTongLeftFilterBean> dataList = new ArrayList<>();
        for (int i=0; i<result.size(); i++) {
           PanTongLeftFilterBean bean = new PanTongLeftFilterBean();
           bean.color = result.get(i).color ;
           bean.id = "" + result.get(i).id ;
           bean.name = result.get(i).name ;
           dataList.add(bean);
        }
        adapter = new PanTongFilterLeftTitleAdapter(this, dataList);

        if (adapter != null) {
            // The "all" button text follows the group the left adapter reports as current.
            mSearchAllColor.setText("所有" + adapter.getKeyName());
        }
        mLeftMenListView.setAdapter(adapter);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicking the row already selected does nothing. The first row is not reloaded before
        // another row has been chosen, since the index starts at 0.
        if (mCurrentPage != position) {
            adapter.updataPosition(position);
            mSearchAllColor.setText("所有" + adapter.getKeyName());
            mCurrentPage = position;
            // This key is the class name plus the row index, the same key setRightData writes. The
            // cached grid is used when present, otherwise a new request goes out.
            String localData = UtilsSaveCache.getInstance().getLocalData(PanTongColorFilterActivity.this.getClass().getSimpleName() + mCurrentPage);
            if (!TextUtils.isEmpty(localData)) {
                setRightData(localData);
            } else {
                sendReqest();
            }
        }
    }

    /**
     * A null or empty result leaves the grid unchanged. The first valid result creates the adapter
     * and a five-column grid, and later results update that adapter. In both cases the JSON is
     * saved under the current row index, including when it came from the cache.
     */
    public void setRightData(String rightData) {
        PanTongColorBean resultBean = gson.fromJson(rightData, PanTongColorBean.class);
        if (resultBean != null && resultBean.getResult() != null && resultBean.getResult().size() != 0) {
            List<PanTongColorBean.ResultBean> result = resultBean.getResult();
            if (mRecAdapter != null) {
                mRecAdapter.updataRec(result);
                UtilsSaveCache.getInstance().saveCache(rightData , PanTongColorFilterActivity.this.getClass().getSimpleName() + mCurrentPage);
            } else {
                mRecAdapter = new PanTongFilterRightColorAdapter(PanTongColorFilterActivity.this, result);
                mRightColorRec.setLayoutManager(new GridLayoutManager(this , 5));
                UtilsSaveCache.getInstance().saveCache(rightData , PanTongColorFilterActivity.this.getClass().getSimpleName() + mCurrentPage);
                mRightColorRec.setAdapter(mRecAdapter);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Cancel posts a filter message with no name or id, kind 3 and the page, then closes.
            case R.id.pang_tong_chosse_cancle:
                MessageFilterBean event1 = new MessageFilterBean(null, null, 3);
                event1.page = "" + mPage;
                EventBus.getDefault().post(event1);
                finish();
                break;
            case R.id.pang_tong_chosse_confirm:
                // Confirm does nothing until the grid exists. It then requires a chosen colour,
                // whose name, id, title and RGB value go into a kind-3 message with the page.
                if (mRecAdapter != null) {
                    PanTongColorBean.ResultBean selecedColor = mRecAdapter.getSelecedColor();
                    if (selecedColor == null ) {
                        showMessage("你还没有选择筛选样式呢！");
                    } else {
                        MessageFilterBean event = new MessageFilterBean(selecedColor.getName(), selecedColor.getId(), 3);
                        event.seName = selecedColor.getTitle();
                        event.rgb = selecedColor.getRgb();
                        event.page = mPage;
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registration here is undone in onStop, so the activity receives events only while
        // started.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    /**
     * This handler does nothing, but it gives the class a subscriber method, which EventBus
     * requires for register to succeed. It also receives this screen's own filter posts while
     * registered.
     */
    @Subscribe (threadMode = ThreadMode.MAIN)
    public void onMain(MessageFilterBean bean) { }
}
