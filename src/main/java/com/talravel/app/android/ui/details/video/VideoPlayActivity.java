/*
 * Plays one video full screen in a PLVideoTextureView, taking the URL and title from intent extras
 * and falling back to the built-in flvurl and an empty title. Player errors become toasts, and
 * some of them schedule a reconnect through mHandler. That handler retries every 500 ms while
 * there is no network, then reloads flvurl, or finishes the activity once mIsActivityPaused is
 * set. A second handler hides the title bar three seconds after rendering starts or after a touch
 * that reveals it, and playback completion closes the screen.
 */
package com.talravel.app.android.ui.details.video;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talravel.app.android.R;
import com.talravel.app.android.ui.details.video.widget.MediaController;
import com.talravel.app.android.utils.Utils;
import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.PLMediaPlayer;
import com.pili.pldroid.player.widget.PLVideoTextureView;

public class VideoPlayActivity extends Activity implements View.OnTouchListener, PLMediaPlayer.OnInfoListener {

    /**
     * The what value mHandler responds to; sendReconnectMessage posts it.
     */
    private static final int MESSAGE_ID_RECONNECTING = 0x01;
    private String flvurl = "http://hc.yinyuetai.com/uploads/videos/common/057A0135F141DD8276839A813CF468FD.flv";
    private Toast mToast = null;

    private String mVideoPath = null;
    private int mRotation = 0;
    private int mDisplayAspectRatio = 1;

    private MediaController mMediaController;

    private View mLoadingView;
    private View mCoverView = null;
    private PLVideoTextureView mVideoView;
    /**
     * mHandler reads this flag. While it is true, a pending reconnect message finishes the
     * activity instead of restarting playback; onPause sets it and onResume clears it.
     */
    private boolean mIsActivityPaused = true;
    /**
     * setOptions passes this as "live-streaming", and the value 1 also switches on
     * delay-optimization.
     */
    private int mIsLiveStreaming = 1;
    private ImageView back;
    private TextView title;
    private String titlename = "";
    private RelativeLayout titleBar;

