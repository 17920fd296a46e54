/*
 * Binds GetColorFromPictureFragment's preview view and its take-photo button under a given root.
 * The constructor stores the CropSurfaceView in the fragment and makes a take_photo click call
 * onViewClicked. unbind clears the field and the listener, and may run only once.
 */
package com.talravel.app.android._view.common;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.cropcamera.CropSurfaceView;

public class GetColorFromPictureFragment_ViewBinding implements Unbinder {
    private GetColorFromPictureFragment target;

    private View view2131232864;

    @UiThread
    public GetColorFromPictureFragment_ViewBinding(final GetColorFromPictureFragment target, View source) {
        this.target = target;

        View view;
        target.previewSv = Utils.findRequiredViewAsType(source, R.id.preview_sv, "field 'previewSv'", CropSurfaceView.class);
        // The take-photo button has no field in the fragment, so only its view is kept, for
        // unbind.
        view = Utils.findRequiredView(source, R.id.take_photo, "method 'onViewClicked'");
        view2131232864 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        GetColorFromPictureFragment target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.previewSv = null;

        view2131232864.setOnClickListener(null);
        view2131232864 = null;
    }
}
