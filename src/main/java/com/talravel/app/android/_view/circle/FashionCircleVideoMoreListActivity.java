/*
 * Same list screen as its parent, but each row uses the video item layout.
 */
package com.talravel.app.android._view.circle;

import com.talravel.app.android.R;

public class FashionCircleVideoMoreListActivity extends FashionCircleMoreListActivity {

    @Override
    protected void setLayoutRes() {
        resource = R.layout.item_cirlce_list_layout_video;
    }
}
