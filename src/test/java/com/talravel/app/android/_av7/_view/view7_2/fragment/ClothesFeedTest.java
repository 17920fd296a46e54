/*
 * Robolectric tests of the clothes feed reached from the launcher. tapFirstPicture marks privacy
 * as agreed and stores the new-info flag and channel 20850 in shared preferences. It then launches
 * the splash screen, follows it to main, opens the Info tab and taps the feed's first row. It
 * returns whatever activity that tap started and keeps main in a field for the checks that follow.
 * The account's rights decide the outcome: without power a toast appears and nothing opens; with
 * power the big-picture screen opens for the tapped item.
 */
package com.talravel.app.android._av7._view.view7_2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/** The Info tab's clothes feed (女装, column 秀场) from the program's start, the big picture a tap opens, and its rights gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ClothesFeedTest {
    /**
     * The trial notice text, checked for absence among the feed's visible texts.
     */
    private static final String TRIAL = "您当前内容的浏览权限为\"试用\",请购买正式权限~";
    private StubServer server;
    /**
     * Set by tapFirstPicture, so the tests read the feed from it only after that call.
     */
    private Activity main;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** From the launcher to the Info tab on 女装 (as the channel chooser stores it), then a tap on the first picture. */
    private Activity tapFirstPicture() throws Exception {
        // The privacy flag is saved on the stored user before launch, so the splash screen does
        // not stop at the agreement step.
        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setAgreePrivacyStatement(true);
        AppManager.getInstance().saveUserInfo(user);
        // Both preferences are written before the launch, because the app reads them while it
        // starts up.
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
        SharedPrefsUtils.setString("new_v7_his_channal", "20850");
        Activity splash = AppDriver.launch();
        AppDriver.settle(2500);
        main = AppDriver.follow(splash);
        AppDriver.settle(3000);
        AppDriver.tap(main, R.id.radio_zi_xun_page);
        AppDriver.settle(4000);
        // a user who follows no tags is first offered ChooesFocusTagActivity: closed unanswered
        org.robolectric.Shadows.shadowOf(main).getNextStartedActivity();
        // Taps the first row of the feed; AppDriver.follow then returns the activity the tap
        // started, or null when none was started.
        AppDriver.tapItem(main.findViewById(R.id.rc_details_data), 0);
        return AppDriver.follow(main);
    }

    @Test
    public void aMemberWithoutPowerIsToldToBuyAndGetsNoDetail() throws Exception {
        AppDriver.logIn(server, "13800000072", "pw123456");
        // null means the tap started no activity, as the gate stops a member without bought
        // rights.
        assertNull(tapFirstPicture());
        assertEquals("对不起,您当前还没有购买会员!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWithPowerSeesNoTrialNoticeAndOpensTheBigPictureOfTheTappedItem() throws Exception {
        // The user is created on the server with clothes power and a device entry before logging
        // in, so the gate passes.
        server.createUser("13800000071", "pw123456");
        server.grantPower("13800000071", "clothes");
        server.grantDevice("13800000071", null);
        AppDriver.logInExisting("13800000071", "pw123456");
        Activity detail = tapFirstPicture();
        List<String> feed = AppDriver.visibleTexts(main.getWindow().getDecorView());
        assertFalse(feed.toString(), feed.contains(TRIAL));
        assertTrue(String.valueOf(detail), detail instanceof ClothesMaxPictureActivity744);
        // The big picture screen is told which detail kind to show through this extra; 0 is the
        // default when it is absent.
        assertEquals(2, detail.getIntent().getIntExtra("detail_type", 0));
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(detail.getWindow().getDecorView());
        // Matches on the joined text, so the title can sit inside a longer label.
        assertTrue(texts.toString(), texts.toString().contains("简约图片1"));
    }
}
