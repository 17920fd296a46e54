/*
 * Binds one event row of a day's event list. The item type "1", "2" or "3" chooses which of three
 * content blocks is shown, and that block gets the title and a location-and-date line. Rows with
 * an H5 URL show a "more" arrow, and clicking the type "1" block opens that URL in
 * EducationWebViewActivity. Each row also holds a collapsible nested list built from
 * item.getHour(); it starts collapsed on every bind, and a header click toggles it.
 */
package com.talravel.app.android.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.CalendarDayBean;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;

import java.util.List;

public class CalendarDayAdapter extends BaseQuickAdapter<CalendarDayBean.ResultBean.ListBean, BaseViewHolder> {


    public CalendarDayAdapter(int layoutResId, @Nullable List<CalendarDayBean.ResultBean.ListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final CalendarDayBean.ResultBean.ListBean item) {
        LinearLayout llHdContent = helper.getView(R.id.ll_hd_content);

        LinearLayout llZhContent = helper.getView(R.id.ll_zh_content);

        LinearLayout llSzzContent = helper.getView(R.id.ll_szz_content);

        LinearLayout llRv = helper.getView(R.id.ll_rv);

        ImageView more = helper.getView(R.id.more);

        // Builds the subtitle: type "3" starts with the city, the other types with the address. "
        // | start" and " - end" are then added only when present. Address "A", start "s" and end
        // "e" give "A | s - e"; with no start date the result is "A - e".
        StringBuffer buffer = new StringBuffer();
        if ("3".equals(item.getType())) {
            if (!TextUtils.isEmpty(item.getCity())) {
                buffer.append(item.getCity());
            } else {
                buffer.append("");
            }
        } else {
            if (!TextUtils.isEmpty(item.getAddress())) {
                buffer.append(item.getAddress());
            } else {
                buffer.append("");
            }
        }

        if (!TextUtils.isEmpty(item.getStart_dates())) {
            buffer.append(" | ");
            buffer.append(item.getStart_dates());
        } else {
            buffer.append("");
        }

        if (!TextUtils.isEmpty(item.getEnd_dates())) {
            buffer.append(" - ");
            buffer.append(item.getEnd_dates());
        } else {
            buffer.append("");
        }

        // The arrow only signals that the row is clickable, so it follows the same empty-URL test
        // as the click handler.
        if(TextUtils.isEmpty(item.getH5_url())){
            more.setVisibility(View.GONE);
        }else{
            more.setVisibility(View.VISIBLE);
        }

        // Only the matching block is made visible. A type outside "1" to "3" matches no case and
        // leaves the block visibilities as the recycled view last had them.
        switch (item.getType()) {
            //活动
            case "1":
                llHdContent.setVisibility(View.VISIBLE);
                llZhContent.setVisibility(View.GONE);
                llSzzContent.setVisibility(View.GONE);
                TextView tvHdTitle = helper.getView(R.id.tv_hd_title);
                TextView tvHdTime = helper.getView(R.id.tv_hd_time);
                tvHdTitle.setText(item.getTitle());
                tvHdTime.setText(buffer.toString());
                break;
            //展会
            case "2":
                llHdContent.setVisibility(View.GONE);
                llZhContent.setVisibility(View.VISIBLE);
                llSzzContent.setVisibility(View.GONE);
                TextView tvZhTitle = helper.getView(R.id.tv_zh_title);
                TextView tvZhTime = helper.getView(R.id.tv_zh_time);
                tvZhTitle.setText(item.getTitle());
                tvZhTime.setText(buffer.toString());
                break;
            //时装周
            case "3":
                llHdContent.setVisibility(View.GONE);
                llZhContent.setVisibility(View.GONE);
                llSzzContent.setVisibility(View.VISIBLE);
                TextView tvSzzTitle = helper.getView(R.id.tv_szz_title);
                TextView tvSzzTime = helper.getView(R.id.tv_szz_time);
                tvSzzTitle.setText(item.getTitle());
                tvSzzTime.setText(buffer.toString());
                break;
        }

        // Only the type "1" block gets a listener; the other two blocks have no click handling
        // here. The early return makes rows without a URL inert.
        llHdContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(item.getH5_url())) {
                    return;
                }
                Intent intent = new Intent(mContext, EducationWebViewActivity.class);
                intent.putExtra("web_view_address", item.getH5_url());
                intent.putExtra("share_title", item.getTitle());
                mContext.startActivity(intent);
            }
        });

        // A one-element array lets the anonymous listener flip a value it captured. The flag lives
        // only for this bind, so each rebind starts collapsed again.
        final boolean[] isOpen = {false};
        LinearLayout llSzz = helper.getView(R.id.ll_szz);
        final ImageView ivSzz = helper.getView(R.id.iv_szz);
        RecyclerView rvSzz = helper.getView(R.id.rv_szz);
        // A new layout manager and a new ItemSzzAdapter are created on every bind, so the nested
        // list always reflects the current item's hours.
        rvSzz.setLayoutManager(new LinearLayoutManager(mContext));
        rvSzz.setAdapter(new ItemSzzAdapter(R.layout.item_szz, item.getHour()));
        // The collapsed state is forced here to match isOpen being false. Otherwise a recycled row
        // could show its list expanded while the flag says closed.
        llRv.setVisibility(View.GONE);
        ivSzz.setImageResource(R.mipmap.rli_xialatiao);
        // Each click toggles the list and swaps the arrow between rli_xialatiao when collapsed and
        // rli_shanglatiao when expanded.
        llSzz.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isOpen[0] = !isOpen[0];
                if (isOpen[0]) {
                    llRv.setVisibility(View.VISIBLE);
                    ivSzz.setImageResource(R.mipmap.rli_shanglatiao);
                } else {
                    llRv.setVisibility(View.GONE);
                    ivSzz.setImageResource(R.mipmap.rli_xialatiao);
                }
            }
        });

    }


}
