/*
 * Drives the app under Robolectric against a stub backend to check course detail behaviour. A free
 * course opened from the education tab shows 免费 and 立即学习, lists its lessons under 目录 and logs a
 * played lesson. A column lists its courses, and 我的课程 lists only the course granted to the user. A
 * logged-out purchase tap shows a login dialog and sends no pay or exchange request, and a coupon
 * code turns a course into 学习中. Each test gets a server from setUp, and most assertions read
 * either the visible texts or the server's request log.
 */
package com.talravel.app.android._view.edu;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.app.Dialog;
import android.content.Intent;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/** Course detail as the education tab opens it, and the purchase rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class EducationDetailsTest {
    /**
     * Backend for the current test, reassigned before every test; its requests() log is searched
     * for endpoint paths to prove which calls the screens made.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // Permissions are granted before any activity starts, so no test stops at a permission
        // prompt.
        AppDriver.grantPermissions();
        // Robolectric makes bindService fail for this action, so the app's bind to that service
        // does not succeed in any test.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.uodis.opendevice.OPENIDS_SERVICE");
    }

    @Test
    public void educationTabOpensAFreeCourseWithItsLabelAndPlaysALesson() throws Exception {
        // Logging in before startMain means the main screen starts with a logged-in user.
        AppDriver.logIn(server, "13800002701", "secret27");
        Activity main = AppDriver.startMain();
        AppDriver.tap(main, R.id.radion_education_page);
        AppDriver.settle(3000);
        AppDriver.tapText(main.getWindow().getDecorView(), "服装设计入门");
        // Takes the screen that the tap on the course title started from main.
        Activity detail = AppDriver.follow(main);
        AppDriver.settle(2500);
        List<String> shown = AppDriver.visibleTexts(detail.getWindow().getDecorView());
        // Passing shown.toString() as the message makes a failure print every visible text, which
        // shows what the screen held instead.
        assertTrue(shown.toString(), shown.contains("免费") && shown.contains("立即学习"));
        AppDriver.tapText(detail.getWindow().getDecorView(), "目录");
        AppDriver.frames(detail, 800);
        shown = AppDriver.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("第1课") && shown.contains("第2课"));
        // Taps adapter position 1 of the lesson list, the second row, which the assertion after it
        // expects to play and be logged.
        AppDriver.tapItem(detail.findViewById(R.id.list_content), 1);
        AppDriver.settle(1000);
        // A played lesson shows up only as a read_course_log request in the server's log, so that
        // is what this checks.
        assertTrue("a free course's lesson plays and is logged", server.requests().toString().contains("/ApiAcademy/read_course_log"));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the column buttons' icons are drawn
    public void aColumnListsItsCoursesAndMyCoursesListsTheOwnedOne() throws Exception {
        AppDriver.logIn(server, "13800002703", "secret27");
        // The course is granted before the main screen starts, so 我的课程 loads with it already
        // owned.
        server.grantCourse("13800002703", "404");
        Activity main = AppDriver.startMain();
        AppDriver.tap(main, R.id.radion_education_page);
        AppDriver.frames(main, 3000);
        RecyclerView columns = main.findViewById(R.id.edu_column);
        View icon = columns.getChildAt(0).findViewById(R.id.image);
        // A new ARGB_8888 bitmap starts with every pixel 0 (fully transparent). For a 96×96 icon,
        // the pixel read is (48,48), and it is non-zero only if the icon drew something at its
        // centre.
        Bitmap drawn = Bitmap.createBitmap(icon.getWidth(), icon.getHeight(), Bitmap.Config.ARGB_8888);
        icon.draw(new Canvas(drawn));
        assertTrue("the column button shows its icon", drawn.getPixel(icon.getWidth() / 2, icon.getHeight() / 2) != 0);
        // Taps the first column, whose screen is then expected to list that column's three courses
        // and not 流行色解读.
        AppDriver.tapItem(columns, 0);
        Activity column = AppDriver.follow(main);
        AppDriver.settle(2500);
        List<String> shown = AppDriver.visibleTexts(column.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("设计基础") && shown.contains("服装设计入门") && shown.contains("款式图绘制") && !shown.contains("流行色解读"));
        // A 服务器出错啦 toast would mean that one of the column's requests failed on the server side.
        assertFalse(ShadowToast.showedToast("服务器出错啦"));
        // Switches the same main activity to the personal-centre tab, where btn_my_course lives.
        AppDriver.tap(main, R.id.radion_persion_center_page);
        AppDriver.settle(2000);
        AppDriver.tap(main, R.id.btn_my_course);
        Activity mine = AppDriver.follow(main);
        AppDriver.settle(2500);
        shown = AppDriver.visibleTexts(mine.getWindow().getDecorView());
        // Only the granted 配色实战 may show; the free 服装设计入门 from the first test must not count as
        // owned.
        assertTrue(shown.toString(), shown.contains("配色实战") && !shown.contains("服装设计入门"));
        assertFalse(ShadowToast.showedToast("服务器出错啦"));
    }

    @Test
    public void buyingWhileLoggedOutAsksForLoginAndBuysNothing() {
        // No logIn call is made here, so the detail screen is started with only the course id
        // extra and no logged-in user.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationNewDetailsActivity.class);
        intent.putExtra("course_id_new", "402");
        Activity detail = AppDriver.start(EducationNewDetailsActivity.class, intent);
        AppDriver.settle(2500);
        // The request count before the tap; the subList from this mark keeps only the requests
        // that the tap caused.
        int mark = server.requests().size();
        AppDriver.tap(detail, R.id.course_learn_beginning);
        AppDriver.settle(1000);
        // The most recently created dialog; null would mean the tap opened no login prompt.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("a login prompt", dialog);
        assertTrue(dialog.isShowing());
        String requests = server.requests().subList(mark, server.requests().size()).toString();
        assertTrue(!requests.contains("app_pay_for_course") && !requests.contains("exchange_course"));
    }

    @Test
    public void theCourseCouponOpensTheCourse() throws Exception {
        AppDriver.logIn(server, "13800002702", "secret27");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), EducationNewDetailsActivity.class);
        intent.putExtra("course_id_new", "403");
        Activity detail = AppDriver.start(EducationNewDetailsActivity.class, intent);
        AppDriver.settle(2500);
        AppDriver.tap(detail, R.id.course_learn_beginning);
        // The popup is read right after the tap with no settle, so the purchase popup is expected
        // to be shown synchronously by the tap.
        PopupWindow pay = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // benefit_ticket switches the popup to coupon entry, whose benefit_put field then takes
        // the code.
        AppDriver.tap(pay.getContentView().findViewById(R.id.benefit_ticket));
        AppDriver.settle(1000);
        ((TextView) pay.getContentView().findViewById(R.id.benefit_put)).setText("COLOR2025");
        // 兑换 submits the typed code; after settling, the detail screen should say 学习中 because the
        // coupon has opened the course.
        AppDriver.tapText(pay.getContentView(), "兑换");
        AppDriver.settle(2500);
        assertTrue(AppDriver.visibleTexts(detail.getWindow().getDecorView()).contains("学习中"));
    }
}
