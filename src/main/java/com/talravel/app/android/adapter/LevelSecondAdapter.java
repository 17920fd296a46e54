/*
 * Lists the second level of a clothes filter tree and tracks two separate selections by id.
 * leftPositionSelected marks the opened row, which gets a white rounded background only if it has
 * children. selectedOneKeyList marks the chosen value, shown in pink text and reported through the
 * listener. The add and remove key methods toggle the chosen value and tell the listener, passing
 * the key set by setListener. Search ids add a dot to rows that are matched but not chosen.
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
import com.talravel.app.android._view.information.filter_view.FilterLevelView;
import com.talravel.app.android.entity.InfomationClothesFilterBean;

import java.util.ArrayList;
import java.util.List;

public class LevelSecondAdapter extends MyCommonAdapter<InfomationClothesFilterBean.ResultBean.ValueBean> {
    /**
     * The opened row; it holds at most one id because every add clears it first.
     */
    private List<String> leftPositionSelected = new ArrayList<>();
    private List<String> searchIdList = new ArrayList<>();
    /**
     * The chosen value; it also holds at most one id because each add clears it first.
     */
    private List<String> selectedOneKeyList = new ArrayList<>();
    private FilterLevelView.OnItemSelectedListener mListener;
    private String mKey;
    /**
     * mKey is passed back unchanged as the second argument of every onItemSelected call.
     */
    public void setListener(FilterLevelView.OnItemSelectedListener listener,String key) {
        this.mListener = listener;
        this.mKey=key;
    }

    public LevelSecondAdapter(Context context, List<InfomationClothesFilterBean.ResultBean.ValueBean> list) {
        super(context, list);
    }


    @Override
    protected void builderData(ViewHolder holder, final Object item, final int position) {
        InfomationClothesFilterBean.ResultBean.ValueBean thirdChild= (InfomationClothesFilterBean.ResultBean.ValueBean) item;
        TextView title= (TextView) holder.findViewById(R.id.second_title);
        LinearLayout linearLayout= (LinearLayout) holder.findViewById(R.id.type_root);
        ImageView mRightSingleImage= (ImageView) holder.findViewById(R.id.selected_iimage);
        TextView searchDot= (TextView) holder.findViewById(R.id.search_dot);
        title.setText(""+thirdChild.getName());
        // Chosen ids are pink (#ff3b73) and the rest grey (#666666), regardless of which row is
        // opened.
        if (!selectedOneKeyList.contains(""+thirdChild.getId())){
            title.setTextColor(Color.parseColor("#666666"));
        }else {
            title.setTextColor(Color.parseColor("#ff3b73"));
        }
        // An opened row without children keeps a clear background, so only expandable rows look
        // opened.
        if(leftPositionSelected.contains(""+thirdChild.getId())&& getHasChild(position)){
            linearLayout.setBackground(context.getResources().getDrawable(R.drawable.corner_radius_5dp_ffffff_bg));
        }else {
            linearLayout.setBackgroundColor(0);
        }
        mRightSingleImage.setVisibility(View.GONE);
        if (searchIdList.contains(""+thirdChild.getId())){
            if (selectedOneKeyList.contains(""+thirdChild.getId())){
                searchDot.setVisibility(View.GONE);
            }else {
                searchDot.setVisibility(View.VISIBLE);
            }
        }else {
            searchDot.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshData(List<InfomationClothesFilterBean.ResultBean.ValueBean> list) {
        this.list = list;
        LevelSecondAdapter.this.notifyDataSetChanged();
    }

    /**
     * When isOne is true, the given id is used and position is ignored. Otherwise the id comes
     * from list.get(position), which throws for an invalid position. The method returns true in
     * both cases.
     */
    public boolean addPosition(int position, String id, boolean isOne) {
        if (isOne) {
            leftPositionSelected.clear();
            leftPositionSelected.add(id);
        } else {
            InfomationClothesFilterBean.ResultBean.ValueBean thirdChild = list.get(position);
            leftPositionSelected.clear();
            leftPositionSelected.add(""+thirdChild.getId());
        }
        LevelSecondAdapter.this.notifyDataSetChanged();
        return true;
    }

    public void resetPositionList(){
        leftPositionSelected.clear();
        LevelSecondAdapter.this.notifyDataSetChanged();
    }
    public String getSelectedId(){
        if(leftPositionSelected!=null&&leftPositionSelected.size()>0){
            return leftPositionSelected.get(0);
        }
        return "";
    }
    /**
     * Returns 0 both for a match at index 0 and when no item has the id.
     */
    public int getPositionById(String id){
        for (int i=0;i<list.size();i++){
            InfomationClothesFilterBean.ResultBean.ValueBean child=list.get(i);
            if (TextUtils.equals(child.getId()+"",id)){
                return i;
            }
        }
        return 0;
    }
    
    
    
    /**
     * True only when the item at position has a non-null, non-empty child list.
     */
    public boolean getHasChild(int position) {
        List<InfomationClothesFilterBean.ResultBean.ValueBean.SecondChild> child = list.get(position).child;
        return (child != null && child.size() > 0);
    }

    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_level_second_layout;
    }
    public String getFinalSelectedId(){
        if(selectedOneKeyList!=null&&selectedOneKeyList.size()>0){
            return selectedOneKeyList.get(0);
        }
        return "";
    }
    /**
     * Falls back to the stored id itself when no item in the current list has it, and returns ""
     * when nothing is chosen.
     */
    public String getFinalSelectedIdName(){
        if(selectedOneKeyList!=null&&selectedOneKeyList.size()>0){
            for (int i=0;i<list.size();i++){
                InfomationClothesFilterBean.ResultBean.ValueBean child=list.get(i);
                if (TextUtils.equals(""+child.getId(),selectedOneKeyList.get(0))){
                    return child.getName();
                }
            }
            return selectedOneKeyList.get(0);
        }
        return "";
    }

    //获取list
    public List<InfomationClothesFilterBean.ResultBean.ValueBean> getData(){
        return this.list;
    }

    //设置搜索id列表
    public void setSearchIdList(List<String> searchIdList) {
        // The caller's list is kept as is, so removeSearch clears the caller's list too.
        this.searchIdList = searchIdList;
        LevelSecondAdapter.this.notifyDataSetChanged();
    }

    public void removeSearch() {
        if (searchIdList != null) {
            searchIdList.clear();
        }
        LevelSecondAdapter.this.notifyDataSetChanged();
    }
    //添加key
    public void addOnKey(String key){
        selectedOneKeyList.clear();
        selectedOneKeyList.add(key);
        if (mListener!=null)
            mListener.onItemSelected(true,mKey,"");
        LevelSecondAdapter.this.notifyDataSetChanged();
    }
    //删除key
    public void removewOneKey(){
        selectedOneKeyList.clear();
        if (mListener!=null)
            mListener.onItemSelected(false,mKey,"");
        LevelSecondAdapter.this.notifyDataSetChanged();
    }
    //根据position 添加key
    public void addOnKeyByPosition(int position){
        InfomationClothesFilterBean.ResultBean.ValueBean child=list.get(position);
        if (selectedOneKeyList.contains(""+child.getId())){
            selectedOneKeyList.clear();
            if (mListener!=null)
                mListener.onItemSelected(false,mKey,child.getName());
        }else {
            selectedOneKeyList.clear();
            selectedOneKeyList.add(""+child.getId());
            if (mListener!=null)
                mListener.onItemSelected(true,mKey,child.getName());
        }
        LevelSecondAdapter.this.notifyDataSetChanged();

    }
}
