/*
 * Lets the user edit or delete one saved set of filter conditions for either the clothes or the
 * shoes catalogue. Filter categories arrive as JSON, from a local cache entry when one exists and
 * otherwise from the server. They are listed in the left ListView, and each category gets one
 * right-hand panel that is built once and kept in mViewMap by its position. Selections passed in
 * through the "filter_key" and "filter_id" intent lists are restored into those panels, and each
 * panel's selection callback marks or unmarks its key on the left adapter. Completing gathers
 * every built panel's key and id into a condition map and sends an update request, while deleting
 * sends a delete request; both post EventBus messages on success and then close the screen.
 */
package com.talravel.app.android._view.information.clothes;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.OnClick;

import com.talravel.app.android.R;
import com.talravel.app.android._view.information.filter_view.FilterLevelView;
import com.talravel.app.android._view.information.filter_view.FilterNormalView;
import com.talravel.app.android._view.information.filter_view.FilterSpeciaLayoutView;
import com.talravel.app.android.adapter.FilterLeftTitleAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.FilterLeftCommonBean;
import com.talravel.app.android.entity.FilterRightCommonBean;
import com.talravel.app.android.entity.FilterRightSpeicaBean;
import com.talravel.app.android.entity.InfomationClothesFilterBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.SystemUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.BaseFilterView;
import com.talravel.app.android.view.FontIconView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * Holds the fetched category data (mResult and the parallel left-column beans in list) and the raw
 * response JSON. It also holds the cache of built panels, which the reset and complete handlers
 * read back.
 */
public class ConditionFilterScanEditActivity extends BaseActivity {

    /**
     * Operator type for the background request that runs only when cached JSON is already on
     * screen; its response rewrites the cache but does not rebuild the UI.
     */
    private static final int LOADE_FROM_SERVER = 101;
    /**
     * Operator type for the first load without a cache, whose response also builds the whole UI.
     */
    private static final int REQUST_FROM_SERVER = 100;
    private String mColumn_id;
    /**
     * Overwritten in initView by the "subcolumn" extra, which may be null. The value "-2" is
     * treated as no sub-column, both in request params and in the saved condition map.
     */
    private String mSubColumn_id = "0";
    private String mChannel_id;
    private String mCurrentPage;

    /**
     * Filter categories from the response. Index i here matches index i in list, the row in the
     * left ListView and the key "" + i in mViewMap.
     */
    private List<InfomationClothesFilterBean.ResultBean> mResult = new ArrayList<>();
    /**
     * Left-column beans built from mResult in the same order. The panel builders read key, name
     * and view type from it by position.
     */
    ArrayList<FilterLeftCommonBean> list = new ArrayList<>();
    @BindView(R.id.titleBar)
    FontIconView titleBar;
    @BindView(R.id.filter_left_column)
    ListView mFilterLeftColumn;

    private FilterLeftTitleAdapter leftTitleAdapter;
    @BindView(R.id.right_filter_container)
    LinearLayout mRightFilterOntainer;
    private List<InfomationClothesFilterBean.ResultBean.ValueBean> value = new ArrayList<>();

    private Gson gson;
    /**
     * Shared buffer for letter-grouped entries. It is cleared and refilled by setSpeciaAdapter
     * each time a special panel is built.
     */
    private List<FilterRightSpeicaBean> rightSpecialList = new ArrayList<>();
    /**
     * Built panels keyed by category position as a string, for example "0" or "3". Reset and
     * complete iterate only these, so a category whose panel was never built contributes nothing.
     */
    private Map<String, BaseFilterView> mViewMap = new HashMap<>();
    /**
     * When true, the code uses the shoes endpoints, the "Columnfilter" param, the "aervalue" JSON
     * key and the shoes message types; otherwise it uses the clothes variants.
     */
    private boolean isShoesFilter = false;
    private Map<String, String> levelMap;
    /**
     * Id of the saved condition set being edited. It is sent as "id" in both the update and the
     * delete request and is the payload of the posted messages.
     */
    private String mOftenUseId;
    private String mOftenUseName;
    /**
     * Custom title for the saved set. If it is left blank on save, the title generated from the
     * selections is sent instead, together with need_name "1".
     */
    @BindView(R.id.edit_tag)
    EditText editText;

