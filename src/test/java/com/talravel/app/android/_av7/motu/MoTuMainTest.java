/*
 * Robolectric tests of the MoTu editor on channel 32802, with each test logging in a fresh account
 * and granting shoes power. The tests cover the models each channel shows, the parts of a tapped
 * model, and picking a part. They also cover collecting a model and clearing the collection, and
 * setting a part's colour through the hue, saturation and brightness bars. A last test uses the
 * camera page with a fake gallery provider that has no file column. shownView finds the on-screen
 * copy of an id, because the pager keeps other channels' pages, with the same ids, beside the
 * visible one. PickedPictures serves one row that has only a display name.
 */
package com.talravel.app.android._av7.motu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.content.Intent;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** The MoTu editor shows the catalogue's models; a tapped model's parts are listed and a part is picked. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MoTuMainTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    @Test
    public void aTappedModelListsItsPartsAndAPartIsPicked() throws Exception {
        // Power and device are granted after logging in, then the editor starts with the channel
        // extra.
        AppDriver.logIn(server, "13800003501", "secret35");
        server.grantPower("13800003501", "shoes");
        server.grantDevice("13800003501", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoTuMainActivity.class).putExtra("channel", "32802");
        Activity motu = AppDriver.start(MoTuMainActivity.class, intent);
        AppDriver.settle(3000);
        View screen = motu.getWindow().getDecorView();
        List<String> shown = AppDriver.visibleTexts(screen);
        // The screen must show the channel 女鞋 and both tabs, 模特 and 部件, before any model is
        // tapped.
        assertTrue(shown.toString(), shown.contains("女鞋") && shown.contains("模特") && shown.contains("部件"));

        // shownView is needed here: a plain findViewById could return an off-screen page's
        // recycler with the same id.
        AppDriver.tapItem(shownView(screen, R.id.model_recycler), 1); // the channel's second model, 602
        AppDriver.settle(1500);
        AppDriver.tap(motu, R.id.mo_tu_part);
        shown = AppDriver.visibleTexts(screen);
        assertTrue(shown.toString(), shown.contains("全部") && shown.contains("鞋头"));
        // 鞋面 belongs to a model that was not tapped, so its absence shows the parts list was
        // filtered to model 602.
        assertFalse("only the tapped model's parts", shown.contains("鞋面"));

        RecyclerView parts = (RecyclerView) shownView(screen, R.id.part_recycler);
        AppDriver.tapText(parts, "鞋头");
        // Reads the row at adapter position 1 from the same parts recycler after the tap.
        View picked = parts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.part_root_sec);
        // Robolectric records which drawable resource a background was created from, so the picked
        // state is checked by that resource id, not by colours.
        assertEquals(R.drawable.corner_10dp_radius_half_ff3c74_bg, shadowOf(picked.getBackground()).getCreatedFromResId());
    }

    /** A model collected by its heart is in the collection (the 收藏 tab's first entry); 全选 selects it and 删除 counts it. */
    @Test
    public void aCollectedModelIsSelectedAllInTheCollection() throws Exception {
        AppDriver.logIn(server, "13800003502", "secret35");
        server.grantPower("13800003502", "shoes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoTuMainActivity.class).putExtra("channel", "32802");
        Activity motu = AppDriver.start(MoTuMainActivity.class, intent);
        AppDriver.settle(3000);
        View screen = motu.getWindow().getDecorView();
        RecyclerView models = (RecyclerView) shownView(screen, R.id.model_recycler);
        // The heart sits inside the second row's item view, so it is tapped directly and not
        // through the row's own click.
        AppDriver.tap(models.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.collection_model)); // collects 602
        AppDriver.settle(1500);
        AppDriver.tapText(screen.findViewById(R.id.model_table), "收藏");
        // Runs the editor's frames for 1000 ms so the switch to the 收藏 tab can lay out its list
        // before the first row is tapped.
        AppDriver.frames(motu, 1000);
        AppDriver.tapItem(shownView(screen, R.id.model_recycler), 0); // the way into the collection
        Activity collection = AppDriver.follow(motu);
        AppDriver.settle(2000);
        AppDriver.tap(collection, R.id.selected_all);
        List<String> shown = AppDriver.visibleTexts(collection.getWindow().getDecorView());
        // After 全选 the header reads 已选 and 取消, and the delete button counts the single collected
        // model.
        assertTrue(shown.toString(), shown.contains("已选") && shown.contains("取消") && shown.contains("删除(1)"));
        AppDriver.tap(collection, R.id.delete_count);
        // The delete waits on a confirm dialog, so nothing is removed until its confirm button is
        // tapped.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
        AppDriver.settle(2000);
        shown = AppDriver.visibleTexts(collection.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.contains("您还没有收藏记录~"));
    }

    /** The view with this id that lies on the screen (the pager keeps other channels' pages beside it). */
    private static View shownView(View root, int id) {
        // A match needs the id, isShown (this view and every ancestor visible) and a non-empty
        // visible rectangle on the screen; pages the pager holds off screen fail the last test.
        if (root.getId() == id && root.isShown() && root.getGlobalVisibleRect(new Rect())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            // Depth-first, in child order: the first matching view found is returned, and null
            // comes back when no shown view carries the id.
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = shownView(((ViewGroup) root).getChildAt(i), id);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** A part coloured pure white (no saturation, full brightness) takes the colour: the current swatch turns white. */
    @Test
    public void aPartColouredWhiteTakesTheColour() throws Exception {
        AppDriver.logIn(server, "13800003503", "secret35");
        server.grantPower("13800003503", "shoes");
        server.grantDevice("13800003503", null);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoTuMainActivity.class).putExtra("channel", "32802");
        Activity motu = AppDriver.start(MoTuMainActivity.class, intent);
        AppDriver.settle(3000);
        View screen = motu.getWindow().getDecorView();
        AppDriver.tapItem(shownView(screen, R.id.model_recycler), 1);
        AppDriver.settle(1500);
        AppDriver.tap(motu, R.id.mo_tu_part);
        AppDriver.tapText(shownView(screen, R.id.part_recycler), "鞋头");
        AppDriver.settle(1000);
        AppDriver.tap(shownView(screen, R.id.model_color));
        SeekBar saturation = motu.findViewById(R.id.seek_bar_s);
        // Moving the bar to 50 and back to 0 sends two progress changes, so the final value of 0
        // arrives as a real change rather than the starting value.
        saturation.setProgress(50); // dragged right, then back to no saturation
        saturation.setProgress(0);
        ((SeekBar) motu.findViewById(R.id.seek_bar_v)).setProgress(100);
        AppDriver.tap(motu, R.id.color_confirm);
        // Full brightness with no saturation gives pure white whatever the hue, so the swatch's
        // ColorDrawable must hold Color.WHITE.
        assertEquals(Color.WHITE, ((ColorDrawable) motu.findViewById(R.id.current_color).getBackground()).getColor());
    }

    /** A picture picked from a gallery that gives no file path (no _data column) is refused with a notice; the camera page stays open. */
    @Test
    public void aPickedPictureWithoutAFilePathIsRefused() throws Exception {
        // Registers the fake provider under the authority test.pictures, so the content URI below
        // resolves to it.
        Robolectric.setupContentProvider(PickedPictures.class, "test.pictures");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoTuImageCameraPhotoActivity.class);
        Activity camera = AppDriver.start(MoTuImageCameraPhotoActivity.class, intent);
        AppDriver.tap(camera, R.id.pic_gallery);
        // Captures the gallery intent the page started, so a result can be sent back for that
        // request.
        ShadowActivity.IntentForResult pick = shadowOf(camera).getNextStartedActivityForResult();
        shadowOf(camera).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://test.pictures/1")));
        // The page fails to turn the returned URI into a file path, shows this notice and stays
        // open.
        assertEquals("选择照片出错啦", ShadowToast.getTextOfLatestToast());
        assertFalse(camera.isFinishing());
    }

    /** A gallery whose rows carry a name but no file path, as newer galleries give. */
    public static class PickedPictures extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // Every query gets the same single row with only a display name, whatever URI or
            // projection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{OpenableColumns.DISPLAY_NAME});
            cursor.addRow(new Object[]{"shoe.png"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The picker never writes, so insert, delete and update do nothing.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }
}
