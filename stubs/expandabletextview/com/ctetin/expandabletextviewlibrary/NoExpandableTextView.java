// Stand-in for the fork's com.ctetin.expandabletextviewlibrary.NoExpandableTextView (not served
// here): shows its content in at most 3 lines and never expands in place; a tap asks the listener
// to show the rest (STATUS_EXPAND).
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public class NoExpandableTextView extends TextView {
    private String content;
    private OnExpandOrContractClickListener listener;

    public NoExpandableTextView(Context context) {
        this(context, null);
    }

    public NoExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        setMaxLines(ExpandableTextView.COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onClick(StatusType.STATUS_EXPAND);
            }
        });
    }

    public void setContent(String content) {
        this.content = content;
        setText(content);
    }

    public String getContent() {
        return content;
    }

    public void setExpandOrContractClickListener(OnExpandOrContractClickListener listener) {
        this.listener = listener;
    }

    public interface OnExpandOrContractClickListener {
        void onClick(StatusType type);
    }
}
