/*
 * Builds in code a dimmed full-screen overlay holding a white card, with colour blocks over their
 * names, and a row of two buttons. setColorBean fills the card from a list of colour groups, and
 * setPopup hands in the PopupWindow the view is shown in. Both buttons end in dismiss(), which
 * closes that popup, so setPopup must be called before either button can close anything. Saving
 * draws the laid-out card into a bitmap and passes it to AsynDownLoagPic; the popup closes only
 * when that reports success.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talravel.app.android.entity.ColorBordDetailBean;
import com.talravel.app.android.utils.AsynDownLoagPic;
import com.talravel.app.android.utils.ColorUtils;

import java.util.List;

/**
 * The colour board as a picture to keep: over a dimmed screen, a card with the board's colours
 * side by side (each as wide as its share, with its name under it), and buttons to save the card
 * to the gallery or close. Closing dismisses the popup it is shown in.
 */
public class DownColorBordView extends FrameLayout {

    private final LinearLayout mCard;
    private final LinearLayout mColors;
    private final LinearLayout mNames;
    private PopupWindow mPopup;

    public DownColorBordView(Context context) {
        super(context);
        // Sizes below are dp values turned into pixels with the screen density; e.g. 16dp of
        // padding is 48px at density 3.
        float density = getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        // Translucent black (alpha 0x99) behind the centred content dims whatever the popup
        // covers.
        setBackgroundColor(Color.parseColor("#99000000"));

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(pad, pad, pad, pad);
        addView(content, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        mCard = new LinearLayout(context);
        mCard.setOrientation(LinearLayout.VERTICAL);
        mCard.setBackgroundColor(Color.WHITE);
        mCard.setPadding(pad, pad, pad, pad);
        mColors = new LinearLayout(context);
        mColors.setOrientation(LinearLayout.HORIZONTAL);
        // The colour strip has a fixed height of 200dp, and its blocks share the width by weight.
        mCard.addView(mColors, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (200 * density)));
        mNames = new LinearLayout(context);
        mNames.setOrientation(LinearLayout.HORIZONTAL);
        mCard.addView(mNames, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        content.addView(mCard, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout buttons = new LinearLayout(context);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        TextView save = button("保存到相册", pad);
        TextView close = button("取消", pad);
        // Both buttons get width 0 and weight 1, so they split the row in halves: close on the
        // left, save on the right.
        buttons.addView(close, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(save, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        content.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        save.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCard();
            }
        });
        close.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /** Fills the card; false (nothing to show) for a null or empty list. */
    public boolean setColorBean(List<ColorBordDetailBean.ResultBean.ColorGroupBean> colorGroup) {
        // The old blocks and names are cleared first, so a repeated call replaces the card and an
        // empty list leaves it blank.
        mColors.removeAllViews();
        mNames.removeAllViews();
        if (colorGroup == null || colorGroup.isEmpty()) return false;
        for (ColorBordDetailBean.ResultBean.ColorGroupBean bean : colorGroup) {
            // Each block's share of the width is its wid, and a value of 0 or less counts as 1.
            // E.g. wids 3 and 1 give 75% and 25% of the strip. Name cells use the same weight, so
            // each name sits under its own block.
            float weight = bean.getWid() > 0 ? bean.getWid() : 1;
            View block = new View(getContext());
            block.setBackgroundColor(ColorUtils.parseColor(bean.getCol()));
            mColors.addView(block, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, weight));
            TextView name = new TextView(getContext());
            name.setText(bean.getName_zh());
            name.setTextSize(10);
            name.setGravity(Gravity.CENTER);
            name.setTextColor(Color.parseColor("#333333"));
            mNames.addView(name, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, weight));
        }
        return true;
    }

    public void setPopup(PopupWindow popup) {
        mPopup = popup;
    }

    private void saveCard() {
        // Before the card has been laid out it has no size, and createBitmap rejects a zero
        // dimension, so saving does nothing.
        if (mCard.getWidth() == 0 || mCard.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(mCard.getWidth(), mCard.getHeight(), Bitmap.Config.ARGB_8888);
        // Only the card is drawn, so the picture holds the colours and names without the dimmed
        // background or the buttons.
        mCard.draw(new Canvas(bitmap));
        if (new AsynDownLoagPic(getContext()).saveImageToGallery(getContext(), bitmap)) {
            dismiss();
        }
    }

    private void dismiss() {
        // mPopup is null when setPopup was never called, and the isShowing check makes a second
        // close do nothing.
        if (mPopup != null && mPopup.isShowing()) mPopup.dismiss();
    }

    /**
     * Buttons are plain TextViews with white, centred text, padded by pad on all four sides.
     */
    private TextView button(String text, int pad) {
        TextView tv = new TextView(getContext());
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(pad, pad, pad, pad);
        return tv;
    }
}
