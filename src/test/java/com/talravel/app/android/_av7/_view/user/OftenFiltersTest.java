/*
 * Robolectric tests of the saved-filter list reached from Me. Each test logs in, stores a filter
 * on the stub server, and opens the Info tab and then the person-centre tab. It then taps 常用浏览 and
 * taps the filter's name. The first test checks that the list closes, that a subscribe request is
 * sent, and that the Info tab's feed shows only the filter's pictures. The second test rebuilds
 * the list activity, as a rotation does, before tapping, and checks that it still closes.
 */
package com.talravel.app.android._av7._view.user;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info.ChannelChooseTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** A saved filter is listed under Me -> 常用浏览, and tapping it opens the Info tab on its channel, column and filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OftenFiltersTest {
    @Test
    public void aSavedFilterIsListedAndTappingItShowsItsFeed() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800000231", "pw123456");
        // Stores a filter named 男装街拍 for this account, with a channel, column and style value of
        // 街头, so the list has one entry to show.
        server.saveFilter("13800000231", "男装街拍", "20840", "102", "style", "街头");
        Activity main = ChannelChooseTest.openInfoTab();
        AppDriver.tap(main, R.id.radion_persion_center_page);
        AppDriver.settle(3000);
        AppDriver.tap(main, R.id.btn_often_use);
        // The list activity is the one main started after the tap, so the test can read and tap
        // its views.
        Activity often = AppDriver.follow(main);
        AppDriver.settle(3000);

        AppDriver.tapText(often.getWindow().getDecorView(), "男装街拍");
        AppDriver.settle(4000);
        assertTrue("the list closes", often.isFinishing());
        // The assertion message is the whole request list, so a failure shows what was sent
        // instead.
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example UserCenter.setIncSubscribe"));
        // the Info tab lists the filter's pictures: 男装, 街拍, 街头 (Cobalt Lane 图片2), not its other styles nor the 女装 ones read before
        List<String> feed = AppDriver.visibleTexts(main.getWindow().getDecorView());
        // Passes only if some visible text starts with Cobalt Lane and contains 街头, and no text
        // contains 运动 or starts with Borealis.
        assertTrue(feed.toString(), feed.stream().anyMatch(t -> t.startsWith("Cobalt Lane") && t.contains("街头"))
                && feed.stream().noneMatch(t -> t.contains("运动") || t.startsWith("Borealis")));
    }

    @Test
    public void afterTheListIsRecreatedTappingASavedFilterStillClosesIt() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800000232", "pw123456");
        server.saveFilter("13800000232", "男装街拍", "20840", "102", "style", "街头");
        Activity main = ChannelChooseTest.openInfoTab();
        AppDriver.tap(main, R.id.radion_persion_center_page);
        AppDriver.settle(3000);
        AppDriver.tap(main, R.id.btn_often_use);
        // The activity is built from main's started intent through a controller instead of
        // AppDriver.follow, so the test holds the controller that recreate needs.
        ActivityController<MyOftenScanOptionsActivity> often =
                Robolectric.buildActivity(MyOftenScanOptionsActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        AppDriver.settle(3000);
        often.recreate(); // as after a rotation
        AppDriver.settle(3000);

        // get() returns the activity instance after recreation, so the tap goes to the rebuilt
        // list, not the destroyed one.
        AppDriver.tapText(often.get().getWindow().getDecorView(), "男装街拍");
        AppDriver.settle(4000);
        assertTrue("the list closes", often.get().isFinishing());
    }
}
