package com.talravel.app.android._av7._view.info7_2.shoes.color;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android.utils.SharedPrefsUtils;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 12: from the program's start, the Find page's Pantone tile for a stored clothes channel, a hue's colours, and a search by Pantone code. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PantoneTest {

    @Test
    public void aHueRowOpensTheHuesPantoneColours() throws Exception {
        TestBackend.start();
        // an earlier start chose the clothes channel 女装
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
        SharedPrefsUtils.setString("new_v7_his_channal", "20850");
        AppDriver.grantPermissions();
        Activity main = AppDriver.startMain();
        AppDriver.tapText(main.getWindow().getDecorView(), "潘通色");
        Activity pantone = AppDriver.follow(main);
        assertTrue(String.valueOf(pantone), pantone instanceof PanTongSeNewActivity);
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(pantone.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("潘通色") && texts.contains("blue") && texts.contains("Classic Blue series"));

        AppDriver.tapText(pantone.getWindow().getDecorView(), "blue");
        Activity hue = AppDriver.follow(pantone);
        assertTrue(String.valueOf(hue), hue instanceof PanTongSeDetailsNewActivity);
        AppDriver.settle(1000);
        texts = AppDriver.visibleTexts(hue.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("blue") && texts.contains("经典蓝") && texts.contains("19-4052"));

        // back on the Pantone page, its search finds a colour by its Pantone code
        AppDriver.tap(((CommonTitleBar) pantone.findViewById(R.id.title_bar)).getRightImageButton());
        Activity search = AppDriver.follow(pantone);
        ((TextView) search.findViewById(R.id.edit_search)).setText("17-1463");
        AppDriver.tap(search, R.id.tv_search);
        Activity found = AppDriver.follow(search);
        assertTrue(String.valueOf(found), found instanceof PanTongSearhResultActivity);
        AppDriver.settle(2000);
        texts = AppDriver.visibleTexts(found.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("探戈橘") && texts.contains("17-1463") && !texts.contains("19-4052") && !texts.contains("没有找到相关数据"));
    }
}
