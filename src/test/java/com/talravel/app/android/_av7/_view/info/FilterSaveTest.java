package com.talravel.app.android._av7._view.info;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** Job 9: pick a filter on the clothes filter screen and save it as an often-used filter. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FilterSaveTest {

    @Test
    public void aLoggedInUserSavesThePickedFilterOnTheServer() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800000091", "pw123456");
        // as InfomationFragment72New's filter button opens it
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FilterActivityV72.class)
                .putExtra("channel_id", "20850").putExtra("filter_type", "3").putExtra("column", "101")
                .putExtra("filterData", new ArrayList<>());
        Activity filter = AppDriver.start(FilterActivityV72.class, intent);
        AppDriver.settle(3000);
        View root = filter.getWindow().getDecorView();
        List<String> texts = AppDriver.visibleTexts(root);
        assertTrue(texts + " " + server.requests() + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), texts.contains("季节") && texts.contains("风格"));

        ListView left = filter.findViewById(R.id.left_list_view);
        left.performItemClick(left.getChildAt(1), 1, 1);
        AppDriver.settle(500);
        ListView values = filter.findViewById(R.id.nor_list);
        assertTrue(AppDriver.visibleTexts(values).toString(), AppDriver.visibleTexts(values).contains("街头"));
        values.performItemClick(values.getChildAt(1), 1, 1);
        filter.findViewById(R.id.filter_save).performClick();
        Dialog name = ShadowDialog.getLatestDialog();
        ((EditText) name.findViewById(R.id.custom_dialog_desc)).setText("街头女装");
        name.findViewById(R.id.custom_dialog_confirm).performClick();
        AppDriver.settle(2500);
        assertTrue(server.requests().toString(), server.requests().toString().contains("addSubscribe"));
    }
}
