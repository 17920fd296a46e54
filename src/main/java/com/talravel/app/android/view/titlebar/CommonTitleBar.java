/*
 * Builds a title bar in code from optional XML attributes: the constructor reads colours, texts
 * and images, then adds a left icon button, a left text, a right icon button, a right text, a
 * centre title and a one-pixel bottom line to the RelativeLayout. The four side views and the
 * title send their clicks to onClick, which maps the clicked view to an ACTION_* code and forwards
 * it to the listener given through setListener. onMeasure fixes the height at 48dp unless the
 * parent gives an exact height.
 */
package com.talravel.app.android.view.titlebar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talravel.app.android.R;

/**
 * 通用标题栏: 左侧返回按钮/文字, 中间标题, 右侧文字/按钮。
 * 点击时回调 {@link OnTitleBarListener#onClicked(View, int, String)}, action 为下面的 ACTION_* 之一。
 */
public class CommonTitleBar extends RelativeLayout implements View.OnClickListener {

    /**
     * Codes passed as the action argument of OnTitleBarListener.onClicked; onClick picks one by
     * comparing the clicked view with each child field.
     */
    public static final int ACTION_LEFT_TEXT = 1;
    public static final int ACTION_LEFT_BUTTON = 2;
    public static final int ACTION_RIGHT_TEXT = 3;
    public static final int ACTION_RIGHT_BUTTON = 4;
    public static final int ACTION_CENTER_TEXT = 5;

    /**
     * Created once in the constructor and never replaced, so the public fields and the getters
     * refer to the same views.
     */
    public TextView tvLeft;
    public ImageButton btnLeft;
    public TextView tvCenter;
    public TextView tvRight;
    public ImageButton btnRight;
    private View bottomLine;

    /**
     * Stays null until setListener is called; until then onClick drops every click.
     */
    private OnTitleBarListener listener;

    public CommonTitleBar(Context context) {
        this(context, null);
    }

