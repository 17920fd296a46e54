package com.talravel.app.android._av7._view.info7_2.search;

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

import stubs.server.StubServer;

/** Job 14: the keyword search screen as the Info tab's search box opens it. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KeywordSearchTest {

    @Test
    public void searchBoxShowsTheServersHotWords() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PanTongSeSearchActivity.class)
                .putExtra("data_type_v7", 2).putExtra("channel", "20850");
        Activity search = AppDriver.start(PanTongSeSearchActivity.class, intent);
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(search.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("连衣裙") && texts.contains("托特包"));
        assertTrue(server.requests().contains("POST test-style-api.example ListData.getWord"));
    }
}
