// Stand-in for the fork's cn.jzvd.newadd.JZMp3Player (not served here): a Jzvd that plays a sound
// URL.
package cn.jzvd.newadd;

import android.content.Context;
import android.util.AttributeSet;

public class JZMp3Player extends Jzvd {
    /** This stand-in keeps no playback positions and shows no mobile-data warning. */
    public static boolean SAVE_PROGRESS = false;
    public static boolean WIFI_TIP_DIALOG_SHOWED = true;

    public JZMp3Player(Context context) {
        super(context);
    }

    public JZMp3Player(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** There is no full-screen button to hide. */
    public void hideFullScreen() {
    }
}
