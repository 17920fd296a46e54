/*
 * Follows colour boards through their screens against a stub backend, logging in a separate
 * account in each test. One test creates a board from a picture's colours and follows it through
 * 我的色板, the user's own board detail and the pictures related to its colours. Others check that
 * 自动识别 offers the cover's detected colours to PalletEditActivity, that 色板推荐 puts its header row
 * before a public board, and that related pictures stay on screen when the next page cannot
 * connect. coverFile writes the single test picture that every CreateColorBordActivity start uses.
 */
package com.talravel.app.android._view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android._view.mine.color.PalletEditActivity;
import com.talravel.app.android.entity.ColorBordDetailBean.ResultBean.ColorGroupBean;
import com.talravel.app.android.entity.ColorViewBean;
import com.talravel.app.android.http.HttpStringFactory;
import com.talravel.app.android.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.OkHttpClient;
import stubs.server.StubServer;

/** A board made from a picture's colours is stored, listed in 我的色板, opens as the user's own board and shows the pictures of its colours. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ColorBoardsTest {

    @Test
    public void boardCreatedFromAPictureShowsInMySwatches() throws Exception {
        // Each test starts its own server, since this class has no setUp.
        StubServer server = TestBackend.start();
        // an earlier start chose the kids' clothes channel for the colour screens
        SharedPrefsUtils.setString("is_v7_new_info_mation_just_channel_id", "1");
        // Both channel preferences are written before any colour screen starts, so the
        // related-pictures screen later asks for the channel whose pictures the final assertion
        // expects.
        SharedPrefsUtils.setString("new_v7_his_channal", "20860");
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001301", "secret13");

        // opened as the picture colour screen (ColorDetailsPictureActivity) opens it, with a picture's Classic Blue and Greenery
        ArrayList<ColorGroupBean> colours = new ArrayList<>();
        // Each pair is a hex colour and its width share, 60 and 40 here, summing to 100; parseInt
        // turns "60" into the int that setWid takes.
        for (String[] c : new String[][]{{"#0F4C81", "60"}, {"#88B04B", "40"}}) {
            ColorGroupBean g = new ColorGroupBean();
            g.setCol(c[0]);
            g.setWid(Integer.parseInt(c[1]));
            colours.add(g);
        }
        File cover = coverFile();
        // The extras keep the app's own key spellings. With to_my_bora set to 1, publishing is
        // expected to lead on to MySwatchesActivity, as checked below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateColorBordActivity.class)
                .putExtra("keyColor", colours).putExtra("iamge_path", cover.getPath()).putExtra("to_my_bora", 1);
        Activity create = AppDriver.start(CreateColorBordActivity.class, intent);
        ((TextView) create.findViewById(R.id.et_title)).setText("春日粉绿");
        // One tap on the toggle should leave the board public, since 我的色板 is then expected to
        // label it 公开.
        AppDriver.tap(create, R.id.btn_switch_public_or_private);
        // 发布 is looked up only inside the title bar, so a matching text elsewhere on the screen is
        // not tapped.
        AppDriver.tapText(create.findViewById(R.id.title_bar), "发布");
        AppDriver.settle(3000);
        // The board is stored through palette_group_action; the creation screen finishing shows
        // that publishing completed.
        assertTrue(server.requests().toString(), server.requests().toString().contains("/ApiPalette/palette_group_action"));
        assertTrue(create.isFinishing());

        // Takes the activity that the finishing creation screen started.
        Activity mine = AppDriver.follow(create);
        assertTrue(String.valueOf(mine), mine instanceof MySwatchesActivity);
        AppDriver.settle(2500);
        List<String> shown = AppDriver.visibleTexts(mine.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("春日粉绿") && shown.contains("公开"));

        // Taps the root view of the first row, the only board this account owns.
        AppDriver.tap(((RecyclerView) mine.findViewById(R.id.swatches_list)).getChildAt(0).findViewById(R.id.root_swaches));
        Activity detail = AppDriver.follow(mine);
        assertTrue(String.valueOf(detail), detail instanceof MyColorBordDetailsActivity);
        AppDriver.settle(2500);
        // Opening the board must fetch its detail through palette_group_detail.
        assertTrue(server.requests().toString(), server.requests().toString().contains("/ApiPalette/palette_group_detail"));
        shown = AppDriver.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("春日粉绿"));

        AppDriver.tapText(detail.getWindow().getDecorView(), "查看相关搭配");
        Activity related = AppDriver.follow(detail);
        assertTrue(String.valueOf(related), related instanceof PanTongColorRelativeCollocationActivity);
        AppDriver.settle(2500);
        RecyclerView list = related.findViewById(R.id.pantong_recycler_view);
        Set<String> pictured = new HashSet<>();
        // Reads the adapter's data rather than the visible rows, so pictures scrolled out of view
        // still count. Each picture contributes the Chinese name of its first colour group, and
        // the set collapses repeats.
        for (InfomationImageListBean.ResultBean.ListBean p : ((InfomationImageStyleAdapterV7) list.getAdapter()).getData()) {
            pictured.add(p.getColor_group().get(0).getName_zh());
        }
        assertTrue("the pictures are shown", list.getChildCount() > 0 && list.getChildAt(0).isShown());
        // Set equality demands exactly these two names, so a picture of any third colour fails the
        // test.
        assertEquals("the channel's pictures of the board's two colours", new HashSet<>(Arrays.asList("经典蓝", "草木绿")), pictured);
    }

    /** After 自动识别 the cover's own colours (the data colours nearest to its main ones) show with the hint, and a tap on them opens the colour chooser with those colours. */
    @Test
    public void autoDetectedPaletteOpensTheColourChooser() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001302", "secret13");
        // Only the cover path is passed, with no keyColor list, so the colours must come from
        // 自动识别.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateColorBordActivity.class).putExtra("iamge_path", coverFile().getPath());
        Activity create = AppDriver.start(CreateColorBordActivity.class, intent);
        AppDriver.tapText(create.getWindow().getDecorView(), "自动识别");
        AppDriver.settle(2500);
        assertTrue(AppDriver.visibleTexts(create.getWindow().getDecorView()).contains("点击色板，选择要保留的颜色"));
        AppDriver.tap(create, R.id.selected_color_bord);
        // Reads the intent that the tap started without running PalletEditActivity.
        Intent chooser = shadowOf(create).getNextStartedActivity();
        assertEquals(PalletEditActivity.class.getName(), chooser.getComponent().getClassName());
        List<String> offered = new ArrayList<>();
        for (Object c : (List<?>) chooser.getSerializableExtra("colorList")) {
            offered.add(((ColorViewBean) c).getColor());
        }
        // The cover is 12 of 20 columns blue and 8 green (240 against 160 pixels), so blue is
        // expected first.
        assertEquals("Classic Blue and Greenery, largest first", Arrays.asList("#0F4C81", "#88B04B"), offered);
    }

    /** 色板推荐 with a public board: the header with the Pantone entry comes first, then the board. */
    @Test
    public void recommendedBoardsStartWithTheHeader() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001303", "secret13");
        ArrayList<ColorGroupBean> colours = new ArrayList<>();
        ColorGroupBean g = new ColorGroupBean();
        g.setCol("#0F4C81");
        // A single colour holding the whole width share of 100.
        g.setWid(100);
        colours.add(g);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateColorBordActivity.class)
                .putExtra("keyColor", colours).putExtra("iamge_path", coverFile().getPath());
        Activity create = AppDriver.start(CreateColorBordActivity.class, intent);
        ((TextView) create.findViewById(R.id.et_title)).setText("经典蓝调");
        AppDriver.tap(create, R.id.btn_switch_public_or_private); // public
        AppDriver.tapText(create.findViewById(R.id.title_bar), "发布");
        AppDriver.settle(3000);
        // The board must be stored and the screen closed before the main screen is started to look
        // for it.
        assertTrue(create.isFinishing());

        Activity main = AppDriver.startMain();
        AppDriver.tapText(main.getWindow().getDecorView(), "色板推荐");
        Activity studio = AppDriver.follow(main);
        AppDriver.settle(2500);
        RecyclerView rows = studio.findViewById(R.id.rc_color_studio_content);
        // Only the header row holds pangtongse_view, so finding it in child 0 proves that the
        // header comes first.
        assertTrue("the header comes first", rows.getChildAt(0).findViewById(R.id.pangtongse_view) != null);
        assertTrue(AppDriver.visibleTexts(rows).toString(), AppDriver.visibleTexts(rows).contains("经典蓝调"));
    }

    /** The related pictures of a Pantone colour stay shown when the next page fails for want of a network. */
    @Test
    public void aNextPageLostToTheNetworkKeepsTheRelatedPictures() throws Exception {
        StubServer server = TestBackend.start();
        // The same channel preferences as the first test, so the related screen loads the same
        // channel's pictures.
        SharedPrefsUtils.setString("is_v7_new_info_mation_just_channel_id", "1");
        SharedPrefsUtils.setString("new_v7_his_channal", "20860");
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001304", "secret13");
        // opened as the Pantone colour screen (PanTongDetailsActivity) opens it, for Classic Blue
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanTongColorRelativeCollocationActivity.class)
                .putExtra("pan_tong_rgb", "#0F4C81").putExtra("pan_tong_name", "19-4052").putExtra("pan_tong_title", "Classic Blue")
                .putExtra("pan_tong_color_rgb", "15,76,129");
        // Started directly with the colour's hex value, code, title and RGB string as extras.
        Activity related = AppDriver.start(PanTongColorRelativeCollocationActivity.class, intent);
        AppDriver.settle(2500);
        RecyclerView list = related.findViewById(R.id.pantong_recycler_view);
        assertTrue("the pictures are shown", list.getChildCount() > 0 && list.getChildAt(0).isShown());

        // the network goes away (no connection is left open), and the user pulls up for the next page
        ((OkHttpClient) HttpStringFactory.getInstance().getRetrofit().callFactory()).connectionPool().evictAll();
        // Pooled connections were dropped above so that the next request must open a new one.
        // Binding to port 0 gets a free port from the system, and the try-with-resources closes
        // it, leaving nothing listening there.
        int closedPort;
        try (ServerSocket s = new ServerSocket(0)) {
            closedPort = s.getLocalPort();
        }
        // The finally block below puts this property back to the stub server's port, so it routes
        // the app's requests. Pointing it at the closed port is meant to make the next-page
        // request fail to connect.
        System.setProperty("http.proxyPort", String.valueOf(closedPort));
        try {
            AppDriver.pullUp(list);
            AppDriver.settle(2500);
        } finally {
            System.setProperty("http.proxyPort", String.valueOf(server.port()));
        }
        // The first row must still be shown after the failed page load, meaning the failure did
        // not clear the list.
        assertTrue("the pictures are still shown", list.getChildAt(0).isShown());
    }


    /**
     * Writes a 20×20 PNG to cover.png in the app's cache dir, overwriting it on every call, and
     * returns the file.
     */
    private static File coverFile() throws Exception {
        File cover = new File(RuntimeEnvironment.getApplication().getCacheDir(), "cover.png");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            // three fifths a dark blue, two fifths a yellowish green
            Bitmap b = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
            for (int x = 0; x < 20; x++) {
                for (int y = 0; y < 20; y++) {
                    // Column x 0–11 is dark blue and 12–19 yellowish green, so 12×20=240 of the
                    // 400 pixels (60%) are blue.
                    b.setPixel(x, y, x < 12 ? Color.rgb(20, 80, 120) : Color.rgb(140, 170, 80));
                }
            }
            // PNG is lossless, so the quality of 100 does not change the pixels; the stream is
            // closed by the try block.
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return cover;
    }
}
