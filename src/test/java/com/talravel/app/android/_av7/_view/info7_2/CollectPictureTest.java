/*
 * Drives the app under Robolectric against a stub backend to check what a shared picture link
 * opens and what a member can then do with that picture. Each test gets its server from
 * TestBackend.start() in setUp. Most tests create an account with the clothes right, log it in and
 * follow the link through MainActivity until the picture screen or the H5 share page starts. From
 * the picture screen they collect the picture into a new folder, then check the heart icon, the
 * collection, the folder list and the folder's rename, delete and load-more paths. The server's
 * request log confirms calls such as UserCenter.addFav.
 */
package com.talravel.app.android._av7._view.info7_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.user.FootprintsTest;
import com.talravel.app.android._av7._view.user.MyCollectionActivity;
import com.talravel.app.android._av7._view.user.UserGalleryActivity;
import com.talravel.app.android._av7.domain.InfomationImageListBean;
import com.talravel.app.android._view.common.MainActivity;
import com.talravel.app.android._view.mine.yearcard.H5OpenAppWebViewActivity;
import com.talravel.app.android.utils.WeakDataHolder;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import stubs.server.StubServer;

/** Collect a picture into a new folder from the single-picture screen (as a shared link opens it), and the right the link gate asks for. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class CollectPictureTest {
    /**
     * Reassigned before each test; the helpers and tests call createUser, grantPower and requests
     * on this instance.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Each test uses the server returned here, so request-log checks read the log of the
        // backend that this test started.
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** Follows a shared link to picture 1001 (MainActivity -> General.getScanCode -> MainPresenter.share2Details): the screens it started, by class. */
    private Map<String, Intent> followLinkToPicture() {
        // The code_info value is JSON naming app_id 2 and picture id 1001. It is URI-encoded so
        // its braces and quotes travel as a single query parameter.
        String code = Uri.encode("{\"app_id\":\"2\",\"id\":\"1001\"}");
        // setClass pins the VIEW intent to MainActivity, so the link is handed to it directly and
        // not resolved against other activities.
        AppDriver.start(MainActivity.class, new Intent(Intent.ACTION_VIEW, Uri.parse("http://share.example/open?product_id=2&code_info=" + code))
                .setClass(RuntimeEnvironment.getApplication(), MainActivity.class));
        // Keyed by class name, so a later start of the same class replaces the earlier intent.
        Map<String, Intent> started = new HashMap<>();
        // returns as soon as the link opened a screen: the picture list waits in WeakDataHolder for the next screen
        for (int t = 0; t < 4000 && !started.containsKey(SinglePictureDetailsActivity.class.getName())
                && !started.containsKey(H5OpenAppWebViewActivity.class.getName()); t += 5) {
            // Each round settles 5 and adds 5 to t, so the wait gives up after 800 rounds (t
            // reaches 4000) and returns whatever was started, possibly neither screen.
            AppDriver.settle(5);
            // Drains every start queued on the application since the last round, not only the
            // first, so a screen started next to another one is still recorded.
            for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
                started.put(next.getComponent().getClassName(), next);
            }
        }
        // Callers look up the screen they expect; a class that was never started gives null.
        return started;
    }

    /** A member with the clothes right logs in and follows the link: the picture's screen. */
    private Activity openPictureAsAMember(String phone) throws Exception {
        // Uses the same password that logInExisting uses below; the no-right test uses
        // AppDriver.logIn and none of these grants.
        server.createUser(phone, "pw123456");
        // The clothes power decides the gate: without it the link leads to
        // H5OpenAppWebViewActivity instead.
        server.grantPower(phone, "clothes");
        server.grantDevice(phone, null);
        AppDriver.logInExisting(phone, "pw123456");
        Intent open = followLinkToPicture().get(SinglePictureDetailsActivity.class.getName());
        // the screen's arrow hint (an AnimationSet of INFINITE children) never ends: let frames follow the clock
        ShadowChoreographer.setPaused(true);
        return AppDriver.start(SinglePictureDetailsActivity.class, open);
    }

    /** Taps the picture's heart, creates the folder 通勤灵感 in the chooser and collects the picture into it. */
    private static void collectIntoANewFolder(Activity picture) throws Exception {
        AppDriver.settle(2000);
        AppDriver.tap(picture, R.id.v7_folder_pic_details_like_);
        // The heart tap starts the folder chooser, which follow takes as the next screen.
        Activity chooser = AppDriver.follow(picture);
        AppDriver.settle(2000);
        AppDriver.tap(chooser, R.id.create_gallery);
        // The add-folder screen is started from the chooser, which stays open underneath it.
        Activity add = AppDriver.follow(chooser);
        AppDriver.settle(500);
        ((EditText) add.findViewById(R.id.et_title)).setText("通勤灵感");
        AppDriver.tap(add, R.id.btn_save);
        // After saving, the new folder is looked for in the chooser's own decor view, because that
        // is where it must appear to be tapped.
        AppDriver.settle(3000);
        // Tapping the folder's name in the chooser is the step that collects the picture into it.
        AppDriver.tapText(chooser.getWindow().getDecorView(), "通勤灵感");
        AppDriver.settle(2000);
    }

    @Test
    public void pictureIsCollectedIntoANewFolder() throws Exception {
        // Each test uses its own phone number (2001 to 2004), so each works on a separate account.
        Activity picture = openPictureAsAMember("13800002001");
        // Following the link leaves the picture list under the key FolderSubject, where the
        // picture screen is expected to find it.
        assertNotNull(WeakDataHolder.getInstance().getData("FolderSubject"));
        collectIntoANewFolder(picture);
        // The whole request log is the failure message, so a miss shows what was actually sent.
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example UserCenter.addFav"));
        ImageView heart = picture.findViewById(R.id.v7_folder_pic_details_like_);
        // The heart is checked by the resource its drawable was made from: like_pre once the
        // picture is collected.
        assertEquals(R.mipmap.like_pre, shadowOf(heart.getDrawable()).getCreatedFromResId());
        Activity mine = AppDriver.start(MyCollectionActivity.class, new Intent(RuntimeEnvironment.getApplication(), MyCollectionActivity.class));
        AppDriver.settle(500);
        AppDriver.tap(mine, R.id.btn_switch_fzqs);
        AppDriver.settle(3000);
        // After the switch, the collection draws exactly one date header, 2025-01-10.
        assertEquals("the collection's day header", Arrays.asList("2025-01-10"), FootprintsTest.drawnDates(mine));
        // The folders screen stays open for the rest of the test; later steps read its decor view
        // again to see each rename and the delete.
        Activity folders = AppDriver.start(UserGalleryActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserGalleryActivity.class));
        AppDriver.settle(3000);
        assertTrue(AppDriver.visibleTexts(folders.getWindow().getDecorView()).toString(),
                AppDriver.visibleTexts(folders.getWindow().getDecorView()).contains("通勤灵感"));
        AppDriver.tapText(folders.getWindow().getDecorView(), "通勤灵感");
        Activity folder = AppDriver.follow(folders);
        AppDriver.settle(3000);
        // Reads the adapter's data rather than its child views, so items that are not laid out
        // still count.
        List<?> pictures = ((BaseQuickAdapter<?, ?>) ((RecyclerView) folder.findViewById(R.id.rv_pic_list)).getAdapter()).getData();
        assertEquals(1, pictures.size());
        // The single item is the picture from the link: id 1001 in code_info.
        assertEquals("1001", ((InfomationImageListBean.ResultBean.ListBean) pictures.get(0)).getId());

        // the folder's edit screen renames it, then deletes it; each time the old folder screen closes
        AppDriver.tap(folder, R.id.btn_edit);
        Activity edit = AppDriver.follow(folder);
        AppDriver.settle(2000);
        ((EditText) edit.findViewById(R.id.et_gallery_title)).setText("通勤灵感春");
        AppDriver.tap(edit, R.id.btn_save);
        AppDriver.settle(3000);
        assertTrue("renamed: the old folder screen closes", folder.isFinishing());
        // The renamed folder is reopened from the still-open folders screen, and folder now points
        // to the new screen.
        AppDriver.tapText(folders.getWindow().getDecorView(), "通勤灵感春");
        folder = AppDriver.follow(folders);
        AppDriver.settle(3000);
        assertTrue(AppDriver.visibleTexts(folder.getWindow().getDecorView()).toString(),
                AppDriver.visibleTexts(folder.getWindow().getDecorView()).contains("通勤灵感春"));
        AppDriver.tap(folder, R.id.btn_edit);
        edit = AppDriver.follow(folder);
        AppDriver.settle(2000);
        AppDriver.tap(edit, R.id.btn_delete);
        AppDriver.settle(500);
        // The delete asks for confirmation in a dialog; its confirm button is tapped on the latest
        // dialog shown.
        AppDriver.tap(ShadowDialog.getLatestDialog().findViewById(R.id.custom_dialog_confirm));
        AppDriver.settle(3000);
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example UserCenter.delFolder"));
        assertTrue("deleted: the folder screen closes", folder.isFinishing());
        // After the delete, the folders screen no longer shows the renamed folder.
        assertFalse(AppDriver.visibleTexts(folders.getWindow().getDecorView()).toString(),
                AppDriver.visibleTexts(folders.getWindow().getDecorView()).contains("通勤灵感春"));
    }

    /** The picture shows its 附图 tab listing its attached pictures, and a tap on its colour strip opens its colour screen. */
    @Test
    public void pictureListsItsAttachedPicturesAndItsColourOpensTheColourScreen() throws Exception {
        Activity picture = openPictureAsAMember("13800002003");
        AppDriver.settle(3000);
        List<String> shown = AppDriver.visibleTexts(picture.findViewById(R.id.bottom_contailer));
        // The first text in the bottom container is the 附图 tab, so it comes before any other tab.
        assertEquals(shown.toString(), "附图", shown.get(0));
        // Picks the fragment whose BOTTOM_TYPE_FOR_DETAILS argument is 0. A fragment without that
        // key reads as -1 and is skipped; get() throws if no fragment matches.
        RecyclerView attached = ((FragmentActivity) picture).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.getArguments() != null && f.getArguments().getInt("BOTTOM_TYPE_FOR_DETAILS", -1) == 0).findFirst().get().getView().findViewById(R.id.v7_3_bottom_recycler);
        // The picture has two attached pictures.
        assertEquals(2, attached.getAdapter().getItemCount());
        AppDriver.tapItem(attached, 1);
        // Read from the picture activity's shadow, not the application's, because the picture
        // screen starts this screen itself.
        Intent second = shadowOf(picture).getNextStartedActivity();
        assertEquals(ClothesMaxPictureActivity744.class.getName(), second.getComponent().getClassName());
        // The position extra matches the tapped index, 1.
        assertEquals(1, second.getSerializableExtra("position"));

        // Taps the first child of the colour strip.
        AppDriver.tap(((ViewGroup) picture.findViewById(R.id.color_group_container)).getChildAt(0));
        Activity colour = AppDriver.follow(picture);
        assertTrue(String.valueOf(colour), colour instanceof ClothesMaxColorGroupActivity);
        AppDriver.settle(1000);
        shown = AppDriver.visibleTexts(colour.getWindow().getDecorView());
        // The colour screen shows the group's name 经典蓝 and its code 19-4052.
        assertTrue(shown.toString(), shown.contains("经典蓝") && shown.contains("19-4052"));
    }

    @Test
    public void withoutTheCollectRightTheLinkOpensTheSharePageNotThePicture() throws Exception {
        // Logs in with AppDriver.logIn and no grantPower call, so this account lacks the clothes
        // right.
        AppDriver.logIn(server, "13800002002", "pw123456");
        Map<String, Intent> started = followLinkToPicture();
        assertTrue(started.keySet().toString(), started.containsKey(H5OpenAppWebViewActivity.class.getName()));
        // Within the link wait, the picture screen is never started for this account.
        assertFalse(started.keySet().toString(), started.containsKey(SinglePictureDetailsActivity.class.getName()));
    }

    /** A folder keeps its pictures on screen when a pull-up at the list's end finds no further page. */
    @Test
    public void aFolderKeepsItsPicturesWhenLoadMoreFindsNoMore() throws Exception {
        Activity picture = openPictureAsAMember("13800002004");
        collectIntoANewFolder(picture);
        Activity folders = AppDriver.start(UserGalleryActivity.class, new Intent(RuntimeEnvironment.getApplication(), UserGalleryActivity.class));
        AppDriver.settle(3000);
        AppDriver.tapText(folders.getWindow().getDecorView(), "通勤灵感");
        Activity folder = AppDriver.follow(folders);
        AppDriver.settle(3000);
        ((com.talravel.app.android._av7._view.user.GalleryDetailsActivity) folder).onLoadMore(null); // the pull-up: page 2 is empty
        AppDriver.settle(3000);
        // The list's refresh layout stays visible and the empty icon stays hidden, so the empty
        // page 2 is not treated as an empty folder.
        assertEquals(android.view.View.VISIBLE, folder.findViewById(R.id.refresh_layout).getVisibility());
        assertEquals(android.view.View.GONE, folder.findViewById(R.id.empty_icon).getVisibility());
        // The one picture collected earlier is still in the adapter after the empty page.
        assertEquals(1, ((BaseQuickAdapter<?, ?>) ((RecyclerView) folder.findViewById(R.id.rv_pic_list)).getAdapter()).getData().size());
    }
}
