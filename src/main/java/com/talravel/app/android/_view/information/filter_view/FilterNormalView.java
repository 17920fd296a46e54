/*
 * Shows a searchable single-level list of filter items and reports what the user picked. Data
 * enters through setAdapterData: the first non-empty list builds the adapter and is also kept as
 * the search source. Each later call only refreshes what the adapter shows. Typing in the search
 * box swaps the adapter's contents for matching items from that source, and clearing the box
 * restores it. Call setKey, setOnItemSelectedListener and updataChoosefilterItem before the first
 * setAdapterData, because the adapter reads the key, listener and preselection only when it is
 * created.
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

import com.talravel.app.android.R;
import com.talravel.app.android.adapter.FilterRightTitleAdapter;
import com.talravel.app.android.entity.FilterRightCommonBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.BaseFilterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class FilterNormalView extends BaseFilterView {
    private ListView mListView; // filter
    private EditText editText; // 搜索
    /**
     * Filled only by the setAdapterData call that creates the adapter, so later calls never change
     * it; searching filters this list and clearing the search shows it again.
     */
    private List<FilterRightCommonBean> OrginalList = new ArrayList<>();

    public FilterNormalView(Context context) {
        super(context);
        initView(context);
    }

    public FilterNormalView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private FilterRightTitleAdapter newAdapter;
    /**
     * Preselection stored by updataChoosefilterItem and applied only once, when the adapter is
     * built.
     */
    private String mFilterIdList;
    private OnImteSelectedListener mListener;
    private Context mContext;
    /**
     * Defaults to empty, so without setKey a selected id "5" is reported as "-5".
     */
    private String mKey = "";
    private String mKeyName;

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
        inflater.inflate(R.layout.item_filter_normal_layout, this);
        mListView = (ListView) findViewById(R.id.nor_list);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clicks before any data has arrived are ignored; otherwise the adapter tracks the
                // selection by list position.
                if (newAdapter == null) return;
                newAdapter.addPositionNew(position);
            }
        });
        editText = (EditText) findViewById(R.id.filter_search);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String value = s.toString().trim();
                // An empty box restores the full list. Because the adapter already exists by then,
                // setAdapterData only refreshes it. With one item or fewer there is nothing to
                // restore.
                if (TextUtils.isEmpty(value)) {
                    if (OrginalList == null || OrginalList.size() <= 1) {
                        return;
                    } else {
                        setAdapterData(OrginalList);
                    }
                } else {
                    // Filtering runs only once the adapter exists and there are at least two
                    // original items to choose between.
                    if (newAdapter == null || OrginalList.size() <= 1 || OrginalList==null) return;
                    updateAdapterData(value);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    /**
     * Matches by case-insensitive substring in source order; items with empty names are skipped.
     * For example, "ber" keeps "Berlin" and "ALBERTA" but drops "Rome". An empty result is still
     * passed to the adapter, which leaves the list blank.
     */
    private void updateAdapterData(String s) {
        List<FilterRightCommonBean> list = new ArrayList<FilterRightCommonBean>();
        for (int i = 0; i < OrginalList.size(); i++) {
            FilterRightCommonBean speciaBean = OrginalList.get(i);
            if (TextUtils.isEmpty(speciaBean.name)) continue;
            if (("" + speciaBean.name).toLowerCase().contains(("" + s).toLowerCase())) {
                list.add(speciaBean);
            }
        }
        if (list.size() < 0) {
            LogUtils.e("fitler-new :" +
                    "FilterNormalView 没有搜索到结果");
        } else {
            newAdapter.upDataList(list);
        }
    }

    /**
     * Null or empty input is logged and ignored. The first valid list creates the adapter and
     * wires in the listener, key and preselection; later lists only replace the adapter's
     * contents.
     */
    public void setAdapterData(List<FilterRightCommonBean> list) {
        if (mListView == null || list == null || list.size() <= 0 || mContext == null) {
            LogUtils.e("filter-new：FilterNormalView--->出现空数据了");
            return;
        }
        if (newAdapter != null) {
            newAdapter.upDataList(list);
            return;
        }
        OrginalList.addAll(list);
        newAdapter = new FilterRightTitleAdapter(mContext, list);
        if (mListener != null) {
            newAdapter.setListener(mListener, mKey);
        }
        if (!TextUtils.isEmpty(mFilterIdList)) {
            newAdapter.initSelected(mFilterIdList);
        }
        LogUtils.e("xxxxxx----------4 ---->" + list.size());
        mListView.setAdapter(newAdapter);
    }

    @Override
    public ArrayList<LinkedHashMap<String, String>> getIOSData() {
        return new ArrayList<>();
    }

    @Override
    public String getSelectedIdAndKey() {
        // Returns "" when there is no adapter or no selection. Otherwise it joins the key and the
        // adapter's id string with a dash: key "city" and id "12" give "city-12".
        if (newAdapter == null) return "";
        String selectedIdNew = newAdapter.getSelectedIdNew();
        if (TextUtils.isEmpty(selectedIdNew)) {
            return "";
        } else {
            LogUtils.e("getSelectedIdAndKey -->" + "FilterSpeciaLayoutView : " + mKey + "-" + selectedIdNew);
            return (mKey + "-" + selectedIdNew);
        }
    }

    @Override
    public boolean isLevelView() {
        return false;
    }

    @Override
    public String getSelectedIdAndKeyName() {
        // Same guards as getSelectedIdAndKey, but it returns the adapter's selected names without
        // the key.
        if (newAdapter == null) return "";
        String selectedIdNew = newAdapter.getSelectedIdNewName();
        if (TextUtils.isEmpty(selectedIdNew)) {
            return "";
        } else {
            return (selectedIdNew);
        }
    }

    /**
     * Has no effect on an adapter that already exists; it only sets the selection applied when the
     * adapter is first built.
     */
    public void updataChoosefilterItem(String selectedId) {
        mFilterIdList = selectedId;
    }

    public void setOnItemSelectedListener(OnImteSelectedListener listener) {
        mListener = listener;
    }

    public interface OnImteSelectedListener {
        public void onItemSelected(boolean selected, String favjname, String key);
    }

    @Override
    public void cleanHistoryFilter() {
        // Does nothing before data arrives; otherwise the adapter clears its selection history.
        if (newAdapter != null) {
            newAdapter.removeAllHistory();
        }
    }
}
