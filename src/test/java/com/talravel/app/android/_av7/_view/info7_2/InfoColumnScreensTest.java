package com.talravel.app.android._av7._view.info7_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info7_2.shoes.DetailsShoesBookListActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** The runway-show and book screens the Info tab's column 秀场发布 (-5) opens, as the chosen channel's data says, and their rights gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InfoColumnScreensTest {
    private static final String GUEST = "您当前是游客身份,请先登录/注册~";
    private static final String TRIAL = "您当前内容的浏览权限为\"试用\",请购买正式权限~";
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    private static List<String> texts(Activity a) {
        return AppDriver.visibleTexts(a.getWindow().getDecorView());
    }

    private Activity openColumnOfChannel(String channel) throws Exception {
        return openColumnOfChannel(channel, "秀场发布");
    }

    /** From the launcher: Info tab, the kind (服装, 鞋包), then its channel; answers the main screen. */
    public static Activity openChannel(String kind, String channel) throws Exception {
        Activity main = AppDriver.startMain();
        AppDriver.tap(main, R.id.radio_zi_xun_page);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        AppDriver.tapText(popup.getContentView(), kind);
        Activity chooser = AppDriver.follow(main);
        AppDriver.settle(2000);
        AppDriver.tapText(chooser.getWindow().getDecorView(), channel);
        AppDriver.settle(4000);
        return main;
    }

    /** From the launcher: Info tab, 服装, the channel, then the column (秀场发布, 品牌); answers the screen it opened. */
    static Activity openColumnOfChannel(String channel, String column) throws Exception {
        Activity main = openChannel("服装", channel);
        // a logged-in user who follows no tags is first offered ChooesFocusTagActivity: closed unanswered
        shadowOf(main).getNextStartedActivity();
        RecyclerView columns = main.findViewById(R.id.column_recy_list);
        columns.scrollToPosition(columns.getAdapter().getItemCount() - 1); // the user swipes the column strip to its end
        AppDriver.tapText(columns, column);
        // the column's screen is started from the fragment's context: the application's after a login
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Activity screen = AppDriver.start(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next);
        AppDriver.settle(3000);
        return screen;
    }

    @Test
    public void aShowOpensWithItsStyleAnalysisAndTheTabsOfTheChannelsData() throws Exception {
        Activity shows = openColumnOfChannel("女装");
        assertTrue(String.valueOf(shows), shows instanceof ShowScanActivity);
        AppDriver.tapText(shows.getWindow().getDecorView(), "巴黎时装周 2025春夏");
        Activity show = AppDriver.follow(shows);
        AppDriver.settle(3000);
        List<String> texts = texts(show);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("分析", "专题", "图片", "视频")));
        // the show's own styles (Aurelia 2025春夏: 街头, 运动), not the channel's (简约 leads 女装)
        assertTrue(texts.toString(), texts.contains("街头") && texts.contains("运动") && !texts.contains("简约"));
        AppDriver.tap(show, R.id.btn_tab_pic);
        AppDriver.frames(show, 3000); // the pager scrolls to the page as the screen draws
        // its pictures: Aurelia's of 2025春夏, none of the channel's other brands
        texts = texts(show);
        assertTrue(texts.toString(), texts.containsAll(java.util.Arrays.asList("Aurelia   FR  2025春夏  街头", "Aurelia   FR  2025春夏  运动"))
                && texts.stream().filter(t -> t.matches(".*20\\d\\d(春夏|秋冬).*")).count() == 2);
    }

    @Test
    public void magazinesAskAGuestToLogInAndWithholdTheList() {
        Activity magazines = AppDriver.start(MagazineActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MagazineActivity.class).putExtra("channel", "20840"));
        AppDriver.settle(3000);
        assertTrue(texts(magazines).toString(), texts(magazines).contains(GUEST));
        assertTrue(texts(magazines).contains("登录"));
    }

    @Test
    public void aMemberWithPowerOpensABookOfTheBookColumnWithoutTrialNotice() throws Exception {
        server.createUser("13800000171", "pw123456");
        server.grantPower("13800000171", "clothes");
        server.grantDevice("13800000171", null);
        AppDriver.logInExisting("13800000171", "pw123456");
        Activity magazines = openColumnOfChannel("男装");
        assertTrue(String.valueOf(magazines), magazines instanceof MagazineActivity);
        List<String> texts = texts(magazines);
        assertFalse(texts.toString(), texts.contains(GUEST) || texts.contains(TRIAL));
        AppDriver.tapText(magazines.getWindow().getDecorView(), "趋势手稿 2025春夏");
        Activity book = AppDriver.follow(magazines);
        assertTrue(String.valueOf(book), book instanceof DetailsShoesBookListActivity);
        AppDriver.settle(3000);
        assertTrue(texts(book).toString(), texts(book).contains("趋势手稿 2025春夏"));
        RecyclerView pages = book.findViewById(R.id.v7_book_subject_list);
        assertEquals("the book's two pages", 2, pages.getAdapter().getItemCount());
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example DetailData.subjectBookList"));
        AppDriver.tapItem(pages, 0);
        Activity page = AppDriver.follow(book);
        AppDriver.settle(2000);
        assertTrue(texts(page).toString(), texts(page).contains("1/2"));
    }

    /** A book word picked from the suggestions that names no book leaves none of the books listed before. */
    @Test
    public void aBookWordOfNoBookLeavesNoEarlierBookListed() throws Exception {
        server.createUser("13800000172", "pw123456");
        server.grantPower("13800000172", "clothes");
        server.grantDevice("13800000172", null);
        AppDriver.logInExisting("13800000172", "pw123456");
        Activity magazines = openColumnOfChannel("男装");
        assertTrue(texts(magazines).toString(), texts(magazines).contains("趋势手稿 2025春夏"));
        ((EditText) magazines.findViewById(R.id.mg_et_search)).setText("风衣");
        AppDriver.settle(2000);
        AppDriver.tapText(magazines.findViewById(R.id.match_key_recycler), "风衣");
        AppDriver.settle(3000);
        List<String> texts = texts(magazines);
        assertFalse(texts.toString(), texts.contains("趋势手稿 2025春夏") || texts.contains("色彩年鉴 2025"));
    }
}
