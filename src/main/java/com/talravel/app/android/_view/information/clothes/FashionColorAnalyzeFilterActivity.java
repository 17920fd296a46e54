/*
 * Shows a two-pane filter screen: a left list of filter categories and, on the right, either a
 * plain single-choice list or a grouped color RecyclerView for categories flagged special. Filter
 * definitions come from a local cache keyed by channel, column, subcolumn and page, or from the
 * server when no cache exists, and initNetData turns them into leftTitleList plus MapBeansList.
 * Every pick is recorded in dataMap as category key to chosen id, seeded from the filter_key and
 * filter_id intent extras. Confirm either posts a MessageBean through EventBus or opens the result
 * activity when a color pick exists, and the often-use button uploads the same picks to the
 * server.
 */
package com.talravel.app.android._view.information.clothes;

import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.FashionColorAnalyzeFilterActivityAdapterNew;
import com.talravel.app.android.adapter.FilterLeftTitleAdapter;
import com.talravel.app.android.adapter.FilterRightTitleAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.base.BaseResponse;
import com.talravel.app.android.entity.FashionColorAnalyseFilterSelectorBean;
import com.talravel.app.android.entity.FasionColorFilterNewBean;
import com.talravel.app.android.entity.FilterLeftCommonBean;
import com.talravel.app.android.entity.FilterRightCommonBean;
import com.talravel.app.android.entity.MessageBean;
import com.talravel.app.android.http.ApiService;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.http.ProxyRetrefit;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.RightCallBackListener;
import com.talravel.app.android.interf.StringCallBackListener;
import com.talravel.app.android.utils.CacheResourceUtisl;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.MessageBeanUtils;
import com.talravel.app.android.utils.SystemUtils;
import com.talravel.app.android.utils.ToastUtils;
import com.talravel.app.android.view.FontIconView;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

/**
 * 玩转时尚，时尚色彩搭配 =====> 筛选条件
 */

public class FashionColorAnalyzeFilterActivity extends BaseActivity implements TextWatcher, View.OnClickListener {
    /**
     * Parses both cached and freshly fetched JSON into FashionColorAnalyseFilterSelectorBean;
     * initView assigns a new instance again before any parsing happens.
     */
    private Gson gson=new Gson();
    private ListView leftTitleListView;
    //右侧组件的ListView
    private ListView rightNormalListView;
    //右边Recy
    private RecyclerView rightSpeciaRecy;
    private EditText mSearchED;
    private TextView btnCancel;
    private TextView btnConfirm;
    /**
     * The three ids and the page are joined into the cache key, and the three ids are sent as
     * request parameters; initView replaces this empty default with the intent extra, which is
     * null when the extra is absent, and "" + null yields the text "null".
     */
    private String mColumn_id="";
    private String mSubColumn_id="";
    private String mChannel_id="";
    /**
     * Read only as part of the cache key and copied into MessageBean.page; it is never sent to the
     * server.
     */
    private String mCurrentPage;
    /**
     * One entry per server result item, in server order, so a ListView row index, mCurrentPosition
     * and an index here all refer to the same category; initNetData only appends to it.
     */
    private List<FilterLeftCommonBean> leftTitleList = new ArrayList<>();

    /**
     * The value type depends on the key's is_spceia flag: special categories map to a List of
     * FasionColorFilterNewBean.ResultBean groups, all others to a List of FilterRightCommonBean,
     * and every reader casts according to that flag. A special item whose JSON parse fails gets no
     * entry.
     */
    private HashMap<FilterLeftCommonBean, Object> MapBeansList = new HashMap<>();
    /**
     * Since a later put for the same key replaces the earlier id, each category holds at most one
     * chosen id; confirm and save-often read only this map.
     */
    private Map<String, String> dataMap = new HashMap<>();//选择后的筛选条件,key是左侧的key,value是选中的id

    /**
     * Lets initRightAdapter re-mark the chosen row when the user returns to a normal category,
     * because that branch builds a new adapter each time; special categories never write here, and
     * the search path can store -1 when getPosition finds no match.
     */
    private Map<String, Integer> MapPosition = new HashMap<>();//key是左侧的key,value是position  记录position的集合

