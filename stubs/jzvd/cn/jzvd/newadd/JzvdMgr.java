// Stand-in for the fork's cn.jzvd.newadd.JzvdMgr (not served here).
package cn.jzvd.newadd;

import cn.jzvd.JZVideoPlayer;

public class JzvdMgr {
    /** Ends the current video or sound and puts its player back to NORMAL. */
    public static void completeAll() {
        JZVideoPlayer.releaseAllVideos();
    }
}
