package com.talravel.app.android._av7.motu;

import static org.junit.Assert.assertEquals;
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
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Job 35: the MoTu editor opens for a logged-in user on the server's empty catalogue and says so. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MoTuMainTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void editorOpensOnTheEmptyCatalogue() throws Exception {
        AppDriver.logIn(server, "13800003501", "secret35");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoTuMainActivity.class).putExtra("channel", "30010");
        int mark = server.requests().size();
        Activity motu = AppDriver.start(MoTuMainActivity.class, intent);
        AppDriver.settle(3000);
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("General.getMtChannel"));
        assertEquals("no model channel to show", "获取资源出错了", ShadowToast.getTextOfLatestToast());
        assertFalse(motu.isFinishing());
    }
}
