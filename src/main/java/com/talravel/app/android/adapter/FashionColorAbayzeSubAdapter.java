/*
 * Shows colour swatches where at most one is marked. A mark comes from a tap, kept in
 * positionList, or from an id preset through setSelectedId. Each tap toggles the mark, reports the
 * change to the listener and redraws the list.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.FasionColorFilterNewBean;

import java.util.ArrayList;
import java.util.List;

public class FashionColorAbayzeSubAdapter extends BaseQuickAdapter<FasionColorFilterNewBean.ResultBean.ChildBean,BaseViewHolder>{

    private  OnSunColorChooesed mListener;
    private String colorId;

    public FashionColorAbayzeSubAdapter(int layoutResId, @Nullable List<FasionColorFilterNewBean.ResultBean.ChildBean> data) {
        super(layoutResId, data);
    }
    /**
     * Holds at most one id, because the list is cleared before each add.
     */
    public List<String> positionList = new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder holder, FasionColorFilterNewBean.ResultBean.ChildBean item) {
        View view = holder.getView(R.id.sub_root);
        View color_view = holder.getView(R.id.color_view);
        // A null, empty or unparsable rgb value falls back to a white background.
        if (TextUtils.isEmpty(item.rgb)){
            view.setBackgroundColor(Color.parseColor("#ffffff"));
        }else {
            try {
                view.setBackgroundColor(Color.parseColor(item.rgb));
            }catch (Exception e){
                view.setBackgroundColor(Color.parseColor("#ffffff"));
            }
        }
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping a marked swatch unmarks it and reports false. Tapping any other swatch
                // makes it the only entry and reports true. colorId is cleared either way, so a
                // preset id lasts only until the first tap.
                if (positionList.contains(""+item.id)||TextUtils.equals(item.id,colorId)){
                    positionList.remove(""+item.id);
                    colorId="";
                    if (mListener!=null){
                        mListener.onItemChooesed(item.id, false);
                    }
                }else {
                    positionList.clear();
                    positionList.add(""+item.id);
                    if (mListener!=null){
                        mListener.onItemChooesed(item.id, true);
                    }
                }
                colorId="";
                notifyDataSetChanged();
            }
        });
        // A swatch is marked if its id is in positionList or equals the preset colorId.
        if (positionList.contains(item.id)||TextUtils.equals(item.id,colorId)){
            color_view.setVisibility(View.VISIBLE);
        }else {
            color_view.setVisibility(View.GONE);
        }
    }
    /**
     * Only stores the id; the caller must refresh the adapter for the mark to appear.
     */
    public void setSelectedId(String id){
        colorId= id;
    }
    public void setOnSunColorChooesedListener(OnSunColorChooesed listener){
        mListener=listener;
    }
    public interface  OnSunColorChooesed{
        void onItemChooesed(String id, boolean isSee);

    }
}
