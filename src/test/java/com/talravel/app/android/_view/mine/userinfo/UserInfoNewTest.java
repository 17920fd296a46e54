package com.talravel.app.android._view.mine.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 33: a new nickname saved on the profile screen reaches the server and the stored user. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UserInfoNewTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void savedNicknameIsKeptByTheServerAndTheStoredUser() throws Exception {
        AppDriver.logIn(server, "13800003301", "secret33");
        Activity profile = AppDriver.start(UserInfoNewActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserInfoNewActivity.class));
        ((EditText) profile.findViewById(R.id.nick_name)).setText("小雨");
        int mark = server.requests().size();
        ((CommonTitleBar) profile.findViewById(R.id.titlebar)).getRightTextView().performClick();
        AppDriver.settle(2500);
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("/Api/user_info"));
        assertEquals("小雨", AppManager.getInstance().getUserInfo().getNickName());

        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setNickName("");
        AppManager.getInstance().saveUserInfo(user);
        AppDriver.logInExisting("13800003301", "secret33");
        assertEquals("the server's profile after a new login", "小雨", AppManager.getInstance().getUserInfo().getNickName());
    }
}
