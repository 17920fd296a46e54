package com.talravel.app.android._av7._view.info7_2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7._view.info.BrandTabActivity;
import com.talravel.app.android._av7.adapter.BrandListAdapter;
import com.talravel.app.android._av7.domain.V7BrandBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubs.server.StubServer;

/** Job 10: the brand library the Info tab's brand column (-3) opens, and a tap on a brand opening its tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BrandLibraryTest {

    @Test
    public void theLibraryListsTheServersBrandsAndATapOpensTheBrand() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        server.createUser("13800000101", "pw123456");
        server.grantPower("13800000101", "clothes");
        server.grantDevice("13800000101", null);
        AppDriver.logInExisting("13800000101", "pw123456");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BrandActivity.class).putExtra("channel", "20850");
        Activity library = AppDriver.start(BrandActivity.class, intent);
        AppDriver.settle(3000);
        RecyclerView list = library.findViewById(R.id.tag_recycler_list);
        BrandListAdapter adapter = (BrandListAdapter) list.getAdapter();
        List<String> shown = new ArrayList<>();
        View borealis = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            V7BrandBean.ResultBean.ListBean item = adapter.getItem(list.getChildAdapterPosition(list.getChildAt(i)));
            shown.add(item.getTypeItem() == 1 ? item.getDescss() : item.getName_en());
            if ("Borealis".equals(item.getName_en())) borealis = list.getChildAt(i);
        }
        assertEquals(server.requests().toString(), Arrays.asList("热门品牌", "Aurelia", "Borealis", "Cobalt Lane", "Dune & Co", "Elmwood", "Fjord"), shown);

        List<String> page = AppDriver.visibleTexts(library.getWindow().getDecorView());
        assertFalse(page.toString(), page.contains("您当前内容的浏览权限为\"试用\",请购买正式权限~"));
        AppDriver.tap(borealis);
        Activity tabs = AppDriver.follow(library);
        assertTrue(String.valueOf(tabs), tabs instanceof BrandTabActivity);
        assertEquals("20850", tabs.getIntent().getStringExtra("channel_id"));
        AppDriver.settle(4000);
        List<String> texts = AppDriver.visibleTexts(tabs.getWindow().getDecorView());
        assertTrue(texts + " " + server.requests(), texts.contains("Borealis（IT）品牌介绍"));
    }
}
