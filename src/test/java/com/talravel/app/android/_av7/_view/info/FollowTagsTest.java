/*
 * Checks that tags a user follows are listed on the Me tab, by two routes. On the clothes Info tab
 * a user who follows no tags is sent to ChooesFocusTagActivity. On the shoes channel the route is
 * ShoesInterestingTagActivity and its link to an all-tags page. Each test logs in a fresh user on
 * a fresh server, picks 风衣 and 牛仔, confirms, and reads the Me tab, expecting both tags and not
 * 连衣裙. The first test also goes from a followed tag to the purchase page.
 */
package com.talravel.app.android._av7._view.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info7_2.InfoColumnScreensTest;
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesInterestingTagActivity;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** A user who follows no tags chooses some on the chooser the Info tab opens; Me -> 我的关注 lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FollowTagsTest {

    @Test
    public void chosenTagsAreListedOnTheMeTab() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        // A newly created user follows no tags, which makes the Info tab open the tag chooser once
        // it has loaded.
        AppDriver.logIn(server, "13800002201", "pw123456");
        Activity main = ChannelChooseTest.openInfoTab();
        // The chooser is started from main without a tap, so follow reads it straight after
        // openInfoTab.
        Activity tags = AppDriver.follow(main);
        assertTrue(String.valueOf(tags), tags instanceof ChooesFocusTagActivity);
        AppDriver.settle(2500);
        View root = tags.getWindow().getDecorView();
        AppDriver.tapText(root, "风衣");
        AppDriver.tapText(root, "牛仔");
        // folder_share serves as the chooser's confirm button; the chooser finishing shows the
        // picks were accepted.
        AppDriver.tap(tags, R.id.folder_share);
        AppDriver.settle(2500);
        assertTrue(tags.isFinishing());

        AppDriver.tap(main, R.id.radion_persion_center_page);
        AppDriver.settle(3000);
        // Reads only the attention list, so tag names shown elsewhere on the Me tab cannot satisfy
        // the check.
        List<String> me = AppDriver.visibleTexts(main.findViewById(R.id.rv_my_attention));
        // The request log is added to the message so a failure shows what the app asked the
        // server.
        assertTrue(me + " " + server.requests(), me.contains("风衣") && me.contains("牛仔") && !me.contains("连衣裙"));

        // a followed tag's pictures: without the right, its 购买 button leads to the purchase page
        AppDriver.tapText(main.findViewById(R.id.rv_my_attention), "风衣");
        Activity tag = AppDriver.follow(main);
        AppDriver.settle(2500);
        // Without the right, the status area starts VipWebViewActivity; shadowOf(tag) reports the
        // activity started next without running it.
        AppDriver.tap(tag, R.id.v7_2_show_status_container);
        assertEquals(VipWebViewActivity.class.getName(), shadowOf(tag).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void shoesTagsPickedOnTheAllTagsPageAreListedByTheirCategory() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800002202", "pw123456");
        // openChannel switches the Info tab to 女鞋 under 鞋包, and the shoes chooser is then started
        // from main.
        Activity main = InfoColumnScreensTest.openChannel("鞋包", "女鞋");
        Activity tags = AppDriver.follow(main); // a user who follows no tags is asked for some
        assertTrue(String.valueOf(tags), tags instanceof ShoesInterestingTagActivity);
        AppDriver.settle(2000);
        // The chooser shows only some tags; this link opens the page with all of them.
        AppDriver.tapText(tags.getWindow().getDecorView(), "更多标签 >");
        Activity all = AppDriver.follow(tags);
        AppDriver.settle(3000);
        View root = all.getWindow().getDecorView();
        AppDriver.tapText(root, "牛仔");
        AppDriver.tapText(root, "风衣");
        AppDriver.tapText(root, "确定");
        AppDriver.settle(2500);
        assertTrue(all.isFinishing());

        AppDriver.tap(main, R.id.radion_persion_center_page);
        AppDriver.settle(3000);
        // The 我的关注 button opens a separate screen listing followed tags by category.
        AppDriver.tap(main, R.id.btn_my_attention);
        Activity mine = AppDriver.follow(main);
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(mine.getWindow().getDecorView());
        // Each tag is listed under its category heading, so both the heading and the tag must
        // appear.
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("款式", "风衣", "面料", "牛仔")) && !texts.contains("连衣裙"));
    }
}
