/*
 * Replaces the crash path with a restart. On an uncaught exception it shows a toast, waits a
 * second, schedules SplashActivity one second later through AlarmManager and then calls the
 * application's exit. The default handler held from construction is called only for a null
 * throwable.
 */
package com.talravel.app.android.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.Toast;

import com.talravel.app.android.app.AppManager;
import com.talravel.app.android._view.common.SplashActivity;

public class DictionUncatchExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler mDefaultHandler;
    private AppManager application;
    private Toast mToast;

    public DictionUncatchExceptionHandler(AppManager application) {
        // Captures whatever default handler is installed at the moment this object is built.
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        this.application = application;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // handleException returns false only for a null throwable, so the previous default handler
        // runs only then; otherwise the restart branch runs.
        if (!handleException(ex) && mDefaultHandler != null) {
            mDefaultHandler.uncaughtException(thread, ex);
        } else {
            try {
                // The pause gives the toast thread time to show its message before the process
                // goes away.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                //Do nothing
            }
            Intent intent = new Intent(application.getApplicationContext(), SplashActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent restartIntent = PendingIntent.getActivity(
                    application.getApplicationContext(), 0, intent, 0);
            AlarmManager mgr = (AlarmManager) application.getSystemService(Context.ALARM_SERVICE);
            // RTC uses wall-clock time and does not wake the device; the alarm is set before exit,
            // so the splash screen is launched after the app has gone.
            mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 1000, restartIntent);
            application.exit();
        }
    }

    private boolean handleException(Throwable ex) {
        if (ex == null) {
            return false;
        }

        new Thread() {
            @Override
            public void run() {
                // A Toast needs a Looper on the thread that shows it; loop keeps this thread alive
                // to deliver the toast's messages, and mToast is reused on later calls.
                Looper.prepare();
                if (mToast == null) {
                    mToast = Toast.makeText(application, "程序出现异常啦，即将为您重启。", Toast.LENGTH_SHORT);
                }
                mToast.setText("程序出现异常啦，即将为您重启。");
                mToast.show();
                Looper.loop();
            }
        }.start();

        return true;
    }
}
