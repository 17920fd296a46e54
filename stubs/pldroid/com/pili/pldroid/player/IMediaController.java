// Stand-in for PLDroidPlayer's com.pili.pldroid.player.IMediaController (not served here): the
// playback controls a PLVideoTextureView drives; the player hands itself over as an Android
// MediaPlayerControl.
package com.pili.pldroid.player;

import android.view.View;
import android.widget.MediaController;

public interface IMediaController {
    void setMediaPlayer(MediaController.MediaPlayerControl player);

    void setAnchorView(View view);

    void setEnabled(boolean enabled);

    void show();

    void hide();

    boolean isShowing();
}
