package com.talravel.app.android._av7._view.info7_2.shoes;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.server.StubServer;

/** Job 8: the shoes feed's picture mode (channel 30010, column 101) and the detail it opens, with its rights gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ShoesFeedTest {
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** The picture mode as ShoesWomenMainFragment adds it, then a tap on the first picture. */
    private Activity tapFirstPicture() throws Exception {
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ShoesModePictureFragment feed = new ShoesModePictureFragment();
        Bundle args = new Bundle();
        args.putString("channel", "30010");
        args.putString("column", "101");
        feed.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        AppDriver.settle(3000);
        RecyclerView list = feed.getView().findViewById(R.id.mRecyclerView);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue("pictures listed " + server.requests() + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.getChildAt(0).performClick();
        return AppDriver.follow(host);
    }

    @Test
    public void aMemberWithoutPowerGetsThePurchasePromptAndNoDetail() throws Exception {
        AppDriver.logIn(server, "13800000081", "pw123456");
        assertNull(tapFirstPicture());
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertNotNull(prompt);
        List<String> texts = AppDriver.visibleTexts(prompt.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("购买"));
    }

    @Test
    public void aMemberWithPowerOpensTheDetailOfTheTappedPicture() throws Exception {
        server.createUser("13800000082", "pw123456");
        server.grantPower("13800000082", "shoes");
        server.grantDevice("13800000082", null);
        AppDriver.logInExisting("13800000082", "pw123456");
        Activity detail = tapFirstPicture();
        assertTrue(String.valueOf(detail), detail instanceof ShoesMaxPictureInfoActivityNew733);
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("简约图片1"));
    }
}