    public CommonTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // These defaults are all that apply when the bar is built from code with no AttributeSet.
        String leftText = null, centerText = null, rightText = null;
        Drawable leftImage = null, rightImage = null;
        boolean showLeftButton = true, showBottomLine = true;
        int centerColor = Color.parseColor("#333333");
        int sideColor = Color.parseColor("#666666");
        int barColor = Color.WHITE;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTitleBar);
            leftText = a.getString(R.styleable.CommonTitleBar_leftText);
            centerText = a.getString(R.styleable.CommonTitleBar_centerText);
            rightText = a.getString(R.styleable.CommonTitleBar_rightText);
            leftImage = a.getDrawable(R.styleable.CommonTitleBar_leftImageResource);
            rightImage = a.getDrawable(R.styleable.CommonTitleBar_rightImageResource);
            showLeftButton = a.getBoolean(R.styleable.CommonTitleBar_showLeftButton, true);
            showBottomLine = a.getBoolean(R.styleable.CommonTitleBar_showBottomLine, true);
            centerColor = a.getColor(R.styleable.CommonTitleBar_centerTextColor, centerColor);
            sideColor = a.getColor(R.styleable.CommonTitleBar_sideTextColor, sideColor);
            barColor = a.getColor(R.styleable.CommonTitleBar_titleBarColor, barColor);
            // The TypedArray is recycled only after every attribute has been read from it.
            a.recycle();
        }
        setBackgroundColor(barColor);
        // Horizontal padding for both icon buttons; at density 2.0 this is 24 px.
        int pad = dp(12);

        btnLeft = new ImageButton(context);
        btnLeft.setBackgroundColor(Color.TRANSPARENT);
        btnLeft.setPadding(pad, 0, pad, 0);
        if (leftImage != null) {
            btnLeft.setImageDrawable(leftImage);
        } else {
            // With no leftImageResource attribute the left button falls back to the app's back
            // icon.
            btnLeft.setImageResource(R.mipmap.ic_back);
        }
        // A non-empty leftText hides the left button even when showLeftButton is true, because
        // both views align to the parent's left edge and would overlap.
        btnLeft.setVisibility(showLeftButton && TextUtils.isEmpty(leftText) ? VISIBLE : GONE);
        btnLeft.setOnClickListener(this);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(btnLeft, lp);

        tvLeft = sideText(context, leftText, sideColor);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_LEFT);
        addView(tvLeft, lp);

        btnRight = new ImageButton(context);
        btnRight.setBackgroundColor(Color.TRANSPARENT);
        btnRight.setPadding(pad, 0, pad, 0);
        btnRight.setImageDrawable(rightImage);
        // The right button appears only when an image was given; tvRight has its own visibility
        // rule, so both can show together at the right edge.
        btnRight.setVisibility(rightImage != null ? VISIBLE : GONE);
        btnRight.setOnClickListener(this);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(btnRight, lp);

        tvRight = sideText(context, rightText, sideColor);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(ALIGN_PARENT_RIGHT);
        addView(tvRight, lp);

        tvCenter = new TextView(context);
        tvCenter.setText(centerText);
        tvCenter.setTextColor(centerColor);
        tvCenter.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        tvCenter.setSingleLine(true);
        tvCenter.setEllipsize(TextUtils.TruncateAt.END);
        tvCenter.setGravity(Gravity.CENTER);
        // Caps the title at three fifths of the screen width, e.g. 648 px on a 1080 px screen, so
        // that with single-line mode a long title ends in an ellipsis.
        tvCenter.setMaxWidth(getResources().getDisplayMetrics().widthPixels * 3 / 5);
        tvCenter.setOnClickListener(this);
        lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        lp.addRule(CENTER_IN_PARENT);
        addView(tvCenter, lp);

        // A full-width line of height 1 px (not dp), pinned to the bottom edge.
        bottomLine = new View(context);
        bottomLine.setBackgroundColor(Color.parseColor("#EEEEEE"));
        bottomLine.setVisibility(showBottomLine ? VISIBLE : GONE);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, 1);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomLine, lp);
    }

    /**
     * Builds a left or right text view: 15sp, 12dp side padding, hidden when the text is null or
     * empty, and routing its clicks to this bar.
     */
    private TextView sideText(Context context, String text, int color) {
        TextView tv = new TextView(context);
        tv.setText(text);
        tv.setTextColor(color);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tv.setGravity(Gravity.CENTER);
        tv.setPadding(dp(12), 0, dp(12), 0);
        tv.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        tv.setOnClickListener(this);
        return tv;
    }

    /**
     * Converts dp to pixels with the display density and truncates, e.g. 12dp at density 2.75
     * gives 33 px.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Any mode other than EXACTLY, such as wrap_content, is replaced by an exact 48dp, e.g.
        // 144 px at density 3.0; a height fixed by the layout is kept.
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(dp(48), MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onClick(View v) {
        if (listener == null) {
            return;
        }
        // Comparison is by identity; the bottom line has no click listener, so it never reaches
        // here.
        if (v == btnLeft) {
            listener.onClicked(v, ACTION_LEFT_BUTTON, null);
        } else if (v == tvLeft) {
            listener.onClicked(v, ACTION_LEFT_TEXT, null);
        } else if (v == tvRight) {
            listener.onClicked(v, ACTION_RIGHT_TEXT, null);
        } else if (v == btnRight) {
            listener.onClicked(v, ACTION_RIGHT_BUTTON, null);
        } else if (v == tvCenter) {
            listener.onClicked(v, ACTION_CENTER_TEXT, null);
        }
    }

    public void setListener(OnTitleBarListener listener) {
        this.listener = listener;
    }

    public TextView getCenterTextView() {
        return tvCenter;
    }

    /** Shows the centre title in bold. */
    public void setCenterTextBlod() {
        // Fake bold is set on the title's paint and invalidate redraws it with that paint.
        tvCenter.getPaint().setFakeBoldText(true);
        tvCenter.invalidate();
    }

    public TextView getRightTextView() {
        return tvRight;
    }

    public ImageButton getRightImageButton() {
        return btnRight;
    }

    /**
     * Implemented by screens that use the bar; onClicked runs on the thread that delivers the
     * click, and extra is null on every call made here.
     */
    public interface OnTitleBarListener {
        /**
         * @param v      the clicked view
         * @param action one of the ACTION_* constants
         * @param extra  unused here (null)
         */
        void onClicked(View v, int action, String extra);
    }
}
