/*
 * Shows a two-pane colour filter for a shoes list and reports the user's choice back over
 * EventBus. The left list of colour groups comes from a per-channel cache or from a request tagged
 * 100. The right grid of swatches for the selected group comes from a per-group
 * "pantongCache_shoes" cache or from a request tagged 200, and onSuccess routes each response by
 * its tag. Building the left list also prefetches, on a background pool, the right-side data for
 * every group not yet cached. The column, subcolumn, channel, page and view_type extras read in
 * initView feed every request, so initData relies on them.
 */
package com.talravel.app.android._view.information.shoesbags;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.PanTongFilterLeftTitleAdapter;
import com.talravel.app.android.adapter.ShoesPanTongFilterRightColorAdapter;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.entity.PanTongColorFilterBean;
import com.talravel.app.android.entity.PanTongLeftFilterBean;
import com.talravel.app.android.entity.ShoesPantongBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.SystemUtils;
import com.talravel.app.android.utils.ThreadManager;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;

public class ShoesPanTongColorFilterActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener,StringCallBackListener<BaseResponse>{

    private PanTongFilterLeftTitleAdapter adapter;
    /**
     * Position of the left row whose colours are shown. It starts at 0, so tapping row 0 does
     * nothing until another row has been picked.
     */
    private int mCurrentPage = 0;
    private TextView mSearchAllColor;
    private RecyclerView mRightColorRec;
    private String mColumn_id;
    private String mSubColumn_id;
    private String mChannel_id;
    private String mPage;
    private ListView mLeftMenListView;
    private TextView mChooseConfirm;
    private TextView mChooseCancel;
    private Gson gson;
    /**
     * Parsed left-list response. It is reassigned from the cache in initData or from the network
     * in onSuccess.
     */
    private ShoesPantongBean filterPanTongColorBean;
    /**
     * Raw JSON of the left list. initLeftAdapter parses it again.
     */
    private String resultString;
    /**
     * Created on the first non-empty right-side result. Later results only swap its data.
     */
    private ShoesPanTongFilterRightColorAdapter mRecAdapter;
    /**
     * The default "6" is overwritten in initView by the view_type extra, which getStringExtra
     * returns as null when the extra is absent.
     */
    private String mViewType = "6";

