// Stand-in for the SlidingMenu fork's com.jeremyfeinstein.slidingmenu.lib.SlidingMenu (not served
// here): attached to an activity it wraps the activity's content; toggle() shows the menu view on
// the left or right side over a dimmed content (leaving the behind offset of content uncovered)
// and hides it again. The fork's channel-id maps are kept as plain maps.
package com.jeremyfeinstein.slidingmenu.lib;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.HashMap;
import java.util.Map;

public class SlidingMenu extends FrameLayout {
    public static final int LEFT = 0;
    public static final int RIGHT = 1;
    public static final int SLIDING_WINDOW = 0;
    public static final int SLIDING_CONTENT = 1;

    /** Channel ids of the clothes (1) and shoes (2) pages, by menu row tag. */
    public final Map<Integer, Integer> mClothseChannalId = new HashMap<>();
    public final Map<Integer, Integer> mShoesChannalId = new HashMap<>();

    private final FrameLayout above;
    private final View scrim;
    private View menu;
    private int mode = LEFT, behindOffset;
    private float fadeDegree = 0.33f;
    private boolean showing;
    private OnClosedListener closedListener;

    public SlidingMenu(Context context) {
        super(context);
        above = new FrameLayout(context);
        addView(above, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        scrim = new View(context);
        scrim.setBackgroundColor(Color.BLACK);
        scrim.setVisibility(GONE);
        scrim.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                toggle();
            }
        });
        addView(scrim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setMode(int mode) {
        this.mode = mode;
        layoutMenu();
    }

    /** This stand-in opens the menu by toggle() only, not by swiping the content. */
    public void setTouchModeAbove(int touchModeAbove) {
    }

    /** No shadow is drawn by this stand-in. */
    public void setShadowWidthRes(int resId) {
    }

    public void setBehindOffsetRes(int resId) {
        behindOffset = getResources().getDimensionPixelSize(resId);
        layoutMenu();
    }

    /** How dark the content turns while the menu shows (0 to 1). */
    public void setFadeDegree(float fadeDegree) {
        this.fadeDegree = fadeDegree;
    }

    /** The menu does not slide in this stand-in, so it has no offset to fade. */
    public void setOffsetFadeDegree(float offsetFadeDegree) {
    }

    /** Moves the activity's content (SLIDING_CONTENT) or whole window (SLIDING_WINDOW) into this view. */
    public void attachToActivity(Activity activity, int slideStyle) {
        ViewGroup parent = slideStyle == SLIDING_WINDOW ? (ViewGroup) activity.getWindow().getDecorView()
                : (ViewGroup) activity.findViewById(android.R.id.content);
        while (parent.getChildCount() > 0) {
            View child = parent.getChildAt(0);
            parent.removeViewAt(0);
            above.addView(child);
        }
        parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setMenu(View view) {
        if (menu != null) removeView(menu);
        menu = view;
        menu.setVisibility(showing ? VISIBLE : GONE);
        menu.setClickable(true);
        addView(menu, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        layoutMenu();
    }

    private void layoutMenu() {
        if (menu == null) return;
        LayoutParams lp = (LayoutParams) menu.getLayoutParams();
        lp.leftMargin = mode == RIGHT ? behindOffset : 0;
        lp.rightMargin = mode == RIGHT ? 0 : behindOffset;
        menu.setLayoutParams(lp);
    }

    public void toggle() {
        showing = !showing;
        if (menu != null) menu.setVisibility(showing ? VISIBLE : GONE);
        scrim.setAlpha(fadeDegree);
        scrim.setVisibility(showing ? VISIBLE : GONE);
        if (!showing && closedListener != null) closedListener.onClosed();
    }

    public boolean isMenuShowing() {
        return showing;
    }

    public void setOnClosedListener(OnClosedListener listener) {
        closedListener = listener;
    }

    /** Records a channel id for a menu row tag: clothesOrShoes 1 is clothes, 2 is shoes. */
    public void addChannelId(int clothesOrShoes, int key, int id) {
        if (clothesOrShoes == 1) mClothseChannalId.put(key, id);
        else if (clothesOrShoes == 2) mShoesChannalId.put(key, id);
    }

    public interface OnClosedListener {
        void onClosed();
    }
}
