/*
 * ButterKnife binding for BloggerDetailsFragment: the constructor finds the required grid
 * RecyclerView by id and assigns it to the fragment, and unbind clears it again.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.talravel.app.android.R;

public class BloggerDetailsFragment_ViewBinding implements Unbinder {
    private BloggerDetailsFragment target;

    @UiThread
    public BloggerDetailsFragment_ViewBinding(BloggerDetailsFragment target, View source) {
        this.target = target;

        target.mGuessYouLikeList = Utils.findRequiredViewAsType(source, R.id.guess_you_like_list, "field 'mGuessYouLikeList'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BloggerDetailsFragment target = this.target;
        // A second unbind throws, because target is already null after the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mGuessYouLikeList = null;
    }
}
