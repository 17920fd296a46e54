/*
 * Builds a popup list of clothes sub-categories. The constructor has the bean parser fill three
 * parallel lists of labels, ids and view types. initView then inflates item_pop_layout and adds
 * one tagged TextView row per label. A tap reports the row's label, id and view type to the
 * listener and then recolours the rows, so the three lists must keep the same order and length.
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
import com.talravel.app.android.beans.ClothesResultBean;
import com.talravel.app.android.interf.SubColumnChangedInterface;
import com.talravel.app.android.utils.PareseBeanUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 衣物品类选择
 */
public class SubColumnPopItemLayout extends LinearLayout implements View.OnClickListener {
    private LayoutInflater inflater;
    private Context context;
    private LinearLayout mViewContainer;
    private ScrollView mScrollView;
    private List<String> mSubColumnText = new ArrayList<>();
    /**
     * Rows are added in label order, one per label, so changeTextColor can index this list with
     * the same i it uses for mSubColumnText.
     */
    private List<TextView> TextViewContainer = new ArrayList<>();//每一项的跟布局的容器用来改变字体的颜色
    private List<Integer> mSubColumnId = new ArrayList<>();
    private List<Integer> mSubColumnViewType = new ArrayList<>();
    private SubColumnChangedInterface listener;
    public boolean noSubColumn = false;//没有数据

    public SubColumnPopItemLayout(Context context, ClothesResultBean.ResultBean dataBean, int mCurrentPager, SubColumnChangedInterface listener) {
        super(context);
        this.context = context;
        // Parsing has to run before initView, since the row count, the six-row scroll cap and
        // noSubColumn all come from the filled lists.
        PareseBeanUtils.getInstance().parseSubColumnBean(dataBean, mCurrentPager, mSubColumnText, mSubColumnId, mSubColumnViewType);
        this.listener =listener;
        inflater = LayoutInflater.from(context);
        initView();
        // The size check is needed because get(0) on an empty list would throw; with no rows there
        // is nothing to highlight.
        if (mSubColumnText.size() > 0) {
            changeTextColor(mSubColumnText.get(0));//刚开始加载第一项为选中状态
        }
    }


    private void initView() {
        inflater.inflate(R.layout.item_pop_layout, this);
        mViewContainer = (LinearLayout) findViewById(R.id.view_container);
        mScrollView = (ScrollView) findViewById(R.id.sub_container);
        // Clamps the viewport to six rows: eight labels with a 40px pop_text_height give a 240px
        // scroll view, while the container below is set to 320px and scrolls.
        if (mSubColumnText.size() > 6) {

            ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
            layoutParams.height = (int) (context.getResources().getDimension(R.dimen.pop_text_height) * 6f);//最多显示6项的高度，其余滑动查看
            mScrollView.setLayoutParams(layoutParams);
        }
        if (mSubColumnText == null || mSubColumnText.size() <= 0) {//没有次级栏目
            noSubColumn = true;
            return;
        } else {//有次级栏目
            for (int i = 0; i < mSubColumnText.size(); i++) {
                TextView itemView = new TextView(context);
                if (i != mSubColumnText.size() - 1) {//最后一项使用不同的背景
                    itemView.setBackgroundResource(R.drawable.sub_column_bg);
                } else {
                    itemView.setBackgroundResource(R.drawable.sub_column_bg_normal);
                }
                itemView.setText(mSubColumnText.get(i));
                itemView.setGravity(Gravity.CENTER);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f);
                itemView.setTextColor(Color.parseColor("#000000"));
                itemView.setHeight((int) context.getResources().getDimension(R.dimen.pop_text_height));
                itemView.setWidth((int) context.getResources().getDimension(R.dimen.pop_text_width));
                // The label is the key that onClick and changeTextColor match on. Two equal labels
                // would both turn red, and indexOf would give both the first one's id.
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
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 gives 4.5
        // + 0.5 = 5px.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding works the other way: 5px at density 1.5 is 3.33 + 0.5, truncated to
        // 3dp.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 sp 的单位 转成为 px(像素)
     */
    public int sp2px(Context context, float spValue) {
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        // scaledDensity follows the user's font size setting, so 13sp at a scaledDensity of 2
        // gives 26.5, truncated to 26px.
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public void onClick(View v) {
        String tag = (String) v.getTag();
        // The cast holds because every row's tag is its label. That label's index in
        // mSubColumnText picks the id and view type at the same position.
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
