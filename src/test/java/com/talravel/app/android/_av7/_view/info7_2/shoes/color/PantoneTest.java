package com.talravel.app.android._av7._view.info7_2.shoes.color;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 12: the Pantone screen as the Find tab's Pantone tile opens it for a stored clothes channel. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class PantoneTest {

    @Test
    public void aHueRowOpensTheHuesPantoneColours() throws Exception {
        TestBackend.start();
        AppDriver.grantPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanTongSeNewActivity.class)
                .putExtra("channel", "20850").putExtra("is_from_shoes_list", "0");
        Activity pantone = AppDriver.start(PanTongSeNewActivity.class, intent);
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(pantone.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("潘通色") && texts.contains("blue") && texts.contains("Classic Blue series"));

        AppDriver.tapText(pantone.getWindow().getDecorView(), "blue");
        Activity hue = AppDriver.follow(pantone);
        assertTrue(String.valueOf(hue), hue instanceof PanTongSeDetailsNewActivity);
        AppDriver.settle(1000);
        texts = AppDriver.visibleTexts(hue.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("blue") && texts.contains("经典蓝") && texts.contains("19-4052"));
    }
}
