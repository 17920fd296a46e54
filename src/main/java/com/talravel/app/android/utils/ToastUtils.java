/*
 * Resolves a context first: AppManager's when none or a resource id is given, otherwise the
 * caller's application context. It then builds the toast on the main looper, posting it through a
 * shared Handler when it is called from another thread.
 */
package com.talravel.app.android.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.talravel.app.android.app.AppManager;

/**
 * Short toasts, shown on the main thread from any thread. Empty texts are not shown.
 */
public class ToastUtils {
    /**
     * Bound to the main looper when the class loads, so posted toasts run there whatever thread
     * calls show.
     */
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static void showShort(CharSequence text) {
        show(AppManager.getInstance(), text);
    }

    public static void showShort(int resId) {
        show(AppManager.getInstance(), AppManager.getInstance().getText(resId));
    }

    public static void showShort(Context context, CharSequence text) {
        show(context == null ? AppManager.getInstance() : context.getApplicationContext(), text);
    }

    private static void show(final Context context, final CharSequence text) {
        // Null or zero-length text returns here, on the calling thread, before anything is posted.
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        } else {
            HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
