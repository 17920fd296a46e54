/*
 * Drives the phone-and-password login screen in Robolectric against a backend that setUp starts
 * fresh and seeds with one password account. Each test reaches the login screen from the
 * logged-out Me tab or through openLogin, fills both fields with type, and taps the login button.
 * It then checks the user AppManager holds and what the next login screen prefills. SmsLoginTest
 * also calls openLogin, so its route must stay the one the app's own login prompts take.
 */
package com.talravel.app.android._av7._view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.common.UserCenterTest;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.CheckPowerUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Log in with phone + password (我的 while logged out), and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PasswordLoginTest {
    /**
     * Seeded in setUp with the password "secret1"; every test here logs in, or fails to log in, as
     * this account.
     */
    private static final String PHONE = "13800000031";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // A server started per test keeps users and request logs from leaking between tests.
        server = TestBackend.start();
        AppDriver.grantPermissions();
        // The one account the tests use; its password "secret1" is what the first and last tests
        // type.
        server.createUser(PHONE, "secret1");
    }

    /** The login screen as every "please log in" path of the app opens it (CheckPowerUtils.startLoginActivity). */
    static Activity openLogin() throws Exception {
        // A bare Activity, set up to the resumed state, serves only as the context the login
        // screen is started from.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CheckPowerUtils.startLoginActivity(-1, host, null);
        // follow hands back the screen that host just started, here the login screen.
        return AppDriver.follow(host);
    }

    /**
     * Sets both fields at once rather than by keystrokes; an empty string leaves a field empty,
     * which is how the missing-password case is typed.
     */
    private static void type(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) login.findViewById(R.id.psw_edit)).setText(password);
    }

    @Test
    public void passwordLoginStoresTheLoggedInUserAndRemembersThePassword() throws Exception {
        Activity main = UserCenterTest.startMain();
        // While nobody is logged in, the Me tab leads to the login screen, whose type the next
        // lines check.
        AppDriver.tap(main, R.id.radion_persion_center_page);
        Activity login = AppDriver.follow(main);
        assertTrue("a password user is asked for the password", login instanceof LoginCodeActivity);
        type(login, PHONE, "secret1");
        // Ticking the remember box before the login tap is what brings the password back prefilled
        // at the end of this test.
        AppDriver.tap(login, R.id.remember_psw);
        AppDriver.tap(login, R.id.login_now);
        // Waits 3000 ms so the login request and the user-info request after it finish before the
        // stored user is read.
        AppDriver.settle(3000);

        UserInfo user = AppManager.getInstance().getUserInfo();
        assertTrue(user.isLogin());
        assertEquals(PHONE, user.getPhone());
        // Login type 0 marks a password login; the SMS test expects 1.
        assertEquals(0, user.getLoginType());
        assertEquals(server.tokenOf(PHONE), user.getLoginInfo());
        assertTrue(login.isFinishing());
        assertTrue("rights are read after login", server.requests().toString().contains("User.getUserInfo"));

        Activity again = openLogin();
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.phone_edit)).getText().toString());
        assertEquals("secret1", ((EditText) again.findViewById(R.id.psw_edit)).getText().toString());
    }

    @Test
    public void wrongOrMissingPasswordIsRefusedAndNobodyIsLoggedIn() throws Exception {
        Activity login = openLogin();
        type(login, PHONE, "");
        AppDriver.tap(login, R.id.login_now);
        // An empty password is refused before any request is sent, so no settle is needed here,
        // unlike the wrong password below.
        assertTrue(ShadowToast.showedToast("请先输入密码"));

        type(login, PHONE, "wrong12");
        AppDriver.tap(login, R.id.login_now);
        AppDriver.settle(2500);
        assertTrue(ShadowToast.showedToast("密码错误"));
        // A refused password must leave the stored user logged out.
        assertFalse(AppManager.getInstance().getUserInfo().isLogin());
    }

    @Test
    public void aPasswordNotRememberedIsNotKeptNorFilledIn() throws Exception {
        // Logs in without ticking the remember box, so the stored password stays empty.
        AppDriver.logInExisting(PHONE, "secret1");
        assertEquals("", AppManager.getInstance().getUserInfo().getPassword());
        Activity again = openLogin();
        assertEquals(PHONE, ((EditText) again.findViewById(R.id.phone_edit)).getText().toString());
        // The phone is still prefilled; only the password is left blank.
        assertEquals("", ((EditText) again.findViewById(R.id.psw_edit)).getText().toString());
    }
}
