package com.talravel.app.android._view.mine.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

/** Job 32: settings clears the cache files and logs the user out. */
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
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "pictures/p1.jpg");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        Activity settings = AppDriver.start(SettingsActivity.class, new Intent(RuntimeEnvironment.getApplication(), SettingsActivity.class));
        AppDriver.settle(1000);
        TextView size = settings.findViewById(R.id.cache_size);
        assertFalse("暂无缓存数据".equals(size.getText().toString()));
        settings.findViewById(R.id.clear_cache).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.custom_dialog_confirm).performClick();
        AppDriver.settle(1000);
        assertFalse(cached.exists());
        assertEquals("暂无缓存数据", size.getText().toString());

        settings.findViewById(R.id.exit).performClick();
        AppDriver.settle(100);
        UserInfo user = AppManager.getInstance().getUserInfo();
        assertFalse(user.isLogin());
        assertEquals("", user.getCustomer_id());
        assertTrue(settings.isFinishing());
    }
}
