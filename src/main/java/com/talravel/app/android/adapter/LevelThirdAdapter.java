/*
 * Adapter for a list of second-level filter entries that tracks three id lists: the opened entry
 * whose third-level children are shown, the chosen entry, and the ids matched by a search. Callers
 * change this state by position or by id through the add and remove methods. Each of those clears
 * a list before adding, so the opened and chosen lists hold at most one id, and then notifies the
 * list. builderData repaints the title color, the open or closed background and the search dot
 * from those lists, and several methods return the parent_id of the entry they touch.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.entity.InfomationClothesFilterBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LevelThirdAdapter extends MyCommonAdapter<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild> {

    /**
     * Id of the entry whose children are open; it holds at most one id.
     */
    private List<String> positionSelectedList = new ArrayList<>();
    /**
     * Ids found by a search; entries in it show a dot unless they are the chosen one.
     * setSearchIdList replaces it by reference.
     */
    private List<String> searchIdList = new ArrayList<>();
    private List<String> selectedOneKeyList = new ArrayList<>();//当前选择的key

    public void resetPosition() {
        positionSelectedList.clear();
        notifyDataSetChanged();
    }

    public LevelThirdAdapter(Context context, List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild> list) {
        super(context, list);
    }

    @Override
    protected void builderData(ViewHolder mHolder, Object mBean, int position) {
        InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild item = (InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild) mBean;
        TextView title = (TextView) mHolder.findViewById(R.id.second_title);
        LinearLayout baseContent = (LinearLayout) mHolder.findViewById(R.id.root_view);
        ImageView selectedImage = (ImageView) mHolder.findViewById(R.id.selected_iimage);
        title.setText("" + item.name);
        TextView searchDot = (TextView) mHolder.findViewById(R.id.search_dot);
        if (selectedOneKeyList.contains(item.id)) {
            title.setTextColor(Color.parseColor("#ff3b73"));
        } else {
            title.setTextColor(Color.parseColor("#000000"));
        }
        selectedImage.setVisibility(View.GONE);
        // The open background needs both the open id and at least one child, so an open entry
        // without children still draws as closed.
        if (positionSelectedList.contains("" + item.id) && getHasChild(position)) {
            baseContent.setBackground(context.getResources().getDrawable(R.drawable.thrid_level_open));
        } else {
            baseContent.setBackground(context.getResources().getDrawable(R.drawable.thrid_level_close));
        }
        // The dot marks search matches other than the chosen entry, so choosing a matched entry
        // hides its dot.
        if (searchIdList.contains(item.id + "")) {
            if (selectedOneKeyList.contains(item.id + "")) {
                searchDot.setVisibility(View.GONE);
            } else {
                searchDot.setVisibility(View.VISIBLE);
            }

        } else {
            searchDot.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshData(List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild> list) {
        // Swaps the backing list but keeps all three id lists, so selections carry over to entries
        // that have the same ids.
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * Opens the entry at position and returns an empty string in every case. An out-of-range
     * position throws before the list is cleared, so the current open entry stays.
     */
    public String addPosition(int position) {
        try {
            InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild item = list.get(position);
            positionSelectedList.clear();
            positionSelectedList.add("" + item.id);
            notifyDataSetChanged();
            return "";
        } catch (Exception e) {
            return "";
        }
    }


    /**
     * Opens id even when no loaded entry has it. Returns the parent_id of the last entry with that
     * id, or an empty string when none matches.
     */
    public String addPosition(String id) {
        LogUtils.e("ids---->addPosition2 :" + id);
        positionSelectedList.clear();
        positionSelectedList.add(id);
        String parentId = "";
        try {
            for (int i = 0; i < list.size(); i++) {
                InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild item = list.get(i);
                if (TextUtils.equals(item.id, id)) {
                    parentId = item.parent_id;
                }
            }
        } catch (Exception e) {

        }
        LogUtils.e("ids---->addPosition2 :" + id);
        notifyDataSetChanged();
        return parentId;
    }

    public List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild> getData() {
        return list;
    }

    /**
     * Returns the children of the open entry, or null when no entry matches. When nothing is open,
     * the fixed id given here is compared instead.
     */
    public List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild> getChildBean() {
        for (int i = 0; i < list.size(); i++) {
            InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild item = list.get(i);
            if (TextUtils.equals(item.id, positionSelectedList.size() > 0 ? positionSelectedList.get(0) : "-2")) {
                return item.child;
            }
        }
        return null;
    }

    /**
     * Returns an empty string instead of failing when curPosition is outside the list.
     */
    public String getCurrentId(int curPosition) {
        try {
            InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild item = list.get(curPosition);
            return item.id;
        } catch (Exception e) {
            return "";
        }
    }

    public String getSelectedId() {
        if (selectedOneKeyList != null && selectedOneKeyList.size() > 0) {
            return selectedOneKeyList.get(0);
        }
        return "";
    }

    /**
     * Looks up the chosen id's name in the current list; if no loaded entry has that id, the id
     * itself is returned.
     */
    public String getSelectedIdName() {
        if (selectedOneKeyList != null && selectedOneKeyList.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild item = list.get(i);
                if (TextUtils.equals(item.id, selectedOneKeyList.get(0))) {
                    return item.name;
                }
            }
            return selectedOneKeyList.get(0);
        }
        return "";
    }

    /**
     * Returns 0 when no entry has the id, which cannot be told apart from a match on the first
     * entry.
     */
    public int getPositionById(String Id) {
        for (int i = 0; i < list.size(); i++) {
            InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild item = list.get(i);
            if (TextUtils.equals(item.id, Id)) {
                return i;
            }
        }
        return 0;
    }

    /**
     * True when the entry has a non-empty child list; an out-of-range position throws.
     */
    public boolean getHasChild(int curPosition) {
        List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild> temps = list.get(curPosition).child;
        if (temps != null && temps.size() > 0) {
            return true;
        }
        return false;
    }

    @Override
    protected int builderView(LayoutInflater mInflater) {
        return R.layout.item_level_third_layout;
    }

    public void setSearchIdList(List<String> searchIdList) {
        this.searchIdList = searchIdList;
        notifyDataSetChanged();
    }

    /**
     * Clears the very list passed to setSearchIdList, so the caller's list is emptied too.
     */
    public void removeSearch() {
        if (searchIdList != null) {
            searchIdList.clear();
        }
        notifyDataSetChanged();
    }


    /**
     * Makes id the single chosen entry and returns the parent_id of the last entry with that id,
     * or an empty string.
     */
    public String addOnKey(String id) {
        selectedOneKeyList.clear();
        selectedOneKeyList.add(id);
        String parentId = "";
        for (int i = 0; i < list.size(); i++) {
            InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild item = list.get(i);
            if (TextUtils.equals(item.id, id)) {
                parentId = item.parent_id;
            }
        }
        LogUtils.e("ids---->addPosition2 :" + id);
        notifyDataSetChanged();
        return parentId;
    }

    public void removewOneKey() {
        selectedOneKeyList.clear();
        notifyDataSetChanged();
    }

    /**
     * Toggles the entry at curposition: if it is already chosen, the selection is cleared and an
     * empty string is returned. Otherwise it becomes the only choice and its parent_id is
     * returned, so tapping the same row twice chooses it and then clears it.
     */
    public String addOnKeyByPosition(int curposition) {
        InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild item = list.get(curposition);
        String parentId = "";
        if (selectedOneKeyList.contains("" + item.id)) {
            selectedOneKeyList.clear();
            LogUtils.e("addOnKeyByPosition------------->  delete");
        } else {
            selectedOneKeyList.clear();
            selectedOneKeyList.add(item.id);
            parentId = item.parent_id;
            LogUtils.e("addOnKeyByPosition------------->  add");
        }
        notifyDataSetChanged();
        return parentId;
    }

    /**
     * Same effect as resetPosition: closes the open entry.
     */
    public void resetPositionList() {
        positionSelectedList.clear();
        notifyDataSetChanged();
    }
}
