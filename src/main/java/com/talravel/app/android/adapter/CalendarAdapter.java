/*
 * Renders one day cell of a month grid as a circle whose fill, text colour and weight depend on
 * three item fields, plus up to three coloured event tags. The integral value decides whether a
 * "+N" line is shown. isSelect picks the filled selected circle. is_today equal to "1" makes the
 * day number bold. The tags are built from the day's event flags and pushed in order into three
 * fixed tag views by a helper.
 */
package com.talravel.app.android.adapter;

import android.graphics.Typeface;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.CalendarBean;
import com.talravel.app.android.entity.DayLabelBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Cells are bound once per item of a month's ListBean list; the selected flag is set from outside
 * this class, and the adapter only reads it on each bind.
 */
public class CalendarAdapter extends BaseQuickAdapter<CalendarBean.ResultBean.IntegralListBean.ListBean, BaseViewHolder> {

    public CalendarAdapter(int layoutResId, @Nullable List<CalendarBean.ResultBean.IntegralListBean.ListBean> data) {
        super(layoutResId, data);
    }

    /**
     * Every branch sets visibility, background, text colour and typeface explicitly, so a recycled
     * cell never keeps the look of the day it showed before.
     */
    @Override
    protected void convert(BaseViewHolder helper, CalendarBean.ResultBean.IntegralListBean.ListBean item) {
        helper.setText(R.id.tv_day, item.getDay());
        TextView tvIntegral = helper.getView(R.id.tv_integral);
        TextView tvDay = helper.getView(R.id.tv_day);
        // An empty or "0" integral counts as no points, so tv_integral is hidden with INVISIBLE,
        // which keeps its space and stops cells of different heights in the grid.
        if (TextUtils.isEmpty(item.getIntegral()) || "0".equals(item.getIntegral())) {
            // Selected days get the filled circle_35dp_ff3c61_bg with white text whether or not
            // they are today; only the typeface differs, bold for today.
            if (item.isSelect()) {
                if (!TextUtils.isEmpty(item.getIs_today()) && "1".equals(item.getIs_today())) {
                    tvIntegral.setVisibility(View.INVISIBLE);
                    tvDay.setBackground(mContext.getResources().getDrawable(R.drawable.circle_35dp_ff3c61_bg));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tvIntegral.setVisibility(View.INVISIBLE);
                    tvDay.setBackground(mContext.getResources().getDrawable(R.drawable.circle_35dp_ff3c61_bg));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            } else {
                // Unselected, pointless days use the circle_35dp_ffffff_bg background; today is
                // marked by bold color_ff3c74 text instead of a fill.
                if (!TextUtils.isEmpty(item.getIs_today()) && "1".equals(item.getIs_today())) {
                    tvIntegral.setVisibility(View.INVISIBLE);
                    tvDay.setBackground(mContext.getResources().getDrawable(R.drawable.circle_35dp_ffffff_bg));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.color_ff3c74));
                    tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tvIntegral.setVisibility(View.INVISIBLE);
                    tvDay.setBackground(mContext.getResources().getDrawable(R.drawable.circle_35dp_ffffff_bg));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.color_ff000000));
                    tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }else{
            // With points the label reads "+" and the raw string, so an integral of "5" shows "+5"
            // under the day number.
            if (item.isSelect()) {
                if (!TextUtils.isEmpty(item.getIs_today()) && "1".equals(item.getIs_today())) {
                    tvIntegral.setVisibility(View.VISIBLE);
                    tvIntegral.setText("+" + item.getIntegral());
                    tvDay.setBackground(mContext.getResources().getDrawable(R.drawable.circle_35dp_ff3c61_bg));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tvIntegral.setVisibility(View.VISIBLE);
                    tvIntegral.setText("+" + item.getIntegral());
                    tvDay.setBackground(mContext.getResources().getDrawable(R.drawable.circle_35dp_ff3c61_bg));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.white));
                    tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }else{
                // Unselected days that carry points use the circle_35dp_ffebef_bg background,
                // which sets them apart from empty days even when not selected.
                if (!TextUtils.isEmpty(item.getIs_today()) && "1".equals(item.getIs_today())) {
                    tvIntegral.setVisibility(View.VISIBLE);
                    tvIntegral.setText("+" + item.getIntegral());
                    tvDay.setBackground(mContext.getResources().getDrawable(R.drawable.circle_35dp_ffebef_bg));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.color_ff3c74));
                    tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                } else {
                    tvIntegral.setVisibility(View.VISIBLE);
                    tvIntegral.setText("+" + item.getIntegral());
                    tvDay.setBackground(mContext.getResources().getDrawable(R.drawable.circle_35dp_ffebef_bg));
                    tvDay.setTextColor(mContext.getResources().getColor(R.color.color_ff000000));
                    tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                }
            }
        }

        TextView tvTag1, tvTag2, tvTag3;
        tvTag1 = helper.getView(R.id.tv_tag_1);
        tvTag2 = helper.getView(R.id.tv_tag_2);
        tvTag3 = helper.getView(R.id.tv_tag_3);
        // Labels are added in a fixed order (fashion show, exhibition, diexun activity), so the
        // first present flag always lands in tv_tag_1. Only the exact string "1" turns a flag on.
        List<DayLabelBean> list = new ArrayList<>();
        List<TextView> tvList = new ArrayList<>();
        tvList.add(tvTag1);
        tvList.add(tvTag2);
        tvList.add(tvTag3);

        if ("1".equals(item.getIs_fashion_show())) {
            list.add(new DayLabelBean("1", "时", R.drawable.circle_16dp_865fc1_bg));
        }
        if ("1".equals(item.getIs_exhibition())) {
            list.add(new DayLabelBean("2", "展", R.drawable.circle_16dp_25bcf4_bg));
        }
        if ("1".equals(item.getIs_diexun_activity())) {
            list.add(new DayLabelBean("3", "蝶", R.drawable.circle_16dp_ff4578_bg));
        }
        // The first N tag views are shown and the rest hidden with GONE. For example, with only
        // the exhibition and diexun flags set, the size is 2: tv_tag_1 gets the exhibition title,
        // tv_tag_2 the diexun one, and tv_tag_3 is hidden.
        switch (list.size()) {
            case 0:
                tvTag1.setVisibility(View.GONE);
                tvTag2.setVisibility(View.GONE);
                tvTag3.setVisibility(View.GONE);
                break;
            case 1:
                tvTag1.setVisibility(View.VISIBLE);
                tvTag2.setVisibility(View.GONE);
                tvTag3.setVisibility(View.GONE);
                setDescAndColor(list, tvList);
                break;
            case 2:
                tvTag1.setVisibility(View.VISIBLE);
                tvTag2.setVisibility(View.VISIBLE);
                tvTag3.setVisibility(View.GONE);
                setDescAndColor(list, tvList);
                break;
            case 3:
                tvTag1.setVisibility(View.VISIBLE);
                tvTag2.setVisibility(View.VISIBLE);
                tvTag3.setVisibility(View.VISIBLE);
                setDescAndColor(list, tvList);
                break;
        }
    }

    /**
     * Pairs label i with tag view i. The label list holds at most three entries and tvList always
     * holds three, so get(i) stays in range. bean.getColor() is a drawable resource id that is
     * applied as the background.
     */
    private void setDescAndColor(List<DayLabelBean> list, List<TextView> tvList) {
        for (int i = 0; i < list.size(); i++) {
            DayLabelBean bean = list.get(i);
            TextView textView = tvList.get(i);
            textView.setText(bean.getTitle());
            textView.setBackground(mContext.getResources().getDrawable(bean.getColor()));
        }
    }
}
