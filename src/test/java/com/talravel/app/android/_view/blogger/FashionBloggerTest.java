package com.talravel.app.android._view.blogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.home.FindPageScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 24: the blogger list, a blogger's profile and following the blogger. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FashionBloggerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void listShowsBloggersAndFollowingFromTheProfileReachesTheServer() throws Exception {
        server.createUser("13800002401", "secret24");
        server.grantBlogger("13800002401");
        AppDriver.logInExisting("13800002401", "secret24");
        Activity main = AppDriver.startMain();
        View section = FindPageScreen.section(main, "时尚博主");
        assertTrue(AppDriver.visibleTexts(section).toString(), AppDriver.visibleTexts(section).contains("mia.style")); // a card names its blogger by the handle
        AppDriver.tapText(section, "更多 >");
        Activity list = AppDriver.follow(main);
        AppDriver.settle(3000);
        // the recommended pictures, each under its blogger's handle (the first blogger's come first)
        String shown = AppDriver.visibleTexts(list.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("mia.style"));

        AppDriver.tap(list, R.id.bloger_focus);
        AppDriver.settle(2500);
        RecyclerView bloggers = list.findViewById(R.id.blogger_list_recycler_view);
        AppDriver.tap(bloggers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_btn)); // row 0 is the list's divider header
        Activity profile = AppDriver.follow(list);
        assertTrue(String.valueOf(profile), profile instanceof BloggerDetailsActivityNew746);
        AppDriver.settle(2500);
        TextView follow = profile.findViewById(R.id.attention_btn);
        assertEquals("+关注", follow.getText().toString());
        int mark = server.requests().size();
        AppDriver.tap(follow);
        AppDriver.settle(2000);
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("/ApiBlogger/follow_blogger"));
        assertEquals("已关注", follow.getText().toString());
    }
}
