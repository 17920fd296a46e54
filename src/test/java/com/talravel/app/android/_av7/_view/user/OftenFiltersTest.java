package com.talravel.app.android._av7._view.user;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 23: Me -> 常用浏览 lists the filters the user saved. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class OftenFiltersTest {

    @Test
    public void savedFilterIsListed() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800002301", "pw123456");
        server.saveFilter("13800002301", "通勤连衣裙", "20850");
        Activity often = AppDriver.start(MyOftenScanOptionsActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyOftenScanOptionsActivity.class));
        AppDriver.settle(3000);
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example UserSubscribe.getSubscribe"));
        assertTrue(AppDriver.visibleTexts(often.getWindow().getDecorView()).toString(),
                AppDriver.visibleTexts(often.getWindow().getDecorView()).contains("通勤连衣裙"));
    }
}
