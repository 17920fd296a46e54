package com.talravel.app.android._view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.LoginCodeActivity;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.utils.CheckPowerUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Job 4: register from the password-login screen's "register" link; the app then logs the new user in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RegisterTest {
    private static final String PHONE = "13800000041";

    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registeringWithTheSmsCodeCreatesTheAccountAndLogsIn() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CheckPowerUtils.startLoginActivity(-1, host, null);
        Activity login = AppDriver.follow(host);
        assertTrue(login instanceof LoginCodeActivity);
        login.findViewById(R.id.register_now).performClick();
        Activity register = AppDriver.follow(login);
        assertTrue(register instanceof RegisterActivity);

        type(register, R.id.phone, PHONE);
        register.findViewById(R.id.get_check_code).performClick();
        AppDriver.settle(2000);
        String code = server.lastSmsCode(PHONE);
        type(register, R.id.check_code, code);
        type(register, R.id.name, "张三");
        register.findViewById(R.id.sex).performClick();
        PopupWindow gender = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        gender.getContentView().findViewById(R.id.native_photos).performClick();
        type(register, R.id.company, "样衣公司");
        type(register, R.id.psw, "secret1");
        type(register, R.id.repeat_psw, "secret1");
        AppDriver.settle(100); // ButterKnife takes one tap per frame
        register.findViewById(R.id.do_register).performClick();
        AppDriver.settle(4000);

        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + server.requests(), server.requests().toString().contains("/Api/user_create"));
        UserInfo user = AppManager.getInstance().getUserInfo();
        assertTrue(user.isLogin());
        assertEquals(PHONE, user.getPhone());
        assertEquals(server.tokenOf(PHONE), user.getLoginInfo());
        assertEquals("女", user.getGender());
        assertEquals("样衣公司", user.getCompany());
    }
}
