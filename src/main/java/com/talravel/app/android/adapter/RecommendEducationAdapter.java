/*
 * Lists related education entries through BaseQuickAdapter using the layout it is given. convert
 * sets nothing on the row views, so each row shows its layout as inflated.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.entity.EducationDetailsBean;

import java.util.List;

public class RecommendEducationAdapter extends BaseQuickAdapter<EducationDetailsBean.ResultBean.RelationsBean, BaseViewHolder> {

    /**
     * Set through setOnItemClickedListener and null until then.
     */
    private OnItemClickedListener listener;

    public RecommendEducationAdapter(int layoutResId, @Nullable List<EducationDetailsBean.ResultBean.RelationsBean> data) {
        super(layoutResId, data);
    }

    public void setOnItemClickedListener(OnItemClickedListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, EducationDetailsBean.ResultBean.RelationsBean item) {
    }

    /**
     * Callback that receives an entry's content id, picture and title.
     */
    public interface OnItemClickedListener {
        void onItemClicked(String content_id, String pic, String title);
    }
}
