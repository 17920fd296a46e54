/*
 * Plays a single audio or video clip on its own screen. The URL and title come in as intent
 * extras, and playback starts at once by clicking the player's start button. Global player
 * settings are applied after setup. A back press, a pause or a destroy is passed on to both the
 * Jzvd and JZVideoPlayer static managers.
 */
package com.talravel.app.android._view.edu

import android.content.pm.ActivityInfo
import android.text.TextUtils
import android.widget.LinearLayout

import cn.jzvd.JZVideoPlayer
import cn.jzvd.JZVideoPlayerStandard
import cn.jzvd.newadd.JZMp3Player
import cn.jzvd.newadd.Jzvd

import com.talravel.app.android.R
import com.talravel.app.android.base.BaseActivity

/**
 * 音视频播放Activity
 */
class EducationVideoPlayerActivity : BaseActivity() {
    private var videoView: JZVideoPlayerStandard? = null

    override fun setLayout(): Int {
        return R.layout.v7_4_5_education_video_player_view_layout
    }

    override fun initView() {
        videoView = findViewById(R.id.v7_video_player)

        val title = intent.getStringExtra("title")
        var mUrl: String? = intent.getStringExtra("url")

        if (!TextUtils.isEmpty(mUrl)) {
            // When the URL is empty or missing, setup is skipped and the player stays idle. A null
            // title becomes the text "null" through toString().
            videoView?.setUp(mUrl, 0, "" + title.toString())
            videoView?.startButton?.performClick()
        }

        val videoBack: LinearLayout? = findViewById(R.id.back_video)
        videoBack?.setOnClickListener {
            finish()
        }

        initPlayerConfig()
    }

    override fun initData() {}

    override fun initPresenter() {}

    private fun initPlayerConfig() {
        // These are static fields, so they apply to every player in the process, not only to this
        // screen.
        JZVideoPlayerStandard.SAVE_PROGRESS = false
        cn.jzvd.newadd.JZMp3Player.SAVE_PROGRESS = false
        JZVideoPlayerStandard.WIFI_TIP_DIALOG_SHOWED = true
        videoView?.releaseFullScreen()
        JZVideoPlayer.FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
        JZVideoPlayer.NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT
    }

    override fun onBackPressed() {
        // If either manager returns true, the press counts as handled and the activity stays open.
        // Only when both return false does the default back handling finish it.
        if (Jzvd.backPress()) {
            return
        }
        if (JZVideoPlayer.backPress()) {
            return
        }
        super.onBackPressed()
    }

    override fun onPause() {
        super.onPause()
        Jzvd.goOnPlayOnPause()
        JZVideoPlayer.goOnPlayOnPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        Jzvd.releaseAllVideos()
        JZVideoPlayer.releaseAllVideos()
    }
}
