/*
 * Robolectric tests of the blogger screens reached from the Find page's 时尚博主 section. Each test
 * builds an account on the stub server, makes it a blogger and logs in, then follows 更多 > to the
 * list. The tests tap the list's tabs for follows, topics, videos, albums and recommendations, and
 * each checks the visible texts on the screen that opens. Server effects are checked by recording
 * the request count before an action and searching only the requests sent after it. openBloggers
 * wraps the shared start for tests that need no extra server data, and it expects the account to
 * exist already.
 */
package com.talravel.app.android._view.blogger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.home.FindPageScreen;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/** The blogger list and its filter, a blogger's profile and following the blogger; topics, videos, tags and albums. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class FashionBloggerTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void listShowsBloggersAndFollowingFromTheProfileReachesTheServer() throws Exception {
        server.createUser("13800002401", "secret24");
        server.grantBlogger("13800002401");
        // The account must exist and be a blogger on the server before logInExisting, which only
        // signs in.
        AppDriver.logInExisting("13800002401", "secret24");
        Activity main = AppDriver.startMain();
        View section = FindPageScreen.section(main, "时尚博主");
        assertTrue(AppDriver.visibleTexts(section).toString(), AppDriver.visibleTexts(section).contains("mia.style")); // a card names its blogger by the handle
        AppDriver.tapText(section, "更多 >");
        Activity list = AppDriver.follow(main);
        AppDriver.settle(3000);
        // the recommended pictures, each under its blogger's handle (the first blogger's come first)
        String shown = AppDriver.visibleTexts(list.getWindow().getDecorView()).toString();
        assertTrue(shown, shown.contains("mia.style"));

        // The follow tab must load before its 风格 filter chip can be tapped.
        AppDriver.tap(list, R.id.bloger_focus);
        AppDriver.settle(2500);
        // the filter chip 风格 offers the data's tags; 明星 keeps its bloggers only
        AppDriver.tapText(list.getWindow().getDecorView(), "风格");
        // The chip opens a popup window, which is not part of the activity's view tree, so its
        // content is reached through Robolectric's latest popup window.
        AppDriver.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "明星");
        AppDriver.settle(2500);
        RecyclerView bloggers = list.findViewById(R.id.blogger_list_recycler_view);
        shown = AppDriver.visibleTexts(bloggers).toString();
        assertTrue(shown, shown.contains("ivy.chic") && shown.contains("noah.denim") && !shown.contains("mia.style"));
        AppDriver.tap(bloggers.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.root_btn)); // row 0 is the list's divider header
        Activity profile = AppDriver.follow(list);
        assertTrue(String.valueOf(profile), profile instanceof BloggerDetailsActivityNew746);
        AppDriver.settle(2500);
        TextView follow = profile.findViewById(R.id.attention_btn);
        assertEquals("+关注", follow.getText().toString());
        // Counts the requests so far, so only those sent by the follow tap are searched.
        int mark = server.requests().size();
        AppDriver.tap(follow);
        AppDriver.settle(2000);
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("/ApiBlogger/follow_blogger"));
        // The button's label changes only after the follow request is answered, so this check
        // comes after the settle.
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void topicsVideosAllTagsAndAnAlbumShowTheData() throws Exception {
        server.createUser("13800002402", "secret24");
        server.grantBlogger("13800002402");
        AppDriver.logInExisting("13800002402", "secret24");
        // Creates an album with a title and a subtitle that holds two pictures, each tagged with a
        // blogger handle.
        server.album("13800002402", "春日灵感", "三月的街头", "leo.street_21", "noah.denim_41");
        Activity main = AppDriver.startMain();
        AppDriver.tapText(FindPageScreen.section(main, "时尚博主"), "更多 >");
        Activity list = AppDriver.follow(main);
        AppDriver.settle(3000);

        AppDriver.tap(list, R.id.bloger_issue);
        AppDriver.settle(2500);
        List<String> shown = AppDriver.visibleTexts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("街头风", "STREET", "通勤装", "牛仔")));
        // Opening the first topic proper needs adapter row 1.
        AppDriver.tapItem(list.findViewById(R.id.blogger_list_recycler_view), 1); // row 0 is the topic's title
        Activity topic = AppDriver.follow(list);
        AppDriver.settle(2500);
        shown = AppDriver.visibleTexts(topic.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("街头风", "leo.street", "noah.denim")) && !shown.contains("mia.style"));

        // The list activity is still alive behind the topic screen, so its tabs can be tapped
        // without closing the topic.
        AppDriver.tap(list, R.id.bloger_video);
        AppDriver.settle(2500);
        shown = AppDriver.visibleTexts(list.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("mia.style", "128浏览")));
        AppDriver.tapItem(list.findViewById(R.id.blogger_list_video), 0);
        Activity player = AppDriver.follow(list);
        AppDriver.settle(2000);
        shown = AppDriver.visibleTexts(player.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("mia.style", "Mia Style 春日通勤三套穿搭")));
        // Finishing the player first means the next follow from the list returns the album screen,
        // not the player.
        player.finish();

        AppDriver.tap(list, R.id.bloger_tuji);
        AppDriver.settle(2500);
        AppDriver.tapText(list.getWindow().getDecorView(), "春日灵感");
        Activity album = AppDriver.follow(list);
        AppDriver.settle(2500);
        shown = AppDriver.visibleTexts(album.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("春日灵感", "三月的街头")));
        AppDriver.tapItem(album.findViewById(R.id.galley_details_list), 2); // its second picture (row 0 is the header)
        Activity picture = AppDriver.follow(album);
        AppDriver.settle(2000);
        assertTrue(AppDriver.visibleTexts(picture.getWindow().getDecorView()).toString(), AppDriver.visibleTexts(picture.getWindow().getDecorView()).contains("noah.denim"));

        AppDriver.tap(list, R.id.blogger_rec);
        // The recommendation tab must be tapped first, because the all-tag button sits on it.
        AppDriver.tap(list, R.id.all_tag);
        Activity tags = AppDriver.follow(list);
        AppDriver.settle(2000);
        shown = AppDriver.visibleTexts(tags.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("风格", "街拍", "明星")));
        // Checks that no server-error toast appeared at any point during the walk through the
        // tabs.
        assertFalse(ShadowToast.showedToast("服务器出错啦"));
    }

    /** Un-liking a collected video by its like count in the player takes it off the open list of collected videos. */
    @Test
    public void unlikingByTheCountInThePlayerUpdatesTheCollectedVideos() throws Exception {
        server.createUser("13800002405", "secret24");
        // Collects two videos for the account before the list opens, so the collected list has two
        // rows.
        server.collect("13800002405", "mia.style_v1", "leo.street_v1");
        Activity list = openBloggers("13800002405");
        AppDriver.tap(list, R.id.bloger_video);
        AppDriver.settle(2500);
        AppDriver.tap(list, R.id.bloger_search);
        Activity collected = AppDriver.follow(list);
        AppDriver.settle(2500);
        List<String> shown = AppDriver.visibleTexts(collected.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("mia.style", "leo.street")));

        AppDriver.tapItem(collected.findViewById(R.id.blogger_list_video), 0);
        Activity player = AppDriver.follow(collected);
        AppDriver.settle(2000);
        // Tapping the like count un-likes the video, and the collected list behind the player is
        // then checked without reopening it.
        AppDriver.tap(player, R.id.like_view_text);
        AppDriver.settle(2500);
        shown = AppDriver.visibleTexts(collected.getWindow().getDecorView());
        // leo.street is still listed and mia.style, the video that was played and un-liked, is
        // gone.
        assertTrue(shown.toString(), shown.contains("leo.street") && !shown.contains("mia.style"));
    }


    @Test
    public void loadingMoreAtTheEndOfTheBloggerListKeepsTheList() throws Exception {
        server.createUser("13800002403", "secret24");
        Activity list = openBloggers("13800002403");
        AppDriver.tap(list, R.id.bloger_focus);
        AppDriver.settle(2500);
        RecyclerView bloggers = list.findViewById(R.id.blogger_list_recycler_view);
        // Scrolls to the last row, so the pull-up starts a load of the next page.
        bloggers.scrollToPosition(bloggers.getAdapter().getItemCount() - 1);
        AppDriver.settle(500);
        int mark = server.requests().size();
        AppDriver.pullUp(bloggers); // the data's four bloggers fill page 1; page 2 comes back empty
        AppDriver.settle(2500);
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("/ApiBlogger/get_newbloggers_data"));
        List<String> shown = AppDriver.visibleTexts(bloggers);
        // An empty second page must leave the rows already loaded in place.
        assertTrue(shown.toString(), shown.contains("noah.denim"));
    }

    @Test
    public void aTappedVideoCountsAPlay() throws Exception {
        server.createUser("13800002404", "secret24");
        Activity list = openBloggers("13800002404");
        AppDriver.tap(list, R.id.bloger_video);
        AppDriver.settle(2500);
        // The mark comes after the video tab loads, so its own requests are not counted as a play.
        int mark = server.requests().size();
        AppDriver.tapItem(list.findViewById(R.id.blogger_list_video), 0);
        AppDriver.follow(list);
        AppDriver.settle(2000);
        String sent = server.requests().subList(mark, server.requests().size()).toString();
        assertTrue(sent, sent.contains("/ApiBlogger/change_views")); // the player counts a play of the tapped video
    }

    /** Makes the account (created by the caller) a blogger, logs it in and opens 时尚博主's 更多 > list. */
    private Activity openBloggers(String phone) throws Exception {
        // Grants blogger rights, then signs in; the caller must have created the account with
        // password secret24.
        server.grantBlogger(phone);
        AppDriver.logInExisting(phone, "secret24");
        Activity main = AppDriver.startMain();
        AppDriver.tapText(FindPageScreen.section(main, "时尚博主"), "更多 >");
        Activity list = AppDriver.follow(main);
        AppDriver.settle(3000);
        return list;
    }
}
