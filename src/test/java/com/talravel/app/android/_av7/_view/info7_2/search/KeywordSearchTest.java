package com.talravel.app.android._av7._view.info7_2.search;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** Job 14: from the program's start, the Find page's search box, its hot words, and a word's results by section. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KeywordSearchTest {
    @Test
    public void theFindSearchShowsHotWordsAndAWordsResultsBySection() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        Activity main = AppDriver.startMain();
        AppDriver.tapText(main.getWindow().getDecorView(), "搜索");
        Activity search = AppDriver.follow(main);
        assertTrue(String.valueOf(search), search instanceof PanTongSeSearchActivity);
        AppDriver.settle(3000);
        View screen = search.getWindow().getDecorView();
        List<String> texts = AppDriver.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("热门搜索") && texts.contains("连衣裙") && texts.contains("托特包"));

        ((EditText) search.findViewById(R.id.edit_search)).setText("流行色");
        AppDriver.tap(search, R.id.tv_search);
        Activity result = AppDriver.follow(search);
        assertTrue(String.valueOf(result), result instanceof FindPageSearchResultActivity);
        AppDriver.settle(4000);
        texts = AppDriver.visibleTexts(result.getWindow().getDecorView());
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example ListDataKw.getChannelSKWCount"));
        assertTrue("the sections stand side by side: " + texts, texts.stream().anyMatch(t -> t.startsWith("资讯")) && texts.stream().anyMatch(t -> t.startsWith("时尚圈"))
                && texts.stream().anyMatch(t -> t.startsWith("学院")));

        // a brand searched from the result screen: its picture rows' date and brand/season line on screen
        ((EditText) result.findViewById(R.id.edit_search)).setText("Borealis");
        AppDriver.tap(result, R.id.tv_search);
        AppDriver.settle(4000);
        texts = AppDriver.visibleTexts(result.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("2025-01-10") && texts.contains("Borealis   IT  2024春夏  简约"));
    }
}
