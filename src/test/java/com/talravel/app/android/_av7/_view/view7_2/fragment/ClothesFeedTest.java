package com.talravel.app.android._av7._view.view7_2.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info7_2.ClothesMaxPictureActivity744;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubs.server.StubServer;

/** Job 7: the clothes feed's picture list (channel 20850, column 101) and the big-picture screen it opens, with its rights gate. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class ClothesFeedTest {
    private StubServer server;
    private FragmentActivity host;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        AppDriver.grantPermissions();
    }

    /** The picture tab as the column pager adds it, then a tap on the first picture. */
    private Activity tapFirstPicture() throws Exception {
        host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        WomenInfomationPictureFragment feed = new WomenInfomationPictureFragment();
        Bundle args = new Bundle();
        args.putString("channel", "20850");
        args.putString("column", "101");
        feed.setArguments(args);
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, feed).commitNow();
        AppDriver.settle(3000);
        RecyclerView list = feed.getView().findViewById(R.id.rc_details_data);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertTrue("pictures listed: " + list.getAdapter(), list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        list.getChildAt(0).performClick();
        return AppDriver.follow(host);
    }

    @Test
    public void aMemberWithoutPowerIsToldToBuyAndGetsNoDetail() throws Exception {
        AppDriver.logIn(server, "13800000072", "pw123456");
        assertNull(tapFirstPicture());
        assertEquals("对不起,您当前还没有购买会员!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMemberWithPowerOpensTheBigPictureOfTheTappedItem() throws Exception {
        server.createUser("13800000071", "pw123456");
        server.grantPower("13800000071", "clothes");
        server.grantDevice("13800000071", null);
        AppDriver.logInExisting("13800000071", "pw123456");
        Activity detail = tapFirstPicture();
        assertTrue(String.valueOf(detail), detail instanceof ClothesMaxPictureActivity744);
        assertEquals(2, detail.getIntent().getIntExtra("detail_type", 0));
        AppDriver.settle(3000);
        List<String> texts = AppDriver.visibleTexts(detail.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.toString().contains("简约图片1"));
    }
}
