package com.talravel.app.android._view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.mine.sign.MyIntegralActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** The 我的 tab of the main screen for a logged-in user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UserCenterTest {

    /**
     * The program from the launcher for a user who logged in and agreed to the privacy statement
     * before: the main screen, with 我的 tapped; the screens the start opened by itself are
     * dropped. The Me screens' tests start here.
     */
    public static Activity openMe() throws Exception {
        Activity main = startMain();
        AppDriver.tap(main, R.id.radion_persion_center_page);
        AppDriver.settle(3000);
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    /** The main screen from the launcher, for a user who agreed to the privacy statement before. */
    public static Activity startMain() throws Exception {
        Activity main = AppDriver.startMain();
        while (shadowOf(main).getNextStartedActivity() != null) { }
        return main;
    }

    /** Taps the view with this id on the screen and answers the screen it opens. */
    public static Activity open(Activity from, int id) throws Exception {
        AppDriver.tap(from, id);
        Activity next = AppDriver.follow(from);
        AppDriver.settle(1500);
        return next;
    }

    @Test
    public void loggedInMyTabShowsTheUserAndTheirPoints() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800000021", "secret123");
        server.grantPoints("13800000021", 30);
        Activity main = openMe();
        List<String> shown = AppDriver.visibleTexts(main.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("用户0021") && shown.contains("我的积分") && shown.contains("每日签到"));

        AppDriver.tap(main, R.id.btn_my_integral);
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MyIntegralActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("the points the server counts", "30", next.getStringExtra("integral_count"));
    }
}
