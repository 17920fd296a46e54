/*
 * Plays one video full screen from the intent extras "title", "url" and "pic_url". Playback starts
 * without a tap, the image_close button finishes the activity, and all players are released when
 * it pauses.
 */
package com.talravel.app.android.z_oldver_code;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.talravel.app.android.R;

public class VideoDetailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or Android throws when the feature
        // is requested.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    protected void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        String pic_url = intent.getStringExtra("pic_url");

        JZVideoPlayerStandard videoPlayer = (JZVideoPlayerStandard) findViewById(R.id.videoPlayer);
        ImageView close = (ImageView) findViewById(R.id.image_close);

        videoPlayer.setUp(url, 0, title);
        // A preview image is set only when pic_url is neither null nor empty.
        if (!TextUtils.isEmpty(pic_url)) {
            videoPlayer.setImage(this,pic_url);
        }
        // Simulating a press of the start button begins playback as soon as the screen opens.
        videoPlayer.startButton.performClick();


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing every player here stops playback whenever the activity leaves the foreground.
        JZVideoPlayer.releaseAllVideos();
    }
}
