/*
 * Page adapter that shows one Pantone color card per list entry, with a swatch and title, name and
 * rgb text. The list is held by reference, so an activity that passes it in can change it and then
 * call notifyDataSetChanged. updateDate either replaces the entries or appends to them. Every
 * change rebuilds the live pages through destroyItem and instantiateItem.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.ui.details.bean.PantoneBean;
import com.talravel.app.android.view.RoundImageView;

import java.util.List;

public class PantonePagerAdapterNew extends PagerAdapter {
    private Context mContext;
    private List<PantoneBean.ResultBean> mDatalist;

    public PantonePagerAdapterNew(Context context, List<PantoneBean.ResultBean> result) {
        mContext = context;
        mDatalist = result;
    }

    @Override
    public int getCount() {
        return mDatalist != null ? mDatalist.size() : 0;
    }

    /**
     * With isNew, the list is cleared before adding, so result must not be the same list object,
     * or it would be emptied first.
     */
    public void updateDate(boolean isNew, List<PantoneBean.ResultBean> result){
        if (isNew){
              mDatalist.clear();
              mDatalist.addAll(result);
              this.notifyDataSetChanged();
        }else{
            mDatalist.addAll(result);
            this.notifyDataSetChanged();
        }
    }

    // Pages may be put before the shown ones, so each page is rebuilt at its new position.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page object returned by instantiateItem is the view itself.
        return (view == object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PantoneBean.ResultBean bean = mDatalist.get(position);
        // Inflated without a parent; it is attached to the container just before being returned.
        View view = View.inflate(mContext, R.layout.item_pantone_viewpager_layout, null);
        RoundImageView img = (RoundImageView) view.findViewById(R.id.color_img);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView rgb = (TextView) view.findViewById(R.id.rgb);
        img.setImageResource(R.drawable.fade_resource_bg);
        // The swatch color is painted into the image background, which must be a GradientDrawable.
        // Color.parseColor accepts forms like #RRGGBB; an empty or invalid rgb keeps the default fill.
        GradientDrawable  myGrad = (GradientDrawable) img.getBackground();
        if (!TextUtils.isEmpty(bean.getRgb())) {
            try {
                myGrad.setColor(Color.parseColor(bean.getRgb()));
            } catch (IllegalArgumentException e) {
            }
        }
        // Title, name and rgb text are set only when non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(bean.getTitle())) {
            title.setText(bean.getTitle());
        }
        if (!TextUtils.isEmpty(bean.getName())) {
            name.setText(bean.getName());
        }
        if (!TextUtils.isEmpty(bean.getRgb())) {
            rgb.setText(bean.getRgb());
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes the same view that instantiateItem added for this page.
        container.removeView((View) object);
    }
}
