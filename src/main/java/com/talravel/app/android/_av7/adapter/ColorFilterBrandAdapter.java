/*
 * Binds filter attribute entries into rows the same way ColorFilterAdapter does, with a selection
 * label overriding the name and taps reported to one listener with the entry's children and
 * attributes. Each row's title area is resized on every bind to a quarter of the screen width. The
 * label updates here apply to every entry that matches, not just the first one.
 */
package com.talravel.app.android._av7.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.entity.BloggerFilterAttrBean;
import com.talravel.app.android.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class ColorFilterBrandAdapter extends BaseQuickAdapter<BloggerFilterAttrBean.ResultBean, BaseViewHolder> {
    public ColorFilterBrandAdapter(int layoutResId, @Nullable ArrayList<BloggerFilterAttrBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BloggerFilterAttrBean.ResultBean item) {
        // A stored non-empty label wins over getName(); a null name would be shown as the text
        // "null".
        if (TextUtils.isEmpty(item.setProrityName)){
            helper.setText(R.id.text_name, "" + item.getName());
        }else {
            helper.setText(R.id.text_name, "" + item.setProrityName);
        }
        View view = helper.getView(R.id.title_all);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Integer division: on a 1080-pixel-wide screen each title area becomes 270 pixels, so
        // four fit across, and the width is set again on every bind.
        layoutParams.width = ScreenUtils.getScreenWidth()/4;
        view.setLayoutParams(layoutParams);

        final FontIconView textIcon = (FontIconView) helper.getView(R.id.text_icon);
        // The arrow goes back to down on each bind, clearing any up arrow left on a recycled row.
        textIcon.setText(R.string.v7_arrow_down_);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    clickListener.onFilterClicked(item.getChild(), item.getShow_type(),item.getName(), item.getId(),item.getLevel());
                    textIcon.setText(R.string.v7_arrow_up_);
                }

            }
        });
    }

    public void updataLeftKey(String parentName, String attrName, String hasSelectedNum) {
        // There is no break, so every entry whose name equals parentName gets the same label; two
        // entries both named "Size" would both change.
        for (BloggerFilterAttrBean.ResultBean bean : mData) {
            if (TextUtils.equals(bean.getName(), parentName)) {
                // "0" clears the label and brings back the plain name; any other attrName stores
                // hasSelectedNum.
                if (TextUtils.equals(attrName,"0")){
                    bean.setProrityName = "";
                }else {
                    bean.setProrityName = hasSelectedNum;
                }
                PrintUtilsJava.pringtLog("name 02 " + bean.getName() + "  " + hasSelectedNum + "  " + parentName);
            }
        }
        // Rebinding all rows also sets every arrow back to down.
        notifyDataSetChanged();
        PrintUtilsJava.pringtLog("name 02 =" + hasSelectedNum + "  " + attrName + "  " + parentName);
    }

    /**
     * Same as updataLeftKey, but it matches by getId() and again updates every entry with that id.
     */
    public void updataLeftKeyId(String parentId, String attrName, String hasSelectedNum) {
        for (BloggerFilterAttrBean.ResultBean bean : mData) {
            if (TextUtils.equals(bean.getId(), parentId)) {
                if (TextUtils.equals(attrName,"0")){
                    bean.setProrityName = "";
                }else {
                    bean.setProrityName = hasSelectedNum;
                }
                PrintUtilsJava.pringtLog("name 02 " + bean.getName() + "  " + hasSelectedNum + "  " + parentId);
            }
        }
        notifyDataSetChanged();
        PrintUtilsJava.pringtLog("name 02 =" + hasSelectedNum + "  " + attrName + "  " + parentId);
    }

    /**
     * This interface is separate from ColorFilterAdapter.OnFilterClickedListener, so an
     * implementation of one cannot be registered on the other adapter.
     */
    public interface OnFilterClickedListener {
        void onFilterClicked(List<BloggerFilterAttrBean.ResultBean.ChildBean> data, String type,String name, String id, String level);
    }

    private OnFilterClickedListener clickListener;

    public void setOnFilterClickedListener(OnFilterClickedListener clickListener) {
        this.clickListener = clickListener;
    }
}
