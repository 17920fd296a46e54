/*
 * Runs a filter picker whose left list shows categories and whose right side shows that category's
 * options. Filter definitions come from a per-page cache or, if none is cached, from a POST
 * request; initNetData turns them into leftTitleList and MapBeansList. Special categories
 * (is_special 1) use a five-column grid built off the main thread, and the others use a ListView
 * with a name search box. Choices are kept in dataMap, one id per category key, plus list
 * positions in MapPosition; confirm posts them through EventBus, and cancel posts an empty type-2
 * event, then both finish.
 */
package com.talravel.app.android.ui.clothes;

import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.HttpManager;
import com.talravel.app.android.R;
import com.talravel.app.android.URLs;
import com.talravel.app.android.base.BaseActivity;
import com.talravel.app.android.beans.BaseBean;
import com.talravel.app.android.entity.FashionColorAnalyseFilterSelectorBean;
import com.talravel.app.android.beans.FilterLeftCommonBean;
import com.talravel.app.android.beans.FilterRightCommonBean;
import com.talravel.app.android.beans.MessageFilterBean;
import com.talravel.app.android.http.params.Params;
import com.talravel.app.android.interf.HttpCallBackListener;
import com.talravel.app.android.interf.SubColumnListDataInteface;
import com.talravel.app.android.ui.clothes.CommonAdapter.FashionColorAnalyzeFilterActivityAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.FilterLeftTitleAdapter;
import com.talravel.app.android.ui.clothes.CommonAdapter.FilterRightTitleAdapter;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.UtilsDp2px;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @description: 色系分析
 */
public class FashionColorAnalyzeFilterActivity extends BaseActivity implements TextWatcher, View.OnClickListener, SubColumnListDataInteface, HttpCallBackListener {

    protected TextView mTitle;


    /**
     * Column, subcolumn, channel and page come from the launching Intent; channel, column and page
     * also form the cache key, and all but page are request parameters.
     */
    private String mColumn_id;
    private String mSubColumn_id;
    private String mChannel_id;
    private String mCurrentPage;
    /**
     * Raw JSON of the filter definition, whether it came from the cache or from the network.
     */
    private String mResultString;
    /**
     * Left categories in response order; an index into this list is what mCurrentPosition and
     * initRightAdapter take.
     */
    private List<FilterLeftCommonBean> leftTitleList = new ArrayList<>();
    /**
     * Right-side options per category, keyed by the same bean instances held in leftTitleList, so
     * lookups must use those instances.
     */
    private HashMap<FilterLeftCommonBean, List<FilterRightCommonBean>> MapBeansList = new HashMap<>();
    private ListView leftTitleListView;
    private ListView rightNormalListView;
    private RecyclerView rightSpeciaRecy;
    private FilterLeftTitleAdapter leftAdapter;
    private Gson gson;
    private TextView btnCancel;
    private TextView btnConfirm;
    private EditText mSearchED;
    private ListView mSearchListView;
    /**
     * Current selection: category key to the chosen option id, one per category, so choosing again
     * in a category replaces its earlier id.
     */
    private Map<String, String> dataMap = new HashMap<>();
    /**
     * Category key to the chosen row's index in the full normal list, used to re-mark the row when
     * that category is shown again.
     */
    private Map<String, Integer> MapPosition = new HashMap<>();
    private FashionColorAnalyzeFilterActivityAdapter mSpeciaAdapter;
    private FilterRightTitleAdapter rightTitleAdapter;
    private int itemViewType = -1;
    private LinearLayout mSerachContianer;
    /**
     * Index of the category now on the right; search and right-list clicks read their options
     * through it.
     */
    public int mCurrentPosition;

    @Override
    protected int createLayout() {
        return R.layout.activity_fashion_color_filter_layout;
    }

