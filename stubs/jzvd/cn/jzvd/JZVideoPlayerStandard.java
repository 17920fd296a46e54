// Stand-in for the JiaoZiVideoPlayer 6.2 fork's cn.jzvd.JZVideoPlayerStandard (not served here):
// JZVideoPlayer with a cover picture.
package cn.jzvd;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class JZVideoPlayerStandard extends JZVideoPlayer {
    /** This stand-in keeps no playback positions and shows no mobile-data warning. */
    public static boolean SAVE_PROGRESS = false;
    public static boolean WIFI_TIP_DIALOG_SHOWED = true;
    public boolean needRecycler;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows the picture at this URL as the cover (with Fresco) while the video is not playing. */
    public void setImage(Context context, String url) {
        if (!(coverView instanceof SimpleDraweeView)) setCoverView(new SimpleDraweeView(context == null ? getContext() : context));
        ((SimpleDraweeView) coverView).setImageURI(url == null ? null : Uri.parse(url));
    }

    /** There is no full-screen button to take away. */
    public void releaseFullScreen() {
    }
}
