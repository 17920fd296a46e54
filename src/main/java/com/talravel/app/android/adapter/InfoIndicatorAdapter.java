/*
 * Feeds a gallery-style view with title-and-image cells from a list of sub-columns, and reports
 * Integer.MAX_VALUE as its count so scrolling has no end. builderData maps the huge position back
 * onto the list by modulo, shows an arrow only for items with children, and toggles an open/closed
 * state kept in positionSelected when a cell is tapped. Each toggle is reported through the
 * listener set by setOnSubColumnClickedListener. The list must be non-empty, because a size of
 * zero makes the modulo throw ArithmeticException.
 */
package com.talravel.app.android.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.base.adapter.MyCommonAdapter;
import com.talravel.app.android.base.adapter.ViewHolder;
import com.talravel.app.android.entity.IndicatorSubBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class InfoIndicatorAdapter extends MyCommonAdapter<IndicatorSubBean>{
    /**
     * Holds the real list indices of cells toggled open, stored as decimal strings. Every wrapped
     * copy of an item shares this state, so positions 5 and 5+size show the same arrow.
     */
    private List<String> positionSelected=new ArrayList<>();
    private OnSubColumnClickedListener mListener;

    public InfoIndicatorAdapter(Context context, List<IndicatorSubBean> list) {
        super(context, list);
    }

    @Override
    protected void builderData(ViewHolder holdView, Object data,final int position) {
        final SimpleDraweeView imageView=(SimpleDraweeView)holdView.findViewById(R.id.indicator_bg_image);
        final RelativeLayout root_rl=(RelativeLayout)holdView.findViewById(R.id.contianer);
        LinearLayout root_ll=(LinearLayout)holdView.findViewById(R.id.indicator_bg_container);
        TextView indicatorBgText=(TextView)holdView.findViewById(R.id.indicator_bg_text);
        final ImageView narrow=(ImageView)holdView.findViewById(R.id.narrow);
        ViewGroup.LayoutParams layoutParams=root_rl.getLayoutParams();
        // Each cell takes half the screen width, so two fit side by side.
        layoutParams.width=ScreenUtils.getScreenWidth()/2;
        root_rl.setLayoutParams(layoutParams);
        // getCount() is unbounded, so the position wraps around the real list
        int position1;
        // E.g. list size 4 and position 10 give 10 % 4 = 2.
        if(position>=list.size()){
            position1 =position % list.size();
        }else{
            position1=position;
        }
        IndicatorSubBean indicatorSubBean=list.get(position1);

        // Without children the arrow is hidden and the inner container stops taking clicks. The
        // root_rl listener below still toggles state.
        if(indicatorSubBean.haveChild){
            narrow.setVisibility(View.VISIBLE);
            root_ll.setClickable(true);
        }else{
            narrow.setVisibility(View.GONE);
            root_ll.setClickable(false);
        }
        indicatorBgText.setText(indicatorSubBean.title);
        String imageUrl=indicatorSubBean.imageUrl==null?"":indicatorSubBean.imageUrl;
        // Relative image paths get a fixed host prefix. A null path becomes empty, and values
        // starting with "http" pass unchanged.
        if(!TextUtils.isEmpty(imageUrl) && !imageUrl.startsWith("http")){
            imageUrl="http://api.example"+imageUrl;
        }

        root_rl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check and the reported index both use the real index, so the state survives
                // view recycling. An open cell shows arrow_nor and a closed one arrow_up, matching
                // the bind-time check below.
                if(positionSelected.contains(position % list.size()+"")){
                    positionSelected.remove(position % list.size()+"");
                    narrow.setImageResource(R.mipmap.arrow_up);
                    if(mListener!=null){
                        mListener.onSubColumnClicked(position % list.size(),false);
                    }
                }else{
                    positionSelected.add(position % list.size()+"");
                    narrow.setImageResource(R.mipmap.arrow_nor);
                    if(mListener!=null){
                        mListener.onSubColumnClicked(position % list.size(),true);
                    }
                }

            }
        });

        // The arrow is re-applied on every bind because recycled views keep the previous item's
        // image.
        if(positionSelected.contains(position1+"")){
            narrow.setImageResource(R.mipmap.arrow_nor);
        }else{
            narrow.setImageResource(R.mipmap.arrow_up);
        }


        ImageLoadUtils.loadImage(imageView,imageUrl+"");
    }

    /**
     * May be left unset; taps then only toggle the stored state.
     */
    public void setOnSubColumnClickedListener(OnSubColumnClickedListener listener){
        this.mListener=listener;
    }

    @Override
    protected int builderView(LayoutInflater inflater) {
        return R.layout.item_gallery_layout;
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    public interface OnSubColumnClickedListener{
        void onSubColumnClicked(int pos,boolean isOpen);
    }
}
