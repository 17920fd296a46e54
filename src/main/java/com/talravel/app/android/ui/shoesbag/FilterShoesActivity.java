/*
 * Runs a two-column filter screen: the left list holds filter categories, and the right side shows
 * the options for the chosen category. The options appear either as a plain list or, for "special"
 * categories, as a grouped sticky-header list with a letter side bar. Definitions are read from a
 * local cache or fetched by a POST request, then parsed into leftTitleList, leftMap and
 * mSpeicaABeanMap, which are all indexed by category position. Each choice is recorded in dataMap
 * (category key to option id) and seletedHis (category key to list position), and any earlier
 * choices arrive as intent lists. Search text narrows the current category's options into a third
 * list. Confirm posts the chosen keys and ids as a MessageFilterBean through EventBus and closes
 * the screen; cancel posts an empty one.
 */
package com.talravel.app.android.ui.shoesbag;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.content.Context;
import android.view.inputmethod.InputMethodManager;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.beans.FilterLeftCommonBean;
import com.talravel.app.android.beans.FilterRightSpeicaBean;
import com.talravel.app.android.beans.FilterShoesRightBean;
import com.talravel.app.android.beans.MessageFilterBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.clothes.CommonAdapter.FilterBrandSpeciaSelectorAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.FilterLeftTitleAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.ShoesFilterRightTitleAdapter;
import com.talravel.app.android.ui.clothes.bean.ShoesFilterBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.talravel.app.android.view.Sidebar;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

/**
 * 筛选
 */
public class FilterShoesActivity extends BaseActivity implements AdapterView.OnItemClickListener, View.OnClickListener, TextWatcher, HttpCallBackListener {

    protected TextView mTitle;
    /**
     * The two right-hand lists are alternatives: initRightAdapter and onTextChanged keep only one
     * of them, or the search list, visible at a time.
     */
    private ListView mFilterLeftColumn, mFilterRightColumn;
    private ExpandableStickyListHeadersListView mFilterRightScpciaColumn;
    private ListView mFilterSearchListView;
    private EditText mFilterSearch;
    //Adapter
    private FilterLeftTitleAdapter leftTitleAdapter;
    /**
     * mNormalRightAdapter is created once and reused with new data for every normal category;
     * mSeacherAdapter is created on the first non-empty search and reused after that.
     */
    private ShoesFilterRightTitleAdapter mNormalRightAdapter, mSeacherAdapter;
    private FilterBrandSpeciaSelectorAdapter mSpeciaAdapter;
    //数据源
    private boolean isNormalFilter = true;
    /**
     * Options of the normal category currently shown. The normal click handler indexes into it by
     * the clicked row, so it must match what mNormalRightAdapter displays. It is null for a
     * category that has no options.
     */
    private List<FilterShoesRightBean> filterShoesRightBeen;
    /**
     * Options of the special category currently shown. It is read by the special click handler and
     * replaced by setSearchAdpter with the same map entry.
     */
    private List<FilterRightSpeicaBean> filterRightSpeicaList;
    //map
    private Map<FilterLeftCommonBean, List<FilterShoesRightBean>> leftMap = new HashMap<>();
    /**
     * Keyed by the index of the entry in the JSON "result" array. Every result entry becomes
     * exactly one left title, so this index equals the left-column position. Non-special entries
     * map to empty lists.
     */
    private Map<Integer, List<FilterRightSpeicaBean>> mSpeicaABeanMap = new HashMap<>();
    //右侧边栏--选择器控件
    private Sidebar mSideBar;

