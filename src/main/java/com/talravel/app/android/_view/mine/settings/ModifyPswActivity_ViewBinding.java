/*
 * Binds the password-change screen's title bar and three password fields into the activity's
 * fields, and routes commit-button clicks to onViewClicked. Unbind clears those fields and
 * detaches the listener.
 */
package com.talravel.app.android._view.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class ModifyPswActivity_ViewBinding implements Unbinder {
    private ModifyPswActivity target;

    /**
     * Holds the commit button so unbind can detach its listener.
     */
    private View commitPswClickView;

    @UiThread
    public ModifyPswActivity_ViewBinding(ModifyPswActivity target) {
        // Binds against the window's decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPswActivity_ViewBinding(final ModifyPswActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing or the view has the wrong type; the quoted text names the
        // field in that error.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mOldPsw = Utils.findRequiredViewAsType(source, R.id.old_psw, "field 'mOldPsw'", EditText.class);
        target.mNewPsw = Utils.findRequiredViewAsType(source, R.id.new_psw, "field 'mNewPsw'", EditText.class);
        target.mRepeatPsw = Utils.findRequiredViewAsType(source, R.id.repeat_psw, "field 'mRepeatPsw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.commit_psw, "method 'onViewClicked'");
        commitPswClickView = view;
        // The debouncing listener ignores rapid repeat clicks, so a double tap does not send two
        // change requests.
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
        ModifyPswActivity target = this.target;
        // Target is set to null on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mOldPsw = null;
        target.mNewPsw = null;
        target.mRepeatPsw = null;

        commitPswClickView.setOnClickListener(null);
        commitPswClickView = null;
    }
}
