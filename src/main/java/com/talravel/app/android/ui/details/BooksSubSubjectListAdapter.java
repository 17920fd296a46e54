/*
 * Binds each sub-theme entry of the book list to a row showing its title and up to two preview
 * images loaded through Fresco. convert runs for each row: it clears both image views, then loads
 * the small pictures of the first two entries in the item's picture list through setImage. update
 * lets the list activity swap in a new page of data and redraw.
 */
package com.talravel.app.android.ui.details;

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

    @Override
    public void convert(ViewHolder helper, final BooksSubSubjectListBean.ResultBean item) {
        TextView title = helper.getView(R.id.title);
        SimpleDraweeView cover = helper.getView(R.id.my_image_view);
        SimpleDraweeView cover2 = helper.getView(R.id.my_image_view2);
        // The scroll view is hidden in every row, though its touch listener is still attached.
        final ScrollView scrollView = helper.getView(R.id.scrollview);
        scrollView.setVisibility(View.GONE);
        title.setText(item.getTitle());
        // While the scroll view is touched, it asks its third ancestor not to intercept touch
        // events, so the outer list does not take over the gesture; returning false lets the
        // scroll view still handle the event itself.
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                if (scrollView.getParent() != null) {
                    if (scrollView.getParent().getParent() != null) {
                        if (scrollView.getParent().getParent().getParent() != null) {
                            scrollView.getParent().getParent().getParent()
                                    .requestDisallowInterceptTouchEvent(true);
                        }
                    }
                }
                return false;
            }
        });
        // Rows are recycled, so both images are cleared first; otherwise an item with one picture
        // would keep the previous item's second picture in cover2.
        cover.setImageURI((Uri) null);
        cover2.setImageURI((Uri) null);
        //获取图片列表
        if (item.getPicList() != null && item.getPicList().size() > 0) {
            // With a picture list of 3, entries 0 and 1 fill cover and cover2 and the rest are
            // ignored; with one entry cover2 stays empty.
            BooksSubSubjectListBean.ResultBean.PicListBean picListBean = item.getPicList().get(0);
            String path = picListBean.getMin_picture();
            Uri uri = Uri.parse(path);
            setImage(uri, cover);
            if (item.getPicList().size() > 1) {
                BooksSubSubjectListBean.ResultBean.PicListBean picListBean2 = item.getPicList().get(1);
                String path2 = picListBean2.getMin_picture();
                final Uri uri2 = Uri.parse(path2);
                setImage(uri2, cover2);
            }
        }
    }

    /**
     * Decodes the image resized to the screen's width and height, which limits bitmap memory for
     * large originals. setImageRequest, called after setUri, supplies the request that carries
     * those resize options. Passing the view's old controller lets Fresco reuse it rather than
     * allocate a new one. The listener only logs load failures; final and intermediate images need
     * no handling.
     */
    private void setImage(Uri uri, SimpleDraweeView cover) {
        ImageRequest imageRequest = ImageRequestBuilder
                .newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(ScreenUtils.getScreenWidth(mContext), ScreenUtils
                        .getScreenHeight(mContext)))
                .build();

        DraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new BaseControllerListener<ImageInfo>() {
                             @Override
                             public void onFinalImageSet(String s, @Nullable ImageInfo imageInfo, @Nullable Animatable animatable) {

                             }

                             @Override
                             public void onIntermediateImageSet(String s, @Nullable ImageInfo imageInfo) {

                             }

                             @Override
                             public void onFailure(String s, Throwable throwable) {
                                 FLog.e(getClass(), throwable, "Error loading %s", s);
                             }
                         }
                )
                .setUri(uri)
                .setImageRequest(imageRequest)
                .setOldController(cover.getController())
                .build();
        cover.setController(controller);
    }

    /**
     * In BooksSubSubjectListActivityNew the field holding the old list is reassigned before update
     * is called, so the list cleared here is one the activity no longer reads.
     */
    public void update(List<BooksSubSubjectListBean.ResultBean> list) {
        // The old list object is emptied before the swap, unless that same list is passed back.
        if (mDatas != list) {
            mDatas.clear();
        }
        mDatas = list;
        notifyDataSetChanged();
    }
}
