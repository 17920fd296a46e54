/*
 * Binds each sub-subject row: the title and up to two preview images, loaded with Fresco from the
 * min_picture of the first two picList entries. update swaps in a new data list and redraws the
 * rows.
 */
package com.talravel.app.android.ui.newdetails;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.ui.details.adapter.CommonAdapter;
import com.talravel.app.android.ui.details.adapter.ViewHolder;
import com.talravel.app.android.ui.details.bean.BooksSubSubjectListBean;
import com.talravel.app.android.utils.ScreenUtils;
import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.List;

public class BooksSubSubjectListAdapter extends CommonAdapter<BooksSubSubjectListBean.ResultBean> {
    public BooksSubSubjectListAdapter(Context context, List<BooksSubSubjectListBean.ResultBean> mDatas, int itemLayoutId) {
        super(context, mDatas, itemLayoutId);
    }

    public void convert(ViewHolder helper, final BooksSubSubjectListBean.ResultBean item) {
        TextView title =  helper.getView(R.id.title);
        SimpleDraweeView cover = helper.getView(R.id.my_image_view);
        SimpleDraweeView cover2 = helper.getView(R.id.my_image_view2);
        final ScrollView scrollView =  helper.getView(R.id.scrollview);
        // The scroll view is hidden on every bind, even though it still gets a touch listener.
        scrollView.setVisibility(View.GONE);
        title.setText(item.getTitle());


        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Asks the great-grandparent to stop intercepting touches so the scroll view can
                // scroll inside the list. The parent chain is checked for null up to that level,
                // and returning false lets the scroll view still handle the event.
                if (scrollView.getParent() != null && scrollView.getParent().getParent() != null
                        && scrollView.getParent().getParent().getParent() != null) {
                    scrollView.getParent().getParent().getParent().requestDisallowInterceptTouchEvent(true);
                }
                return false;
            }
        });

        // Both images are cleared first so a recycled row does not keep the previous item's
        // pictures. For example, an item with one picture leaves cover2 empty.
        cover.setImageURI((Uri) null);
        cover2.setImageURI((Uri) null);
        // With no pictures both images stay empty, one picture fills cover, and two or more fill
        // both. Entries after the second are not shown.
        if(item.getPicList()!=null && item.getPicList().size() > 0){

            BooksSubSubjectListBean.ResultBean.PicListBean picListBean = item.getPicList().get(0);
            Uri uri = Uri.parse(picListBean.getMin_picture());
            setImage(uri,cover);
            if(item.getPicList()!=null && item.getPicList().size() > 1){
                picListBean = item.getPicList().get(1);
                uri = Uri.parse(picListBean.getMin_picture());
                setImage(uri,cover2);
            }
        }
    }

    /**
     * Decodes at most the screen width by height, and reuses the view's old controller. Load
     * failures are logged through FLog, while the other two callbacks only call super.
     */
    private void setImage(Uri uri, SimpleDraweeView cover) {
        ImageRequest imageRequest = ImageRequestBuilder.newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(ScreenUtils.getScreenWidth(mContext),ScreenUtils.getScreenHeight(mContext))).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                    @Override
                    public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
                        super.onFinalImageSet(id, imageInfo, anim);
                    }

                    @Override
                    public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
                        super.onIntermediateImageSet(id, imageInfo);
                    }

                    @Override
                    public void onFailure(String id, Throwable throwable) {
                        FLog.e(getClass(), throwable, "Error loading %s", id);
                    }
                })
                .setUri(uri)
                .setImageRequest(imageRequest)
                .setOldController(cover.getController())
                .build();

                cover.setController(controller);
    }

    /**
     * Empties the old list object in place, then takes the given list and redraws every row.
     */
    public void update(List<BooksSubSubjectListBean.ResultBean> list ){
        mDatas.clear();
        mDatas = list;
        notifyDataSetChanged();
    }
}
