/*
 * Lists the fourth level of a clothes filter tree and keeps at most one selected entry, stored by
 * id. A selected row has pink text. A search dot marks rows whose id is in the search list but is
 * not the selected one. addPosition toggles a row and returns its parent id so the caller can sync
 * the level above. The getters turn the stored id back into an id or a name from the current list.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.entity.InfomationClothesFilterBean;
import com.talravel.app.android.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class LevelFourAdapter extends MyCommonAdapter<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild> {
    /**
     * Holds ids, not positions. Each method that adds an entry clears the list first, so it has
     * zero or one element.
     */
    private List<String> mPositionSelected = new ArrayList<>();
    /**
     * setSearchIdList stores the caller's list itself. removeSearch then clears that same list
     * object.
     */
    private List<String> searchIdList = new ArrayList<>();

    public LevelFourAdapter(Context context, List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild> list) {
        super(context, list);
    }

    @Override
    protected void builderData(ViewHolder holder, Object item, int position) {
        InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild thirdChild = (InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild) item;
        TextView title = (TextView) holder.findViewById(R.id.second_title);
        ImageView mRightSingleImage = (ImageView) holder.findViewById(R.id.selected_iimage);
        title.setText("" + thirdChild.name);
        TextView searchDot = (TextView) holder.findViewById(R.id.search_dot);
        if (mPositionSelected.contains(thirdChild.id)) {
            title.setTextColor(Color.parseColor("#ff3b73"));
        } else {
            title.setTextColor(Color.parseColor("#000000"));
        }
        mRightSingleImage.setVisibility(View.GONE);
        // The dot shows only for searched ids that are not selected; the selected row shows pink
        // text instead.
        if (searchIdList.contains("" + thirdChild.id)) {
            if (mPositionSelected.contains(thirdChild.id)) {
                searchDot.setVisibility(View.GONE);
            } else {
                searchDot.setVisibility(View.VISIBLE);
            }
        } else {
            searchDot.setVisibility(View.GONE);
        }
    }

    @Override
    public void refreshData(List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild> list) {
        this.list = list;
        LevelFourAdapter.this.notifyDataSetChanged();
    }

    public void resetPosition() {
        mPositionSelected.clear();
        LevelFourAdapter.this.notifyDataSetChanged();
    }

    /**
     * This is a toggle. Tapping the already selected row clears the selection and returns "".
     * Tapping any other row selects it alone and returns its parent_id. An out-of-range position
     * or any other exception returns "" with the selection unchanged.
     */
    public String addPosition(int position) {
        try {
            InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild thirdChild = list.get(position);
            if (mPositionSelected.contains(thirdChild.id)) {
                mPositionSelected.clear();
                LevelFourAdapter.this.notifyDataSetChanged();
                return "";
            }
            mPositionSelected.clear();
            mPositionSelected.add(thirdChild.id);
            LogUtils.e("xxxxx---->选中  LevelThirdAdapter    "+thirdChild.id);
            LevelFourAdapter.this.notifyDataSetChanged();
            return thirdChild.parent_id;
        } catch (Exception e) {
            return "";
        }

    }
    //初始化选中id
    public void initPosition(String id) {
        LogUtils.e( "initPosition------------->"+id);
        mPositionSelected.clear();
        mPositionSelected.add(id);
        LevelFourAdapter.this.notifyDataSetChanged();
    }

    /**
     * key is not used; this returns the id at position, or "" when the lookup throws.
     */
    public String addPosition(int position, String key) {
        try {
            InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild thirdChild = list.get(position);
            return thirdChild.id;
        } catch (Exception e) {
            return "";
        }

    }
    public String getSelectedId(){
        if(mPositionSelected!=null&&mPositionSelected.size()>0){
            return mPositionSelected.get(0);
        }
        return "";
    }
    /**
     * Returns "" when nothing is selected or when the selected id is not in the current list, for
     * example after refreshData swapped the list.
     */
    public String getSelectedIdName(){
        if(mPositionSelected!=null&&mPositionSelected.size()>0){
            for (int i=0;i<list.size();i++){
                InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild.thirdChild thirdChild = list.get(i);
                if(TextUtils.equals(thirdChild.id,mPositionSelected.get(0))){
                    return thirdChild.name;
                }
            }
        }
        return "";
    }
    //设置搜索id列表
    public void setSearchIdList(List<String> searchIdList) {
        this.searchIdList = searchIdList;
        LevelFourAdapter.this.notifyDataSetChanged();
    }
    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_level_four_layout;
    }

    public void removeSearch() {
        if (searchIdList != null) {
            searchIdList.clear();
        }
        LevelFourAdapter.this.notifyDataSetChanged();
    }
}