    private FilterLeftTitleAdapter leftAdapter;
    private FilterRightTitleAdapter rightTitleAdapter;
    /**
     * Index into leftTitleList used by the right-list click, the search filter and getPosition; it
     * stays 0 until a left row is clicked, which matches the first category that initNetData shows
     * by default.
     */
    public int mCurrentPosition;//当前选中的position
    /**
     * Built only once, for the first special category shown; later visits to any special category
     * reuse it together with the list it was built with.
     */
    private FashionColorAnalyzeFilterActivityAdapterNew mSpeciaAdapterNew;
    //search widget
    private ListView mSearchListView;
    private LinearLayout mSerachContianer;
    /**
     * Forwarded as MessageBean.StyleType; getSelectedPosition resets it to -1 and sets it to 0
     * only when a selected key belongs to a category whose view type is 0.
     */
    private int itemViewType = -1;//左侧显示出来的布局类型
    /**
     * onDestroy removes all pending callbacks and messages from this handler.
     */
    private Handler mHander = new Handler() {
    };
    private boolean isFirstEntry = true;

    @Override
    protected void initPresenter() {

    }

    private  String  mResultString;//返回的结果串
    @Override
    protected int setLayout() {
        return R.layout.activity_fashion_color_filter_layout;
    }

    /**
     * Parallel lists from the intent, where filter_id index i is the choice for filter_key index
     * i; cancel and onDestroy set both to null, so every reader checks for null first.
     */
    private ArrayList<String> mFilterIdList;
    private ArrayList<String> mFilterKeyList;
    @Override
    protected void initView() {
        Intent intent = getIntent();
        gson=new Gson();
        // getStringExtra gives null for a missing extra, which then shows up as "null" in the
        // cache key and in the request parameters.
        mColumn_id = intent.getStringExtra("column");
        mSubColumn_id = intent.getStringExtra("subcolumn");
        mChannel_id = intent.getStringExtra("channel");
        mCurrentPage=intent.getStringExtra("page");
        LogUtils.e("xxxx---mColumn_id  = "+mColumn_id);
        LogUtils.e("xxxx---mSubColumn_id  = "+mSubColumn_id);
        LogUtils.e("xxxx---mChannel_id  = "+mChannel_id);
        LogUtils.e("xxxx---page  = "+mCurrentPage);

        FontIconView exitImageView = findViewById(R.id.back_image);
        // Leaving through the back icon finishes without posting any MessageBean, so the caller
        // keeps its current filter.
        exitImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        FontIconView oftenBtnImageView = findViewById(R.id.often_use_image);
        // Uploads whatever dataMap holds at the moment of the tap; see savaOftenUsertoServer for
        // the checks.
        oftenBtnImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savaOftenUsertoServer();
            }
        });

        mFilterIdList = intent.getStringArrayListExtra("filter_id");
        mFilterKeyList = intent.getStringArrayListExtra("filter_key");
        // The loop walks the id list and reads the key list at the same index, so the key list
        // must be at least as long as the id list; a repeated key keeps the last id paired with
        // it.
        if (mFilterIdList != null && mFilterKeyList != null && (mFilterIdList.size() > 0) && (mFilterKeyList.size() > 0)) {
            //如果不为null,则保存之前选中的筛选条件
            for (int i = 0; i < mFilterIdList.size(); i++) {
                dataMap.put(mFilterKeyList.get(i), mFilterIdList.get(i));
            }
            // Lets confirm proceed with an empty dataMap, where it is treated as a reset, and lets
            // cancel clear even when nothing is marked on the left.
            hasFilterHistory = true;
        } else {
            //说明之前没有筛选历史
            hasFilterHistory = false;
        }

        btnCancel = findViewById(R.id.common_activity_filter_btn_cancel);
        btnConfirm = findViewById(R.id.common_activity_filter_btn_confirm);
        leftTitleListView = findViewById(R.id.faison_color_filter_left);
        rightNormalListView = findViewById(R.id.faison_color_filter_right);
        rightSpeciaRecy = findViewById(R.id.faison_color_filter_search_list_view);
        // INVISIBLE hides the recycler but keeps its layout space, while the normal list is
        // toggled with GONE.
        rightSpeciaRecy.setVisibility(View.INVISIBLE);
        // Tells the RecyclerView that adapter content changes do not change its own size, so it
        // can skip a full relayout on updates.
        rightSpeciaRecy.setHasFixedSize(true);
        mSearchED = findViewById(R.id.filter_search);

        //search container
        mSerachContianer = findViewById(R.id.faison_color_search_container);
        mSearchListView = findViewById(R.id.search_list_view_fashion_color);
        //set listener
        initListener();
    }


    /**
     * Called at the end of initView once every view is found; leftAdapter is still null here, and
     * the listeners only touch it on user events, after initNetData has created it.
     */
    protected void initListener() {
        //LeftList ItemClickListener
        leftTitleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                mCurrentPosition = i;
                // Every getLeftKey call below happens after updataPosition(i), and the result is
                // used as the key of the category just clicked.
                leftAdapter.updataPosition(i);
                // Special categories hide the normal list and both search views, because the
                // search filter reads FilterRightCommonBean names and only works on normal
                // categories.
                if (leftTitleList.get(i).is_spceia == 1) {
                    // 特殊，需要归类
                    //显示新的Recyclerview  Adapter
                    rightNormalListView.setVisibility(View.GONE);
                    rightSpeciaRecy.setVisibility(View.VISIBLE);
                    mSerachContianer.setVisibility(View.GONE);
                    mSearchListView.setVisibility(View.GONE);
                } else {
                    rightNormalListView.setVisibility(View.VISIBLE);
                    rightSpeciaRecy.setVisibility(View.INVISIBLE);
                    mSerachContianer.setVisibility(View.VISIBLE);
                }
                //右侧定位
                if (leftAdapter.getLeftKey().equals("color")) {
                    initRightAdapter(i, true);
                } else {
                    initRightAdapter(i, false);
                }
            }
        });
        //RightList ItemClickListener
        rightNormalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //单选
                boolean removeflag = rightTitleAdapter.addPosition(i);
                FilterLeftCommonBean data = leftTitleList.get(mCurrentPosition);
                // The cast holds because the normal list is visible only while a non-special
                // category is current.
                List<FilterRightCommonBean> list = (List<FilterRightCommonBean>) MapBeansList.get(data);
                if (removeflag) {
                    //选择一次,然后把筛选点击移除
                    dataMap.remove(leftAdapter.getLeftKey());
                } else {
                    //然后保存这些数据到dataMap map  key是左侧的key,value是右侧的id
                    dataMap.put(leftAdapter.getLeftKey(), list.get(i).id);
                }
            }
        });
        //监听输入框
        mSearchED.addTextChangedListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // For example, channel "2", column "5", subcolumn "7" and page "1" give the cache key
        // "2571".
        String cacheData = CacheResourceUtisl.getInstance().getLocalData(mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage);
        if (TextUtils.isEmpty(cacheData)) {
            //从网络获取
            getDataFromServer();
        } else {
            //先从缓存展示一下，然后在设置缓存数据
            try {
                // Cached data is shown at once; the request that follows only refreshes the cache
                // and never redraws, so newer server data appears on the next visit.
                initNetData(cacheData);
                Params params = Params.createParams();
                params.add("channel", "" + mChannel_id);
                params.add("column", "" + mColumn_id);
                params.add("subcolumn", "" + mSubColumn_id);
                params.add("version", "" + SystemUtils.getVersionName(this));
                Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getClothesFilter(params.getParams());
                ProxyRetrefit.getInstance().postParamsJustForCache(this, call, BaseResponse.class, 100, "1", new RightCallBackListener<BaseResponse>() {
                    @Override
                    public void onSuccess(BaseResponse data, String result, String addtion1, String addtion2) {
                        FashionColorAnalyseFilterSelectorBean filterSelectorBean = gson.fromJson(result, FashionColorAnalyseFilterSelectorBean.class);
                        List<FashionColorAnalyseFilterSelectorBean.ResultBean> result1 = filterSelectorBean.getResult();
                        // Only a response with at least one result item replaces the cache, so an
                        // empty reply never wipes stored filters.
                        if (result1 != null && result1.size() >= 1) {
                            //缓存
                            CacheResourceUtisl.getInstance().saveCacheOneDay(result, mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage);
                        }
                    }
                });
            } catch (Exception e) {
                // If anything in parsing or displaying the cached text throws, the screen falls
                // back to a normal network load.
                getDataFromServer();
            }
        }
    }

    /**
     * getDataFromServer
     */
    private void getDataFromServer() {
        // Uses the same parameters as the cache refresh in initData: channel, column, subcolumn
        // and the app version name.
        Params params = Params.createParams();
        params.add("channel", "" + mChannel_id);
        params.add("column", "" + mColumn_id);
        params.add("subcolumn", "" + mSubColumn_id);
        params.add("version", "" + SystemUtils.getVersionName(this));
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).getClothesFilter(params.getParams());
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, 100, "加载中...", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse data, String result) {
                // An empty body leaves the screen without categories; nothing is shown to the
                // user.
                if (TextUtils.isEmpty(result)) {
                    return;
                }
                initNetData(result);
            }

            @Override
            public void onNetError(int code, String msg) {
                // Network and server failures only show the message; there is no retry and no
                // cache fallback here.
                ToastUtils.showShort(msg);
            }

            @Override
            public void onServerError(int code, String msg) {
                ToastUtils.showShort(msg);
            }
        });
    }

    /**
     * initLeftData
     */
    private void initNetData(String result) {
        // Parses the response, stores it in the cache, builds leftTitleList and MapBeansList, then
        // shows the first category; a missing or empty result returns before caching. When called
        // with cached text, the same text is saved again under the same key.
        FashionColorAnalyseFilterSelectorBean fashionColorAnalyseFilterSelectorBean = gson.fromJson(result, FashionColorAnalyseFilterSelectorBean.class);
        final List<FashionColorAnalyseFilterSelectorBean.ResultBean> result1 = fashionColorAnalyseFilterSelectorBean.getResult();
        if (result1 == null || result1.size() < 1) {
            return;
        }
        //缓存一天
        CacheResourceUtisl.getInstance().saveCacheOneDay(result, mChannel_id + mColumn_id + mSubColumn_id + mCurrentPage);
        // The loop index i is also passed to ParseColorSeries, which reads result[i] from the raw
        // JSON; this works because result1 comes from parsing that same string, so both have the
        // same order.
        for (int i = 0; i < result1.size(); i++) {
            FashionColorAnalyseFilterSelectorBean.ResultBean mFilterType = result1.get(i);
            FilterLeftCommonBean mIdAndName = new FilterLeftCommonBean();
            mIdAndName.key = mFilterType.getKey();
            mIdAndName.is_spceia = mFilterType.getIs_special();
            mIdAndName.item_viewType = mFilterType.getView_type();
            mIdAndName.name = mFilterType.getName();
            leftTitleList.add(mIdAndName);
            //创建右侧的集合
            if (mFilterType.getIs_special() == 1) {
                //特殊类型,按色系分组解析
                ParseColorSeries(mIdAndName, result, i);
            } else {
                //普通类型解析方式
                List<FashionColorAnalyseFilterSelectorBean.ResultBean.ValueBean> mValueBeanList = mFilterType.getValue();
                List<FilterRightCommonBean> mRightBeansList = new ArrayList<>();
                // A non-special item must carry a value array, because the loop calls size() on it
                // directly.
                for (int j = 0; j < mValueBeanList.size(); j++) {
                    FashionColorAnalyseFilterSelectorBean.ResultBean.ValueBean mValueBean = mValueBeanList.get(j);
                    FilterRightCommonBean mRightCommonbean = new FilterRightCommonBean();
                    mRightCommonbean.name = mValueBean.getName();
                    // Ids are turned into strings so they can sit in dataMap next to the string
                    // ids of color entries; for example, id 12 becomes "12".
                    mRightCommonbean.id = "" + mValueBean.getId();//需要转换
                    mRightBeansList.add(mRightCommonbean);
                }
                //添加到Map集合中
                MapBeansList.put(mIdAndName, mRightBeansList);
            }

        }
        //last Initialize ListView Adapter
        initLeftTitleAdapter();
        //默认初始化第一个
        if (leftTitleList.get(0).is_spceia == 1) {
            rightNormalListView.setVisibility(View.GONE);
            rightSpeciaRecy.setVisibility(View.VISIBLE);
            mSerachContianer.setVisibility(View.GONE);
        }
        initRightAdapter(0, false);

    }

    /**
     * 初始化RightAdapter适配器
     *
     * @param position
     * @param isColorKey
     */
    private void initRightAdapter(int position, boolean isColorKey) {
        // Builds or reuses the right panel for leftTitleList[position]: the special branch uses
        // the grouped RecyclerView adapter, and the normal branch builds a fresh list adapter and
        // restores earlier choices. The isColorKey argument is not read inside.
        if (leftTitleList.get(position).is_spceia == 1) {
            //展示特殊的布局子项,显示面板 用recy

            List<FasionColorFilterNewBean.ResultBean> mList = (List<FasionColorFilterNewBean.ResultBean>) MapBeansList.get(leftTitleList.get(position));
            //2.进行排序
            Collections.sort(mList, new Comparator<FasionColorFilterNewBean.ResultBean>() {
                @Override
                public int compare(FasionColorFilterNewBean.ResultBean o1, FasionColorFilterNewBean.ResultBean o2) {
                    return o1.level - o2.level;
                }
            });
            //用recyclerview
            if (mSpeciaAdapterNew == null) {
                mSpeciaAdapterNew = new FashionColorAnalyzeFilterActivityAdapterNew(this, mList);
                mSpeciaAdapterNew.setOnItemChoose(new FashionColorAnalyzeFilterActivityAdapterNew.onItemChooseListener() {
                    @Override
                    public void setOnItemChooseLisener(String name, String ID, boolean hasSelected) {
                        // hasSelected true records the color id under the current key and marks
                        // that key on the left; false removes both. MapPosition is not used for
                        // special categories.
                        if (hasSelected) {
                            //将点击的事件存储起来
                            dataMap.put(leftAdapter.getLeftKey(), ID);
                            //左侧布局就显示出来
                            leftAdapter.addOneKey(leftAdapter.getLeftKey());
                        } else {
                            //取消之后删除这个记录
                            dataMap.remove(leftAdapter.getLeftKey());
                            //删除这个颜色选择
                            leftAdapter.removeOneKey(leftAdapter.getLeftKey());
                        }
                    }
                });
                //如果已经有首页传递的数据了则进行重新定位
                if (mFilterKeyList != null) {
                    for (int i = 0; i < mFilterKeyList.size(); i++) {
                        if (TextUtils.equals(mFilterKeyList.get(i), leftAdapter.getLeftKey())) {
                            mSpeciaAdapterNew.setSelectedColorId(mFilterIdList.get(i));
                        }
                    }
                }
                //设置布局管理器
                rightSpeciaRecy.setLayoutManager(new LinearLayoutManager(this));
                rightSpeciaRecy.setAdapter(mSpeciaAdapterNew);
            }


        } else {
            // A new adapter is created on every visit to a normal category, so its selection has
            // to be restored from MapPosition and mFilterIdList below.
            rightTitleAdapter = new FilterRightTitleAdapter(this, (List<FilterRightCommonBean>) MapBeansList.get(leftTitleList.get(position)));
            rightTitleAdapter.setOnItemChoose(new FilterRightTitleAdapter.onItemChooseListener() {
                @Override
                public void setOnItemChooseLisener(String name, String ID, int position, boolean SelectedSave) {
                    // SelectedSave false clears this category from dataMap, MapPosition and the
                    // left marker; true stores the id and row position and marks the key on the
                    // left.
                    if (!SelectedSave) {
                        //移除
                        dataMap.remove(leftAdapter.getLeftKey());
                        MapPosition.remove(leftAdapter.getLeftKey());
                        //左侧的title
                        leftAdapter.removeOneKey(leftAdapter.getLeftKey());
                    } else {
                        //然后把选中点击的id和position存储到map中
                        dataMap.put(leftAdapter.getLeftKey(), ID);
                        MapPosition.put(leftAdapter.getLeftKey(), position);
                        leftAdapter.addOneKey(leftAdapter.getLeftKey());

                    }
                }
            });
            // Restores the row position recorded on an earlier visit to this category, looked up
            // by the left adapter's current key.
            if (MapPosition.containsKey(leftAdapter.getLeftKey())) {
                int position1 = MapPosition.get(leftAdapter.getLeftKey());
                rightTitleAdapter.initPosition(position1);

            }

            //判断是否之前有筛选了 然后根据 筛选将选中的数组遍历
            if (mFilterIdList != null && mFilterIdList.size() > 0) {
                rightTitleAdapter.updataChoosefilterItem(mFilterIdList);
            }
            rightNormalListView.setAdapter(rightTitleAdapter);
        }

    }


    /**
     * Reads result[position] from the raw JSON and, when is_special is "1", walks its groupValue
     * object, where each key is a group name mapped to an array of colors with id, rgb and name.
     * One ResultBean with a title, level and children is built per group, and the group list is
     * stored in MapBeansList under the left bean.
     */
    private void ParseColorSeries(FilterLeftCommonBean key, String result, int position) {
        //色系进行展示的方式
        /*
        color = {白色=[{id=1, rgb=#F8F8FF, name=鼠尾草, pid=0}]}
         */
        try {
            JSONObject object = new JSONObject(result);
            JSONArray array = object.getJSONArray("result");
            JSONObject childobject = array.getJSONObject(position);
            // org.json getString turns a numeric 1 into "1", so either form passes; any other
            // value leaves this category without right-side data.
            if (childobject.has("is_special") && childobject.getString("is_special").equals("1")) {
                JSONObject groupobject = childobject.getJSONObject("groupValue");
                // The order of this key iteration matters only between groups with equal level,
                // because initRightAdapter sorts the groups by level afterwards.
                Iterator<String> iterator = groupobject.keys();
                List<FilterRightCommonBean> mBeanList = new ArrayList<>();
                FasionColorFilterNewBean fasionColorFilterNewBean = new FasionColorFilterNewBean();
                if (fasionColorFilterNewBean.result == null) {
                    fasionColorFilterNewBean.result = new ArrayList<>();
                }
                List<FasionColorFilterNewBean.ResultBean> mGroupBeanList = fasionColorFilterNewBean.result;
                //先让同一组的颜色放到一起
                while (iterator.hasNext()) {
                    String aName = iterator.next();
                    FasionColorFilterNewBean.ResultBean resultBean = new FasionColorFilterNewBean.ResultBean();
                    //title
                    resultBean.title = aName;
                    //给每个Group添加一个level,进行排序
                    if (TextUtils.equals(aName, "白色")) {
                        resultBean.level = 1;
                    } else if (TextUtils.equals(aName, "橙色")) {
                        resultBean.level = 2;
                    } else if (TextUtils.equals(aName, "黑色")) {
                        resultBean.level = 3;
                    } else if (TextUtils.equals(aName, "红色")) {
                        resultBean.level = 4;
                    } else if (TextUtils.equals(aName, "灰色")) {
                        resultBean.level = 6;
                    } else if (TextUtils.equals(aName, "绿色")) {
                        resultBean.level = 10;
                    }
                    //然后把每个Group下面需要用到的child也同样添加进去
                    if (resultBean.child == null) {
                        resultBean.child = new ArrayList<>();
                    }
                    JSONArray childarray = groupobject.getJSONArray(aName);

                    for (int i = 0; i < childarray.length(); i++) {
                        JSONObject childobject1 = childarray.getJSONObject(i);
                        // A color entry missing any of id, rgb or name is skipped entirely and
                        // never reaches the adapter.
                        if (childobject1.has("id") && childobject1.has("rgb") && childobject1.has("name")) {
                            if (mBeanList != null && mBeanList.isEmpty()) {
                                //第一个添加功能要么就是第一组
                                FilterRightCommonBean mContainer = new FilterRightCommonBean();
                                //设置他的类型是group
                                mContainer.type = 1;
                                mBeanList.add(mContainer);
                            }
                            FilterRightCommonBean child = new FilterRightCommonBean();
                            child.id = childobject1.getString("id");
                            child.rgb = childobject1.getString("rgb");
                            child.name = childobject1.getString("name");
                            child.parent_color = aName;
                            if (mBeanList != null && mBeanList.size() > 1 && !mBeanList.get(mBeanList.size() - 1).parent_color.equals(child.parent_color)) {
                                //上一组的集合已经添加结束了，然后需要判断一下是否跟前一位的子类型相等，不相等则说明已经变组了
                                FilterRightCommonBean mContainer = new FilterRightCommonBean();
                                //设置他的类型是group
                                mContainer.type = 1;
                                mBeanList.add(mContainer);
                            }
                            //添加到总集合
                            mBeanList.add(child);
                            //添加到result当中，用于recyclerview的adapter加载数据
                            FasionColorFilterNewBean.ResultBean.ChildBean childBean = new FasionColorFilterNewBean.ResultBean.ChildBean();
                            // getString coerces a numeric id, so id 1 is stored as "1", which
                            // matches the string ids kept in dataMap.
                            childBean.id = childobject1.getString("id");
                            childBean.rgb = childobject1.getString("rgb");
                            childBean.name = childobject1.getString("name");
                            resultBean.child.add(childBean);
                        }
                    }
                    //添加到result当中
                    mGroupBeanList.add(resultBean);
                }
                // The key is the same FilterLeftCommonBean instance that initNetData added to
                // leftTitleList.
                MapBeansList.put(key, fasionColorFilterNewBean.result);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * initLeftTitleAdapter
     */
    private void initLeftTitleAdapter() {
        // Created only after leftTitleList is filled; setKeyList gives it the categories chosen
        // before this screen opened.
        leftAdapter = new FilterLeftTitleAdapter(this, leftTitleList);
        if (mFilterKeyList != null && mFilterKeyList.size() > 0) {
            //如果不为null,则保存之前选中的筛选条件
            leftAdapter.setKeyList(mFilterKeyList);
        }
        leftTitleListView.setAdapter(leftAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    private boolean hasFilterHistory = false;

    /**
     * Filters the current normal category's items whose name contains the typed text, using a
     * case-sensitive match; for example, "ed" matches "Red" but "re" does not.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String str = s.toString();
        // Clearing the text brings back the full list and hides the search results.
        if (TextUtils.isEmpty(str)) {
            rightNormalListView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
        } else {
            //显示SearchListView
            if (leftAdapter != null && MapBeansList.size() != 0) {
                final FilterLeftCommonBean data = leftTitleList.get(mCurrentPosition);
                List<FilterRightCommonBean> list = (List<FilterRightCommonBean>) MapBeansList.get(data);
                List<FilterRightCommonBean> list2 = new ArrayList<>();
                final FilterRightTitleAdapter newkey;
                for (int i = 0; i < list.size(); i++) {
                    FilterRightCommonBean rightmodel = list.get(i);
                    String model_name = rightmodel.name;
                    if (model_name.contains(str)) {
                        list2.add(rightmodel);
                    }
                }
                // With no match the method returns, leaving the previous search results and
                // visibility as they were.
                if (list2.size() > 0) {
                    //SearchListDirectionAdapter
                    newkey = new FilterRightTitleAdapter(this, list2);
                    mSearchListView.setVisibility(View.VISIBLE);
                    final List<FilterRightCommonBean> finalList = list2;
                    // A new listener is set on every text change; row i indexes finalList, the
                    // matched subset, and getPosition maps the matched item back to its index in
                    // the full category list by id.
                    mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                            // A true result is handled as a deselection, as in the normal list
                            // click, so all three records for this category are cleared.
                            boolean position = newkey.addPosition(i);
                            if (position) {
                                dataMap.remove(leftAdapter.getLeftKey());
                                MapPosition.remove(leftAdapter.getLeftKey());
                                leftAdapter.removeOneKey(leftAdapter.getLeftKey());
                            } else {
                                // getPosition returns -1 when the id is not in the current
                                // category, and that value is then stored as the remembered
                                // position.
                                MapPosition.put(leftAdapter.getLeftKey(), getPosition((finalList.get(i)).id));
                                //然后保存这些数据到dataMap  key是左侧的key,value是id
                                dataMap.put(leftAdapter.getLeftKey(), finalList.get(i).id);
                                //只有选中了才进入下面然后和右侧的联动
                                if (rightTitleAdapter != null) {
                                    //如果有选择则直接选中
                                    rightTitleAdapter.addPosition(getPosition(finalList.get(i).id));
                                }
                            }

                        }
                    });
                    mSearchListView.setAdapter(newkey);
                    rightNormalListView.setVisibility(View.GONE);
                } else {
                    return;
                }
            }
        }
    }

    //获取当前点击的Position
    public int getPosition(String  id) {
        FilterLeftCommonBean data = leftTitleList.get(mCurrentPosition);
        List<FilterRightCommonBean> list = (List<FilterRightCommonBean>) MapBeansList.get(data);
        for (int i = 0; i < list.size(); i++) {
            FilterRightCommonBean rightmodel = list.get(i);
            String model_id = rightmodel.id;
            if (model_id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void afterTextChanged(Editable s) {
    }

    @Override
    public void onClick(View v) {
        // Cancel clears every pick without leaving the screen; confirm submits through
        // getSelectedPosition.
        switch (v.getId()) {
            case R.id.common_activity_filter_btn_cancel:
                try {
                    // Clears the adapters, dataMap, MapPosition and the intent lists so that later
                    // adapter rebuilds do not reapply old picks; hasFilterHistory stays true, so
                    // confirming afterwards with nothing chosen is sent as a reset. Any exception
                    // is only logged.
                    if (hasFilterHistory || leftAdapter.hasSelecteKey()) {
                        if (leftAdapter != null) {
                            leftAdapter.removeAllKey();
                        }
                        if (rightTitleAdapter != null) {
                            rightTitleAdapter.removeAllHistory();
                        }
                        dataMap.clear();
                        MapPosition.clear();
                        mFilterIdList = null;
                        mFilterKeyList = null;
                        if (mSpeciaAdapterNew != null) {
                            mSpeciaAdapterNew.removeSelected();
                        }
                        showToast("已为您清空所有的选项!");
                    } else {
                        //说明之前没有任何的筛选
                        showToast("你还没有选择筛选项!");
                    }

                } catch (Exception e) {
                    LogUtils.e("error--->" + e.toString());
                }
                break;
            case R.id.common_activity_filter_btn_confirm:
                getSelectedPosition();
                break;
        }
    }

    /**
     * 确定按钮,根据选择的条件进行筛选
     */
    public void getSelectedPosition() {
        // A null left adapter means the filter data was never loaded.
        if (leftAdapter == null) {
            showToast("网络出错了！");
            return;
        }
        // With nothing chosen and no earlier filter, the screen stays open and only shows a
        // message.
        if (dataMap.size() < 1 && !hasFilterHistory) {
            showToast("您还没有选择筛选条件");
            return;
        }
        // An empty map with history means the user cleared an earlier filter, so startFilter 3
        // asks the caller to reload unfiltered.
        if (dataMap.isEmpty() || dataMap.size() < 1) {
            LogUtils.e("error--->重置");
            MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
            messageBean.page = mCurrentPage;
            //意味着点击了重置，传递一个标志给首页,表示自己重新加载数据
            messageBean.startFilter = 3;
            //进行Eventbus进行改造
            EventBus.getDefault().post(messageBean);
        } else {
            // Each dataMap entry is appended to keyList and idList in the map's iteration order,
            // so index i in both lists belongs to the same category.
            LogUtils.e("error--->筛选");
            MessageBean messageBean = MessageBeanUtils.getInstance().getMessageBean();
            messageBean.page = mCurrentPage;
            String mId = "";
            String mTitle = "";
            itemViewType = -1;
            //get data
            for (Map.Entry<String, String> entry : dataMap.entrySet()) {
                mId += entry.getValue() + "-";
                mTitle += entry.getKey() + "-";
                for (int i = 0; i < leftTitleList.size(); i++) {
                    if (entry.getKey().equals(leftTitleList.get(i).key)) {
                        // itemViewType becomes 0 if any selected key's entry has view type 0;
                        // otherwise it stays -1.
                        if (leftTitleList.get(i).item_viewType == 0) {
                            //说明当前展示的是ListView
                            itemViewType = 0;
                        }
                    }
                }
                //为了保存快照用的集合
                messageBean.keyList.add(entry.getKey());
                messageBean.idList.add(entry.getValue());
            }

            // A color pick opens the result activity with the bean instead of posting it through
            // EventBus; other picks post with StyleType and startFilter 2.
            if (messageBean.keyList != null && messageBean.keyList.contains("color")) {
                Intent intent = new Intent(this, FashionColorAnalyseFilterResultActivity.class);
                intent.putExtra("column", mColumn_id);
                intent.putExtra("subcolumn", mSubColumn_id);
                intent.putExtra("channel", mChannel_id);
                intent.putExtra("messgeBean", messageBean);
                startActivity(intent);
            } else {
                messageBean.StyleType = itemViewType;
                messageBean.startFilter = 2;
                //进行Eventbus进行改造
                EventBus.getDefault().post(messageBean);
            }
        }
        // Both the reset and the submit paths finish this screen after handing off the bean.
        finish();
    }

    /**
     * saveSelectIDToServer
     * 将ID集合保存到服务器
     */
    private void savaOftenUsertoServer() {
        // Same guard as confirm; with history but an empty map, only channel, column and subcolumn
        // are uploaded.
        if (dataMap.size() < 1 && !hasFilterHistory) {
            showToast("您还没有选择筛选条件");
            return;
        }
        Set<Map.Entry<String, String>> set = dataMap.entrySet();
        List<String> keyList = new ArrayList<>();
        List<String> idList = new ArrayList<>();
        for (Map.Entry<String, String> entry : set) {
            for (int i = 0; i < leftTitleList.size(); i++) {
                if (entry.getKey().equals(leftTitleList.get(i).key)) {
                    if (leftTitleList.get(i).item_viewType == 0) {
                        //说明当前展示的是ListView
                        itemViewType = 0;
                    }
                }
            }
            keyList.add(entry.getKey());
            idList.add(entry.getValue());
        }
        // Sets containing a color pick are refused before any request is made.
        if (keyList != null && keyList.contains("color")) {
            ToastUtils.showShort("色系系列不支持保存常用!");
            return;
        }

        saveDataToServer(idList, keyList, "3");
    }

    /**
     * Sends the picks as one JSON condition string together with user_id and type. For example,
     * channel "2", column "5", subcolumn "7" and a pick size=3 give
     * {"channel":"2","column":"5","subcolumn":"7","size":"3"} in some key order. A filter key
     * equal to channel, column or subcolumn would replace that entry, and keyList and idList must
     * be the same length.
     */
    private void saveDataToServer(List<String> idList, List<String> keyList, String type) {
        Params params = Params.createParams();
        params.add("user_id", AppManager.getInstance().getUserInfo().getCustomer_id());
        params.add("type", type);
        HashMap<String, String> dataMapValue = new HashMap<>();
        dataMapValue.put("channel", mChannel_id);
        dataMapValue.put("column", mColumn_id);
        dataMapValue.put("subcolumn", mSubColumn_id);
        for (int i = 0; i < keyList.size(); i++) {
            dataMapValue.put(keyList.get(i), idList.get(i));
        }
        JSONObject object = new JSONObject(dataMapValue);
        String mConditionJsonString = object.toString();
        params.add("condition", mConditionJsonString);
        Call<String> call = HttpStringFactory.getInstance().getRetrofit().create(ApiService.class).saveFilterCondition(params.getParams());
        // On success only a toast is shown; nothing is stored locally.
        ProxyRetrefit.getInstance().postParams(this, call, BaseResponse.class, 802, "-1", new StringCallBackListener<BaseResponse>() {
            @Override
            public void onSuccess(BaseResponse baseResponse, String string) {
                //表示保存成功
                ToastUtils.showShort("保存成功!");
            }

            @Override
            public void onNetError(int errCode, String errString) {
                ToastUtils.showShort("" + errString);

            }

            @Override
            public void onServerError(int serverCode, String serverString) {
                ToastUtils.showShort("" + serverString);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes everything still queued on the handler and drops the intent lists when the
        // activity is destroyed.
        mHander.removeCallbacksAndMessages(null);
        mFilterKeyList = null;
        mFilterIdList = null;
    }
}