    // hides the title bar after a delay
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Reacts to any message regardless of its what value. onTouch and onInfo both post
            // what 0 with a 3000 ms delay.
            titleBar.setVisibility(View.GONE);
        }
    };

    private PLMediaPlayer.OnErrorListener mOnErrorListener = new PLMediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(PLMediaPlayer mp, int errorCode) {
            // Only codes -110, -11, -5, -2001, -2002 and -2003 set this, so only those errors lead
            // to a reconnect. Every other code just shows a toast, except -1, which does nothing.
            boolean isNeedReconnect = false;
            switch (errorCode) {
                case -2:
                    showToastTips("不好意识，链接不可用哦！");

                    break;
                case -875574520:
                    showToastTips("不好意思，资源没有找到哦!");

                    break;
                case -110:
                    showToastTips("不好意思，网络连接失败!");

                    isNeedReconnect = true;
                    break;
                case -111:
                    showToastTips("不好意思，网络出错了!");

                    break;
                case -541478725:
                    showToastTips("Empty playlist !");
                    break;
                case -11:
                    showToastTips("Stream disconnected !");
                    isNeedReconnect = true;
                    break;
                case -5:
                    showToastTips("Network IO Error !");
                    isNeedReconnect = true;
                    break;
                case -825242872:
                    showToastTips("Unauthorized Error !");


                    break;
                case -2001:
                    showToastTips("Prepare timeout !");

                    isNeedReconnect = true;
                    break;
                case -2002:
                    showToastTips("Read frame timeout !");

                    isNeedReconnect = true;
                    break;
                case -1:
                    break;
                // setOptions(0) writes mediacodec 0 into a fresh AVOptions before the queued
                // reconnect calls setVideoPath again.
                case -2003:
                    // fall back to software decoding
                    setOptions(0);
                    isNeedReconnect = true;
                    break;
                default:
                    showToastTips("unknown error !");
                    break;
            }
            if (isNeedReconnect) {
                sendReconnectMessage();
            }


            return true;
        }
    };
    /**
     * Shows a toast and finishes the activity, so nothing replays after the end.
     */
    private PLMediaPlayer.OnCompletionListener mOnCompletionListener = new PLMediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(PLMediaPlayer mp) {
            showToastTips("Play Completed !");
            finish();
        }
    };
    protected Handler mHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // When not paused and Utils.isLiveStreamingAvailable() is true, a missing network only
            // reposts the message, repeating every 500 ms until the network returns. The retry
            // always reloads flvurl, which holds the intent URL when one was given.
            if (msg.what == MESSAGE_ID_RECONNECTING) {
                if (!mIsActivityPaused && Utils.isLiveStreamingAvailable()) {
                    if (!Utils.isNetworkAvailable(VideoPlayActivity.this)) {
                        sendReconnectMessage();
                        return;
                    }
                    mVideoView.setVideoPath(flvurl);
                    mVideoView.start();
                } else {
                    VideoPlayActivity.this.finish();
                }
            }
        }
    };

    /**
     * onInfo compares the player's info code against this value, and a match starts the
     * three-second title-bar hide timer.
     */
    private int MEDIA_INFO_VIDEO_RENDERING_START = 3;

    /**
     * 设置播放参数，包括是否开启硬解以及是否开启延时优化
     *
     * @param codec 是否开启硬解
     */
    private void setOptions(int codec) {
        AVOptions options = new AVOptions();

        // the unit of timeout is ms
        options.setInteger("timeout", 10 * 1000);
        options.setInteger("get-av-frame-timeout", 10 * 1000);
        options.setInteger("probesize", 128 * 1024);
        options.setInteger("live-streaming", mIsLiveStreaming);
        if (mIsLiveStreaming == 1) {
            options.setInteger("delay-optimization", 1);
        }

        // 1 -> hw codec enable, 0 -> disable
        options.setInteger("mediacodec", codec);

        // whether start play automatically after prepared
        options.setInteger("start-on-prepared", 0);

        mVideoView.setAVOptions(options);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_play);

        back = (ImageView) findViewById(R.id.title_bar_back_icon);
        title = (TextView) findViewById(R.id.title);
        titleBar = (RelativeLayout) findViewById(R.id.title_lay);
        mVideoView = (PLVideoTextureView) findViewById(R.id.VideoView);

        mMediaController = new MediaController(this);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setOnTouchListener(this);
        mVideoView.setOnInfoListener(this);
        Intent intent = getIntent();
        // A missing intent, a missing extra or an empty extra keeps the defaults. The keys must
        // match the sender's exactly, spelling included.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("detaisl_url_video"))) {
            flvurl = intent.getStringExtra("detaisl_url_video");
        }
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("details_title_video"))) {
            titlename = intent.getStringExtra("details_title_video");
        }
        title.setText(titlename);
        mLoadingView = findViewById(R.id.LoadingView);

        mVideoView.setBufferingIndicator(mLoadingView);

        mVideoView.setOnCompletionListener(mOnCompletionListener);
        mVideoView.setOnErrorListener(mOnErrorListener);


        mVideoView.setDisplayAspectRatio(1);
        mVideoView.setVideoPath(flvurl);
        mVideoView.start();
        backWard();

    }

    private void backWard() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }


    @Override
    protected void onPause() {
        super.onPause();
        mToast = null;
        mVideoView.pause();
        mIsActivityPaused = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mIsActivityPaused = false;
        mVideoView.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        handler.removeCallbacksAndMessages(null);
        mHandler.removeCallbacksAndMessages(null);
        mVideoView.stopPlayback();
    }

    private void showToastTips(final String tips) {
        // Runs on the UI thread so any listener can call it safely. It cancels the previous toast,
        // so a new message replaces the old one instead of waiting behind it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (mToast != null) {
                    mToast.cancel();
                }
                mToast = Toast.makeText(VideoPlayActivity.this, tips, Toast.LENGTH_SHORT);
                mToast.show();
            }
        });

    }

    private void sendReconnectMessage() {
        showToastTips("正在重连...");
        mLoadingView.setVisibility(View.VISIBLE);
        // Clearing pending messages first keeps at most one reconnect queued. Several errors
        // within 500 ms therefore collapse into a single retry.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.sendMessageDelayed(mHandler.obtainMessage(MESSAGE_ID_RECONNECTING), 500);
    }


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Sets the title bar to the opposite of the controller's visibility at the moment of the
        // touch. Returning false lets the video view go on handling the event.
        if (mMediaController.isShowing()) {
            titleBar.setVisibility(View.GONE);
        } else {
            titleBar.setVisibility(View.VISIBLE);
            handler.sendEmptyMessageDelayed(0, 3000);
        }
        return false;
    }

    @Override
    public boolean onInfo(PLMediaPlayer plMediaPlayer, int i, int i1) {
        if (i == MEDIA_INFO_VIDEO_RENDERING_START) {
            handler.sendEmptyMessageDelayed(0, 3000);
        }
        return false;
    }
}
