/*
 * Binds each ResultBean into a grid cell with a square image from thumb_pic, a title and a
 * plain-text date-and-brand line. Row taps go to an OnInfoMationAdapterItemClickListener.
 * setIsVideo replaces the video mode, permission value and history key together, then redraws
 * every cell. The title starts grey or black from ScanHistoryUtils, and greys on tap when
 * CheckPowerUtils.checkRight passes. In article mode taps send subject_id with a type of "9" or
 * "1" chosen from view_type.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class InfomationSmallImageShoesAdapter extends BaseQuickAdapter<InfomationClothesListDataBean.ResultBean,BaseViewHolder> {

    private OnInfoMationAdapterItemClickListener mListener;
    private String isVideo = "0";//视频标示  4 视频
    private String is_power = "0";//查看权限标示
    /**
     * First argument to ScanHistoryUtils.isScaned, so opened state is grouped under this key.
     */
    private String titleKey = "0";


    /**
     * A null listener is allowed; taps then only change the title colour.
     */
    public InfomationSmallImageShoesAdapter(int layoutResId, @Nullable List<InfomationClothesListDataBean.ResultBean> data, OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        mListener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final InfomationClothesListDataBean.ResultBean item) {
        SimpleDraweeView image = holder.getView(R.id.item_fashion_show_image);
        LinearLayout mLayout = holder.getView(R.id.scan_type_small);
        // Margins go into the cell root's RecyclerView params. All four position branches give 5dp
        // on every side.
        RecyclerView.LayoutParams mParams = (RecyclerView.LayoutParams) mLayout.getLayoutParams();
        if (holder.getLayoutPosition() ==0){
            mParams.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }else if (holder.getLayoutPosition() ==1 ){
            mParams.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }else if (holder.getLayoutPosition() % 2 ==0 ){
            mParams.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }else {
            mParams.setMargins(SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5),SizeUtils.dp2px(5));
        }

        // Example: date "05-01" and brand "Y" give "05-01  |  Y". An empty brand leaves only the
        // date. An empty date with a brand leaves "  |  Y".
        String timeAndView = (TextUtils.isEmpty(item.date)?"":item.date)+ (TextUtils.isEmpty(item.brand)?"":"  |  "+item.brand);
        TextView textView = (TextView) holder.getView(R.id.item_fashion_show_fen_lei);
        textView.setText(timeAndView);

        // A null title displays as "null" because of the "" concatenation.
        holder.setText(R.id.item_fashion_show_title, "" + item.title);

        if (TextUtils.equals(isVideo,"4")){//视频标签
            holder.setVisible(R.id.play_video,true);
        }else {
            holder.setVisible(R.id.play_video,false);
        }
        // Opened state is keyed by titleKey plus the id sent on click: video_id in video mode, else subject_id.
        if (ScanHistoryUtils.isScaned(titleKey,TextUtils.equals(isVideo, "4") ? ""+item.video_id : ""+item.subject_id)){
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
        }else {
            holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#000000"));
        }
        ViewGroup.LayoutParams params = image.getLayoutParams();
        // The side is (screen width − 30dp) / 2. For example, 720px wide at density 2 gives (720 −
        // 60) / 2 = 330px for height and width.
        params.height = (ScreenUtils.getScreenWidth()- SizeUtils.dp2px(30))/2;
        params.width = (ScreenUtils.getScreenWidth()- SizeUtils.dp2px(30))/2;

        ImageLoadUtils.loadImage(image, item.thumb_pic);

        // The listener is replaced on every bind so it uses the current item and holder.
        mLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Greying is immediate feedback only. The opened state is not stored here, and a
                // rebind recolours from isScaned.
                if (CheckPowerUtils.checkRight(is_power)){
                    holder.setTextColor(R.id.item_fashion_show_title, Color.parseColor("#999999"));
                }
                if (mListener != null) {
                    if (TextUtils.equals(isVideo, "4")) {
                        // Video mode sends video_id as a string, type "4", fav_type and the video
                        // field. title_picture is sent as the picture even though the cell shows
                        // thumb_pic.
                        mListener.onInfoMationItemClicked("" + item.video_id, item.title, "4",item.fav_type, item.video, item.title_picture,holder.getLayoutPosition()+"");
                    } else {
                        // Article mode sends subject_id. The type is "9" only when view_type
                        // equals "1", otherwise "1", including for null.
                        mListener.onInfoMationItemClicked("" + item.subject_id, item.title, (TextUtils.equals(item.view_type, "1")?9:1) + "",item.fav_type, item.share_url, item.title_picture,holder.getLayoutPosition()+"");
                    }
                }
            }
        });
    }

    /**
     * Replaces all three fields, then notifyDataSetChanged rebinds every cell so badges and
     * colours follow the new values.
     */
    public void setIsVideo(String is_video,String is_power,String key) {
        isVideo = is_video;
        this.is_power = is_power;
        titleKey = key;
        notifyDataSetChanged();
    }
}
