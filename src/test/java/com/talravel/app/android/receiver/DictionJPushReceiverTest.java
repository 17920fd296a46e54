/*
 * Sends JPush notification-opened broadcasts straight to DictionJPushReceiver and inspects the
 * activity it starts. tapNotification puts the JSON extras on the intent, runs the main looper so
 * the receiver handles the broadcast, and returns the next started activity, or null if none was
 * started. Action 2 with a URL must open the web screen, and action 3 with subject fields the
 * subject list, which is then started to check its contents. Action 2 without a URL starts
 * nothing.
 */
package com.talravel.app.android.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android.ui.newdetails.SubSubjectListActivityNew;
import com.talravel.app.android.z_oldver_code.EducationWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.jpush.android.api.JPushInterface;

import java.util.List;

/** A tapped push notification opens the screen its extras name, with its content. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class DictionJPushReceiverTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Makes any bind to this service action fail at once in the test environment.
        shadowOf(app).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
    }

    private Intent tapNotification(String extra) {
        Intent push = new Intent(JPushInterface.ACTION_NOTIFICATION_OPENED).setClass(app, DictionJPushReceiver.class);
        push.putExtra(JPushInterface.EXTRA_EXTRA, extra);
        app.sendBroadcast(push);
        // Delivery is queued on the main looper; without idling, the receiver would not yet have
        // run when the started activity is read.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void webPushOpensTheWebScreenOnItsUrlAndSubjectPushOpensTheSubject() throws Exception {
        Intent web = tapNotification("{\"action\":\"2\",\"url\":\"http://news.example/a\"}");
        assertEquals(EducationWebViewActivity.class.getName(), web.getComponent().getClassName());
        assertEquals("http://news.example/a", web.getStringExtra("web_view_address"));

        // The backend is needed only for the second half, where the subject screen loads its pages
        // from the server.
        TestBackend.start();
        AppDriver.grantPermissions();
        Intent subject = tapNotification("{\"action\":\"3\",\"channel\":\"20850\",\"column\":\"101\",\"subcolumn\":\"-1\",\"title\":\"Borealis 2024春夏\","
                + "\"tid\":\"1013\",\"view_type\":1,\"product_id\":\"2\"}");
        assertEquals(SubSubjectListActivityNew.class.getName(), subject.getComponent().getClassName());
        // The intent the receiver built is reused to launch the screen, so its extras alone must
        // carry the channel, column and title.
        Activity screen = AppDriver.start(SubSubjectListActivityNew.class, subject);
        AppDriver.settle(3000);
        // the subject's pages: the pictures of its channel and column
        List<String> texts = AppDriver.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Borealis 2024春夏") && texts.contains("Borealis 2024春夏 简约图片1"));
    }

    @Test
    public void pushWithIncompleteExtrasOpensNothing() {
        assertNull(tapNotification("{\"action\":\"2\"}"));
    }
}
