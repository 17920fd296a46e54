/*
 * Drives the forgot-password flow through the real screens under Robolectric, against a backend
 * started in setUp that already holds the user with an old password. openAndAskCode reaches the
 * reset screen and asks for an SMS code, and submit fills and sends the form. The code the server
 * issued is read back from the server itself. Each test judges the result by the toast, by whether
 * the screen finishes, and by which password a later login accepts.
 */
package com.talravel.app.android._view.mine.settings;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.common.UserCenterTest;
import com.talravel.app.android.app.AppManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Forgot password (SMS code, new password), and its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FindPswTest {
    private static final String PHONE = "13800000051";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
        // Created before any screen opens, so that the code request and the later logins find an
        // existing account.
        server.createUser(PHONE, "oldpass1");
    }

    /** 我的 while logged out -> the password login screen -> 忘记密码 -> phone -> get code. */
    private Activity openAndAskCode() throws Exception {
        // Logged out, the Me tab leads to the login screen, whose forgot-password link must open
        // FindPswActivity; the instanceof check fails if any step lands elsewhere.
        Activity main = UserCenterTest.startMain();
        AppDriver.tap(main, R.id.radion_persion_center_page);
        Activity login = AppDriver.follow(main);
        AppDriver.tap(login, R.id.forgot_psw);
        Activity find = AppDriver.follow(login);
        assertTrue(find instanceof FindPswActivity);
        ((EditText) find.findViewById(R.id.phone)).setText(PHONE);
        AppDriver.tap(find, R.id.get_check_code);
        // Gives the code request time to reach the server, so that lastSmsCode can return it in
        // the callers.
        AppDriver.settle(2000);
        return find;
    }

    /**
     * Sets all three fields on every call, so a second submit overwrites what the first one left
     * behind.
     */
    private static void submit(Activity find, String code, String psw, String repeat) {
        ((EditText) find.findViewById(R.id.check_code)).setText(code);
        ((EditText) find.findViewById(R.id.psw)).setText(psw);
        ((EditText) find.findViewById(R.id.repeat_psw)).setText(repeat);
        AppDriver.tap(find, R.id.do_find_psw);
        AppDriver.settle(2500);
    }

    @Test
    public void theSmsCodeSetsANewPasswordThatLogsIn() throws Exception {
        Activity find = openAndAskCode();
        submit(find, server.lastSmsCode(PHONE), "newpass1", "newpass1");
        assertTrue(ShadowToast.showedToast("密码已重置"));
        assertTrue(find.isFinishing());
        AppDriver.logInExisting(PHONE, "newpass1");
    }

    @Test
    public void aPhoneTypedWithATrailingSpaceIsResetToo() throws Exception {
        // Rewrites the phone after the code was sent, so the number submitted with the form
        // carries the trailing space.
        Activity find = openAndAskCode();
        ((EditText) find.findViewById(R.id.phone)).setText(PHONE + " ");
        submit(find, server.lastSmsCode(PHONE), "newpass1", "newpass1");
        assertTrue(ShadowToast.showedToast("密码已重置"));
    }

    @Test
    public void aWrongCodeOrMismatchedPasswordsChangeNothing() throws Exception {
        Activity find = openAndAskCode();
        String code = server.lastSmsCode(PHONE);
        // Counts requests before the mismatched submit; an unchanged count afterwards shows the
        // mismatch is caught before anything is sent.
        int before = server.requests().size();
        submit(find, code, "newpass1", "newpass2");
        assertTrue(ShadowToast.showedToast(find.getString(R.string.two_psw_different_notice)));
        assertTrue("mismatched passwords are not sent", server.requests().size() == before);

        // Picks a code that cannot equal the issued one: 111111 if the server issued 000000,
        // otherwise 000000.
        submit(find, code.equals("000000") ? "111111" : "000000", "newpass1", "newpass1");
        assertTrue(ShadowToast.showedToast("验证码错误"));
        assertFalse(find.isFinishing());
        // The old password still logging in proves that neither failed submit changed it.
        AppDriver.logInExisting(PHONE, "oldpass1");
        assertTrue(AppManager.getInstance().getUserInfo().isLogin());
    }
}
