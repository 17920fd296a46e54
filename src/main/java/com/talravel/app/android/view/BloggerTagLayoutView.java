/*
 * Shows a titled group of tags in a single-choice flow layout and reports which tag the user
 * picks. Callers pass the tag list and title to setAdapterData, which builds a new inner adapter
 * and wires the flow layout's selection callback. The chosen index is stored in mSelectedPosition,
 * which the inner adapter reads while drawing each tag to decide its colors. A listener set
 * through setOnTagSelectedListener receives the chosen bean.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.entity.BloggerTagBean;
import com.talravel.app.android.view.flowlayout.FlowTagLayout;
import com.talravel.app.android.view.flowlayout.OnInitSelectedPosition;
import com.talravel.app.android.view.flowlayout.OnTagSelectListener;

import java.util.List;

/**
 * @desc 博主标签布局
 */
public class BloggerTagLayoutView extends LinearLayout {

    private TextView mMTagTitle;
    private FlowTagLayout mMFlow;
    private Context mContext;
    private List<BloggerTagBean.ResultBean.SonListBean> mDataList;
    private TagDdapter mAdapter;
    private OnTagSelectedListener listener;
    /**
     * Index into mDataList of the highlighted tag; -1 means none, so no row matches it in getView.
     */
    private int mSelectedPosition = -1;

    public BloggerTagLayoutView(Context context) {
        super(context);
        initView(context);
    }

    public BloggerTagLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public BloggerTagLayoutView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Shared by all three constructors. It inflates the layout into this view itself, then looks
     * up the title, the two spacer labels and the flow layout, so the layout must contain those
     * ids.
     */
    private void initView(Context context) {
        this.mContext = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.item_blogger_tag_layout, this);

        mMTagTitle = (TextView) findViewById(R.id.tag_title);
        TextView speacLeft = (TextView) findViewById(R.id.speac_left);
        TextView speacRight = (TextView) findViewById(R.id.speac_right);
        try {
            speacLeft.setTextScaleX(1.7f);
            speacRight.setTextScaleX(1.7f);
        } catch (Exception e) {
        }

        mMFlow = (FlowTagLayout) findViewById(R.id.tag_flow);
        // 单选模式
        mMFlow.setTagCheckedMode(1);
    }

    public void setAdapterData(List<BloggerTagBean.ResultBean.SonListBean> mDataList, String title) {
        this.mDataList = mDataList;
        // Reset so a highlight from the previous list is not carried over to the same index in the
        // new list.
        mSelectedPosition = -1;
        // Concatenating with an empty string shows a null title as the text "null" instead of
        // passing null to setText.
        mMTagTitle.setText( ""+ title);
        mAdapter = new TagDdapter(mContext, mDataList);
        mMFlow.setAdapter(mAdapter, mDataList);
        mMFlow.setOnTagSelectListener(new OnTagSelectListener() {
            @Override
            public void onItemSelect(FlowTagLayout parent, List<Integer> selectedList) {
                // Only the first entry of selectedList is used, in line with single-choice mode.
                // Empty data or an empty selection is ignored and leaves mSelectedPosition
                // unchanged.
                if (BloggerTagLayoutView.this.mDataList != null && BloggerTagLayoutView.this.mDataList.size() > 0
                        && selectedList != null && selectedList.size() > 0) {
                    BloggerTagBean.ResultBean.SonListBean sonListBean
                            = BloggerTagLayoutView.this.mDataList.get(selectedList.get(0));
                    mSelectedPosition = selectedList.get(0);
                    // The adapter is redrawn here only when a listener is set; without one, the
                    // new index is stored but the tags are not redrawn.
                    if (listener != null) {
                        listener.onTagSelected(sonListBean);
                        if (mAdapter != null) {
                            mAdapter.notifyDataSetChanged();
                        }
                    }
                }
            }
        });
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 选中某个标签时的listener
     */
    public interface OnTagSelectedListener {
        void onTagSelected(BloggerTagBean.ResultBean.SonListBean sonListBean);
    }


    public void setOnTagSelectedListener(OnTagSelectedListener listener) {
        this.listener = listener;
    }


    /**
     * Non-static inner class, so getView can read the outer mSelectedPosition and call the outer
     * view's getResources().
     */
    public class TagDdapter extends BaseAdapter implements OnInitSelectedPosition {
        private List<BloggerTagBean.ResultBean.SonListBean> mDataList;
        private final Context mContext;

        public TagDdapter(Context context, List<BloggerTagBean.ResultBean.SonListBean> data) {
            this.mContext = context;
            this.mDataList = data;
        }

        @Override
        public boolean isSelectedPosition(int position) {
            return position % 2 == 0;
        }

        @Override
        public int getCount() {
            // A null list counts as zero tags, so the flow layout draws nothing.
            if (mDataList != null) {
                return mDataList.size();
            } else {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            if (mDataList != null) {
                return mDataList.get(position);
            }
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View convertVi = LayoutInflater.from(mContext).inflate(R.layout.item_search_hot_blogger, null);
            TextView tvItem = (TextView) convertVi.findViewById(R.id.tv_tag);
            tvItem.setText(mDataList.get(position).tag_name);
            // The row's view tag carries the tag_name text, the same string shown in the label.
            convertVi.setTag(mDataList.get(position).tag_name);
            // For example, with mSelectedPosition 2 the third tag gets the red background and
            // white text. Every other tag gets the plain background and color_000000 text.
            if (position == mSelectedPosition) {
                tvItem.setTextColor(getResources().getColor(R.color.white));
                tvItem.setBackground(getResources().getDrawable(R.drawable.search_round_rectangle_bg_red));
            } else {
                tvItem.setBackground(getResources().getDrawable(R.drawable.search_round_rectangle_bg));
                tvItem.setTextColor(getResources().getColor(R.color.color_000000));
            }
            return convertVi;
        }
    }
}
