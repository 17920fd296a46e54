// Stand-in for the JiaoZiVideoPlayer 6.2 fork's cn.jzvd.JZVideoPlayerNoSurfaceStandard (not served
// here): the list form of JZVideoPlayerStandard.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

public class JZVideoPlayerNoSurfaceStandard extends JZVideoPlayerStandard {
    public JZVideoPlayerNoSurfaceStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerNoSurfaceStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
