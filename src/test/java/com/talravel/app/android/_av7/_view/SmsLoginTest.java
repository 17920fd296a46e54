package com.talravel.app.android._av7._view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.EditText;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.common.LoginActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Job 2: log in with phone + SMS code (the code read from the stand-in's SMS), and its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SmsLoginTest {
    private static final String PHONE = "13800000021";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** Login screen -> "验证码登录" -> phone -> "get code": answers the code-entry screen. */
    private Activity askCode() throws Exception {
        Activity pswScreen = PasswordLoginTest.openLogin();
        pswScreen.findViewById(R.id.login_code).performClick();
        Activity phoneScreen = AppDriver.follow(pswScreen);
        assertTrue(phoneScreen instanceof LoginActivity);
        ((EditText) phoneScreen.findViewById(R.id.phone_edit)).setText(PHONE);
        phoneScreen.findViewById(R.id.get_login_code).performClick();
        AppDriver.settle(2500);
        Activity codeScreen = AppDriver.follow(phoneScreen);
        assertTrue(codeScreen instanceof LoginActivityOrRegeiter);
        return codeScreen;
    }

    private static void typeCode(Activity codeScreen, String code) {
        ((EditText) ((ViewGroup) codeScreen.findViewById(R.id.code_edit_text)).getChildAt(1)).setText(code);
        AppDriver.settle(3000);
    }

    @Test
    public void theSmsCodeLogsTheUserInAsACodeUser() throws Exception {
        Activity codeScreen = askCode();
        typeCode(codeScreen, server.lastSmsCode(PHONE));
        UserInfo user = AppManager.getInstance().getUserInfo();
        assertTrue(user.isLogin());
        assertEquals(PHONE, user.getPhone());
        assertEquals(1, user.getLoginType());
        assertEquals(server.tokenOf(PHONE), user.getLoginInfo());
        assertTrue(codeScreen.isFinishing());
        assertTrue("next time a code user gets the SMS screen", PasswordLoginTest.openLogin() instanceof LoginActivity);
    }

    @Test
    public void aWrongCodeIsRefusedAndAShortPhoneGetsNoCode() throws Exception {
        Activity codeScreen = askCode();
        String code = server.lastSmsCode(PHONE);
        typeCode(codeScreen, code.equals("000000") ? "111111" : "000000");
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(AppManager.getInstance().getUserInfo().isLogin());

        Activity phoneScreen = AppDriver.start(LoginActivity.class, new android.content.Intent(codeScreen, LoginActivity.class));
        ((EditText) phoneScreen.findViewById(R.id.phone_edit)).setText("138000");
        int before = server.requests().size();
        phoneScreen.findViewById(R.id.get_login_code).performClick();
        assertTrue(ShadowToast.showedToast("手机号码太短!"));
        assertEquals(before, server.requests().size());
    }
}