    @Override
    protected void initView() {
        Intent intent = getIntent();
        gson = new Gson();
        mColumn_id = intent.getStringExtra("column");
        mSubColumn_id = intent.getStringExtra("subcolumn");
        mChannel_id = intent.getStringExtra("channel");
        mCurrentPage = intent.getStringExtra("page");
        mOftenUseId = intent.getStringExtra("tag_id_often_use");
        mOftenUseName = intent.getStringExtra("tag_id_often_use_ttagtagta");
        // An existing saved name is shown as editable text; otherwise only a hint appears, so an
        // untouched field is empty on save and falls back to the generated title.
        if (!TextUtils.isEmpty(mOftenUseName)){
            editText.setText(mOftenUseName);
        }else{
            editText.setHint("在这里输入自定义标题!");
        }
        isShoesFilter = intent.getBooleanExtra("is_shoes_filter", false);
        LogUtils.e("xxxx---mColumn_id  = " + mColumn_id);
        LogUtils.e("xxxx---mSubColumn_id  = " + mSubColumn_id);
        LogUtils.e("xxxx---mChannel_id  = " + mChannel_id);
        LogUtils.e("xxxx---page  = " + mCurrentPage);
        // Unchecked cast of the serializable extra. A missing extra leaves levelMap null, and in
        // this class the map is only logged.
        Map<String, String> level_map = (Map<String, String>) intent.getSerializableExtra("current_level_map");
        if (level_map != null) {
            levelMap = level_map;
        }
        if (levelMap != null) {
            for (Map.Entry<String, String> entry : levelMap.entrySet()) {
                LogUtils.e("key= " + entry.getKey().toString() + " value= " + entry.getValue().toString());
            }
        }
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFilterIdList = intent.getStringArrayListExtra("filter_id");
        mFilterKeyList = intent.getStringArrayListExtra("filter_key");
        // History counts only when both lists are present and non-empty. They are read as parallel
        // lists: the key at index i pairs with the id at index i. hasFilterHistory lets reset
        // proceed even before the user marks anything on the left.
        if (mFilterIdList != null && mFilterKeyList != null && mFilterIdList.size() > 0 && mFilterKeyList.size() > 0) {
            hasFilterHistory = true;
            for (int i = 0; i < mFilterIdList.size(); i++) {
                LogUtils.e("筛选条件----》 " + mFilterKeyList.get(i) + "    " + mFilterIdList.get(i));
            }
        } else {
            hasFilterHistory = false;
        }
    }

    @Override
    protected void initPresenter() {

    }

