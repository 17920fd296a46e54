package com.talravel.app.android;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v7.widget.RecyclerView;
import android.widget.AdapterView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import com.talravel.app.android._av7._view.LoginCodeActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.CheckPowerUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import stubs.server.StubServer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

/**
 * The host's part, as a device does it: grants what the user grants, sends the launcher intent,
 * runs the main thread's clock and the screens the app starts, and reads what a screen shows.
 */
public final class AppDriver {
    private AppDriver() {
    }

    /** The permissions the splash asks for, answered "allow" as a user does. */
    public static void grantPermissions() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.REQUEST_INSTALL_PACKAGES);
    }

    /** Resolves the MAIN/LAUNCHER intent to its activity (the enabled alias's target) and starts it. */
    public static Activity launch() throws ClassNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(app.getPackageName());
        ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
        String name = info.activityInfo.targetActivity != null ? info.activityInfo.targetActivity : info.activityInfo.name;
        intent.setClassName(app, name);
        return start(Class.forName(name).asSubclass(Activity.class), intent);
    }

    /** Starts the program from the launcher, for a user who agreed to the privacy statement before, and returns its main screen. */
    public static Activity startMain() throws ClassNotFoundException {
        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setAgreePrivacyStatement(true);
        AppManager.getInstance().saveUserInfo(user);
        Activity splash = launch();
        settle(2500);
        Activity main = follow(splash);
        settle(3000);
        return main;
    }

    /** Starts an activity the app asked for, with the intent it gave. */
    public static Activity start(Class<? extends Activity> type, Intent intent) {
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        controller.setup();
        return controller.get();
    }

    /** Starts the activity that {@code from} asked for last, or returns null when it asked for none. */
    public static Activity follow(Activity from) throws ClassNotFoundException {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            return null;
        }
        return start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
    }

    /** Lets the main thread run for the given time, while the network answers in real time. */
    public static void settle(long millis) {
        for (long t = 0; t < millis; t += 50) {
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
    }

    /**
     * Taps a view as a user does: only one that is shown, has a width and a height and lies on
     * the screen (after the pending layout has run); otherwise the test fails naming the view.
     */
    public static void tap(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        if (!onScreen(view)) {
            throw new AssertionError("nobody can tap " + name(view) + ": shown=" + view.isShown()
                    + " size=" + view.getWidth() + "x" + view.getHeight());
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the view with this id on the activity's screen. */
    public static void tap(Activity activity, int id) {
        View view = activity.findViewById(id);
        if (view == null) {
            throw new AssertionError("no view " + activity.getResources().getResourceEntryName(id) + " on " + activity);
        }
        tap(view);
    }

    /** Pulls a list up past its end as a finger does (on its SmartRefreshLayout), which loads the next page. */
    public static void pullUp(View list) {
        View refresh = list;
        while (!(refresh instanceof SmartRefreshLayout)) refresh = (View) refresh.getParent();
        long t = SystemClock.uptimeMillis();
        float x = refresh.getWidth() / 2f, y = refresh.getHeight() / 2f;
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, y - 200, 0));
        refresh.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y - 200, 0));
    }

    /** Scrolls a list (RecyclerView or AdapterView) to a row as a user does, then taps the row. */
    public static void tapItem(View list, int position) {
        if (list instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) list;
            rv.scrollToPosition(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = rv.getLayoutManager() == null ? null : rv.getLayoutManager().findViewByPosition(position);
            if (row == null) {
                throw new AssertionError("row " + position + " of " + name(list) + " is not on the screen");
            }
            tap(row);
        } else {
            AdapterView<?> av = (AdapterView<?>) list;
            av.setSelection(position);
            shadowOf(Looper.getMainLooper()).idle();
            View row = av.getChildAt(position - av.getFirstVisiblePosition());
            if (row == null || !onScreen(row)) {
                throw new AssertionError("row " + position + " of " + name(list) + " is not on the screen");
            }
            av.performItemClick(row, position, av.getItemIdAtPosition(position));
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Taps the first view showing this text under root (or the nearest clickable parent of it). */
    public static void tapText(View root, String text) {
        View found = findText(root, text);
        if (found == null) {
            throw new AssertionError("no visible text \"" + text + "\" in " + visibleTexts(root));
        }
        View target = found;
        while (!target.isClickable() && target.getParent() instanceof View) {
            target = (View) target.getParent();
        }
        tap(target.isClickable() ? target : found);
    }

    private static View findText(View v, String text) {
        if (!onScreen(v)) {
            return null;
        }
        if (v instanceof TextView && text.equals(String.valueOf(((TextView) v).getText()).trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                View f = findText(g.getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }

    private static boolean onScreen(View v) {
        return v.isShown() && v.getWidth() > 0 && v.getHeight() > 0 && v.getGlobalVisibleRect(new Rect());
    }

    private static String name(View v) {
        try {
            return v.getId() == View.NO_ID ? v.toString() : v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return v.toString();
        }
    }

    /**
     * Lets the screen draw its frames for a while, as a device does: the host draws none by itself,
     * and a pager slides to a tapped page only as it draws.
     */
    public static void frames(Activity activity, long millis) {
        View root = activity.getWindow().getDecorView();
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        for (long t = 0; t < millis; t += 50) {
            settle(50);
            root.draw(canvas);
        }
    }

    /** The texts a user sees on the screen (shown and occupying screen area), in view order. */
    public static List<String> visibleTexts(View root) {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<String> out) {
        if (!onScreen(v)) {
            return;
        }
        if (v instanceof TextView) {
            CharSequence text = ((TextView) v).getText();
            if (text != null && text.toString().trim().length() > 0) {
                out.add(text.toString().trim());
            }
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                collect(g.getChildAt(i), out);
            }
        }
    }

    /**
     * Logs a user in through the app's own password screen: creates the account on the server,
     * opens the login screen as CheckPowerUtils.startLoginActivity does (from the SMS screen the
     * "password login" link), types phone and password, taps "log in", lets the server answer,
     * and checks the stored user is logged in. Needs TestBackend.start() and grantPermissions().
     */
    public static void logIn(StubServer server, String phone, String password) throws ClassNotFoundException {
        server.createUser(phone, password);
        logInExisting(phone, password);
    }

    /** As logIn, for an account the test created (and granted rights to) itself. */
    public static void logInExisting(String phone, String password) throws ClassNotFoundException {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CheckPowerUtils.startLoginActivity(-1, host, null);
        Activity login = follow(host);
        if (!(login instanceof LoginCodeActivity)) {
            tap(login, R.id.login_psw);
            login = follow(login);
        }
        ((TextView) login.findViewById(R.id.phone_edit)).setText(phone);
        ((TextView) login.findViewById(R.id.psw_edit)).setText(password);
        tap(login, R.id.login_now);
        settle(3000);
        if (!AppManager.getInstance().getUserInfo().isLogin() || !login.isFinishing()) {
            throw new AssertionError("password login of " + phone + " failed: " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        }
    }

    /** Draws the screen into a PNG file (needs the native graphics mode). */
    public static void savePicture(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
