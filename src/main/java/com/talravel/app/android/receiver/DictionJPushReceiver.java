/*
 * Handles JPush broadcasts: most actions are only logged, while a notification tap first brings
 * the app's task forward when it is not in the foreground and then opens a screen chosen from the
 * notification's extra JSON. The JSON field action selects between in-app content ("3") and a web
 * page ("2"). For content, product_id and view_type pick among four detail activities, all given
 * the same channel, column, subject and title extras. isAppOnForeground inspects the running
 * process list, and printBundle formats the extra JSON for the log line written on every
 * broadcast. Exceptions in onReceive are caught and printed, so a failure stops handling at that
 * point without propagating.
 */
package com.talravel.app.android.receiver;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.apkfuns.logutils.LogUtils;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.ui.details.BooksSubSubjectListActivityNew;
import com.talravel.app.android.ui.details.ClothesRelativeThemeActivity;
import com.talravel.app.android.ui.details.ShoesThemeDetailActivity;
import com.talravel.app.android.ui.newdetails.SubSubjectListActivityNew;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state besides the log tag, so each broadcast is handled independently within one
 * onReceive call.
 */
public class DictionJPushReceiver extends BroadcastReceiver{
    private static final String TAG = "JIGUANG-Example";
    @Override
    public void onReceive(Context context, Intent intent) {
        // printBundle runs before any branch and dereferences the bundle, so an intent without
        // extras throws here and goes straight to the final catch.
        try {
            Bundle bundle = intent.getExtras();
            LogUtils.e(TAG, "[DictionJPushReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

            // The registration id is only logged, not stored anywhere.
            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                LogUtils.e(TAG, "[DictionJPushReceiver] 接收Registration Id : " + regId);

            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                LogUtils.e(TAG, "[DictionJPushReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
                processCustomMessage(context, bundle);

            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                LogUtils.e(TAG, "[DictionJPushReceiver] 接收到推送下来的通知");
                // Bundle.getInt yields 0 when the notification id extra is absent.
                int notifactionId = bundle.getInt(JPushInterface.EXTRA_NOTIFICATION_ID);
                LogUtils.e(TAG, "[DictionJPushReceiver] 接收到推送下来的通知的ID: " + notifactionId);

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {

                // The task is restored before the payload is parsed, so even a tap whose JSON
                // later fails to parse still brings the app forward.
                if (!isAppOnForeground()) {//如果应用程序没有打开的代码在这啊里
                    ActivityManager mAm = (ActivityManager) context.getSystemService(context.ACTIVITY_SERVICE);
                    // Since API 21 this deprecated call returns at most the caller's own tasks;
                    // 1000 is only the upper limit on entries.
                    List < ActivityManager.RunningTaskInfo > taskList = mAm.getRunningTasks(1000);
                    for (ActivityManager.RunningTaskInfo rti: taskList) {
                        // Every task whose top activity belongs to this package is relaunched, so
                        // two such tasks mean two startActivity calls.
                        if (rti.topActivity.getPackageName().equals(context.getPackageName())) {
                            try {
                                Intent mainIntent = new Intent(context,
                                        Class.forName(rti.topActivity.getClassName()));
                                // NEW_TASK is required when starting from a receiver's context;
                                // SINGLE_TOP reuses the activity already on top instead of
                                // stacking another copy.
                                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                                context.startActivity(mainIntent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                LogUtils.e(TAG, "[DictionJPushReceiver] 用户点击打开了通知");
                // Logs the raw extra before parsing, so a payload that fails to parse still shows
                // up in the log.
                LogUtils.e(TAG, bundle.getString(JPushInterface.EXTRA_EXTRA));
                try {
                    // Each getString or getInt below throws JSONException for a missing or
                    // mistyped field, landing in the catch at the end and opening no screen.
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));

                    // Values other than "3" and "2" open nothing beyond the task restore above.
                    String action = json.getString("action");
                    if(action.equals("3")) {
                        // All seven content fields are read before any branch, so one missing key,
                        // even view_type for a product "5" payload, aborts the whole open.
                        String channel = json.getString("channel");
                        String coulumn = json.getString("column");
                        String subcolumn = json.getString("subcolumn");
                        String title = json.getString("title");
                        String subject_id = json.getString("tid");
                        // org.json getInt also accepts a numeric string such as "2" and throws for
                        // non-numeric text.
                        int view_type = json.getInt("view_type");
                        String product_id = json.getString("product_id");
                        Intent commonIntent = new Intent();
                        commonIntent.putExtra("details_channel_id", channel);
                        commonIntent.putExtra("details_column_id", coulumn);
                        // A subcolumn of "-1" means none, so that extra is left out entirely
                        // rather than passed as "-1".
                        if (! subcolumn.equals("-1")){
                            commonIntent.putExtra("detials_subcolumn_id", subcolumn);
                        }
                        // The page extra always starts at "1", and tid travels as the subject ids
                        // extra.
                        commonIntent.putExtra("details_current_page", "1");
                        commonIntent.putExtra("details_tids", subject_id);
                        commonIntent.putExtra("themename", title);
                        LogUtils.e(TAG, " channel= " + channel + "  column=  " + coulumn + "  subcoulumn =  " + subcolumn + "  title= " + title + "  view_type= " + view_type + "　subject_id=" + subject_id + " product_id= " + product_id);
                        // Product "2" chooses by view_type among three activities; a view_type
                        // outside 1–3 matches no case and starts nothing.
                        if (product_id.equals("2")) { //服装势
                            LogUtils.e(TAG, "view_type=====服装趋势");
                            commonIntent.putExtra("", 1);
                            switch (view_type) {
                                case 1:
                                    LogUtils.e(TAG, "view_type=====1");
                                    //跳转到服装内层
                                    commonIntent.setClass(context, SubSubjectListActivityNew.class);
                                    // setFlags replaces earlier flags, leaving only NEW_TASK,
                                    // which a non-Activity context needs.
                                    commonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    commonIntent.putExtra("is_come_from_push", true);
                                    context.startActivity(commonIntent);
                                    break;
                                case 2:
                                    LogUtils.e(TAG, "view_type=====2");
                                    //跳转到服装内层
                                    commonIntent.putExtra("is_book", "Y");
                                    commonIntent.setClass(context, BooksSubSubjectListActivityNew.class);
                                    commonIntent.putExtra("is_come_from_push", true);
                                    commonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(commonIntent);
                                    break;
                                case 3:
                                    LogUtils.e(TAG, "view_type=====3");
                                    commonIntent.setClass(context, ClothesRelativeThemeActivity.class);
                                    commonIntent.putExtra("is_come_from_push", true);
                                    commonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    context.startActivity(commonIntent);
                                    break;
                            }
                        } else if (product_id.equals("5")) {//鞋包势
                            // Product "5" ignores view_type and always opens the shoes-bags theme
                            // detail with fahion_type_shoes set to "2"; any other product_id opens
                            // nothing.
                            LogUtils.e(TAG, "view_type=====3");
                            commonIntent.putExtra("fahion_type_shoes", "2");
                            commonIntent.putExtra("", 2);
                            commonIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            commonIntent.putExtra("is_come_from_push", true);
                            commonIntent.setClass(context, ShoesThemeDetailActivity.class);
                            context.startActivity(commonIntent);
                        }
                    } else if(action.equals("2")) {//网站
                        LogUtils.e(TAG, "view_type=====网站页面");
                        // The url field is required here and is passed as is under
                        // web_view_address.
                        String url = json.getString("url");
                        Intent mIntent = new Intent();
                        mIntent.putExtra("web_view_address", url);
                        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mIntent.setClass(context, EducationWebViewActivity.class);
                        context.startActivity(mIntent);
                    }
                } catch (JSONException e) {
                    // Only logged; any activity restored by the foreground check has already been
                    // started by this point.
                    LogUtils.e(TAG, "解析出错了，字段不全");
                }


            }
            else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                LogUtils.e(TAG, "[DictionJPushReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // Defaults to false when the connection extra is absent.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                LogUtils.e(TAG, "[DictionJPushReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Actions not matched above are logged and otherwise ignored.
                LogUtils.e(TAG, "[DictionJPushReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception e){
            // Any remaining failure, such as a missing extras bundle or a class lookup error
            // outside the inner try, ends here with just a stack trace.
            e.printStackTrace();
        }


    }
    /**
     * 判断本应用的进程当前是否在前台运行
     */
    public boolean isAppOnForeground() {
        // Returns a list of application processes that are running on the
        // device

        ActivityManager activityManager = (ActivityManager) AppManager.getInstance().getApplicationContext()
                .getSystemService(Context.ACTIVITY_SERVICE);
        // Reads the package name and ActivityManager through AppManager's application context, not
        // the context passed to onReceive.
        String packageName = AppManager.getInstance().getApplicationContext().getPackageName();

        List < ActivityManager.RunningAppProcessInfo > appProcesses = activityManager.getRunningAppProcesses();
        // A null process list counts as background, which makes onReceive relaunch the app's top
        // activities.
        if (appProcesses == null)
            return false;

        // Matches only a process named exactly like the package and at exactly
        // IMPORTANCE_FOREGROUND; a process merely visible, or a secondary process such as one
        // suffixed ":push", counts as background.
        for (ActivityManager.RunningAppProcessInfo appProcess: appProcesses) {
            // The name of the process that this object is associated with.
            if (appProcess.processName.equals(packageName) &&
                    appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
    // 对每个 extra 键打印一次推送附加 JSON 的全部字段
    private static String printBundle(Bundle bundle) {
        // Builds log text only; the bundle is read but never changed.
        StringBuilder sb = new StringBuilder();
        // Each pass parses the same EXTRA_EXTRA string, not the current key's value, so with three
        // keys and two JSON fields the result holds six lines, each labelled with the current key.
        for (String key: bundle.keySet()) {
            String extra = bundle.getString(JPushInterface.EXTRA_EXTRA);
            // Without EXTRA_EXTRA every key is skipped and an empty string is returned.
            if (extra == null) {
                continue;
            }
            try {
                JSONObject json = new JSONObject(extra);
                @SuppressWarnings("unchecked")
                Iterator < String > it = json.keys();
                while (it.hasNext()) {
                    // optString gives numbers and nested objects in their string form and does not
                    // throw for a key taken from keys().
                    String myKey = it.next().toString();
                    sb.append("\nkey:" + key + ", value: [" +
                            myKey + " - " +json.optString(myKey) + "]");

                }
            } catch (JSONException e) {
                // A malformed extra logs this once per bundle key and adds nothing to the result.
                LogUtils.e(TAG, "Get message extra JSON error!");
            }

        }
        return sb.toString();
    }
    private void processCustomMessage(Context context, Bundle bundle) {
    }
}
