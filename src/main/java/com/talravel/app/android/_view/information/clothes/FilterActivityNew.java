/*
 * Lets the user choose filter conditions for a channel/column listing and hands the choice back to
 * the caller or saves it on the server. initView reads the ids, page, shoes flag and the previous
 * selection from the Intent. initData then loads the filter definition JSON, either from a
 * one-week local cache or from the server, and initAdapter turns it into a left column of filter
 * groups. Each group gets one right-hand panel: a letter-grouped special list, a multi-level tree
 * or a plain list. Each panel is stored in mViewMap under its group position, and the container
 * shows one panel at a time. Confirm posts the collected "key-id" selections on EventBus and
 * finishes. The save icon instead sends them as a named condition to the server.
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
import com.talravel.app.android.interf.StachesDialogOnClickListenter;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.DialogUtils;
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
 * Several structures are index-aligned by group position: mResult, list, the leftTitleAdapter rows
 * and the mViewMap keys. initView must fill the id fields before initData, because initData builds
 * its cache key and request params from them.
 */
public class FilterActivityNew extends BaseActivity {

    /**
     * Holds only the current panel. Every builder and showView clear it with removeAllViews before
     * adding a panel.
     */
    @BindView(R.id.mRightFilterOntainer)
    LinearLayout mRightFilterOntainer;
    /**
     * Clicking a row here hides the keyboard, marks the row in the adapter and swaps the right
     * panel through analysisAdapter.
     */
    @BindView(R.id.mFilterLeftColumn)
    ListView mFilterLeftColumn;
    @BindView(R.id.confirm)
    TextView confirm;
    private String mChannel_id;
    private String mColumn_id;
    /**
     * initView overwrites this default with the "subcolumn" extra, which is null when the extra is
     * absent. The value "-2" means no subcolumn: getParams_2 and saveDataToServer then leave the
     * field out.
     */
    private String mSubColumn_id = "0";
    private FilterLeftTitleAdapter leftTitleAdapter;
    /**
     * Groups parsed from the filter JSON and appended by initAdapter. A group's index here is the
     * position used everywhere else.
     */
    private List<InfomationClothesFilterBean.ResultBean> mResult = new ArrayList<>();
    private Gson gson;
    /**
     * Raw JSON of the filter definition. setSpeciaAdapter parses it again with org.json to read
     * the letter-keyed map of a special group.
     */
    private String mResultJson;
    /**
     * Keys are positions as strings, for example "2". Confirm, save and clean read selections only
     * from panels present here. HashMap iteration order is unspecified, so the collected keys do
     * not follow left-column order.
     */
    private Map<String, BaseFilterView> mViewMap = new HashMap<>();
    private List<InfomationClothesFilterBean.ResultBean.ValueBean> value = new ArrayList<>();
    /**
     * Shared by every setSpeciaAdapter call, which clears it and refills it before building a
     * panel.
     */
    private List<FilterRightSpeicaBean> rightSpecialList = new ArrayList<>();
    /**
     * Previous selection, as parallel lists: filter_key.get(i) pairs with filter_id.get(i). Both
     * are null when the extras are absent.
     */
    private ArrayList<String> mFilterIdList;
    private ArrayList<String> mFilterKeyList;
    /**
     * Part of the cache key, and copied into MessageBean.page so the receiver knows which page the
     * result is for.
     */
    private String mCurrentPage;
    private Map<String, String> levelMap;
    /**
     * Selects the shoes endpoints, the "Columnfilter" param name, the "aervalue" JSON key, and
     * capture of the "type" selection.
     */
    private boolean isShoesFilter = false;
    /**
     * Lets confirm and save go ahead even when no new item is selected.
     */
    private boolean hasFilterHistory = false;
    private String pindao_name;
    private String column_name;
    /**
     * Built by saveFilterCondition and read later inside the dialog callback, so it is kept as a
     * field rather than a local.
     */
    private String desc;

    @Override
    protected void initPresenter() {

    }

    @Override
    protected int setLayout() {
        return R.layout.activity_filter_layout_new;
    }