    @Override
    protected void initView() {
        final Intent intent = getIntent();
         gson = new Gson();
        mColumn_id = intent.getStringExtra("column");
        mSubColumn_id = intent.getStringExtra("subcolumn");
        mChannel_id = intent.getStringExtra("channel");
        mPage = intent.getStringExtra("page");
        mViewType = intent.getStringExtra("view_type");
        LogUtils.e("xxxx---mColumn_id  = "+mColumn_id);
        LogUtils.e("xxxx---mSubColumn_id  = "+mSubColumn_id);
        LogUtils.e("xxxx---mChannel_id  = "+mChannel_id);
        LogUtils.e("xxxx---page  = "+mPage);
        LogUtils.e("xxxx---mViewType  = "+mViewType);

        CommonTitleBar top = (CommonTitleBar) findViewById(R.id.top);
        top.setListener(new CommonTitleBar.OnTitleBarListener() {
            @Override
            public void onClicked(View v, int action, String extra) {
                switch (action) {
                    case CommonTitleBar.ACTION_LEFT_BUTTON:
                        finish();
                        break;
                }
            }
        });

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
                // The left adapter exists only after left data has loaded, so a tap before that is
                // ignored.
                if(adapter == null){
                    return;
                }
                // Sends the selected group's id with the page, with no single colour chosen, then
                // closes the screen.
                String leftId = adapter.getLeftId();
                PanTongColorFilterBean filterBean = new PanTongColorFilterBean(leftId,mPage);
                EventBus.getDefault().post(filterBean);
                finish();
            }
        });
        mChooseCancel.setOnClickListener(this);
        mChooseConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // The cache key is the class's simple name plus the channel id, for example
        // "ShoesPanTongColorFilterActivity" + "12". Column and subcolumn are not part of the key.
        String localData = CacheResourceUtisl.getInstance()
                .getLocalData(this.getClass().getSimpleName()+mChannel_id);
        if(TextUtils.isEmpty(localData)){//没有缓存的情况下,,才发请求
            Params params = Params.createParams();
            params.add("channel", ""+mChannel_id);
            params.add("column", ""+mColumn_id);
            // subcolumn is sent only when the extra is non-empty. The same rule holds in every
            // request in this class.
            if(!TextUtils.isEmpty(mSubColumn_id)){
                params.add("subcolumn", ""+mSubColumn_id);
            }
            params.add("version", ""+SystemUtils.getVersionName(this));
            params.add("list", "color");
            params.add("view_type", mViewType);
            Call<String> infomationListDataShoes = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class)
                    .getInfomationListDataShoes(params.getParams());
            // Tag 100 makes onSuccess take the left-list branch.
            ProxyRetrefit.getInstance().postParams(this,infomationListDataShoes,BaseResponse.class,100,"-1",this);
        }else{
            resultString = localData;
            filterPanTongColorBean = gson.fromJson(localData, ShoesPantongBean.class);
            // An empty or unparsable cached result shows a toast and leaves both panes unset.
            if(filterPanTongColorBean == null
                    || filterPanTongColorBean.getResult() == null
                    || filterPanTongColorBean.getResult().size() < 1){
                showToast("此项筛选项目暂时为空！");
                return;
            }
            initLeftAdapter(resultString);
            initRightAdapter();
        }

    }

    @Override
    public void onSuccess(BaseResponse baseResponse, String result) {
        // The tag passed to postParams picks the branch: 100 for the left list, 200 for the right
        // grid of the selected group.
        switch (baseResponse.getTag()){
            case 100://Left
                resultString = result;
                filterPanTongColorBean = gson.fromJson(result, ShoesPantongBean.class);
                if(filterPanTongColorBean == null
                        || filterPanTongColorBean.getResult() == null
                        || filterPanTongColorBean.getResult().size() < 1){
                    showToast("此项筛选项目暂时为空！");
                    return;
                }
                // The response is cached only after it proves non-empty, so an empty response is
                // requested again next time.
                CacheResourceUtisl.getInstance().saveCacheOneWeek(result,this.getClass().getSimpleName()+mChannel_id);
                initLeftAdapter(resultString);
                initRightAdapter();
                break;
            case 200://Right
                setRightData(result);
                break;
        }
    }

    /**
     * The parameter is the raw JSON string, which is parsed here again. Callers have already
     * checked that its result list is non-empty.
     */
    private void initLeftAdapter(String  filterPanTongColorBean) {
        ShoesPantongBean shoesPantongBean = gson.fromJson(filterPanTongColorBean, ShoesPantongBean.class);
        final List<ShoesPantongBean.ResultBean> result = shoesPantongBean.getResult();

        //后台预先缓存每个颜色尚未缓存的右侧数据
        ThreadManager.getNormalPool().execute(new Runnable() {
            @Override
            public void run() {
                try{
                    for (int i = 0; i < result.size(); i++) {
                        String id = result.get(i).getId();
                        // Groups already cached are skipped, so a repeat visit sends no prefetch
                        // requests for them.
                        String localData = CacheResourceUtisl.getInstance().getLocalData("pantongCache_shoes"+id);
                        if(TextUtils.isEmpty(localData)){
                            Params params = Params.createParams();
                            params.add("channel", ""+mChannel_id);
                            params.add("column", ""+mColumn_id);
                            if(!TextUtils.isEmpty(mSubColumn_id)){
                                params.add("subcolumn", ""+mSubColumn_id);
                            }
                            params.add("color", id);
                            params.add("view_type", mViewType);
                            Call<String> infomationListDataShoes = HttpStringFactory
                                    .getInstance().getRetrofit().create(ApiService.class)
                                    .getInfomationListDataShoes(params.getParams());
                            // Integer.parseInt throws on a non-numeric id. The outer catch then
                            // ends the loop, and the remaining groups are not prefetched.
                            ProxyRetrefit.getInstance()
                                    .postParamsNoToast(ShoesPanTongColorFilterActivity.this,infomationListDataShoes,BaseResponse.class,Integer.parseInt(id),"1"
                                            ,new StringCallBackListener<BaseResponse>() {
                                                @Override
                                                public void onSuccess(BaseResponse baseResponse, String s) {
                                                    ShoesPantongBean shoesPantongBean = ShoesPanTongColorFilterActivity.this.gson.fromJson(s, ShoesPantongBean.class);
                                                    if(shoesPantongBean == null
                                                            || shoesPantongBean .getResult() == null
                                                            || shoesPantongBean .getResult().size() < 1){
                                                        return;
                                                    }
                                                    // The key is rebuilt from the tag. For example, id
                                                    // "7" becomes tag 7 and then "pantongCache_shoes7",
                                                    // the key initRightAdapter and sendReqest read.
                                                    // Empty results are not cached.
                                                    CacheResourceUtisl.getInstance()
                                                            .saveCacheOneWeek(s,"pantongCache_shoes"
                                                                    +baseResponse.getTag());
                                                }

                                                @Override
                                                public void onNetError(int i, String s) {

                                                }

                                                @Override
                                                public void onServerError(int i, String s) {

                                                }
                                            });
                        }

                    }
                }catch (Exception e){

                }

            }
        });

        // The rows are built from the parsed result on the calling thread, while the prefetch runs
        // in parallel.
        ArrayList<PanTongLeftFilterBean> arrayList = new ArrayList<>();
        for (int i = 0; i < result.size(); i++) {
            PanTongLeftFilterBean panTongLeftFilterBean = new PanTongLeftFilterBean();
            panTongLeftFilterBean.color = result.get(i).getRgb();
            panTongLeftFilterBean.id = result.get(i).getId()+"";
            panTongLeftFilterBean.name = result.get(i).getName();
            arrayList.add(panTongLeftFilterBean);
        }
        adapter = new PanTongFilterLeftTitleAdapter(ShoesPanTongColorFilterActivity.this,
                arrayList);
        if(adapter != null){
            // The label reads "所有" plus the adapter's key name and is refreshed on every left-row
            // change in onItemClick.
            mSearchAllColor.setText("所有"+adapter.getKeyName());
        }
        mLeftMenListView.setAdapter(adapter);
    }

    /**
     * Loads the right grid for the adapter's current left key. It uses the cache when present and
     * otherwise sends a tag-200 request answered in onSuccess.
     */
    private void initRightAdapter() {
        String localData = CacheResourceUtisl
                .getInstance().getLocalData("pantongCache_shoes"+adapter.getLeftKey());
        if(!TextUtils.isEmpty(localData)){
            setRightData(localData);
        }else{
            Params params = Params.createParams();
            params.add("channel", ""+mChannel_id);
            params.add("column", ""+mColumn_id);
            if(!TextUtils.isEmpty(mSubColumn_id)){
                params.add("subcolumn", ""+mSubColumn_id);
            }
            params.add("color", adapter.getLeftKey());
            params.add("view_type", mViewType);
            Call<String> infomationListDataShoes = HttpStringFactory
                    .getInstance().getRetrofit().create(ApiService.class)
                    .getInfomationListDataShoes(params.getParams());
            ProxyRetrefit.getInstance().postParams(this,infomationListDataShoes,BaseResponse.class,200,"-1",this);
        }
    }

    /**
     * Parses one group's colour list and ignores empty or unparsable input. The first call creates
     * the adapter with a 5-column grid, and later calls replace its data with setNewData.
     */
    public void setRightData(String s) {
        ShoesPantongBean shoesPantongBean = gson.fromJson(s, ShoesPantongBean.class);
        if(shoesPantongBean == null
                || shoesPantongBean.getResult() == null
                || shoesPantongBean.getResult().size() < 1){
            return;
        }
        List<ShoesPantongBean.ResultBean> result = shoesPantongBean.getResult();
        if(mRecAdapter != null){
            mRecAdapter.setNewData(result);
        }else{
            mRecAdapter = new ShoesPanTongFilterRightColorAdapter(R.layout
                    .item_pan_tong_color_right_adapter_layout,result);
            mRightColorRec.setLayoutManager(new GridLayoutManager(this,5));
            mRightColorRec.setAdapter(mRecAdapter);
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_pang_tong_color_filter;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Re-tapping the row already shown sends no request.
        if(mCurrentPage == position){
            return;
        }
        // The adapter's selection must be updated first, because sendReqest reads
        // adapter.getLeftKey() for the cache key and the color parameter.
        adapter.updataPosition(position);
        mSearchAllColor.setText("所有"+adapter.getKeyName());
        mCurrentPage = position;
        sendReqest();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.pang_tong_chosse_confirm:
                // Confirm does nothing until the right grid has been created.
                if(mRecAdapter != null){
                    ShoesPantongBean.ResultBean selecedColor = mRecAdapter.getSelecedColor();
                    if(selecedColor == null){
                        showToast("你还没有选择筛选样式呢！");
                        return;
                    }
                    String seName = selecedColor.getName();
                    String rgb = selecedColor.getRgb();
                    String title = selecedColor.getTitle();
                    // "-1" is passed where the all-colours button passes the group id, and the
                    // chosen swatch's name, rgb and title are attached.
                    PanTongColorFilterBean filterBean = new PanTongColorFilterBean("-1",""+mPage);
                    filterBean.seName = seName;
                    filterBean.rgb = rgb;
                    filterBean.title = title;
                    EventBus.getDefault().post(filterBean);
                    finish();
                    finish();
                }
                break;
            case R.id.pang_tong_chosse_cancle:
                // Cancel posts the shared MessageBean with the page and startFilter set to 3, then
                // closes the screen.
                MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                messageBean.page = ""+mPage;
                messageBean.startFilter = 3;
                EventBus.getDefault().post(messageBean);
                finish();
                break;
        }
    }

    /**
     * Shows the error text in a toast. A null message is shown as "null" through the string
     * concatenation.
     */
    @Override
    public void onNetError(int i, String s) {
        ToastUtils.showShort(""+s);
    }

    @Override
    public void onServerError(int i, String s) {
        ToastUtils.showShort(""+s);
    }

    /**
     * Same cache-then-request path as initRightAdapter, used when the left selection changes.
     */
    private void sendReqest() {
        String localData = CacheResourceUtisl
                .getInstance().getLocalData("pantongCache_shoes"+adapter.getLeftKey());
        if(!TextUtils.isEmpty(localData)){
            setRightData(localData);
        }else{
            Params params = Params.createParams();
            params.add("channel", ""+mChannel_id);
            params.add("column", ""+mColumn_id);
            if(!TextUtils.isEmpty(mSubColumn_id)){
                params.add("subcolumn", ""+mSubColumn_id);
            }
            params.add("color", adapter.getLeftKey());
            params.add("view_type", mViewType);
            Call<String> infomationListDataShoes = HttpStringFactory
                    .getInstance().getRetrofit().create(ApiService.class)
                    .getInfomationListDataShoes(params.getParams());

            ProxyRetrefit.getInstance().
                    postParams(this,infomationListDataShoes,BaseResponse.class,200,"-1",this);
        }
    }

}
