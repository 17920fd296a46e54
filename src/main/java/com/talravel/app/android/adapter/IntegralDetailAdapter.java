/*
 * Shows an expandable list of points records: level 0 rows are group headings that open and close
 * their children, and level 1 rows show one record's description, date and signed amount. The
 * constructor maps each item type to its layout, and convert branches on the row's view type.
 * Every item must therefore report one of the two type constants and be the matching Level0Item or
 * Level1Item, or the cast fails.
 */
package com.talravel.app.android.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.Level0Item;
import com.talravel.app.android.entity.Level1Item;
import com.talravel.app.android.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.List;

public class IntegralDetailAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {


    /**
     * Type values each entity must report so it is bound with the matching layout.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    public IntegralDetailAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
    }

    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                helper.setText(R.id.tv_month, lv0.title);
                helper.setImageResource(R.id.imgView, lv0.isExpanded() ? R.mipmap.pile_up : R.mipmap.open);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time, not bind time, because expanding or
                        // collapsing earlier groups shifts the rows below.
                        int pos = helper.getAdapterPosition();
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final Level1Item lv1 = (Level1Item) item;
                helper.setText(R.id.tv_title, lv1.mConvert_mark)
                        .setText(R.id.tv_time, TimeUtils.millis2String(new Long(lv1.mDay + "000"), new SimpleDateFormat("MM-dd")));
                    String mGet_behavior = lv1.mGet_behavior;
                // Behaviour codes 1 to 4, and any code not listed, show a plus sign in one color,
                // while codes 10, 11 and 12 show a minus sign in the other color.
                if(mGet_behavior.equals("1") || mGet_behavior.equals("2") || mGet_behavior.equals("3")|| mGet_behavior.equals("4")){
                    helper.setText(R.id.tv_integral, "+"+lv1.mIntegral);
                    helper.setTextColor(R.id.tv_integral,mContext.getResources().getColor(R.color.color_ff3c74));
                }else if (mGet_behavior.equals("10") || mGet_behavior.equals("11") || mGet_behavior.equals("12")){
                    helper.setText(R.id.tv_integral, "-"+lv1.mIntegral);
                    helper.setTextColor(R.id.tv_integral,mContext.getResources().getColor(R.color.color_4bbe1e));
                }else{
                    helper.setText(R.id.tv_integral, "+"+lv1.mIntegral);
                    helper.setTextColor(R.id.tv_integral,mContext.getResources().getColor(R.color.color_ff3c74));
                }


                break;
        }
    }


}
