package com.talravel.app.android._av7._view.info;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** On the clothes Info tab, open the channel chooser and choose another channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChannelChooseTest {

    /**
     * Starts the app as its launcher does for a user who agreed to the privacy statement and reads
     * the new clothes Info tab on 女装 (as ChannelChooeseActivity734 stores it), and taps 资讯.
     */
    public static Activity openInfoTab() throws Exception {
        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setAgreePrivacyStatement(true);
        AppManager.getInstance().saveUserInfo(user);
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
        SharedPrefsUtils.setString("new_v7_his_channal", "20850");
        SharedPrefsUtils.setString("current_majro_name", "女装");
        Activity splash = AppDriver.launch();
        AppDriver.settle(2500);
        Activity main = AppDriver.follow(splash);
        AppDriver.settle(3000);
        AppDriver.tap(main, R.id.radio_zi_xun_page);
        AppDriver.settle(4000);
        return main;
    }

    @Test
    public void choosingMenShowsTheMenFeed() throws Exception {
        stubs.server.StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        Activity main = openInfoTab();
        View root = main.getWindow().getDecorView();
        assertTrue(AppDriver.visibleTexts(root).toString(), AppDriver.visibleTexts(root).stream().anyMatch(t -> t.startsWith("Borealis")));

        AppDriver.tapText(root, "更多"); // mode_container opens the channel chooser
        Activity chooser = AppDriver.follow(main);
        AppDriver.settle(3000);
        AppDriver.tapText(chooser.getWindow().getDecorView(), "男装");
        assertTrue(chooser.isFinishing());
        AppDriver.settle(4000);
        // 男装 pictures are in the second column, 街拍: the user swipes to it
        ((ViewPager) main.findViewById(R.id.info_container_new)).setCurrentItem(1, false);
        AppDriver.settle(3000);
        // the feed is asked for the 男装 channel: Cobalt Lane 2024秋冬, none of the 女装 pictures
        List<String> feed = AppDriver.visibleTexts(root);
        assertTrue(feed.toString() + server.requests(), feed.contains("男装") && feed.stream().anyMatch(t -> t.startsWith("Cobalt Lane") && t.contains("2024秋冬"))
                && feed.stream().noneMatch(t -> t.startsWith("Borealis")));
    }
}
