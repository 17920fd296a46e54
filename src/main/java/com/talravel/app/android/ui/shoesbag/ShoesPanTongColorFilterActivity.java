/*
 * Shows a two-pane colour filter: a ListView of colour groups on the left and a five-column grid
 * of colours on the right, both loaded from the shoes list URL. The group list comes from a
 * per-channel cache or a tag-100 request. Once the group list is built, a tag-200 request fetches
 * the colours of the selected group, and onReqSuccess routes each response by its tag. Picking
 * another group refills the grid from a per-position cache or a new request. Confirm, cancel and
 * the all-colours button each post an EventBus message carrying the caller's page, then close the
 * screen.
 */
package com.talravel.app.android.ui.shoesbag;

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
import com.talravel.app.android.beans.MessageFilterBean;
import com.talravel.app.android.beans.PanTongLeftFilterBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.entity.ShoesPantongBean;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.clothes.CommonAdapter.PanTongFilterLeftTitleAdapter;
import com.talravel.app.android.ui.shoesbag.fragment.adapter.ShoesPanTongFilterRightColorAdapter;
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
 * Acts as its own list-item, click and HTTP callback listener, so the request methods pass this as
 * the callback.
 */
public class ShoesPanTongColorFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, HttpCallBackListener {

    protected TextView mTitle;
    private ListView mLeftMenListView;
    private ShoesPanTongFilterRightColorAdapter mRecAdapter;
    private TextView mChooseConfirm;
    private TextView mChooseCancel;
    private Gson gson;
    /**
     * Parsed tag-100 response, used only to check that the group list is non-empty before it is
     * cached and shown.
     */
    private ShoesPantongBean filterPanTongColorBean;
    private RecyclerView mRightColorRec;
    private PanTongFilterLeftTitleAdapter adapter;
    /**
     * Index of the highlighted left group; it starts at 0, and it is also the suffix of the cache
     * key for that group's colours.
     */
    private int mCurrentPage = 0;
    private String mChannel_id;
    private String mColumn_id;
    private String mSubColumn_id;
    /**
     * Caller's page value, echoed back unchanged in every message this screen posts.
     */
    private String mPage;
    private TextView mSearchAllColor;
    /**
     * Raw tag-100 JSON, reparsed by initLeftAdapter.
     */
    private String resultString;
    /**
     * Replaced by the VIEW_TYPE extra in initView, so the default only holds until then.
     */
    private String mViewType = "6";

    @Override
    protected int createLayout() {
        return R.layout.activity_pang_tong_color_filter;
    }

    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        Intent intent = this.getIntent();
        gson = new Gson();

        // All request parameters and the page come from these extras, so initViewData must run
        // after they are read.
        mColumn_id = intent.getStringExtra("column_id");
        mSubColumn_id = intent.getStringExtra("subcolumn_id");
        mChannel_id = intent.getStringExtra("channel_id2");
        mPage = intent.getStringExtra("current_page");
        mViewType = intent.getStringExtra("VIEW_TYPE");

        mTitle.setText("筛选");

        LogUtils.e("xxxx---mColumn_id  = " + mColumn_id);
        LogUtils.e("xxxx---mSubColumn_id  = " + mSubColumn_id);
        LogUtils.e("xxxx---mChannel_id  = " + mChannel_id);
        LogUtils.e("xxxx---page  = " + mPage);
        LogUtils.e("xxxx---mViewType  = " + mViewType);

        mLeftMenListView = (ListView) findViewById(R.id.pang_tong_left_livt_view);
        mLeftMenListView.setOnItemClickListener(this);

        mRightColorRec = (RecyclerView) findViewById(R.id.pang_tong_color_block);
        mRightColorRec.setHasFixedSize(true);

        mChooseConfirm = (TextView) findViewById(R.id.pang_tong_chosse_confirm);
        mChooseCancel = (TextView) findViewById(R.id.pang_tong_chosse_cancle);
        mSearchAllColor = (TextView) findViewById(R.id.pang_tong_all_color);

