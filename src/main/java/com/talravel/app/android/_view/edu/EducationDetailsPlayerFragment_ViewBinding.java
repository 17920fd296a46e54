/*
 * Binds the player fragment's video and audio players by id under the fragment's root view, and
 * clears them on unbind.
 */
package com.talravel.app.android._view.edu;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.jzvd.newadd.JZMp3Player;
import cn.jzvd.newadd.JZVideoPlayerStandard;

import com.talravel.app.android.R;

/**
 * View Binding
 */
public class EducationDetailsPlayerFragment_ViewBinding implements Unbinder {
  private EducationDetailsPlayerFragment target;

  @UiThread
  public EducationDetailsPlayerFragment_ViewBinding(EducationDetailsPlayerFragment target, View source) {
    this.target = target;
    // Each lookup throws an exception naming the field if the id is absent or the view is not that
    // player type.
    target.mDetailsVideoPlayer = Utils.findRequiredViewAsType(source,R.id.details_video_player, "field 'mDetailsVideoPlayer'", JZVideoPlayerStandard.class);
    target.mPlayerMP3 = Utils.findRequiredViewAsType(source,R.id.details_video_player_mp3, "field 'mPlayerMP3'", JZMp3Player.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EducationDetailsPlayerFragment target = this.target;
    // A second unbind throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    target.mDetailsVideoPlayer = null;
    target.mPlayerMP3 = null;
  }
}
