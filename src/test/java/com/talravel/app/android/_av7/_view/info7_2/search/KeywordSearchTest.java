/*
 * Drives the app through Robolectric against a stub server that each test starts for itself, and
 * checks the keyword search screens by their visible texts and the requests the server records.
 * Each test logs a user in and opens the screen under test, either from the main screen or
 * directly. It types a word into the search box, triggers the search, then follows the started
 * activity and asserts its class, texts or intent extras. Preferences that pick the info mode and
 * channel are written before the main screen starts, since that screen reads them as it opens.
 */
package com.talravel.app.android._av7._view.info7_2.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.find.FindSearchActivity;
import com.talravel.app.android._av7._view.find.FindSearchResultActivity;
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744;
import com.talravel.app.android.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/** From the program's start, the Find page's search box, its hot words, a word's results by section and their pictures; the Info tab's search and its tags. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class KeywordSearchTest {
    /**
     * One session walks three screens in order: the search page with its hot words, the result
     * page with its section headings, then the big picture viewer opened from a brand result on
     * that same result page.
     */
    @Test
    public void theFindSearchShowsHotWordsAndAWordsResultsBySection() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        // Unlike the tests that call logIn, this one first creates the user and grants it the
        // clothes power and a device, then signs in with logInExisting; the viewer opened at the
        // end is reached with this account.
        server.createUser("13800001401", "pw123456");
        server.grantPower("13800001401", "clothes");
        server.grantDevice("13800001401", null);
        AppDriver.logInExisting("13800001401", "pw123456");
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
        // The request must match the recorded string exactly, host and method included, so a
        // renamed endpoint fails here before the section headings are looked at.
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example ListDataKw.getChannelSKWCount"));
        // Each heading is matched by its start, so any text that follows the section name on the
        // same label does not break the check.
        assertTrue("the sections stand side by side: " + texts, texts.stream().anyMatch(t -> t.startsWith("资讯")) && texts.stream().anyMatch(t -> t.startsWith("时尚圈"))
                && texts.stream().anyMatch(t -> t.startsWith("学院")));

        // a brand searched from the result screen: its picture rows' date and brand/season line on screen
        ((EditText) result.findViewById(R.id.edit_search)).setText("Borealis");
        AppDriver.tap(result, R.id.tv_search);
        AppDriver.settle(4000);
        texts = AppDriver.visibleTexts(result.getWindow().getDecorView());
        // The brand line is matched exactly: three spaces after the brand, then two spaces before
        // each later part.
        assertTrue(texts.toString(), texts.contains("2025-01-10") && texts.contains("Borealis   IT  2024春夏  简约"));

        // a picture opens the big picture viewer, which pages the pictures (data type 3) of the search
        AppDriver.tapText(result.getWindow().getDecorView(), "Borealis   IT  2024春夏  简约");
        Activity viewer = AppDriver.follow(result);
        assertTrue(String.valueOf(viewer), viewer instanceof ClothesMaxPictureActivity744);
        // The type reaches the viewer as the string "3"; getStringExtra would give null if it were
        // put as an int.
        assertEquals("3", viewer.getIntent().getStringExtra("data_type_v7"));
    }

    /** The Info tab's search names the searched tags above its results, each with its follow toggle. */
    @Test
    public void theInfoSearchShowsTheSearchedTagsWithTheirFollowToggles() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001402", "pw123456");
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "1");
        SharedPrefsUtils.setString("new_v7_his_channal", "20850");
        Activity main = AppDriver.startMain();
        AppDriver.tap(main, R.id.radio_zi_xun_page);
        AppDriver.settle(4000);
        // Drains every activity the main screen has queued, so that follow(main) after the search
        // tap yields the search screen rather than an earlier one.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // a user who follows no tags is first offered ChooesFocusTagActivity: closed unanswered
        }
        AppDriver.tap(main, R.id.info_7_search);
        Activity search = AppDriver.follow(main);
        ((EditText) search.findViewById(R.id.edit_search)).setText("简约");
        AppDriver.tap(search, R.id.tv_search);
        Activity result = AppDriver.follow(search);
        assertTrue(String.valueOf(result), result instanceof ClothesSearchResultActivity745);
        AppDriver.settle(4000);
        RecyclerView tags = result.findViewById(R.id.tab_recycler_for_search);
        // Only the searched word is a tag here, so the tag list holds exactly one visible text.
        assertEquals(Arrays.asList("简约"), AppDriver.visibleTexts(tags));
        ImageView toggle = tags.getChildAt(0).findViewById(R.id.tag_focus);
        // The same ImageView is checked before and after the tap: tianjia before, selected after,
        // so the toggle must update this view rather than rebind a new one.
        assertEquals(R.mipmap.tianjia, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        AppDriver.tapItem(tags, 0);
        AppDriver.settle(2000);
        // Matched against the whole request list as one string, unlike the exact lookup in the
        // first test, so only the method name must appear somewhere.
        assertTrue(server.requests().toString(), server.requests().toString().contains("UserCenter.addFollowsWords"));
        assertEquals(R.mipmap.selected, shadowOf(toggle.getDrawable()).getCreatedFromResId());
    }

    /** A word searched on the Find search's result screen closes the word suggestions over its results. */
    @Test
    public void aSearchOnTheResultScreenLeavesNoSuggestionsOverTheResults() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001403", "pw123456");
        Activity main = AppDriver.startMain();
        AppDriver.tapText(main.getWindow().getDecorView(), "搜索");
        Activity search = AppDriver.follow(main);
        AppDriver.settle(1000);
        ((EditText) search.findViewById(R.id.edit_search)).setText("流行色");
        AppDriver.tap(search, R.id.tv_search);
        Activity result = AppDriver.follow(search);
        AppDriver.settle(4000);
        ((EditText) result.findViewById(R.id.edit_search)).setText("Borealis");
        AppDriver.settle(2000);
        // Typing alone, with no search tap, must bring up the seach_key_match list; without this
        // the check after the tap would pass trivially.
        assertTrue("suggestions while typing", result.findViewById(R.id.seach_key_match).isShown());
        AppDriver.tap(result, R.id.tv_search);
        AppDriver.settle(4000);
        // isShown is false also when a parent is hidden, so this holds whether the list itself or
        // a container above it is hidden.
        assertFalse("no suggestions over the results", result.findViewById(R.id.seach_key_match).isShown());
    }

    /** The history search screen, turned (recreated) while open, searches the typed word from the page it shows. */
    @Test
    public void theHistorySearchScreenSearchesAfterATurn() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001404", "pw123456");
        // Built directly with Robolectric rather than from the main screen, so the controller can
        // recreate it as a configuration change would.
        ActivityController<FindSearchActivity> controller = Robolectric.buildActivity(FindSearchActivity.class).setup();
        AppDriver.settle(1000);
        // recreate rebuilds the activity; the new instance from get() is the one used below, and
        // the first instance is no longer looked at.
        Activity search = controller.recreate().get();
        AppDriver.settle(1000);
        EditText box = search.findViewById(R.id.et_search);
        box.setText("风衣");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH); // the keyboard's search key: the screen opens with the keyboard on the box
        AppDriver.settle(500);
        // The intent is read from the recreated activity's shadow; key_words must carry the typed
        // word unchanged.
        android.content.Intent next = shadowOf(search).getNextStartedActivity();
        assertEquals(FindSearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("风衣", next.getStringExtra("key_words"));
    }
}
