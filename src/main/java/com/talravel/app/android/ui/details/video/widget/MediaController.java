package com.talravel.app.android.ui.details.video.widget;

import android.content.Context;

import com.pili.pldroid.player.IMediaController;

/**
 * The play/pause, seek bar and time controls of the video screen: Android's own MediaController,
 * handed to PLVideoTextureView as its IMediaController (it shows over the anchor the player gives
 * it and hides itself after a few seconds).
 */
public class MediaController extends android.widget.MediaController implements IMediaController {

    public MediaController(Context context) {
        super(context);
    }
}
