package com.talravel.app.android._av7._view.info;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import stubs.server.StubServer;

/** Job 22: following tags on the tag chooser the Info tab opens for a user who follows none. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FollowTagsTest {

    private static void tapText(View v, String text) {
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            while (!v.isClickable()) {
                v = (View) v.getParent();
            }
            v.performClick();
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                tapText(((ViewGroup) v).getChildAt(i), text);
            }
        }
    }

    @Test
    public void chosenTagsAreFollowed() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800002201", "pw123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChooesFocusTagActivity.class)
                .putExtra("history_tag", new ArrayList<String>());
        Activity tags = AppDriver.start(ChooesFocusTagActivity.class, intent);
        AppDriver.settle(2500);
        assertTrue(AppDriver.visibleTexts(tags.getWindow().getDecorView()).toString(),
                AppDriver.visibleTexts(tags.getWindow().getDecorView()).contains("风衣"));
        tapText(tags.getWindow().getDecorView(), "风衣");
        tags.findViewById(R.id.folder_share).performClick();
        AppDriver.settle(2500);
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example UserCenter.addFollowsWords"));
        assertTrue(tags.isFinishing());
    }
}
