/*
 * Runs a two-column filter screen: the left column lists filter categories, and the right column
 * shows the chosen category's options, either as a plain list or as a grouped list with a letter
 * sidebar. A search box narrows the current category's options into a third list. The filter JSON
 * comes from a local cache or, if none is stored, from a POST request; once parsed it fills
 * result, list and mResultString, which every later step reads. Taps on options record the
 * category key and option id in dataMap and the option's position in seletedHis. Confirm posts
 * those keys and ids over EventBus, cancel posts an empty event, and both close the screen.
 */
package com.talravel.app.android.ui.clothes;

import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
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
import com.talravel.app.android.beans.FilterRightCommonBean;
import com.talravel.app.android.beans.FilterRightSpeicaBean;
import com.talravel.app.android.beans.MessageFilterBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.beans.SelectorBean;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.ui.clothes.CommonAdapter.FilterBrandSpeciaSelectorAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.FilterLeftTitleAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.FilterRightTitleAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.ShoesFilterRightTitleAdapter;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.talravel.app.android.view.Sidebar;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;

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
 * Serves as its own left-column click listener, button click listener, search-box text watcher and
 * HTTP callback, so each of these entry points shares the fields below.
 */
public class FilterActivity extends BaseActivity implements
        AdapterView.OnItemClickListener, View.OnClickListener,
        TextWatcher, HttpCallBackListener {

    protected TextView mTitle;

    private ListView mFilterLeftColumn;
    private ListView mFilterRightColumn;
    private ListView mFilterSearchListView;
    private TextView mBtnCancel;
    private TextView mBtnConfirm;
    private FilterLeftTitleAdapter leftTitleAdapter;
    private EditText mFilterSearch;
    private RelativeLayout root;
    /**
     * The four request values are read from the launching intent in initView. They are sent as
     * request parameters, and the four together also form the cache key.
     */
    private String mColumn_id;
    private String mSubColumn_id;
    private String mChannel_id;
    private String mCurrentPage;
    private Gson gson ;
    /**
     * 筛选条件的习惯id 与title
     */
    private ArrayList<String> mFilterIdList;
    /**
     * Read from the intent with the same index order as mFilterIdList, so entry i of each list
     * describes one earlier selection.
     */
    private ArrayList<String> mFilterKeyList;
    /**
     * Index into result of the category now on the right; it is set by initAdapter(int) and read
     * by onTextChanged to know which options to search.
     */
    private int mCurrnetLeftPosition;
    /**
     * Raw filter JSON, kept because initAdapter(int) parses it again with org.json to read a
     * special category's groupValue object.
     */
    private String mResultString;
    //品牌的筛选
    private ExpandableStickyListHeadersListView mFilterRightScpciaColumn;
    private Sidebar mSideBar;
    //布局
    private RelativeLayout emptyView ;
    private LinearLayout listContainer ;
    private LinearLayout confirmTab ;


    /**
     * Rebuilt each time a special category is shown, so the special column's click listener always
     * acts on the current category.
     */
    private FilterBrandSpeciaSelectorAdapter mSpeciaAdapter;

    /**
     * mFilterSearchAdapter backs the search results list; newAdapter backs the plain right column
     * and is replaced on every category switch.
     */
    private FilterRightTitleAdapter mFilterSearchAdapter;
    private FilterRightTitleAdapter newAdapter;
    //根据数据的规则判断是筛选是否是普通筛选
    private boolean isNormalFilter = true;
    @Override
    protected int createLayout() {
        return R.layout.activity_filter_layout;
    }
    private List<FilterRightSpeicaBean> rightSpecialList = new ArrayList<FilterRightSpeicaBean>();
    private List<SelectorBean.ResultBean.ValueBean> value = new ArrayList<SelectorBean.ResultBean.ValueBean>();
    /**
     * Categories in server order; index i here matches row i of the left column and of list.
     */
    private List<SelectorBean.ResultBean> result = new ArrayList<SelectorBean.ResultBean>();
    /**
     * Left-column beans, one per entry of result and in the same order, holding each category's
     * key, name and view type.
     */
    ArrayList<FilterLeftCommonBean> list = new ArrayList<FilterLeftCommonBean>();

    /**
     * Maps category key to chosen option id; because put replaces, each category holds at most one
     * id. It is seeded from the intent and is what confirm sends.
     */
    private HashMap<String ,String> dataMap =new HashMap<String,String>();
    /**
     * Maps category key to the chosen option's row in the right adapter, so returning to a
     * category can restore its highlight. Intent selections are not copied here; they reach the
     * adapters through updataChoosefilterItem instead.
     */
    private HashMap<String ,Integer> seletedHis = new HashMap<String, Integer>();
    /**
     * Stays -1 unless confirm finds a selected category whose view type is 0.
     */
    private int itemViewType = -1 ;
    private boolean withOutRgb = false ;//(品牌)右边到A~Z的排序没有
    @Override
    protected void initView() {
        // The steps below must run in this order: extras are read, dataMap is seeded, views are
        // bound, and only then does initViewData run, because the cache path fills adapters at
        // once.
        mTitle = (TextView) findViewById(R.id.title_bar_title);

        Intent intent = getIntent();
        gson = new Gson();
        mColumn_id = intent.getStringExtra("column_id");
        mSubColumn_id = intent.getStringExtra("subcolumn_id");
        mChannel_id = intent.getStringExtra("channel_id2");
        mCurrentPage = intent.getStringExtra("current_page");
        LogUtils.e("xxxx---mColumn_id  = "+mColumn_id);
        LogUtils.e("xxxx---mSubColumn_id  = "+mSubColumn_id);
        LogUtils.e("xxxx---mChannel_id  = "+mChannel_id);
        LogUtils.e("xxxx---page  = "+mCurrentPage);

        /***
         * 之前选中的条目的 key id
         */
        mFilterIdList = intent.getStringArrayListExtra("current_filter_id_list");
        mFilterKeyList = intent.getStringArrayListExtra("current_filter_key_list");
        // Pairing is done by index over the id list, so the key list must be at least as long. For
        // example, keys ["brand","size"] with ids ["12","40"] give dataMap {brand=12, size=40}.
        if (mFilterIdList != null && mFilterKeyList != null
                && mFilterIdList.size() > 0 && mFilterKeyList.size() > 0) {
            for (int i= 0 ; i < mFilterIdList.size() ; i++) {
                dataMap.put(mFilterKeyList.get(i), mFilterIdList.get(i));
            }
        }



        mTitle.setText("筛选");
        //设置软键盘不把头顶上去
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);
        mFilterLeftColumn = (ListView) findViewById(R.id.filter_left);
        mFilterRightColumn = (ListView) findViewById(R.id.filter_right);
        mFilterRightScpciaColumn = (ExpandableStickyListHeadersListView) findViewById(R.id.filter_right_specia);
        mBtnCancel = (TextView) findViewById(R.id.chosse_cancle);
        mBtnCancel.setOnClickListener(this);
        mBtnConfirm = (TextView) findViewById(R.id.chosse_confirm);
        mFilterSearch = (EditText) findViewById(R.id.filter_search);
        // Focus is dropped so the keyboard does not open on arrival; typing later drives
        // onTextChanged through the watcher added below.
        mFilterSearch.clearFocus();
        mFilterSearchListView = (ListView) findViewById(R.id.filter_search_list_view);

        root = (RelativeLayout) findViewById(R.id.root);
        mFilterSearch.addTextChangedListener(this);
        mBtnConfirm.setOnClickListener(this);
        mSideBar = (Sidebar) findViewById(R.id.side_bar);

        emptyView = (RelativeLayout) findViewById(R.id.filter_empter);
        listContainer = (LinearLayout) findViewById(R.id.filter_contianer);
        confirmTab = (LinearLayout) findViewById(R.id.filter_tab_contaner);

        // Called only after every view is bound, since a cache hit calls initAdapter synchronously
        // and touches the lists and containers.
        initViewData();
        initListener();
    }

    private void initViewData() {
        // The key is the four intent values joined as strings; a missing extra joins as "null".
        // For example, channel "3", column "7", no subcolumn and page "2" give
        // "filter_chche37null2".
        String localData = UtilsSaveCache.getInstance().getLocalData("filter_chche" + mChannel_id + mColumn_id + mSubColumn_id+mCurrentPage);

        // The network is used only when the cache is empty, so a stored response is reused without
        // a refresh on this path.
        if (TextUtils.isEmpty(localData)) {
            String url = URLs.getWCTitleListFilterUrl();
            Params params = Params.createParams();
            params.add("channel", "" + mChannel_id);
            params.add("column", "" + mColumn_id);
            // The subcolumn parameter is left out when it is empty or "-2".
            if (!TextUtils.isEmpty(mSubColumn_id) && !mSubColumn_id.equals("-2")) {
                params.add("subcolumn", "" + mSubColumn_id);
            }
            params.add("version", AppManager.getInstance().getUserInfo().getAppVersion() + "");
            params.add("token", AppManager.getInstance().getUserInfo().getToken());

            // The reply comes back through onReqSuccess or onReqError on this activity.
            HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class, 100, "-1", this);
        } else {
            // The cached JSON is also kept in mResultString, because special categories parse it
            // again.
            mResultString = localData;
            initAdapter(localData);
        }

    }

    protected void initListener() {

    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        // The raw JSON is stored before parsing so that initAdapter(int) can read it again; an
        // empty body leaves the screen unchanged.
        mResultString = successBean.getJson();
        if (!TextUtils.isEmpty(mResultString)) {
            initAdapter(mResultString);
        }
    }

    @Override
    public void onReqError(BaseBean errorBean) {

    }

    /**
     * Parses the JSON and either shows the empty state or caches the JSON, fills result and list,
     * builds the left adapter, shows category 0 and installs the click listeners. The listeners
     * are added only here, so no tap can reach an adapter before it exists.
     */
    private void initAdapter(String json) {

        SelectorBean selectorBean = gson.fromJson(json, SelectorBean.class);
        // A null bean returns at once. Null or empty results show the empty view below, before the
        // cache is written, so an empty response is never cached.
        if (selectorBean == null) {
            return;
        }
        try {
            List<SelectorBean.ResultBean> resultlist = selectorBean.getResult();
            if (resultlist == null || resultlist.size() < 1) {

                emptyView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
                confirmTab.setVisibility(View.GONE);
                showMessage("没有获取到筛选项！");
                return;
            }

            UtilsSaveCache.getInstance().saveCache(json,"filter_chche" + mChannel_id + mColumn_id + mSubColumn_id+mCurrentPage);
            // initViewData calls this method once, so result starts empty and its indexes match
            // the left-column rows built below.
            result.addAll(resultlist);
            if (result.size() > 0) {
                for (int i = 0; i < result.size(); i++) {
                    FilterLeftCommonBean bean = new FilterLeftCommonBean();
                    bean.key = result.get(i).getKey();
                    bean.name = result.get(i).getName();
                    bean.item_viewType = result.get(i).getView_type();
                    list.add(bean);
                    value = result.get(i).getValue();
                }
                leftTitleAdapter = new FilterLeftTitleAdapter(FilterActivity.this, list);
                mFilterLeftColumn.setSelection(0);
                // The earlier selection keys go to the left adapter before it is attached to the
                // column.
                if (mFilterKeyList != null && mFilterKeyList.size() > 0) {
                    leftTitleAdapter.setKeyList(mFilterKeyList);
                }
                mFilterLeftColumn.setAdapter(leftTitleAdapter);
                // Fills the right side with the first category right away, so the screen never
                // shows an empty right column after loading.
                initAdapter(0);
                setListener();

            }else {
                emptyView.setVisibility(View.VISIBLE);
                listContainer.setVisibility(View.GONE);
                confirmTab.setVisibility(View.GONE);
                showMessage("暂时不支持筛序哟！");
            }
        } catch (JsonIOException e) {
            //网络出问题了
            showMessage("网络出错了~~~~");

        }
    }



    /**
     * 监听事件
     */
    private void setListener() {
        // The left column uses this activity's own onItemClick; the two right-side columns get
        // their own listeners below.
        mFilterLeftColumn.setOnItemClickListener(this);
        mFilterRightColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                hideSoftInputFromWindow(FilterActivity.this);
                //保存当前的id在dataMap里面id
                boolean b = newAdapter.addPosition(position);
                if (b) {
                    dataMap.remove(leftTitleAdapter.getLeftKey());
                    seletedHis.remove(leftTitleAdapter.getLeftKey());
                } else {
                    // Because both maps are keyed by category, a second pick in the same category
                    // replaces the first; for example, tapping id 12 and then id 15 under "size"
                    // leaves size=15.
                    dataMap.put(leftTitleAdapter.getLeftKey(), newAdapter.getSelectorPositonId());
                    seletedHis.put(leftTitleAdapter.getLeftKey(), newAdapter.getSelectorPosition());
                    for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                    }
                }

            }
        });

        // Works like the plain column, but takes the id and row from mSpeciaAdapter.
        mFilterRightScpciaColumn.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                hideSoftInputFromWindow(FilterActivity.this);
                //保存当前的id在dataMap里面id
                boolean b = mSpeciaAdapter.addPosition(position);
                if (b) {
                    dataMap.remove(leftTitleAdapter.getLeftKey());
                    seletedHis.remove(leftTitleAdapter.getLeftKey());
                } else {
                    dataMap.put(leftTitleAdapter.getLeftKey(),mSpeciaAdapter.getSelectedPositionId());
                    seletedHis.put(leftTitleAdapter.getLeftKey(),mSpeciaAdapter.getSelectorPosition());

                }
            }
        });
    }

    /**
     * Turns the category's value list into right-column beans; ids and parent ids become strings
     * through "" +, so id 5 with parent 0 gives "5" and "0". It returns null, after a message,
     * when the value list is missing or empty, and initAdapter(int) checks for that null.
     */
    private List<FilterRightCommonBean> getdata(List<SelectorBean.ResultBean> result, int position) {


        leftTitleAdapter.getLeftKey();
        List<FilterRightCommonBean> list = new ArrayList<FilterRightCommonBean>();
        SelectorBean.ResultBean resultBean = result.get(position);
        List<SelectorBean.ResultBean.ValueBean> value = resultBean.getValue();
            if (value == null || value.size() < 1) {
                showMessage("此筛选条件暂时没有！");
                list = null ;
            }else {
                for (int i = 0; i < value.size(); i++) {
                    FilterRightCommonBean commonBean = new FilterRightCommonBean();
                    commonBean.id = "" + value.get(i).getId();
                    commonBean.name = value.get(i).getName();
                    commonBean.parent_id = "" + value.get(i).getParent_id();
                    list.add(commonBean);
                }
            }
        return list;
    }
    /**
     * 监听左部条目的点击事件
     * @param parent
     * @param view
     * @param position
     * @param id
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // setText("") below fires onTextChanged with empty text, which hides the search list.
        // updataPosition must run before initAdapter so that getLeftKey returns the new category's
        // key for the seletedHis lookups.
        hideSoftInputFromWindow(FilterActivity.this);

        mFilterRightColumn.setVisibility(View.VISIBLE);
        mFilterRightScpciaColumn.setVisibility(View.VISIBLE);
        mSideBar.setVisibility(View.VISIBLE);
        mFilterSearchListView.setVisibility(View.GONE);
        mFilterSearch.setText("");
        leftTitleAdapter.updataPosition(position);
        LogUtils.e("xxxxxx----------1");

        initAdapter(position);


    }

    /**
     * Decides how the right side shows the category at position. The special path needs is_special
     * 1 in both the bean and the raw JSON. If that path yields no items, control falls through to
     * the plain path below.
     */
    public void initAdapter(int position){
        LogUtils.e("xxxxxx----------2");
        List<FilterRightCommonBean> newDatas;
        mCurrnetLeftPosition = position;
        //这里通过判断 优先判断是不是品牌特殊的筛选
        SelectorBean.ResultBean resultBean = result.get(position);
        if (resultBean.getIs_special() == 1) {
            LogUtils.e("xxxxxx----------3");
            try {
                JSONObject mainJson = new JSONObject(mResultString);
                JSONArray resultArray = mainJson.getJSONArray("result");
                JSONObject child = resultArray.getJSONObject(position);
                // The grouped options sit in "groupValue", an object keyed by group label whose
                // values are arrays of objects with id, name and an optional letter.
                boolean has = child.has("is_special");
                if (has && child.getString("is_special").equals("1")) {
                    JSONObject designerJson = child.getJSONObject("groupValue");
                    Iterator<String> iterator  = designerJson.keys();
                    rightSpecialList.clear();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONArray jsonArray = designerJson.getJSONArray(key);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject designerObj = jsonArray.getJSONObject(j);
                                FilterRightSpeicaBean bean = new FilterRightSpeicaBean();
                                bean.id = designerObj.getString("id");
                                bean.name = designerObj.getString("name");
                                // An item that has a letter uses it as its section; one without
                                // uses the group key and hides the sidebar. withOutRgb is set
                                // again for every item, so its final value comes from the last
                                // item read.
                                if (designerObj.has("letter")) {
                                    bean.firstLetter = designerObj.getString("letter");
                                    withOutRgb = false ;
                                }else {
                                    //没有字母实用key的值
                                    bean.firstLetter = key ;
                                    mSideBar.setVisibility(View.GONE);
                                    withOutRgb = true ;
                                }
                            // Items filed under "#" are inserted at index 0, ahead of the lettered
                            // groups, and so end up in reverse reading order: reading A1, #1, #2
                            // gives [#2, #1, A1].
                            if (bean.firstLetter.equals("#")) {
                                rightSpecialList.add(0,bean);
                            }else {
                                rightSpecialList.add(bean);

                            }
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            if (rightSpecialList != null && rightSpecialList.size() > 0) {
                mSpeciaAdapter = new FilterBrandSpeciaSelectorAdapter(FilterActivity.this,rightSpecialList);
                // When the adapter reports a removed earlier id, that id is dropped from
                // mFilterIdList, so adapters built later no longer mark it as chosen.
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
                // Restores this category's earlier row from seletedHis, or clears the adapter's
                // selection when there is none.
                if (seletedHis.containsKey(leftTitleAdapter.getLeftKey())) {
                    mSpeciaAdapter.initPisition(seletedHis.get(leftTitleAdapter.getLeftKey()));
                }else{
                    mSpeciaAdapter.resetSelectedPo();
                }
                //有a b c排序的时候显示侧边栏
                if (!withOutRgb){
                    mSideBar.setVisibility(View.VISIBLE);
                }
                mSideBar.setListView(mFilterRightScpciaColumn.getWrappedList());//一定要用getwapperList()
                // Touching a sidebar letter scrolls the grouped list to the start of the adapter's
                // section for that letter.
                mSideBar.setOnTouchTextListener(new Sidebar.OnTouchTextPositionChangedListener() {
                    @Override
                    public void onTouchTextPositionChanged(String text) {
                        //跳到所触字母对应的分组
                        mFilterRightScpciaColumn.setSelection(mSpeciaAdapter.getPositionForSection(text));
                    }
                });
                mFilterRightScpciaColumn.setVisibility(View.VISIBLE);
                mFilterRightColumn.setVisibility(View.GONE);
                mFilterSearchListView.setVisibility(View.GONE);
                mFilterRightScpciaColumn.setAdapter(mSpeciaAdapter);
                if (seletedHis.containsKey(leftTitleAdapter.getLeftKey() )) {
                    mFilterRightScpciaColumn.setSelection(seletedHis.get(leftTitleAdapter.getLeftKey()));
                }
                // false tells onTextChanged to search rightSpecialList rather than the category's
                // plain value list.
                isNormalFilter = false;
                return;
            }
        }
        LogUtils.e("xxxxxx----------4");
        // Plain path, reached for categories that are not special or whose grouped list came out
        // empty.
        newDatas = getdata(result, position);
        // On null the message is shown and the right column keeps its previous adapter.
        if (newDatas == null) {
            showMessage("此项目暂时为空哦！");
        }else{
            mSideBar.setVisibility(View.GONE);
            mFilterRightColumn.setVisibility(View.VISIBLE);
            mFilterRightScpciaColumn.setVisibility(View.GONE);
            mFilterSearchListView.setVisibility(View.GONE);
            newAdapter = new FilterRightTitleAdapter(FilterActivity.this, newDatas);
            LogUtils.e("xxxxxx----------4 ---->"+ newDatas.size() );
            newAdapter.setOnDeleteHistoryIdListener(new ShoesFilterRightTitleAdapter.OnDeleteHistoryIdListener() {
                @Override
                public void onHistoryIdDeleted(String id) {
                    if (mFilterIdList != null && mFilterIdList.contains(id)) {
                        mFilterIdList.remove(id);
                    }
                }
            });
            //刷新之前选中的条件符合的条件
            if (mFilterIdList != null && mFilterIdList.size() > 0) {
                newAdapter.updataChoosefilterItem(mFilterIdList);
            }
            LogUtils.e("xxxxxx----------5");
            // The key check uses the left adapter's current key, while the read uses
            // list.get(position).key; both name the same category while the left adapter's
            // position equals position.
            if (seletedHis.containsKey(leftTitleAdapter.getLeftKey()) && newAdapter != null) {
                if (list.get(position) != null && seletedHis.get(list.get(position).key) != null) {
                    newAdapter.initPosition(seletedHis.get(list.get(position).key));
                }
            }else{
                if (!seletedHis.containsKey(leftTitleAdapter.getLeftKey()) && newAdapter != null ) {
                    newAdapter.resetSelectedPo();
                }
            }

            mFilterRightColumn.setAdapter(newAdapter);
            // Marks plain mode so that clearing the search box restores the plain column.
            isNormalFilter = true;
        }

    }
    @Override
    public void onClick(View v) {
        // Cancel posts an event with empty key and id and the current page, so receivers can tell
        // which page closed without a choice; confirm hands off to getSelectedPosition.
        switch (v.getId()) {

            case R.id.chosse_cancle:
                MessageFilterBean event = new MessageFilterBean("", "", 2);
                event.page = mCurrentPage ;
                EventBus.getDefault().post(event);
                this.finish();
            break;
            case R.id.chosse_confirm:
                getSelectedPosition();
            break;
        }
    }

    /**
     * 回调筛选结果
     */
    public void getSelectedPosition() {
        // Builds the confirm event from dataMap; keys and ids are added to the event in the same
        // pass, so index i of keyList matches index i of idList. The order is HashMap iteration
        // order, not left-column order.
        if (leftTitleAdapter == null) {
            showMessage("网络出错了！");
            return;
        }
        // With nothing selected the screen stays open and only a message is shown.
        if (dataMap.size() <= 0) {
            showMessage("您还没有选择筛选条件");
        }else {

            MessageFilterBean event = new MessageFilterBean(" ", "0", 2);
            event.page = mCurrentPage ;
            String keyId = "";
            String keyName = "";
           for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                keyId += entry.getValue() + "-";
                keyName += entry.getKey() +"-" ;
                // itemViewType becomes 0 if any selected category has view type 0, and otherwise
                // stays as it was; for example, choosing brand (type 2) and size (type 0) posts 0.
                for(int i = 0 ; i < list.size() ; i++){
                    if(entry.getKey().equals(list.get(i).key)){
                        if(list.get(i).item_viewType == 0){
                            itemViewType = list.get(i).item_viewType;
                        }
                    }
                }
               event.keyList.add(entry.getKey());
               event.idList.add(entry.getValue());
            }
            event.itemViewType = itemViewType;
            EventBus.getDefault().post(event);
            FilterActivity.this.finish();
        }
    }



    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    /***
     * 实时监听搜索数据
     *
     * @param s
     * @param start
     * @param before
     * @param count
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Empty text, or data that has not loaded, restores the column for the current mode and
        // hides the search list. Any other text filters the current category into the search list.
        String trim = s.toString();
        List<FilterRightCommonBean> fiterSearchList = new ArrayList<FilterRightCommonBean>();
        if (trim.equals("") || leftTitleAdapter == null) {
            if (isNormalFilter) {
                mFilterRightColumn.setVisibility(View.VISIBLE);
                mFilterRightScpciaColumn.setVisibility(View.GONE);
                mSideBar.setVisibility(View.GONE);
            }else {
                mFilterRightColumn.setVisibility(View.GONE);
                mFilterRightScpciaColumn.setVisibility(View.VISIBLE);
                mSideBar.setVisibility(View.VISIBLE);
            }
            mFilterSearchListView.setVisibility(View.GONE);
            return;
        }
        //这里选部分判断当前版块的筛选中是城市还是普通的筛选项在进行过滤
        final SelectorBean.ResultBean resultBean = result.get(mCurrnetLeftPosition);
        mFilterSearchListView.setVisibility(View.VISIBLE);
        List<SelectorBean.ResultBean.ValueBean> value = resultBean.getValue();

        if (isNormalFilter) {
            //普通的筛选
            for (int i = 0 ; value != null && i < value.size() ; i++) {
                String name = value.get(i).getName();
                if(name.contains(trim)){
                    FilterRightCommonBean bean = new FilterRightCommonBean();
                    bean.name = value.get(i).getName();
                    bean.id = "" +value.get(i).getId();
                    fiterSearchList.add(bean);
                }
            }
            mFilterRightColumn.setVisibility(View.GONE);
            mFilterRightScpciaColumn.setVisibility(View.GONE);
            mSideBar.setVisibility(View.GONE);
            mFilterSearchAdapter = new FilterRightTitleAdapter(FilterActivity.this,fiterSearchList);
            mFilterSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    if (mFilterSearchAdapter != null) {
                        boolean b = mFilterSearchAdapter.addPosition(position);
                        FilterRightCommonBean commonBean = fiterSearchList.get(position);
                        List<SelectorBean.ResultBean.ValueBean> value = resultBean.getValue();
                        // For the "area" key, count adds up entries whose level is not 3, up to
                        // and including the matched index, so the stored row is the match's index
                        // among level-3 entries. With values [level 1 "North", level 3 "A", level
                        // 3 "B"], tapping "B" at i=2 gives count 1 and row 1.
                        int count = 0;
                        for(int i = 0 ; i < value.size() ; i++){
                            //区域筛选时等级不是3的条目不计入位置
                            if(leftTitleAdapter.getLeftKey().equals("area")){
                                if(value.get(i).getLevel() != 3){
                                    count++;
                                }
                            }
                            // Matching is by name, so if two values share a name, each is
                            // processed and the last one wins in both maps.
                            if(value.get(i).getName().equals(commonBean.name)){
                                if (b) {
                                    dataMap.remove(leftTitleAdapter.getLeftKey());
                                    seletedHis.remove(leftTitleAdapter.getLeftKey());
                                } else {
                                    dataMap.put(leftTitleAdapter.getLeftKey(), value.get(i).getId()+"");
                                    seletedHis.put(leftTitleAdapter.getLeftKey(), (i - count));

                                }
                            }
                        }
                    }
                }
            });
            mFilterSearchListView.setAdapter(mFilterSearchAdapter);

        }else{//品牌
            // For the "brand" key, the first typed character must start the name in either case,
            // and the remaining characters are looked for within the name's prefix of the query's
            // length. For "ni", "Nike" starts with "N" and its prefix "Ni" contains "i", so it
            // matches; names shorter than the query are skipped. Other special categories use a
            // plain substring match.
            if (rightSpecialList != null && rightSpecialList.size() > 0) {
                for (int i = 0; i < rightSpecialList.size(); i++) {
                        if(leftTitleAdapter.getLeftKey().equals("brand")) {
                            String firstLettter = trim.substring(0, 1);
                            String body = trim.substring(1);
                            if (rightSpecialList.get(i).name.length() >= trim.length()) {
                                if (rightSpecialList.get(i).name.startsWith(firstLettter.toUpperCase())
                                        || rightSpecialList.get(i).name.startsWith(firstLettter.toLowerCase())) {
                                    if (rightSpecialList.get(i).name.substring(0, trim.length()).contains(body.toUpperCase())
                                            || rightSpecialList.get(i).name.substring(0, trim.length()).contains(body.toLowerCase())
                                            || rightSpecialList.get(i).name.substring(0, trim.length()).contains(body)) {
                                        FilterRightCommonBean bean = new FilterRightCommonBean();
                                        FilterRightSpeicaBean filterRightSpeicaBean = rightSpecialList.get(i);
                                        bean.id = filterRightSpeicaBean.id;
                                        bean.name = filterRightSpeicaBean.name;
                                        fiterSearchList.add(bean);
                                    }
                                }
                            }

                        }else{
                            if(rightSpecialList.get(i).name.contains(trim)){
                                FilterRightCommonBean bean = new FilterRightCommonBean();
                                FilterRightSpeicaBean filterRightSpeicaBean = rightSpecialList.get(i);
                                bean.id = filterRightSpeicaBean.id;
                                bean.name = filterRightSpeicaBean.name;
                                fiterSearchList.add(bean);
                            }
                        }

                }
                mFilterRightColumn.setVisibility(View.GONE);
                mFilterRightScpciaColumn.setVisibility(View.GONE);
                mSideBar.setVisibility(View.GONE);
                mFilterSearchAdapter = new FilterRightTitleAdapter(FilterActivity.this, fiterSearchList);

                mFilterSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                       //判断是添加条目的id还是移出条目的id
                        boolean b = mFilterSearchAdapter.addPosition(position);
                        // The tapped result is mapped back by name to its index in
                        // rightSpecialList, the same list the grouped adapter is built from, so
                        // the stored row can be restored directly there.
                        FilterRightCommonBean commonBean = fiterSearchList.get(position);//这一条
                        for (int i = 0; i < rightSpecialList.size(); i++) {//在品牌集合中遍历
                            if(rightSpecialList.get(i).name.equals(commonBean.name)){
                                if (b) {
                                    dataMap.remove(leftTitleAdapter.getLeftKey());
                                    seletedHis.remove(leftTitleAdapter.getLeftKey());
                                } else {
                                    dataMap.put(leftTitleAdapter.getLeftKey(), rightSpecialList.get(i).id+"");
                                    seletedHis.put(leftTitleAdapter.getLeftKey(), i);

                                }
                            }
                        }
                    }
                });
                mFilterSearchListView.setAdapter(mFilterSearchAdapter);
            }else{
                // When no grouped list exists for the category, only a message is shown.
                showMessage("此暂时不支持搜索哟");
            }
        }

    }

    /**
     * 销毁数据
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The lists are nulled after super.onDestroy.
        rightSpecialList = null;
        value = null;
        result = null;
        list = null;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and unregistered in onStop, so events reach the screen only while
        // it is visible.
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

    protected void hideSoftInputFromWindow(Context context) {
        // When no view has focus, getCurrentFocus returns null and the resulting exception is
        // caught, so the call then hides nothing.
        try {
            InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (manager.isActive()) {
                manager.hideSoftInputFromWindow(getCurrentFocus().getApplicationWindowToken(), 0);
            }
        } catch (Exception e) {
        }
    }
}
