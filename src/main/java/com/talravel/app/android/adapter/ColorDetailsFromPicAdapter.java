/*
 * Shows the colours taken from a picture as stacked rows, each row's height in proportion to its
 * ratio. The user can toggle rows, and the toggled rows are turned into colour-group lists. The
 * constructor floors and rescales the ratios and puts every row into positionSec, so all rows
 * start selected. Each bind reads positionSec for the check mark and then calls donateWid, which
 * rewrites the wid percentage of every selected row. getSelectionColor and getColorCroup copy
 * those wid values out.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.ColorBordDetailBean;
import com.talravel.app.android.entity.ColorDetailsFormPicBean;
import com.talravel.app.android.entity.PalletBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.view.FontIconView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ColorDetailsFromPicAdapter extends BaseQuickAdapter<ColorDetailsFormPicBean.ResultBean.ListBean, BaseViewHolder> {

    /**
     * Holds the selected rows, keyed by row number as a string. The constructor keys by list index
     * and a click keys by layout position.
     */
    private Map<String,ColorDetailsFormPicBean.ResultBean.ListBean> positionSec = new HashMap<>();
    /**
     * Total pixel height that is shared out among the rows by ratio.
     */
    private int heights;

    public ColorDetailsFromPicAdapter(int layoutResId, @Nullable List<ColorDetailsFormPicBean.ResultBean.ListBean> data,int height) {
        super(layoutResId, data);
        heights = height;
        if (data != null) {
            float sum = 0;
            for (int i = 0; i < data.size(); i++) {
                // Any ratio under 0.05 is raised to 0.05 before summing, so every row keeps a
                // visible height.
                if (data.get(i).getRatio() < 0.05f) {
                    data.get(i).setRatio(0.05f);
                }
                sum += data.get(i).getRatio();

                positionSec.put(""+i,data.get(i));
            }

            //如果小于1则充值数据
            float sum1 = -1;
            // When the floored ratios total less than 1, they are scaled up to total 1 and then
            // floored again. For example, 0.02 and 0.4 become 0.05 and 0.4, which sum to 0.45 and
            // then become about 0.11 and 0.89.
            if (sum < 1f) {
                sum1 = -1;
                for (int i = 0; i < data.size(); i++) {
                    data.get(i).setRatio(data.get(i).getRatio() / sum);
                    LogUtils.e("充值--->" + data.get(i).getRatio());
                    if (data.get(i).getRatio() < 0.05f) {
                        data.get(i).setRatio(0.05f);
                    }
                    sum1 = sum1 + data.get(i).getRatio();
                }
            }

            if (sum1 > 0 && sum > 1f) {
                if (data.size() > 1) {
                    data.get(0).setRatio(data.get(0).getRatio() - (sum1 - 1));
                }
            }

            // If the total is above 1, every ratio is divided by the total, and only when there
            // are at least two rows. For example, 0.7 and 0.5 become about 0.58 and 0.42.
            if (sum > 1f) {
                if (data.size() > 1) {
                    for (int i = 0; i < data.size(); i++) {
                        data.get(i).setRatio(data.get(i).getRatio() / sum);
                    }
                }
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, final ColorDetailsFormPicBean.ResultBean.ListBean item) {
        FontIconView fiv_check = helper.getView(R.id.check);
        LinearLayout layout = helper.getView(R.id.color_root);
        LinearLayout llCheck = helper.getView(R.id.check_cn);
        // Height is heights times ratio, rounded to the nearest pixel, so 600 and 0.25 give 150.
        layout.getLayoutParams().height = (int) ((heights * item.getRatio()) + 0.5f);
        // A colour string that Color.parseColor rejects leaves the row with a transparent
        // background.
        try{
            layout.setBackgroundColor(Color.parseColor(item.getColor()));
        }catch (Exception e){
            layout.setBackgroundColor(Color.TRANSPARENT);
        }
        LogUtils.e("百分比 --->" + item.getRatio());

        helper.setText(R.id.rgb_title, TextUtils.isEmpty(item.name_zh) ? "" : item.name_zh + "  ");
        helper.setText(R.id.rgb_code, (TextUtils.isEmpty(item.name) ? "" : item.name + "  ") + item.getColor());

        // A tap adds or removes this position in positionSec. The full refresh then redraws every
        // check mark and, through donateWid, every wid.
        llCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (positionSec.containsKey(""+helper.getLayoutPosition())){
                    positionSec.remove(""+helper.getLayoutPosition());
                }else {
                    positionSec.put(""+helper.getLayoutPosition(),item);
                }
                notifyDataSetChanged();
            }
        });

        if (positionSec.containsKey(""+helper.getLayoutPosition())){
            fiv_check.setText(mContext.getString(R.string.check));
        }else {
            fiv_check.setText(mContext.getString(R.string.uncheck));
        }
        // Because this runs on each bind, the wid values follow the current selection after any
        // refresh.
        donateWid();
    }


    /**
     * 配资宽度
     */
    public void donateWid(){
        // Shares 100 percent among the selected rows in proportion to ratio, rounding each share
        // to the nearest integer. The last row in map order gets whatever is left, so the widths
        // add up to exactly 100. Three rows of equal ratio get 33, 33 and 34. A single selected
        // row gets 100, and an empty selection changes nothing. HashMap order is not insertion
        // order, so which row takes the rounding remainder is not fixed.
        float sum = 0;
        for (Map.Entry<String,ColorDetailsFormPicBean.ResultBean.ListBean> stringListBeanEntry : positionSec.entrySet()) {
            sum += stringListBeanEntry.getValue().getRatio();
        }
        // k counts the rows already handled and s the percent already handed out.
        int k = 0;
        int s = 0;
        for (Map.Entry<String,ColorDetailsFormPicBean.ResultBean.ListBean> stringColorDetailsFormPicBeanEntry : positionSec.entrySet()) {
            if (positionSec.size() ==1){
                stringColorDetailsFormPicBeanEntry.getValue().wid = 100;
                continue;
            }
            if (k == positionSec.size() -1){
                stringColorDetailsFormPicBeanEntry.getValue().wid = 100-s;
                continue;
            }
            stringColorDetailsFormPicBeanEntry.getValue().wid = (int) ((stringColorDetailsFormPicBeanEntry.getValue().getRatio()/sum)*100 + 0.5);
            s += stringColorDetailsFormPicBeanEntry.getValue().wid;
            k++;
        }
    }


    /**
     * 获取selection模板
     * @return
     */
    public List<PalletBean.ResultBean.ColorGroupBean> getSelectionColor(){
        // An empty selection returns a new empty list.
        if (positionSec == null || positionSec.isEmpty()) {
            return new ArrayList<>();
        }
        List<PalletBean.ResultBean.ColorGroupBean> lists = new ArrayList<>();
        for (Map.Entry<String, ColorDetailsFormPicBean.ResultBean.ListBean> colorBordDetailBeanListBeanEntry : positionSec.entrySet()) {
            // wid comes from the last donateWid run during binding. A call made before any row was
            // bound copies whatever wid held before.
            PalletBean.ResultBean.ColorGroupBean colorGroupBean = new PalletBean.ResultBean.ColorGroupBean();
            ColorDetailsFormPicBean.ResultBean.ListBean value = colorBordDetailBeanListBeanEntry.getValue();
            colorGroupBean.setCol(value.getColor());
            colorGroupBean.setColor_rgb(value.color_rgb);
            colorGroupBean.setName_zh(value.name_zh);
            colorGroupBean.setName(value.name);
            colorGroupBean.setWid(value.wid);
            lists.add(colorGroupBean);
        }
        // Sorted by wid in descending order, widest colour first.
        Collections.sort(lists, new Comparator<PalletBean.ResultBean.ColorGroupBean>() {
            @Override
            public int compare(PalletBean.ResultBean.ColorGroupBean colorGroupBean, PalletBean.ResultBean.ColorGroupBean t1) {
                return t1.getWid()-colorGroupBean.getWid();
            }
        });
        return lists;
    }


    /**
     * 获取colorgroup模板
     * @return
     */
    public List<ColorBordDetailBean.ResultBean.ColorGroupBean> getColorCroup(){
        // Makes the same copy but without color_rgb and without sorting, so the order is the
        // HashMap's iteration order.
        List<ColorBordDetailBean.ResultBean.ColorGroupBean> lists = new ArrayList<>();
        if (positionSec == null || positionSec.isEmpty()) {
            return lists;
        }
        for (Map.Entry<String, ColorDetailsFormPicBean.ResultBean.ListBean> colorBordDetailBeanListBeanEntry : positionSec.entrySet()) {
            ColorBordDetailBean.ResultBean.ColorGroupBean colorGroupBean = new ColorBordDetailBean.ResultBean.ColorGroupBean();
            ColorDetailsFormPicBean.ResultBean.ListBean value = colorBordDetailBeanListBeanEntry.getValue();
            colorGroupBean.setCol(value.getColor());
            colorGroupBean.setName_zh(value.name_zh);
            colorGroupBean.setName(value.name);
            colorGroupBean.setWid(value.wid);

            LogUtils.e("getColorCroup----" + ">" + colorGroupBean.name_zh + "   " + colorGroupBean.name);
            lists.add(colorGroupBean);
        }
        return lists;
    }

}
