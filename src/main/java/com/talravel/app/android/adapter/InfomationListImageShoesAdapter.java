/*
 * Binds each ResultBean into a row with a 120dp square thumbnail, a title and a metadata line, and
 * passes row taps to an OnInfoMationAdapterItemClickListener. In article mode it reads subject_id,
 * thumb_pic, date, current_column and brand directly from the item. setIsVideo replaces the mode,
 * permission value and history key together and redraws all rows. The title colour comes from
 * ScanHistoryUtils at bind time and greys on tap when CheckPowerUtils.checkRight passes.
 * getSpanString turns a bracketed part of a string into the view-count icon.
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

public class InfomationListImageShoesAdapter extends BaseQuickAdapter<InfomationClothesListDataBean.ResultBean, BaseViewHolder> {

    private OnInfoMationAdapterItemClickListener mListener;
    private String isVideo = "0";//视频标示  4 视频
    private String is_power = "0";//查看权限标示
    /**
     * First argument to ScanHistoryUtils.isScaned, which groups the opened state of ids under this
     * key.
     */
    private String titleKey = "0";


    /**
     * A null listener is allowed; taps then only affect the title colour.
     */
    public InfomationListImageShoesAdapter(int layoutResId, @Nullable List<InfomationClothesListDataBean.ResultBean> data,OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        mListener = listener;

    }


    @Override
    protected void convert(final BaseViewHolder holder, final InfomationClothesListDataBean.ResultBean item) {
        LinearLayout mLayout = holder.getView(R.id.scan_list_root);
        // Margins go into the row root's RecyclerView params. Each position gets 5dp on every
        // side.
        RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) mLayout.getLayoutParams();

        if (holder.getLayoutPosition() ==0){
            mParams.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }else {
            mParams.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }

        TextView textView = holder.getView(R.id.item_fashion_show_fen_lei);
        try {
            // Above API 21 the line is HTML so the view-count icon can be drawn inline. Below
            // that, only date and brand are shown as plain text.
            if (Build.VERSION.SDK_INT > 21) {
                // Every present part starts with "  |  ", so the line never has a separator
                // between two empty parts. Example: date "", pv_count "30", current_column
                // "Boots", brand "" gives "  |  <img…> 30  |  Boots".
                String timeAndView = (TextUtils.isEmpty(item.date)?"":"  |  "+item.date)+(TextUtils.isEmpty(item.pv_count)?"":"  |  <img src='" + R.mipmap.liulanliang + "'> "+item.pv_count)+ (TextUtils.isEmpty(item.current_column)?"":"  |  "+item.current_column)+(TextUtils.isEmpty(item.brand)?"":"  |  "+item.brand);
                // Only the first leading separator is removed. The example above becomes "<img…>
                // 30  |  Boots". With an all-empty item the result is "".
                if (timeAndView.startsWith("  |  ")) {
                    timeAndView = timeAndView.substring("  |  ".length());
                }
                // The getter ignores the src value and returns the liulanliang drawable for every
                // <img> tag.
                Spanned span = Html.fromHtml(timeAndView, new Html.ImageGetter() {
                    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
                    @Override
                    public Drawable getDrawable(String source) {
                        Drawable drawable = mContext.getResources().getDrawable(R.drawable.liulanliang, null);
                        // The icon is drawn at 80% of intrinsic size, for example 50×50 becomes
                        // 40×40 after int truncation.
                        drawable.setBounds(0, 0, (int) (drawable.getIntrinsicWidth() * 0.8), (int) (drawable.getIntrinsicHeight() * 0.8));
                        return drawable;
                    }
                }, null);
                textView.setText(span);
            } else {
                // Example: date "05-01", brand "Y" gives "05-01  |  Y". An empty date leaves "  |
                // Y" with its separator, because nothing is stripped here.
                String timeAndView = (TextUtils.isEmpty(item.date)?"":item.date)+(TextUtils.isEmpty(item.brand)?"":"  |  "+item.brand);
                textView.setText(timeAndView);
            }
        } catch (Exception e) {
        }

        // The thumbnail is forced to 120dp square and loaded from thumb_pic rather than
        // title_picture.
        SimpleDraweeView image = holder.getView(R.id.item_fashion_show_image);
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = SizeUtils.dp2px(120);
        params.height = SizeUtils.dp2px(120);
        ImageLoadUtils.loadImage(image, item.thumb_pic);

        // A null title shows as "null" because of the string concatenation.
        holder.setText(R.id.item_fashion_show_title, "" + item.title);

        // The play badge shows only when the mode is exactly "4".
        if (TextUtils.equals(isVideo, "4")) {
            holder.setVisible(R.id.play_video, true);
        } else {
            holder.setVisible(R.id.play_video, false);
        }
        // Opened state is keyed by titleKey plus video_id in video mode, subject_id otherwise, so
        // it must match the id sent on click.
        if (ScanHistoryUtils.isScaned(titleKey,TextUtils.equals(isVideo, "4") ? ""+item.video_id : ""+item.subject_id)){
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
        }else {
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#000000"));
        }
        // The listener is replaced on each bind, so it always uses the item and holder of the
        // current row.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Immediate grey feedback only. The opened state is not written here, so a later
                // bind recolours from isScaned.
                if (CheckPowerUtils.checkRight(is_power)){
                    holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
                }
                if (mListener != null) {
                    if (TextUtils.equals(isVideo, "4")) {
                        // Video mode sends video_id as a string, type "4", fav_type and the video
                        // field. title_picture is sent as the picture even though the row displays
                        // thumb_pic.
                        mListener.onInfoMationItemClicked("" + item.video_id, item.title, "4",item.fav_type, item.video, item.title_picture,holder.getLayoutPosition()+"");
                    } else {
                        // Article mode sends subject_id. The type is "9" when view_type equals "1"
                        // and "1" for any other value, including null.
                        mListener.onInfoMationItemClicked("" + item.subject_id, item.title, (TextUtils.equals(item.view_type, "1")?9:1) + "",item.fav_type,item.share_url, item.title_picture,holder.getLayoutPosition()+"");
                    }
                }
            }
        });
    }


    /**
     * Replaces mode, permission value and key together, then rebinds every row so colours and
     * badges follow the new values.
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
            // The top of -8 raises the icon 8px, and the extra 6px of width adds spacing on its
            // right.
            draw.setBounds(0, -8, draw.getIntrinsicWidth()+6, draw.getIntrinsicHeight());
            ImageSpan mspan = new ImageSpan(draw, 18);

            // The span runs to end + 1 so the "]" is included. "[v] 30" gets the icon over indices
            // 0..3.
            spanSt.setSpan(mspan, start, end + 1, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return spanSt;
    }
}