    private TextView mBtnCancel, mBtnConfirm;
    //数据源
    private List<FilterLeftCommonBean> leftTitleList = new ArrayList<>();
    //当前栏目id
    private String mColumn_id;
    /**
     * initView always overwrites this with the intent extra, which defaults to 0. The -2 exclusion
     * in initViewData therefore applies only when the caller passes -2 explicitly.
     */
    private int mSubColumn_id = -2;
    //有没有选择过筛选项
    private boolean isShow = false;
    private Gson gson;
    private RelativeLayout emptyView;
    private LinearLayout listContainer;
    private LinearLayout confirmTab;
    /**
     * Left-column position of the category now shown. Search and search clicks use it to find the
     * full option list, and initLeftAdapter resets it to 0.
     */
    private int mCurrentItem = 0;
    //Channel_id
    private String mChannel_id;
    //筛选器回传值容器
    private HashMap<String, String> dataMap = new HashMap<>();
    /**
     * Stores the row index, in the category's full option list, of the choice made for each key.
     * It lets the highlight be restored when the user returns to that category. Entries are added
     * and removed together with dataMap.
     */
    private HashMap<String, Integer> seletedHis = new HashMap<>();
    /**
     * mFilterIdList and mFilterKeyList arrive as parallel lists from the caller and describe
     * filters already applied. mFilterIdList also shrinks when an adapter reports a deleted
     * history id.
     */
    private ArrayList<String> mFilterIdList;
    private ArrayList<String> mFilterKeyList;
    /**
     * Part of the cache key and echoed back in every posted MessageFilterBean, so the receiver can
     * tell which page the result belongs to.
     */
    private String page;

    @Override
    protected int createLayout() {
        return R.layout.activity_filter_layout;
    }

    /**
     * Reads the context from the intent, rebuilds dataMap from the incoming filters, binds the
     * views and then starts loading data. Loading must come last, because a cache hit builds
     * adapters on the spot.
     */
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        Intent intent = getIntent();
        gson = new Gson();
        mColumn_id = intent.getStringExtra("column_id");
        mSubColumn_id = intent.getIntExtra("subcolumn_id", 0);
        mChannel_id = intent.getStringExtra("channel_id2");
        page = intent.getStringExtra("current_page");
        LogUtils.e("xxxx---mColumn_id  = " + mColumn_id);
        LogUtils.e("xxxx---mSubColumn_id  = " + mSubColumn_id);
        LogUtils.e("xxxx---mChannel_id  = " + mChannel_id);
        LogUtils.e("xxxx---page  = " + page);
        mFilterIdList = intent.getStringArrayListExtra("current_filter_id_list");
        mFilterKeyList = intent.getStringArrayListExtra("current_filter_key_list");
        // Keys and ids are paired by index, so the key list must be at least as long as the id
        // list. A repeated key keeps the later id, since each put replaces the earlier one.
        if (mFilterIdList != null && mFilterKeyList != null && mFilterIdList.size() > 0 && mFilterKeyList.size() > 0) {
            for (int i = 0; i < mFilterIdList.size(); i++) {
                dataMap.put(mFilterKeyList.get(i), mFilterIdList.get(i));
            }
        }
        //初始化数据
        mTitle.setText("筛选");
        mFilterLeftColumn = (ListView) findViewById(R.id.filter_left);
        mFilterRightColumn = (ListView) findViewById(R.id.filter_right);
        mFilterRightScpciaColumn = (ExpandableStickyListHeadersListView) findViewById(R.id.filter_right_specia);
        mBtnCancel = (TextView) findViewById(R.id.chosse_cancle);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm = (TextView) findViewById(R.id.chosse_confirm);

        mFilterSearch = (EditText) findViewById(R.id.filter_search);
        mFilterSearchListView = (ListView) findViewById(R.id.filter_search_list_view);
        mFilterSearch.addTextChangedListener(this);