        // Does nothing until the left list exists, because the posted AllColorBean needs the
        // selected group's id from adapter.
        mSearchAllColor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    String key = adapter.getLeftId();
                    EventBus.getDefault().post(new AllColorBean(key, mPage));
                    finish();
                }
            }
        });
        mChooseCancel.setOnClickListener(this);
        mChooseConfirm.setOnClickListener(this);
        initViewData();
        initListener();
    }

    protected void initListener() {

    }

    /**
     * Loads the left group list from the cache or the network; the right grid is requested only
     * after the left adapter exists, since both paths call initLeftAdapter before
     * initRightAdapter.
     */
    private void initViewData() {
        String url = URLs.getShoesListDataUrl();
        Params params = Params.createParams();
        params.add("channel", "" + mChannel_id);
        params.add("column", "" + mColumn_id);

        if (!TextUtils.isEmpty("" + mSubColumn_id))
            params.add("subcolumn", "" + mSubColumn_id);
        params.add("version", "" + AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("mobile", "" + AppManager.getInstance().getUserInfo().getPhone());
        params.add("device", "" + AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("list", "color");
        params.add("view_type", mViewType);
        // Key is the simple class name plus the channel id, e.g. channel "5" gives
        // "ShoesPanTongColorFilterActivity5", so each channel's group list is fetched once and
        // then reused.
        String localData = UtilsSaveCache.getInstance().getLocalData(this.getClass().getSimpleName() + mChannel_id);
        if (!TextUtils.isEmpty(localData)) {
            initLeftAdapter(localData);
            initRightAdapter();
        } else
            HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class, 100, "-1", this);
    }

    /**
     * Tag 100 is the left group list and tag 200 is a colour list for the selected group; these
     * match the tags passed to doPostParams.
     */
    @Override
    public void onReqSuccess(BaseBean successBean) {
        switch (successBean.getTag()) {
            case 100:
                resultString = successBean.getJson();
                filterPanTongColorBean = gson.fromJson(successBean.getJson(), ShoesPantongBean.class);
                // With no groups, the screen shows a message and neither caches the response nor
                // requests colours, so the grid stays empty.
                if (filterPanTongColorBean == null || filterPanTongColorBean.getResult() == null || filterPanTongColorBean.getResult().size() < 1) {
                    showMessage("此项筛选项目暂时为空！");
                    return;
                }
                // Only a non-empty group list is cached, so an empty response is fetched again on
                // the next visit.
                UtilsSaveCache.getInstance().saveCache(successBean.getJson(), this.getClass().getSimpleName() + mChannel_id);
                initLeftAdapter(resultString);
                initRightAdapter();
                break;
            case 200:
                setRightData(successBean.getJson());
                break;
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {

    }

    /**
     * Requests the colours of the group selected in adapter; it must run after initLeftAdapter, or
     * adapter is null here.
     */
    private void initRightAdapter() {
        String url = URLs.getShoesListDataUrl();
        Params params = Params.createParams();
        params.add("channel", "" + mChannel_id);
        params.add("column", "" + mColumn_id);
        if (!TextUtils.isEmpty("" + mSubColumn_id))
            params.add("subcolumn", "" + mSubColumn_id);
        params.add("version", AppManager.getInstance().getUserInfo().getAppVersion());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        // getLeftKey identifies the selected group; the tag-200 reply goes to setRightData.
        params.add("color", adapter.getLeftKey());
        params.add("view_type", mViewType);
        HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class, 200, "-1", this);
    }

    /**
     * Same tag-200 request as initRightAdapter, except that the version comes from SystemUtils
     * instead of the stored user info; onItemClick uses it after a group change.
     */
    private void sendReqest() {
        String url = URLs.getShoesListDataUrl();
        Params params = Params.createParams();
        params.add("channel", "" + mChannel_id);
        params.add("column", "" + mColumn_id);
        if (!TextUtils.isEmpty("" + mSubColumn_id))
            params.add("subcolumn", "" + mSubColumn_id);
        params.add("version", SystemUtils.getVersionName(this));
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("mobile", AppManager.getInstance().getUserInfo().getPhone());
        params.add("device", AppManager.getInstance().getUserInfo().getDeviceId());
        params.add("token", AppManager.getInstance().getUserInfo().getToken());
        params.add("color", adapter.getLeftKey());
        params.add("view_type", mViewType);

        HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class, 200, "-1", this);
    }

    /**
     * Maps each result entry to a PanTongLeftFilterBean (rgb to color, numeric id to string, name)
     * and replaces adapter, which the other methods then read for the selected id, key and name.
     */
    private void initLeftAdapter(String jsonREs) {
        ShoesPantongBean filterPanTongBean = gson.fromJson(jsonREs, ShoesPantongBean.class);
        List<ShoesPantongBean.ResultBean> result = filterPanTongBean.getResult();
        ArrayList<PanTongLeftFilterBean> dataList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            PanTongLeftFilterBean bean = new PanTongLeftFilterBean();
            bean.color = result.get(i).getRgb();
            bean.id = "" + result.get(i).getId();
            bean.name = result.get(i).getName();
            dataList.add(bean);
        }
        adapter = new PanTongFilterLeftTitleAdapter(this, dataList);
        if (adapter != null)
            mSearchAllColor.setText("所有" + adapter.getKeyName());
        mLeftMenListView.setAdapter(adapter);
    }

    /**
     * Tapping the group already highlighted does nothing.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (mCurrentPage != position) {
            adapter.updataPosition(position);
            mSearchAllColor.setText("所有" + adapter.getKeyName());
            mCurrentPage = position;
            // Example: moving from group 0 to group 2 sets mCurrentPage to 2 and looks up
            // "ShoesPanTongColorFilterActivity2"; on a miss, sendReqest fetches the colours and
            // setRightData caches them under that key.
            String localData = UtilsSaveCache.getInstance().getLocalData(this.getClass().getSimpleName() + mCurrentPage);
            if (!TextUtils.isEmpty(localData))
                setRightData(localData);
            else
                sendReqest();
        }
    }

    /**
     * Ignores null or empty results, leaving the previous colours on screen.
     */
    public void setRightData(String rightData) {
        ShoesPantongBean resultBean = gson.fromJson(rightData, ShoesPantongBean.class);
        if (resultBean != null && resultBean.getResult() != null && resultBean.getResult().size() >= 1) {
            List<ShoesPantongBean.ResultBean> result = resultBean.getResult();
            // The first call creates the adapter and a five-column grid; later calls reuse the
            // adapter and only swap its data.
            if (mRecAdapter != null) {
                mRecAdapter.updataRec(result);
                UtilsSaveCache.getInstance().saveCache(rightData, this.getClass().getSimpleName() + mCurrentPage);
            } else {
                mRecAdapter = new ShoesPanTongFilterRightColorAdapter(this, result);
                mRightColorRec.setLayoutManager(new GridLayoutManager(this, 5));
                UtilsSaveCache.getInstance().saveCache(rightData, this.getClass().getSimpleName() + mCurrentPage);
                mRightColorRec.setAdapter(mRecAdapter);
            }
        }
    }

    /**
     * Cancel posts a MessageFilterBean with null name and id, while confirm posts the chosen
     * colour's name, id, title and rgb; both use type 3 and the caller's page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pang_tong_chosse_cancle:
                MessageFilterBean message = new MessageFilterBean(null, null, 3);
                message.page = "" + mPage;
                EventBus.getDefault().post(message);
                finish();
                break;
            case R.id.pang_tong_chosse_confirm:
                // Before any colours have loaded, confirm does nothing and the screen stays open.
                if (mRecAdapter != null) {
                    ShoesPantongBean.ResultBean selecedColor = mRecAdapter.getSelecedColor();
                    if (selecedColor == null) {
                        showMessage("你还没有选择筛选样式呢！");
                        return;
                    }
                    MessageFilterBean messageKey = new MessageFilterBean(selecedColor.getName(), selecedColor.getId(), 3);
                    messageKey.seName = selecedColor.getTitle();
                    messageKey.rgb = selecedColor.getRgb();
                    messageKey.page = mPage;
                    EventBus.getDefault().post(messageKey);
                    finish();
                }
                break;
        }
    }

    /**
     * Registration is paired with onStop, so the activity is subscribed only while it is visible.
     */
    @Override
    protected void onStart() {
        super.onStart();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMain(MessageFilterBean bean) {

    }
}
