/*
 * Checks the message centre opened from the personal-centre tab. The first page shows 欢迎使用, the
 * comment page shows a reply made on the server together with the comment it answers, and the push
 * page shows a trend notice. Each tab container switches the ViewPager to its index. Tapping the
 * reply opens MessageCenterCommentPositionActivity, which must mark the reply as read and request
 * the article's comments.
 */
package com.talravel.app.android._view.mine.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.circle.MessageCenterCommentPositionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** The message centre lists system, comment and push messages, and a reply opens. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MessageCenterTest {
    /**
     * Backend for the current test, set before every test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /**
     * Visible texts of the whole window, read again after every switch so each assertion sees the
     * current page.
     */
    private static List<String> texts(Activity a) {
        return AppDriver.visibleTexts(a.getWindow().getDecorView());
    }

    @Test
    public void tabsListTheirMessagesAndAReplyOpensItsComments() throws Exception {
        AppDriver.logIn(server, "13800003101", "secret31");
        server.createUser("13800003102", "secret31");
        // Returns the new comment's id, which is passed as the last argument of the second user's
        // comment so that it becomes a reply to this one.
        String mine = server.comment("13800003101", "9", "这季的配色很好看", null);
        server.comment("13800003102", "9", "同意，尤其是雾蓝色", mine);
        Activity main = AppDriver.startMain();
        AppDriver.tap(main, R.id.radion_persion_center_page);
        AppDriver.settle(2000);
        AppDriver.tap(main, R.id.expand_message);
        Activity center = AppDriver.follow(main);
        AppDriver.settle(2500);
        assertTrue(texts(center).toString(), texts(center).contains("欢迎使用"));
        ViewPager pager = center.findViewById(R.id.msg_view_page);
        // The comment container moves the pager to index 1; after 800 frames both the reply and
        // the original comment must be visible.
        AppDriver.tap(center, R.id.cm_container);
        AppDriver.frames(center, 800);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(texts(center).toString(), texts(center).contains("同意，尤其是雾蓝色") && texts(center).contains("这季的配色很好看"));
        AppDriver.tap(center, R.id.push_container);
        AppDriver.frames(center, 800);
        assertEquals(2, pager.getCurrentItem());
        // With the push page at index 2, the comment tab's separator becomes INVISIBLE.
        assertEquals(View.INVISIBLE, center.findViewById(R.id.cm_msg_sper).getVisibility());
        assertTrue(texts(center).toString(), texts(center).contains("2025春夏趋势发布"));
        // Goes back to the comment page so the reply text can be tapped.
        AppDriver.tap(center, R.id.cm_container);
        AppDriver.frames(center, 800);
        AppDriver.tapText(center.getWindow().getDecorView(), "同意，尤其是雾蓝色");
        Activity comments = AppDriver.follow(center);
        assertTrue(comments instanceof MessageCenterCommentPositionActivity);
        AppDriver.settle(2500);
        // activity_fashion_circle_comment (part D's layout) does not show its list yet: the reply was read and its article's comments asked for
        String requests = server.requests().toString();
        assertTrue(requests, requests.contains("/Fashion/updateNewCommentCount") && requests.contains("/Fashion/getCircleComment"));
    }
}
