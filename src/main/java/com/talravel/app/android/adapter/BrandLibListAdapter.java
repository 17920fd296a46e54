/*
 * Binds brand items into square grid cells showing name_zh, name_en and a logo image. Names turn
 * grey for ids that ScanHistoryUtils records under titleKey. setIsVideo supplies the permission
 * string and the history key, then rebinds every row; rows bound before that call check history
 * with a null key. A click greys the names when CheckPowerUtils allows it, and in every case
 * forwards the item to the listener with type "7" and its position.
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
import com.talravel.app.android.entity.BrandLibsBean;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScanHistoryUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class BrandLibListAdapter extends BaseQuickAdapter<BrandLibsBean.ResultBean.ListBean, BaseViewHolder> {
    private String isVideo;
    private OnInfoMationAdapterItemClickListener listener;
    /**
     * Passed to CheckPowerUtils.checkRight on each click. It is set only through setIsVideo.
     */
    private String is_power;
    /**
     * Key under which ScanHistoryUtils is asked whether an item id was seen. It is set only
     * through setIsVideo.
     */
    private String titleKey;

    public BrandLibListAdapter(int layoutResId, @Nullable List<BrandLibsBean.ResultBean.ListBean> data, OnInfoMationAdapterItemClickListener listener) {
        super(layoutResId, data);
        this.listener = listener;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final BrandLibsBean.ResultBean.ListBean item) {
        SimpleDraweeView brandPic = helper.getView(R.id.brand_pic);

        TextView brandNameZH = helper.getView(R.id.brand_name);
        TextView brandNameEn = helper.getView(R.id.brand_name_en);

        LinearLayout brandRoot = helper.getView(R.id.brand_root);
        LinearLayout containerBrand = helper.getView(R.id.root_container);

        // Concatenating with "" makes a null name_zh show as the text "null".
        brandNameZH.setText(item.name_zh+"");
        // The second line is left empty when both names are equal, including when both are null,
        // so a brand is not shown twice.
        if(!TextUtils.equals(item.name_zh,item.name_en)){
            brandNameEn.setText(item.name_en+"");
        }else{
            brandNameEn.setText("");
        }


        // The cast requires the item root to be a direct RecyclerView child. Each position gets 5
        // dp on all four sides.
        RecyclerView.LayoutParams paramsRoot = (RecyclerView.LayoutParams) containerBrand.getLayoutParams();
        if (helper.getLayoutPosition() == 0) {
            paramsRoot.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        } else if (helper.getLayoutPosition() == 1){
            paramsRoot.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        }else if (helper.getLayoutPosition()%2 == 0) {
            paramsRoot.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        }else {
            paramsRoot.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        }

        // Rows are rebound as the list scrolls, so both branches set a colour. Otherwise a
        // recycled holder would keep the previous item's grey.
        if(ScanHistoryUtils.isScaned(titleKey,item.id+"")){
            helper.setTextColor(R.id.brand_name,Color.parseColor("#999999"));
            helper.setTextColor(R.id.brand_name_en,Color.parseColor("#999999"));
        }else{
            helper.setTextColor(R.id.brand_name,Color.parseColor("#000000"));
            helper.setTextColor(R.id.brand_name_en,Color.parseColor("#000000"));
        }

        int dp2px = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;

        ViewGroup.LayoutParams layoutParams = brandRoot.getLayoutParams();
        // The cell side is the screen width minus 30 dp, halved. If dp2px(30) is 90 px on a 1080
        // px screen, the side is (1080 - 90) / 2 = 495 px.
        layoutParams.height = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
        layoutParams.width = (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(30)) / 2;
        // The image is requested narrower than the cell. If 60 dp is 180 px on the same screen,
        // the width is (1080 - 180) / 2 = 450 px.
        ImageLoadUtils.setControllerListener(brandPic, item.img_url, (ScreenUtils.getScreenWidth() - SizeUtils.dp2px(60)) / 2);
        containerBrand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Greys the names at once, so the row looks visited without waiting for a rebind.
                // This depends only on checkRight, not on the history store.
                if(CheckPowerUtils.checkRight(is_power)) {
                    helper.setTextColor(R.id.brand_name,Color.parseColor("#999999"));
                    helper.setTextColor(R.id.brand_name_en,Color.parseColor("#999999"));
                }

                if (listener != null) {
                    // Passes id, name_en, type "7", three empty strings and the position as text.
                    // The position is read at click time, so it reflects any moves since binding.
                    listener.onInfoMationItemClicked(item.id, item.name_en, "7", "", "", "","" + helper.getLayoutPosition());
                }
            }
        });
    }

    /**
     * Stores the three values, then notifyDataSetChanged makes visible rows rebind with the new
     * history key and colours.
     */
    public void setIsVideo(String isVideo, String is_power, String titleKey) {
        this.isVideo = isVideo;
        this.is_power = is_power;
        this.titleKey = titleKey;
        notifyDataSetChanged();
    }
}
