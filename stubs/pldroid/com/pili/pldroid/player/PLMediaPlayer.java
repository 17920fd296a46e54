// Stand-in for PLDroidPlayer's com.pili.pldroid.player.PLMediaPlayer (not served here): the player
// that PLVideoTextureView reports through these listeners; it wraps Android's MediaPlayer.
package com.pili.pldroid.player;

import android.media.MediaPlayer;

public class PLMediaPlayer {
    private final MediaPlayer mediaPlayer;

    public PLMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public interface OnInfoListener {
        boolean onInfo(PLMediaPlayer mp, int what, int extra);
    }

    public interface OnErrorListener {
        boolean onError(PLMediaPlayer mp, int errorCode);
    }

    public interface OnCompletionListener {
        void onCompletion(PLMediaPlayer mp);
    }
}
