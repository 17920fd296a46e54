/*
 * Checks that a shared link carrying an encoded code_info payload, sent to MainActivity as a VIEW
 * intent, makes the app ask the server to resolve it and then start the matching detail screen.
 * setUp starts the backend and grants permissions before each test. openLink builds the link,
 * notes how many requests the server has seen, starts the main screen, and drains the activities
 * it started. The test logs in a user holding the clothes power and a device, then follows a
 * picture item and then a video item.
 */
package com.talravel.app.android._view.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info.DetailsVideoActivity;
import com.talravel.app.android._av7._view.info7_2.SinglePictureDetailsActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** A shared link with code_info opens the main screen, which opens the item's detail (after its auto-login). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DeepLinkTest {
    /**
     * Backend of the current test, kept so that openLink can read the requests it received.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** Sends a shared link for the item to the main screen; answers the screens it then opened. */
    private List<String> openLink(String id) {
        // The payload is JSON with app_id 2 and the item id, URL-encoded so its quotes and braces
        // stay one query value; for id 1001 it is {"app_id":"2","id":"1001"} encoded.
        String code = Uri.encode("{\"app_id\":\"2\",\"id\":\"" + id + "\"}");
        // setClass makes the VIEW intent explicit, so it reaches MainActivity without resolving
        // the link's host through intent filters.
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.example/open?product_id=2&code_info=" + code))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class);
        // Counting first limits the check below to the requests this link caused; openLink runs
        // twice, and without it the first call's getScanCode would also satisfy the second.
        int mark = server.requests().size();
        AppDriver.start(MainActivity.class, link);
        AppDriver.settle(4000);
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("General.getScanCode"));
        List<String> started = new ArrayList<>();
        // Pops started activities from the application's shadow until none is left, so a second
        // call does not see the first call's screens.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            started.add(next.getComponent().getClassName());
        }
        return started;
    }

    @Test
    public void linksOpenThePicturesAndTheVideosDetail() throws Exception {
        server.createUser("13800003601", "secret36");
        server.grantPower("13800003601", "clothes");
        server.grantDevice("13800003601", null);
        AppDriver.logInExisting("13800003601", "secret36");
        // Item 1001 must lead to the picture detail screen and, below, 1017 to the video detail
        // screen.
        List<String> started = openLink("1001");
        assertTrue(started.toString(), started.contains(SinglePictureDetailsActivity.class.getName()));
        started = openLink("1017");
        assertTrue(started.toString(), started.contains(DetailsVideoActivity.class.getName()));
    }
}
