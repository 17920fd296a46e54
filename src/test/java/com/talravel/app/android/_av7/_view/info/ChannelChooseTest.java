package com.talravel.app.android._av7._view.info;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** Job 6: choose the clothes channel on the screen MainActivity opens from the Info tab. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ChannelChooseTest {

    /** The first view under v showing exactly this text, or null. */
    public static View withText(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString().trim())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = withText(((ViewGroup) v).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void tappingAClothesChannelStoresItAndCloses() throws Exception {
        TestBackend.start();
        AppDriver.grantPermissions();
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChannelChooeseActivity734.class).putExtra("from_main", true);
        Activity chooser = AppDriver.start(ChannelChooeseActivity734.class, intent);
        AppDriver.settle(3000);
        View root = chooser.getWindow().getDecorView();
        List<String> texts = AppDriver.visibleTexts(root);
        assertTrue(texts.toString(), texts.contains("女装") && texts.contains("男装") && texts.contains("童装"));

        ((View) withText(root, "男装").getParent()).performClick();
        assertEquals("20840", SharedPrefsUtils.getString("new_v7_his_channal"));
        assertEquals("男装", SharedPrefsUtils.getString("current_majro_name"));
        assertTrue(chooser.isFinishing());
    }
}
