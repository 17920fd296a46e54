package com.talravel.app.android._view.home;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.mine.color.MySwatchesActivity;
import com.talravel.app.android.entity.ColorBordDetailBean.ResultBean.ColorGroupBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Job 13: a board made from a picture's colours is stored, listed in 我的色板 and opens as the user's own board. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ColorBoardsTest {

    @Test
    public void boardCreatedFromAPictureShowsInMySwatches() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001301", "secret13");

        // opened as the picture colour screen (ColorDetailsPictureActivity) opens it
        ArrayList<ColorGroupBean> colours = new ArrayList<>();
        for (String[] c : new String[][]{{"#FF3C74", "60"}, {"#19870A", "40"}}) {
            ColorGroupBean g = new ColorGroupBean();
            g.setCol(c[0]);
            g.setWid(Integer.parseInt(c[1]));
            colours.add(g);
        }
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            b.eraseColor(Color.RED);
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateColorBordActivity.class)
                .putExtra("keyColor", colours).putExtra("iamge_path", cover.getPath()).putExtra("to_my_bora", 1);
        Activity create = AppDriver.start(CreateColorBordActivity.class, intent);
        ((TextView) create.findViewById(R.id.et_title)).setText("春日粉绿");
        AppDriver.tap(create, R.id.btn_switch_public_or_private);
        AppDriver.tapText(create.findViewById(R.id.title_bar), "发布");
        AppDriver.settle(3000);
        assertTrue(server.requests().toString(), server.requests().toString().contains("/ApiPalette/palette_group_action"));
        assertTrue(create.isFinishing());

        Activity mine = AppDriver.follow(create);
        assertTrue(String.valueOf(mine), mine instanceof MySwatchesActivity);
        AppDriver.settle(2500);
        List<String> shown = AppDriver.visibleTexts(mine.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("春日粉绿") && shown.contains("公开"));

        AppDriver.tap(((RecyclerView) mine.findViewById(R.id.swatches_list)).getChildAt(0).findViewById(R.id.root_swaches));
        Activity detail = AppDriver.follow(mine);
        assertTrue(String.valueOf(detail), detail instanceof MyColorBordDetailsActivity);
        AppDriver.settle(2500);
        assertTrue(server.requests().toString(), server.requests().toString().contains("/ApiPalette/palette_group_detail"));
        shown = AppDriver.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("春日粉绿"));
    }
}