    /**
     * Reads the Intent extras, binds the views, then loads data before attaching listeners; with a
     * cache hit the lists are filled synchronously in this call.
     */
    @Override
    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_bar_title);
        Intent intent = getIntent();
        gson = new Gson();
        //获取传递过来的参数
        mColumn_id = intent.getStringExtra("column_id");
        mSubColumn_id = intent.getStringExtra("subcolumn_id");
        mChannel_id = intent.getStringExtra("channel_id2");
        mCurrentPage = intent.getStringExtra("current_page");
        mTitle.setText("筛选");
        LogUtils.e("xxxx---mColumn_id  = " + mColumn_id);
        LogUtils.e("xxxx---mSubColumn_id  = " + mSubColumn_id);
        LogUtils.e("xxxx---mChannel_id  = " + mChannel_id);
        LogUtils.e("xxxx---page  = " + mCurrentPage);

        //取消，确认按钮
        btnCancel = (TextView) findViewById(R.id.chosse_cancle);
        btnConfirm = (TextView) findViewById(R.id.chosse_confirm);
        //左侧ListView
        leftTitleListView = (ListView) findViewById(R.id.faison_color_filter_left);
        //一般的右侧ListView
        rightNormalListView = (ListView) findViewById(R.id.faison_color_filter_right);
        //色系的右侧RecyclerView
        rightSpeciaRecy = (RecyclerView) findViewById(R.id.faison_color_filter_search_list_view);
        // INVISIBLE rather than GONE keeps the grid in the layout until a special category is
        // chosen.
        rightSpeciaRecy.setVisibility(View.INVISIBLE);
        rightSpeciaRecy.setHasFixedSize(true);
        //搜索框
        mSearchED = (EditText) findViewById(R.id.filter_search);
        //搜索框容器
        mSerachContianer = (LinearLayout) findViewById(R.id.faison_color_search_container);
        //智能搜索的内容ListView
        mSearchListView = (ListView) findViewById(R.id.search_list_view_fashion_color);
        //初始化数据
        initViewData();
        initListener();
    }

    /**
     * Wires category switching, option toggling on the normal list, live search and the two
     * buttons.
     */
    protected void initListener() {
        leftTitleListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Recorded first because initRightAdapter and the click handlers below look up
                // options through mCurrentPosition.
                mCurrentPosition = position;
                leftAdapter.updataPosition(position);
                FilterLeftCommonBean filterLeftCommonBean = leftTitleList.get(position);
                // Special categories show only the grid and hide the search box; all others show
                // the list and the search box.
                if (filterLeftCommonBean.is_spceia == 1) {
                    rightNormalListView.setVisibility(View.GONE);
                    rightSpeciaRecy.setVisibility(View.VISIBLE);
                    mSerachContianer.setVisibility(View.GONE);

                } else {
                    rightNormalListView.setVisibility(View.VISIBLE);
                    rightSpeciaRecy.setVisibility(View.INVISIBLE);
                    mSerachContianer.setVisibility(View.VISIBLE);

                }
                // Only a category whose key is "color" asks for the loading dialog, and only on
                // the first grid build.
                if (leftAdapter.getLeftKey().equals("color")) {
                    initRightAdapter(position, true);

                } else {
                    initRightAdapter(position, false);
                }

            }
        });

        rightNormalListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // addPosition's result decides the toggle: true drops this category's entry from
                // dataMap, false stores the clicked option's id, overwriting any earlier choice.
                boolean b = rightTitleAdapter.addPosition(position);
                FilterLeftCommonBean filterLeftCommonBean = leftTitleList.get(mCurrentPosition);
                List<FilterRightCommonBean> beanList = MapBeansList.get(filterLeftCommonBean);
                if (b) {
                    dataMap.remove(leftAdapter.getLeftKey());
                } else {
                    dataMap.put(leftAdapter.getLeftKey(), beanList.get(position).id);

                }
            }
        });
        mSearchED.addTextChangedListener(this);
        btnCancel.setOnClickListener(this);
        btnConfirm.setOnClickListener(this);
    }

    /**
     * 获取网络数据,如果有本地缓存，读取本地缓存；没有，则从网络获取
     */
    private void initViewData() {
        String localData = UtilsSaveCache.getInstance().getLocalData(this.getClass().getSimpleName() + mChannel_id + mColumn_id + mCurrentPage);
        if (TextUtils.isEmpty(localData)) {
            String url = URLs.getWCTitleListFilterUrl();
            Params params = Params.createParams();
            params.add("channel", "" + mChannel_id);
            params.add("column", "" + mColumn_id);
            params.add("subcolumn", "" + mSubColumn_id);
            params.add("version", "" + AppManager.getInstance().getUserInfo().getAppVersion());
            params.add("token", AppManager.getInstance().getUserInfo().getToken());
            // Tag 100 is what onReqSuccess matches to route the reply into initNetData.
            HttpManager.getInstance().doPostParams(this, url, params, BaseBean.class, 100, "-1", FashionColorAnalyzeFilterActivity.this);
        } else {
            mResultString = localData;
            initNetData(mResultString);
        }

    }

    @Override
    public void onReqSuccess(BaseBean successBean) {
        switch (successBean.getTag()) {
            case 100:
                mResultString = successBean.getJson();
                if (!TextUtils.isEmpty(mResultString)) {
                    initNetData(successBean.getJson());
                }
                break;
            default:
                break;
        }


    }

    @Override
    public void onReqError(BaseBean errorBean) {

    }

    /**
     * 解析网络数据
     *
     * @param responseString
     */
    private void initNetData(String responseString) {
        FashionColorAnalyseFilterSelectorBean selectorBean = mGson.fromJson(responseString, FashionColorAnalyseFilterSelectorBean.class);
        List<FashionColorAnalyseFilterSelectorBean.ResultBean> result = selectorBean.getResult();
        if (result != null && result.size() >= 1) {
            //解析数据成功之后
            UtilsSaveCache.getInstance().saveCache(responseString, this.getClass().getSimpleName() + mChannel_id + mColumn_id + mCurrentPage);
            for (int i = 0; i < result.size(); i++) {
                FashionColorAnalyseFilterSelectorBean.ResultBean resultBean = result.get(i);
                //初始化左侧标题数据
                FilterLeftCommonBean leftTitleBean = new FilterLeftCommonBean();
                leftTitleBean.key = resultBean.getKey();
                leftTitleBean.is_spceia = resultBean.getIs_special();
                leftTitleBean.item_viewType = resultBean.getView_type();
                leftTitleBean.name = resultBean.getName();
                leftTitleList.add(leftTitleBean);
                //如果是色系标题，走这里
                if (resultBean.getIs_special() == 1) {
                    ParseColorSeries(leftTitleBean, responseString, i);

                } else {
                    //如果不是色系标题，走这里
                    //得到右侧状态的集合
                    List<FashionColorAnalyseFilterSelectorBean.ResultBean.ValueBean> value = resultBean.getValue();
                    List<FilterRightCommonBean> beanList = new ArrayList<>();
                    for (int j = 0; j < value.size(); j++) {
                        FashionColorAnalyseFilterSelectorBean.ResultBean.ValueBean valueBean = value.get(j);
                        FilterRightCommonBean bean = new FilterRightCommonBean();
                        bean.name = valueBean.getName();
                        bean.id = valueBean.getId() + "";
                        beanList.add(bean);
                    }
                    MapBeansList.put(leftTitleBean, beanList);
                }
            }
            initLeftTitleAdapter();
            //默认是展示右侧的第一项的数据。
            initRightAdapter(0, false);
        }
    }

    /**
     * Posts only the delayed dialog dismissal; onDestroy clears it so no dismissal runs after the
     * activity is gone.
     */
    private Handler mHander = new Handler() {

    };
    /**
     * Stays true until the grid adapter is attached, so the loading dialog can appear at most on
     * the first build.
     */
    private boolean isFirstEntry = true;

    /**
     * Shows the options of category i. A normal category gets a new list adapter each time, with
     * its earlier row restored from MapPosition. A special category gets a grid whose adapter is
     * created once; later visits reuse it whatever category i is.
     */
    private void initRightAdapter(final int i, final boolean showProgress) {
        if (leftTitleList.get(i).is_spceia != 1) {
            rightTitleAdapter = new FilterRightTitleAdapter(this, MapBeansList.get(leftTitleList.get(i)));
            rightTitleAdapter.setOnItemChoose(new FilterRightTitleAdapter.onItemChooseListener() {
                @Override
                public void setOnItemChooseLisener(String name, String id, int position, boolean add) {
                    // The adapter callback keeps dataMap and MapPosition in step: add stores the
                    // id and row, and removal clears both for the current key.
                    if (add) {
                        dataMap.put(leftAdapter.getLeftKey(), id);
                        MapPosition.put(leftAdapter.getLeftKey(), position);
                    } else {
                        dataMap.remove(leftAdapter.getLeftKey());
                        MapPosition.remove(leftAdapter.getLeftKey());
                    }
                }
            });
            // Restores the remembered row so a category shown again still marks its choice.
            if (MapPosition.containsKey(leftAdapter.getLeftKey())) {
                int position = MapPosition.get(leftAdapter.getLeftKey());
                rightTitleAdapter.initPosition(position);
            }

            rightNormalListView.setAdapter(rightTitleAdapter);

        } else {
            // The dialog cannot be cancelled by the user and closes only when the handler fires
            // 5000 ms later, even if the grid is ready sooner.
            if (isFirstEntry && showProgress) {
                final Dialog dialog = new Dialog(this);
                View inflate = View.inflate(this, R.layout.loading_dialog_layout, null);
                dialog.setContentView(inflate);
                dialog.setCancelable(false);
                WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
                // The width of 320 dp is converted to pixels for this device before being applied
                // to the dialog window.
                attributes.width = UtilsDp2px.dp2px(this, 320);
                dialog.getWindow().setAttributes(attributes);
                dialog.show();

                mHander.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 5000);
            }


            // The adapter is built on a worker thread, but width, listener, layout manager and
            // attachment all happen on the UI thread, as RecyclerView needs.
            if (mSpeciaAdapter == null) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        mSpeciaAdapter = new FashionColorAnalyzeFilterActivityAdapter(FashionColorAnalyzeFilterActivity.this, MapBeansList.get(leftTitleList.get(i)));
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ViewGroup.LayoutParams layoutParams = rightSpeciaRecy.getLayoutParams();
                                // Uses the width from the view's layout params, not a measured
                                // width.
                                mSpeciaAdapter.setWidth(layoutParams.width);
                                mSpeciaAdapter.setOnItemChoose(new FashionColorAnalyzeFilterActivityAdapter.onItemChooseListener() {
                                    @Override
                                    public void setOnItemChooseLisener(String name, String id, boolean add) {
                                        // A grid choice updates dataMap only; MapPosition holds
                                        // rows of the normal list only, so nothing is restored
                                        // here.
                                        if (add) {
                                            dataMap.put(leftAdapter.getLeftKey(), id);
                                        } else {
                                            dataMap.remove(leftAdapter.getLeftKey());
                                        }
                                    }
                                });
                                rightSpeciaRecy.setLayoutManager(new GridLayoutManager(FashionColorAnalyzeFilterActivity.this, 5));
                                rightSpeciaRecy.setAdapter(mSpeciaAdapter);
                                isFirstEntry = false;
                            }
                        });

                    }
                }).start();

            }
        }
    }

    /**
     * 解析出来色系分类
     *
     * @param leftCommonBean
     * @param responseString
     */
    private void ParseColorSeries(FilterLeftCommonBean leftCommonBean, String responseString, int position) {
        try {
            JSONArray resultArray = new JSONObject(responseString).getJSONArray("result");
            //先获取到是不是色系的数据
            JSONObject child = resultArray.getJSONObject(position);
            if (child.has("is_special")) {
                String is_special = child.getString("is_special");
                if (is_special.equals("1")) {
                    JSONObject groupValue = child.getJSONObject("groupValue");
                    Iterator<String> iterator = groupValue.keys();
                    List<FilterRightCommonBean> beanList = new ArrayList<>();
                    while (iterator.hasNext()) {
                        String key = iterator.next();
                        JSONArray jsonArray = groupValue.getJSONArray(key);
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject designerObj = jsonArray.getJSONObject(i);
                            if (designerObj.has("id") && designerObj.has("rgb") && designerObj.has("name")) {
                                // The first valid colour is preceded by the opening header.
                                if (beanList != null && beanList.isEmpty()) {
                                    FilterRightCommonBean bean = new FilterRightCommonBean();
                                    bean.type = 1;
                                    beanList.add(bean);
                                }
                                FilterRightCommonBean bean = new FilterRightCommonBean();
                                bean.id = designerObj.getString("id");
                                bean.rgb = designerObj.getString("rgb");
                                bean.name = designerObj.getString("name");
                                bean.parent_color = key;
                                //色系变化时插入一个分组头
                                if (beanList != null && beanList.size() > 1 && !(beanList.get(beanList.size() - 1).parent_color.equals(bean.parent_color))) {
                                    FilterRightCommonBean bean1 = new FilterRightCommonBean();
                                    bean1.type = 1;
                                    beanList.add(bean1);
                                }
                                beanList.add(bean);
                            }
                        }
                    }
                    MapBeansList.put(leftCommonBean, beanList);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * The left adapter is created only after parsing; its null state is what the search and
     * confirm code treat as "no data yet".
     */
    private void initLeftTitleAdapter() {
        leftAdapter = new FilterLeftTitleAdapter(this, leftTitleList);
        leftTitleListView.setAdapter(leftAdapter);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Filters the current category's options by a case-sensitive substring of the typed text.
     * Clearing the text brings back the normal list. If nothing matches, the views are left as
     * they were.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        String trim = s.toString();
        if (TextUtils.isEmpty(trim)) {
            rightNormalListView.setVisibility(View.VISIBLE);
            mSearchListView.setVisibility(View.GONE);
            return;
        }
        // Typing before any data is loaded does nothing.
        if (leftAdapter == null || MapBeansList.size() == 0) {
            return;

        } else {
            FilterLeftCommonBean filterLeftCommonBean = leftTitleList.get(mCurrentPosition);
            List<FilterRightCommonBean> beanList = MapBeansList.get(filterLeftCommonBean);
            final List<FilterRightCommonBean> list = new ArrayList<>();
            for (int i = 0; i < beanList.size(); i++) {
                FilterRightCommonBean commonBean = beanList.get(i);
                if (commonBean.name.contains(trim)) {
                    list.add(commonBean);
                }
            }
            if (list.size() > 0) {
                final FilterRightTitleAdapter newAdapter = new FilterRightTitleAdapter(this, list);
                mSearchListView.setVisibility(View.VISIBLE);
                mSearchListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        // A search hit maps back to its row in the full list through getPosition,
                        // so MapPosition and the normal list's mark stay in step with the choice
                        // made here.
                        boolean b = newAdapter.addPosition(position);
                        if (b) {
                            dataMap.remove(leftAdapter.getLeftKey());
                            MapPosition.remove(leftAdapter.getLeftKey());
                        } else {
                            MapPosition.put(leftAdapter.getLeftKey(),getPosition(list.get(position).id));
                            dataMap.put(leftAdapter.getLeftKey(), list.get(position).id);
                            if (rightTitleAdapter!=null){
                                rightTitleAdapter.addPosition(getPosition(list.get(position).id));
                            }
                        }
                    }
                });
                mSearchListView.setAdapter(newAdapter);
                rightNormalListView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * Index of the option with this id in the current category's full list, by a linear scan with
     * equals; -1 if absent.
     */
    public int getPosition(String id) {
        FilterLeftCommonBean filterLeftCommonBean = leftTitleList.get(mCurrentPosition);
        List<FilterRightCommonBean> beanList = MapBeansList.get(filterLeftCommonBean);
        for (int i = 0; i < beanList.size(); i++) {
            FilterRightCommonBean commonBean = beanList.get(i);
            if (commonBean.id.equals(id)) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onClick(View v) {
        // Cancel posts an event with empty fields, type 2 and the current page, then closes.
        switch (v.getId()) {
            case R.id.chosse_cancle:
                MessageFilterBean event = new MessageFilterBean("", "", 2);
                event.page = mCurrentPage;
                EventBus.getDefault().post(event);
                finish();
                break;
            case R.id.chosse_confirm:
                getSelectedPosition();
                break;
        }
    }

    /**
     * No loaded data or no choice shows a message and keeps the screen open. Otherwise the event
     * carries each category key in keyList with its id at the same index in idList, in the map's
     * iteration order. It is posted as type 121425 with the page, and the screen closes.
     */
    public void getSelectedPosition() {
        if (leftAdapter == null) {
            showMessage("网络出错了！");
            return;
        }
        if (dataMap.size() <= 0) {
            showMessage("您还没有选择筛选条件");
            return;
        }

        MessageFilterBean event = new MessageFilterBean(" ", "0", 2);
        event.page = mCurrentPage;
        StringBuilder builder = new StringBuilder();
        StringBuilder Name = new StringBuilder();
        for (Map.Entry<String, String> entry : dataMap.entrySet()) {
            builder.append(entry.getValue() + "-");
            Name.append(entry.getKey() + "-");
            event.keyList.add(entry.getKey());
            event.idList.add(entry.getValue());
        }
        event.type = 121425;
        EventBus.getDefault().post(event);
        finish();
    }

    @Override
    public void onListDataItemClick(String itemName, String id, int view_type, int position, int fav_type, int item_view_type, String share_url, String share_path) {

    }

    /**
     * Pending dismissals are removed so the posted Runnable cannot touch the dialog after the
     * activity is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mHander.removeCallbacksAndMessages(null);
    }
}
