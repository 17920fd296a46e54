/*
 * Shows a two-pane filter screen: a left list of filter categories loaded from a clothes or shoes
 * filter endpoint, and a right pane holding the option view of the chosen category. initView reads
 * the page context and earlier selections from the Intent. initData loads the category JSON from a
 * cache or the network, and initAdapter builds a BaseFilterView for each category that has
 * options. Those views are stored in mViewMap by position and swapped into the right container on
 * clicks. Confirm walks every cached view, collects key and id pairs and posts them over EventBus
 * before finishing, while the save icon sends the same pairs to the server as a saved condition.
 */
package com.talravel.app.android._view.information.clothes;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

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
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;

public class FilterActivityNewBrand extends BaseActivity {

    @BindView(R.id.title_bar)
    FontIconView titleBar;
    @BindView(R.id.confirm)
    TextView confirm;
    /* busniess */
    private String mChannel_id, mColumn_id, mSubColumn_id = "0", mCurrentPage;//mSubColumn_id 为 -2 时不传该字段
    @BindView(R.id.filter_left_column)
    ListView mFilterLeftColumn;
    @BindView(R.id.right_filter_ontainer)
    LinearLayout mRightFilterOntainer;
    @BindView(R.id.save_filter)
    FontIconView saveFilter;
    /**
     * Category list parsed from the filter JSON. Its indexes match list, the left adapter rows and
     * the position keys of mViewMap, and setSpeciaAdapter reads the raw JSON result array by the
     * same index.
     */
    private List<InfomationClothesFilterBean.ResultBean> mResult = new ArrayList<>();
    private Gson gson;
    /**
     * Left-column entries built in initAdapter, one per mResult entry in the same order, so
     * list.get(position) gives the key, name and view type of that category.
     */
    ArrayList<FilterLeftCommonBean> list = new ArrayList<>();
    private List<InfomationClothesFilterBean.ResultBean.ValueBean> value = new ArrayList<>();
    private List<FilterRightSpeicaBean> rightSpecialList = new ArrayList<>();
    /**
     * Keys are the category position as a string, for example "3". A view is stored only once it
     * has been built, so analysisAdapter reuses it and its selections survive switching
     * categories.
     */
    private Map<String, BaseFilterView> mViewMap = new HashMap<>();//存储不同筛选条件view的容器
    private FilterLeftTitleAdapter leftTitleAdapter;
    /**
     * Taken from the is_shoes_filter extra. It switches the endpoints, the subcolumn parameter
     * name and the special JSON key, and decides whether the selected type value is recorded.
     */
    private boolean isShoesFilter = false;
    /**
     * Set in initView. It lets confirm and clear go ahead even when nothing is selected on this
     * screen.
     */
    private boolean hasFilterHistory = false;
    /**
     * Parallel lists: the id at index i belongs to the key at index i.
     */
    private ArrayList<String> mFilterIdList, mFilterKeyList;//上一页面携带的已选筛选数据
    /**
     * Raw filter JSON from the cache or the network. setSpeciaAdapter parses it again with
     * JSONObject to read the letter-grouped values.
     */
    private String mResultJson;
    private String mBrandId;//品牌详情传入的品牌id
    /**** 筛选三级联动中 子控制器 和 数据父控制器 关系 集合  ****/
    private Map<String,String>levelMap;

    @Override
    protected void initPresenter() {

    }


