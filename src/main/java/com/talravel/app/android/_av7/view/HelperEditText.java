/*
 * Wraps the input connection so key events from the input method reach an optional listener before
 * the field handles them. A one-character backward deletion sent as text deletion rather than as a
 * key is turned into a DEL key pair, so the listener sees it as well.
 */
package com.talravel.app.android._av7.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * 可以监听删除键事件的 EditText
 */

public class HelperEditText extends AppCompatEditText {
    public HelperEditText(Context context) {
        super(context);
    }

    public HelperEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HelperEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Set through setDeleteEventListener; while it is null, events pass through unobserved.
     */
    private OnKeyListener keyListener;

    @Override
    public InputConnection onCreateInputConnection(EditorInfo editorInfo) {
        // Each connection handed to the input method is wrapped, so its key and delete calls go
        // through MyInputConnection first.
        return new MyInputConnection(super.onCreateInputConnection(editorInfo), true);
    }

    //重写InputConnectionWrapper里的sendKeyEvent(KeyEvent event)方法
    private class MyInputConnection extends InputConnectionWrapper {

        public MyInputConnection(InputConnection target, boolean mutable) {
            super(target, mutable);
        }

        @Override
        public boolean sendKeyEvent(KeyEvent event) {
            // The listener sees every key code, not only DEL; its return value is ignored, and the
            // event always goes on to the wrapped connection.
            if (keyListener!=null) {
                keyListener.onKey(HelperEditText.this, event.getKeyCode(), event);
            }
            return super.sendKeyEvent(event);
        }

        @Override
        public boolean deleteSurroundingText(int beforeLength, int afterLength) {
            // When beforeLength is 1 and afterLength is 0, the deletion becomes a DEL down/up
            // pair, so (1, 0) is reported as one Delete press. The up event is sent only if the
            // down event returned true.
            if (beforeLength==1&&afterLength==0) {
                return sendKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL))
                        &&sendKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_DEL));
            }
            return super.deleteSurroundingText(beforeLength, afterLength);
        }
    }

    /**
     * The listener receives every key event sent through the input connection, including the DEL
     * pair made from deletions.
     */
    public void setDeleteEventListener(OnKeyListener listener) {
        keyListener = listener;
    }
}
