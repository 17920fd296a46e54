/*
 * Shows a vertical stack of color blocks whose heights can be changed by dragging a handle between
 * neighboring blocks. Each bean's stored height sets its block's layout height. A drag step adds
 * height to the touched block and takes the same amount from the block below, so the pair's total
 * stays fixed. convert binds labels, background, height and the touch handle; height applies one
 * drag step to both beans and both views; update pushes stored heights back onto every bound row.
 * setRecyclerView must be called before any drag or update so that rows can be found by position.
 */
package com.talravel.app.android.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.chad.library.adapter.base.BaseItemDraggableAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.talravel.app.android.R;
import com.talravel.app.android.entity.ColorViewBean;
import com.talravel.app.android.utils.SizeUtils;

import java.util.List;

public class PalletEditAdapter extends BaseItemDraggableAdapter<ColorViewBean, BaseViewHolder> {

    /**
     * Last raw screen point of the touch, shared by the listeners of all rows. It is set on
     * ACTION_DOWN and again after each move, so every move event yields only the delta since the
     * previous event.
     */
    private float x = 0;
    private float y = 0;
    //总高度
    private int mHeight;
    /**
     * Used by getViewByPosition in height and update, and stays null until setRecyclerView is
     * called.
     */
    private RecyclerView mRecyclerView;

    public PalletEditAdapter(int layoutResId, @Nullable List<ColorViewBean> data, int h) {
        super(layoutResId, data);
        mHeight = h;
    }

    public void setRecyclerView(RecyclerView recyclerView){
        mRecyclerView = recyclerView;
    }

    @Override
    protected void convert(final BaseViewHolder helper, ColorViewBean item) {
        helper.setText(R.id.tv_title, item.getName_zh());
        //只有色值时显示色值，只有名称时显示名称，否则名称和色值都显示
        if(TextUtils.isEmpty(item.getName()) && !TextUtils.isEmpty(item.getColor())) {
            helper.setText(R.id.tv_color, item.getColor());
        } else if (!TextUtils.isEmpty(item.getName()) && TextUtils.isEmpty(item.getColor())) {
            helper.setText(R.id.tv_color, item.getName());
        } else {
            helper.setText(R.id.tv_color, item.getName() + "  " + item.getColor());
        }
        //手指触摸的View
        final View v_touch = helper.getView(R.id.v_touch);
        View view = helper.getView(R.id.v_bottom);
        final RelativeLayout rlContent = helper.getView(R.id.rl_content);
        // item.getColor() must be a string that Color.parseColor accepts, such as "#RRGGBB";
        // otherwise parseColor throws during binding.
        rlContent.setBackgroundColor(Color.parseColor(item.getColor()));
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rlContent.getLayoutParams();
        // The height is in pixels and is read from the bean, so a rebind restores whatever
        // height() last stored.
        params.height = item.getHeight();
        rlContent.setLayoutParams(params);

        // The last block has no block beneath it to trade height with, so its handle and bottom
        // view are hidden. This also keeps height() from reading pos + 1 past the end of the list.
        if (helper.getLayoutPosition() == getData().size() - 1) {
            v_touch.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        } else {
            v_touch.setVisibility(View.VISIBLE);
            view.setVisibility(View.VISIBLE);
        }
        // A new listener is set on each bind. It reads helper.getLayoutPosition() when an event
        // arrives, so a recycled holder always acts on the row it currently shows.
        v_touch.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //event.getRawY() 获得相对屏幕绝对的坐标
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:

                        // Raw screen coordinates are used so that the delta is not thrown off by
                        // the row moving while its own height changes.
                        x = event.getRawX();
                        y = event.getRawY();

                        break;
                    case MotionEvent.ACTION_MOVE:
                        float endX = event.getRawX();
                        float endY = event.getRawY();
                        Log.e(TAG, "onTouch: x: " + endX + " y:" + endY );
                        // The cast truncates toward zero. For example, y = 500.0 and endY = 507.6
                        // gives size 7: the touched block grows by 7px and the next block shrinks
                        // by 7px. Because y is then reset to 507.6, the 0.6 remainder is dropped
                        // rather than carried into the next event.
                        int size = (int) (endY - y);
                        Log.e(TAG, "size: " + size + " " + String.valueOf(size));
                        height(rlContent, helper.getLayoutPosition(), size);
                        x = event.getRawX();
                        y = event.getRawY();
                        break;
                }
                // Returning true for every event consumes the gesture, so this view keeps
                // receiving MOVE events after DOWN.
                return true;
            }
        });
    }

    /**
     * Moves size pixels from block pos + 1 to block pos; a negative size moves height the other
     * way. The whole step is refused if either block would end at or below 35dp. For example, if
     * 35dp is 105px, a touched block of 120px with size -15 gives 105, and nothing changes. The
     * caller resets its touch origin even when the step is refused, so that delta is lost.
     */
    private void height(View view, int pos, int size) {
        //获取当前点击位置的色块
        ColorViewBean bean1 = getData().get(pos);
        if (bean1.getHeight() + size <= SizeUtils.dp2px(35)) {
            //当前色块达到最小高度
            return;
        }
        ColorViewBean bean2 = getData().get(pos + 1);
        if (bean2.getHeight() - size <= SizeUtils.dp2px(35)) {
            //下一个色块达到最小高度
            return;
        }
        //可以移动
        bean1.setHeight(bean1.getHeight() + size);
        bean2.setHeight(bean2.getHeight() - size);
        // The touched row's view is resized directly, so the change shows during the drag without
        // rebinding the row.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) view.getLayoutParams();
        params.height = bean1.getHeight();
        view.setLayoutParams(params);
        // The next row may not be laid out. In that case only its bean changes, and convert
        // applies the new height when that row is bound again.
        View view2 = getViewByPosition(mRecyclerView, pos + 1, R.id.rl_content);
        if (view2 == null) return;
        RelativeLayout relativeLayout = (RelativeLayout) view2;
        LinearLayout.LayoutParams params2 = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
        params2.height = bean2.getHeight();
        relativeLayout.setLayoutParams(params2);
    }


    /**
     * Applies each bean's stored height to every row that is currently laid out. Rows that cannot
     * be found are skipped and get their height from convert when they are bound.
     */
    public void update() {
        List<ColorViewBean> list = getData();
        for (int i = 0; i < list.size(); i++) {
            View view = getViewByPosition(mRecyclerView, i, R.id.rl_content);
            if (view == null) continue;
            RelativeLayout relativeLayout = (RelativeLayout) view;
            ColorViewBean bean = list.get(i);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) relativeLayout.getLayoutParams();
            params.height = bean.getHeight();
            relativeLayout.setLayoutParams(params);
        }
    }
}
