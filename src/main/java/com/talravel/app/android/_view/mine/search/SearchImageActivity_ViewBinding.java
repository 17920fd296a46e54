/*
 * Binds a SearchImageActivity's camera, back, select-image and take-photo views and sends clicks
 * on the last three to the activity's onViewClicked through debouncing listeners. The constructor
 * fills the activity's fields and keeps each clickable view. unbind undoes this in one pass: it
 * nulls the four fields, removes the three listeners and drops the target, so a second call
 * throws.
 */
package com.talravel.app.android._view.mine.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.otaliastudios.cameraview.CameraView;

public class SearchImageActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; it is set to null in unbind, and that null is the marker for "already
     * unbound".
     */
    private SearchImageActivity target;

    /**
     * The back, select-image and take-photo views are kept here so unbind can still reach them to
     * remove their listeners after the activity's own fields are nulled.
     */
    private View view2131230799;
    private View view2131232666;
    private View view2131232864;

    @UiThread
    public SearchImageActivity_ViewBinding(SearchImageActivity target) {
        // With only the activity given, the window's decor view is the search root, so ids are
        // looked up across the whole window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchImageActivity_ViewBinding(final SearchImageActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws at bind time if the id is missing or the view has another type,
        // so the layout must hold all four ids.
        target.mCameraView = Utils.findRequiredViewAsType(source, R.id.camera, "field 'mCameraView'", CameraView.class);
        view = Utils.findRequiredView(source, R.id.back, "field 'mBack' and method 'onViewClicked'");
        target.mBack = Utils.castView(view, R.id.back, "field 'mBack'", ImageView.class);
        view2131230799 = view;
        // ButterKnife's debouncing listener ignores rapid repeat clicks, and each of the three
        // views shares the same onViewClicked handler.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.select_image, "field 'mSelectImage' and method 'onViewClicked'");
        target.mSelectImage = Utils.castView(view, R.id.select_image, "field 'mSelectImage'", RelativeLayout.class);
        view2131232666 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.take_photo, "field 'mTakePhoto' and method 'onViewClicked'");
        target.mTakePhoto = Utils.castView(view, R.id.take_photo, "field 'mTakePhoto'", ImageView.class);
        view2131232864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchImageActivity target = this.target;
        // A second unbind fails here instead of touching views that were already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCameraView = null;
        target.mBack = null;
        target.mSelectImage = null;
        target.mTakePhoto = null;

        // The listeners are cleared through the saved views because the activity fields were
        // nulled just above.
        view2131230799.setOnClickListener(null);
        view2131230799 = null;
        view2131232666.setOnClickListener(null);
        view2131232666 = null;
        view2131232864.setOnClickListener(null);
        view2131232864 = null;
    }
}