        mBtnConfirm.setOnClickListener(this);
        mSideBar = (Sidebar) findViewById(R.id.side_bar);
        emptyView = (RelativeLayout) findViewById(R.id.filter_empter);
        listContainer = (LinearLayout) findViewById(R.id.filter_contianer);
        confirmTab = (LinearLayout) findViewById(R.id.filter_tab_contaner);
        initViewData();
        initListener();
    }

    /**
     * On a cache hit the JSON is parsed at once on this thread. Otherwise a POST is sent and the
     * answer arrives later through onReqSuccess, which feeds the same initAdapterData.
     */
    private void initViewData() {
        // This key must match the one passed to saveCache in initAdapterData. Example: channel
        // "3", column "5", subcolumn 7, page "a" gives "filter_chche357a".
        String localData = UtilsSaveCache.getInstance().getLocalData("filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + page);
        if (!TextUtils.isEmpty(localData)) {
            initAdapterData(localData);
        } else {
            //获取网络
            String url = URLs.getShoesSelectorURL();
            Params params = Params.createParams();
            params.add("channel", mChannel_id);
            params.add("column", mColumn_id + "");
            // The isEmpty test never fails, because an int turned into a String is never empty, so
            // only the -2 comparison decides. Example: a missing extra gives 0, so "Columnfilter"
            // is sent as "0".
            if (!TextUtils.isEmpty(mSubColumn_id + "") && mSubColumn_id != -2) {
                params.add("Columnfilter", mSubColumn_id + "");
            }
            params.add("p", "1");
            params.add("version", AppManager.getInstance().getUserInfo().getAppVersion() + "");
            params.add("token", AppManager.getInstance().getUserInfo().getToken());
            // The response is delivered back to this activity as the HttpCallBackListener.
            HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class, 100, "-1", this);
        }
    }

    private String mResultString;

    protected void initListener() {
    }

    /**
     * An empty JSON body is ignored silently, so the screen stays without categories and shows no
     * message.
     */
    @Override
    public void onReqSuccess(BaseBean successBean) {
        mResultString = successBean.getJson();
        if (!TextUtils.isEmpty(mResultString)) {
            initAdapterData(mResultString);
        }
    }

    /**
     * Failures are not handled, so the left column stays empty and the confirm button reports that
     * no conditions were chosen.
     */
    @Override
    public void onReqError(BaseBean errorBean) {

    }

    /**
     * Turns the filter JSON into left titles and right option lists, then builds the adapters and
     * click handlers. Both the cache path and the network path end here.
     */
    private void initAdapterData(String json) {
        if (TextUtils.isEmpty(json)) {//没有获取到筛选数据
            showMessage("没有获取到筛选项！");
        } else {
            try {
                ShoesFilterBean shoesFilterBean = gson.fromJson(json, ShoesFilterBean.class);
                List<ShoesFilterBean.ResultBean> result = shoesFilterBean.getResult();
                // The JSON is cached only when "result" has entries, so an empty answer is never
                // stored. On a cache hit the same text is written back under the same key.
                if (result != null && result.size() > 0) {
                    //保存到缓存中
                    UtilsSaveCache.getInstance().saveCache(json, "filter_chche" + mChannel_id + mColumn_id + mSubColumn_id + page);
                    // Exactly one of the two branches below runs for each entry, so every entry
                    // adds one left title. That keeps left position i aligned with result index i
                    // and with the keys of mSpeicaABeanMap.
                    for (int i = 0; i < result.size(); i++) {
                        ShoesFilterBean.ResultBean resultBean = result.get(i);
                        if (resultBean.getIs_special() != 1) {
                            FilterLeftCommonBean bean = new FilterLeftCommonBean();
                            bean.name = resultBean.getName();
                            bean.key = resultBean.getKey();
                            bean.id = resultBean.getId() + "";
                            bean.item_viewType = resultBean.getView_type();
                            //存储左侧的数据源
                            bean.type = resultBean.getType();
                            leftTitleList.add(bean);
                            // -1 marks a normal category, and initRightAdapter picks the plain
                            // list for any value other than 1.
                            bean.is_spceia = -1;
                            List<ShoesFilterBean.ResultBean.ValueBean> value = resultBean.getValue();
                            List<FilterShoesRightBean> beanList = new ArrayList<FilterShoesRightBean>();
                            // A category whose value list is empty gets no leftMap entry, so later
                            // lookups for it return null.
                            if (value != null && value.size() > 0) {
                                for (int j = 0; j < value.size(); j++) {
                                    ShoesFilterBean.ResultBean.ValueBean valueBean = value.get(j);
                                    FilterShoesRightBean rightOption = new FilterShoesRightBean();
                                    rightOption.href = valueBean.getHref();
                                    rightOption.id = valueBean.getId() + "";
                                    rightOption.name = valueBean.getName();
                                    beanList.add(rightOption);
                                }
                                leftMap.put(bean, beanList);
                            }
                        }
                        if (resultBean.getIs_special() == 1) {
                            FilterLeftCommonBean bean = new FilterLeftCommonBean();
                            bean.is_spceia = 1;
                            bean.name = resultBean.getName();
                            bean.key = resultBean.getKey();
                            bean.id = resultBean.getId() + "";
                            bean.item_viewType = resultBean.getView_type();
                            leftTitleList.add(bean);
                            // Re-reads the whole JSON with org.json, because the grouped options
                            // are read from the raw "aervalue" object. Each call rebuilds the
                            // entries for every index, so calling it once per special entry gives
                            // the same map each time.
                            parseSpeciaBean(json);
                        }
                    }
                    // The order matters: initRightAdapter reads leftTitleAdapter.getLeftKey() when
                    // category 0 is special, so the left adapter must exist first. Click handlers
                    // are attached only after the data is ready.
                    initLeftAdapter();
                    initRightAdapter(0);
                    initLeftTitleOnclick();
                }
            } catch (JsonParseException je) {
                showMessage("网络出错了~~~~");
            }
        }
    }

    /**
     * Attaches the click handlers for the left column and for the three right-hand lists. Every
     * handler writes to dataMap and seletedHis under the key of the left category now selected, so
     * each category holds at most one choice and a new pick replaces the old one.
     */
    private void initLeftTitleOnclick() {
        mFilterLeftColumn.setOnItemClickListener(this);
        //普通右侧筛选列表
        mFilterRightColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInputFromWindow(FilterShoesActivity.this);
                // When addPosition returns true, the choice for this category is dropped.
                // Otherwise the clicked option's id and the adapter's selected position are
                // stored. The row index is used directly on filterShoesRightBeen.
                boolean b = mNormalRightAdapter.addPosition(position);
                if (b) {
                    dataMap.remove(leftTitleAdapter.getLeftKey());
                    seletedHis.remove(leftTitleAdapter.getLeftKey());
                } else {
                    dataMap.put(leftTitleAdapter.getLeftKey(), filterShoesRightBeen.get(position).id);
                    seletedHis.put(leftTitleAdapter.getLeftKey(), mNormalRightAdapter.getSelectorPosition());
                }
            }
        });
        // Same toggle for the grouped list, with the clicked position used directly as an index
        // into filterRightSpeicaList.
        mFilterRightScpciaColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInputFromWindow(FilterShoesActivity.this);
                boolean b = mSpeciaAdapter.addPosition(position);
                if (b) {
                    dataMap.remove(leftTitleAdapter.getLeftKey());
                    seletedHis.remove(leftTitleAdapter.getLeftKey());
                } else {
                    dataMap.put(leftTitleAdapter.getLeftKey(), filterRightSpeicaList.get(position).id);
                    seletedHis.put(leftTitleAdapter.getLeftKey(), mSpeciaAdapter.getSelectorPosition());
                }

            }
        });
        //来这里写搜索的点击事件
        mFilterSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // Search rows are copies, so the chosen name is matched back against the category's
            // full option list to recover the real id and its full-list index. Every option with
            // an equal name matches, and the last match wins. An empty selected name clears the
            // category's choice.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInputFromWindow(FilterShoesActivity.this);
                boolean b = mSeacherAdapter.addPosition(position);
                String selectorBeanName = mSeacherAdapter.getSelectorBeanName();
                if (TextUtils.isEmpty(selectorBeanName)) {
                    dataMap.remove(leftTitleAdapter.getLeftKey());
                    seletedHis.remove(leftTitleAdapter.getLeftKey());
                } else {
                    if (isNormalFilter) {
                        // leftMap and leftTitleList share the same bean instances, so looking up
                        // the bean at mCurrentItem finds the list built for it.
                        List<FilterShoesRightBean> filterShoesRightList = leftMap.get(leftTitleList.get(mCurrentItem));
                        for (int i = 0; i < filterShoesRightList.size(); i++) {
                            String name = filterShoesRightList.get(i).name;
                            if (selectorBeanName.equals(name)) {
                                if (b) {
                                    dataMap.remove(leftTitleAdapter.getLeftKey());
                                    seletedHis.remove(leftTitleAdapter.getLeftKey());
                                } else {
                                    dataMap.put(leftTitleAdapter.getLeftKey(), filterShoesRightList.get(i).id);
                                    seletedHis.put(leftTitleAdapter.getLeftKey(), i);
                                }
                            }
                        }
                    } else {
                        // Keyed by left position, matching how parseSpeciaBean filled the map.
                        List<FilterRightSpeicaBean> filterRightSpeicaBeen = mSpeicaABeanMap.get(mCurrentItem);
                        for (int i = 0; i < filterRightSpeicaBeen.size(); i++) {
                            String name = filterRightSpeicaBeen.get(i).name;
                            if (selectorBeanName.equals(name)) {
                                if (b) {
                                    dataMap.remove(leftTitleAdapter.getLeftKey());
                                    seletedHis.remove(leftTitleAdapter.getLeftKey());
                                } else {
                                    dataMap.put(leftTitleAdapter.getLeftKey(), filterRightSpeicaBeen.get(i).id);
                                    seletedHis.put(leftTitleAdapter.getLeftKey(), i);
                                }
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * Handles a tap on a left category. Clearing the search text fires onTextChanged while
     * isNormalFilter still describes the old category; initRightAdapter then sets the right
     * visibility for the new one. The saved highlight is restored or reset before the list is
     * swapped in, and mCurrentItem is updated last.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        hideSoftInputFromWindow(this);
        if (leftTitleAdapter != null) {
            leftTitleAdapter.updataPosition(position);
            mFilterSearch.setText("");
            if (dataMap.containsKey(leftTitleAdapter.getLeftKey()) && seletedHis.get(leftTitleAdapter.getLeftKey()) != null) {
                if (mNormalRightAdapter != null)
                    mNormalRightAdapter.initPosition(seletedHis.get(leftTitleAdapter.getLeftKey()));
            } else {
                if (mNormalRightAdapter != null)
                    mNormalRightAdapter.resetPosition();
            }
            initRightAdapter(position);
            mCurrentItem = position;
        }
    }

    /**
     * Shows the options for the category at this left position. A normal category reuses one
     * adapter with a new list. A special category gets a new grouped adapter, and its side bar is
     * wired up each time.
     */
    private void initRightAdapter(int position) {
        FilterLeftCommonBean filterLeftCommonBean = leftTitleList.get(position);
        if (filterLeftCommonBean.is_spceia != 1) {
            isNormalFilter = true;
            // It may be null when the category has no options; that null is then handed to the
            // adapter.
            filterShoesRightBeen = leftMap.get(filterLeftCommonBean);

            mSideBar.setVisibility(View.GONE);
            mFilterRightColumn.setVisibility(View.VISIBLE);
            mFilterRightScpciaColumn.setVisibility(View.GONE);
            mFilterSearchListView.setVisibility(View.GONE);
            if (mNormalRightAdapter == null) {
                mNormalRightAdapter = new ShoesFilterRightTitleAdapter(this, filterShoesRightBeen);
                // The adapter reports ids taken off the history, and they are dropped from
                // mFilterIdList so later rebuilds no longer mark them as chosen. dataMap is not
                // changed here.
                mNormalRightAdapter.setOnDeleteHistoryIdListener(new ShoesFilterRightTitleAdapter.OnDeleteHistoryIdListener() {
                    @Override
                    public void onHistoryIdDeleted(String id) {
                        if (mFilterIdList != null && mFilterIdList.contains(id)) {
                            mFilterIdList.remove(id);
                        }
                    }
                });
                if (mFilterIdList != null && mFilterIdList.size() > 0) {
                    mNormalRightAdapter.updataChoosefilterItem(mFilterIdList);
                }
                mFilterRightColumn.setAdapter(mNormalRightAdapter);
            } else {
                if (mFilterIdList != null && mFilterIdList.size() > 0) {
                    mNormalRightAdapter.updataChoosefilterItem(mFilterIdList);
                }
                mNormalRightAdapter.upDataList(filterShoesRightBeen);
            }
        } else {
            isNormalFilter = false;
            // The left position is used directly as the key, which works because of the
            // one-title-per-result alignment.
            filterRightSpeicaList = mSpeicaABeanMap.get(position);
            if (filterRightSpeicaList != null && filterRightSpeicaList.size() > 0) {
                for (int i = 0; i < filterRightSpeicaList.size(); i++) {
                    FilterRightSpeicaBean filterRightSpeicaBean = filterRightSpeicaList.get(i);
                    Log.e("this数据", "得到的数据 " + filterRightSpeicaBean.firstLetter + " 名字 " + filterRightSpeicaBean.name);
                }

                mSpeciaAdapter = new FilterBrandSpeciaSelectorAdapter(this, filterRightSpeicaList);
                mSpeciaAdapter.setOnDeleteHistoryIdListener(new ShoesFilterRightTitleAdapter.OnDeleteHistoryIdListener() {
                    @Override
                    public void onHistoryIdDeleted(String id) {
                        if (mFilterIdList != null && mFilterIdList.contains(id)) {
                            mFilterIdList.remove(id);
                        }
                    }
                });
                if (mFilterIdList != null && mFilterIdList.size() > 0) {
                    mSpeciaAdapter.updataChoosefilterItem(mFilterIdList);
                }
                mFilterRightScpciaColumn.setAdapter(mSpeciaAdapter);
                mSpeciaAdapter.updataList(filterRightSpeicaList);
                mFilterRightScpciaColumn.setVisibility(View.VISIBLE);
                mFilterSearchListView.setVisibility(View.GONE);
                mFilterRightColumn.setVisibility(View.GONE);

                mSideBar.setVisibility(View.VISIBLE);
                // The side bar drives the inner ListView wrapped by the sticky-header view.
                mSideBar.setListView(mFilterRightScpciaColumn.getWrappedList());
                mSideBar.setOnTouchTextListener(new Sidebar.OnTouchTextPositionChangedListener() {
                    @Override
                    public void onTouchTextPositionChanged(String text) {
                        // A touched letter is turned into the first row of that group, and the
                        // list scrolls to it.
                        mFilterRightScpciaColumn.setSelection(mSpeciaAdapter.getPositionForSection(text));
                    }
                });

                // If this category already has a choice, it is highlighted and the list scrolls to
                // the stored row.
                if (dataMap.containsKey(leftTitleAdapter.getLeftKey()) && seletedHis.containsKey(leftTitleAdapter.getLeftKey())) {
                    mSpeciaAdapter.initPisition(seletedHis.get(leftTitleAdapter.getLeftKey()));
                    mFilterRightScpciaColumn.setSelection(seletedHis.get(leftTitleAdapter.getLeftKey()));

                }

            } else {
                // With no grouped options, only a message is shown. isNormalFilter is already
                // false, and the visibility of the right-hand views is left as it was.
                showMessage("没有这项数据！");
            }
        }
    }

    /**
     * Starts at -1 and is set to 0 by getSelectedPosition when any chosen category has view type
     * 0. It is never set back within one activity instance.
     */
    private int item_view_type = -1;

    /**
     * Builds the left adapter and resets mCurrentItem to 0 to match the initRightAdapter(0) call
     * that follows. Previously applied keys are handed to the adapter when present.
     */
    private void initLeftAdapter() {
        leftTitleAdapter = new FilterLeftTitleAdapter(this, leftTitleList);
        mFilterLeftColumn.setSelection(0);
        mCurrentItem = 0;
        if (mFilterKeyList != null && mFilterKeyList.size() > 0) {
            leftTitleAdapter.setKeyList(mFilterKeyList);
        }
        mFilterLeftColumn.setAdapter(leftTitleAdapter);
    }

    /**
     * Walks the raw "result" array and, for each entry whose "is_special" reads as "1", opens its
     * "aervalue" object. Each key of that object names a group and holds an array of {id, name}.
     * For example, {"A":[{"id":"7","name":"Alpha"}]} gives one bean with id "7", name "Alpha" and
     * firstLetter "A". Every index gets a list, empty for non-special entries. A JSONException is
     * only printed, which can leave the map partly filled.
     */
    private void parseSpeciaBean(String json) {
        try {
            JSONObject resultJson = new JSONObject(json);
            JSONArray result = resultJson.getJSONArray("result");
            for (int i = 0; i < result.length(); i++) {
                JSONObject childJsonObj = result.getJSONObject(i);
                List<FilterRightSpeicaBean> rightBeanLst = new ArrayList<>();
                if (childJsonObj.has("is_special")) {
                    // getString turns a numeric 1 into "1" as well, so both a number and a string
                    // value match.
                    if (childJsonObj.getString("is_special").equals("1")) {
                        JSONObject designerJson = childJsonObj.getJSONObject("aervalue");
                        Iterator<String> iterator = designerJson.keys();
                        while (iterator.hasNext()) {
                            String key = iterator.next();
                            JSONArray jsonArray = designerJson.getJSONArray(key);
                            for (int j = 0; j < jsonArray.length(); j++) {
                                JSONObject designerObj = jsonArray.getJSONObject(j);
                                FilterRightSpeicaBean bean = new FilterRightSpeicaBean();
                                bean.id = designerObj.getString("id");
                                bean.name = designerObj.getString("name");
                                bean.firstLetter = key;
                                rightBeanLst.add(bean);
                            }
                        }
                    }
                }
                mSpeicaABeanMap.put(i, rightBeanLst);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }


    @Override
    public void afterTextChanged(Editable s) {


    }

    /**
     * Reads the field rather than s. When the trimmed text is empty or no data is loaded, the
     * right-hand view for the current mode is shown again and the search list is hidden. Otherwise
     * the options are filtered.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (TextUtils.isEmpty(mFilterSearch.getText().toString().trim()) || leftTitleAdapter == null) {
            if (isNormalFilter) {
                mFilterRightColumn.setVisibility(View.VISIBLE);
                mFilterRightScpciaColumn.setVisibility(View.GONE);
                mSideBar.setVisibility(View.GONE);
            } else {
                mSideBar.setVisibility(View.VISIBLE);
                mFilterRightScpciaColumn.setVisibility(View.VISIBLE);
                mFilterRightColumn.setVisibility(View.GONE);
            }
            mFilterSearchListView.setVisibility(View.GONE);
            return;
        }
        setSearchAdpter(mFilterSearch.getText().toString().trim());


    }


    /**
     * Collects the current category's options that match s into new FilterShoesRightBean objects
     * and shows them in the search list. Normal categories use a case-sensitive "contains" test.
     */
    private void setSearchAdpter(String s) {
        List<FilterShoesRightBean> searchList = new ArrayList();
        searchList.clear();
        if (isNormalFilter) {
            List<FilterShoesRightBean> filterShoesRightList = leftMap.get(leftTitleList.get(mCurrentItem));
            if (filterShoesRightList == null) {
                return;
            }
            for (int i = 0; i < filterShoesRightList.size(); i++) {
                FilterShoesRightBean filterShoesRightBean = filterShoesRightList.get(i);
                if (filterShoesRightBean.name.contains(s)) {
                    searchList.add(filterShoesRightBean);
                }
            }
        } else {
            filterRightSpeicaList = mSpeicaABeanMap.get(mCurrentItem);
            if (filterRightSpeicaList != null && filterRightSpeicaList.size() > 0) {
                for (int i = 0; i < filterRightSpeicaList.size(); i++) {
                    FilterRightSpeicaBean filterRightSpeicaBean = filterRightSpeicaList.get(i);
                    // For the "brand" key, the first typed character must begin the name in either
                    // case, and the remaining characters must occur within the name's prefix of
                    // the same length as s. Example: s = "ab" and name "Abc" give firstLitter "a";
                    // the name starts with "A", its prefix is "Ab", and body "b" upper-cased to
                    // "B" is found, so it matches. Other special keys use a case-sensitive
                    // "contains".
                    if (leftTitleAdapter.getLeftKey().equals("brand")) {
                        String firstLitter = s.substring(0, 1);
                        String body = s.substring(1);
                        if ((filterRightSpeicaBean.name.startsWith(firstLitter.toLowerCase()) || filterRightSpeicaBean.name.startsWith(firstLitter.toUpperCase())) && filterRightSpeicaBean.name.length() >= s.length()) {
                            String substring = filterRightSpeicaBean.name.substring(0, s.length());
                            if (substring.contains(body.toLowerCase()) || substring.contains(body.toUpperCase()) || substring.contains(body)) {
                                FilterShoesRightBean bean = new FilterShoesRightBean();
                                bean.name = filterRightSpeicaBean.name;
                                bean.id = filterRightSpeicaBean.id;
                                searchList.add(bean);
                            }
                        }
                    } else {
                        if (filterRightSpeicaBean.name.contains(s)) {
                            FilterShoesRightBean bean = new FilterShoesRightBean();
                            bean.name = filterRightSpeicaBean.name;
                            bean.id = filterRightSpeicaBean.id;
                            searchList.add(bean);
                        }
                    }
                }
            } else {
                return;
            }
        }


        // When nothing matches, the visibility and the search adapter are left as they were.
        if (!searchList.isEmpty() && searchList.size() > 0) {
            mFilterRightColumn.setVisibility(View.GONE);
            mFilterRightScpciaColumn.setVisibility(View.GONE);
            mSideBar.setVisibility(View.GONE);
            mFilterSearchListView.setVisibility(View.VISIBLE);
            if (mSeacherAdapter == null) {
                mSeacherAdapter = new ShoesFilterRightTitleAdapter(this, searchList);
                mFilterSearchListView.setAdapter(mSeacherAdapter);
            } else {
                // The list content changes, so any highlight from an earlier search is cleared
                // before the new rows are set.
                mSeacherAdapter.resetPosition();
                mSeacherAdapter.upDataList(searchList);
            }
        }
    }


    /**
     * Registration in onStart is paired with unregistration in onStop, so the activity receives
     * events only while it is started.
     */
    @Override
    protected void onStart() {
        super.onStart();
        //注册
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMain(MessageFilterBean bean) {
    }

    /**
     * Cancel posts an empty MessageFilterBean tagged with the page and closes the screen. Confirm
     * hands off to getSelectedPosition, which closes the screen only when something was chosen.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chosse_cancle:
                MessageFilterBean bean = new MessageFilterBean("", "", 5);
                bean.page = page;
                EventBus.getDefault().post(bean);
                this.finish();
                break;
            case R.id.chosse_confirm://开始筛选
                getSelectedPosition();
                break;
        }
    }

    /**
     * Packs dataMap into a MessageFilterBean and posts it. Each key goes to keyList and its id to
     * idList at the same index, mirroring the incoming parallel lists. The order follows HashMap
     * iteration, not the category order. The value for key "type" is also copied into
     * fashion_details.
     */
    public void getSelectedPosition() {

        if (dataMap.isEmpty()) {
            showMessage("您还没有选择筛选条件！");
            return;
        }

        if (leftTitleAdapter != null) {
            MessageFilterBean bean = new MessageFilterBean("", "", 5);
            bean.page = page;
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                bean.keyList.add(entry.getKey());
                if (entry.getKey().equals("type")) {
                    bean.fashion_details = entry.getValue();
                }
                // Scans every left title with the same key, so one selected category with view
                // type 0 is enough to set item_view_type to 0.
                for (int i = 0; i < leftTitleList.size(); i++) {
                    if (leftTitleList.get(i).key.equals(entry.getKey())) {
                        if (leftTitleList.get(i).item_viewType == 0) {
                            item_view_type = 0;
                        }
                    }
                }
                bean.idList.add(entry.getValue());
            }
            bean.itemViewType = item_view_type;
            EventBus.getDefault().post(bean);
            this.finish();
        } else {
            showMessage("网络出错了！");
        }
    }

    /**
     * Hides the keyboard for the focused view. Any exception is swallowed, including the case
     * where no view has focus and getCurrentFocus returns null.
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
}