    @Override
    protected int setLayout() {
        return R.layout.activity_filter_layout_new;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        gson = new Gson();
        mColumn_id = intent.getStringExtra("column");
        // A missing extra leaves the field null and replaces the "0" default; getParams_2 then
        // omits the subcolumn.
        mSubColumn_id = intent.getStringExtra("subcolumn");
        mChannel_id = intent.getStringExtra("channel");
        mCurrentPage = intent.getStringExtra("page");
        mBrandId = intent.getStringExtra("brand_id_details");
        isShoesFilter = intent.getBooleanExtra("is_shoes_filter", false);
        confirm.setText("筛选");
        /**** 筛选三级联动中 子控制器 和 数据父控制器 关系 集合  ****/
        Object currentLevelResultMap = intent.getSerializableExtra("current_level_map");
        if(currentLevelResultMap!=null)
        {
            // The extra is cast without checking its type arguments; in this class the map is only
            // read for the logging below.
            this.levelMap = (Map<String, String>) currentLevelResultMap;
        }
        /****此处若无数据会崩溃  所以获取后 加非空判断进行 赋值****/
        if(levelMap!=null)
        {
            Set<Map.Entry<String, String>> entries = levelMap.entrySet();
            for(Map.Entry<String, String> entry:entries)
            {
                LogUtils.e("key= "+ entry.getKey().toString() + " value= " + entry.getValue().toString());
            }
        }
        // The save icon is hidden but keeps its listener; saving requires a logged-in user.
        saveFilter.setVisibility(View.INVISIBLE);
        saveFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AppManager.getInstance().getUserInfo().isLogin()) {
                    saveFilterCondition();
                } else {
                    ToastUtils.showShort("您还没有登录,请先登录!");
                }
            }
        });
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mFilterIdList = intent.getStringArrayListExtra("filter_id");
        mFilterKeyList = intent.getStringArrayListExtra("filter_key");
        // History counts only when both lists are non-null and non-empty, so a key list without
        // ids counts as no history.
        if (mFilterIdList == null || mFilterKeyList == null ||
                mFilterIdList.size() <= 0 || mFilterKeyList.size() <= 0) {
            hasFilterHistory = false;
        } else {
            hasFilterHistory = true;
        }
    }

    /**
     * Gathers the current choice of every built view and sends it to the server. Each view reports
     * its choice as "key-id": "color-12" adds "color" to keyList and "12" to idList, so the two
     * lists stay the same length. type becomes "1" when any view with a selection has view type 0.
     * Display names are joined with "-": "Red" and "Blue" give "Red-Blue-", trimmed to "Red-Blue".
     * Key order follows HashMap iteration, not left-column order.
     */
    private void saveFilterCondition() {
        // No adapter means the filter data never loaded, so there is nothing to save.
        if (leftTitleAdapter == null) return;
        String type = "0";
        List<String> keyList = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        /******************************************************************************
         * ********支持三级联动-筛选条件保存功能************************
         * *****************************************************************************
         */
        Map<String,String> filterLevelSaveMap = new HashMap<>();
        StringBuffer nameBuffer = new StringBuffer();
        String shoesClosesType = "";//鞋和服装 type字段不同
        Set<Map.Entry<String, BaseFilterView>> entrys = mViewMap.entrySet();
        for (Map.Entry<String, BaseFilterView> entry : entrys) {
            BaseFilterView bfv = entry.getValue();
            String selectedIdAndKey = bfv.getSelectedIdAndKey();
            LogUtils.e("value--Name--"+bfv.getSelectedIdAndKeyName());
            String selectedIdAndKeyName = bfv.getSelectedIdAndKeyName();
            if (!TextUtils.isEmpty(selectedIdAndKeyName)) {
                //如果存在
                nameBuffer.append(selectedIdAndKeyName).append("-");
            }
            if (!TextUtils.isEmpty(selectedIdAndKey)) {//如果选中条件存在
                // Only the first two parts are used, so a value with more dashes keeps just its
                // first two segments.
                String[] idAndKey = selectedIdAndKey.split("-");
                if (idAndKey.length > 1) {
                    keyList.add(idAndKey[0]);
                    idList.add(idAndKey[1]);
                    LogUtils.e("筛选条件----》" + idAndKey[0] + "     " + idAndKey[1]);
                    if (bfv.getViewType() == 0) {
                        type = "1";
                    }
                    if (TextUtils.equals(bfv.getKey(),"type")&&isShoesFilter) {
                        shoesClosesType = idAndKey[1];
                    }
                }
            }
            /******************************************************************************
             ********支持三级联动-筛选条件保存功能************************
             *****************************************************************************/
            if(bfv.isLevelView())
            {
                String keyIdStr = bfv.getLeverKeyAndParentId();
                if(!TextUtils.isEmpty(keyIdStr))
                {
                    // A string such as "a*b" maps a to b; anything that does not split into
                    // exactly two parts is skipped.
                    String[] strs = keyIdStr.split("\\*");
                    if(strs.length==2)
                    {
                        filterLevelSaveMap.put(strs[0],strs[1]);
                    }
                }
            }
        }
        String namestr = nameBuffer.toString();
        if (!TextUtils.isEmpty(namestr)) {
            if (namestr.endsWith("-")) {
                namestr = namestr.substring(0, namestr.lastIndexOf("-"));
            }
        }
        //请求数据
        saveDataToServer(idList, keyList, type, namestr);
    }

    /**
     * 保存筛选条件
     * @param idList
     * @param keyList
     * @param type
     * @param tradeName
     */
    private void saveDataToServer(List<String> idList, List<String> keyList, String type, String tradeName) {
        // idList and keyList are parallel, and index i of each forms one condition entry. The
        // condition map starts with channel and column and adds subcolumn unless it is "-2", then
        // adds the filter pairs. A filter key equal to one of those names overwrites it, and a
        // repeated key keeps its last id.
        Params params = Params.createParams();
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("type", type);
        // The name is left out when no view reported a display name.
        if (!TextUtils.isEmpty(tradeName)) {
            params.add("name", tradeName);
        }
        Map<String, String> conditonList = new HashMap<>();
        conditonList.put("channel", mChannel_id);
        conditonList.put("column", mColumn_id);
        if (!(TextUtils.equals(mSubColumn_id, "-2"))) {
            conditonList.put("subcolumn", mSubColumn_id);
        }
        for (int i = 0; i < keyList.size(); i++) {
            conditonList.put(keyList.get(i), idList.get(i));
        }
        params.add("condition", conditonList);
        // Shoes and clothes conditions are saved through different ApiService methods.
        Call<String> comment_callback = isShoesFilter ?
                HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).saveFilterConditionShoes(params.getParams()) :
                HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).saveFilterCondition(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, comment_callback, BaseResponse.class, 802, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String msg) {
                //成功以后就发通知
                ToastUtils.showShort("已保存,请到首页-常用浏览查看!");
                String tradeid = AppManager.getInstance().getUserInfo().getTrade() + "";
                MessageBean messageBean = new MessageBean();
                // Subscribers pick this event out by its messageType string.
                messageBean.messageType = "refresh_often_brower_starty_11";
                EventBus.getDefault().post(messageBean);
            }

            @Override
            public void onNetError(int code, String errmsg) {
                ToastUtils.showShort(errmsg + "");
            }

            @Override
            public void onServerError(int code, String errmsg) {
                ToastUtils.showShort(errmsg + "");
            }
        });
    }

    @Override
    protected void initData() {
        // The cache key is channel, column, subcolumn, page, brand id and shoe flag joined with no
        // separator. A null extra appears as "null" in the key.
        String json_filter = CacheResourceUtisl.getInstance().getLocalData("filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage + mBrandId + isShoesFilter);
        // An empty cache goes to the network and builds the screen when the response arrives. A
        // cached copy builds the screen at once, while getDataFromServerCache fetches again only
        // to rewrite the cache for the next opening; the screen shown is not rebuilt from that
        // response.
        if (TextUtils.isEmpty(json_filter)) {
            LogUtils.e("json_filter_shoes----------------------------------no cache");
            getDataFromServer();
        } else {
            mResultJson = json_filter;
            getDataFromServerCache();
            initAdapter(mResultJson);
        }
    }

    /**
     * Background refresh: errors are ignored, and a non-empty response is written under the same
     * key that initData reads.
     */
    private void getDataFromServerCache() {
        Call<String> streetSnapCall = isShoesFilter ? HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getShoesFilter(getParams_2().getParams()) :
                HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getClothesFilter(getParams_2().getParams());
        ProxyRetrefit.getInstance().postParams(this, streetSnapCall, BaseResponse.class, 101, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String msg) {
                // An empty body leaves the existing cache untouched.
                if (TextUtils.isEmpty(msg)) {
                    return;
                }
                CacheResourceUtisl.getInstance().saveCacheOneWeek(msg, "filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage + mBrandId + isShoesFilter);
            }

            @Override
            public void onNetError(int code, String errmsg) {

            }

            @Override
            public void onServerError(int code, String errmsg) {

            }
        });
    }

    /**
     * First load with no cache. The response is kept in mResultJson for setSpeciaAdapter, cached,
     * and then turned into views. An empty body leaves the screen empty, and network or server
     * errors only show a toast.
     */
    private void getDataFromServer() {
        Call<String> streetSnapCall = isShoesFilter ? HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getShoesFilter(getParams_2().getParams()) :
                HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getClothesFilter(getParams_2().getParams());
        ProxyRetrefit.getInstance().postParams(this, streetSnapCall, BaseResponse.class, 100, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse response, String msg) {
                mResultJson = msg;
                if (TextUtils.isEmpty(mResultJson)) {
                    return;
                }
                CacheResourceUtisl.getInstance().saveCacheOneWeek(msg, "filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage + mBrandId + isShoesFilter);
                initAdapter(mResultJson);
            }

            @Override
            public void onNetError(int code, String errmsg) {
                ToastUtils.showShort(errmsg + "");
            }

            @Override
            public void onServerError(int code, String errmsg) {
                ToastUtils.showShort(errmsg + "");
            }
        });
    }

    /**
     * Parses the JSON into mResult and list, attaches the left adapter, then builds the right-hand
     * views. Any exception while parsing or building is caught and shown as a toast, which can
     * leave the screen partly filled.
     */
    private void initAdapter(String json) {
        try {
            InfomationClothesFilterBean filterBean = gson.fromJson(json, InfomationClothesFilterBean.class);
            // A missing or empty result array leaves the left column without an adapter, so
            // confirm and save return early.
            if (filterBean == null || filterBean.getResult() == null || filterBean.getResult().size() < 1) {
                return;
            }
            List<InfomationClothesFilterBean.ResultBean> result = filterBean.getResult();
            if (result == null || result.size() < 1) return;
            // addAll appends. mResult and list start empty and this runs once per load, so index i
            // in list matches index i in mResult.
            mResult.addAll(result);
            if (mResult.size() > 0) {
                for (int i = 0; i < mResult.size(); i++) {
                    FilterLeftCommonBean entity = new FilterLeftCommonBean();
                    entity.key = mResult.get(i).getKey();
                    entity.name = mResult.get(i).getName();
                    entity.item_viewType = mResult.get(i).getView_type();
                    list.add(entity);
                    value = mResult.get(i).getValue();
                }
                leftTitleAdapter = new FilterLeftTitleAdapter(FilterActivityNewBrand.this, list);
                mFilterLeftColumn.setSelection(0);
                // The earlier keys go to the same adapter key set that addOneKey and removeOneKey
                // update when a view's selection changes.
                if (mFilterKeyList != null && mFilterKeyList.size() > 0) {
                    leftTitleAdapter.setKeyList(mFilterKeyList);
                }
                mFilterLeftColumn.setAdapter(leftTitleAdapter);
                mFilterLeftColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // The keyboard is hidden before the right pane is swapped.
                        hideSoftInputFromWindow(FilterActivityNewBrand.this);
                        leftTitleAdapter.updataPosition(position);//更新left
                        analysisAdapter(position, true);
                    }
                });
                // Builds every category view up front, so confirm and save see restored selections
                // for all categories, not only the visited ones. Each build replaces the
                // container's content, which would leave the last category showing. The call for
                // position 0 then puts the first category's cached view back. If category 0 had no
                // options it has no cached view, and the last built view stays visible. showToast
                // is false so empty categories stay silent.
                for (int i = 0; i < leftTitleAdapter.getCount(); i++) {
                    analysisAdapter(i, false);
                }
                analysisAdapter(0, false);
            }
        } catch (Exception e) {
            showToast("网络出错了~~~~" + e.toString());
        }
    }

    private void analysisAdapter(int position, boolean showToast) {
        // is_special takes precedence over is_level, and anything else becomes a normal list. A
        // category whose builder returned early has no cache entry, so clicking it tries to build
        // it again.
        InfomationClothesFilterBean.ResultBean resultBean = mResult.get(position);
        if (resultBean == null) {
            LogUtils.e("filter-level: analysisAdapter 中 resultBean = null");
            return;
        }
        if (resultBean.getIs_special() == 1) {
            if (mViewMap.containsKey(position + "")) {
                showView(mViewMap.get(position + ""));
            } else {
                setSpeciaAdapter(position);
            }
        } else if (resultBean.getIs_level() == 1) {
            if (mViewMap.containsKey(position + "")) {
                showView(mViewMap.get(position + ""));
            } else {
                setLevelAdapterData(resultBean, position);
            }
        } else {
            if (mViewMap.containsKey(position + "")) {
                showView(mViewMap.get(position + ""));
            } else {
                setNormalAdapter(position, showToast);
            }
        }
    }

    /**
     * 在右侧容器中显示已缓存的筛选view
     *
     * @param view
     */
    private void showView(BaseFilterView view) {
        // Clearing first detaches a cached view that is already in the container, since Android
        // throws when adding a child that still has a parent.
        mRightFilterOntainer.removeAllViews();
        mRightFilterOntainer.addView(view);
    }


    /*****
     * *****************************
     * 筛选三级联动子视图初始化设置
     * *****************************
     *
     * @param resultBean
     * @param position
     */
    private void setLevelAdapterData(InfomationClothesFilterBean.ResultBean resultBean, int position) {
        // Unlike normal and special views, a level view is built and cached even when the category
        // has no values.
        FilterLevelView levelView = new FilterLevelView(this);
        if (leftTitleAdapter != null) {
            levelView.setKey(list.get(position).key, list.get(position).name);
            levelView.setViewType(list.get(position).item_viewType);
        }
        if (mFilterKeyList != null) {
            if (mFilterKeyList.contains(list.get(position).key)) {
                // indexOf restores only the id of the first matching key, and the size check skips
                // the restore when the id list is too short for that index.
                int index = mFilterKeyList.indexOf(list.get(position).key);
                if(mFilterIdList!=null&& mFilterIdList.size()>index) {
                    LogUtils.e("mFilterKeyList---->"+index+"  "+mFilterIdList.get(index));
                    levelView.setLevlIdCondition(resultBean, mFilterIdList.get(index));
                }
            }
        }
        // Each selection change marks or unmarks this category's key in the left column.
        levelView.setOnItemSelectedListener(new FilterLevelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(boolean isSelected, String key, String value) {
                LogUtils.e("onItemSelected--)--"+value);
                if (leftTitleAdapter != null) {
                    if (isSelected) {
                        leftTitleAdapter.addOneKey(key);
                    } else {
                        leftTitleAdapter.removeOneKey(key);
                    }
                }
            }
        });
        levelView.setData(resultBean);
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRightFilterOntainer.removeAllViews();
        mRightFilterOntainer.addView(levelView, viewLayoutParams);
        mViewMap.put(position + "", levelView);
    }

    /**
     * Builds the request parameters for the filter endpoints. A null channel or column becomes the
     * text "null" through string concatenation. The subcolumn is sent only when it is non-empty
     * and not "-2", under Columnfilter for shoes and subcolumn for clothes. brand_id is sent only
     * when a brand id was passed in.
     */
    private Params getParams_2() {
        Params params = Params.createParams();
        params.add("channel", "" + mChannel_id);
        params.add("column", "" + mColumn_id);
        params.add("version", SystemUtils.getVersionName(this) + "");
        if (!TextUtils.isEmpty(mSubColumn_id) && !mSubColumn_id.equals("-2")) {
            if (isShoesFilter) {
                params.add("Columnfilter", mSubColumn_id + "");
            } else {
                params.add("subcolumn", mSubColumn_id + "");
            }
        }
        if (!TextUtils.isEmpty(mBrandId)) {
            params.add("brand_id", mBrandId);
        }
        return params;
    }

    /**
     * @param result
     * @param position
     * @param showToast 如果数据是空 是否弹出提示
     * @return
     */
    private List<FilterRightCommonBean> getdata(List<InfomationClothesFilterBean.ResultBean> result, int position, boolean showToast) {
        // Maps the category's values to right-hand beans and turns id and parent_id into strings.
        // It returns null rather than an empty list when there are no values, with a toast only if
        // showToast is set.
        List<FilterRightCommonBean> dataList = new ArrayList<>();
        List<InfomationClothesFilterBean.ResultBean.ValueBean> valueList = result.get(position).getValue();
        if (valueList == null || valueList.size() < 1) {
            if (showToast) {
                showToast("此筛选条件暂时没有！");
            }
            return null;
        }
        for (int i = 0; i < valueList.size(); i++) {
            FilterRightCommonBean commonBean = new FilterRightCommonBean();
            commonBean.id = valueList.get(i).getId() + "";
            commonBean.name = valueList.get(i).getName();
            commonBean.parent_id = valueList.get(i).getParent_id()+"";
            dataList.add(commonBean);
        }
        return dataList;
    }

    private void setSpeciaAdapter(int position) {
        LogUtils.e("start---setSpeciaAdapter------>start");
        //通过原始json按position取出对应数据,然后在进行相应的操作
        String specialKey = isShoesFilter ? "aervalue" : "groupValue";
        // The list is shared, so it is emptied before each special build.
        rightSpecialList.clear();
        try {
            JSONObject jsonObject = new JSONObject(mResultJson);
            JSONArray results = jsonObject.getJSONArray("result");
            JSONObject singleResult = results.getJSONObject(position);
            if (singleResult.has("is_special")) {
                if (singleResult.getString("is_special").equals("1")) {
                    // Each group key leads to an array of objects with id, name and an optional
                    // letter, for example "A" with an item whose id is "5" and name is "Aster".
                    JSONObject groupValue = singleResult.getJSONObject(specialKey);
                    Iterator<String> iterator = groupValue.keys();//获得首字母key
                    rightSpecialList.clear();
                    while (iterator.hasNext()) {
                        String letterKey = iterator.next();
                        //获取到每个首字母对应的array
                        JSONArray letterArray = groupValue.getJSONArray(letterKey);
                        for (int j = 0; j < letterArray.length(); j++) {
                            JSONObject singleSpeciaBean = letterArray.getJSONObject(j);
                            FilterRightSpeicaBean speicaBean = new FilterRightSpeicaBean();
                            speicaBean.id = singleSpeciaBean.getString("id");
                            speicaBean.name = singleSpeciaBean.getString("name");
                            // An item's own letter field takes precedence over its group key.
                            if(singleSpeciaBean.has("letter")) {
                                speicaBean.firstLetter = singleSpeciaBean.getString("letter");
                            }else {
                                speicaBean.firstLetter = letterKey;
                            }
                            // Items under "#" are each inserted at index 0, so they lead the list
                            // in the reverse of reading order; the others keep reading order.
                            if(speicaBean.firstLetter.equals("#")) {
                                rightSpecialList.add(0,speicaBean);
                            }else{
                                rightSpecialList.add(speicaBean);
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("filter-new setSpeciaAdapter出error了");
        }
        LogUtils.e("start---setSpeciaAdapter------>end");
        // With no items there is no view and no cache entry, so the category is tried again on the
        // next click.
        if (rightSpecialList == null || rightSpecialList.size() <= 0) {
            LogUtils.e("filter-new:specia集合为空，************************************************");
            return;
        } else {
            FilterSpeciaLayoutView specialView = new FilterSpeciaLayoutView(this);
            specialView.setOnItemSelectedListener(new FilterSpeciaLayoutView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(boolean isSelected, String key, String value) {
                    LogUtils.e("onItemSelected--)--"+value);
                    if (leftTitleAdapter != null) {
                        if (isSelected) {
                            leftTitleAdapter.addOneKey(key);
                        } else {
                            leftTitleAdapter.removeOneKey(key);
                        }
                    }
                }
            });
            if (leftTitleAdapter != null) {
                specialView.setKey(list.get(position).key, list.get(position).name);
                specialView.setViewType(list.get(position).item_viewType);
            }
            if (mFilterKeyList != null) {
                if (mFilterKeyList.contains(list.get(position).key)) {
                    // Every id stored for this key is passed to initPisition, so a key listed
                    // twice restores both ids.
                    for (int i = 0; i < mFilterKeyList.size(); i++) {
                        if (TextUtils.equals(mFilterKeyList.get(i), list.get(position).key)) {
                            specialView.initPisition(mFilterIdList.get(i));
                            LogUtils.e("筛选条件回显--->" + list.get(position).key + "   " + mFilterIdList.get(i) + "  " + mFilterKeyList.get(i) + "  " + i);
                        }
                    }
                }
            }
            specialView.initRecyclerAdapterData(rightSpecialList);
            mRightFilterOntainer.removeAllViews();
            LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRightFilterOntainer.addView(specialView, viewLayoutParams);
            mViewMap.put(position + "", specialView);
            LogUtils.e("start---setSpeciaAdapter------>end ***");
        }
    }

    /**
     * Failures are swallowed. If nothing has focus, getCurrentFocus returns null and the call
     * throws, leaving the keyboard as it is.
     */
    protected void hideSoftInputFromWindow(Context ctx) {
        try {
            InputMethodManager systemService = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (systemService.isActive()) {
                systemService.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {

        }
    }

    /**
     * 显示普通适配器
     *
     * @param position
     * @param showToast
     */
    private void setNormalAdapter(int position, boolean showToast) {
        // A normal category with no values gets no view and no cache entry; showToast decides
        // whether the user is told.
        List<FilterRightCommonBean> rightNormalList = getdata(mResult, position, showToast);
        if (rightNormalList == null || rightNormalList.size() < 1) {
            return;
        }
        FilterNormalView branchView = new FilterNormalView(this);
        branchView.setOnItemSelectedListener(new FilterNormalView.OnImteSelectedListener() {
            @Override
            public void onItemSelected(boolean isSelected, String key, String value) {
                LogUtils.e("onItemSelected ---------->+" + isSelected + "   " + key);
                if (leftTitleAdapter != null) {
                    if (isSelected) {
                        leftTitleAdapter.addOneKey(key);
                    } else {
                        leftTitleAdapter.removeOneKey(key);
                    }
                }
            }
        });
        if (leftTitleAdapter != null) {
            branchView.setKey(list.get(position).key, list.get(position).name);
            branchView.setViewType(list.get(position).item_viewType);
        }
        if (mFilterKeyList != null) {
            if (mFilterKeyList.contains(list.get(position).key)) {
                // Every id stored for this key is re-selected, matching the special view's
                // restore.
                for (int i = 0; i < mFilterKeyList.size(); i++) {
                    if (TextUtils.equals(mFilterKeyList.get(i), list.get(position).key)) {
                        branchView.updataChoosefilterItem(mFilterIdList.get(i));
                    }
                }
            }
        }
        branchView.setAdapterData(rightNormalList);
        mRightFilterOntainer.removeAllViews();
        LinearLayout.LayoutParams viewLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRightFilterOntainer.addView(branchView, viewLayoutParams);
        mViewMap.put(position + "", branchView);
    }


    @Override
    protected void onDestroy() {
        // Drops the references to the cached views, the adapter and the lists. The container is
        // emptied first so the cached views are detached from it.
        super.onDestroy();
        if(mViewMap!=null)
        {
            mViewMap = null;
        }
        if(mRightFilterOntainer!=null)
        {
            mRightFilterOntainer.removeAllViews();
            mRightFilterOntainer = null;
        }
        if(leftTitleAdapter!=null)
        {
            leftTitleAdapter = null;
        }
        if(list!=null)
        {
            list = null;
        }
        if(rightSpecialList!=null)
        {
            rightSpecialList = null;
        }
    }

    @OnClick({R.id.cancel, R.id.confirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.cancel:
                try {
                    // Clearing needs either incoming history or a current selection; with history
                    // it goes ahead even when nothing is selected. The catch also absorbs the call
                    // on a null adapter when the data never loaded.
                    if (!hasFilterHistory && !leftTitleAdapter.hasSelecteKey()) {
                        showToast("你还没有选择筛选项!");
                        break;
                    }
                    if (leftTitleAdapter != null) {
                        leftTitleAdapter.removeAllKey();
                    }
                    // Every cached view clears its own selection. Nothing is posted here, so the
                    // result only takes effect on confirm.
                    Set<Map.Entry<String, BaseFilterView>> entrys = mViewMap.entrySet();
                    for (Map.Entry<String, BaseFilterView> entry : entrys) {
                        entry.getValue().cleanHistoryFilter();
                    }
                    showToast("已为您清空所有的选项!");
                } catch (Exception e) {
                }
                break;
            case R.id.confirm:
                // Collects choices the same way as saveFilterCondition. styleType stays -1 unless
                // a selected view has view type 0, in which case it becomes 0, and the result goes
                // over EventBus instead of to the server.
                if (leftTitleAdapter == null) return;
                int styleType = -1;
                String shoesClosesType = "";
                List<String> keyList = new ArrayList<>();
                List<String> idList = new ArrayList<>();
                Set<Map.Entry<String, BaseFilterView>> entrys = mViewMap.entrySet();
                /******************************************************************************
                 * ********支持三级联动-筛选条件保存功能************************
                 * *****************************************************************************
                 */
                Map<String,String> filterLevelSaveMap = new HashMap<>();
                for (Map.Entry<String, BaseFilterView> entry : entrys) {
                    BaseFilterView bfv = entry.getValue();
                    String selectedIdAndKey = bfv.getSelectedIdAndKey();
                    LogUtils.e("value--Name--"+bfv.getSelectedIdAndKeyName());
                    if (!TextUtils.isEmpty(selectedIdAndKey)) {
                        String[] idAndKey = selectedIdAndKey.split("-");
                        if (idAndKey.length > 1) {
                            keyList.add(idAndKey[0]);
                            idList.add(idAndKey[1]);
                            LogUtils.e("筛选条件----》" + idAndKey[0] + "     " + idAndKey[1]);
                            if (bfv.getViewType() == 0) {
                                styleType = 0;
                            }
                            if (TextUtils.equals(bfv.getKey(),"type")&&isShoesFilter) {
                                shoesClosesType = idAndKey[1];
                            }
                        }
                    }/**** 筛选三级联动中 子控制器 和 数据父控制器 关系 集合  ****/
                    if(bfv.isLevelView())
                    {
                        String keyIdStr = bfv.getLeverKeyAndParentId();
                        if(!TextUtils.isEmpty(keyIdStr))
                        {
                            String[] strs = keyIdStr.split("\\*");
                            if(strs.length==2)
                            {
                                filterLevelSaveMap.put(strs[0],strs[1]);
                            }
                        }
                    }
                }
                // Nothing selected and no history shows a hint and keeps the screen open. Nothing
                // selected but with history posts a message that carries only startFilter and
                // page. Otherwise the full selection is posted. Both posting paths close the
                // screen.
                if (idList.size() < 1 && !hasFilterHistory) {
                    showToast("请选择筛选条件!");
                    return;
                } else if (idList.size() < 1) {
                    MessageBean messageBean0 = MessageBeanUtils.getInstance().getMessageBean();
                    messageBean0.startFilter = 12362653;
                    messageBean0.page = mCurrentPage;
                    EventBus.getDefault().post(messageBean0);
                    finish();
                } else {
                    MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                    messageBean.startFilter = 12465654;
                    messageBean.page = mCurrentPage;
                    messageBean.StyleType = styleType;
                    // shoesClothesType is set only for shoes, from the selected view whose key is
                    // "type".
                    if (isShoesFilter) {
                        messageBean.shoesClothesType = shoesClosesType;
                    }
                    // keyList and idList are added in the same order, so index i still pairs a key
                    // with its id; levelIdMap receives the key to parent-id pairs from the level
                    // views.
                    messageBean.keyList.addAll(keyList);
                    messageBean.idList.addAll(idList);
                    messageBean.levelIdMap.putAll(filterLevelSaveMap);
                    LogUtils.e("fiter--->发送完毕+" + styleType);
                    EventBus.getDefault().post(messageBean);
                    finish();
                }
                break;
        }
    }


}
