package com.talravel.app.android._av7._view.info7_2;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** Jobs 17 and 18: the runway-show and magazine screens the Info tab's column -5 opens, and their rights gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InfoColumnScreensTest {
    private static final String GUEST = "您当前是游客身份,请先登录/注册~";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** As InfomationFragment72New opens it for column -5: only the channel travels. */
    private List<String> open(Class<? extends Activity> screen) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("channel", "20850");
        Activity activity = AppDriver.start(screen, intent);
        AppDriver.settle(3000);
        return AppDriver.visibleTexts(activity.getWindow().getDecorView());
    }

    @Test
    public void runwayShowsListTheServersShows() {
        List<String> texts = open(ShowScanActivity.class);
        assertTrue(texts.toString(), texts.contains("巴黎时装周 2025春夏"));
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example Show.showList"));
    }

    @Test
    public void magazinesAskAGuestToLogInAndWithholdTheList() {
        List<String> texts = open(MagazineActivity.class);
        assertTrue(texts.toString(), texts.contains(GUEST));
        assertTrue(texts.contains("登录"));
    }

    @Test
    public void magazinesLetAMemberWithPowerAndBoundDeviceThrough() throws Exception {
        server.createUser("13800000171", "pw123456");
        server.grantPower("13800000171", "clothes");
        server.grantDevice("13800000171", null);
        AppDriver.logInExisting("13800000171", "pw123456");
        List<String> texts = open(MagazineActivity.class);
        assertFalse(texts.toString(), texts.contains(GUEST));
    }
}
