/*
 * Robolectric test of the footprint list: it opens two trend videos through DetailsVideoActivity,
 * checks that the footprint report reached the stub server, then opens Me's footprint screen to
 * check row order and day headers. It then deletes the newest row and reopens the list to check
 * that the server kept the other. The helpers must run in test order: logging in comes before the
 * videos so each report belongs to the account, and openFootprints needs the Me activity that
 * UserCenterTest.openMe returns. drawnDates reads text painted on a canvas so that headers drawn
 * without their own views can be checked.
 */
package com.talravel.app.android._av7._view.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.google.gson.Gson;
import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.common.UserCenterTest;
import com.talravel.app.android._av7._view.info.DetailsVideoActivity;
import com.talravel.app.android._av7.domain.InfomationImageListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import stubs.server.StubServer;

/** Details the user opened are listed in 我的足迹 (Me -> 我的足迹), newest first under their days; deleting one there removes only it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FootprintsTest {

    /** Opens a trend video as the Info tab's video list does; the screen reports it as a footprint. */
    private static void openVideo(String id, String title) {
        // The item is parsed from JSON, so the bean gets the nested isRight object the same way a
        // parsed list would deliver it; id and title are spliced in as raw text.
        InfomationImageListBean.ResultBean.ListBean item = new Gson().fromJson("{\"id\":\"" + id + "\",\"title\":\"" + title
                + "\",\"channel\":\"20850\",\"temp_type\":\"8\",\"isRight\":{\"isRightB\":true}}", InfomationImageListBean.ResultBean.ListBean.class);
        // The channel extra repeats the item's own channel value, and is_try is passed as "0".
        AppDriver.start(DetailsVideoActivity.class, new Intent(RuntimeEnvironment.getApplication(), DetailsVideoActivity.class)
                .putExtra("item", item).putExtra("channel", "20850").putExtra("is_try", "0"));
        // Lets the screen's start-up work, including its footprint report, run before the caller
        // opens the next video or checks requests.
        AppDriver.settle(1500);
    }

    /** Me -> 我的足迹, on the 服装 tab. */
    private static Activity openFootprints(Activity main) throws Exception {
        Activity foot = UserCenterTest.open(main, R.id.btn_my_foot_print);
        // The tab switch happens before settling, so the 3000 ms wait covers the load of the tab's
        // list.
        AppDriver.tap(foot, R.id.btn_switch_fzqs);
        AppDriver.settle(3000);
        return foot;
    }

    /** Swipes a row to the left as a finger does, which shows its menu. */
    private static void swipeLeft(View row) {
        // Every event shares this down time t, so the row treats them as one gesture rather than
        // separate touches.
        long t = SystemClock.uptimeMillis();
        // Starts 10 px inside the right edge at mid height; on a row 1080 px wide that is x 1070,
        // and the six moves step left 60 px every 16 ms down to 710.
        float x = row.getWidth() - 10, y = row.getHeight() / 2f;
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 6; i++) {
            row.dispatchTouchEvent(MotionEvent.obtain(t, t + 16 * i, MotionEvent.ACTION_MOVE, x - 60 * i, y, 0));
        }
        // The lift comes at 120 ms, at x - 360, which is the same point as the last move, so the
        // gesture ends as a drag with no fling past it.
        row.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x - 360, y, 0));
    }

    /** The dates a frame of the screen draws beyond its views' texts: a list's day headers, drawn over it. */
    public static List<String> drawnDates(Activity screen) {
        View root = screen.getWindow().getDecorView();
        // The bitmap takes the decor view's size, so the screen must already be laid out; a width
        // or height of zero makes createBitmap throw.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        root.draw(canvas);
        // Robolectric's shadow canvas records each drawText call, and these are read back as text
        // events.
        ShadowCanvas drawn = shadowOf(canvas);
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < drawn.getTextHistoryCount(); i++) {
            // Only texts shaped like yyyy-MM-dd are kept, so titles and other labels drop out.
            if (drawn.getDrawnTextEvent(i).text.matches("\\d{4}-\\d{2}-\\d{2}")) dates.add(drawn.getDrawnTextEvent(i).text);
        }
        // List.remove(Object) drops only the first equal entry, so each visible view text cancels
        // one drawn copy. For example, drawn [2025-02-11, 2025-02-11, 2025-01-10] with one
        // TextView showing 2025-02-11 leaves [2025-02-11, 2025-01-10], the dates painted directly
        // on the list.
        for (String shown : AppDriver.visibleTexts(root)) dates.remove(shown);
        return dates;
    }

    private static List<String> titles(Activity foot) {
        // Both test titles contain 视频, so this keeps the video rows in the order visibleTexts
        // reports them.
        return AppDriver.visibleTexts(foot.getWindow().getDecorView()).stream().filter(t -> t.contains("视频")).collect(Collectors.toList());
    }

    @Test
    public void openedDetailsAreListedAndADeletedOneIsGone() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800000211", "pw123456");
        // The older video opens first, so Aurelia is the newest footprint and should head the
        // list.
        openVideo("1017", "Fjord 2024春夏 简约视频1");
        openVideo("1018", "Aurelia 2024秋冬 街头视频2");
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example UserCenter.setUserFooter"));

        Activity main = UserCenterTest.openMe();
        Activity foot = openFootprints(main);
        List<String> shown = titles(foot);
        assertTrue(shown.toString(), shown.size() == 2 && shown.get(0).startsWith("Aurelia") && shown.get(1).startsWith("Fjord"));
        // The two rows fall under different days, and the expected headers run newest day first.
        assertEquals("a header for each day", Arrays.asList("2025-02-11", "2025-01-10"), drawnDates(foot));

        // findViewById returns the first match in the view tree, which is the top row's button;
        // its parent is the row that responds to the swipe.
        View delete = foot.findViewById(R.id.btn_right_delete); // the newest row's swipe menu
        swipeLeft((View) delete.getParent());
        AppDriver.tap(delete);
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
        AppDriver.settle(2000);
        assertEquals(1, titles(foot).size());
        // Reopening the screen reloads the list from the server rather than keeping the local list
        // that the delete already changed.
        shown = titles(openFootprints(main));
        assertTrue("the server keeps the other one: " + shown, shown.size() == 1 && shown.get(0).startsWith("Fjord"));
    }
}
