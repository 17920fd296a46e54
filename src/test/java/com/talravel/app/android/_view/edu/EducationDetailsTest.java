package com.talravel.app.android._view.edu;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import stubs.server.StubServer;

/** Job 27: course detail as the education tab opens it, and the purchase rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EducationDetailsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
    }

    private Activity openCourse(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationNewDetailsActivity.class);
        intent.putExtra("course_id_new", id);
        Activity detail = AppDriver.start(EducationNewDetailsActivity.class, intent);
        AppDriver.settle(2500);
        return detail;
    }

    @Test
    public void courseDetailShowsTheServersCourse() {
        Activity detail = openCourse("402");
        assertTrue(server.requests().toString().contains("/ApiAcademy/academy_course_detail"));
        assertTrue(AppDriver.visibleTexts(detail.getWindow().getDecorView()).toString().contains("款式图绘制"));
    }

    @Test
    public void buyingWhileLoggedOutAsksForLoginAndBuysNothing() {
        Activity detail = openCourse("402");
        detail.findViewById(R.id.course_learn_beginning).performClick();
        AppDriver.settle(1000);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a login prompt", dialog);
        assertTrue(dialog.isShowing());
        String requests = server.requests().toString();
        assertTrue(!requests.contains("app_pay_for_course") && !requests.contains("exchange_course"));
    }
}
