/*
 * Checks the inspiration screen and the picture screens it leads to, against a stub backend. A
 * logged-in user sees the tags and the first tag's six pictures, and a tap opens
 * PicDetailsActivityNew at the tapped position. A user without the blogger right sees a purchase
 * notice, which goes away after the right is granted and the app is relaunched. Search results
 * opened by a label tap start PicDetailActivity only after power and device grants, and the
 * picture's 所属主题 menu opens its theme. Intents are read with getNextStartedActivity and then
 * started by hand with AppDriver.start.
 */
package com.talravel.app.android._view.kt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.information.detail.DtDetailActivity;
import com.talravel.app.android._view.information.detail.PicDetailActivity;
import com.talravel.app.android._view.information.detail.PicDetailsActivityNew;
import com.talravel.app.android._view.mine.search.SearchResultActivity;
import com.talravel.app.android._view.mine.vip.VipWebViewActivity;
import com.talravel.app.android.adapter.PicDetailNewPagerAdapter;
import com.talravel.app.android.adapter.ktadapter.InspriationListAdapter;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** The inspiration source (灵感源), opened as the Find page's 更多 opens it, and a picture's detail. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class InspirationTest {
    /**
     * Backend for the current test, set before every test.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** FindPageFragmentNew737's 灵感源 更多 starts the screen with no extras (logged in). */
    private static Activity openInspiration() {
        // Started with a plain intent and no extras, then given 3000 to settle before the caller
        // reads it.
        Activity screen = AppDriver.start(InspriationActivityNew.class,
                new Intent(RuntimeEnvironment.getApplication(), InspriationActivityNew.class));
        AppDriver.settle(3000);
        return screen;
    }

    @Test
    public void listShowsTheTagsPicturesAndATapOpensThePictureDetail() throws Exception {
        AppDriver.logIn(server, "13800002501", "secret25");
        Activity screen = openInspiration();
        List<String> shown = AppDriver.visibleTexts(screen.getWindow().getDecorView());
        // Both tag names must be on screen; the list below holds the pictures of the first tag,
        // 街拍.
        assertTrue(shown.toString(), shown.contains("街拍") && shown.contains("明星"));
        RecyclerView list = screen.findViewById(R.id.fashion_show_list_rec);
        InspriationListAdapter pictures = (InspriationListAdapter) list.getAdapter();
        // tag 街拍 (the first) holds the pictures of bloggers mia.style and leo.street
        assertEquals(6, pictures.getData().size());
        // Index 5 is the last of the six pictures, and its thumbnail is the second blogger's third
        // picture.
        assertTrue(pictures.getData().get(5).img_url_thumbnail.endsWith("/img/blogger_2_pic_3.png"));
        assertTrue("the grid shows its pictures", list.getChildCount() > 0);

        // Taps position 1. The started intent is only read here, then started as a separate
        // activity so its screen can be inspected.
        AppDriver.tapItem(list, 1);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(PicDetailsActivityNew.class.getName(), next.getComponent().getClassName());
        Activity detail = AppDriver.start(PicDetailsActivityNew.class, next);
        AppDriver.settle(1000);
        // Position 1 shows as 2/6: the index plus one, over the six pictures.
        assertTrue(AppDriver.visibleTexts(detail.getWindow().getDecorView()).contains("2/6"));
        ViewPager pager = detail.findViewById(R.id.vp_pic_view);
        assertEquals(1, pager.getCurrentItem());
        // The adapter's item at index 1 is the first blogger's second picture, matching the tapped
        // grid position.
        assertTrue(((PicDetailNewPagerAdapter) pager.getAdapter()).getCurrentItem(1).big_vip_pic.endsWith("/img/blogger_1_pic_2.png"));
    }

    @Test
    public void withoutBloggerRightTheScreenAsksToBuyAndWithItDoesNot() throws Exception {
        // The account is created without the blogger right and logged into, so the screen must ask
        // to buy.
        server.createUser("13800002502", "secret25");
        AppDriver.logInExisting("13800002502", "secret25");
        Activity screen = openInspiration();
        List<String> shown = AppDriver.visibleTexts(screen.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("您暂无权限浏览更多内容,请点击购买~~"));
        AppDriver.tapText(screen.findViewById(R.id.notice_conter_container), "购买");
        assertEquals(VipWebViewActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

        // the right reaches the app with the rights the main screen reads when it starts
        server.grantBlogger("13800002502");
        // The user is marked as having agreed to the privacy statement and saved, so the relaunch
        // can pass the splash screen and go on to the next screen.
        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setAgreePrivacyStatement(true);
        AppManager.getInstance().saveUserInfo(user);
        // Relaunches from the splash screen and follows it on, so the granted right is read at
        // start, as the comment above says.
        Activity splash = AppDriver.launch();
        AppDriver.settle(2500);
        AppDriver.follow(splash);
        AppDriver.settle(3000);
        screen = openInspiration();
        // Once the right is held, the notice container is hidden.
        assertFalse(screen.findViewById(R.id.notice_conter_container).isShown());
    }

    /** The search result opened as a picture detail's label tap opens it; a picture opens the old detail only with the channel's right, and its 所属主题 its theme. */
    @Test
    public void labelSearchOpensAPictureOnlyWithTheRight() throws Exception {
        AppDriver.logIn(server, "13800002503", "secret25");
        Intent label = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class);
        // These extras are the ones the label tap passes: keywords, channel, column and the
        // clothes flag.
        label.putExtra("key_words", "简约"); label.putExtra("channel", "20850"); label.putExtra("column", "101"); label.putExtra("is_from_clothes", true);
        Activity result = AppDriver.start(SearchResultActivity.class, label);
        AppDriver.settle(3000);
        RecyclerView grid = result.findViewById(R.id.recyclerView);
        // findViewHolderForAdapterPosition(1) is the second result; tapping its image without the
        // right starts nothing.
        AppDriver.tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgview));
        assertNull(shadowOf(result).getNextStartedActivity());

        server.grantPower("13800002503", "clothes");
        // Both the clothes power and a device grant are given before the search is started again.
        server.grantDevice("13800002503", null);
        result = AppDriver.start(SearchResultActivity.class, label);
        AppDriver.settle(3000);
        grid = result.findViewById(R.id.recyclerView);
        AppDriver.tap(grid.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.imgview));
        Intent next = shadowOf(result).getNextStartedActivity();
        assertEquals(PicDetailActivity.class.getName(), next.getComponent().getClassName());
        // is_power is 1 in the started intent; 0 is only the fallback used when the extra is
        // absent.
        assertEquals(1, next.getIntExtra("is_power", 0));

        // the picture's ⋯ → 所属主题 opens the theme it belongs to: the subject of its channel and column, with its pictures
        Activity picture = AppDriver.start(PicDetailActivity.class, next);
        AppDriver.settle(2000);
        // The title bar's right image button opens a popup, whose 所属主题 entry is then tapped.
        AppDriver.tap(((CommonTitleBar) picture.findViewById(R.id.pic_detail_titileBar)).getRightImageButton());
        AppDriver.tapText(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "所属主题");
        Activity theme = AppDriver.follow(picture);
        assertTrue(String.valueOf(theme), theme instanceof DtDetailActivity);
        AppDriver.settle(3000);
        List<String> shown = AppDriver.visibleTexts(theme.getWindow().getDecorView());
        // The theme screen is expected to show the theme's title and at least one of its pictures.
        assertTrue(shown.toString(), shown.contains("Borealis 2024春夏 简约专题1"));
        assertTrue("the theme's pictures", ((RecyclerView) theme.findViewById(R.id.recyclerView)).getChildCount() > 0);
    }
}
