/*
 * Checks the start from SplashActivity. On first start a privacy consent dialog appears; refusing
 * it keeps the splash open and shows a toast; consent given before skips the dialog. A banner
 * stored in UserInfo routes the start through BannerActivity, and tapping it opens MainActivity
 * and finishes the banner screen. The first test also scrolls the find page until a server article
 * shows, using scrollUntil and its depth-first helper scrollable. The last test fetches a picture
 * through Fresco and checks that a critical trim-memory event empties the encoded memory cache.
 */
package com.talravel.app.android._view.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentCallbacks2;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android.app.AppManager;
import com.talravel.app.android.entity.UserInfo;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.cache.CountingMemoryCache;
import com.facebook.imagepipeline.request.ImageRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/** The start from the launcher, and the rules it rests on. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class StartTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /**
     * Returns the latest dialog only when it is showing and has the agree button, so any other
     * dialog, or one that was dismissed, gives null. Callers that tap its buttons would then fail
     * with a null pointer.
     */
    private Dialog privacyDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() && dialog.findViewById(R.id.btn_agree) != null ? dialog : null;
    }

    @Test
    public void firstStartAsksConsentThenReachesTheMainScreenWithItsTabsAndServerData() throws Exception {
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        AppDriver.settle(2500);
        Dialog dialog = privacyDialog();
        assertNotNull("the first start asks for consent", dialog);
        AppDriver.tap(dialog.findViewById(R.id.btn_agree));
        // Consent is stored in the user info; the third test sets this same flag to skip the
        // dialog.
        assertTrue(AppManager.getInstance().getUserInfo().isAgreePrivacyStatement());

        Activity main = AppDriver.follow(splash);
        assertTrue(main instanceof MainActivity);
        assertTrue(splash.isFinishing());
        AppDriver.settle(4000);
        assertEquals(View.VISIBLE, main.findViewById(R.id.tabView).getVisibility());
        assertNotNull(main.findViewById(R.id.radio_zi_xun_page));
        assertNotNull(main.findViewById(R.id.radion_education_page));
        assertNotNull(main.findViewById(R.id.radion_persion_center_page));
        // The article may sit below the first screen, so the page is scrolled until it shows.
        List<String> shown = scrollUntil(main.getWindow().getDecorView(), "春夏流行色速览");
        assertTrue("the find page shows the server's articles: " + shown, shown.contains("春夏流行色速览"));
    }

    /** Scrolls the screen down as a finger does, half a screen at a time, until the text shows; answers what is shown then. */
    private static List<String> scrollUntil(View root, String text) {
        List<String> shown = AppDriver.visibleTexts(root);
        // At most ten steps; if the text never shows, the last visible texts are returned so the
        // assertion can report them.
        for (int i = 0; i < 10 && !shown.contains(text); i++) {
            // Looked up again on each step, because a view at its bottom no longer passes
            // canScrollVertically(1), so the search moves on to the next scrollable view.
            View list = scrollable(root);
            if (list == null) {
                break;
            }
            // Each step moves half the view's height; a view 1000 pixels tall moves 500 pixels per
            // step.
            list.scrollBy(0, list.getHeight() / 2);
            shown = AppDriver.visibleTexts(root);
        }
        return shown;
    }

    /**
     * Depth-first search, in child order, for the first shown view that can still scroll down; a
     * hidden subtree is skipped whole.
     */
    private static View scrollable(View v) {
        if (!v.isShown()) {
            return null;
        }
        if (v.canScrollVertically(1)) {
            return v;
        }
        // The instanceof test in the loop condition ends the loop at once for views that are not
        // groups.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = scrollable(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void refusingConsentKeepsTheSplash() throws Exception {
        Activity splash = AppDriver.launch();
        AppDriver.settle(2500);
        // privacyDialog must find the dialog here, or this tap throws.
        AppDriver.tap(privacyDialog().findViewById(R.id.btn_do_not_agree));
        assertEquals("必须同意协议才能进入应用", ShadowToast.getTextOfLatestToast());
        // Nothing is started, the splash stays open, and consent stays unset.
        assertNull(shadowOf(splash).getNextStartedActivity());
        assertFalse(splash.isFinishing());
        assertFalse(AppManager.getInstance().getUserInfo().isAgreePrivacyStatement());
    }

    @Test
    public void consentGivenBeforeIsNotAskedAgainAndAStoredBannerOpensTheBannerScreen() throws Exception {
        UserInfo user = AppManager.getInstance().getUserInfo();
        // Consent is saved before the launch, as a previous start would have left it.
        user.setAgreePrivacyStatement(true);
        AppManager.getInstance().saveUserInfo(user);
        Activity splash = AppDriver.launch();
        AppDriver.settle(2500);
        assertNull(privacyDialog());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        // The user info is read again and a banner image and page are added, so the second launch
        // differs only by the banner.
        user = AppManager.getInstance().getUserInfo();
        user.setBanner_image_url("http://test-account.example/img/banner_edu_1.png");
        user.setBanner_h5_url("http://test-account.example/page");
        AppManager.getInstance().saveUserInfo(user);
        splash = AppDriver.launch();
        AppDriver.settle(2500);
        next = shadowOf(splash).getNextStartedActivity();
        assertEquals(BannerActivity.class.getName(), next.getComponent().getClassName());
    }

    /** A tap on the banner opens the main screen, and the banner screen is left, so back from there does not return to it. */
    @Test
    public void tappingTheBannerOpensTheMainScreenAndLeavesTheBannerScreen() throws Exception {
        UserInfo user = AppManager.getInstance().getUserInfo();
        user.setAgreePrivacyStatement(true);
        user.setBanner_image_url("http://test-account.example/img/banner_edu_1.png");
        user.setBanner_h5_url("http://test-account.example/page");
        AppManager.getInstance().saveUserInfo(user);
        Activity splash = AppDriver.launch();
        AppDriver.settle(2500);
        Activity banner = AppDriver.follow(splash);
        assertTrue(String.valueOf(banner), banner instanceof BannerActivity);
        AppDriver.tap(banner, R.id.banner_bg);
        Intent next = shadowOf(banner).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The extra tells MainActivity that it was opened from the banner.
        assertTrue(next.getBooleanExtra("is_come_from_banner", false));
        assertTrue("the banner screen is left", banner.isFinishing());
    }

    /** A low-memory event from the system clears the pictures the app's image pipeline holds in memory. */
    @Test
    public void aLowMemoryEventClearsThePicturesHeldInMemory() throws Exception {
        AppDriver.startMain();
        // The finished fetch fills Fresco's encoded memory cache; polling at most 100 times, with
        // a 50 settle each, bounds the wait.
        DataSource<?> picture = Fresco.getImagePipeline().fetchEncodedImage(
                ImageRequest.fromUri("http://test-account.example/img/article_1.png"), null);
        for (int i = 0; i < 100 && !picture.isFinished(); i++) {
            AppDriver.settle(50);
        }
        CountingMemoryCache<?, ?> pictures = Fresco.getImagePipelineFactory().getEncodedCountingMemoryCache();
        assertTrue("the picture is held in memory", pictures.getCount() > 0);
        // TRIM_MEMORY_RUNNING_CRITICAL is sent to the application as the system would send it; the
        // count is read again right away, with no settle.
        RuntimeEnvironment.getApplication().onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_RUNNING_CRITICAL);
        assertEquals(0, pictures.getCount());
    }
}
