// Stand-in for the JiaoZiVideoPlayer 6.2 fork's cn.jzvd.JZVideoPlayer (not served here): a plain
// player view on Android's MediaPlayer. setUp takes the URL (and a title), the start button plays,
// pauses and resumes it, and currentState reports NORMAL, PREPARING, PLAYING, PAUSE, AUTO_COMPLETE
// or ERROR. One video plays at a time; there is no full-screen window.
package cn.jzvd;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Unlike the library's player, which inflates a layout with a seek bar, time labels and a
 * full-screen button, this stub builds only a video container, a title and a start button in code.
 */
public class JZVideoPlayer extends FrameLayout {
    public static final int SCREEN_LAYOUT_NORMAL = 0;
    public static final int SCREEN_WINDOW_NORMAL = 0;
    public static final int SCREEN_WINDOW_LIST = 1;
    public static final int SCREEN_WINDOW_FULLSCREEN = 2;
    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PREPARING = 1;
    public static final int CURRENT_STATE_PLAYING = 3;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;
    public static final int CURRENT_STATE_ERROR = 7;
    /**
     * Never read in this stub; the library applies these orientations when it enters and leaves
     * full screen.
     */
    public static int FULLSCREEN_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE;
    public static int NORMAL_ORIENTATION = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;

    static JZVideoPlayer current;
    static MediaPlayer mediaPlayer;
    static Object currentDataSource;

    public int currentState = CURRENT_STATE_NORMAL;
    public int currentScreen = -1;
    public Object[] dataSourceObjects;
    public ImageView startButton;
    public ViewGroup textureViewContainer;
    protected View coverView;
    protected TextView titleTextView;
    private Surface surface;

    public JZVideoPlayer(Context context) {
        this(context, null);
    }

    public JZVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        textureViewContainer = new FrameLayout(context);
        textureViewContainer.setBackgroundColor(Color.BLACK);
        addView(textureViewContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        titleTextView = new TextView(context);
        titleTextView.setTextColor(Color.WHITE);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        titleTextView.setPadding(pad, pad, pad, pad);
        addView(titleTextView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        startButton = new ImageView(context);
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        addView(startButton, new LayoutParams(size, size, Gravity.CENTER));
        startButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickStart();
            }
        });
        updateStartButton();
    }

    public void setUp(String url, int screen, Object... objects) {
        if (dataSourceObjects != null && url != null && url.equals(dataSourceObjects[0]) && current == this) return;
        if (current == this) releaseAllVideos();
        dataSourceObjects = new Object[]{url};
        currentScreen = screen;
        titleTextView.setText(objects != null && objects.length > 0 && objects[0] != null ? objects[0].toString() : "");
        setState(CURRENT_STATE_NORMAL);
    }

    protected void setState(int state) {
        currentState = state;
        boolean showCover = state == CURRENT_STATE_NORMAL || state == CURRENT_STATE_AUTO_COMPLETE || state == CURRENT_STATE_ERROR;
        if (coverView != null) coverView.setVisibility(showCover ? VISIBLE : GONE);
        titleTextView.setVisibility(state == CURRENT_STATE_PLAYING ? GONE : VISIBLE);
        updateStartButton();
    }

    private void updateStartButton() {
        startButton.setImageResource(currentState == CURRENT_STATE_PLAYING ? android.R.drawable.ic_media_pause
                : currentState == CURRENT_STATE_PREPARING ? android.R.drawable.ic_popup_sync : android.R.drawable.ic_media_play);
    }

    /** Puts the cover view in, above the video and under the title and button. */
    protected void setCoverView(View view) {
        if (coverView != null) removeView(coverView);
        coverView = view;
        addView(view, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setState(currentState);
    }

    protected void onClickStart() {
        if (current == this && mediaPlayer != null) {
            if (currentState == CURRENT_STATE_PLAYING) {
                mediaPlayer.pause();
                setState(CURRENT_STATE_PAUSE);
                return;
            }
            if (currentState == CURRENT_STATE_PAUSE) {
                mediaPlayer.start();
                setState(CURRENT_STATE_PLAYING);
                return;
            }
            if (currentState == CURRENT_STATE_PREPARING) return;
        }
        if (dataSourceObjects == null || dataSourceObjects[0] == null) return;
        startVideo();
    }

    protected void startVideo() {
        releaseAllVideos();
        current = this;
        currentDataSource = dataSourceObjects[0];
        // A new MediaPlayer is made and prepared from the calling thread for each start; the
        // library's media manager keeps one player and drives it on a background handler thread.
        final MediaPlayer player = new MediaPlayer();
        mediaPlayer = player;
        player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer mp) {
                if (mp != mediaPlayer) return;
                mp.start();
                setState(CURRENT_STATE_PLAYING);
            }
        });
        player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                if (mp == mediaPlayer) setState(CURRENT_STATE_AUTO_COMPLETE);
            }
        });
        player.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                if (mp == mediaPlayer) setState(CURRENT_STATE_ERROR);
                return true;
            }
        });
        TextureView textureView = new TextureView(getContext());
        textureView.setSurfaceTextureListener(new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
                surface = new Surface(texture);
                if (player == mediaPlayer) player.setSurface(surface);
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture texture) {
            }
        });
        textureViewContainer.removeAllViews();
        // A plain TextureView stretched to fill the container, whereas the library's resizing
        // texture view keeps the video's aspect ratio.
        textureViewContainer.addView(textureView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
        setState(CURRENT_STATE_PREPARING);
        try {
            player.setDataSource(getContext(), android.net.Uri.parse(currentDataSource.toString()));
            player.prepareAsync();
        } catch (Exception e) {
            setState(CURRENT_STATE_ERROR);
        }
    }

    /** Stops and frees the playing video, and puts its player back to NORMAL. */
    public static void releaseAllVideos() {
        JZVideoPlayer player = current;
        current = null;
        currentDataSource = null;
        if (mediaPlayer != null) {
            MediaPlayer mp = mediaPlayer;
            mediaPlayer = null;
            mp.release();
        }
        if (player != null) {
            player.textureViewContainer.removeAllViews();
            player.setState(CURRENT_STATE_NORMAL);
        }
    }

    /** There is no full-screen or tiny window to leave, so back is never taken. */
    public static boolean backPress() {
        // In the library this returns true when the press closed a full-screen or tiny window.
        return false;
    }

    public static void goOnPlayOnPause() {
        if (current != null && mediaPlayer != null && current.currentState == CURRENT_STATE_PLAYING) {
            mediaPlayer.pause();
            current.setState(CURRENT_STATE_PAUSE);
        }
    }

    public static void goOnPlayOnResume() {
        if (current != null && mediaPlayer != null && current.currentState == CURRENT_STATE_PAUSE) {
            mediaPlayer.start();
            current.setState(CURRENT_STATE_PLAYING);
        }
    }
}
