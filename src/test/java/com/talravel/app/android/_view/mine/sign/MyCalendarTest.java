/*
 * Covers the points screen reached from the Me tab, the sign-in calendar it links to, the points
 * detail list and the mall. openPoints logs a user in, switches to Me and taps the points entry,
 * settling after each step that loads data. The sign-in test then reads the calendar and also the
 * points screen behind it, which stays alive, to see both update. The mall test grants points on
 * the server and starts the points screen directly. It then checks that an unaffordable exchange
 * is refused without sending a sign-in request.
 */
package com.talravel.app.android._view.mine.sign;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/** The daily sign-in on the calendar screen earns points; the points mall and its rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyCalendarTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /**
     * Collects every visible text under the activity's root view; the assertions in this class
     * read the screen this way.
     */
    private static List<String> texts(Activity a) {
        return AppDriver.visibleTexts(a.getWindow().getDecorView());
    }

    private Activity openPoints(String phone) throws Exception {
        AppDriver.logIn(server, phone, "secret29");
        Activity main = AppDriver.startMain();
        AppDriver.tap(main, R.id.radion_persion_center_page);
        // Lets the Me tab load before the points entry inside it is tapped.
        AppDriver.settle(2000);
        AppDriver.tap(main, R.id.btn_my_integral);
        Activity points = AppDriver.follow(main);
        AppDriver.settle(2500);
        return points;
    }

    @Test
    public void signingInMarksTodayAndAddsThePoints() throws Exception {
        Activity points = openPoints("13800002901");
        AppDriver.tap(points, R.id.ll_integral);
        Activity calendar = AppDriver.follow(points);
        AppDriver.settle(2500);
        TextView top = calendar.findViewById(R.id.tv_sign_top);
        assertEquals("签到", top.getText().toString());
        assertTrue("the month marks the server's show and exhibition days: " + texts(calendar),
                texts(calendar).contains("时") && texts(calendar).contains("展") && texts(calendar).contains("+5"));
        // The same calendar label is read before and after this tap, so the change from the first
        // text to the second proves the sign-in took effect.
        AppDriver.tap(calendar, R.id.ll_sign);
        AppDriver.settle(2500);
        assertEquals("已签", top.getText().toString());
        // The points screen behind the calendar now shows 5; since one sign-in adds +5, a new
        // account starts this test with no points.
        assertEquals("5", ((TextView) points.findViewById(R.id.tv_integral)).getText().toString());
        assertEquals("已签到", ((TextView) points.findViewById(R.id.tv_goTotoSign)).getText().toString());
        AppDriver.tap(points, R.id.tv_integral_detail);
        Activity detail = AppDriver.follow(points);
        AppDriver.settle(2500);
        assertTrue("the sign-in is listed with its points: " + texts(detail), texts(detail).contains("+5"));
    }

    @Test
    public void mallListsItsOffersAndAGiftBeyondThePointsIsRefused() throws Exception {
        AppDriver.logIn(server, "13800002902", "secret29");
        // 500 points is fewer than the 800- and 2000-point offers the mall lists below.
        server.grantPoints("13800002902", 500);
        Activity points = AppDriver.start(MyIntegralActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyIntegralActivity.class));
        AppDriver.settle(2500);
        assertTrue("the server's rules, cut where they are coloured: " + texts(points),
                texts(points).contains("签到一次+5分，每天可签1次") && texts(points).contains("推荐好友注册获得10积分"));
        AppDriver.tap(points, R.id.ll_mall);
        Activity mall = AppDriver.follow(points);
        AppDriver.settle(3000);
        List<String> shown = texts(mall);
        assertTrue(shown.toString(), shown.contains("色卡手册") && shown.contains("800积分") && shown.contains("2000积分"));
        AppDriver.tapText(mall.getWindow().getDecorView(), "设计师笔记本");
        Activity gift = AppDriver.follow(mall);
        AppDriver.settle(1000);
        // Marks the request log so that only requests made by the exchange tap are searched.
        int mark = server.requests().size();
        AppDriver.tap(gift, R.id.tv_exchange);
        AppDriver.settle(1000);
        assertEquals("积分不足，继续加油哦", ShadowToast.getTextOfLatestToast());
        assertTrue(!server.requests().subList(mark, server.requests().size()).toString().contains("user_integral_sign"));
    }

    @Test
    public void tappingTheCommentsRuleClosesThePointsScreen() throws Exception {
        Activity points = openPoints("13800002903");
        AppDriver.tap(points, R.id.ll_comments);
        AppDriver.settle(500);
        // Only the finishing of the points screen is asserted, not where the tap leads.
        assertTrue("the points screen closes for the comments", points.isFinishing());
    }
}
