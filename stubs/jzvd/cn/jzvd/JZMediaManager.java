// Stand-in for the JiaoZiVideoPlayer 6.2 fork's cn.jzvd.JZMediaManager (not served here).
package cn.jzvd;

public class JZMediaManager {
    /** The URL that is playing, or null. */
    public static Object getCurrentDataSource() {
        return JZVideoPlayer.currentDataSource;
    }
}
