package com.talravel.app.android._av7._view.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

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

import stubs.server.StubServer;

/** Job 23: a saved filter is listed under Me -> 常用浏览, and tapping it opens the Info tab with its channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OftenFiltersTest {
    @Test
    public void aSavedFilterIsListedAndTappingItOpensTheInfoTabOnItsChannel() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800000231", "pw123456");
        server.saveFilter("13800000231", "男装常用", "20840");
        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setAgreePrivacyStatement(true);
        AppManager.getInstance().saveUserInfo(user);
        // the user reads the new clothes Info tab, on 女装 (as ChannelChooeseActivity734 stores it)
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
        SharedPrefsUtils.setString("new_v7_his_channal", "20850");
        Activity splash = AppDriver.launch();
        AppDriver.settle(2500);
        Activity main = AppDriver.follow(splash);
        AppDriver.settle(3000);
        main.findViewById(R.id.tabView).findViewById(R.id.radion_persion_center_page).performClick();
        AppDriver.settle(3000);
        main.findViewById(R.id.btn_often_use).performClick();
        Activity often = AppDriver.follow(main);
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(often.getWindow().getDecorView());
        assertTrue(texts + " " + server.requests(), texts.contains("男装常用"));

        often.findViewById(R.id.often_user_root_view).performClick();
        AppDriver.settle(4000);
        assertTrue("the list closes", often.isFinishing());
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example UserCenter.setIncSubscribe"));
        // the Info tab now lists the filter's channel (男装: Cobalt Lane 2024秋冬), not the 女装 one read before
        List<String> feed = AppDriver.visibleTexts(main.getWindow().getDecorView());
        assertTrue(feed.toString(), feed.stream().anyMatch(t -> t.startsWith("Cobalt Lane") && t.contains("2024秋冬"))
                && feed.stream().noneMatch(t -> t.startsWith("Borealis")));
    }
}
