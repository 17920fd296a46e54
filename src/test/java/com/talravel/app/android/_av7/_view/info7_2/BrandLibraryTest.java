/*
 * Tests the brand library that BrandActivity opens for a clothes channel, and the brand column of
 * the shoes channel. brandRow finds a row in tag_recycler_list by English name, and
 * shownShoesBrands reads the rows of the brand pager's current page. Both go through the adapters,
 * so taps land on the row a person would tap rather than on any matching text. logInMember
 * prepares a member with the clothes power and a device before any screen opens. The search tests
 * check that clearing the box with its delete button does not stop later words from being matched.
 * Steps wait with settle or frames for server replies and layout before the screen is read.
 */
package com.talravel.app.android._av7._view.info7_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info.BrandTabActivity;
import com.talravel.app.android._av7._view.info.BrandTabShoesActivity;
import com.talravel.app.android._av7.adapter.BrandListAdapter;
import com.talravel.app.android._av7.adapter.BrandListNewAdapter;
import com.talravel.app.android._av7.domain.V7BrandBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/** The brand library the Info tab's brand column (-3) opens, and a tap on a brand opening its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BrandLibraryTest {

    /** The library's row of the brand (its logo): the row a person taps. */
    private static View brandRow(Activity library, String name) {
        // Only rows that are laid out are children of the list, so a brand scrolled out of view is
        // not found.
        RecyclerView list = library.findViewById(R.id.tag_recycler_list);
        for (int i = 0; i < list.getChildCount(); i++) {
            // getChildAdapterPosition maps each child view back to its adapter item, since child
            // index and adapter position need not match.
            if (name.equals(((BrandListAdapter) list.getAdapter()).getItem(list.getChildAdapterPosition(list.getChildAt(i))).getName_en())) return list.getChildAt(i);
        }
        // Failing here names the missing brand instead of failing later on a null tap.
        throw new AssertionError("no row of " + name);
    }

    /** Starts the server and logs in a member with the clothes power on this device. */
    private static StubServer logInMember(String phone) throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        server.createUser(phone, "pw123456");
        // Power and device are granted before the login, since rights are read at login.
        server.grantPower(phone, "clothes");
        server.grantDevice(phone, null);
        AppDriver.logInExisting(phone, "pw123456");
        return server;
    }

    @Test
    public void theLibraryListsTheServersBrandsAndATapOpensTheBrand() throws Exception {
        StubServer server = logInMember("13800000101");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("channel", "20850");
        Activity library = AppDriver.start(BrandActivity.class, intent);
        AppDriver.settle(3000);
        RecyclerView list = library.findViewById(R.id.tag_recycler_list);
        BrandListAdapter adapter = (BrandListAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            V7BrandBean.ResultBean.ListBean item = adapter.getItem(list.getChildAdapterPosition(list.getChildAt(i)));
            // A row with typeItem 1 is a section header and shows its descss text; the other rows
            // show the brand's English name, so the list starts with the header 热门品牌.
            shown.add(item.getTypeItem() == 1 ? item.getDescss() : item.getName_en());
        }
        // Expected: the header, then the six brands in alphabetical order; the request log in the
        // message helps when the order differs.
        assertEquals(server.requests().toString(), Arrays.asList("热门品牌", "Aurelia", "Borealis", "Cobalt Lane", "Dune & Co", "Elmwood", "Fjord"), shown);

        List<String> page = AppDriver.visibleTexts(library.getWindow().getDecorView());
        // A member with the power must not see the trial notice.
        assertFalse(page.toString(), page.contains("您当前内容的浏览权限为\"试用\",请购买正式权限~"));
        AppDriver.tap(brandRow(library, "Borealis"));
        Activity tabs = AppDriver.follow(library);
        assertTrue(String.valueOf(tabs), tabs instanceof BrandTabActivity);
        // The library passes its channel extra on to the brand tabs as channel_id.
        assertEquals("20850", tabs.getIntent().getStringExtra("channel_id"));
        AppDriver.settle(4000);
        List<String> texts = AppDriver.visibleTexts(tabs.getWindow().getDecorView());
        // The tab screen shows the brand's introduction, with its country code in the title.
        assertTrue(texts + " " + server.requests(), texts.contains("Borealis（IT）品牌介绍"));
    }

    /** After the search box's delete button, the next word typed is matched again, with the typed part marked. */
    @Test
    public void aWordTypedAfterDeletingIsMatchedAgain() throws Exception {
        TestBackend.start();
        AppDriver.grantPermissions();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("channel", "20850");
        Activity library = AppDriver.start(BrandActivity.class, intent);
        AppDriver.settle(3000);
        EditText search = library.findViewById(R.id.et_search);
        // Typing Bor lists Borealis among the matches; the delete button then clears the box
        // before the second word.
        search.setText("Bor");
        AppDriver.settle(2000);
        assertTrue(AppDriver.visibleTexts(library.findViewById(R.id.match_key_container)).contains("Borealis"));
        AppDriver.tap(library, R.id.btn_delete_search_key);
        search.setText("Cob");
        AppDriver.settle(2000);
        View matches = library.findViewById(R.id.match_key_container);
        // isShown checks the matches are visible again after the delete, not only filled in.
        assertTrue("the matches of Cob", matches.isShown() && AppDriver.visibleTexts(matches).contains("Cobalt Lane"));
        TextView row = ((RecyclerView) library.findViewById(R.id.match_key_recycler)).getChildAt(0).findViewById(R.id.tv_match_key);
        CharSequence text = row.getText();
        // The first three characters, the typed "Cob", must carry a colour span.
        assertTrue("the typed part is marked: " + text, text instanceof Spanned
                && ((Spanned) text).getSpans(0, 3, ForegroundColorSpan.class).length > 0);
    }

    @Test
    public void aBrandWithVideosShowsItsTabsAndItsPictures() throws Exception {
        logInMember("13800000102");
        // openColumnOfChannel opens the 品牌 column of 童装, which leads to the library.
        Activity library = InfoColumnScreensTest.openColumnOfChannel("童装", "品牌");
        AppDriver.tap(brandRow(library, "Aurelia"));
        Activity tabs = AppDriver.follow(library);
        AppDriver.settle(4000);
        List<String> texts = AppDriver.visibleTexts(tabs.getWindow().getDecorView());
        // Aurelia has videos, so its tabs include 视频 next to 分析, 图片 and 专题.
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("分析", "图片", "专题", "视频", "Aurelia（FR）品牌介绍")));
        AppDriver.tapText(tabs.getWindow().getDecorView(), "图片");
        AppDriver.frames(tabs, 3000); // the pager scrolls to the page as the screen draws
        // its pictures are in the column 订货会
        AppDriver.tapText(tabs.getWindow().getDecorView(), AppDriver.visibleTexts(tabs.getWindow().getDecorView()).stream().filter(t -> t.startsWith("订货会")).findFirst().get());
        AppDriver.settle(3000);
        texts = AppDriver.visibleTexts(tabs.getWindow().getDecorView());
        // The picture label is brand, country, season and style, separated by two spaces each.
        assertTrue(texts.toString(), texts.contains("Aurelia  FR  2025春夏  街头"));
    }

    @Test
    public void aWordTypedAfterClearingTheSearchBoxGetsSuggestions() throws Exception {
        logInMember("13800000103");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("channel", "20850");
        Activity library = AppDriver.start(BrandActivity.class, intent);
        AppDriver.settle(3000);
        AppDriver.tap(brandRow(library, "Borealis"));
        Activity tabs = AppDriver.follow(library);
        AppDriver.settle(4000);
        AppDriver.tapText(tabs.getWindow().getDecorView(), "图片");
        AppDriver.frames(tabs, 3000);
        // Opens the brand tab screen's own search box, which has the same delete button as the
        // library.
        AppDriver.tap(tabs, R.id.v7_brand_search_container);
        android.widget.EditText box = tabs.findViewById(R.id.et_search);
        box.setText("B");
        AppDriver.settle(2000);
        // The same delete-then-type path as aWordTypedAfterDeletingIsMatchedAgain, here on the
        // brand tab screen.
        AppDriver.tap(tabs, R.id.btn_delete_search_key);
        box.setText("A");
        AppDriver.settle(2000);
        List<String> texts = AppDriver.visibleTexts(tabs.findViewById(R.id.match_key_container));
        assertTrue(texts.toString(), texts.contains("Aurelia"));
    }

    /** The brand rows of the shoes brand column's page on the screen (each shows the brand's logo), by brand name. */
    private static java.util.Map<String, View> shownShoesBrands(Activity main) {
        // The pager also keeps neighbouring pages as children, so only the page on screen is read.
        ViewGroup pager = main.findViewById(R.id.v7_4_brand_view_pager);
        java.util.Map<String, View> rows = new java.util.LinkedHashMap<>();
        for (int p = 0; p < pager.getChildCount(); p++) {
            // A page is on screen when its left edge equals the pager's scroll: at 360dp and
            // xxhdpi a page is 1080 px wide, so on the second page scrollX is 1080 and only the
            // child with left 1080 is read.
            if (pager.getChildAt(p).getLeft() != pager.getScrollX()) continue;
            RecyclerView list = pager.getChildAt(p).findViewById(R.id.rv_all_brand_recyclerView);
            for (int i = 0; i < list.getChildCount(); i++)
                rows.put(((BrandListNewAdapter) list.getAdapter()).getItem(list.getChildAdapterPosition(list.getChildAt(i))).getName_en(), list.getChildAt(i));
        }
        // LinkedHashMap keeps the rows in on-screen order, which the assertions compare against
        // ordered lists.
        return rows;
    }

    @Test
    public void theShoesBrandColumnGroupsTheChannelsBrandsAndABrandShowsItsPictures() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        Activity main = InfoColumnScreensTest.openChannel("鞋包", "女鞋"); // a guest: the shoes Info tab loads its columns at once
        RecyclerView columns = main.findViewById(R.id.column_recy_list);
        columns.scrollToPosition(columns.getAdapter().getItemCount() - 1); // the user swipes the column strip to its end
        AppDriver.tapText(columns, "品牌");
        AppDriver.frames(main, 3000);
        // The 品牌 column first shows all six brands, in order.
        assertEquals(Arrays.asList("Aurelia", "Borealis", "Cobalt Lane", "Dune & Co", "Elmwood", "Fjord"), new ArrayList<>(shownShoesBrands(main).keySet()));
        // the channel's brands by column: 女鞋's 订货会 pictures are Dune & Co's
        AppDriver.tapText(main.findViewById(R.id.v7_4_brand_tab_layout), "订货会");
        AppDriver.frames(main, 3000);
        // Under 订货会 only Dune & Co remains.
        assertEquals(server.requests().toString(), Arrays.asList("Dune & Co"), new ArrayList<>(shownShoesBrands(main).keySet()));
        AppDriver.tap(shownShoesBrands(main).get("Dune & Co"));
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity(); // started from the fragment's context: the application's
        assertEquals(BrandTabShoesActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is started by hand, because the application's start is only recorded
        // and never run.
        Activity brand = AppDriver.start(BrandTabShoesActivity.class, next);
        AppDriver.frames(brand, 3000);
        AppDriver.tapText(brand.getWindow().getDecorView(), "图片");
        AppDriver.frames(brand, 3000);
        // its pictures of the channel: Dune & Co's one picture of 女鞋 (2025春夏), not the channel's others (2024)
        List<String> texts = AppDriver.visibleTexts(brand.getWindow().getDecorView());
        // Picture labels start with a year and season followed by " | ", so "2025春夏 | …" matches
        // while brand and tab texts do not.
        List<String> pictures = texts.stream().filter(t -> t.matches("20\\d\\d(春夏|秋冬) \\| .*")).collect(java.util.stream.Collectors.toList());
        // Exactly one picture, and it is from 2025春夏, so the channel's 2024 pictures are left out.
        assertTrue(texts.toString(), texts.contains("Dune & Co（UK）品牌介绍") && pictures.size() == 1 && pictures.get(0).startsWith("2025春夏"));
    }
}