    @Override
    protected void initView() {
        // Pulls all screen parameters from the extras. Missing string extras come back as null and
        // are later concatenated as the text "null".
        Intent intent = getIntent();
        gson = new Gson();
        mColumn_id = intent.getStringExtra("column");
        mSubColumn_id = intent.getStringExtra("subcolumn");
        mChannel_id = intent.getStringExtra("channel");
        mCurrentPage = intent.getStringExtra("page");
        pindao_name = intent.getStringExtra("pindao_name");

        column_name = intent.getStringExtra("column_name");
        isShoesFilter = intent.getBooleanExtra("is_shoes_filter", false);//是否是鞋子
        confirm.setText("筛选");
        // The serializable extra is only logged below when present. It does not take part in
        // filtering on this screen.
        Map<String, String> levelIdMap = (Map<String, String>) intent.getSerializableExtra("current_level_map");//当前页面的数据
        if (levelIdMap != null) {
            levelMap = levelIdMap;
        }
        if (levelMap != null) {
            for (Map.Entry<String, String> entry : levelMap.entrySet()) {
                LogUtils.e("key= " + entry.getKey().toString() + " value= " + entry.getValue().toString());
            }
        }
        saveFilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveFilterCondition();
            }
        });
        titleBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //上次的筛选数据记录
        mFilterIdList = intent.getStringArrayListExtra("filter_id");
        mFilterKeyList = intent.getStringArrayListExtra("filter_key");

        // Example: filter_key ["color"] with filter_id ["12"] gives true. A missing or empty list
        // on either side gives false.
        if (mFilterIdList != null && mFilterKeyList != null) {
            if (mFilterIdList.size() > 0 && mFilterKeyList.size() > 0) {
                hasFilterHistory = true;
            } else {
                hasFilterHistory = false;
            }
        } else {
            hasFilterHistory = false;
        }

    }

    @BindView(R.id.saveFilter)
    FontIconView saveFilter;
    @BindView(R.id.titleBar)
    FontIconView titleBar;

    /**
     * Collects the selections of every built panel, like the confirm branch, and also builds a
     * readable title. It then asks a logged-in user for a name and saves. It returns silently
     * while leftTitleAdapter is null, meaning the filter JSON has not been rendered yet.
     */
    private void saveFilterCondition() {
        if (leftTitleAdapter == null) {
            return;
        }
        int styleType = -1;
        List<String> mKeyList = new ArrayList<>();
        List<String> mIdList = new ArrayList<>();
        Map<String, String> levelIdMap = new HashMap<String, String>();
        String fengge = "";
        // Reset on each call so titles from earlier saves do not pile up.
        desc = "";
        if (!TextUtils.isEmpty(pindao_name)) {
            desc = pindao_name;
        }
        if (!TextUtils.isEmpty(column_name)) {
            if (TextUtils.isEmpty(desc)) {
                desc = column_name;
            } else {
                desc = desc + "-" + column_name;
            }
        }
        // desc joins pindao_name, column_name and each panel's selected display name with "-". For
        // example "A", "B" and a panel name "Red" give "A-B-Red". Empty parts are skipped, so no
        // leading or doubled dashes appear.
        for (Map.Entry<String, BaseFilterView> entry : mViewMap.entrySet()) { //获取不同的view，在获取筛选的id

            BaseFilterView view = entry.getValue();
            String mResult = view.getSelectedIdAndKey();
            LogUtils.e("value--Name--" + view.getSelectedIdAndKeyName());

            if (TextUtils.isEmpty(desc)) {
                if (!TextUtils.isEmpty(view.getSelectedIdAndKeyName())) {
                    desc = view.getSelectedIdAndKeyName();
                }
            } else {
                if (!TextUtils.isEmpty(view.getSelectedIdAndKeyName())) {
                    desc = desc + "-" + view.getSelectedIdAndKeyName();
                }
            }


            if (TextUtils.isEmpty(mResult)) {
            } else {
                // The panel reports "key-id". For example "color-12" gives key "color" and id
                // "12". A value without a dash is ignored. Any text after a second dash is
                // dropped: "a-b-c" keeps key "a" and id "b".
                String values[] = mResult.split("-");
                if (values.length > 1) {
                    mKeyList.add(values[0]);
                    mIdList.add(values[1]);
                    LogUtils.e("筛选条件----》" + values[0] + "     " + values[1]);
                    //过滤分组数据
                    if (view.getViewType() == 0) {
                        styleType = 0;

                    }
                    if (TextUtils.equals(view.getKey(), "type") && isShoesFilter) { //鞋子中的关键字 type
                        fengge = values[1];
                    }

                }
            }
            // Tree panels report "key*parentId". The "*" is escaped because split takes a regex.
            // Only an exact two-part result is stored.
            if (view.isLevelView()) {//处理树形多级结构图
                String keyIdValues = view.getLeverKeyAndParentId();
                if (!TextUtils.isEmpty(keyIdValues)) {
                    String value[] = keyIdValues.split("\\*");
                    if (value.length == 2) {
                        levelIdMap.put(value[0], value[1]);
                    }
                }
            }
        }
        // Saving is refused only when nothing is selected and there is no history. With history
        // but no new choice, the saved condition holds just channel, column and subcolumn.
        if (mKeyList.size() < 1 && !hasFilterHistory) {
            showToast("请选择筛选条件!");
            return;
        }

        if (AppManager.getInstance().getUserInfo().isLogin()) {
            // A copy is needed because the anonymous listener can capture only effectively final
            // locals, and styleType is reassigned in the loop above.
            int finalStyleType = styleType;
            DialogUtils.showEditStachesTitle(this, false, false, new StachesDialogOnClickListenter() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onConfirm(String editText) {
                    // The text typed in the dialog becomes the "name" param, and desc becomes the
                    // "title" param.
                    saveDataToServer(mIdList, mKeyList, finalStyleType == 0 ? "1" : "0", editText, desc);
                }
            });
        } else {
            ToastUtils.showShort("您还没有登录,请先登录!");
        }
    }


    /**
     * 保存记录 , 收藏条件
     */
    private void saveDataToServer(List<String> mIdList, List<String> mKeyList, String type, String name, String title) {
        // The request carries user_id, type, and name and title only when non-empty. It also
        // carries a "condition" map of channel, column, optional subcolumn and every key/id pair.
        // mKeyList and mIdList are filled together, so index i of each belongs to one pair.
        Params params = Params.createParams();
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("type", type);
        if (!TextUtils.isEmpty(name)) {
            params.add("name", name);
        }
        if (!TextUtils.isEmpty(title)) {
            params.add("title", title);
        }
        Map<String, String> map = new HashMap<String, String>();
        map.put("channel", mChannel_id);
        map.put("column", mColumn_id);
        // TextUtils.equals(null, "-2") is false, so a null subcolumn is still put into the map,
        // with a null value.
        if (!TextUtils.equals(mSubColumn_id, "-2")) {
            map.put("subcolumn", mSubColumn_id);
        }
        // If two panels report the same key, put keeps the later id, so the condition holds one id
        // per key.
        for (int i = 0; i < mKeyList.size(); i++) {//设置筛选条件
            map.put(mKeyList.get(i), mIdList.get(i));
        }
        params.add("condition", map);
        Call<String> call;
        if (isShoesFilter) {
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).saveFilterConditionShoes(params.getParams());
        } else {
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).saveFilterCondition(params.getParams());
        }

        // On success it shows a toast and posts a MessageBean tagged with the messageType string
        // on the default EventBus. Both error callbacks only toast the error text.
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, 802, "-1", new StringCallBackListener<BaseResponse>() {

            @Override
            public void onSuccess(BaseResponse object, String json) {
                ToastUtils.showShort("已保存,请到个人中心-常用浏览查看!");
                String trade = AppManager.getInstance().getUserInfo().getTrade() + "";
                MessageBean messageBean = new MessageBean();
                messageBean.messageType = "refresh_often_brower_starty_11";
                EventBus.getDefault().post(messageBean);
            }

            @Override
            public void onNetError(int errorCode, String error) {
                ToastUtils.showShort("" + error);
            }

            @Override
            public void onServerError(int errorCode, String error) {
                ToastUtils.showShort("" + error);
            }
        });
    }

    @Override
    protected void initData() {
        // The key is a plain concatenation of its parts with no separators. For example channel
        // "3", column "7", subcolumn "0" and page "1" give "filter_chche3701". It must match the
        // key written in both network callbacks, or the cache is never hit.
        String CatchKey = "filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage;
        String filterCondition = CacheResourceUtisl.getInstance().getLocalData(CatchKey);
        if (TextUtils.isEmpty(filterCondition)) {
            LogUtils.e("json_filter_shoes" + "----------------------------------no cache");
            getDataFromServer();
        } else {
            mResultJson = filterCondition;
            getDataFromServerCache();   //从网络获取数据
            initAdapter(mResultJson);
        }
    }

    /*获取数据，并保存缓存*/
    private void getDataFromServerCache() {
        Call<String> call = null;
        if (isShoesFilter) {
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getShoesFilter(getParams_2().getParams());
        } else {
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getClothesFilter(getParams_2().getParams());
        }

        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, 101, "1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object, String json) {
                mResultJson = json;
                if (TextUtils.isEmpty(mResultJson)) {
                    return;
                }
                CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage);
            }

            @Override
            public void onNetError(int errorCode, String error) {
            }

            @Override
            public void onServerError(int errorCode, String error) {
            }
        });

    }

    /**
     * The only path that renders from the network. An empty response stores nothing and renders
     * nothing, and both error callbacks show a toast.
     */
    private void getDataFromServer() {
        Call<String> call = null;
        if (isShoesFilter) {
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getShoesFilter(getParams_2().getParams());
        } else {
            call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getClothesFilter(getParams_2().getParams());
        }

        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, 100, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse object, String json) {
                mResultJson = json;
                if (TextUtils.isEmpty(mResultJson)) {
                    return;
                }
                CacheResourceUtisl.getInstance().saveCacheOneWeek(json, "filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage);
                initAdapter(mResultJson);

            }

            @Override
            public void onNetError(int errorCode, String error) {
                ToastUtils.showShort("" + error);
            }

            @Override
            public void onServerError(int errorCode, String error) {
                ToastUtils.showShort("" + error);
            }
        });
    }
    /**
     * Left-column row beans, one per mResult entry in the same order, read by the panel builders
     * for key, name and view type.
     */
    ArrayList<FilterLeftCommonBean> list = new ArrayList<>();

    /**
     * Parses the JSON with Gson and fills mResult and list. It then builds a panel for every group
     * up front with receive false, so no "empty condition" toast appears. That way every non-empty
     * group is in mViewMap before confirm is pressed. Any exception shows a toast with the
     * exception text.
     */
    private void initAdapter(String result) {
        try {
            InfomationClothesFilterBean bean = gson.fromJson(result, InfomationClothesFilterBean.class);
            if (bean == null || bean.getResult() == null || bean.getResult().size() < 1) {
                return;
            }
            List<InfomationClothesFilterBean.ResultBean> mBean = bean.getResult();
            if (mBean == null || mBean.size() < 1) {
                return;
            }
            this.mResult.addAll(mBean);
            if (mResult.size() <= 0) {
                return;
            }
            for (int i = 0; i < mResult.size(); i++) {
                FilterLeftCommonBean leftCommonBean = new FilterLeftCommonBean();
                leftCommonBean.key = mResult.get(i).getKey();
                leftCommonBean.name = mResult.get(i).getName();
                leftCommonBean.item_viewType = mResult.get(i).getView_type();

                list.add(leftCommonBean);
                // Overwritten on each pass, so after the loop it holds the last group's value
                // list.
                value = mResult.get(i).getValue();
            }

            leftTitleAdapter = new FilterLeftTitleAdapter(this, list);
            mFilterLeftColumn.setSelection(0);
            // Hands the previous keys to the adapter before it is attached.
            if (mFilterKeyList != null && mFilterKeyList.size() > 0) {
                leftTitleAdapter.setKeyList(mFilterKeyList);
            }

            mFilterLeftColumn.setAdapter(leftTitleAdapter);
            mFilterLeftColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                    hideSoftInputFromWindow(FilterActivityNew.this);
                    leftTitleAdapter.updataPosition(i);
                    analysisAdapter(i, leftTitleAdapter.getItemKey(i), true);
                }
            });
            // Each build clears the container and adds its own panel, so after this loop the last
            // built panel is showing. The code below then picks the one to display.
            for (int i = 0; i < leftTitleAdapter.getCount(); i++) {
                analysisAdapter(i, leftTitleAdapter.getItemKey(i), false);
            }
            //获取对应的 position
            int position = -1;
            // Shows the first previously filtered key found in the left column. A position of -1
            // is treated as not found. Example: history ["size","color"], with no "size" row and
            // "color" at row 2, shows row 2. With no match, row 0 is shown.
            if (mFilterKeyList != null && !mFilterKeyList.isEmpty()) {
                for (int i = 0; i < mFilterKeyList.size(); i++) {
                    position = leftTitleAdapter.getItemPosition(mFilterKeyList.get(i));
                    if (position != -1) {
                        break;
                    }
                }
            }
            if (position != -1) {
                analysisAdapter(position, leftTitleAdapter.getItemKey(position), false);
            } else {
                analysisAdapter(0, leftTitleAdapter.getItemKey(0), false);
            }
        } catch (Exception e) {
            showToast("网络出错了~~~~" + e.toString());
        }

    }

    //解析json,并进行处理key
    private void analysisAdapter(int position, String key, boolean receive) {
        LogUtils.e("analysisAdapter--->" + position + "  " + key + " " + receive);
        InfomationClothesFilterBean.ResultBean resultBean = mResult.get(position);
        if (resultBean == null) {
            LogUtils.e("filter-level: analysisAdapter 中 resultBean = null");
            return;
        }
        if (resultBean.getIs_special() == 1) {//当前的条件属于特殊,包含select view
            if (mViewMap.containsKey(position + "")) {//如果已经加载了属性view的
                BaseFilterView filterView = mViewMap.get(position + "");
                showView(filterView);
            } else {//如果没有加载该view的，就去加载

                setSpeciaAdapter(position);
            }
        } else if (resultBean.getIs_level() == 1) { //树形结构
            if (mViewMap.containsKey(position + "")) {//如果已经加载了属性view的
                BaseFilterView filterView = mViewMap.get(position + "");
                showView(filterView);
            } else {//如果没有加载该view,就去加载
                setLevelAdapterData(resultBean, position);
            }
        } else { //普通类型
            if (mViewMap.containsKey(position + "")) { //当前view已经存在
                BaseFilterView gridView = mViewMap.get(position + "");
                showView(gridView);//并显示view
            } else {
                // A plain group with no values is never stored, so each later click tries again
                // and, with receive true, shows the toast.
                setNormalAdapter(position, receive);//加载普通类型
            }
        }


    }

    /**
     * All panels live in this one container. Clearing it first detaches any panel already in it,
     * because adding a view that still has a parent throws IllegalStateException.
     */
    private void showView(BaseFilterView view) {

        mRightFilterOntainer.removeAllViews();

        mRightFilterOntainer.addView(view);
    }

    /**
     * Builds a tree panel from the Gson bean, labels it from list, and selects the previous id
     * before setData. indexOf restores only the first history entry whose key matches this group.
     */
    private void setLevelAdapterData(InfomationClothesFilterBean.ResultBean bean, int position) {
        FilterLevelView levelView = new FilterLevelView(this);
        if (leftTitleAdapter != null) {
            levelView.setKey(list.get(position).key, list.get(position).name);
            levelView.setViewType(list.get(position).item_viewType);
        }
        if (mFilterKeyList != null && mFilterKeyList.contains(list.get(position).key)) {
            int filterIndex = mFilterKeyList.indexOf(list.get(position).key);
            if (mFilterIdList != null && mFilterIdList.size() > filterIndex) {
                LogUtils.e("mFilterKeyList---->" + filterIndex + "  " + mFilterIdList.get(filterIndex));
                levelView.setLevlIdCondition(bean, mFilterIdList.get(filterIndex));
            }
        }
        // Callback mapping: isDeleted true calls addOneKey(key), and false calls
        // removeOneKey(key). The special and plain panels use the same mapping.
        levelView.setOnItemSelectedListener(new FilterLevelView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(boolean isDeleted, String key, String id) {
                LogUtils.e("onItemSelected--)--" + id);
                if (leftTitleAdapter != null) {
                    if (isDeleted) {
                        leftTitleAdapter.addOneKey(key);
                    } else {
                        leftTitleAdapter.removeOneKey(key);
                    }
                }
            }
        });
        levelView.setData(bean);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRightFilterOntainer.removeAllViews();
        mRightFilterOntainer.addView(levelView, params);
        mViewMap.put(position + "", levelView);
    }

    /**
     * Request params for loading the filter definition. The +"" turns a null id into the text
     * "null". The subcolumn is sent only when non-empty and not "-2", named "Columnfilter" for
     * shoes and "subcolumn" otherwise.
     */
    private Params getParams_2() {
        Params params = Params.createParams();
        params.add("channel", mChannel_id + "");
        params.add("column", mColumn_id + "");
        params.add("version", SystemUtils.getVersionName(this) + "");//版本

        if (!TextUtils.isEmpty(mSubColumn_id)) {
            if (!mSubColumn_id.equals("-2")) {
                if (isShoesFilter) {
                    params.add("Columnfilter", mSubColumn_id + "");
                } else {
                    params.add("subcolumn", mSubColumn_id + "");
                }
            }
        }
        return params;
    }

    /**
     * 获取对应的数据
     *
     * @param resultBean 筛选数据的总结果
     * @param position   点击的哪个
     * @param receive    没有数据时是否提示
     * @return 具体数据
     */
    private List<FilterRightCommonBean> getdata(List<InfomationClothesFilterBean.ResultBean> resultBean, int position, boolean receive) {
        List<FilterRightCommonBean> mData = new ArrayList<>();
        InfomationClothesFilterBean.ResultBean mBean = resultBean.get(position);
        List<InfomationClothesFilterBean.ResultBean.ValueBean> valueBeans = mBean.getValue();//根据具体的postion 筛选
        if (valueBeans == null || valueBeans.size() < 1) {
            if (receive) {
                showToast("此筛选条件暂时没有！");
            }
            return null;
        }
        for (int i = 0; i < valueBeans.size(); i++) {//筛选
            FilterRightCommonBean data = new FilterRightCommonBean();
            data.id = valueBeans.get(i).getId() + "";
            data.name = valueBeans.get(i).getName();
            data.parent_id = valueBeans.get(i).getParent_id() + "";
            mData.add(data);
        }
        return mData;
    }

    private void setSpeciaAdapter(int position) {
        LogUtils.e("start---setSpeciaAdapter------>start");
        // JSON field that holds the letter map of a special group: "aervalue" for shoes,
        // "groupValue" otherwise.
        String groupKey = "groupValue";
        if (isShoesFilter) {
            groupKey = "aervalue";
        }
        try {
            JSONObject mResultJsonObject = new JSONObject(mResultJson);
            JSONArray mResultJsonArray = mResultJsonObject.getJSONArray("result");

            JSONObject mArrayList = mResultJsonArray.getJSONObject(position); //获取标签列表
            // getString converts a number to text, so both 1 and "1" pass this check.
            if (mArrayList.has("is_special") && mArrayList.getString("is_special").equals("1")) {
                JSONObject groupValue = mArrayList.getJSONObject(groupKey);//获取 具体的数据，
                // Each key of the object names an array of {id, name, optional letter} items. When
                // "letter" is missing, the key itself becomes firstLetter. org.json does not
                // promise any key order.
                Iterator<String> iterator1 = groupValue.keys(); //遍历获取 具体的 字母
                rightSpecialList.clear();
                while (iterator1.hasNext()) {
                    String key = iterator1.next();
                    JSONArray keyArray = groupValue.getJSONArray(key);
                    for (int z = 0; z < keyArray.length(); z++) {
                        JSONObject RightSpeciaObject = keyArray.getJSONObject(z);
                        FilterRightSpeicaBean bean = new FilterRightSpeicaBean();
                        bean.id = RightSpeciaObject.getString("id");
                        bean.name = RightSpeciaObject.getString("name");
                        if (RightSpeciaObject.has("letter")) {
                            bean.firstLetter = RightSpeciaObject.getString("letter");
                        } else {
                            bean.firstLetter = key;
                        }
                        // Each "#" item is inserted at index 0, so several "#" items end up in
                        // reverse order of arrival, ahead of all others.
                        if (bean.firstLetter.equals("#")) {//将 # 放到最前
                            rightSpecialList.add(0, bean);
                        } else {
                            rightSpecialList.add(bean);
                        }

                    }

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.e("filter-new setSpeciaAdapter出error了");
        }
        LogUtils.e("start---setSpeciaAdapter------>end");
        // An empty list builds no panel and stores nothing in mViewMap, so the next click on this
        // row tries again.
        if (rightSpecialList != null && rightSpecialList.size() > 0) { // 如果 right 的集合不为空
            FilterSpeciaLayoutView rightFilterLayout = new FilterSpeciaLayoutView(this);
            rightFilterLayout.setOnItemSelectedListener(new FilterSpeciaLayoutView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(boolean isDeleted, String key, String id) {
                    LogUtils.e("onItemSelected--)--" + id);
                    if (leftTitleAdapter != null) {
                        if (isDeleted) {
                            leftTitleAdapter.addOneKey(key);
                        } else {
                            leftTitleAdapter.removeOneKey(key);
                        }
                    }
                }
            });
            if (leftTitleAdapter != null) {
                rightFilterLayout.setKey(list.get(position).key, list.get(position).name);//设置key和name
                rightFilterLayout.setViewType(list.get(position).item_viewType);
            }
            // Unlike the tree panel, every history entry with this group's key is passed to
            // initPisition, not just the first.
            if (mFilterKeyList != null && mFilterKeyList.contains(list.get(position).key)) {

                for (int i = 0; i < mFilterKeyList.size(); i++) {
                    if (TextUtils.equals(mFilterKeyList.get(i), list.get(position).key)) {
                        rightFilterLayout.initPisition(mFilterIdList.get(i));
                        LogUtils.e("筛选条件回显--->" + list.get(position).key + "   " + mFilterIdList.get(i) + "  " + mFilterKeyList.get(i) + "  " + i);
                    }
                }
            }
            rightFilterLayout.initRecyclerAdapterData(rightSpecialList);
            mRightFilterOntainer.removeAllViews();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            mRightFilterOntainer.addView(rightFilterLayout, params);
            mViewMap.put(position + "", rightFilterLayout);
            LogUtils.e("start---setSpeciaAdapter------>end ***");
        } else {
            LogUtils.e("filter-new:specia集合为空，************************************************");
        }
    }

    /**
     * When no view has focus, getCurrentFocus() returns null. The exception that follows is
     * swallowed, so the call then does nothing.
     */
    protected void hideSoftInputFromWindow(Context context) {
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }

    /*普通类型*/
    private void setNormalAdapter(int position, boolean receive) {
        // The history ids for this group are applied with updataChoosefilterItem before
        // setAdapterData supplies the items.
        List<FilterRightCommonBean> rightData = getdata(mResult, position, receive);
        if (rightData == null || rightData.size() < 1) {//当前的数据为空，或者没有数据
            return;
        }
        FilterNormalView rightFilterLayout = new FilterNormalView(this);
        rightFilterLayout.setOnItemSelectedListener(new FilterNormalView.OnImteSelectedListener() {
            @Override
            public void onItemSelected(boolean isDeleted, String key, String id) {
                LogUtils.e("onItemSelected ---------->" + "+" + isDeleted + "   " + key);
                if (leftTitleAdapter != null) {
                    if (isDeleted) {
                        leftTitleAdapter.addOneKey(key);
                    } else {
                        leftTitleAdapter.removeOneKey(key);
                    }
                }
            }
        });
        if (leftTitleAdapter != null) {
            rightFilterLayout.setKey(list.get(position).key, list.get(position).name);//设置key和name
            rightFilterLayout.setViewType(list.get(position).item_viewType);
        }
        if (mFilterKeyList != null && mFilterKeyList.contains(list.get(position).key)) {
            for (int i = 0; i < mFilterKeyList.size(); i++) {
                if (TextUtils.equals(mFilterKeyList.get(i), list.get(position).key)) {
                    rightFilterLayout.updataChoosefilterItem(mFilterIdList.get(i));
                }
            }
        }
        rightFilterLayout.setAdapterData(rightData);

        mRightFilterOntainer.removeAllViews();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mRightFilterOntainer.addView(rightFilterLayout, params);
        mViewMap.put(position + "", rightFilterLayout);

    }


    @OnClick({R.id.confirm, R.id.clean})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.clean:
                try {
                    // While leftTitleAdapter is null and there is no history, this check throws,
                    // and the empty catch makes the click do nothing.
                    if (hasFilterHistory || leftTitleAdapter.hasSelecteKey()) {
                    } else {
                        showToast("你还没有选择筛选项!");
                        return;
                    }
                    if (leftTitleAdapter != null) {
                        leftTitleAdapter.removeAllKey();
                    }
                    for (Map.Entry<String, BaseFilterView> entry : mViewMap.entrySet()) {
                        BaseFilterView view1 = entry.getValue();
                        view1.cleanHistoryFilter();
                    }

                    showToast("已为您清空所有的选项!");
                } catch (Exception e) {
                }
                break;
            case R.id.confirm:

                // Gathers key/id pairs, styleType, the shoes "type" id and tree parent ids exactly
                // as saveFilterCondition does, without building a title.
                if (leftTitleAdapter == null) {
                    return;
                }
                int styleType = -1;
                List<String> mKeyList = new ArrayList<>();
                List<String> mIdList = new ArrayList<>();
                Map<String, String> levelIdMap = new HashMap<String, String>();
                String fengge = "";

                for (Map.Entry<String, BaseFilterView> entry : mViewMap.entrySet()) { //获取不同的view，在获取筛选的id

                    BaseFilterView view1 = entry.getValue();
                    String mResult = view1.getSelectedIdAndKey();
                    LogUtils.e("value--Name--" + view1.getSelectedIdAndKeyName());

                    if (TextUtils.isEmpty(mResult)) {
                    } else {
                        String values[] = mResult.split("-");
                        if (values.length > 1) {
                            mKeyList.add(values[0]);
                            mIdList.add(values[1]);
                            LogUtils.e("筛选条件----》" + values[0] + "     " + values[1]);
                            //过滤分组数据
                            if (view1.getViewType() == 0) {
                                styleType = 0;

                            }
                            if (TextUtils.equals(view1.getKey(), "type") && isShoesFilter) { //鞋子中的关键字 type
                                fengge = values[1];
                            }

                        }
                    }
                    if (view1.isLevelView()) {//处理树形多级结构图
                        String keyIdValues = view1.getLeverKeyAndParentId();
                        if (!TextUtils.isEmpty(keyIdValues)) {
                            String value[] = keyIdValues.split("\\*");
                            if (value.length == 2) {
                                levelIdMap.put(value[0], value[1]);
                            }
                        }
                    }
                }
                // Three outcomes. With nothing selected and no history, a toast shows and the
                // screen stays open. With nothing selected but a history, startFilter is set to 3
                // to reuse the last filter. Otherwise startFilter is 1 and the new lists are sent.
                // The last two post on EventBus and finish.
                if (mKeyList.size() < 1 && !hasFilterHistory) {
                    showToast("请选择筛选条件!");
                    return;
                } else if (mKeyList.size() < 1 && hasFilterHistory) { //默认加载上次的筛选条件

                    MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                    messageBean.startFilter = 3;
                    messageBean.page = mCurrentPage;
                    EventBus.getDefault().post(messageBean);
                    finish();
                } else {
                    MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
                    messageBean.startFilter = 1;//开始筛选
                    messageBean.page = mCurrentPage;
                    messageBean.StyleType = styleType;
                    if (isShoesFilter) { //是否是鞋子和衣服
                        messageBean.shoesClothesType = fengge;
                    }
                    // addAll appends to the lists already held by the bean from MessageBeanUtils.
                    messageBean.keyList.addAll(mKeyList);
                    messageBean.idList.addAll(mIdList);
                    messageBean.levelIdMap.putAll(levelIdMap);
                    LogUtils.e("fiter--->" + "发送完毕" + "+" + styleType);
                    EventBus.getDefault().post(messageBean);
                    finish();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // After super.onDestroy() it drops the references to panels, the container, the adapter
        // and the row lists.
        super.onDestroy();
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
