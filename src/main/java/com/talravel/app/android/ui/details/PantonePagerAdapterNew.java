/*
 * Feeds a ViewPager with one page per Pantone color. Each page shows a swatch filled with the
 * color, plus its title, name and rgb text. The list is shared with the caller by reference, so
 * updateDate and outside changes alter the same list. Every change must be followed by
 * notifyDataSetChanged.
 */
package com.talravel.app.android.ui.details;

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

    public PantonePagerAdapterNew(Context context, List<PantoneBean.ResultBean> datalist) {
        mContext = context;
        mDatalist = datalist;
    }

    @Override
    public int getCount() {
        return mDatalist != null ? mDatalist.size() : 0;
    }
    public void updateDate(boolean isClear, List<PantoneBean.ResultBean> list){
        if(isClear){
            // Clears the caller's list too, since it is the same object.
            mDatalist.clear();
            mDatalist.addAll(list); notifyDataSetChanged();
        }else{
            mDatalist.addAll(list);
            notifyDataSetChanged();
        }
    }
    // Pages may be put before the shown ones, so each page is rebuilt at its new position.
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        PantoneBean.ResultBean bean = mDatalist.get(position);
        View view = View.inflate(mContext, R.layout.item_pantone_viewpager_layout, null);
        RoundImageView img = (RoundImageView) view.findViewById(R.id.color_img);
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView name = (TextView) view.findViewById(R.id.name);
        TextView rgb = (TextView) view.findViewById(R.id.rgb);

        // The cast below needs the image's background in the layout to be a GradientDrawable, such
        // as a shape drawable. The color is then set as that background's fill.
        img.setImageResource(R.drawable.fade_resource_bg);
        GradientDrawable myGrad = (GradientDrawable)img.getBackground();
        if (!TextUtils.isEmpty(bean.getRgb())) {
            try {
                myGrad.setColor(Color.parseColor(bean.getRgb()));
            } catch (IllegalArgumentException e) {
                // Leave the default fill when the rgb string is not a valid color.
            }
        }

        // An empty field leaves that view's text from the layout in place.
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
        // The key is the view added in instantiateItem, so removing it detaches the page.
        container.removeView((View) object);
    }

}
