/*
 * Builds a vertical list of sub-column TextViews from a ChildBean, with PareseBeanUtils filling
 * three parallel lists: display text, id and view type. Each TextView is tagged with its text. A
 * click finds that text's index and passes the text, id and view type at that index to the
 * SubColumnChangedInterface, then highlights the tapped item. The first item is highlighted at
 * construction without notifying the listener. With no entries, noSubColumn becomes true and no
 * views are added; with more than six, the ScrollView is capped at six rows so the rest scroll.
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

public class SubColumnChilderPopItemLayout extends LinearLayout implements View.OnClickListener {

    private LinearLayout mViewContainer;
    /**
     * Indexed together with mSubColumnId, mSubColumnViewType and TextViewContainer, so position i
     * in each list describes the same entry.
     */
    private List<String> mSubColumnText = new ArrayList<String>();
    private List<TextView> TextViewContainer = new ArrayList<>();
    private List<Integer> mSubColumnId = new ArrayList<>();
    private List<Integer> mSubColumnViewType = new ArrayList<>();
    private Context context;

    private SubColumnChangedInterface listener;
    private LayoutInflater inflater;
    public boolean noSubColumn = false;
    /**
     * Java passes the int to the parser by value, so the parser gets its current 0; only the
     * assignment after parsing sets it, and it stays 0 when no view types were parsed.
     */
    public int firstSubColumnViewType;
    private ScrollView mScrollView;

    public SubColumnChilderPopItemLayout(Context context, ClothesResultBean.ResultBean.ChildBean dataBean, int currentPager, SubColumnChangedInterface listener) {
        super(context);
        this.context = context;
        // Must run before initView, which builds one TextView per parsed text.
        PareseBeanUtils.getInstance().parseChildSubColumnBean(dataBean, currentPager, mSubColumnText, mSubColumnId,
                mSubColumnViewType, firstSubColumnViewType);
        if (!mSubColumnViewType.isEmpty()) {
            firstSubColumnViewType = mSubColumnViewType.get(0);
        }

        this.listener = listener;
        inflater = LayoutInflater.from(context);
        initView();
        // With no entries, TextViewContainer is empty, so the initial highlight is skipped.
        if (!mSubColumnText.isEmpty()) {
            changeTextColor(mSubColumnText.get(0));
        }
    }


    private void initView() {
        inflater.inflate(R.layout.item_pop_layout, this);
        mViewContainer = (LinearLayout) findViewById(R.id.view_container);
        mScrollView = (ScrollView) findViewById(R.id.sub_container);

        // Example: eight entries with row height h give a ScrollView 6h tall around a container 8h
        // tall, leaving two rows to scroll.
        if (mSubColumnText != null && mSubColumnText.size() > 6) {
            ViewGroup.LayoutParams layoutParams = mScrollView.getLayoutParams();
            layoutParams.height = (int) (context.getResources().getDimension(R.dimen.pop_text_height) * 6);
            mScrollView.setLayoutParams(layoutParams);
        }
        if (mSubColumnText == null || mSubColumnText.size() <= 0) {
            noSubColumn = true;
        } else {
            for (int i = 0; i < mSubColumnText.size(); i++) {

                TextView itemView = new TextView(context);

                // Every item but the last gets sub_column_bg; the last gets sub_column_bg_normal.
                if (i != mSubColumnText.size() - 1) {
                    itemView.setBackgroundResource(R.drawable.sub_column_bg);
                } else {
                    itemView.setBackgroundResource(R.drawable.sub_column_bg_normal);
                }

                itemView.setText(mSubColumnText.get(i));
                itemView.setPadding(2, 2, 2, 2);
                itemView.setGravity(Gravity.CENTER);
                itemView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
                itemView.setTextColor(Color.parseColor("#000000"));
                itemView.setHeight((int) context.getResources().getDimension(R.dimen.pop_text_height));
                itemView.setWidth((int) context.getResources().getDimension(R.dimen.pop_text_width));
                // The text doubles as the lookup key. With duplicate texts, indexOf returns the
                // first match, so a tap on a later duplicate reports the first one's id and type,
                // and all matching items are highlighted.
                itemView.setTag(mSubColumnText.get(i));
                TextViewContainer.add(itemView);
                itemView.setOnClickListener(this);

                mViewContainer.addView(itemView);
            }


            ViewGroup.LayoutParams layoutParams = mViewContainer.getLayoutParams();
            // The container height is row height times entry count, so all items fit inside it
            // without being squeezed.
            layoutParams.height =  (int) context.getResources().getDimension(R.dimen.pop_text_height) * mSubColumnText.size();
            mViewContainer.setLayoutParams(layoutParams);
        }

    }

    //dp---px
    public int dip2px(Context context, float dpValue) {
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 1.5 gives
        // 15.5, which truncates to 15.
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    // px---dp
    public int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // The same rounding in reverse: 15px at density 1.5 gives 10 + 0.5, which truncates to
        // 10dp.
        return (int) (pxValue / scale + 0.5f);
    }

    //sp---px
    public int sp2px(Context context, float spValue) {
        // Uses scaledDensity, which includes the user's font scale, so text sizes follow that
        // setting.
        final float fontScale = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * fontScale + 0.5f);
    }

    @Override
    public void onClick(View view) {

        // The tag is looked up by indexOf on each call, and the id and view type are read from
        // that same index.
        String tag = (String) view.getTag();
        listener.onSubColumnChangedListener(tag, mSubColumnId.get(mSubColumnText.indexOf(tag)),
                mSubColumnViewType.get(mSubColumnText.indexOf(tag)));
        changeTextColor(tag);
    }

    private void changeTextColor(String tag) {
        // Loops over mSubColumnText's size while indexing TextViewContainer, relying on initView
        // having added exactly one TextView per text.
        for (int i = 0; i < mSubColumnText.size(); i++) {
            if (tag.equals(TextViewContainer.get(i).getTag())) {
                TextViewContainer.get(i).setTextColor(Color.parseColor("#ff3c61"));
            } else {
                TextViewContainer.get(i).setTextColor(Color.parseColor("#000000"));
            }
        }
    }
}
