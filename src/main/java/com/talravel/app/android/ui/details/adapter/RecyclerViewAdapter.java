/*
 * Binds a list of color-analysis results to item cards, each showing a cover image, a title, a
 * season label and a bar split into colored strips whose widths follow each color's share. The
 * constructor keeps the list together with channel, column, subcolumn, color, Pantone and page
 * values. onBindViewHolder fills a recycled holder from the item at its position. Tapping the
 * cover opens PicScanActivityNew with the whole list, the tapped position and those stored values
 * as extras.
 */
package com.talravel.app.android.ui.details.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.model.AppMenuModel;
import com.talravel.app.android.ui.details.bean.ColorlistPicBean;
import com.talravel.app.android.ui.newdetails.PicScanActivityNew;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.io.Serializable;
import java.util.List;

public class RecyclerViewAdapter extends RecyclerView.Adapter<RecyclerViewAdapter.MyViewHolder> {

    private List<ColorlistPicBean.ResultBean> colorresults;
    private Context context;
    private String ChannelId = "";
    private String ColumnId = "";
    private String SubColumnId = "";
    private String ColorValue = "";
    private String pantonecode = "";
    /**
     * Both are filled in the constructor; only width is read later, halved, when covers are
     * loaded.
     */
    private int width, height;
    private int curPage;


    /**
     * The context must be an Activity, because the constructor casts it to read the display width;
     * any other Context throws ClassCastException here. The list is kept by reference, so later
     * changes to it show in binding and in the list sent on a tap.
     */
    public RecyclerViewAdapter(List<ColorlistPicBean.ResultBean> colorresults, Context context, String ChannelId, String ColumnId, String SubColumnId, String ColorValue, int curPage, String pantonecode) {
        this.colorresults = colorresults;
        this.context = context;
        this.ChannelId = ChannelId;
        this.ColumnId = ColumnId;
        this.SubColumnId = SubColumnId;
        this.ColorValue = ColorValue;
        this.curPage = curPage;
        this.pantonecode = pantonecode;
        width = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();
        height = ((Activity) context).getWindowManager().getDefaultDisplay().getWidth();


    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_coloranalysis_layout, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // getItemCount already reports zero for a null list, so this guard only matters if the
        // list empties after counting; the holder then keeps its previous contents.
        if (colorresults != null && colorresults.size() > 0) {
            final ColorlistPicBean.ResultBean resultBean = colorresults.get(position);
            // Passes the item's min_picture value with half the display width, for example 540 on
            // a 1080-pixel-wide screen.
            ImageLoadUtils.setControllerListener(holder.cover, resultBean.getMin_picture(), width / 2);
            holder.colorname.setText(resultBean.getTitle());//设置色名
            // Items without attributes get an empty label, so a recycled holder does not keep the
            // previous item's season.
            if (resultBean.getAttr() != null) {
                holder.attrname.setText(resultBean.getAttr().getSeason());
            } else {
                holder.attrname.setText("");
            }
            // Strips from a recycled holder's bar are removed before the loop adds this item's
            // strips.
            holder.color_distr.removeAllViews();
            for (int i = 0; i < resultBean.getColor_list().size(); i++) {
                TextView textView = new TextView(context);
                try {
                    textView.setBackgroundColor(Color.parseColor(resultBean.getColor_list().get(i).getRgb()));//色彩代码
                } catch (IllegalArgumentException e) {
                    Log.e("colorParseError", "");
                }
                // The strip must be added before its params are read: addView gives it
                // LinearLayout params from the bar, and before that getLayoutParams returns null,
                // which would fail on the next lines.
                holder.color_distr.addView(textView);
                //设置控件的布局，由于为LinearLayout，因此需要使用LinearLayout.Layoutparams
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) textView.getLayoutParams();
                // Zero width plus a weight makes the bar divide its width by the per values; per
                // values of 60 and 40 give strips of 60% and 40% of the bar.
                params.width = 0;
                params.height = LinearLayout.LayoutParams.MATCH_PARENT;
                params.weight = resultBean.getColor_list().get(i).getPer();
                textView.setLayoutParams(params);
            }

            holder.cover.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, PicScanActivityNew.class);
                    // position is the value captured at bind time, sent as a string like curPage
                    // below.
                    intent.putExtra("pic_position", "" + position);
                    Bundle mBundler = new Bundle();
                    mBundler.putSerializable("ColorList", (Serializable) colorresults);
                    intent.putExtras(mBundler);
                    intent.putExtra("entrance", 4);
                    intent.putExtra("", 1);
                    intent.putExtra("details_channel_id", ChannelId);
                    intent.putExtra("details_column_id", ColumnId);
                    intent.putExtra("colorvalue", ColorValue);
                    intent.putExtra("pantonecode", pantonecode);
                    intent.putExtra("detials_subcolumn_id", SubColumnId);
                    intent.putExtra("details_current_page", "" + curPage);
                    context.startActivity(intent);
                }
            });
        }

    }

    @Override
    public int getItemCount() {
        return colorresults != null ? colorresults.size() : 0;
    }


    /**
     * Holds the four views looked up once per inflated layout, so binding needs no further
     * findViewById calls.
     */
    public static class MyViewHolder extends RecyclerView.ViewHolder {
        SimpleDraweeView cover;
        TextView colorname;
        TextView attrname;
        LinearLayout color_distr;

        public MyViewHolder(View itemView) {
            super(itemView);
            cover = (SimpleDraweeView) itemView.findViewById(R.id.color_img);
            colorname = (TextView) itemView.findViewById(R.id.color);
            attrname = (TextView) itemView.findViewById(R.id.attr);/*季节*/
            color_distr = (LinearLayout) itemView.findViewById(R.id.color_distr);/*色彩分布*/
        }
    }


}
