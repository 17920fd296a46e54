/*
 * Builds and shows a popup of channel choices anchored below popContent, creating a new window on
 * each call. Each of the three shopping entries dismisses the popup and then passes its own fixed
 * channel code to the listener, with the other three arguments empty. The shoes section and its
 * divider are hidden when showShoes is false, and its four entries get click handlers with empty
 * bodies. Only the click handlers keep a reference to the popup after the method returns.
 */
package com.talravel.app.android._av7._view.utils;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.talravel.app.android.R;
import com.talravel.app.android.interf.ChannelCallBackListener;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class NewVersionJavaChannelPopupWindow {
    public static void showNewVersionPopup(Context context, boolean showShoes, final ChannelCallBackListener listener, View popContent) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupContentView = layoutInflater.inflate(R.layout.v7_activity_channel_chooese_layout_25_pop, null);
        // MATCH_PARENT in both dimensions makes the popup as large as the window allows instead of
        // sizing it to its content.
        final PopupWindow mPopupWindow = new PopupWindow(popupContentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        CommonTitleBar titleBar = popupContentView.findViewById(R.id.titlebar);

        LinearLayout mLl_shopping_top_first = popupContentView.findViewById(R.id.ll_shopping_top_first);
        LinearLayout mLl_shopping_top_sec = popupContentView.findViewById(R.id.ll_shopping_top_sec);
        LinearLayout mLl_shopping_top_third = popupContentView.findViewById(R.id.ll_shopping_top_third);
        mLl_shopping_top_first.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before calling the listener closes the popup even if the listener
                // opens another screen or throws.
                mPopupWindow.dismiss();
                listener.onChannelChooese("20850", "", "", "");
            }
        });
        mLl_shopping_top_sec.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                listener.onChannelChooese("20840", "", "", "");
            }
        });
        mLl_shopping_top_third.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                listener.onChannelChooese("20860", "", "", "");
            }
        });

        LinearLayout mll_lid_shopping = popupContentView.findViewById(R.id.v7_shoes_container);
        LinearLayout mll_lid_div = popupContentView.findViewById(R.id.ll_div);
        // Hiding the container and the divider together with GONE instead of INVISIBLE removes
        // their space from the layout, so no empty gap is left.
        if (!showShoes) {
            mll_lid_shopping.setVisibility(View.GONE);
            mll_lid_div.setVisibility(View.GONE);
        }
        LinearLayout mLl_shoes_shopping_top = popupContentView.findViewById(R.id.ll_shoes_shopping_top);
        LinearLayout mLl_shoes_store_top = popupContentView.findViewById(R.id.ll_shoes_store_top);
        LinearLayout mLl_new_shoes_top = popupContentView.findViewById(R.id.ll_new_shoes_top);
        LinearLayout mLl_my_shoes_top = popupContentView.findViewById(R.id.ll_my_shoes_top);
        mLl_shoes_shopping_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mLl_shoes_store_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mLl_new_shoes_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        mLl_my_shoes_top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        titleBar.setVisibility(View.GONE);
        // Being focusable lets the popup receive key events such as back while it is shown, and
        // outside touches are not passed to it.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setOutsideTouchable(false);
        // An empty BitmapDrawable gives the window a background, which older platform versions
        // need before the popup reacts to back-key dismissal.
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.update();
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
            }
        });
        // showAsDropDown places the popup's top-left corner at the anchor's bottom-left, so
        // popContent must already be attached to a window.
        mPopupWindow.showAsDropDown(popContent);

    }
}
