/*
 * Checks the VIP purchase web screen opened from the Me tab. The first test records the user's two
 * power values and the request count before opening. It then confirms that the page loads over
 * https with device, mobile and user id in its query, and that the app asked the server for the
 * device power. It also confirms that neither power changed. The second test calls the screen's
 * WebViewClient directly: a URL extending the loaded page loads in the view, while another site's
 * URL leaves the view as it was and starts an ACTION_VIEW intent.
 */
package com.talravel.app.android._view.mine.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.common.UserCenterTest;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Me -> 我的VIP opens the purchase page for the user; opening it grants nothing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VipWebViewTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void purchasePageOpensForTheUserAndThePowersStayUnpaid() throws Exception {
        AppDriver.logIn(server, "13800003001", "secret30");
        Activity main = UserCenterTest.openMe();
        UserInfo before = AppManager.getInstance().getUserInfo();
        // Captured before the page opens, so any change the page causes can be detected.
        String clothes = before.getClothesPower(), shoes = before.getShoesBagPower();
        int mark = server.requests().size();
        Activity vip = UserCenterTest.open(main, R.id.btn_my_vip);
        AppDriver.settle(1000);
        assertTrue(vip instanceof VipWebViewActivity);
        String url = shadowOf((WebView) vip.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("https://"));
        assertTrue(url, url.contains("device=android&mobile=13800003001&user_id=" + before.getCustomer_id()));
        // Only requests after the mark are searched, so a device-power request made during login
        // does not count.
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("/Api/user_device_power"));
        UserInfo after = AppManager.getInstance().getUserInfo();
        assertEquals(clothes, after.getClothesPower());
        assertEquals(shoes, after.getShoesBagPower());
        // Besides staying unchanged, neither power may read 1, the value this test treats as paid.
        assertTrue(after.getClothesPower() + "/" + after.getShoesBagPower(), !"1".equals(after.getClothesPower()) && !"1".equals(after.getShoesBagPower()));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideThePurchasePage() throws Exception {
        AppDriver.logIn(server, "13800003003", "secret30");
        Activity vip = UserCenterTest.open(UserCenterTest.openMe(), R.id.btn_my_vip);
        WebView web = vip.findViewById(R.id.web_view);
        WebViewClient client = shadowOf(web).getWebViewClient();
        // Appending a parameter keeps the loaded page's host and path, so the client should treat
        // it as the page's own URL.
        String own = shadowOf(web).getLastLoadedUrl() + "&step=2";
        assertTrue(client.shouldOverrideUrlLoading(web, own));
        // The client loaded its own URL in the same view, so the last loaded URL moved to it.
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        assertTrue(client.shouldOverrideUrlLoading(web, "http://news.example/a"));
        assertEquals(own, shadowOf(web).getLastLoadedUrl());
        Intent out = shadowOf(vip).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://news.example/a", out.getDataString());
    }
}
