/*
 * Checks photo search: a gallery picture is handed to the camera screen as an activity result,
 * uploaded to the stub server, and the similar pictures are read from the result list. The server
 * field must be set by each test before searchByAPhotoOf runs, since that helper reads it to check
 * the upload. The pick is simulated in an order that matters: tap pic_gallery so the screen starts
 * an ACTION_PICK for result, take that pending request from the shadow, then deliver RESULT_OK
 * with a Uri through receiveResult. GalleryApp is a content provider whose rows lack a file path
 * column, for the refused pick.
 */
package com.talravel.app.android._av7._view.info7_2.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info.ChannelChooeseJustForColorActivity734;
import com.talravel.app.android._av7._view.info7_2.shoes.details.SearchResultInfoActivity73;
import com.talravel.app.android._av7._view.info7_2.shoes.details.ShoesImageSearchActivity;
import com.talravel.app.android._av7.adapter.InfomationImageStyleAdapterV7;
import com.talravel.app.android._view.common.QRCodeAndFindColorActivity;
import com.talravel.app.android.utils.SharedPrefsUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import stubs.server.StubServer;

/** Search by a gallery photo, as the Info tab's camera icon opens the photo screen; the search page's camera in shoes mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PhotoSearchTest {
    /**
     * Assigned at the start of every test; searchByAPhotoOf reads it and would fail on null.
     */
    private StubServer server;

    /** Picks a one-colour photo from the gallery on the camera screen and returns the first similar picture's id. */
    private String searchByAPhotoOf(int colour) throws Exception {
        // A clothes channel with is_from_clothes true; the shoes test below passes a shoes channel
        // and false instead.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchImageCameraPhotoActivity2.class)
                .putExtra("seleted_camera_PUC", 1).putExtra("channel", "20850").putExtra("is_from_clothes", true);
        Activity camera = AppDriver.start(SearchImageCameraPhotoActivity2.class, intent);
        AppDriver.tap(camera, R.id.pic_gallery);
        // A 200x300 bitmap of one colour, saved under a name holding the colour's hex so two
        // searches write different files, e.g. Color.rgb(31, 78, 121) is 0xff1f4e79, giving
        // photo_ff1f4e79.jpg.
        Bitmap photo = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);
        photo.eraseColor(colour);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo_" + Integer.toHexString(colour) + ".jpg");
        // try-with-resources closes the stream, so the JPEG is fully written before the result
        // carrying its Uri is delivered.
        try (FileOutputStream out = new FileOutputStream(file)) {
            photo.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        // The pending request queued by the gallery tap; its intent is passed back to
        // receiveResult so the result is matched to that request.
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Uri.fromFile gives a file Uri that carries the path itself, unlike the content Uri in
        // the refused-pick test.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        AppDriver.settle(4000);
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example SearchPicture.upload"));
        Activity results = AppDriver.follow(camera);
        assertTrue(String.valueOf(results), results instanceof ShoesImageSearchActivity);
        AppDriver.settle(3000);
        RecyclerView list = results.findViewById(R.id.recyclerView_searc);
        // getChildCount is checked first because getChildAt(0) is null on an empty list.
        assertTrue("the similar pictures are shown", list.getChildCount() > 0 && list.getChildAt(0).isShown());
        // The id is read from the adapter's data, so it is the top ranked picture whatever the row
        // layout; the cast needs the list's adapter to be InfomationImageStyleAdapterV7.
        return ((InfomationImageStyleAdapterV7) list.getAdapter()).getData().get(0).getId();
    }

    @Test
    public void galleryPhotosAreUploadedAndTheirSimilarPicturesRankedByColour() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
        server.createUser("13800001501", "pw123456");
        server.grantPower("13800001501", "clothes");
        server.grantDevice("13800001501", null);
        AppDriver.logInExisting("13800001501", "pw123456");
        // Each call starts its own camera screen and writes its own file; the assertion needs only
        // that the two top ids differ, not any particular id.
        String blue = searchByAPhotoOf(Color.rgb(31, 78, 121));
        String orange = searchByAPhotoOf(Color.rgb(221, 70, 40));
        assertNotEquals("a blue and an orange photo rank the pictures differently", blue, orange);
        // showedToast looks at every toast shown so far, so this covers both searches.
        assertFalse("no crash notice", ShadowToast.showedToast("程序出现异常啦，即将为您重启。"));
    }

    /** In shoes mode with no shoes channel saved, the search page's camera asks the channel, then opens the photo search of the chosen one. */
    @Test
    public void inShoesModeTheCameraFirstAsksTheShoesChannel() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001502", "pw123456");
        // Shoes mode is set and no shoes channel key is written, so none is saved when the camera
        // is tapped.
        SharedPrefsUtils.setString("IS_V7_NEW_INFO_MATION", "0");
        Activity main = AppDriver.startMain();
        // Drains what the main screen started on its own, so follow(main) after the tap yields the
        // search page.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // what the main screen asked for on its own
        }
        AppDriver.tapText(main.getWindow().getDecorView(), "搜索");
        Activity search = AppDriver.follow(main);
        AppDriver.settle(1000);
        AppDriver.tap(search, R.id.iv_imageSearch);
        Activity chooser = AppDriver.follow(search);
        assertTrue(String.valueOf(chooser), chooser instanceof ChannelChooeseJustForColorActivity734);
        AppDriver.settle(2000);
        AppDriver.tapText(chooser.getWindow().getDecorView(), "女鞋");
        AppDriver.settle(500);
        // The photo screen is started by the search page, not the chooser, so the intent is read
        // from the search activity's shadow; 32802 is the id that ShoesFeedTest stores with the
        // name 女鞋.
        Intent photo = shadowOf(search).getNextStartedActivity();
        assertEquals(QRCodeAndFindColorActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("32802", photo.getStringExtra("channel"));
    }

    /** A photo picked from a gallery app that gives no file path for it is refused with a notice. */
    @Test
    public void aPickedPhotoWithoutAFilePathIsRefusedWithANotice() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001503", "pw123456");
        // Registers GalleryApp under gallery.example, so the content Uri delivered below is
        // answered by it.
        Robolectric.setupContentProvider(GalleryApp.class, "gallery.example");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchImageCameraPhotoActivity2.class)
                .putExtra("seleted_camera_PUC", 1).putExtra("channel", "20850").putExtra("is_from_clothes", true);
        Activity camera = AppDriver.start(SearchImageCameraPhotoActivity2.class, intent);
        AppDriver.tap(camera, R.id.pic_gallery);
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        // The query for this Uri returns only a display name and no path column, which is what the
        // notice is expected for.
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://gallery.example/images/1")));
        AppDriver.settle(1000);
        assertTrue(ShadowToast.showedToast("选择照片出错啦"));
    }

    /** The shoes follow tags the main screen caches at start (General.getFollowWords) head the results of a 女鞋 photo search, above its pictures. */
    @Test
    public void aShoesPhotoSearchShowsTheCachedFollowTagsAboveThePictures() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
        AppDriver.logIn(server, "13800001504", "pw123456");
        // Started only for what the main screen caches at start; the activity itself is not used
        // afterwards.
        AppDriver.startMain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QRCodeAndFindColorActivity.class)
                .putExtra("channel", "32802").putExtra("is_from_clothes", false).putExtra("seleted_camera_PUC", 1); // as SearchBaseActivity in shoes mode
        // The extras give the shoes channel and is_from_clothes false, the reverse of the clothes
        // searches above.
        Activity camera = AppDriver.start(QRCodeAndFindColorActivity.class, intent);
        AppDriver.tap(camera, R.id.pic_gallery);
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shoe.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // The bitmap is left unfilled, so the photo's colour plays no part here.
            Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent pick = shadowOf(camera).getNextStartedActivityForResult().intent;
        shadowOf(camera).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // The camera first opens an upload step, and the results are followed from that step, not
        // from the camera.
        Activity upload = AppDriver.follow(camera);
        AppDriver.settle(4000);
        Activity results = AppDriver.follow(upload);
        assertTrue(String.valueOf(results), results instanceof SearchResultInfoActivity73);
        AppDriver.settle(3000);
        RecyclerView list = results.findViewById(R.id.recyclerView);
        java.util.List<String> texts = AppDriver.visibleTexts(list);
        // Texts are read from the RecyclerView only, so both tags must be rows of the results list
        // itself.
        assertTrue(texts + " " + server.requests(), texts.contains("风衣") && texts.contains("牛仔"));
        // Child 0 is taken by the tags, so the first picture is expected at child 1, which needs
        // at least two children.
        assertTrue("the similar pictures are shown", list.getChildCount() > 1 && list.getChildAt(1).findViewById(R.id.imgview).isShown());
    }

    /** A gallery app that names its pictures but has no file path ("_data") for them. */
    public static class GalleryApp extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // The only column is _display_name, and every query returns this one row whatever
            // projection or selection it asks for.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_display_name"});
            cursor.addRow(new Object[]{"photo.jpg"});
            return cursor;
        }
        @Override public String getType(Uri uri) { return "image/jpeg"; }
        /**
         * Writes do nothing; only query and getType are used.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
