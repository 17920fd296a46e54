/*
 * Covers login by SMS code. askCode walks from the logged-out Me tab through the password screen
 * to the phone screen, asks for a code and returns the code-entry screen. typeCode then enters the
 * code, which the tests read from the server's last SMS for that phone. The tests check the stored
 * user, the welcome and password change for a phone without an account, and the refusals of a
 * wrong code and a too-short phone. setUp starts a fresh server without creating users, so PHONE
 * is an existing account only in the test that creates it.
 */
package com.talravel.app.android._av7._view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.common.LoginActivity;
import com.talravel.app.android._view.common.UserCenterTest;
import com.talravel.app.android._view.mine.settings.ModifyPswActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.server.StubServer;

/** Log in with phone + SMS code (the code read from the stand-in's SMS), and its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class SmsLoginTest {
    /**
     * Created as an account only in theSmsCodeLogsTheUserInAsACodeUser; in the other tests the
     * server has no user with this phone.
     */
    private static final String PHONE = "13800000021";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Permissions are granted before any screen starts, so no permission prompt interrupts the
        // walk through the screens.
        AppDriver.grantPermissions();
    }

    /** 我的 while logged out -> "验证码登录" -> phone -> "获取验证码": answers the code-entry screen. */
    private Activity askCode(String phone) throws Exception {
        Activity main = UserCenterTest.startMain();
        AppDriver.tap(main, R.id.radion_persion_center_page);
        Activity pswScreen = AppDriver.follow(main);
        // The password screen's code-login button switches to the phone screen, which must be a
        // LoginActivity.
        AppDriver.tap(pswScreen, R.id.login_code);
        Activity phoneScreen = AppDriver.follow(pswScreen);
        assertTrue(phoneScreen instanceof LoginActivity);
        ((EditText) phoneScreen.findViewById(R.id.phone_edit)).setText(phone);
        AppDriver.tap(phoneScreen, R.id.get_login_code);
        // Waits 2500 ms for the code request, so the server holds the SMS before the code screen
        // is read and lastSmsCode is called.
        AppDriver.settle(2500);
        // The code screen is opened from the phone screen only after the code request succeeds.
        Activity codeScreen = AppDriver.follow(phoneScreen);
        assertTrue(codeScreen instanceof LoginActivityOrRegeiter);
        return codeScreen;
    }

    /**
     * The code box is a container whose child at index 1 is the EditText; setting the whole code
     * there submits it without a tap, and the 3000 ms settle covers the login request.
     */
    private static void typeCode(Activity codeScreen, String code) {
        ((EditText) ((ViewGroup) codeScreen.findViewById(R.id.code_edit_text)).getChildAt(1)).setText(code);
        AppDriver.settle(3000);
    }

    @Test
    public void theSmsCodeLogsTheUserInAsACodeUser() throws Exception {
        server.createUser(PHONE, "secret1");
        Activity codeScreen = askCode(PHONE);
        typeCode(codeScreen, server.lastSmsCode(PHONE));
        UserInfo user = AppManager.getInstance().getUserInfo();
        assertTrue(user.isLogin());
        assertEquals(PHONE, user.getPhone());
        // Login type 1 marks a code login, against 0 for a password login.
        assertEquals(1, user.getLoginType());
        assertEquals(server.tokenOf(PHONE), user.getLoginInfo());
        assertTrue(codeScreen.isFinishing());
        // After a code login, the shared login entry opens the SMS phone screen instead of the
        // password screen.
        assertTrue("next time a code user gets the SMS screen", PasswordLoginTest.openLogin() instanceof LoginActivity);
    }

    @Test
    public void theCloseButtonLeavesTheCodeScreen() throws Exception {
        Activity codeScreen = askCode(PHONE);
        AppDriver.tap(codeScreen, R.id.close_login_ss_fjajgj);
        // The close button finishes the code screen even though no code was typed.
        assertTrue(codeScreen.isFinishing());
    }

    @Test
    public void aNewPhoneGetsAnInitialPasswordThatTheWelcomeShowsAndThatCanBeChanged() throws Exception {
        // A phone with no account: logging in by code creates one, and the welcome dialog shows
        // its initial password.
        Activity codeScreen = askCode("13800000022");
        typeCode(codeScreen, server.lastSmsCode("13800000022"));
        Dialog welcome = ShadowDialog.getLatestDialog();
        assertTrue("a welcome shows", welcome != null && welcome.isShowing() && welcome.findViewById(R.id.custom_dialog_desc) != null);
        String text = ((TextView) welcome.findViewById(R.id.custom_dialog_desc)).getText().toString();
        // Captures the six digits after the phrase as group 1, which is then typed as the old
        // password.
        Matcher initial = Pattern.compile("初始密码为(\\d{6})").matcher(text);
        assertTrue(text, initial.find());
        AppDriver.tap(welcome.findViewById(R.id.custom_dialog_cancle)); // 修改密码
        // The password change screen is started from the code screen, so follow reads it from
        // there and not from the dialog.
        Activity modify = AppDriver.follow(codeScreen);
        assertTrue(modify instanceof ModifyPswActivity);
        ((EditText) modify.findViewById(R.id.old_psw)).setText(initial.group(1));
        ((EditText) modify.findViewById(R.id.new_psw)).setText("newpass1");
        ((EditText) modify.findViewById(R.id.repeat_psw)).setText("newpass1");
        AppDriver.tap(modify, R.id.commit_psw);
        AppDriver.settle(2500);
        assertTrue(ShadowToast.showedToast("修改成功"));
        // Logging in with the new password shows the change reached the server.
        AppDriver.logInExisting("13800000022", "newpass1");
    }

    @Test
    public void aWrongCodeIsRefusedAndAShortPhoneGetsNoCode() throws Exception {
        Activity codeScreen = askCode(PHONE);
        String code = server.lastSmsCode(PHONE);
        // Picks a code sure to differ from the real one: if the real code is 000000, 111111 is
        // typed instead.
        typeCode(codeScreen, code.equals("000000") ? "111111" : "000000");
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(AppManager.getInstance().getUserInfo().isLogin());

        // A new phone screen is started directly from an intent built on the code screen, so the
        // short phone is tested on a screen of its own.
        Activity phoneScreen = AppDriver.start(LoginActivity.class, new android.content.Intent(codeScreen, LoginActivity.class));
        ((EditText) phoneScreen.findViewById(R.id.phone_edit)).setText("138000");
        // Request count before the tap; the same count after it shows the short phone was refused
        // without any request.
        int before = server.requests().size();
        AppDriver.tap(phoneScreen, R.id.get_login_code);
        assertTrue(ShadowToast.showedToast("手机号码太短!"));
        assertEquals(before, server.requests().size());
    }
}
