/*
 * Runs the shoes feed from the launcher: setUp starts the stub server, and each test logs a user
 * in before the shared walk in chooseTagsAndTapFirstPicture. That helper marks the privacy
 * statement as agreed, stores shoes mode and the 女鞋 channel, and launches. It then picks three
 * tags, confirms them and taps the first feed item, returning whatever screen the tap opened. The
 * tests differ by the user's powers: without one no screen opens and a purchase dialog shows; with
 * the shoes power the detail opens, and its image search leads to the similar pictures.
 */
package com.talravel.app.android._av7._view.info7_2.shoes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info7_2.shoes.details.ShoesImageSearchActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StubServer;

/**
 * The Info tab's shoes feed (女鞋) from the program's start. A user without followed tags
 * is first asked for three (ShoesInterestingTagActivity); after that the channel's pictures show,
 * and a tap opens the detail, behind its rights gate.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShoesFeedTest {
    /**
     * Set in setUp before each test; the helper and the tests read its request list.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** From the launcher to the Info tab on 女鞋 (as the channel chooser stores it): three tags chosen, then a tap on the first picture. */
    private Activity chooseTagsAndTapFirstPicture() throws Exception {
        // The calling test logs in first; the user stored by that login gets the privacy flag and
        // is saved back before the launch.
        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setAgreePrivacyStatement(true);
        AppManager.getInstance().saveUserInfo(user);
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
        // Both the channel id and its name are stored, under the keys the channel chooser writes.
        SharedPrefsUtils.setString("v7_new_shoes_channel_id_id_new_shoes", "32802");
        SharedPrefsUtils.setString("v7_new_shoes_channel_name_name_new_shoes", "女鞋");
        Activity splash = AppDriver.launch();
        AppDriver.settle(2500);
        Activity main = AppDriver.follow(splash);
        AppDriver.settle(3000);
        AppDriver.tap(main, R.id.radio_zi_xun_page);
        AppDriver.settle(2000);
        Activity tags = AppDriver.follow(main);
        assertTrue(String.valueOf(tags), tags instanceof ShoesInterestingTagActivity);
        AppDriver.settle(2000);
        // Exactly three tags are tapped before the confirm button, matching the three the screen
        // asks for.
        for (String tag : new String[]{"连衣裙", "风衣", "牛仔"}) {
            AppDriver.tapText(tags.getWindow().getDecorView(), tag);
        }
        AppDriver.tapText(tags.getWindow().getDecorView(), "选好了，确定关注");
        AppDriver.settle(4000);
        // The tag screen finishing shows that the confirmation was accepted.
        assertTrue(tags.isFinishing());
        RecyclerView feed = main.findViewById(R.id.mRecyclerView);
        // The feed must have items before item 0 is tapped; the request list is printed on
        // failure.
        assertTrue(server.requests().toString(), feed.getAdapter() != null && feed.getAdapter().getItemCount() > 0);
        AppDriver.tapItem(feed, 0);
        // Null when the tap opened no screen, which the first test relies on.
        return AppDriver.follow(main);
    }

    @Test
    public void aMemberWithoutPowerGetsThePurchasePromptAndNoDetail() throws Exception {
        AppDriver.logIn(server, "13800000081", "pw123456");
        // No detail screen opens for a user without the shoes power; the gate shows a dialog
        // instead.
        assertNull(chooseTagsAndTapFirstPicture());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        List<String> texts = AppDriver.visibleTexts(prompt.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("购买"));
    }

    @Test
    public void aMemberWithPowerOpensTheDetailOfTheTappedPicture() throws Exception {
        server.createUser("13800000082", "pw123456");
        // Granting the shoes power and a device before logging in is what lets the tap open the
        // detail.
        server.grantPower("13800000082", "shoes");
        server.grantDevice("13800000082", null);
        AppDriver.logInExisting("13800000082", "pw123456");
        Activity detail = chooseTagsAndTapFirstPicture();
        assertTrue(String.valueOf(detail), detail instanceof ShoesMaxPictureInfoActivityNew733);
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("简约图片1"));
    }

    @Test
    public void theDetailsSearchByImageOpensTheSimilarPictures() throws Exception {
        server.createUser("13800000083", "pw123456");
        server.grantPower("13800000083", "shoes");
        server.grantDevice("13800000083", null);
        AppDriver.logInExisting("13800000083", "pw123456");
        Activity detail = chooseTagsAndTapFirstPicture();
        AppDriver.settle(3000);
        // The detail's image search button; the longer settle gives the upload time to answer
        // before the results screen is followed.
        AppDriver.tap(detail, R.id.v7_4_0_search_img);
        AppDriver.settle(5000);
        Activity results = AppDriver.follow(detail);
        assertTrue(server.requests().toString(), results instanceof ShoesImageSearchActivity);
    }
}
