package com.talravel.app.android.z_oldver_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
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

/** Job 28: the year-card courses, opened from the H5 page's "my course" link; the account has none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyCourseTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void accountWithoutYearCardSeesEmptyListsAndNoCardManagement() throws Exception {
        AppDriver.logIn(server, "13800002801", "secret28");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationWebViewActivity.class)
                .putExtra("web_view_address", "http://test-account.example/page");
        EducationWebViewActivity web = (EducationWebViewActivity) AppDriver.start(EducationWebViewActivity.class, intent);
        int mark = server.requests().size();
        web.goToMyCourse("1");
        Activity courses = AppDriver.follow(web);
        assertTrue(courses instanceof MyCourseActivity);
        AppDriver.settle(2500);
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("MycourseList"));
        assertEquals(View.GONE, courses.findViewById(R.id.year_cards_manage).getVisibility());
        assertEquals(View.VISIBLE, courses.findViewById(R.id.no_data).getVisibility());
    }
}
