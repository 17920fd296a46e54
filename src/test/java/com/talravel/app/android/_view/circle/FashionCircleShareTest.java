/*
 * Robolectric test of sharing a 时尚圈 article from the Find page while the share service reports a
 * failure. It opens the article, taps share, and picks the first entry on the share board. It then
 * checks that a failure toast appears and that no points request was sent after the tap.
 */
package com.talravel.app.android._view.circle;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.home.FindPageScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Sharing an article opened from the Find page; the share service reports an error, so no points are asked for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FashionCircleShareTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void failedShareShowsTheErrorAndEarnsNoPoints() throws Exception {
        AppDriver.logIn(server, "13800003401", "secret34");
        Activity main = AppDriver.startMain();
        AppDriver.tapText(FindPageScreen.section(main, "时尚圈"), "春夏流行色速览");
        Activity article = AppDriver.follow(main);
        // The article must open in FashionCirlceWebViewActivity, the screen whose share button is
        // tapped next.
        assertTrue(String.valueOf(article), article instanceof FashionCirlceWebViewActivity);
        // Requests sent before the share tap, including the article's own loads, are left out of
        // the final check.
        int mark = server.requests().size();
        AppDriver.tap(article, R.id.share_contaier);
        // The share board is an AlertDialog list, so the latest dialog Robolectric saw is the
        // board.
        AlertDialog board = ShadowAlertDialog.getLatestAlertDialog();
        AppDriver.tapItem(board.getListView(), 0);
        AppDriver.settle(1500);
        // String.valueOf turns a missing toast into "null", so a share with no toast fails the
        // check instead of throwing.
        assertTrue(String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("分享失败"));
        // Only requests sent after the share tap are searched for the points call.
        assertFalse(server.requests().subList(mark, server.requests().size()).toString().contains("/Fashion/user_integral_sign"));
    }
}
