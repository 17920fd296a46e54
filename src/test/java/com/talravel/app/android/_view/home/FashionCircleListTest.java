package com.talravel.app.android._view.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.circle.FashionCirlceWebViewActivity;
import com.talravel.app.android._view.circle.RepeatCommentActivity;
import com.talravel.app.android._av7._view.user.MyCollectionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StubServer;

/** Job 26: the fashion circle list opens an article once logged in; writing a comment needs the login; a collected article is kept. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FashionCircleListTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** From the program's start: the Find page's 时尚圈 section and its 更多 >. */
    private Activity openList() throws ClassNotFoundException {
        Activity main = AppDriver.startMain();
        AppDriver.tapText(FindPageScreen.section(main, "时尚圈"), "更多 >");
        Activity list = AppDriver.follow(main);
        AppDriver.settle(2500);
        return list;
    }

    private void tapFirstArticle(Activity list) {
        AppDriver.tap(((RecyclerView) list.findViewById(R.id.recycler_view)).getChildAt(0).findViewById(R.id.circle_root));
    }

    @Test
    public void articleOpensOnlyWhenLoggedInAndItsCommentButtonOpensTheCommentScreen() throws Exception {
        int mark = server.requests().size();
        Activity list = openList();
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("/Fashion/fashionCircle"));
        String shown = AppDriver.visibleTexts(list.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("春夏流行色速览"));
        tapFirstArticle(list);
        assertTrue("logged out: a login prompt", ShadowDialog.getLatestDialog().isShowing());
        assertNull(shadowOf(list).getNextStartedActivity());

        AppDriver.logIn(server, "13800002601", "secret26");
        list = openList();
        tapFirstArticle(list);
        Activity article = AppDriver.follow(list);
        assertTrue(article instanceof FashionCirlceWebViewActivity);
        assertTrue(shadowOf(((android.webkit.WebView) article.findViewById(R.id.my_web_view))).getLastLoadedUrl().contains("/img/article_301.png"));
        AppDriver.tap(article, R.id.set_comment);
        assertEquals(RepeatCommentActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aCollectedArticleIsKeptInMyCollection() throws Exception {
        AppDriver.logIn(server, "13800002602", "secret26");
        Activity list = openList();
        tapFirstArticle(list);
        FashionCirlceWebViewActivity article = (FashionCirlceWebViewActivity) AppDriver.follow(list);
        article.goToVcByUrl("[{\"id\":\"301\",\"is_collection\":\"0\",\"title\":\"春夏流行色速览\"}]"); // the article page's script tells the app what it shows
        AppDriver.tap(article, R.id.like_container);
        AppDriver.settle(1500);
        assertEquals("收藏成功", ShadowToast.getTextOfLatestToast());

        Activity mine = AppDriver.start(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        AppDriver.tapText(mine.getWindow().getDecorView(), "时尚圈");
        AppDriver.settle(2500);
        AppDriver.frames(mine, 50);
        String shown = AppDriver.visibleTexts(mine.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("春夏流行色速览"));
    }
}
