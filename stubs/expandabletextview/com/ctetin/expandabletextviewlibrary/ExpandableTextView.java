// Stand-in for ExpandableTextView's com.ctetin.expandabletextviewlibrary.ExpandableTextView (not
// served here): a TextView that shows its content in at most 3 lines until tapped; a tap expands
// or contracts it and tells the listener which.
package com.ctetin.expandabletextviewlibrary;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.ctetin.expandabletextviewlibrary.app.StatusType;

public class ExpandableTextView extends TextView {
    static final int COLLAPSED_LINES = 3;
    private String content;
    private boolean expanded;
    private OnExpandOrContractClickListener listener;

    public ExpandableTextView(Context context) {
        this(context, null);
    }

    public ExpandableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setEllipsize(TextUtils.TruncateAt.END);
        // Fixed at 3 lines with a plain ellipsis in this stub; the library reads its line limit
        // from an attribute and appends its own expand and contract labels to the text.
        setMaxLines(COLLAPSED_LINES);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                expanded = !expanded;
                setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
                if (listener != null) listener.onClick(expanded ? StatusType.STATUS_EXPAND : StatusType.STATUS_CONTRACT);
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
