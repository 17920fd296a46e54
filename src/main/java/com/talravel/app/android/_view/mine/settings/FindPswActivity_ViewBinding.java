/*
 * Binds the password-reset screen's title bar, phone, code and password fields, and its three
 * clickable views, into the activity's fields. The SMS button, the submit button and the voice
 * container all send their clicks to onViewClicked(View), which then picks an action by view id.
 * Each clickable view is also kept in this object so unbind can detach its listener after clearing
 * the activity's fields.
 */
package com.talravel.app.android._view.mine.settings;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;

public class FindPswActivity_ViewBinding implements Unbinder {
    private FindPswActivity target;

    /**
     * The three clickable views are kept only so unbind can remove their listeners.
     */
    private View getCheckCodeClickView;
    private View doFindPswClickView;
    private View voiceCheckContainerClickView;

    @UiThread
    public FindPswActivity_ViewBinding(FindPswActivity target) {
        // Binds against the window's decor view, so the activity's layout must already be set when
        // this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public FindPswActivity_ViewBinding(final FindPswActivity target, View source) {
        this.target = target;

        View view;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", EditText.class);
        target.mCheckCode = Utils.findRequiredViewAsType(source, R.id.check_code, "field 'mCheckCode'", EditText.class);
        // The SMS button is looked up once and used for two things: it is cast to TextView for the
        // field, and it also gets the click listener.
        view = Utils.findRequiredView(source, R.id.get_check_code, "field 'mGetCheckCode' and method 'onViewClicked'");
        target.mGetCheckCode = Utils.castView(view, R.id.get_check_code, "field 'mGetCheckCode'", TextView.class);
        getCheckCodeClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // The clicked view is passed through, so the handler's switch on its id decides
                // the action.
                target.onViewClicked(p0);
            }
        });
        target.mPsw = Utils.findRequiredViewAsType(source, R.id.psw, "field 'mPsw'", EditText.class);
        target.mRepeatPsw = Utils.findRequiredViewAsType(source, R.id.repeat_psw, "field 'mRepeatPsw'", EditText.class);
        view = Utils.findRequiredView(source, R.id.do_find_psw, "field 'mDoFindPsw' and method 'onViewClicked'");
        target.mDoFindPsw = Utils.castView(view, R.id.do_find_psw, "field 'mDoFindPsw'", TextView.class);
        doFindPswClickView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.voice_check_container, "field 'mVoiceCheckContainer' and method 'onViewClicked'");
        // The voice container is stored as a plain View, so no type cast is needed.
        target.mVoiceCheckContainer = view;
        voiceCheckContainerClickView = view;
        // The debouncing listener ignores rapid repeat clicks on each of the three views.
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
        FindPswActivity target = this.target;
        // Target is set to null on the first unbind, so a second call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mPhone = null;
        target.mCheckCode = null;
        target.mGetCheckCode = null;
        target.mPsw = null;
        target.mRepeatPsw = null;
        target.mDoFindPsw = null;
        target.mVoiceCheckContainer = null;

        getCheckCodeClickView.setOnClickListener(null);
        getCheckCodeClickView = null;
        doFindPswClickView.setOnClickListener(null);
        doFindPswClickView = null;
        voiceCheckContainerClickView.setOnClickListener(null);
        voiceCheckContainerClickView = null;
    }
}
