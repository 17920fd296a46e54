package com.talravel.app.android._av7.view;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * 字体图标
 */
public class V7FontIconView extends AppCompatTextView {

    public V7FontIconView(Context context) {
        super(context);
        init(context);
    }

    public V7FontIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public V7FontIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Every constructor applies this font, so the text draws as glyphs from it. A missing asset
     * makes createFromAsset throw and inflation fail.
     */
    private void init(Context context){
        this.setTypeface(Typeface.createFromAsset(context.getAssets(), "iconfont_v7.ttf"));
    }

}
