/*
 * Drives the profile screen opened from the avatar on the Me tab. The first test edits the fields,
 * picks gender and city from popup windows, saves, and then reopens and saves again untouched. It
 * then blanks the local copy of the user and logs in anew, so the shown values can only come back
 * from the server. The avatar test answers the gallery pick intent with a JPEG it writes itself
 * and expects an upload. It then expects the same head URL after a fresh login. The signature test
 * saves a value and then an empty one.
 */
package com.talravel.app.android._view.mine.userinfo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.common.UserCenterTest;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

import stubs.server.StubServer;

/** Me -> avatar -> the profile screen: edit, choose gender and city, 保存; reopen and 保存 again; a new avatar from 相册. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class UserInfoNewTest {
    private static final String PHONE = "13800003301";

    /**
     * Returns the popup most recently shown in the application; gender, city and avatar choices
     * each open one, so it must be read right after the tap that shows it.
     */
    private static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /**
     * Works for EditText fields too, since they are TextViews.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void theSavedProfileIsKeptAcrossASecondSaveAndANewLogin() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, PHONE, "secret33");
        Activity main = UserCenterTest.openMe();
        Activity profile = UserCenterTest.open(main, R.id.iv_head);
        ((EditText) profile.findViewById(R.id.nick_name)).setText("小雨");
        ((EditText) profile.findViewById(R.id.my_name)).setText("王小雨");
        AppDriver.tap(profile, R.id.my_gender_view);
        AppDriver.tapText(popup().getContentView(), "女");
        AppDriver.tap(profile, R.id.my_city_view);
        View area = popup().getContentView();
        // Chooses by adapter position: the third province, then the first city in the list that
        // choice fills, which gives the value asserted next.
        AppDriver.tapItem(area.findViewById(R.id.province_recycler_view), 2);
        AppDriver.tapItem(area.findViewById(R.id.city_recycler_view), 0);
        assertEquals("浙江-杭州", text(profile, R.id.city));
        AppDriver.tapText(profile.findViewById(R.id.titlebar), "保存");
        AppDriver.settle(2500);
        // The stored user's nickname changes only once the save request has answered, hence the
        // settle before it.
        assertEquals("小雨", AppManager.getInstance().getUserInfo().getNickName());

        Activity again = UserCenterTest.open(main, R.id.iv_head);
        List<String> shown = AppDriver.visibleTexts(again.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("王小雨") && shown.contains("女") && shown.contains("浙江-杭州"));
        // A second save with nothing edited must keep the earlier values, which the later login
        // checks.
        AppDriver.tapText(again.findViewById(R.id.titlebar), "保存");
        AppDriver.settle(2500);

        UserInfo user = AppManager.getInstance().getUserInfo();
        // Blanking the name and city locally means that the values seen after the new login must
        // come from the server's copy.
        user.setUser_name("");
        user.setCity("");
        AppManager.getInstance().saveUserInfo(user);
        AppDriver.logInExisting(PHONE, "secret33");
        Activity fresh = UserCenterTest.open(UserCenterTest.openMe(), R.id.iv_head);
        assertEquals("the server's profile after a new login", "王小雨", text(fresh, R.id.my_name));
        assertEquals("女", text(fresh, R.id.gender));
        assertEquals("浙江-杭州", text(fresh, R.id.city));
    }

    @Test
    public void anAvatarPickedFromTheGalleryIsUploadedAndKept() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800003302", "secret33");
        Activity profile = UserCenterTest.open(UserCenterTest.openMe(), R.id.iv_head);
        AppDriver.tap(profile, R.id.my_head_view);
        AppDriver.tapText(popup().getContentView(), "相册");
        // The app asks for the picture with ACTION_PICK started for a result; the same intent is
        // passed back when delivering the answer.
        Intent pick = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File photo = new File(profile.getCacheDir(), "me.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A 200 by 200 bitmap compressed to JPEG at quality 90 gives a real image file for the
            // upload to read.
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shadowOf(profile).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        AppDriver.settle(2500);
        // The latest toast is the message shown if the success toast never appeared.
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.showedToast("上传成功"));
        String head = AppManager.getInstance().getUserInfo().getHead();
        // The server-assigned head URL contains /img/face_ and is kept for comparison after the
        // new login.
        assertTrue(head, head.contains("/img/face_"));

        UserInfo user = AppManager.getInstance().getUserInfo();
        // Clearing the head locally makes the comparison below depend on the server returning the
        // uploaded avatar.
        user.setHead("");
        AppManager.getInstance().saveUserInfo(user);
        AppDriver.logInExisting("13800003302", "secret33");
        assertEquals("the server's avatar after a new login", head, AppManager.getInstance().getUserInfo().getHead());
    }

    // Types the signature into the profile's field, as a person does, and saves the profile.
    private static void saveSignature(Activity main, String text) throws Exception {
        Activity profile = UserCenterTest.open(main, R.id.iv_head);
        EditText signature = profile.findViewById(R.id.signature);
        signature.requestFocus();
        signature.setText(text);
        AppDriver.tapText(profile.findViewById(R.id.titlebar), "保存");
        AppDriver.settle(2500);
    }

    @Test
    public void aSignatureClearedInItsFieldIsSavedEmpty() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800003303", "secret33");
        Activity main = UserCenterTest.openMe();
        saveSignature(main, "每天一件");
        assertEquals("每天一件", AppManager.getInstance().getUserInfo().getSignature());

        // The edge case: an emptied field must save as the empty string rather than keep the
        // earlier signature.
        saveSignature(main, "");
        assertEquals("the user emptied the signature", "", AppManager.getInstance().getUserInfo().getSignature());
    }
}
