/*
 * Exercises the settings screen that a logged-in user opens from the Me tab. The first test writes
 * a 4096-byte file into the cache so the size label shows something other than the empty text. It
 * then clears the cache through the confirm dialog, logs out, and checks that the stored user is
 * wiped and the screen finishes. The second test taps the push switch twice and checks both the
 * switch and the stored preference after each tap.
 */
package com.talravel.app.android._view.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.common.UserCenterTest;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.SwitchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.server.StubServer;

/** Me -> 设置: clearing the cache files, the push switch, logging out. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SettingsTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void clearCacheDeletesTheCachedFilesAndLogOutClearsTheStoredUser() throws Exception {
        AppDriver.logIn(server, "13800003201", "secret32");
        // Lives in a pictures folder under the cache directory; mkdirs is needed first, or
        // FileOutputStream throws when the folder does not exist.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/p1.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Activity settings = UserCenterTest.open(UserCenterTest.openMe(), R.id.btn_settings);
        View screen = settings.getWindow().getDecorView();
        List<String> shown = AppDriver.visibleTexts(screen);
        // Passing the list as the message prints every visible text when a label is missing.
        assertTrue(shown.toString(), shown.contains("设置") && shown.contains("修改密码") && shown.contains("意见反馈"));
        TextView size = settings.findViewById(R.id.cache_size);
        assertFalse("暂无缓存数据".equals(size.getText().toString()));
        AppDriver.tapText(screen, "清除缓存");
        // Confirms the dialog opened by the clear-cache row; the file and the size label are
        // checked only after this and a settle.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
        AppDriver.settle(1000);
        assertFalse(cached.exists());
        assertEquals("暂无缓存数据", size.getText().toString());

        AppDriver.tapText(screen, "退出登录");
        AppDriver.settle(100);
        UserInfo user = AppManager.getInstance().getUserInfo();
        assertFalse(user.isLogin());
        // Logout leaves the customer id as an empty string, which is what this compares against.
        assertEquals("", user.getCustomer_id());
        assertTrue(settings.isFinishing());
    }

    @Test
    public void aTapOnThePushSwitchTurnsTheDailyNewsOffAndAnotherOnAgain() throws Exception {
        AppDriver.logIn(server, "13800003202", "secret32");
        Activity settings = UserCenterTest.open(UserCenterTest.openMe(), R.id.btn_settings);
        SwitchView push = settings.findViewById(R.id.btn_switch_public_or_private_);
        assertTrue("push is on until the user turns it off", push.isOpened());
        AppDriver.tap(push);
        // The preference under this key must read 0 after the first tap and 1 after the second, in
        // step with the switch's own state.
        assertEquals("0", SharedPrefsUtils.getString("app_push_new_7_3_7"));
        assertFalse(push.isOpened());
        AppDriver.tap(push);
        assertEquals("1", SharedPrefsUtils.getString("app_push_new_7_3_7"));
        assertTrue(push.isOpened());
    }
}
