/*
 * Builds the popup list of shoe and bag sub-categories. The constructor lets the bean parser fill
 * parallel lists of labels, ids and view types, and initView turns each label into a tagged,
 * padded TextView row inside a scrolling container. A tap looks the label up with indexOf to fetch
 * the id and view type at the same position and passes all three to the listener. It then paints
 * the tapped row red and the others black.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talravel.app.android.R;
import com.talravel.app.android.interf.SubColumnChangedInterface;
import com.talravel.app.android.ui.clothes.bean.ShoesBagBean;
import com.talravel.app.android.utils.LogUtils;
import com.talravel.app.android.utils.PareseBeanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 鞋包品类选择
 */
public class SubColumnShoesPopItemLayout extends LinearLayout implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private LinearLayout mViewContainer;
    private ScrollView mScrollView;
    private List<String> mSubColumnText = new ArrayList<>();
    /**
     * Views are added in label order, one per label, so changeTextColor can index this list with
     * the same i it uses for mSubColumnText.
     */
    private List<TextView> TextViewContainer = new ArrayList<>();//每一项的跟布局的容器用来改变字体的颜色
    private List<Integer> mSubColumnId = new ArrayList<>();
    private List<Integer> mSubColumnViewType = new ArrayList<>();
    private SubColumnChangedInterface listener;
    public boolean noSubColumn = false;//没有数据

    public SubColumnShoesPopItemLayout(Context context, ShoesBagBean.ResultBean dataBean, int mCurrentPager, SubColumnChangedInterface listener) {
        super(context);
        this.context = context;
        // Parsing must come before initView, because the number of rows built, whether the scroll
        // view is capped and whether noSubColumn is set all depend on what the parser leaves in
        // the lists.
        PareseBeanUtils.getInstance().parseShoesSubColumnBean(dataBean, mCurrentPager, mSubColumnText, mSubColumnId, mSubColumnViewType);
        this.listener = listener;
        inflater = LayoutInflater.from(context);
        initView();
        // The first row starts highlighted only when there is at least one label; get(0) on an
        // empty list would throw.
        if (mSubColumnText != null && mSubColumnText.size() > 0) {
            changeTextColor(mSubColumnText.get(0));//刚开始加载第一项为选中状态
        }
    }


    private void initView() {
        inflater.inflate(R.layout.item_pop_layout, this);
        mViewContainer = (LinearLayout) findViewById(R.id.view_container);
        mScrollView = (ScrollView) findViewById(R.id.sub_container);
        // With more than six labels the visible height is capped at six rows; ten labels with a
        // 40px row give 400px of content in a 240px viewport.
        if (mSubColumnText.size() > 6) {
            ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
            layoutParams.height = (int) (context.getResources().getDimension(R.dimen.pop_text_height) * 6f);//最多显示6项的高度，其余滑动查看
            mScrollView.setLayoutParams(layoutParams);
        }
        if (mSubColumnText == null || mSubColumnText.size() <= 0) {//没有次级栏目
            noSubColumn = true;
            // No rows are built on this path, so the container stays empty and nothing is
            // highlighted.
            LogUtils.e("数据没有初始化哟。。。");
        } else {//有次级栏目
            for (int i = 0; i < mSubColumnText.size(); i++) {
                TextView itemView = new TextView(context);
                // All rows but the last use sub_column_bg; with three labels, rows 0 and 1 share
                // it and row 2 gets sub_column_bg_normal.
                if (i != mSubColumnText.size() - 1) {
                    itemView.setBackgroundResource(R.drawable.sub_column_bg);
                } else {
                    itemView.setBackgroundResource(R.drawable.sub_column_bg_normal);
                }
                itemView.setText(mSubColumnText.get(i));
                itemView.setPadding(2, 2, 2, 2);
                itemView.setGravity(Gravity.CENTER);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                itemView.setTextColor(Color.parseColor("#000000"));
                itemView.setHeight((int) context.getResources().getDimension(R.dimen.pop_text_height));
                itemView.setWidth((int) context.getResources().getDimension(R.dimen.pop_text_width));
                // The label doubles as the lookup key in onClick and changeTextColor. Duplicate
                // labels would both turn red and resolve to the first one's id.
                itemView.setTag(mSubColumnText.get(i));
                TextViewContainer.add(itemView);//tag和对应的view加入集合方便后面的对应改变字体的颜色
                itemView.setOnClickListener(this);
                mViewContainer.addView(itemView);
            }
            ViewGroup.LayoutParams layoutParams = mViewContainer.getLayoutParams();

            layoutParams.height = (int) context.getResources().getDimension(R.dimen.pop_text_height) * mSubColumnText.size();//文本的高度*项目的个数

            mViewContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The added 0.5 rounds to the nearest pixel before truncation: 3dp at density 1.5 gives
        // 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity includes the user's font scale, so 13sp at 2.0 gives 26.5, truncated to
        // 26px.
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // indexOf is called twice on the same label. Both calls return the first matching
        // position, which picks the id and view type paired with that label.
        listener.onSubColumnChangedListener(tag, mSubColumnId.get(mSubColumnText.indexOf(tag)), mSubColumnViewType.get(mSubColumnText.indexOf(tag)));
        changeTextColor(tag);
    }

    /**
     * 改变选择之后的字体颜色
     */
    private void changeTextColor(String tag) {
        for (int i = 0; i < mSubColumnText.size(); i++) {
            if (tag.equals(TextViewContainer.get(i).getTag())) {
                TextViewContainer.get(i).setTextColor(Color.parseColor("#ff3c61"));
            } else {
                TextViewContainer.get(i).setTextColor(Color.parseColor("#000000"));
            }
        }
    }


}
