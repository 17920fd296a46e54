package com.talravel.app.android._view.mine.message_center;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 31: the message centre loads its three tabs and switches between them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MessageCenterTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void tabsLoadTheirMessagesAndTappingATabShowsIt() throws Exception {
        AppDriver.logIn(server, "13800003101", "secret31");
        int mark = server.requests().size();
        Activity center = AppDriver.start(MessageCenterActivity.class, new Intent(RuntimeEnvironment.getApplication(), MessageCenterActivity.class));
        AppDriver.settle(2500);
        String requests = server.requests().subList(mark, server.requests().size()).toString();
        assertTrue(requests, requests.contains("getAppMessageCenter") && requests.contains("/Fashion/readComment"));
        ViewPager pager = center.findViewById(R.id.msg_view_page);
        center.findViewById(R.id.cm_container).performClick();
        assertEquals(1, pager.getCurrentItem());
        assertEquals(View.VISIBLE, center.findViewById(R.id.cm_msg_sper).getVisibility());
        AppDriver.settle(100); // ButterKnife takes the next tap only after the main thread ran
        center.findViewById(R.id.push_container).performClick();
        AppDriver.settle(100);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.INVISIBLE, center.findViewById(R.id.cm_msg_sper).getVisibility());
    }
}
