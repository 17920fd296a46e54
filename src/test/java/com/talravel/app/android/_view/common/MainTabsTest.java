/*
 * Drives the three bottom tabs of the main screen in one session and checks each against data from
 * the test backend. The education tab must list a course. The personal tab must send the
 * logged-out user to the code login screen. The information tab first asks for a channel in a
 * popup and then for a sub-category in a chooser screen, and then shows the feed for that choice.
 */
package com.talravel.app.android._view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.PopupWindow;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.LoginCodeActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The 资讯, 教育 and 我的 tabs of the main screen, tapped as a user taps them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MainTabsTest {

    @Before
    public void setUp() throws Exception {
        TestBackend.start();
        AppDriver.grantPermissions();
    }

    /**
     * Reads from the decor view, so the whole window is searched and not only the content area.
     */
    private static List<String> texts(Activity a) {
        return AppDriver.visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void eachTabShowsItsPageWithServerData() throws Exception {
        Activity main = AppDriver.startMain();
        View tabs = main.findViewById(R.id.tabView);

        AppDriver.tap(tabs.findViewById(R.id.radion_education_page));
        AppDriver.settle(3000);
        assertTrue(texts(main).toString(), texts(main).contains("服装设计入门"));

        AppDriver.tap(tabs.findViewById(R.id.radion_persion_center_page));
        // No login happens in this test, so the personal tab must start LoginCodeActivity instead
        // of showing a user page.
        assertEquals("logged out, 我的 asks to log in first", LoginCodeActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        AppDriver.settle(1000);

        AppDriver.tap(tabs.findViewById(R.id.radio_zi_xun_page));
        // The channel prompt is a PopupWindow, found as the latest one shown in the application.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue("the first use asks for a channel", popup.isShowing());
        AppDriver.tapText(popup.getContentView(), "服装");
        // Picking 服装 starts a chooser screen; follow returns that started activity so its texts
        // can be tapped.
        Activity chooser = AppDriver.follow(main);
        AppDriver.settle(2000);
        AppDriver.tapText(chooser.getWindow().getDecorView(), "女装");
        // Choosing 女装 finishes the chooser, so the feed checked next is the main screen's.
        assertTrue(chooser.isFinishing());
        AppDriver.settle(4000);
        List<String> feed = texts(main);
        // The feed must name the chosen 女装 category and the 秀场 section, and show an entry dated
        // 2025-01-10, all taken from the backend's data.
        assertTrue(feed.toString(), feed.contains("女装") && feed.contains("秀场") && feed.contains("2025-01-10"));
        assertTrue("the 女装 feed shows the server's first picture (Borealis, 2024春夏)",
                feed.stream().anyMatch(t -> t.startsWith("Borealis") && t.contains("2024春夏")));
    }
}
