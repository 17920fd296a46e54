package com.talravel.app.android._av7._view.user;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info.VideoDetailsTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** Job 21: my footprints (Me -> 我的足迹) list what the user opened, and need a login. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FootprintsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    private List<String> openFootprints() {
        Activity prints = AppDriver.start(MyFootPrintActivityNew.class, new Intent(RuntimeEnvironment.getApplication(), MyFootPrintActivityNew.class));
        AppDriver.settle(3000);
        return AppDriver.visibleTexts(prints.getWindow().getDecorView());
    }

    @Test
    public void anOpenedVideoIsListedInMyFootprints() throws Exception {
        server.createUser("13800002101", "pw123456");
        server.grantPower("13800002101", "clothes");
        server.grantDevice("13800002101", null);
        AppDriver.logInExisting("13800002101", "pw123456");
        VideoDetailsTest.openVideo();
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example UserCenter.setUserFooter"));
        List<String> texts = openFootprints();
        assertTrue(texts.toString(), texts.toString().contains("Fjord 2024春夏 简约视频1"));
    }

    @Test
    public void footprintsOfAGuestStayEmpty() throws Exception {
        VideoDetailsTest.openVideo();
        List<String> texts = openFootprints();
        assertFalse(texts.toString(), texts.toString().contains("Fjord 2024春夏 简约视频1"));
    }
}
