// Stand-in for Umeng share's com.umeng.socialize.shareboard.ShareBoardConfig (not served here).
package com.umeng.socialize.shareboard;

public class ShareBoardConfig {
    public static final int BG_SHAPE_NONE = 0;

    /** The stand-in board is a plain list, so item backgrounds are not drawn either way. */
    public void setMenuItemBackgroundShape(int shape) {
    }
}
