package com.talravel.app.android._av7.view;

import android.support.v7.widget.DefaultItemAnimator;

/**
 * The default item animator without the cross-fade on item changes, so a notifyItemChanged
 * (e.g. a tag turning selected) does not make the row blink.
 */
public class NOAlphaAnimationForRecy extends DefaultItemAnimator {

    public NOAlphaAnimationForRecy() {
        setSupportsChangeAnimations(false);
    }
}
