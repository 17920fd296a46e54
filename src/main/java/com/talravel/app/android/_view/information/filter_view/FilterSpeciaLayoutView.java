/*
 * Shows filter items as a grouped list with sticky headers and an index sidebar, and swaps to a
 * flat result list while the search box holds text. initRecyclerAdapterData builds the grouped
 * adapter and keeps a copy of the data as the search source. Search matches are copied into common
 * beans and shown through a second adapter. Choices made there are forwarded by id to the grouped
 * adapter, so the getters and history clearing only need to ask the grouped adapter. Call setKey,
 * setOnItemSelectedListener and initPisition before initRecyclerAdapterData, because the key,
 * listener and preselected id are applied only when the grouped adapter is built.
 */
package com.talravel.app.android._view.information.filter_view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.FilterBrandSpeciaSelectorAdapter;
import com.talravel.app.android.adapter.FilterRightTitleAdapter;
import com.talravel.app.android.entity.FilterRightCommonBean;
import com.talravel.app.android.entity.FilterRightSpeicaBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.BaseFilterView;
import com.talravel.app.android.view.Sidebar;
import se.emilsjolander.stickylistheaders.ExpandableStickyListHeadersListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FilterSpeciaLayoutView extends BaseFilterView {

    private ExpandableStickyListHeadersListView mMRecyclerView;
    private Sidebar mSiedeBar;
    private EditText mSearchEdittext;
    private TextView mFloatBar;
    private ListView mSeachListView; // 显示搜索栏目
    /**
     * Adapter for the grouped list. It holds the selection that the getters report, and each
     * initRecyclerAdapterData call replaces it.
     */
    private FilterBrandSpeciaSelectorAdapter mSpeciaAdapter;
    /**
     * Adapter for search results only. It is created on the first search that finds a match and
     * refreshed by later searches.
     */
    private FilterRightTitleAdapter newAdapter;
    private OnItemSelectedListener mListener;
    /**
     * Holds the grouped list and sidebar; it is shown whenever the search is empty or finds
     * nothing.
     */
    private RelativeLayout mNormalContaier;
    private Context mContext;
    private String mKey = "";
    private String mKeyName;
    /**
     * Holds the items from the latest initRecyclerAdapterData call, and searching reads from this
     * list.
     */
    private List<FilterRightSpeicaBean> mOrginalList = new ArrayList<>();

    public FilterSpeciaLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public FilterSpeciaLayoutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }


    public void setKey(String key, String keyName) {
        mKey = key;
        mKeyName = keyName;
    }

    @Override
    public String getKey() {
        return mKey;
    }


    private void initView(Context context) {
        mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_filter_specia_layout, this);
        mMRecyclerView = (ExpandableStickyListHeadersListView) findViewById(R.id.specia_list_view);
        mSiedeBar = (Sidebar) findViewById(R.id.specia_side_bar);
        mSiedeBar.setOnTouchTextListener(new Sidebar.OnTouchTextPositionChangedListener() {
            @Override
            public void onTouchTextPositionChanged(String text) {
                // Scrolls the grouped list to the first row of the touched section, as the adapter
                // maps it. Touches are ignored before data is loaded.
                LogUtils.e("touch_text:      " + text);
                if (mSpeciaAdapter != null) {
                    mMRecyclerView.setSelection(mSpeciaAdapter.getPositionForSection(text));
                }
            }
        });
        // The sidebar is bound to the plain list wrapped by the sticky-header view rather than to
        // the wrapper itself.
        mSiedeBar.setListView(mMRecyclerView.getWrappedList());
        mSearchEdittext = (EditText) findViewById(R.id.filter_search);
        mFloatBar = (TextView) findViewById(R.id.floating_header);
        mSeachListView = (ListView) findViewById(R.id.serarch_list);
        mNormalContaier = (RelativeLayout) findViewById(R.id.nor_container);
        mSearchEdittext.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString().trim();
                // Clearing the text always returns to the grouped view. Non-empty text switches to
                // results only after data has been loaded.
                if (TextUtils.isEmpty(value)) {
                    mNormalContaier.setVisibility(VISIBLE);
                    mSeachListView.setVisibility(GONE);
                } else {
                    if (mOrginalList == null || mOrginalList.size() < 1) return;
                    mNormalContaier.setVisibility(GONE);
                    mSeachListView.setVisibility(VISIBLE);
                    setSeachListData(value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Clicks on the grouped list change the selection by position in the grouped adapter.
        mMRecyclerView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (mSpeciaAdapter == null) return;
                mSpeciaAdapter.addPositionNew(position);
            }
        });
        mSeachListView.setOnItemClickListener(new AdapterView.OnItemClickListener() { // 搜索界面的点击事件

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the item in the search adapter, then passes that adapter's selected id
                // to the grouped adapter so both lists stay in step. Any exception thrown by these
                // calls is caught and ignored, so the click then counts only in the search
                // adapter.
                if (newAdapter == null) return;
                newAdapter.addPositionNew(position);
                try {
                    String selectedId = newAdapter.getSelectedIdNew();
                    if (mSpeciaAdapter != null) {
                        mSpeciaAdapter.addPositionIdNew(selectedId);
                    }
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Replaces the search source with the new data and builds a fresh grouped adapter on every
     * call. It wires in the listener with the key and the id stored by initPisition. If the list
     * view or context is missing, it only logs.
     */
    public void initRecyclerAdapterData(List<FilterRightSpeicaBean> data) {
        if (mMRecyclerView != null && mContext != null) {
            LogUtils.e("fitelr-new:   FilterSpeciaLayoutView 中的 mMRecyclerView 不为空值 " + data.size());
            mOrginalList.clear();
            mOrginalList.addAll(data);
            mSpeciaAdapter = new FilterBrandSpeciaSelectorAdapter(mContext, data);
            if (mListener != null) {
                mSpeciaAdapter.setListener(mListener, mKey);
            }
            if (!TextUtils.isEmpty(selectedId)) {
                mSpeciaAdapter.addPositionIdNew(selectedId);
            }
            mMRecyclerView.setAdapter(mSpeciaAdapter);
            LogUtils.e("fitelr-new:   FilterSpeciaLayoutView 中的 加载完成");
        } else {
            LogUtils.e("fitelr-new:   FilterSpeciaLayoutView 中的 mMRecyclerView 为空值 ");
        }
    }

    /**
     * Case-insensitive substring match over the source, skipping empty names. For example, "ap"
     * against Apple, Grape, Kiwi yields Apple at position 0 and Grape at position 1. With no match
     * it falls back to the grouped view and leaves the search adapter untouched.
     */
    private void setSeachListData(String s) { // 搜索栏数据的显示
        List<FilterRightCommonBean> list = new ArrayList<FilterRightCommonBean>();
        for (int i = 0; i < mOrginalList.size(); i++) {
            FilterRightSpeicaBean speciaBean = mOrginalList.get(i);
            if (!TextUtils.isEmpty(speciaBean.name)) {
                if (("" + speciaBean.name).toLowerCase().contains(("" + s).toLowerCase())) {
                    FilterRightCommonBean filterRightCommonBean = new FilterRightCommonBean();
                    filterRightCommonBean.name = speciaBean.name;
                    filterRightCommonBean.id = speciaBean.id;
                    // Records the item's index in mOrginalList so each result row points back to
                    // its entry in the full data.
                    filterRightCommonBean.position = i;
                    list.add(filterRightCommonBean);
                }
            }
        }
        if (list.size() < 1) {
            mNormalContaier.setVisibility(VISIBLE);
            mSeachListView.setVisibility(GONE);
            return;
        }
        if (newAdapter == null) {
            newAdapter = new FilterRightTitleAdapter(mContext, list);
            // Forwards each choose or unchoose by id to the grouped adapter, which keeps the
            // selection the getters read.
            newAdapter.setOnItemChoose(new FilterRightTitleAdapter.onItemChooseListener() {
                @Override
                public void setOnItemChooseLisener(String name, String id, int position, boolean isChoose) {
                    LogUtils.e("setOnItemChooseLisener---------------------->" + isChoose + "    " + id);
                    if (mSpeciaAdapter != null) {
                        mSpeciaAdapter.updateChooseList(id, isChoose);
                    }
                }
            });
            mSeachListView.setAdapter(newAdapter);
            return;
        }
        newAdapter.upDataList(list);
    }


    @Override
    public ArrayList<LinkedHashMap<String, String>> getIOSData() {
        return new ArrayList<>();
    }


    @Override
    public String getSelectedIdAndKey() {
        // Returns "" before data arrives or when nothing is selected. Otherwise it returns key,
        // dash and ids, for example "brand-7".
        if (mSpeciaAdapter == null) return "";
        String selectedIdNew = mSpeciaAdapter.getSelectedIdNew();
        if (TextUtils.isEmpty(selectedIdNew)) {
            return "";
        } else {
            LogUtils.e("getSelectedIdAndKey -->" + "FilterNormalView : " + mKey + "-" + selectedIdNew);
            return (mKey + "-" + selectedIdNew);
        }
    }

    @Override
    public boolean isLevelView() {
        return false;
    }

    @Override
    public String getSelectedIdAndKeyName() {
        // Same guards as getSelectedIdAndKey, but it returns only the grouped adapter's selected
        // names.
        if (mSpeciaAdapter == null) return "";
        String selectedIdNew = mSpeciaAdapter.getSelectedIdNewName();
        if (TextUtils.isEmpty(selectedIdNew)) {
            return "";
        } else {
            LogUtils.e("getSelectedIdAndKey -->" + "FilterNormalView : " + mKey + "-" + selectedIdNew);
            return (selectedIdNew);
        }
    }

    /**
     * Preselection stored by initPisition and applied only the next time initRecyclerAdapterData
     * builds the grouped adapter.
     */
    private String selectedId;

    public void initPisition(String selectedId) { //接收选中动作
        this.selectedId = selectedId;
    }

    public void setOnItemSelectedListener(OnItemSelectedListener mListener) {
        this.mListener = mListener;
    }

    public interface OnItemSelectedListener {
        public void onItemSelected(boolean selected, String favjname, String key);
    }

    @Override
    public void cleanHistoryFilter() {
        // Clears history only in the grouped adapter; the search adapter is not reset here.
        if (mSpeciaAdapter != null) {
            mSpeciaAdapter.removeAllHistory();
        }
    }
}
