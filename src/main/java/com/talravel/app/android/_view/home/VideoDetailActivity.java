/*
 * Plays one video full screen, using the title, url and optional poster url passed in the
 * launching Intent, and starts playback at once. All players are released when the screen is
 * paused, and the back image closes the activity.
 */
package com.talravel.app.android._view.home;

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

/**
 * 视频详情
 */

public class VideoDetailActivity  extends AppCompatActivity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature has to be requested before setContentView, because Android rejects
        // window features once content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_video_detail);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initView();
    }

    protected void initView() {
        Intent intent = getIntent();
        String title = intent.getStringExtra("title");
        String url = intent.getStringExtra("url");
        String picUrl = intent.getStringExtra("pic_url");
        JZVideoPlayerStandard jzVideoPlayerStandard = (JZVideoPlayerStandard) findViewById(R.id.videoPlayer);
        ImageView ivBack = (ImageView) findViewById(R.id.iv_back);
        jzVideoPlayerStandard.setUp(url
                , JZVideoPlayer.SCREEN_WINDOW_NORMAL, title);
        if (!TextUtils.isEmpty(picUrl)) {
            jzVideoPlayerStandard.setImage(this, picUrl);
        }
        // Clicking the start button from code begins playback without any user input.
        jzVideoPlayerStandard.startButton.performClick();
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Releasing in onPause stops playback as soon as the screen leaves the foreground, not
        // only when it is destroyed.
        JZVideoPlayer.releaseAllVideos();
    }
}
