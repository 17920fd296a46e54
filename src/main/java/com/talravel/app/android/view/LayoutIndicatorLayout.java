/*
 * Shows a horizontal strip of sub-column tiles built from a list of IndicatorSubBean, each tile
 * with an image, a title, a mask and an arrow. setadateData copies the list, records the current
 * page and builds the RecyclerView with a fresh IndicatorAdapter; updatePosition then rebinds and
 * scrolls the strip to that page. Taps are handled in the adapter. A tap on another tile makes it
 * current and reports onSessionClicked. A tap on the current tile, if it has children, toggles
 * that tile's entry in positionSelected and reports onItemClick. mCurrentPager and
 * positionSelected are shared by the click handlers and by binding, so every rebind reflects both.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Rect;
import android.net.Uri;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.IndicatorSubBean;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.SizeUtils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

public class LayoutIndicatorLayout extends LinearLayout {

    /**
     * Replaced by a new instance on each setadateData call and null until the first one, which
     * setCurrentPage checks for.
     */
    private IndicatorAdapter adapter;

    private OnItemClickListener mListener;

    /**
     * Inflated on the first initView call and reused on later calls.
     */
    private CustomRecycleView mRecycleView;
    /**
     * Holds only the last position passed to updatePosition, because it is cleared before each
     * add.
     */
    private List<Integer> mClickPosition = new ArrayList<>();

    private LayoutInflater mInflater;

    /**
     * The layout's own copy of the caller's list; setadateData clears and refills it, so later
     * edits to the caller's list are not seen here.
     */
    private List<IndicatorSubBean> dataList =  new ArrayList<IndicatorSubBean>();
    /**
     * Index of the tile drawn without the mask; taps on this tile toggle its arrow instead of
     * switching pages.
     */
    private int mCurrentPager = 0;

    private Context context;
    /**
     * Positions whose arrow is up, kept as decimal strings such as "3", so contains and remove
     * compare by string value.
     */
    private List<String> positionSelected = new ArrayList<>();


    public LayoutIndicatorLayout(Context context) {
        super(context);
        this.context=context;
    }

    public LayoutIndicatorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context=context;
    }

    public LayoutIndicatorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context=context;
    }
    /**
     * Only redraws the masks and does not scroll; if no adapter exists yet, the value is still
     * stored and used at the first bind.
     */
    public void setCurrentPage(int mCurrentPager) {
        this.mCurrentPager = mCurrentPager;
        if(adapter!=null)
        adapter.notifyDataSetChanged();
    }

    /**
     * 初始化子栏目
     */
    private void initView(int position) {
        // inflate(..., this) attaches the layout to this view, so the null check stops repeated
        // calls from adding a second copy. The layout manager and adapter are replaced on every
        // call, and -1 skips the scroll.
        mInflater = LayoutInflater.from(context);
        if (mRecycleView == null) {
            View myView = mInflater.inflate(R.layout.item_indicator_layout,this);
            mRecycleView = (CustomRecycleView) myView.findViewById(R.id.indicator_head_view);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);
        adapter = new IndicatorAdapter();
        mRecycleView.setAdapter(adapter);
        if (position != -1) {
            updatePosition(position);
        }
    }

    /**
     * A currentPage of -1 keeps the previous mCurrentPager (2 stays 2) and skips the scroll; any
     * other value is stored as given, with no range check against the list.
     */
    public void setadateData(List<IndicatorSubBean> dataList,int currentPage){
        this.dataList.clear();
        this.dataList.addAll(dataList);
        if (currentPage != -1) {
            this.mCurrentPager = currentPage;
        }
        // Builds the list view on the first call and a new adapter on every call. updatePosition needs the views
        // created here, so this must run before it.
        initView(currentPage);
    }

    /**
     * Drops one tile's up-arrow state without rebinding, so the arrow changes only at that tile's
     * next bind.
     */
    public void removePosition(int position){
        if (positionSelected.contains(""+position)){
            positionSelected.remove(""+position);
        }
    }


    /**
     * 给子栏目设置左右间距
     */
    public class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration {
        /**
         * Applied to both sides of each item, so two neighbouring items end up 2 × space apart.
         */
        private int space;

        public SpaceBaseItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
        }
    }

    /**
     * 按缩小后的尺寸加载子栏目的图片
     */
    private void displayImage(Uri uri, SimpleDraweeView draweeView){
        // Asks Fresco to decode at no more than 80 × 80 dp converted to pixels, and passes the
        // view's old controller so the new request replaces it.
        ImageRequest localImageRequest = ImageRequestBuilder.
                newBuilderWithSource(uri).setResizeOptions(new ResizeOptions(SizeUtils.dp2px(80),SizeUtils.dp2px(80))).build();
        DraweeController controller = Fresco.newDraweeControllerBuilder().setImageRequest(localImageRequest)
                .setOldController(draweeView.getController()).build();
        draweeView.setController(controller);
    }

    /**
     * 子栏目的Adapter
     */
    private class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // mInflater is set in initView before the adapter is attached, so it is non-null by
            // the time holders are created.
            View view = mInflater.inflate(R.layout.item_indicator_adapter_layout, parent,
                    false);
            ViewHolder viewHolder = new ViewHolder(view);
            viewHolder.mImg = (SimpleDraweeView) view.findViewById(R.id
                    .id_index_gallery_item_image);
            viewHolder.mTxt = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
            viewHolder.mItemView = (RelativeLayout) view.findViewById(R.id.itemView);
            viewHolder.mask = (SimpleDraweeView) view.findViewById(R.id.indicator_bg_mask_new);
            viewHolder.arrow = (ImageView) view.findViewById(R.id.narrow);
            return viewHolder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            final IndicatorSubBean indicatorSubBean = dataList.get(position);

            // A null imageUrl becomes empty; a non-empty value that does not start with "http"
            // gets a fixed base address put in front of it.
            String imageUrl = indicatorSubBean.imageUrl == null ? "" : indicatorSubBean.imageUrl;
            if (!TextUtils.isEmpty(imageUrl)){
                if (!imageUrl.startsWith("http")){
                    imageUrl= "http://api.example"+imageUrl;
                }
            }

            ImageLoadUtils.loadImage(holder.mImg, imageUrl);

            // Hidden on every bind, so the arrow image set later in this method is not seen unless
            // something makes the view visible again.
            holder.arrow.setVisibility(View.GONE);

            if (dataList != null && dataList.size() > 0 && dataList.size() > position) {
                holder.mTxt.setText(dataList.get(position).title);
            }
            // Forces the image to 125 × 55 dp in pixels, whatever size the item layout declares.
            ViewGroup.LayoutParams layoutParams = holder.mImg.getLayoutParams();
            layoutParams.width = SizeUtils.dp2px(125);
            layoutParams.height = SizeUtils.dp2px(55);

            holder.mImg.setLayoutParams(layoutParams);

            // The listener is read at bind time, so tiles bound before setOnItemClickListener is
            // called get no click handler until they are rebound.
            if (mListener != null) {
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //点击到不是当前的pager下面去,加载相关的Gird和subIndicator
                        if (mCurrentPager != position) {
                            if (mListener != null) {
                                mListener.onSessionClicked(position);
                                mCurrentPager = position;
                                // Rebinds every tile so that the mask moves off the new current
                                // tile; positionSelected is left as it was.
                                IndicatorAdapter.this.notifyDataSetChanged();
                            }
                            //已经是当前的pager下面,点击到相关的subIndicator,  其孩子=0返回;
                        } else {
                            if (!indicatorSubBean.haveChild) {
                                LogUtils.e("CoustomIndicator------------"
                                        + indicatorSubBean.title + "--" + "没有子栏目!");
                                return;
                            }
                            // Example: the first tap on current tile 2 adds "2", turns the arrow
                            // up and reports onItemClick(2, true); a second tap removes it and
                            // reports false. The boolean is the new open state.
                            if (positionSelected.contains(""+position))
                            {
                                positionSelected.remove(""+position);
                                holder.arrow.setImageResource(R.mipmap.arrow_nor);
                                if (mListener != null) {
                                    mListener.onItemClick(position,false);
                                }
                            }else {
                                positionSelected.add(""+position);
                                holder.arrow.setImageResource(R.mipmap.arrow_up);
                                if (mListener != null) {
                                    mListener.onItemClick(position,true);
                                }
                            }
                        }
                    }
                });
            }
            // Only the last tile gets 10 dp of right padding. The others are reset to zero because
            // a recycled holder may still carry that padding from an earlier bind as the last
            // item.
            if (position == dataList.size() -1){
                holder.mTxt.setPadding(0,0, SizeUtils.dp2px(10),0);
                holder.mItemView.setPadding(0,0, SizeUtils.dp2px(10),0);
            }else {
                holder.mTxt.setPadding(0,0, 0,0);
                holder.mItemView.setPadding(0,0, 0,0);
            }
            // The mask is loaded on every bind from an app resource URI built from the resource
            // id.
            holder.mask.setImageURI(Uri.parse("res://com.talravel.app.android/" + R.mipmap.indicator_mask));
            // The tile for the current page is drawn uncovered, and every other tile is covered by
            // the mask.
            if (mCurrentPager == position) {
                holder.mask.setVisibility(View.GONE);
            } else {
                holder.mask.setVisibility(View.VISIBLE);

            }

            // The arrow image follows positionSelected, so a recycled holder does not keep another
            // tile's arrow.
            if (positionSelected.contains(""+position)){
               holder.arrow.setImageResource(R.mipmap.arrow_up);
            }else {
               holder.arrow.setImageResource(R.mipmap.arrow_nor);
            }
        }

        @Override
        public int getItemCount() {
            // A null list and an empty list both give zero tiles.
            if (dataList != null && dataList.size() > 0)
                return dataList.size();
            else
                return 0;
        }

        /**
         * A full rebind, called by updatePosition.
         */
        public void updata() {
            notifyDataSetChanged();
        }

        /**
         * Views are looked up once in onCreateViewHolder and cached in these fields for every
         * later bind.
         */
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ViewHolder(View itemView) {
                super(itemView);
            }

            SimpleDraweeView mImg;
            TextView mTxt;
            RelativeLayout mItemView;
            SimpleDraweeView mask;
            ImageView arrow;
        }

    }

    /**
     * 栏目Item的点击事件
     */
    public interface OnItemClickListener {

        /**
         * The boolean is the toggled open state: true when the tile was just added to the selected
         * set, false when it was removed.
         */
        void onItemClick(int position,boolean haveChild);
        /**
         * Called when a tile other than the current page is tapped, before the strip rebinds.
         */
        void onSessionClicked(int position);
    }

    /**
     * Must be set before tiles are bound, because the adapter attaches click handlers only while a
     * listener exists.
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * 更新子栏目的点击显示
     */
    public void updatePosition(final int position) {
        LogUtils.e("centerLeft-childLeftPx----updatePosition");
        mClickPosition.clear();
        mClickPosition.add(position);
        adapter.updata();
        mRecycleView.postDelayed(new Runnable() {
            @Override
            public void run() {
                mRecycleView.smoothToCenter(position);
                mRecycleView.scrollToPosition(position);
            }

        }, 100);
        mRecycleView.smoothScrollToPosition(position);
    }
}
