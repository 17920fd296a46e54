/*
 * Checks what happens when a QR code is read from a picture picked from the gallery. qrPicture
 * draws a real QR image with ZXing and saves it as a PNG; native graphics mode keeps the drawn
 * pixels so the app can decode them. scanSubject opens QRCodeAndFindColorActivity, answers its
 * picture-pick request with that file, and checks that the server was asked to resolve the code.
 * The tests cover three outcomes: a user with the clothes power and a device reaches the subject's
 * detail screen and its card text; a user without them gets a purchase dialog and no other screen;
 * and the mode that starts in search by picture must be switched first. The last test drives
 * QRCodeFragment on its own and holds its background read in a list, so the page can be destroyed
 * before the read ends.
 */
package com.talravel.app.android._view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info.DetailsThemeFolderImageActivity;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android._view.information.detail.PjDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubs.server.StubServer;

/** A QR code read from a gallery picture on the QR screen (Find -> QR icon), and its rights gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class QrScanTest {
    /**
     * Backend of the current test; scanSubject checks its request log.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** Opens the QR screen, picks a picture of a QR code for the subject 1013 and lets the server answer. */
    private Activity scanSubject() throws Exception {
        // Mode 2 skips the tap on start_caremal that scanSubject makes for mode 1.
        return scanSubject(2);
    }

    /** As above, with the screen opened in mode seleted_camera_PUC; 1 (search by picture) is first switched to 扫码. */
    private Activity scanSubject(int mode) throws Exception {
        // The QR text names subject 1013 for app 2, the id the detail-screen tests then expect.
        File file = qrPicture("{\"app_id\":\"2\",\"id\":\"1013\"}");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeAndFindColorActivity.class)
                .putExtra("seleted_camera_PUC", mode).putExtra("channel", "20850").putExtra("is_from_clothes", true);
        Activity qr = AppDriver.start(QRCodeAndFindColorActivity.class, intent);
        // Mode 1 starts in search by picture, so start_caremal is tapped to switch to 扫码, with a
        // short settle before the gallery is opened.
        if (mode == 1) {
            AppDriver.tap(qr, R.id.start_caremal);
            AppDriver.settle(500);
        }
        AppDriver.tap(qr, R.id.pic_gallery);
        // The gallery tap starts an activity for result; its intent is taken from the shadow and
        // answered with RESULT_OK and the QR file's Uri, as a gallery would answer.
        Intent pick = shadowOf(qr).getNextStartedActivityForResult().intent;
        shadowOf(qr).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppDriver.settle(3000);
        // Every outcome depends on the server resolving the code, so each path first checks that
        // getScanCode was posted.
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example General.getScanCode"));
        return qr;
    }

    /** A picture of a QR code holding text, saved in the app's cache as a gallery picture. */
    private static File qrPicture(String text) throws Exception {
        // ZXing encodes the text into a 300 by 300 matrix; each set cell becomes a black pixel and
        // each clear cell a white one.
        BitMatrix m = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
        Bitmap picture = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 300; y++) {
            for (int x = 0; x < 300; x++) {
                picture.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
            }
        }
        // The file name is fixed, so each call replaces the previous picture; PNG keeps the black
        // and white edges exact, and the quality of 100 does not matter for this lossless format.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    @Test
    public void scannedSubjectOpensItsDetailScreen() throws Exception {
        server.createUser("13800001601", "pw123456");
        server.grantPower("13800001601", "clothes");
        server.grantDevice("13800001601", null);
        AppDriver.logInExisting("13800001601", "pw123456");
        // The next started activity must be the detail screen, and it must carry the item whose id
        // matches the scanned 1013.
        Intent next = shadowOf(scanSubject()).getNextStartedActivity();
        assertEquals(DetailsThemeFolderImageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1013", ((InfomationImageListBean.ResultBean.ListBean) next.getSerializableExtra("item")).getId());
    }

    @Test
    public void scannedSubjectShowsItsDescriptionCardOnFirstLoad() throws Exception {
        server.createUser("13800001603", "pw123456");
        server.grantPower("13800001603", "clothes");
        server.grantDevice("13800001603", null);
        AppDriver.logInExisting("13800001603", "pw123456");
        // follow gives the detail screen that the scan started; its description card is read after
        // the settle.
        Activity subject = AppDriver.follow(scanSubject());
        AppDriver.settle(4000);
        java.util.List<String> texts = AppDriver.visibleTexts(subject.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("Borealis 2024春夏 简约图片1 · Borealis"));
    }

    @Test
    public void subjectWithoutRightOffersPurchaseInsteadOfDetail() throws Exception {
        // Unlike the other scan tests, no power or device is granted here, so the scan meets the
        // rights check.
        AppDriver.logIn(server, "13800001602", "pw123456");
        Activity qr = scanSubject();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        assertTrue(AppDriver.visibleTexts(dialog.getWindow().getDecorView()).toString(),
                AppDriver.visibleTexts(dialog.getWindow().getDecorView()).contains("去购买"));
        // Draining the started activities must show only the picker intent, so the detail screen
        // was never opened.
        for (Intent next; (next = shadowOf(qr).getNextStartedActivity()) != null; ) {
            assertEquals(Intent.ACTION_PICK, next.getAction()); // only the picture picker was opened
        }
    }

    /** Opened for search by picture, switched to 扫码: a picked picture of a QR code is read as a code. */
    @Test
    public void aQrPicturePickedAfterSwitchingToScanningOpensItsSubject() throws Exception {
        server.createUser("13800001604", "pw123456");
        server.grantPower("13800001604", "clothes");
        server.grantDevice("13800001604", null);
        AppDriver.logInExisting("13800001604", "pw123456");
        Intent next = shadowOf(scanSubject(1)).getNextStartedActivity();
        assertEquals(DetailsThemeFolderImageActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * The scanner page (QRCodeFragment): a picked picture of a code opens its detail screen, and one
     * still being read when the user leaves the page is dropped instead of routed with no screen.
     */
    @Test
    public void pictureStillReadWhenTheScannerPageIsLeftIsDropped() throws Exception {
        // Background reads are queued here instead of run, so the test decides when each one runs
        // and can destroy the host in between.
        List<Runnable> reading = new ArrayList<>();
        ShadowPausedAsyncTask.overrideExecutor(reading::add);
        // A plain FragmentActivity hosts the page, so only QRCodeFragment's own code routes the
        // result.
        ActivityController<FragmentActivity> host = Robolectric.buildActivity(FragmentActivity.class).setup();
        QRCodeFragment page = new QRCodeFragment();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        // This QR text carries view_type 1 and tid 5 instead of an id, and the page routes it to
        // PjDetailActivity.
        Intent picked = new Intent().setData(Uri.fromFile(qrPicture("{\"app_id\":\"2\",\"view_type\":\"1\",\"tid\":\"5\"}")));

        // onActivityResult is called directly with NATIVE_PICTURE, as if the picker had returned
        // the file; this queues one read.
        page.onActivityResult(QRCodeFragment.NATIVE_PICTURE, Activity.RESULT_OK, picked);
        // The queued read runs on the test thread, and idling the main looper then delivers its
        // result to the page.
        reading.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PjDetailActivity.class.getName(), shadowOf(host.get()).getNextStartedActivity().getComponent().getClassName());

        // A second read is queued the same way, but the host is paused, stopped and destroyed
        // before the read runs.
        page.onActivityResult(QRCodeFragment.NATIVE_PICTURE, Activity.RESULT_OK, picked);
        host.pause().stop().destroy(); // the user goes back while the picture is read
        reading.remove(0).run();
        shadowOf(Looper.getMainLooper()).idle();
        // With the page gone, no screen may be started for the finished read.
        assertNull(shadowOf(host.get()).getNextStartedActivity());
    }
}
