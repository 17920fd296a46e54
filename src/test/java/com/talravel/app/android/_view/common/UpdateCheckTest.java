/*
 * Checks the app-version check that the main screen makes. In a normal launch, an update dialog
 * shows the release notes, and tapping 立即更新 downloads the package to external storage with the
 * same content as the server's file. After update_next_time is set to the current time, opening
 * the main screen again sends no further app_version request. updateChecks counts those requests
 * in the server log.
 */
package com.talravel.app.android._view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.SharedPrefsUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.List;

import stubs.server.StubServer;

/** The main screen checks for an app update, at most once in 12 hours. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UpdateCheckTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
        // Binding to this service action is refused in this environment.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
    }

    private Activity openMain() {
        Activity main = AppDriver.start(MainActivity.class, new Intent(RuntimeEnvironment.getApplication(), MainActivity.class));
        AppDriver.settle(2500);
        return main;
    }

    private long updateChecks() {
        // Counts the logged requests that end in app_version; this is how an update check is
        // detected.
        return server.requests().stream().filter(r -> r.endsWith("app_version")).count();
    }

    @Test
    public void startOffersTheNewerVersionAndDownloadsItsPackage() throws Exception {
        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setAgreePrivacyStatement(true);
        AppManager.getInstance().saveUserInfo(user);
        Activity splash = AppDriver.launch();
        AppDriver.settle(2500);
        AppDriver.follow(splash);
        AppDriver.settle(3000);
        // Takes the last dialog that is still showing, since the launch may have shown others
        // first; get throws if none is showing.
        Dialog dialog = ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing).reduce((a, b) -> b).get();
        List<String> shown = AppDriver.visibleTexts(dialog.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("下次再说") && shown.contains("1. 新增课程目录\n2. 修复已知问题"));
        AppDriver.tapText(dialog.getWindow().getDecorView(), "立即更新");
        AppDriver.settle(3000);
        File apk = new File(Environment.getExternalStorageDirectory(), "Diction/APK/app-1.1.apk");
        assertTrue("the package the stand-in serves", apk.isFile());
        // Compared line by line with the server's data file, whose path is relative to the working
        // directory.
        assertEquals(Files.readAllLines(new File("../stubs/server/data/app-1.1.apk").toPath()), Files.readAllLines(apk.toPath()));
    }

    @Test
    public void mainScreenChecksForUpdateButNotAgainWithinTwelveHours() {
        openMain();
        // At least one check is required, since one launch may send more than one.
        assertTrue(updateChecks() >= 1);
        long before = updateChecks();
        // Setting update_next_time to the current time before the second open must keep it from
        // sending another check.
        SharedPrefsUtils.setLong("update_next_time", System.currentTimeMillis());
        openMain();
        // Equal counts show that the second open sent no app_version request.
        assertTrue(updateChecks() == before);
    }
}
