package com.talravel.app.android._view.common;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 37: the main screen checks for an app update, at most once in 12 hours. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UpdateCheckTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
    }

    private Activity openMain() {
        Activity main = AppDriver.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.settle(2500);
        return main;
    }

    private long updateChecks() {
        return server.requests().stream().filter(r -> r.endsWith("app_version")).count();
    }

    @Test
    public void mainScreenChecksForUpdateButNotAgainWithinTwelveHours() {
        openMain();
        assertTrue(updateChecks() >= 1);
        long before = updateChecks();
        SharedPrefsUtils.setLong("update_next_time", System.currentTimeMillis());
        openMain();
        assertTrue(updateChecks() == before);
    }
}
