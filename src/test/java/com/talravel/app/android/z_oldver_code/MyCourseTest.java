/*
 * Covers the year-card course screens, entered by calling goToMyCourse on the education web
 * screen. myCourses and the first test both start that screen and follow it to MyCourseActivity.
 * Card management must appear only for a year-card holder, and a VIP without a card gets a toast
 * instead. The long test runs a whole round: the holder adds a member with an SMS code and signs
 * her up for an offline and an online course. The member then logs in and sees both, including a
 * QR image decoded with ZXing, and the holder finally removes her. Activities opened earlier in
 * that test are reused after switching logins.
 */
package com.talravel.app.android.z_oldver_code;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._view.mine.yearcard.AddUserActivity;
import com.talravel.app.android._view.mine.yearcard.OnLineCourseDetailActivity;
import com.talravel.app.android._view.mine.yearcard.OnlyShowWebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/** The year-card courses, opened from the H5 page's "my course" link, and the company card's members. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MyCourseTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void accountWithoutYearCardSeesEmptyListsAndNoCardManagement() throws Exception {
        AppDriver.logIn(server, "13800002801", "secret28");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationWebViewActivity.class)
                .putExtra("web_view_address", "http://test-account.example/page");
        EducationWebViewActivity web = (EducationWebViewActivity) AppDriver.start(EducationWebViewActivity.class, intent);
        // Marked before the call, so the MycourseList request is searched for among the new
        // requests only.
        int mark = server.requests().size();
        web.goToMyCourse("1");
        Activity courses = AppDriver.follow(web);
        assertTrue(courses instanceof MyCourseActivity);
        AppDriver.settle(2500);
        assertTrue(server.requests().subList(mark, server.requests().size()).toString().contains("MycourseList"));
        // Without a year card the management entry is gone and the no-data view shows for the
        // empty list.
        assertEquals(View.GONE, courses.findViewById(R.id.year_cards_manage).getVisibility());
        assertEquals(View.VISIBLE, courses.findViewById(R.id.no_data).getVisibility());
    }

    private static List<String> texts(Activity a) {
        return AppDriver.visibleTexts(a.getWindow().getDecorView());
    }

    /**
     * Returns the course list for whoever is logged in at the time of the call, after letting it
     * load.
     */
    private static Activity myCourses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationWebViewActivity.class)
                .putExtra("web_view_address", "http://test-account.example/page");
        EducationWebViewActivity web = (EducationWebViewActivity) AppDriver.start(EducationWebViewActivity.class, intent);
        web.goToMyCourse("1");
        Activity courses = AppDriver.follow(web);
        AppDriver.settle(2500);
        return courses;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the online course's QR picture is read
    public void yearCardHolderAddsAMemberSignsHerUpAndRemovesHer() throws Exception {
        // The holder gets a year card; the second account is the member to add and must exist
        // before her code request.
        server.createUser("13800002802", "secret28");
        server.grantYearCard("13800002802");
        server.createUser("13800002803", "secret28");
        AppDriver.logInExisting("13800002802", "secret28");
        Activity courses = myCourses();
        assertEquals(View.VISIBLE, courses.findViewById(R.id.year_cards_manage).getVisibility());
        AppDriver.tap(courses, R.id.year_cards_manage);
        Activity card = AppDriver.follow(courses);
        AppDriver.settle(2500);
        // The card page must show the company and the 0/10 count before any member is added.
        assertTrue(texts(card).toString(), texts(card).contains("测试服饰有限公司") && texts(card).contains("0/10"));
        AppDriver.tapText(card.getWindow().getDecorView(), "面料趋势线下课");
        Activity detail = AppDriver.follow(card);
        AppDriver.settle(2000);
        AppDriver.tap(detail, R.id.tv_add);
        Activity people = AppDriver.follow(detail);
        AppDriver.settle(2000);
        AppDriver.tap(people, R.id.iv_add);
        Activity add = AppDriver.follow(people);
        AppDriver.settle(500);
        ((TextView) add.findViewById(R.id.tv_phone)).setText("13800002803");
        AppDriver.tap(add, R.id.tv_getCode);
        AppDriver.settle(1500);
        ((TextView) add.findViewById(R.id.tv_code)).setText(server.lastSmsCode("13800002803"));
        ((TextView) add.findViewById(R.id.tv_name)).setText("王芳");
        ((TextView) add.findViewById(R.id.tv_position)).setText("设计师");
        AppDriver.tap(add, R.id.tv_submit);
        AppDriver.settle(2500);
        assertTrue(add.isFinishing());
        assertTrue(texts(people).toString(), texts(people).contains("王芳"));
        RecyclerView list = people.findViewById(R.id.recyclerView);
        AppDriver.tap(list.getChildAt(1).findViewById(R.id.checkBox)); // signs 王芳 up; she opens the course from her courses
        AppDriver.tap(people, R.id.tv_submit);
        AppDriver.settle(2500);
        AppDriver.tapText(card.getWindow().getDecorView(), "趋势解读线上课"); // and for the online course
        Activity online = AppDriver.follow(card);
        AppDriver.settle(2000);
        AppDriver.tap(online, R.id.tv_add);
        Activity people2 = AppDriver.follow(online);
        AppDriver.settle(2000);
        AppDriver.tap(((RecyclerView) people2.findViewById(R.id.recyclerView)).getChildAt(1).findViewById(R.id.checkBox));
        AppDriver.tap(people2, R.id.tv_submit);
        AppDriver.settle(2500);
        // After switching to the member's login, myCourses lists her courses rather than the
        // holder's.
        AppDriver.logInExisting("13800002803", "secret28");
        Activity mine = myCourses();
        AppDriver.tapText(mine.getWindow().getDecorView(), "面料趋势线下课");
        Activity course = AppDriver.follow(mine);
        AppDriver.settle(2500);
        assertTrue(texts(course).toString(), texts(course).containsAll(Arrays.asList("面料趋势线下课", "林老师", "上海 新天地", "王芳", "13800002803", "测试服饰有限公司", "设计师")));
        assertTrue(texts(course).toString(), texts(course).stream().anyMatch(t -> t.matches("\\d{4}-\\d\\d-\\d\\d 09:00"))); // its date as a date
        assertTrue(texts(mine).toString(), texts(mine).contains("线上课程"));
        AppDriver.tapText(mine.getWindow().getDecorView(), "趋势解读线上课");
        Activity learn = AppDriver.follow(mine);
        assertTrue(learn instanceof OnLineCourseDetailActivity);
        AppDriver.settle(2500);
        // The QR bitmap is taken from the ImageView's drawable; reading its pixels needs the
        // native graphics mode set on this test.
        Bitmap qr = ((BitmapDrawable) ((ImageView) learn.findViewById(R.id.qrcode_pic)).getDrawable()).getBitmap();
        // Holds one ARGB int per pixel, width times height of them; for example, a 200 by 200
        // image gives 40000.
        int[] px = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(px, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // Turns the pixels into luminance, binarizes them and reads the QR text; decode throws
        // when no code is found, which fails the test.
        String read = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), px)))).getText();
        assertTrue(read, read.startsWith("http") && read.endsWith("/img/course_learn_y3.png"));
        String code = ((TextView) learn.findViewById(R.id.discount_code)).getText().toString();
        // The discount code must be non-empty and must also appear among the screen's visible
        // texts.
        assertTrue(texts(learn).toString(), !code.isEmpty() && texts(learn).contains(code));
        AppDriver.tap(learn, R.id.how_to_learn);
        Activity how = AppDriver.follow(learn);
        assertTrue(how instanceof OnlyShowWebViewActivity && how.getIntent().getStringExtra("url").endsWith("/img/course_learn_y3.png"));
        // Back as the holder, the people screen and list from earlier are reused rather than
        // reopened.
        AppDriver.logInExisting("13800002802", "secret28");
        AppDriver.tap(list.getChildAt(1).findViewById(R.id.checkBox));
        AppDriver.tap(people, R.id.iv_delete);
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The removal runs only through this confirm dialog, which must be showing and mention
        // unbinding.
        assertTrue(confirm.isShowing() && AppDriver.visibleTexts(confirm.getWindow().getDecorView()).toString().contains("解除绑定"));
        AppDriver.tap(confirm.findViewById(R.id.custom_dialog_confirm));
        AppDriver.settle(2500);
        assertTrue(texts(people).toString(), !texts(people).contains("王芳"));
    }

    @Test
    public void aRefusedCodeRequestBringsTheGetCodeButtonBack() throws Exception {
        Activity add = AppDriver.start(AddUserActivity.class, new Intent(RuntimeEnvironment.getApplication(), AddUserActivity.class));
        ((TextView) add.findViewById(R.id.tv_phone)).setText("1380000280"); // a digit short: the server refuses it
        AppDriver.tap(add, R.id.tv_getCode);
        AppDriver.settle(1500);
        // After the server refuses, the get-code button must be enabled again rather than stay
        // disabled.
        assertTrue(add.findViewById(R.id.tv_getCode).isEnabled());
    }

    @Test
    public void eduVipWithoutYearCardIsToldWhyTheCardPageIsEmpty() throws Exception {
        server.createUser("13800002804", "secret28");
        // A VIP without a year card: the management entry is tapped anyway, and the toast must
        // explain the empty card page.
        server.grantVip("13800002804");
        AppDriver.logInExisting("13800002804", "secret28");
        Activity courses = myCourses();
        AppDriver.tap(courses, R.id.year_cards_manage);
        AppDriver.follow(courses);
        AppDriver.settle(2500);
        assertEquals("暂无企业年卡", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aLinkToAnotherSiteOpensOutsideTheWebPage() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationWebViewActivity.class)
                .putExtra("web_view_address", "http://test-account.example/page");
        Activity web = AppDriver.start(EducationWebViewActivity.class, intent);
        WebView view = web.findViewById(R.id.my_web_view);
        WebViewClient client = shadowOf(view).getWebViewClient();
        // A link on the same host returns false, leaving the web view to load it, and no activity
        // is started.
        assertFalse(client.shouldOverrideUrlLoading(view, "http://test-account.example/page2"));
        assertNull(shadowOf(web).getNextStartedActivity());
        // Another site's link returns true and is handed to an ACTION_VIEW intent instead.
        assertTrue(client.shouldOverrideUrlLoading(view, "http://news.example/a"));
        Intent out = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, out.getAction());
        assertEquals("http://news.example/a", out.getDataString());
    }
}