    @Override
    protected void initData() {
        // The cache key concatenates channel, column, sub-column and page with no separators;
        // channel "3", column "12", sub-column "0" and page "1" give "filter_chche31201". It reads
        // fields set in initView, so this must run after that.
        String cacheString = CacheResourceUtisl.getInstance().getLocalData("filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage);
        if (TextUtils.isEmpty(cacheString)) {
            LogUtils.e("json_filter_shoes----------------------------------no cache");
            getDataFromServer();
        } else {
            // Cached JSON drives the UI at once while a background request refreshes the cache for
            // the next visit. That refresh replaces mResultJson, which setSpeciaAdapter parses,
            // but it does not rebuild the panels.
            mResultJson = cacheString;
            getDataFromServerCache();
            initAdapter(mResultJson);
        }
    }

    /**
     * Background refresh. A non-empty response overwrites mResultJson and rewrites the cache under
     * the same key. Network and server errors are ignored because cached data is already shown.
     */
    private void getDataFromServerCache() {

        Call<String> informationClothesFilterCall = isShoesFilter ? HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getShoesFilter(getParams_2().getParams()) : HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class).getClothesFilter(getParams_2().getParams());
        ProxyRetrefit.getInstance()
                .postParams(this, informationClothesFilterCall, BaseResponse.class, LOADE_FROM_SERVER, "1", new StringCallBackListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse successResponse, String resultString) {
                        mResultJson = resultString;
                        if (TextUtils.isEmpty(mResultJson)) {
                            return;
                        }
                        String key = "filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage;
                        CacheResourceUtisl.getInstance().saveCacheOneWeek(resultString, key);
                    }

                    @Override
                    public void onNetError(int operatorType, String netMessage) {

                    }

                    @Override
                    public void onServerError(int operatorType, String errorMessage) {

                    }
                });
    }

    /**
     * First load with no cache. A non-empty response is cached and passed to initAdapter, while
     * network and server errors only toast, leaving both columns empty.
     */
    private void getDataFromServer() {

        Call<String> informationClothesFilterCall = isShoesFilter ? HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .getShoesFilter(getParams_2().getParams()) : HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class).getClothesFilter(getParams_2().getParams());
        ProxyRetrefit.getInstance()
                .postParams(this, informationClothesFilterCall, BaseResponse.class, REQUST_FROM_SERVER, "-1", new StringCallBackListener<BaseResponse>() {

                    @Override
                    public void onSuccess(BaseResponse successResponse, String resultString) {
                        mResultJson = resultString;
                        if (TextUtils.isEmpty(mResultJson)) {
                            return;
                        }
                        String key = "filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage;
                        CacheResourceUtisl.getInstance().saveCacheOneWeek(resultString, key);
                        initAdapter(mResultJson);
                    }

                    @Override
                    public void onNetError(int operatorType, String netMessage) {
                        ToastUtils.showShort("" + netMessage);
                    }

                    @Override
                    public void onServerError(int operatorType, String errorMessage) {
                        ToastUtils.showShort("" + errorMessage);

                    }
                });
    }

    /**
     * Parses the response, fills mResult and list, then installs the left adapter and its click
     * handler. It builds a panel for every category so mViewMap is filled before any click, and
     * each build replaces the right container's content. A final call shows the first category
     * whose key appears in mFilterKeyList, or category 0 otherwise. For example, history keys
     * ["brand", "color"] with "brand" absent and "color" at position 2 show position 2. Any parse
     * or view error is caught and shown as a toast.
     */
    private void initAdapter(String json) {
        try {
            InfomationClothesFilterBean filterBean = gson.fromJson(json, InfomationClothesFilterBean.class);
            // With no result entries the method returns early, so the left list stays without an
            // adapter and no panel is built.
            if (filterBean == null || filterBean.getResult() == null || filterBean.getResult().size() < 1) {
                return;
            }
            List<InfomationClothesFilterBean.ResultBean> resultBeanList = filterBean.getResult();
            if (resultBeanList == null || resultBeanList.size() < 1)
                return;
            // addAll appends, so mResult must be empty beforehand for its positions to line up
            // with list, which is filled in the loop below.
            mResult.addAll(resultBeanList);

            if (mResult.size() > 0) {
                for (int i = 0; i < mResult.size(); i++) {
                    FilterLeftCommonBean commonBean = new FilterLeftCommonBean();
                    commonBean.key = mResult.get(i).getKey();
                    commonBean.name = mResult.get(i).getName();
                    commonBean.item_viewType = mResult.get(i).getView_type();
                    list.add(commonBean);
                    value = mResult.get(i).getValue();
                }

                leftTitleAdapter = new FilterLeftTitleAdapter(this, list);
                mFilterLeftColumn.setSelection(0);
                // Passing the history keys lets the adapter mark the categories that already have
                // selections.
                if (mFilterKeyList != null && mFilterKeyList.size() > 0) {
                    leftTitleAdapter.setKeyList(mFilterKeyList);
                }
                mFilterLeftColumn.setAdapter(leftTitleAdapter);
                mFilterLeftColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // Hides the keyboard that the title EditText may have opened before the
                        // panel is switched.
                        hideSoftInputFromWindow(ConditionFilterScanEditActivity.this);
                        leftTitleAdapter.updataPosition(position);
                        // Passing true lets an empty normal category show its toast; the initial
                        // builds pass false and stay silent.
                        analysisAdapter(position, true);
                    }
                });

                // 先为每一项创建筛选视图并存入mViewMap
                for (int i = 0; i < leftTitleAdapter.getCount(); i++) {
                    analysisAdapter(i, false);
                }
                int index = -1;
                if (mFilterKeyList != null && !mFilterKeyList.isEmpty()) {
                    for (int i = 0; i < mFilterKeyList.size(); i++) {
                        // A result of -1 is treated as "key not in the left list", and the search
                        // moves on to the next history key.
                        int position = leftTitleAdapter.getItemPosition(mFilterKeyList.get(i));
                        if (position != -1) {
                            index = position;
                            break;
                        }
                    }
                }
                if (index != -1) {
                    analysisAdapter(index, false);
                } else {
                    analysisAdapter(0, false);
                }
            }
        } catch (Exception e) {
            showToast("网络出错了~~~~" + e.toString());
        }
    }

    /**
     * Chooses the panel kind in priority order: is_special 1 first, then is_level 1, else normal.
     * An already built panel for the position is shown again with its selections intact; otherwise
     * the matching builder creates it, shows it and caches it.
     */
    private void analysisAdapter(final int position, final boolean isFromItemClick) {
        final InfomationClothesFilterBean.ResultBean resultBean = mResult.get(position);
        if (resultBean == null) {
            LogUtils.e("filter-level: analysisAdapter 中 resultBean = null");
            return;
        }
        if (resultBean.getIs_special() == 1) {
            if (mViewMap.containsKey("" + position)) {
                showView(mViewMap.get("" + position));
            } else {
                setSpeciaAdapter(position);
            }
        } else if (resultBean.getIs_level() == 1) {
            if (mViewMap.containsKey("" + position)) {
                showView(mViewMap.get("" + position));
            } else {
                setLevelAdapterData(resultBean, position);
            }
        } else {
            if (mViewMap.containsKey("" + position)) {
                BaseFilterView baseFilterView = mViewMap.get("" + position);
                showView(baseFilterView);
            } else {
                setNormalAdapter(position, isFromItemClick);
            }
        }
    }

    private void showView(BaseFilterView baseFilterView) {
        // The container holds one panel at a time. Detached panels stay alive in mViewMap, so
        // their selection state survives switching categories.
        mRightFilterOntainer.removeAllViews();
        mRightFilterOntainer.addView(baseFilterView);
    }

    /**
     * 等级筛选
     */
    private void setLevelAdapterData(InfomationClothesFilterBean.ResultBean resultBean, final int position) {
        // Builds a level panel whose key, name and view type come from list at the same position.
        FilterLevelView filterLevelView = new FilterLevelView(this);
        if (leftTitleAdapter != null) {
            filterLevelView.setKey(list.get(position).key, list.get(position).name);
            filterLevelView.setViewType(list.get(position).item_viewType);
        }

        // 如果“老板记录”已经有选项了，加载历史数据
        Log.e("mFilterKeyList", "mFilterKeyList: ");
        LogUtils.e("mFilterKeyList---->");
        if (mFilterKeyList != null) {
            // Only the first history entry with this key is restored, found by indexOf, and only
            // when mFilterIdList has an element at that index.
            if (mFilterKeyList.contains(list.get(position).key)) {
                int index = mFilterKeyList.indexOf(list.get(position).key);
                if (mFilterIdList != null && mFilterIdList.size() > index) {
                    LogUtils.e("mFilterKeyList---->" + index + "  " + mFilterIdList.get(index));
                    filterLevelView.setLevlIdCondition(resultBean, mFilterIdList.get(index));
                }
            }
        }
        // Selecting or clearing inside the panel marks or unmarks the category's key in the left
        // list; the same wiring is used by the other two panel kinds.
        filterLevelView.setOnItemSelectedListener(new FilterLevelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(boolean isSlect, String key, String boss_product_type) {
                if (leftTitleAdapter != null) {
                    if (isSlect) {
                        leftTitleAdapter.addOneKey(key);
                    } else {
                        leftTitleAdapter.removeOneKey(key);
                    }
                }

            }
        });
        filterLevelView.setData(resultBean);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mRightFilterOntainer.removeAllViews();
        mRightFilterOntainer.addView(filterLevelView, layoutParams);
        // Stored after being shown, so later clicks on this position reuse it through
        // analysisAdapter.
        mViewMap.put("" + position, filterLevelView);
    }

    /**
     * Params for the filter definition request. For a shoes filter with sub-column "5" it adds
     * Columnfilter=5, and for clothes subcolumn=5. An empty, null or "-2" sub-column adds neither.
     * The "" + prefix turns a null channel or column into the text "null".
     */
    private Params getParams_2() {
        Params params = Params.createParams();
        params.add("channel", "" + mChannel_id);
        params.add("column", "" + mColumn_id);
        params.add("version", "" + SystemUtils.getVersionName(this));
        if (!TextUtils.isEmpty(mSubColumn_id) && !mSubColumn_id.equals("-2")) {
            if (isShoesFilter) {
                params.add("Columnfilter", "" + mSubColumn_id);
            } else {
                params.add("subcolumn", "" + mSubColumn_id);

            }
        }

        return params;
    }

    /**
     * Converts one category's values into right-panel beans, with id and parent_id turned into
     * strings. It returns null rather than an empty list when the category has no values and
     * toasts only for a user click. The caller then builds no panel, so nothing enters mViewMap
     * for that position.
     */
    private List<FilterRightCommonBean> getdata(List<InfomationClothesFilterBean.ResultBean> list, int position, boolean isFromClick) {
        List<FilterRightCommonBean> data = new ArrayList<>();
        List<InfomationClothesFilterBean.ResultBean.ValueBean> value = list.get(position).getValue();
        if (value == null || value.size() < 1) {
            if (isFromClick) {
                showToast("此筛选条件暂时没有！");
            }
            return null;
        }


        for (int j = 0; j < value.size(); j++) {
            FilterRightCommonBean filterRightCommonBean = new FilterRightCommonBean();
            filterRightCommonBean.id = "" + value.get(j).getId();
            filterRightCommonBean.name = value.get(j).getName();
            filterRightCommonBean.parent_id = "" + value.get(j).getParent_id();
            data.add(filterRightCommonBean);
        }
        return data;
    }

    /**
     * Raw response text. setSpeciaAdapter parses it again because the letter-grouped values are
     * read straight from JSON rather than from mResult.
     */
    private String mResultJson;

    /**
     * 设置特殊adapter的数据
     */
    private void setSpeciaAdapter(int position) {
        // Builds the letter-grouped panel by reading result[position] from the raw JSON, so
        // position must index the same array that mResult was built from.
        LogUtils.e("start---setSpeciaAdapter------>start");
        String value_key = isShoesFilter?"aervalue":"groupValue";
        String spec_key;
        try {
            JSONObject jsonObject1 = new JSONObject(mResultJson);
            JSONObject specObj = jsonObject1.getJSONArray("result").getJSONObject(position);
            // Android's org.json getString coerces a numeric 1 to "1", so both the number and the
            // string form pass this check.
            if (specObj.has("is_special") && specObj.getString("is_special").equals("1")) {
                JSONObject value = specObj.getJSONObject(value_key);
                // Each key of the value object is a group label that maps to an array of entries,
                // each with id, name and an optional letter.
                Iterator<String> letterIterator = value.keys();
                FilterRightSpeicaBean speicaBean;
                rightSpecialList.clear();
                while (letterIterator.hasNext()) {
                    spec_key = letterIterator.next();
                    JSONArray brand_arr = value.getJSONArray(spec_key);
                    for (int i = 0; i < brand_arr.length(); i++) {
                        JSONObject brand_obj = brand_arr.getJSONObject(i);

                        speicaBean = new FilterRightSpeicaBean();
                        speicaBean.id = brand_obj.getString("id");
                        speicaBean.name = brand_obj.getString("name");
                        // An entry's own letter takes precedence; without one it inherits the
                        // label of its group.
                        if (brand_obj.has("letter")) {
                            speicaBean.firstLetter = brand_obj.getString("letter");
                        } else {
                            speicaBean.firstLetter = spec_key;
                        }
                        // Entries lettered "#" are inserted at the head, so they end up first in
                        // reverse reading order. Reading a1 (letter "A"), then x1 and x2 (letter
                        // "#") gives [x2, x1, a1].
                        if (speicaBean.firstLetter.equals("#")) {
                            rightSpecialList.add(0, speicaBean);
                            continue;
                        }
                        rightSpecialList.add(speicaBean);
                    }

                }

            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("filter-new setSpeciaAdapter出error了");
        }
        LogUtils.e("start---setSpeciaAdapter------>end");
        // An empty list builds no panel and stores nothing in mViewMap, so the next visit to this
        // position tries the build again.
        if (rightSpecialList != null && rightSpecialList.size() > 0) {
            FilterSpeciaLayoutView filterSpeciaLayoutView = new FilterSpeciaLayoutView(this);
            filterSpeciaLayoutView.setOnItemSelectedListener(new FilterSpeciaLayoutView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(boolean isSlect, String key, String boss_product_type) {
                    if (leftTitleAdapter != null) {
                        if (isSlect) {
                            leftTitleAdapter.addOneKey(key);
                        } else {
                            leftTitleAdapter.removeOneKey(key);
                        }
                    }
                }
            });
            if (leftTitleAdapter != null) {
                filterSpeciaLayoutView.setKey(list.get(position).key, list.get(position).name);
                filterSpeciaLayoutView.setViewType(list.get(position).item_viewType);
            }
            // Every history entry with this category's key is restored, so one category can come
            // back with several chosen ids. Ids are read at the same index as their keys.
            if (mFilterKeyList != null) {
                if (mFilterKeyList.contains(list.get(position).key)) {
                    for (int i = 0; i < mFilterKeyList.size(); i++) {
                        //遍历“老板记录”的mfilterkeylist的数据
                        if (TextUtils.equals(mFilterKeyList.get(i), list.get(position).key)) {
                            filterSpeciaLayoutView.initPisition(mFilterIdList.get(i));
                            LogUtils.e("筛选条件回显--->" + list.get(position).key + "   " + mFilterIdList.get(i) + "  " + mFilterKeyList.get(i) + "  " + i);
                        }
                    }
                }
            }

            filterSpeciaLayoutView.initRecyclerAdapterData(rightSpecialList);
            mRightFilterOntainer.removeAllViews();
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            mRightFilterOntainer.addView(filterSpeciaLayoutView, layoutParams);
            mViewMap.put("" + position, filterSpeciaLayoutView);
            LogUtils.e("start---setSpeciaAdapter------>end ***");
        } else {
            LogUtils.e("filter-new:specia集合为空，************************************************");
        }
    }

    /**
     * Any failure, such as a null current focus when no view holds it, is swallowed, so the click
     * handler that calls this always continues.
     */
    protected void hideSoftInputFromWindow(Context ct) {
        try {
            InputMethodManager inputMethodManager = (InputMethodManager) ct
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(
                        getCurrentFocus().getApplicationWindowToken(),
                        0);
            }

        } catch (Exception e) {
        }
    }

    /**
     * 非特殊adapter的数据设置
     *
     * @param position
     */
    private void setNormalAdapter(final int position, boolean isFromClick) {
        // With no values for this position, no panel is built and no mViewMap entry is made.
        final List<FilterRightCommonBean> commonBeen = getdata(mResult, position, isFromClick);
        if (commonBeen == null || commonBeen.size() < 1) {
            return;
        }
        FilterNormalView filterNormalView = new FilterNormalView(this);
        filterNormalView.setOnItemSelectedListener(new FilterNormalView.OnImteSelectedListener() {
            @Override
            public void onItemSelected(boolean isSlect, String key, String boss_product_type) {
                LogUtils.e("onItemSelected ---------->+" + isSlect + "   " + key + "");
                if (leftTitleAdapter != null) {
                    if (isSlect) {
                        leftTitleAdapter.addOneKey(key);
                    } else {
                        leftTitleAdapter.removeOneKey(key);
                    }
                }
            }
        });
        if (leftTitleAdapter != null) {
            filterNormalView.setKey(list.get(position).key, list.get(position).name);
            filterNormalView.setViewType(list.get(position).item_viewType);
        }
        //如果“老板记录”已经有选项了，加载历史数据
        if (mFilterKeyList != null) {
            // Each history id whose key matches this category is handed to the panel, so several
            // ids for one key are all restored.
            if (mFilterKeyList.contains(list.get(position).key)) {
                for (int i = 0; i < mFilterKeyList.size(); i++) {
                    //遍历“老板记录”的mfilterkeylist的数据
                    if (TextUtils.equals(mFilterKeyList.get(i), list.get(position).key)) {
                        filterNormalView.updataChoosefilterItem(mFilterIdList.get(i));
                    }
                }
            }
        }
        filterNormalView.setAdapterData(commonBeen);
        mRightFilterOntainer.removeAllViews();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        mRightFilterOntainer.addView(filterNormalView, layoutParams);
        mViewMap.put("" + position, filterNormalView);
        return;
    }

    @Override
    protected int setLayout() {
        return R.layout.activity_filter_layout_edit;
    }

    /**
     * Handles delete, reset and complete. Only complete sends the edited set, and only delete
     * removes it; reset changes local state alone.
     */
    @OnClick({R.id.tv_reset, R.id.tv_complete, R.id.tv_delete})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_delete:
                deleteOftenUese();
                break;
            case R.id.tv_reset:
                try {
                    // Reset is refused only when there was no incoming history and no key is
                    // marked on the left. The surrounding catch also absorbs any failure while
                    // clearing.
                    if (!hasFilterHistory && !leftTitleAdapter.hasSelecteKey()) {
                        showToast("你还没有选择筛选项!");
                        break;
                    }
                    if (leftTitleAdapter != null) {
                        leftTitleAdapter.removeAllKey();
                    }
                    // Each built panel clears its own selection; categories that never got a panel
                    // have nothing to clear.
                    Iterator<Map.Entry<String, BaseFilterView>> iterator = mViewMap.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, BaseFilterView> entry = iterator.next();
                        entry.getValue().cleanHistoryFilter();
                    }
                    showToast("已为您清空所有的选项!");
                } catch (Exception e) {
                }
                break;
            case R.id.tv_complete:
                // Without a left adapter no categories were loaded, so there is nothing to save.
                if (leftTitleAdapter == null) {
                    return;
                }
                List<String> key_s = new ArrayList<>();
                List<String> id_s = new ArrayList<>();
                int type_clatger = -1;
                Map<String, String> leverParentKeyMap = new HashMap<>();
                // mViewMap is a HashMap, so panels are visited, and their title parts joined, in
                // no fixed order rather than in left-column order.
                Iterator<Map.Entry<String, BaseFilterView>> iterator = mViewMap.entrySet().iterator();
                StringBuffer topSreachTitle = new StringBuffer();
                while (iterator.hasNext()) {
                    Map.Entry<String, BaseFilterView> entry = iterator.next();
                    BaseFilterView filterView = entry.getValue();
                    // A selection comes back as "key-id"; "color-12" gives key "color" and id
                    // "12". The split is on every "-", so only the first two parts are kept, and a
                    // value with no "-" is skipped.
                    String selectKey_id = filterView.getSelectedIdAndKey();
                    String selectKey_bName = filterView.getSelectedIdAndKeyName();
                    // Names are joined with a trailing "-"; "Red" then "Nike" gives "Red-Nike-"
                    // before trimming.
                    if (!TextUtils.isEmpty(selectKey_bName)) {
                        topSreachTitle.append(selectKey_bName).append("-");
                    }
                    if (!TextUtils.isEmpty(selectKey_id)) {
                        String[] temp = selectKey_id.split("-");
                        if (temp.length > 1) {
                            key_s.add(temp[0]);
                            id_s.add(temp[1]);
                            LogUtils.e("筛选条件----》" + temp[0] + "     " + temp[1]);
                            if (filterView.getViewType() == 0 || type_clatger == 0) {
                                if (filterView.getViewType() == 0) {
                                    type_clatger = 0;
                                }
                            }
                            if (TextUtils.equals(filterView.getKey(), "type") && isShoesFilter) {
                                String typeName = temp[1];
                            }
                        }
                    }
                    if (filterView.isLevelView()) {
                        String leverParentId = filterView.getLeverKeyAndParentId();
                        if (!TextUtils.isEmpty(leverParentId)) {
                            String[] split = leverParentId.split("\\*");
                            if (split.length == 2) {
                                leverParentKeyMap.put(split[0], split[1]);
                            }
                        }
                    }
                }
                String topSreach = topSreachTitle.toString();
                // Removes the final separator, so "Red-Nike-" becomes "Red-Nike"; an empty title
                // stays empty.
                if (!TextUtils.isEmpty(topSreach) && topSreach.endsWith("-")) {
                    topSreach = topSreach.substring(0, topSreach.lastIndexOf("-"));
                }
                // id_s and key_s are filled together, so index i of one pairs with index i of the
                // other.
                updateUserOfen(id_s, key_s, type_clatger == 0 ? "1" : "0", topSreach);
                break;
        }
    }

    /**
     * Deletes the saved set identified by mOftenUseId for the current user through the shoes or
     * clothes endpoint. On success it posts a delete message carrying the id, then a refresh
     * message, and closes the screen. Failures only toast and leave the screen open.
     */
    private void deleteOftenUese() {
        Params params = Params.createParams();
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("id", mOftenUseId);
        Call<String> informationClothesFilterCall = isShoesFilter ? HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .deleFilterConditionShoes(params.getParams()) : HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class).deleFilterCondition(params.getParams());
        ProxyRetrefit.getInstance()
                .postParams(this, informationClothesFilterCall, BaseResponse.class, 801, "-1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse successResponse, String resultString) {
                        ToastUtils.showShort("删除成功!");
                        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                        messageBean.messageType = isShoesFilter?"delete_tag_shoes":"delete_tag_clothes";
                        messageBean.message = mOftenUseId;
                        EventBus.getDefault().post(messageBean);

                        MessageBean startBean = new MessageBean();
                        startBean.messageType = "refresh_often_brower_starty_11";
                        EventBus.getDefault().post(startBean);
                        finish();
                    }

                    @Override
                    public void onNetError(int operatorType, String netMessage) {
                        ToastUtils.showShort("" + netMessage);
                    }

                    @Override
                    public void onServerError(int operatorType, String errorMessage) {
                        ToastUtils.showShort("" + errorMessage);
                    }
                });
    }

    /**
     * Sends the edited set, where s is the title generated from the selections. The request goes
     * to the shoes or clothes endpoint using the same operator type, 801, as the delete.
     */
    private void updateUserOfen(List<String> id_s, List<String> key_s, String type, String s) {
        LogUtils.e("title--->" + s);
        Params params = Params.createParams();
        try {
            params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
            params.add("id", mOftenUseId);
            params.add("type", type);
            // Map holds channel and column, subcolumn unless it is "-2", then each selected key
            // with its id; HashMap.put keeps only the last id for a repeated key. Keys [color,
            // size] with ids [12, 7] and sub-column "0" give channel, column, subcolumn=0,
            // color=12 and size=7.
            Map<String, Object> condition_map = new HashMap<>();
            condition_map.put("channel", mChannel_id);
            condition_map.put("column", mColumn_id);
            if (!TextUtils.equals(mSubColumn_id, "-2")) {
                condition_map.put("subcolumn", mSubColumn_id);
            }
            for (int i = 0; i < key_s.size(); i++) {
                condition_map.put(key_s.get(i), id_s.get(i));
            }

            params.add("condition", condition_map);
            // A typed title wins. Otherwise the generated title is sent if there is one, and
            // need_name "1" is added even when both titles are empty.
            String trim = editText.getText().toString().trim();
            if (!TextUtils.isEmpty(trim)){
                params.add("name", trim);
            }else {
                if (!TextUtils.isEmpty(s)){
                    params.add("name",  s);
                }
                params.add("need_name", "1");
            }
        } catch (Exception e) {
            // An exception while building params is only printed, and the request below is still
            // sent with the params added before the failure.
            e.printStackTrace();
        }
        Call<String> informationClothesFilterCall = isShoesFilter ? HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class)
                .updateShoesConditions(params.getParams()) : HttpStringFactory.getInstance()
                .getRetrofit()
                .create(ApiService.class).updateClothesConditions(params.getParams());
        ProxyRetrefit.getInstance()
                .postParams(this, informationClothesFilterCall, BaseResponse.class, 801, "-1", new StringCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse successResponse, String resultString) {
                        ToastUtils.showShort("修改成功!");

                        MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                        messageBean.messageType = isShoesFilter?"update_tag_shoes":"update_tag_clothes";
                        messageBean.message = mOftenUseId;
                        EventBus.getDefault().post(messageBean);

                        // The refresh message is posted only when the filter kind matches the
                        // user's trade: a shoes filter with a trade containing "鞋包", or a clothes
                        // filter with a trade lacking it. The "" + prefix turns a null trade into
                        // "null", which counts as lacking it.
                        String trade = "" + AppManager.getInstance().getUserInfo().getTrade();
                        if (isShoesFilter && trade.contains("鞋包")) {
                            MessageBean startBean = new MessageBean();
                            startBean.messageType = "refresh_often_brower_starty_11";
                            EventBus.getDefault().post(startBean);
                        } else if (!isShoesFilter && !trade.contains("鞋包")) {
                            MessageBean startBean = new MessageBean();
                            startBean.messageType = "refresh_often_brower_starty_11";
                            EventBus.getDefault().post(startBean);
                        }
                        finish();
                    }

                    @Override
                    public void onNetError(int operatorType, String netMessage) {
                        ToastUtils.showShort("" + netMessage);
                    }

                    @Override
                    public void onServerError(int operatorType, String errorMessage) {
                        ToastUtils.showShort("" + errorMessage);
                    }
                });
    }


    /**
     * Ids of the saved selections from the "filter_id" extra, parallel by index to mFilterKeyList.
     */
    private ArrayList<String> mFilterIdList;
    /**
     * Category keys of the saved selections from the "filter_key" extra; several entries may share
     * one key.
     */
    private ArrayList<String> mFilterKeyList;
    private boolean hasFilterHistory = false;//是否有筛选条件的历史记录

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to the panels, the left adapter, the left beans and the special buffer,
        // and detaches every panel from the container after the base class has run its own
        // teardown.
        if (mViewMap != null) {
            mViewMap = null;
        }
        if (mRightFilterOntainer != null) {
            mRightFilterOntainer.removeAllViews();
            mRightFilterOntainer = null;
        }
        if (leftTitleAdapter != null) {
            leftTitleAdapter = null;
        }
        if (list != null) {
            list = null;
        }
        if (rightSpecialList != null) {
            rightSpecialList = null;
        }
    }
}
