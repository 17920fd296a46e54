/*
 * Connects UserInfoActivity to its layout by filling ten display fields and a head-row field with
 * views looked up by resource id, and by routing taps on eight row views to the activity's
 * onViewClicked method. The one-argument constructor uses the window's decor view as the lookup
 * root, and the two-argument constructor does all the lookups and listener wiring. Each clickable
 * view is also kept in a field of its own, so that unbind can detach its listener later. unbind
 * reverses everything and may run only once per binding, because it clears the target first and a
 * second call throws.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserInfoActivity_ViewBinding implements Unbinder {
    /**
     * The bound activity; unbind sets it to null, and unbind uses that null to detect a second
     * call.
     */
    private UserInfoActivity target;

    /**
     * Each of these eight fields holds a view that got a click listener in the constructor, so
     * unbind can remove that listener.
     */
    private View view2131231237;
    private View view2131231428;
    private View view2131231200;
    private View view2131231433;
    private View view2131231675;
    private View view2131231466;
    private View view2131231435;
    private View view2131231462;

    @UiThread
    public UserInfoActivity_ViewBinding(UserInfoActivity target) {
        // An activity binds against its whole window, so the decor view is the root for every
        // lookup below.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoActivity_ViewBinding(final UserInfoActivity target, View source) {
        this.target = target;

        View view;
        // A required lookup throws an IllegalStateException naming the quoted field if the id is
        // absent or the view has another type, so the layout must contain every one of these ids.
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", SimpleDraweeView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", TextView.class);
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
        target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
        target.mTrade = Utils.findRequiredViewAsType(source, R.id.trade, "field 'mTrade'", TextView.class);
        target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", TextView.class);
        target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", TextView.class);
        target.mSignature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'mSignature'", TextView.class);
        // The head row is both a field and a click target, so it is found once as a plain View,
        // then cast for the field and also kept for the listener.
        view = Utils.findRequiredView(source, R.id.my_head_view, "field 'mMyHeadView' and method 'onViewClicked'");
        target.mMyHeadView = Utils.castView(view, R.id.my_head_view, "field 'mMyHeadView'", RelativeLayout.class);
        view2131231237 = view;
        // The debouncing listener suppresses a second click that arrives in quick succession, so a
        // double tap does not open two screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // Every row forwards to the same handler and passes the tapped view along.
                target.onViewClicked(p0);
            }
        });
        // This row has no field on the activity; it is looked up only so it can get a listener.
        view = Utils.findRequiredView(source, R.id.my_nick_name_view, "method 'onViewClicked'");
        view2131231428 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_birthday_view, "method 'onViewClicked'");
        view2131231200 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_gender_view, "method 'onViewClicked'");
        view2131231433 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_trade_view, "method 'onViewClicked'");
        view2131231675 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_company_view, "method 'onViewClicked'");
        view2131231466 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_position_view, "method 'onViewClicked'");
        view2131231435 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.my_signature_view, "method 'onViewClicked'");
        view2131231462 = view;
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
        // The target is copied to a local so its fields can still be cleared after the binding's
        // own reference is set to null.
        UserInfoActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing the reference before anything else makes any later call fail at the check
        // above.
        this.target = null;

        // Nulling the fields drops the activity's references to views of a layout that is going
        // away.
        target.mTitlebar = null;
        target.mHead = null;
        target.mPhone = null;
        target.mNickName = null;
        target.mBirthday = null;
        target.mGender = null;
        target.mTrade = null;
        target.mCompany = null;
        target.mPosition = null;
        target.mSignature = null;
        target.mMyHeadView = null;

        // Each listener captured the activity, so removing it stops the view from keeping the
        // activity reachable; the field is nulled right after.
        view2131231237.setOnClickListener(null);
        view2131231237 = null;
        view2131231428.setOnClickListener(null);
        view2131231428 = null;
        view2131231200.setOnClickListener(null);
        view2131231200 = null;
        view2131231433.setOnClickListener(null);
        view2131231433 = null;
        view2131231675.setOnClickListener(null);
        view2131231675 = null;
        view2131231466.setOnClickListener(null);
        view2131231466 = null;
        view2131231435.setOnClickListener(null);
        view2131231435 = null;
        view2131231462.setOnClickListener(null);
        view2131231462 = null;
    }
}
