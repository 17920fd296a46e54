// Stand-in for the fork's cn.jzvd.newadd.JZVideoPlayerStandard (not served here): a Jzvd with a
// cover picture.
package cn.jzvd.newadd;

import android.content.Context;
import android.net.Uri;
import android.util.AttributeSet;

import com.facebook.drawee.view.SimpleDraweeView;

public class JZVideoPlayerStandard extends Jzvd {
    public boolean isChooesList;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUp(String url, String title, int screen) {
        setUp(url, screen, title);
    }

    /** Shows the picture at this URL as the cover (with Fresco) while the video is not playing. */
    public void setImage(Context context, String url) {
        if (!(coverView instanceof SimpleDraweeView)) setCoverView(new SimpleDraweeView(context == null ? getContext() : context));
        ((SimpleDraweeView) coverView).setImageURI(url == null ? null : Uri.parse(url));
    }
}
