// Stand-in for the JiaoZiVideoPlayer 6.2 fork's cn.jzvd.JZVideoPlayerManager (not served here).
package cn.jzvd;

public class JZVideoPlayerManager {
    public static JZVideoPlayer getCurrentJzvd() {
        return JZVideoPlayer.current;
    }

    /** Ends the current video and puts its player back to NORMAL. */
    public static void completeAll() {
        JZVideoPlayer.releaseAllVideos();
    }
}
