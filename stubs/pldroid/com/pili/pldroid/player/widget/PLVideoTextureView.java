// Stand-in for PLDroidPlayer's com.pili.pldroid.player.widget.PLVideoTextureView (not served here):
// plays a URL with Android's MediaPlayer on a TextureView, shows the buffering view while it
// prepares or buffers, drives an IMediaController and reports info, errors and completion.
package com.pili.pldroid.player.widget;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.pili.pldroid.player.AVOptions;
import com.pili.pldroid.player.IMediaController;
import com.pili.pldroid.player.PLMediaPlayer;

/**
 * Plays through Android's MediaPlayer rather than the library's own player, so streams MediaPlayer
 * cannot open, such as RTMP, fail here with an error.
 */
public class PLVideoTextureView extends FrameLayout implements MediaController.MediaPlayerControl {
    private final TextureView textureView;
    private Surface surface;
    private MediaPlayer player;
    private PLMediaPlayer plPlayer;
    private boolean prepared, startWhenPrepared;
    private AVOptions options;
    private IMediaController controller;
    private View bufferingIndicator;
    private PLMediaPlayer.OnInfoListener infoListener;
    private PLMediaPlayer.OnErrorListener errorListener;
    private PLMediaPlayer.OnCompletionListener completionListener;

    public PLVideoTextureView(Context context) {
        this(context, null);
    }

    public PLVideoTextureView(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureView = new TextureView(context);
        addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (player != null) player.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                if (player != null) player.setSurface(null);
                surface = null;
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
    }

    /**
     * Stored but never read, so none of the options takes effect, unlike in the library player.
     */
    public void setAVOptions(AVOptions options) {
        this.options = options;
    }

    public void setMediaController(IMediaController controller) {
        if (this.controller != null) this.controller.hide();
        this.controller = controller;
        if (controller != null) {
            controller.setMediaPlayer(this);
            controller.setAnchorView(this);
            controller.setEnabled(prepared);
        }
    }

    public void setBufferingIndicator(View view) {
        bufferingIndicator = view;
    }

    /** The video always fills the view in this stand-in. */
    public void setDisplayAspectRatio(int ratio) {
    }

    public void setOnInfoListener(PLMediaPlayer.OnInfoListener listener) {
        infoListener = listener;
    }

    public void setOnErrorListener(PLMediaPlayer.OnErrorListener listener) {
        errorListener = listener;
    }

    public void setOnCompletionListener(PLMediaPlayer.OnCompletionListener listener) {
        completionListener = listener;
    }

    private void showBuffering(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
    }

    /** Opens this URL, dropping any earlier one; start() plays it once it is ready. */
    public void setVideoPath(String path) {
        release();
        final MediaPlayer mp = new MediaPlayer();
        player = mp;
        plPlayer = new PLMediaPlayer(mp);
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer m) {
                if (m != player) return;
                prepared = true;
                showBuffering(false);
                if (controller != null) controller.setEnabled(true);
                if (startWhenPrepared) m.start();
            }
        });
        mp.setOnInfoListener(new MediaPlayer.OnInfoListener() {
            @Override
            public boolean onInfo(MediaPlayer m, int what, int extra) {
                if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) showBuffering(true);
                else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) showBuffering(false);
                return infoListener != null && infoListener.onInfo(plPlayer, what, extra);
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer m, int what, int extra) {
                showBuffering(false);
                // The code passed on is MediaPlayer's extra value, or its what value when extra is
                // 0, or -1 when the source cannot be set. These are not the library's own error
                // constants, so listeners that match on those constants may not recognise them.
                if (errorListener != null) errorListener.onError(plPlayer, extra != 0 ? extra : what);
                return true;
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer m) {
                if (completionListener != null) completionListener.onCompletion(plPlayer);
            }
        });
        if (surface != null) mp.setSurface(surface);
        showBuffering(true);
        try {
            mp.setDataSource(getContext(), android.net.Uri.parse(path));
            mp.prepareAsync();
        } catch (Exception e) {
            showBuffering(false);
            if (errorListener != null) errorListener.onError(plPlayer, -1);
        }
    }

    private void release() {
        prepared = false;
        if (player != null) {
            MediaPlayer mp = player;
            player = null;
            mp.release();
        }
        if (controller != null) controller.setEnabled(false);
    }

    @Override
    public void start() {
        startWhenPrepared = true;
        if (player != null && prepared) player.start();
    }

    @Override
    public void pause() {
        startWhenPrepared = false;
        if (player != null && prepared && player.isPlaying()) player.pause();
    }

    public void stopPlayback() {
        startWhenPrepared = false;
        release();
        showBuffering(false);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN && controller != null && prepared) {
            if (controller.isShowing()) controller.hide();
            else controller.show();
        }
        return super.onTouchEvent(event) || controller != null;
    }

    @Override
    public int getDuration() {
        return player != null && prepared ? player.getDuration() : -1;
    }

    @Override
    public int getCurrentPosition() {
        return player != null && prepared ? player.getCurrentPosition() : 0;
    }

    @Override
    public void seekTo(int pos) {
        if (player != null && prepared) player.seekTo(pos);
    }

    @Override
    public boolean isPlaying() {
        return player != null && prepared && player.isPlaying();
    }

    @Override
    public int getBufferPercentage() {
        // Always 0 in this stub, so a controller's progress bar shows no buffered part. The
        // library reports the real buffered percentage.
        return 0;
    }

    @Override
    public boolean canPause() {
        return true;
    }

    @Override
    public boolean canSeekBackward() {
        return true;
    }

    @Override
    public boolean canSeekForward() {
        return true;
    }

    @Override
    public int getAudioSessionId() {
        return player != null ? player.getAudioSessionId() : 0;
    }
}
