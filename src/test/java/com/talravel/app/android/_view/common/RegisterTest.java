/*
 * Walks a new user from the personal tab through the code login screen to RegisterActivity, fills
 * each field, and reads the SMS code back from the backend. It then checks that the stored
 * UserInfo holds the server's token and the entered details. After registering, the app shows a
 * channel popup. Choosing 女鞋 makes the information tab open the shoes interest-tag screen for that
 * channel instead of the chooser. Confirming three tags there returns to the main screen, which is
 * titled 女鞋.
 */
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
import com.talravel.app.android._av7._view.info7_2.shoes.ShoesInterestingTagActivity;
import com.talravel.app.android.app.AppConfig;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.server.StubServer;

/** Register from the login screen's "注册" link (我的 while logged out); the app then logs the new user in and asks the channel once; 资讯 shows that channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RegisterTest {
    /**
     * One number ties together the SMS code, the token lookup and the stored phone.
     */
    private static final String PHONE = "13800000041";

    /**
     * Sets the text on the EditText directly, without key events.
     */
    private static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    @Test
    public void registeringWithTheSmsCodeCreatesTheAccountAndLogsIn() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        // startMain drains the screens the launch opened, so the follow below returns only the
        // login screen.
        Activity main = UserCenterTest.startMain();
        AppDriver.tap(main, R.id.radion_persion_center_page);
        Activity login = AppDriver.follow(main);
        assertTrue(login instanceof LoginCodeActivity);
        AppDriver.tap(login, R.id.register_now);
        Activity register = AppDriver.follow(login);
        assertTrue(register instanceof RegisterActivity);

        type(register, R.id.phone, PHONE);
        AppDriver.tap(register, R.id.get_check_code);
        AppDriver.settle(2000);
        // The code is read from the server's record of the last SMS sent to PHONE, so it matches
        // whatever the server generated.
        String code = server.lastSmsCode(PHONE);
        type(register, R.id.check_code, code);
        type(register, R.id.name, "张三");
        // Gender is picked from a popup, found as the latest popup window.
        AppDriver.tap(register, R.id.sex);
        PopupWindow gender = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.tapText(gender.getContentView(), "女");
        type(register, R.id.company, "样衣公司");
        type(register, R.id.psw, "secret1");
        type(register, R.id.repeat_psw, "secret1");
        AppDriver.settle(100); // ButterKnife takes one tap per frame
        AppDriver.tap(register, R.id.do_register);
        AppDriver.settle(4000);

        // The failure message joins the latest toast and the request log, so a rejected form shows
        // why it failed.
        assertTrue(org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + server.requests(), server.requests().toString().contains("/Api/user_create"));
        UserInfo user = AppManager.getInstance().getUserInfo();
        assertTrue(user.isLogin());
        assertEquals(PHONE, user.getPhone());
        // The stored login info must equal the token the server issued for this phone.
        assertEquals(server.tokenOf(PHONE), user.getLoginInfo());
        assertEquals("女", user.getGender());
        assertEquals("样衣公司", user.getCompany());

        PopupWindow major = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow(); // the channel asked once, at registering
        AppDriver.tapText(major.getContentView(), "女鞋");
        AppDriver.settle(2000);
        // Empties the queue of screens started from main, so the follow after the tab tap returns
        // only the new screen.
        while (shadowOf(main).getNextStartedActivity() != null) { }
        AppDriver.tap(main, R.id.radio_zi_xun_page);
        AppDriver.settle(3000);
        Activity info = AppDriver.follow(main);
        assertTrue("资讯 opens the shoes channel, not the channel chooser: " + info, info instanceof ShoesInterestingTagActivity);
        // The screen must receive the women's shoes channel id from AppConfig, the channel picked
        // at registering.
        assertEquals(AppConfig.WOMEN_SHEOMS_CHANNEL_ID, info.getIntent().getStringExtra("channel"));
        AppDriver.settle(2000);
        // Each tag is tapped by its text; confirming afterwards must finish the tag screen.
        for (String tag : new String[]{"连衣裙", "风衣", "牛仔"}) {
            AppDriver.tapText(info.getWindow().getDecorView(), tag);
        }
        AppDriver.tapText(info.getWindow().getDecorView(), "选好了，确定关注");
        AppDriver.settle(4000);
        assertTrue(info.isFinishing()); // back on the shoes Info tab, titled with the channel chosen at registering
        assertEquals(java.util.Arrays.asList("女鞋"), AppDriver.visibleTexts(main.findViewById(R.id.channel_text)));
    }
}
