/*
 * Reaches the fashion circle list as a user does, by starting the main screen and tapping 更多 > in
 * the Find page's 时尚圈 section; openList also checks the 时尚视频 section on the way. The tests cover
 * several cases. A logged-out tap on an article shows a login dialog and starts nothing, and after
 * login the article opens in a WebView. Posting a comment and liking in the comments screen each
 * reload that WebView, which the count of reload calls shows. Collecting an article makes it
 * appear under 我的收藏, and the WebView client keeps same-page links inside while sending other sites
 * to ACTION_VIEW.
 */
package com.talravel.app.android._view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android._view.circle.RepeatCommentActivity;
import com.talravel.app.android._av7._view.user.MyCollectionActivity;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import stubs.server.StubServer;

/** The fashion circle list opens an article once logged in; a comment or a like of one refreshes it; a collected article is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FashionCircleListTest {
    /**
     * Backend for the current test, set before every test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** From the program's start: the Find page (its 时尚视频 dated) and its 时尚圈 section's 更多 >. */
    private Activity openList() throws ClassNotFoundException {
        Activity main = AppDriver.startMain();
        List<String> videos = AppDriver.visibleTexts(FindPageScreen.section(main, "时尚视频"));
        // The video section must show both its title and its date before the list is opened.
        assertTrue(videos.toString(), videos.contains("秀场后台直击") && videos.contains("2025-03-03"));
        AppDriver.tapText(FindPageScreen.section(main, "时尚圈"), "更多 >");
        Activity list = AppDriver.follow(main);
        AppDriver.settle(2500);
        return list;
    }

    private void tapFirstArticle(Activity list) {
        // Taps circle_root in the first row of the list, the only path the tests use to open an
        // article.
        AppDriver.tap(((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.circle_root));
    }

    @Test
    public void articleOpensOnlyWhenLoggedInAndACommentOrALikeOfOneRefreshesIt() throws Exception {
        // The count before opening, so only requests made by openList are searched for
        // fashionCircle.
        int mark = server.requests().size();
        Activity list = openList();
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("/Fashion/fashionCircle"));
        String shown = AppDriver.visibleTexts(list.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("春夏流行色速览") && shown.contains("2025-03-01"));
        tapFirstArticle(list);
        assertTrue("logged out: a login prompt", ShadowDialog.getLatestDialog().isShowing());
        // No intent was started by the tap, so the logged-out user stays on the list.
        assertNull(shadowOf(list).getNextStartedActivity());

        AppDriver.logIn(server, "13800002601", "secret26");
        // The list is opened again from a new main screen after logging in, so it starts in the
        // logged-in state.
        list = openList();
        tapFirstArticle(list);
        Activity article = AppDriver.follow(list);
        assertTrue(article instanceof FashionCirlceWebViewActivity);
        ShadowWebView page = shadowOf((WebView) article.findViewById(R.id.my_web_view));
        // The WebView's last loaded URL is expected to point at the first article's image.
        assertTrue(page.getLastLoadedUrl().contains("/img/article_301.png"));
        AppDriver.tap(article, R.id.set_comment);
        Activity write = AppDriver.follow(article);
        assertTrue(String.valueOf(write), write instanceof RepeatCommentActivity);
        ((EditText) write.findViewById(R.id.edit_comment)).setText("这一期的流行色很实用，收藏了");
        // The title bar's right text sends the comment and closes the writing screen, returning to
        // the article.
        AppDriver.tap(write, R.id.title_bar_right_text);
        AppDriver.settle(1500);
        // getReloadInvocations counts reload() calls on the article's WebView: 1 after the
        // comment, and 2 after the like, because the count adds up across both.
        assertEquals("the comment refreshes the article", 1, page.getReloadInvocations());
        AppDriver.tap(article, R.id.all_comment);
        Activity comments = AppDriver.follow(article);
        AppDriver.settle(2000);
        AppDriver.tap(comments.findViewById(R.id.prise_container));
        AppDriver.settle(1500);
        assertEquals("liking it refreshes the article", 2, page.getReloadInvocations());
    }

    @Test
    public void aCollectedArticleIsKeptInMyCollection() throws Exception {
        AppDriver.logIn(server, "13800002602", "secret26");
        Activity list = openList();
        tapFirstArticle(list);
        FashionCirlceWebViewActivity article = (FashionCirlceWebViewActivity) AppDriver.follow(list);
        // The JSON marks the article as not yet collected (is_collection 0), so the tap on
        // like_container below is expected to collect it.
        article.goToVcByUrl("[{\"id\":\"301\",\"is_collection\":\"0\",\"title\":\"春夏流行色速览\"}]"); // the article page's script tells the app what it shows
        AppDriver.tap(article, R.id.like_container);
        AppDriver.settle(1500);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        Activity mine = AppDriver.start(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        AppDriver.tapText(mine.getWindow().getDecorView(), "时尚圈");
        AppDriver.settle(2500);
        // After settling, 50 frames are run so the 时尚圈 tab's rows are laid out before their texts
        // are read.
        AppDriver.frames(mine, 50);
        String shown = AppDriver.visibleTexts(mine.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("春夏流行色速览"));
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheArticle() throws Exception {
        AppDriver.logIn(server, "13800002603", "secret26");
        Activity list = openList();
        tapFirstArticle(list);
        Activity article = AppDriver.follow(list);
        WebView view = article.findViewById(R.id.my_web_view);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // The same URL with an extra query parameter returns false, so the WebView loads it itself
        // and starts no activity.
        assertFalse(client.shouldOverrideUrlLoading(view, shadowOf(view).getLastLoadedUrl() + "&page=2"));
        assertNull(shadowOf(article).getNextStartedActivity());
        // A URL on another host returns true and starts an ACTION_VIEW intent carrying that exact
        // URL.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://news.example/a"));
        Intent out = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://news.example/a", out.getDataString());
    }
}
