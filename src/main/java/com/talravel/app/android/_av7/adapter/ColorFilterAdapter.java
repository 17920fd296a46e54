/*
 * Binds filter attribute entries into list rows, showing either the entry's name or a selection
 * label stored on it, and reports a tap on a row's title area to one registered listener along
 * with that entry's children and attributes. updataLeftKey and updataLeftKeyId write a label onto
 * the first entry matching by name or id and then redraw every row. Redrawing rebinds rows, which
 * puts each row's arrow back to the down icon.
 */
package com.talravel.app.android._av7.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._av7._view.utils.PrintUtilsJava;
import com.talravel.app.android.view.FontIconView;
import com.talravel.app.android.entity.BloggerFilterAttrBean;

import java.util.ArrayList;
import java.util.List;

public class ColorFilterAdapter extends BaseQuickAdapter<BloggerFilterAttrBean.ResultBean, BaseViewHolder> {
    public ColorFilterAdapter(int layoutResId, @Nullable ArrayList<BloggerFilterAttrBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BloggerFilterAttrBean.ResultBean item) {
        // A non-empty setProrityName replaces the name on screen; when it is null or empty the row
        // falls back to getName(), and the "" + turns a null name into the text "null".
        if (TextUtils.isEmpty(item.setProrityName)){
            helper.setText(R.id.text_name, "" + item.getName());
        }else {
            helper.setText(R.id.text_name, "" + item.setProrityName);
        }
        View view = helper.getView(R.id.title_all);
        final FontIconView textIcon = (FontIconView) helper.getView(R.id.text_icon);
        // Every bind resets the arrow to down, because a recycled row may still show the up arrow
        // from an earlier tap.
        textIcon.setText(R.string.v7_arrow_down_);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (clickListener != null){
                    clickListener.onFilterClicked(item.getChild(),item.getShow_type(), item.getName(), item.getId(), item.getLevel());
                    // The arrow flips up only when a listener is set and has received the tap.
                    textIcon.setText(R.string.v7_arrow_up_);
                }
            }
        });
    }

    public void updataLeftKey(String parentName, String attrName, String hasSelectedNum) {
        // The break below stops at the first entry whose name equals parentName, so later entries
        // with the same name keep their old label; with no match nothing changes but the rows are
        // still redrawn.
        for (BloggerFilterAttrBean.ResultBean bean : mData) {
            if (!TextUtils.equals(bean.getName(), parentName)) {
                continue;
            }
            // An attrName of "0" clears the label so the row shows its plain name again; any other
            // value, null included, stores hasSelectedNum, e.g. ("Color", "2", "2 selected") makes
            // the Color row read "2 selected".
            if (TextUtils.equals(attrName,"0")){
                bean.setProrityName = "";
            }else {
                bean.setProrityName = hasSelectedNum;
            }
            PrintUtilsJava.pringtLog("name 02 " + bean.getName() + "  " + hasSelectedNum + "  " + parentName);
            break;
        }

        notifyDataSetChanged();
        PrintUtilsJava.pringtLog("name 02 =" + hasSelectedNum + "  " + attrName + "  " + parentName);
    }

    /**
     * Works like updataLeftKey but matches on getId(); TextUtils.equals lets a null parentId match
     * only an entry whose id is also null.
     */
    public void updataLeftKeyId(String parentId, String attrName, String hasSelectedNum) {
        for (BloggerFilterAttrBean.ResultBean bean : mData) {
            if (!TextUtils.equals(bean.getId(), parentId)) {
                continue;
            }
            if (TextUtils.equals(attrName,"0")){
                bean.setProrityName = "";
            }else {
                bean.setProrityName = hasSelectedNum;
            }
            PrintUtilsJava.pringtLog("name 02 " + bean.getName() + "  " + hasSelectedNum + "  " + parentId);
            break;
        }

        notifyDataSetChanged();
        PrintUtilsJava.pringtLog("name 02 =" + hasSelectedNum + "  " + attrName + "  " + parentId);
    }

    /**
     * The tapped entry's child list, show type, name, id and level arrive in that order.
     */
    public interface OnFilterClickedListener {
        void onFilterClicked(List<BloggerFilterAttrBean.ResultBean.ChildBean> data,String type, String name, String id, String level);
    }

    /**
     * Only one listener is held, so setting another replaces it, and null turns tap reporting off.
     */
    private OnFilterClickedListener clickListener;

    public void setOnFilterClickedListener(OnFilterClickedListener clickListener) {
        this.clickListener = clickListener;
    }
}
