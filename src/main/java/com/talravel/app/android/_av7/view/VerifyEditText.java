/*
 * Builds a row of six bordered TextViews and lays a transparent, cursorless numeric EditText over
 * the whole row. The keyboard types into that field, and a TextWatcher copies each character into
 * its box after every change. A tap anywhere on the layout moves focus to the field. getContent
 * reads the field directly, so the boxes only display it.
 */
package com.talravel.app.android._av7.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The box row for an SMS code: six boxes, one digit each, typed into one hidden field. When the
 * sixth digit is in, the listener gets the whole code.
 */
public class VerifyEditText extends FrameLayout {

    /**
     * Called whenever the text becomes exactly six characters long, with this view and the full
     * code.
     */
    public interface inputCompleteListener {
        void inputComplete(VerifyEditText et, String content);
    }

    private static final int COUNT = 6;

    private final EditText mInput;
    private final TextView[] mBoxes = new TextView[COUNT];
    private inputCompleteListener mListener;

    public VerifyEditText(Context context) {
        this(context, null);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.HORIZONTAL);
        for (int i = 0; i < COUNT; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setTextSize(20);
            box.setTextColor(Color.parseColor("#333333"));
            GradientDrawable border = new GradientDrawable();
            // The border is kept at least 1 pixel wide, so on a 0.75-density screen it does not
            // truncate to 0.
            border.setStroke((int) Math.max(1, density), Color.parseColor("#CCCCCC"));
            border.setCornerRadius(4 * density);
            box.setBackground(border);
            // Width 0 with weight 1 splits the row equally among the six boxes; each box is 44dp
            // tall.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, (int) (44 * density), 1);
            lp.leftMargin = lp.rightMargin = (int) (4 * density);
            row.addView(box, lp);
            mBoxes[i] = box;
        }
        addView(row, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        mInput = new EditText(context);
        mInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        // The length filter drops any digit past the sixth, so the text never grows beyond the
        // length that triggers completion.
        mInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(COUNT)});
        mInput.setCursorVisible(false);
        mInput.setBackground(null);
        // Transparent text and no background leave only the boxes visible. Added last and matching
        // the parent, the field lies on top and still receives the touches.
        mInput.setTextColor(Color.TRANSPARENT);
        addView(mInput, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String code = s.toString();
                for (int i = 0; i < COUNT; i++) {
                    // All six boxes are rewritten on every change, so a deletion clears the box it
                    // emptied; "123" fills boxes 0 to 2 and blanks 3 to 5.
                    mBoxes[i].setText(i < code.length() ? String.valueOf(code.charAt(i)) : "");
                }
                // Fires on each change that brings the text to six characters, so deleting the
                // last digit and typing it again calls the listener a second time.
                if (code.length() == COUNT && mListener != null) {
                    mListener.inputComplete(VerifyEditText.this, code);
                }
            }
        });
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                mInput.requestFocus();
            }
        });
    }

    public void setInputCompleteListener(inputCompleteListener listener) {
        mListener = listener;
    }

    public String getContent() {
        return mInput.getText().toString();
    }
}
