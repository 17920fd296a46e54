/*
 * Opens the video detail screen the way the Info tab's video list does. It passes a list row
 * parsed from VIDEO_1017 together with the channel and is_try extras. The test then checks the
 * video-info request, the title, the single page of related subjects and the back button.
 * openVideo is public and static, so other tests can open the same screen.
 */
package com.talravel.app.android._av7._view.info;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.talravel.app.android.AppDriver;
import com.talravel.app.android.R;
import com.talravel.app.android.TestBackend;
import com.talravel.app.android._av7.domain.InfomationImageListBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

import stubs.server.StubServer;

/** A trend video as the Info tab's video list opens it (item, channel, is_try). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class VideoDetailsTest {
    /** The list row of video 1017 as the server's video list sends it. */
    static final String VIDEO_1017 = "{\"id\":\"1017\",\"title\":\"Fjord 2024春夏 简约视频1\",\"channel\":\"20850\",\"temp_type\":\"14\","
            + "\"title_picture\":\"/img/1017.png\",\"video_url\":\"/img/video_1017.png\",\"tagmap\":{\"brand\":\"Fjord\"},\"isRight\":{\"isRightB\":true}}";

    /**
     * The server must already be running, since the screen asks for the video info as it starts
     * and settle waits 3000 ms for the reply.
     */
    public static Activity openVideo() {
        // Gson builds the row bean from the same JSON the list response holds, so the screen gets
        // the same fields, channel 20850 and the right flag among them.
        InfomationImageListBean.ResultBean.ListBean item = new Gson().fromJson(VIDEO_1017, InfomationImageListBean.ResultBean.ListBean.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailsVideoActivity.class)
                .putExtra("item", item).putExtra("channel", "20850").putExtra("is_try", "0");
        Activity video = AppDriver.start(DetailsVideoActivity.class, intent);
        AppDriver.settle(3000);
        return video;
    }

    @Test
    public void videoScreenShowsTheVideoAndItsRelatedSubjects() throws Exception {
        StubServer server = TestBackend.start();
        AppDriver.grantPermissions();
        Activity video = openVideo();
        List<String> texts = AppDriver.visibleTexts(video.getWindow().getDecorView());
        // The log entry shows the screen asked the server for this video's info.
        assertTrue(server.requests().toString(), server.requests().contains("POST test-style-api.example ListData.getVideoInfo"));
        // The title shown comes from the row's title field.
        assertTrue(texts.toString(), texts.contains("Fjord 2024春夏 简约视频1"));
        // the channel has no other video, so its subjects are the one page of relatives
        android.support.v4.view.ViewPager relatives = video.findViewById(R.id.v7_video_view_pager);
        // An adapter count of 1 means exactly one page of relatives.
        assertTrue(relatives.getAdapter() != null && relatives.getAdapter().getCount() == 1);
        assertTrue(texts.toString(), texts.contains("相关主题")); // the tab of the one page, v7_video_rea_theme_container
        AppDriver.tap(video, R.id.folder_back);
        // The back button finishes the screen.
        assertTrue("返回 closes the video", video.isFinishing());
    }
}
