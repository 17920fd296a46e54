/*
 * Shows one row per filter heading, with an arrow icon and a label that is either an override or
 * the bean's own name. Tapping a row hands that bean's child options and metadata to the
 * registered listener and flips its arrow up. updataLeftKey later writes or clears the override on
 * the bean whose name matches, then rebinds every row, which also sets every arrow back to down.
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

public class BloggerFilterAdapter extends BaseQuickAdapter<BloggerFilterAttrBean.ResultBean, BaseViewHolder> {

    /**
     * Receives row taps; while it is null, taps do nothing and the arrow stays down.
     */
    private OnFilterClickedListener onFilterClickedListener;

    public BloggerFilterAdapter(int layoutResId, @Nullable ArrayList<BloggerFilterAttrBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final BloggerFilterAttrBean.ResultBean item) {

        // A non-empty override label replaces the bean's name as the row text.
        if (TextUtils.isEmpty(item.setProrityName)) {
            helper.setText(R.id.text_name, "" + item.getName());
        } else {
            helper.setText(R.id.text_name, "" + item.setProrityName);
        }
        View titleAll = helper.getView(R.id.title_all);
        final FontIconView textIcon = (FontIconView) helper.getView(R.id.text_icon);
        // Set on every bind, so a recycled row never keeps an up arrow from an earlier tap.
        textIcon.setText(R.string.v7_arrow_down_);
        titleAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onFilterClickedListener != null) {
                    // The arrow flips only when a listener exists, so an up arrow means the tap
                    // was handed on.
                    onFilterClickedListener.onFilterClicked(item.getChild(), item.getShow_type(), item.getName(), item.getList_key(), item.getLevel());
                    textIcon.setText(R.string.v7_arrow_up_);
                }
            }
        });
    }


    /**
     * Changes only the first bean whose name matches. A style of "0" clears its override, so
     * convert falls back to the name; any other value stores prorityName. With no match, nothing
     * changes but all rows are still rebound.
     */
    public void updataLeftKey(String name, String ajustIsSepStyle, String prorityName) {
        for (BloggerFilterAttrBean.ResultBean bean : mData) {
            if (TextUtils.equals(bean.getName(), name)) {
                if (TextUtils.equals(ajustIsSepStyle, "0")) {
                    bean.setProrityName = "";
                } else {
                    bean.setProrityName = prorityName;
                }
                PrintUtilsJava.pringtLog("name 02 " + bean.getName() + "  " + prorityName + "  " + name);
                break;
            }
        }
        notifyDataSetChanged();
        PrintUtilsJava.pringtLog("name 02 =" + prorityName + "  " + ajustIsSepStyle + "  " + name);
    }

    public void setOnFilterClickedListener(OnFilterClickedListener onFilterClickedListener) {
        this.onFilterClickedListener = onFilterClickedListener;
    }

    public interface OnFilterClickedListener {
        void onFilterClicked(List<BloggerFilterAttrBean.ResultBean.ChildBean> child, String show_type, String name, String prority, String level);
    }
}
