/*
 * Builds a two-row picker: a horizontal list of rounded 80dp thumbnails with captions, plus a
 * second horizontal CustomRecycleView that callers reach through getChildRecy and fill themselves.
 * The adapter reads image URLs and captions from the two parallel lists given to the constructor.
 * Each thumbnail loads from its local cache file when one exists and from the URL otherwise. When
 * the network is connected, creating the adapter starts background caching of every uncached URL
 * once. mClickPosition holds the selected index, starting at 0; updatePosition replaces it,
 * rebinds every item so only that one gets the colored border, and scrolls toward it.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.utils.AsynTaskImageCacheImage;
import com.talravel.app.android.utils.ImageLoadUtils;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.NetUtils;
import com.talravel.app.android.utils.UIHelper;
import com.talravel.app.android.utils.UtilsDp2px;
import com.talravel.app.android.utils.UtilsSaveCache;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class LayoutShoesIndicatorLayout extends LinearLayout {


    /**
     * Holds exactly one index: the constructor adds 0 and updatePosition clears before adding, so
     * the contains check in onBindViewHolder borders a single item.
     */
    private List<Integer> mClickPosition = new ArrayList<Integer>();
    private OnItemClickListener mListener;
    private CustomRecycleView mRecycleView;
    private Context context;
    /**
     * Parallel lists: index i of bitmapResIs is an image URL and index i of descData is its
     * caption, so descData must be at least as long as bitmapResIs or List.get throws while
     * binding.
     */
    private List<String> bitmapResIs, descData;
    private final LayoutInflater mInflater;
    private CustomRecycleView mChildRecy = null;

    public LayoutShoesIndicatorLayout(Context context, List<String> bitmapResIs, List<String> descData) {
        super(context);
        this.context = context;
        this.bitmapResIs = bitmapResIs;
        this.descData = descData;
        mInflater = LayoutInflater.from(context);
        // Preselects the first item so its border shows before any updatePosition call.
        mClickPosition.add(0);
        initView();
    }

    private void initView() {

        // Inflating with this as the root attaches the layout to this view, so the returned view
        // is this view and findViewById finds both lists.
        View view = mInflater.inflate(R.layout.item_indicator_layout, this);
        mRecycleView = (CustomRecycleView) view.findViewById(R.id.indicator_head_view);


        mChildRecy = (CustomRecycleView) view.findViewById(R.id.child_recy);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecycleView.setLayoutManager(linearLayoutManager);

        // The adapter constructor may start cache downloads, which is why both lists are assigned
        // in the constructor before initView runs.
        adapter = new IndicatorAdapter();
        mRecycleView.setAdapter(adapter);


        // The child list gets only a layout manager here; its adapter comes from whoever calls
        // getChildRecy.
        LinearLayoutManager linearLayoutManagerChild = new LinearLayoutManager(context);
        linearLayoutManagerChild.setOrientation(LinearLayoutManager.HORIZONTAL);
        mChildRecy.setLayoutManager(linearLayoutManagerChild);

    }

    private IndicatorAdapter adapter;

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.mListener = listener;
    }

    /**
     * notifyDataSetChanged rebinds all items, so the old selection loses its border and the new
     * one gains it, before the list scrolls to the new index.
     */
    public void updatePosition(int position) {
        mClickPosition.clear();
        mClickPosition.add(position);
        adapter.updata();
        mRecycleView.smoothScrollToPosition(position);
        mRecycleView.smoothToCenter(position);
    }

    public CustomRecycleView getChildRecy() {
        return mChildRecy;
    }


    private class IndicatorAdapter extends RecyclerView.Adapter<IndicatorAdapter.ViewHolder> {


        public IndicatorAdapter() {
            // Offline, nothing is cached ahead of time, and uncached thumbnails are loaded
            // straight from their URLs at bind time.
            if (NetUtils.isConnected(context)) {
                saceCache();
            }
        }

        @Override
        public IndicatorAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = mInflater.inflate(R.layout.item_indicator_adapter_layout, parent, false);
            final ViewHolder holder = new ViewHolder(view);
            holder.mImg = (SimpleDraweeView) view.findViewById(R.id.id_index_gallery_item_image);
            holder.mTxt = (TextView) view.findViewById(R.id.id_index_gallery_item_text);
            holder.mItemView = (RelativeLayout) view.findViewById(R.id.itemView);
            return holder;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {


            final String s = bitmapResIs.get(position);
            // A cache hit loads from the file's absolute path; a miss loads from the URL itself.
            if (UtilsSaveCache.getInstance().localFileExitence(s)) {
                String imgCache = UtilsSaveCache.getInstance().getTempPictureCacheFile(s).getAbsolutePath();
                ImageLoadUtils.loadFileImage(holder.mImg, imgCache);
                LogUtils.e("bitmapCahche indicator-->position = " + position + "    " + imgCache);


            } else {
                ImageLoadUtils.loadImage(holder.mImg, s);
                LogUtils.e("bitmapCahche indicator-->position = " + position + "    " + s);

            }
            // Forces an 80x80dp image whatever size the item layout declares.
            ViewGroup.LayoutParams layoutParams = holder.mImg.getLayoutParams();
            layoutParams.height = UtilsDp2px.dp2px(context, 80);
            layoutParams.width = UtilsDp2px.dp2px(context, 80);
            holder.mImg.setLayoutParams(layoutParams);
            holder.mTxt.setText(descData.get(position));

            RoundingParams roundingParams = RoundingParams.fromCornersRadius(UtilsDp2px.dp2px(context, 10));

            // Both branches use a 2dp border; color 0 is fully transparent, so the image keeps the
            // same inset whether or not it is selected.
            if (mClickPosition.contains(position)) {
                roundingParams.setBorder(context.getResources().getColor(R.color.red_text), UtilsDp2px.dp2px(context, 2));
            } else {
                roundingParams.setBorder(0, UtilsDp2px.dp2px(context, 2));
            }
            holder.mImg.getHierarchy().setRoundingParams(roundingParams);

            // The listener is read at bind time, so one set after items are bound only takes
            // effect when they are rebound. getLayoutPosition is read at click time rather than
            // using the captured position.
            if (mListener != null) {
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mListener.onItemClick(v, holder.getLayoutPosition());
                    }
                });
            }

            // Only the last item gets 10dp of right padding. Other items reset it to 0 because
            // recycled holders may still carry that padding.
            if (position == bitmapResIs.size() - 1) {

                holder.mTxt.setPadding(0, 0, UIHelper.dip2px(context, 10), 0);
                holder.mItemView.setPadding(0, 0, UIHelper.dip2px(context, 10), 0);
            } else {
                holder.mTxt.setPadding(0, 0, 0, 0);
                holder.mItemView.setPadding(0, 0, 0, 0);
            }


        }


        @Override
        public int getItemCount() {
            // A null or empty list gives 0 items, so binding never touches a null list.
            return (bitmapResIs != null && bitmapResIs.size() > 0) ? bitmapResIs.size() : 0;
        }

        public void updata() {
            notifyDataSetChanged();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            SimpleDraweeView mImg;
            TextView mTxt;
            RelativeLayout mItemView;

            public ViewHolder(View itemView) {
                super(itemView);
            }
        }


        /**
         * Starts one AsynTaskImageCacheImage per URL without a cache file, in list order.
         */
        private void saceCache() {
            for (int i = 0; i < bitmapResIs.size(); i++) {
                String s = bitmapResIs.get(i);
                if (!UtilsSaveCache.getInstance().localFileExitence(s)) {
                    new AsynTaskImageCacheImage().execute(s);
                }

            }
        }
    }
}
