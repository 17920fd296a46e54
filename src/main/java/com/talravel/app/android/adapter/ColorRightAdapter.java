/*
 * Shows colour swatches filled from each item's rgb and toggles their selection on tap. Selections
 * live in map, keyed by colour id, as new PanTongColorBean.ResultBean copies of the tapped item.
 * getMap and setMap pass this map to and from the owner.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.FilterPanTongColorBean;
import com.talravel.app.android.entity.PanTongColorBean;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorRightAdapter extends BaseQuickAdapter<FilterPanTongColorBean.ResultBean.ColorListBean,BaseViewHolder> {

    /**
     * Keyed by item.id, so two items that share an id are selected and cleared together.
     */
    private Map<String, PanTongColorBean.ResultBean> map = new HashMap<>();

    public ColorRightAdapter(int layoutResId, @Nullable List<FilterPanTongColorBean.ResultBean.ColorListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FilterPanTongColorBean.ResultBean.ColorListBean item) {
        RelativeLayout contentView = helper.getView(R.id.rl_content);
        ImageView selectView = helper.getView(R.id.iv_select);

        // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a colour name.
        contentView.setBackgroundColor(Color.parseColor(item.rgb));

        String id = item.id;
        if (map.containsKey(id)){
            selectView.setVisibility(View.VISIBLE);
        }else {
            selectView.setVisibility(View.GONE);
        }

        // Tapping a selected swatch removes it. Otherwise the tap builds a copy holding id, rgb,
        // names, code and rgb_str. Both paths refresh the whole list so the select icon updates.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (map.containsKey(id)){
                    map.remove(id);
                    notifyDataSetChanged();
                }else {
                    PanTongColorBean.ResultBean colorBean = new PanTongColorBean.ResultBean();
                    colorBean.setId(item.id);
                    colorBean.setRgb(item.rgb);
                    colorBean.setName(item.name);
                    colorBean.code = item.code;
                    colorBean.name_zh = item.name_zh;

                    // The title uses the Chinese name and falls back to name when name_zh is null
                    // or empty.
                    if(!TextUtils.isEmpty(item.name_zh)){
                        colorBean.setTitle(item.name_zh);
                    } else {
                        colorBean.setTitle(item.name);
                    }

                    colorBean.rgb_str = item.rgb_str;

                    map.put(id,colorBean);
                    notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Returns the live map, so edits the caller makes show at the next bind.
     */
    public Map<String, PanTongColorBean.ResultBean> getMap(){
        return map;
    }


    /**
     * Replaces the map without refreshing.
     */
    public void setMap(Map<String, PanTongColorBean.ResultBean> map){
        this.map = map;
    }
}
