// Stand-in for the fork's cn.jzvd.newadd.Jzvd (not served here): the newer player API, on the same
// MediaPlayer player as cn.jzvd.JZVideoPlayer, so one video or sound plays at a time.
package cn.jzvd.newadd;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayer;

public class Jzvd extends JZVideoPlayer {
    public Jzvd(Context context) {
        super(context);
    }

    public Jzvd(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static boolean backPress() {
        return JZVideoPlayer.backPress();
    }

    public static void releaseAllVideos() {
        JZVideoPlayer.releaseAllVideos();
    }

    public static void goOnPlayOnPause() {
        JZVideoPlayer.goOnPlayOnPause();
    }
}
