package com.talravel.app.android._view.home;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.EditText;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.mine.color.MySwatchesActivity;
import com.talravel.app.android.entity.ColorBordDetailBean.ResultBean.ColorGroupBean;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import stubs.server.StubServer;

/** Job 13: a colour board made from a photo's colours, then shown in the recommended boards and in my swatches. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ColorBoardsTest {

    @Test
    public void createdBoardShowsInRecommendedBoardsAndMySwatches() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001301", "pw123456");
        // as ColorDetailsFromPictureActivity hands over the colours picked from a photo
        ArrayList<ColorGroupBean> colours = new ArrayList<>();
        for (String c : new String[]{"#1F4E79", "#E8C547"}) {
            ColorGroupBean g = new ColorGroupBean();
            g.setCol(c);
            g.setWid(50);
            colours.add(g);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateColorBordActivity.class).putExtra("keyColor", colours);
        Activity create = AppDriver.start(CreateColorBordActivity.class, intent);
        create.findViewById(R.id.btn_add_pic).performClick();
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            out.write("cover picture bytes".getBytes("UTF-8"));
        }
        ShadowActivity.IntentForResult pick = shadowOf(create).getNextStartedActivityForResult();
        shadowOf(create).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(cover)));
        ((EditText) create.findViewById(R.id.et_title)).setText("海港色板");
        create.findViewById(R.id.btn_switch_public_or_private).performClick(); // public, so others see it
        ((CommonTitleBar) create.findViewById(R.id.title_bar)).getRightTextView().performClick();
        AppDriver.settle(3000);
        assertTrue(server.requests().toString(), server.requests().contains("POST test-edu.example /ApiPalette/palette_group_action"));

        Activity studio = AppDriver.start(ColorStudioActivity.class, new Intent(RuntimeEnvironment.getApplication(), ColorStudioActivity.class));
        AppDriver.settle(3000);
        assertTrue(AppDriver.visibleTexts(studio.getWindow().getDecorView()).toString(),
                AppDriver.visibleTexts(studio.getWindow().getDecorView()).contains("海港色板"));
        Activity mine = AppDriver.start(MySwatchesActivity.class, new Intent(RuntimeEnvironment.getApplication(), MySwatchesActivity.class));
        AppDriver.settle(3000);
        assertTrue(AppDriver.visibleTexts(mine.getWindow().getDecorView()).toString(),
                AppDriver.visibleTexts(mine.getWindow().getDecorView()).contains("海港色板"));
    }
}
