package com.talravel.app.android._av7._view.info7_2.shoes.color;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744;
import com.talravel.app.android._av7.domain.ColorBean;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** From the program's start, the Find page's Pantone tile for a stored clothes channel, its recommended colours, a hue's colours, a multi-colour search and a search by Pantone code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PantoneTest {

    @Test
    public void aHueRowOpensTheHuesPantoneColours() throws Exception {
        StubServer server = TestBackend.start();
        // an earlier start chose the clothes channel 女装
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
        SharedPrefsUtils.setString("new_v7_his_channal", "20850");
        AppDriver.grantPermissions();
        // a member with the clothes right, who may open the pictures found
        server.createUser("13800001201", "pw123456");
        server.grantPower("13800001201", "clothes");
        server.grantDevice("13800001201", null);
        AppDriver.logInExisting("13800001201", "pw123456");
        Activity main = AppDriver.startMain();
        AppDriver.tapText(main.getWindow().getDecorView(), "潘通色");
        Activity pantone = AppDriver.follow(main);
        assertTrue(String.valueOf(pantone), pantone instanceof PanTongSeNewActivity);
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(pantone.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("潘通色") && texts.contains("推荐色") && texts.contains("blue") && texts.contains("Classic Blue series"));

        // the channel's most pictured colours, chromatic and achromatic apart, each with the colours its collections show it with
        AppDriver.tapText(pantone.getWindow().getDecorView(), "推荐色");
        Activity recommended = AppDriver.follow(pantone);
        AppDriver.settle(1000);
        texts = AppDriver.visibleTexts(recommended.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("有色彩") && texts.contains("无色彩") && texts.contains("经典蓝") && texts.contains("经典蓝+极致灰+珊瑚橘"));

        AppDriver.tapText(pantone.getWindow().getDecorView(), "blue");
        Activity hue = AppDriver.follow(pantone);
        assertTrue(String.valueOf(hue), hue instanceof PanTongSeDetailsNewActivity);
        AppDriver.settle(1000);
        texts = AppDriver.visibleTexts(hue.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("blue") && texts.contains("经典蓝") && texts.contains("19-4052"));

        // 多色搜 with Classic Blue: its pictures, and a picture opens
        AppDriver.tapText(hue.getWindow().getDecorView(), "多色搜");
        AppDriver.tapText(hue.getWindow().getDecorView(), "经典蓝");
        AppDriver.tap(hue, R.id.start_duose_seaarch);
        Activity multi = AppDriver.follow(hue);
        AppDriver.settle(2000);
        AppDriver.tapItem(multi.findViewById(R.id.v7_2_5_color_details_recy), 0);
        Activity picture = AppDriver.follow(multi);
        assertTrue(String.valueOf(picture), picture instanceof ClothesMaxPictureActivity744);
        AppDriver.settle(2000);
        texts = AppDriver.visibleTexts(picture.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Borealis 2024春夏 简约图片1"));

        // back on the Pantone page, its search finds a colour by its Pantone code
        AppDriver.tap(((CommonTitleBar) pantone.findViewById(R.id.title_bar)).getRightImageButton());
        Activity search = AppDriver.follow(pantone);
        ((TextView) search.findViewById(R.id.edit_search)).setText("17-1463");
        AppDriver.tap(search, R.id.tv_search);
        Activity found = AppDriver.follow(search);
        assertTrue(String.valueOf(found), found instanceof PanTongSearhResultActivity);
        AppDriver.settle(2000);
        texts = AppDriver.visibleTexts(found.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("全部") && texts.contains("探戈橘") && texts.contains("17-1463") && !texts.contains("19-4052") && !texts.contains("没有找到相关数据"));
    }

    /** The multi-colour search of Classic Blue, as the hue page opens it, offers the colour filters. */
    @Test
    public void theMultiColourSearchOffersItsFilters() throws Exception {
        TestBackend.start();
        AppDriver.grantPermissions();
        ColorBean blue = new ColorBean();
        blue.setColor_rgb_hex("#0F4C81");
        blue.setColor_rgb_number("15,76,129");
        blue.setColor_rgb_name("经典蓝");
        ArrayList<ColorBean> group = new ArrayList<>();
        group.add(blue);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiColorMatchSearchActivity.class)
                .putExtra("channel", "20850").putExtra("color_group", group);
        Activity multi = AppDriver.start(MultiColorMatchSearchActivity.class, intent);
        AppDriver.settle(2000);
        List<String> texts = AppDriver.visibleTexts(multi.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("经典蓝") && texts.contains("所有季节"));
    }
}
