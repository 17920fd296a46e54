package com.talravel.app.android._av7._view.info7_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.user.UserGalleryActivity;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android.utils.WeakDataHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

import stubs.server.StubServer;

/** Job 20: collect a picture into a new folder from the single-picture screen (as a shared link opens it), and the rights it needs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CollectPictureTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** As MainPresenter.share2Details opens a picture (temp_type 7) the server granted or not. */
    private Activity openPicture(boolean rightB) {
        String json = "{\"id\":\"1001\",\"title\":\"Borealis 2024春夏 简约图片1\",\"channel\":\"20850\",\"temp_type\":\"7\","
                + "\"title_picture\":\"/img/1001.png\",\"isFav\":false,\"isRight\":{\"isRightB\":" + rightB + "}}";
        ArrayList<InfomationImageListBean.ResultBean.ListBean> data = new ArrayList<>();
        data.add(new Gson().fromJson(json, InfomationImageListBean.ResultBean.ListBean.class));
        WeakDataHolder.getInstance().saveData("FolderSubject", data);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SinglePictureDetailsActivity.class)
                .putExtra("detail_type", 17).putExtra("position", 0).putExtra("data_type_v7", "3").putExtra("channel", "20850");
        Activity picture = AppDriver.start(SinglePictureDetailsActivity.class, intent);
        AppDriver.settle(2000);
        return picture;
    }

    /** Taps the nearest clickable view around the text a user sees. */
    private static void tapText(View root, String text) {
        View v = find(root, text);
        while (v != null && !v.isClickable()) {
            v = (View) v.getParent();
        }
        v.performClick();
    }

    private static View find(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void pictureIsCollectedIntoANewFolder() throws Exception {
        server.createUser("13800002001", "pw123456");
        server.grantPower("13800002001", "clothes");
        server.grantDevice("13800002001", null);
        AppDriver.logInExisting("13800002001", "pw123456");
        Activity picture = openPicture(true);
        picture.findViewById(R.id.v7_folder_pic_details_like_).performClick();
        Activity chooser = AppDriver.follow(picture);
        AppDriver.settle(2000);
        chooser.findViewById(R.id.create_gallery).performClick();
        Activity add = AppDriver.follow(chooser);
        ((EditText) add.findViewById(R.id.et_title)).setText("通勤灵感");
        add.findViewById(R.id.btn_save).performClick();
        AppDriver.settle(3000);
        tapText(chooser.getWindow().getDecorView(), "通勤灵感");
        AppDriver.settle(2000);
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example UserCenter.addFav"));
        Activity folders = AppDriver.start(UserGalleryActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserGalleryActivity.class));
        AppDriver.settle(3000);
        assertTrue(AppDriver.visibleTexts(folders.getWindow().getDecorView()).toString(),
                AppDriver.visibleTexts(folders.getWindow().getDecorView()).contains("通勤灵感"));
    }

    @Test
    public void pictureWithoutTheCollectRightIsRefused() throws Exception {
        AppDriver.logIn(server, "13800002002", "pw123456");
        Activity picture = openPicture(false);
        picture.findViewById(R.id.v7_folder_pic_details_like_).performClick();
        assertEquals("权限不足，无法收藏", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(picture).getNextStartedActivity());
    }
}
