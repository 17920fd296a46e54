/*
 * Binds each ResultBean into a row with a 120dp square thumbnail, a title and a one-line metadata
 * text, and passes row taps to an OnInfoMationAdapterItemClickListener. Three string fields,
 * replaced together by setIsVideo, control the row. One switches rows between video mode ("4") and
 * article mode. One is the permission value checked on tap before the title greys. One is the key
 * that ScanHistoryUtils uses to decide whether the title starts grey or black. getSpanString is a
 * separate helper that swaps a bracketed part of a string for the view-count icon.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android._view.information.OnInfoMationAdapterItemClickListener;
import com.talravel.app.android.entity.InfomationClothesListDataBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class InfomationListImageAdapter extends BaseQuickAdapter<InfomationClothesListDataBean.ResultBean, BaseViewHolder> {


    private OnInfoMationAdapterItemClickListener mListener;
    /**
     * Defaults to "1", so rows start in article mode. Only the exact value "4" switches to video
     * ids, the play badge and the video payload.
     */
    private String isVideo = "1";
    /**
     * Passed to CheckPowerUtils.checkRight on every tap. It only decides whether the title greys
     * at once; the listener is called either way.
     */
    private String is_power = "0";
    /**
     * First argument of every ScanHistoryUtils.isScaned lookup, so the same item id can count as
     * opened under one key and not under another.
     */
    private String titleKey = "0";


    /**
     * The listener may be null; a tap then only greys the title, if the permission check passes.
     */
    public InfomationListImageAdapter(int layoutResId, @Nullable List<InfomationClothesListDataBean.ResultBean> data,OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        mListener = listener;

    }


    @Override
    protected void convert(final BaseViewHolder holder, final InfomationClothesListDataBean.ResultBean item) {
        SimpleDraweeView image = holder.getView(R.id.item_fashion_show_image);

        LinearLayout mLayout = holder.getView(R.id.scan_list_root);
        // Margins are written into the row root's existing params, which are cast to
        // RecyclerView.LayoutParams. Every position ends up with 5dp on all four sides.
        RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) mLayout.getLayoutParams();

        if (holder.getLayoutPosition() ==0){
            mParams.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }else {
            mParams.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }

        // The thumbnail is fixed at 120dp by 120dp on every bind, whatever the layout file
        // declares.
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = SizeUtils.dp2px(120);
        params.height = SizeUtils.dp2px(120);

        ImageLoadUtils.loadImage(image, item.title_picture);

        TextView textView = holder.getView(R.id.item_fashion_show_fen_lei);
        try {
            // Above API 21 the metadata line is built as HTML so it can show an inline icon. On
            // older versions it falls back to plain text with only the time and brand.
            if (Build.VERSION.SDK_INT > 21) {
                // Example: publish_time "05-01", pv_count "30", subcolumn "Street", brand "X"
                // gives "05-01  |  <img…> 30  |  Street  |  X". With an empty subcolumn the brand
                // gets no separator of its own ("05-01  |  <img…> 30  |  X"). A null attr drops
                // both trailing parts.
                String timeAndView = (TextUtils.isEmpty(item.publish_time)?"":item.publish_time+"  |  ")+(TextUtils.isEmpty(item.pv_count)?"":"<img src='" + R.mipmap.liulanliang + "'> "+item.pv_count+"  |  ")+ (item.attr==null||TextUtils.isEmpty(item.attr.subcolumn)?"":item.attr.subcolumn)+(item.attr==null?"":(TextUtils.isEmpty(item.attr.brand)?"":(TextUtils.isEmpty(item.attr.subcolumn)?"":"  |  ")+item.attr.brand));
                // The getter ignores the src value and always returns the liulanliang drawable, so
                // every <img> tag in the line renders as that icon.
                Spanned span = Html.fromHtml(timeAndView, new Html.ImageGetter() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.liulanliang, null);
                        // The bounds set the drawn size at 80% of intrinsic size, for example
                        // 40×40 becomes 32×32. The int cast truncates fractions.
                        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                        return drawable;
                    }
                }, null);
                textView.setText(span);
            } else {
                // Example: "05-01" and brand "X" give "05-01  |  X". Subcolumn and view count are
                // left out here.
                String timeAndView = (TextUtils.isEmpty(item.publish_time)?"":item.publish_time+"")+ (item.attr==null?"":(TextUtils.isEmpty(item.attr.brand)?"":"  |  "+item.attr.brand));
                textView.setText(timeAndView);
            }
        } catch (Exception e) {
        }

        // Concatenating with "" makes a null title display as the text "null" instead of failing.
        holder.setText(R.id.item_fashion_show_title, "" + item.title);

        if (TextUtils.equals(isVideo, "4")) {
            holder.setVisible(R.id.play_video, true);
        } else {
            holder.setVisible(R.id.play_video, false);
        }
        // A title already opened under titleKey plus the id sent on click (video_id in video mode) shows grey, otherwise black.
        if (ScanHistoryUtils.isScaned(titleKey,TextUtils.equals(isVideo, "4") ? ""+item.video_id : ""+item.id)){
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
        }else {
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#000000"));
        }
        // A fresh listener is set on every bind, so the captured item and holder always match the
        // row currently shown.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Greying here is immediate feedback only. This adapter stores nothing in
                // ScanHistoryUtils, so on rebind the colour again comes from isScaned.
                if (CheckPowerUtils.checkRight(is_power)){
                    holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
                }
                if (mListener != null) {
                    if (TextUtils.equals(isVideo, "4")) {
                        // Video mode sends video_id, type "4", fav_type and the video field, plus
                        // the layout position as a string.
                        mListener.onInfoMationItemClicked(item.video_id, item.title, "4",item.fav_type, item.video, item.title_picture,holder.getLayoutPosition()+"");
                    } else {
                        // Article mode sends id, type "1", view_type and share_url. That id is the
                        // same one the opened-state lookup uses.
                        mListener.onInfoMationItemClicked(item.id, item.title, "1",item.view_type, item.share_url, item.title_picture,holder.getLayoutPosition()+"");
                    }
                }
            }
        });
    }


    /**
     * All three fields are replaced before notifyDataSetChanged, so every row rebinds with a
     * consistent mode, permission value and history key.
     */
    public void setIsVideo(String is_video,String is_power,String key) {
        isVideo = is_video;
        this.is_power = is_power;
        titleKey = key;
        notifyDataSetChanged();
    }

    /**
     * 将字符串中从第一个 "[" 到 "]" 的部分替换为浏览量图标
     *
     * @param context 上下文
     * @param string        字符串
     * @return result       带图标的字符串
     */
    public SpannableString getSpanString(Context context, String string) {
        SpannableString spanSt = new SpannableString(string);

        if (!TextUtils.isEmpty(string) && string.contains("[")) {
            int start = string.indexOf("[");
            int end = string.indexOf("]");
            Drawable draw = context.getResources().getDrawable(R.mipmap.liulanliang);
            // The top of -8 lifts the icon 8px, and the extra 6px of width leaves a gap after it.
            draw.setBounds(0, -8, draw.getIntrinsicWidth()+6, draw.getIntrinsicHeight());
            ImageSpan mspan = new ImageSpan(draw, 18);
            // The span runs to end + 1 so the closing "]" is covered as well. For "[v] 30", start
            // 0 and end 2 give a span over 0..3, and "[v]" shows as the icon.
            spanSt.setSpan(mspan, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanSt;
    }
}
