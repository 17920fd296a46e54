/*
 * A text view that draws its text in the icon font iconfont_v7.ttf from the app's assets, so each
 * character code set as its text shows as an icon; all three constructors load the font through
 * init.
 */
package com.talravel.app.android.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 字体图标
 */
public class FontIconView extends AppCompatTextView {

    public FontIconView(Context context) {
        super(context);
        init(context);
    }

    public FontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public FontIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont_v7.ttf"));
    }

}
