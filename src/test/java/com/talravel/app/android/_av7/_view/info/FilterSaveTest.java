/*
 * Runs one flow for a logged-in user on the clothes Info tab: open the filter screen, pick the
 * second value of the second filter group, save it under a name, apply it, then find it in the Me
 * tab's often-used list. Each step is checked through the screen's visible texts or the server's
 * request log. settle waits after each step that talks to the server.
 */
package com.talravel.app.android._av7._view.info;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StubServer;

/** On the clothes Info tab, pick a filter, save it as an often-used filter and apply it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FilterSaveTest {

    @Test
    public void thePickedStyleIsSavedAndFiltersTheFeed() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        // Saving a filter needs a logged-in user, so the login comes before the Info tab opens.
        AppDriver.logIn(server, "13800000091", "pw123456");
        Activity main = ChannelChooseTest.openInfoTab();
        AppDriver.tapText(main.getWindow().getDecorView(), "筛选");
        Activity filter = AppDriver.follow(main);
        AppDriver.settle(3000);
        View root = filter.getWindow().getDecorView();
        // The filter screen must have loaded its groups before any item is tapped.
        assertTrue(AppDriver.visibleTexts(root).toString(), AppDriver.visibleTexts(root).contains("风格"));

        // Index 1 is the second of the groups named in the comment; the check above made sure that
        // group's name is shown.
        AppDriver.tapItem(filter.findViewById(R.id.left_list_view), 1); // 季节, 风格, 品牌
        AppDriver.settle(500);
        View values = filter.findViewById(R.id.nor_list);
        // The value at index 1 of the right list must be the one tapped next.
        assertTrue(AppDriver.visibleTexts(values).toString(), AppDriver.visibleTexts(values).get(1).equals("街头"));
        AppDriver.tapItem(values, 1);
        AppDriver.tap(filter, R.id.filter_save);
        // The save button opens a naming dialog; its desc field is the EditText that takes the
        // name.
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.custom_dialog_desc)).setText("街头女装");
        AppDriver.tap(name.findViewById(R.id.custom_dialog_confirm));
        AppDriver.settle(2500);
        // Either endpoint counts as a save, so the test does not fix which one the app calls.
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example UserSubscribe.addSubscribe")
                || server.requests().contains("POST test-style-api.example UserCenter.addSubscribe"));

        // Confirming applies the chosen filter to the feed on main, which needs 4000 ms to reload.
        AppDriver.tap(filter, R.id.chosse_confirm);
        AppDriver.settle(4000);
        // the 女装 feed keeps only its 街头 picture (Elmwood, 图片10)
        List<String> feed = AppDriver.visibleTexts(main.getWindow().getDecorView());
        assertTrue(feed.toString(), feed.stream().anyMatch(t -> t.startsWith("Elmwood") && t.contains("街头"))
                && feed.stream().noneMatch(t -> t.startsWith("Borealis")));

        AppDriver.tap(main, R.id.radion_persion_center_page); // Me -> 常用浏览: the filter under its name, with the conditions the app described it by
        AppDriver.settle(3000);
        AppDriver.tap(main, R.id.btn_often_use);
        Activity often = AppDriver.follow(main);
        AppDriver.settle(3000);
        List<String> rows = AppDriver.visibleTexts(often.getWindow().getDecorView());
        // The often-used row shows both the given name and the description of channel and value.
        assertTrue(rows.toString(), rows.contains("街头女装") && rows.contains("女装-街头"));
    }
}
