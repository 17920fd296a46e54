/*
 * Binds gallery entries into cards and marks a card checked when its atlas_id appears in the
 * public galleryId list. Card sizes come from the screen width, so two cards plus margins fill a
 * row. Clicks go to an optional OnGalleryChooesedListener. The adapter never edits galleryId
 * itself, so the owner changes that list and must refresh the adapter before the check icons
 * change.
 */
package com.talravel.app.android.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.MyGalleryBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.ScreenUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class ChooesGalleryChooesAdapter extends BaseQuickAdapter<MyGalleryBean.ResultBean,BaseViewHolder>{
    /**
     * Selected ids are kept as strings and compared with ""+atlas_id, so each entry must be the
     * decimal text of the id.
     */
    public List<String> galleryId = new ArrayList<>();
    private OnGalleryChooesedListener mListener;
    public ChooesGalleryChooesAdapter(int layoutResId, @Nullable List<MyGalleryBean.ResultBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyGalleryBean.ResultBean item) {
        SimpleDraweeView galleryImage = helper.getView(R.id.gallery_image);
        LinearLayout galleryRoot=helper.getView(R.id.gallery_root);
        TextView galleryTitle = helper.getView(R.id.gallery_title);
        // Concatenation turns a null title into the text "null" instead of throwing.
        galleryTitle.setText(""+item.title);
        // The cast works only when the card root is the item view held by the RecyclerView; other
        // layout params throw ClassCastException. Positions 0 and 1 get a 10dp top margin and
        // every later card gets 5dp.
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) galleryRoot.getLayoutParams();
        if(helper.getLayoutPosition()==0){
            params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        }else if (helper.getLayoutPosition()==1){
            params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(10), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
        }else {
            if(helper.getLayoutPosition()%2==0){
                params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            }else {
                params.setMargins(SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5), SizeUtils.dp2px(5));
            }
        }
        ViewGroup.LayoutParams params1 = galleryRoot.getLayoutParams();
        // Width is half of the screen width minus 30dp, and height is that width plus 30dp. For
        // example, a 1080px screen at density 3 gives (1080-90)/2 = 495 wide and 495+90 = 585
        // high.
        params1.height=(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(30))/2+SizeUtils.dp2px(30);
        params1.width=(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(30))/2;
        galleryTitle.getLayoutParams().width=(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(30))/2;
        ViewGroup.LayoutParams params2 = galleryImage.getLayoutParams();
        // The image is a square of (screen - 80dp)/2, which is (1080-240)/2 = 420px on the same
        // screen.
        params2.width=(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(80))/2;
        params2.height=(ScreenUtils.getScreenWidth()-SizeUtils.dp2px(80))/2;
        ImageLoadUtils.loadImage(galleryImage,item.img_url_thumbnail);
        galleryRoot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before setOnGalleryChooesedListener is called, the null check makes a click do
                // nothing.
                if(mListener!=null){
                    mListener.onGallearyChooesed(item);
                }
            }
        });
        ImageView galleryChoose = helper.getView(R.id.gallery_chooes);
        // The check icon is set again on every bind, so a recycled holder never shows the previous
        // item's state.
        if (galleryId.contains(""+item.atlas_id)){
            galleryChoose.setImageResource(R.mipmap.red_circle_checked);
        }else {
            galleryChoose.setImageResource(R.mipmap.dark_circle_unchecked);
        }
    }
    public interface  OnGalleryChooesedListener{
        void onGallearyChooesed(MyGalleryBean.ResultBean galleryId);
    }
    public void setOnGalleryChooesedListener(OnGalleryChooesedListener listener){
        mListener=listener;
    }
}
