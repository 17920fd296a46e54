/*
 * Connects UserInfoNewActivity to its layout by looking up thirteen display fields and a head-row
 * field by resource id, and by sending taps on five row views to the activity's onViewClicked
 * method. Unlike the older user-info binding, nickname, signature, name, company and position are
 * bound as EditText, and the city row and a bottom view are added. Each clickable view is stored
 * in a field of its own so that unbind can detach its listener. unbind clears the target first, so
 * a second call throws instead of running twice.
 */
package com.talravel.app.android._view.mine.userinfo;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.facebook.drawee.view.SimpleDraweeView;

public class UserInfoNewActivity_ViewBinding implements Unbinder {
    private UserInfoNewActivity target;

    /**
     * These five fields keep the clicked views for unbind; the nickname, company, position and
     * signature rows have no listener here, because those values are edited in place.
     */
    private View view2131231237;
    private View view2131231200;
    private View view2131231433;
    private View view2131231675;
    private View view2131231142;

    @UiThread
    public UserInfoNewActivity_ViewBinding(UserInfoNewActivity target) {
        // The decor view is the root, so every id below must exist somewhere in the activity's
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UserInfoNewActivity_ViewBinding(final UserInfoNewActivity target, View source) {
        this.target = target;

        View view;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mHead = Utils.findRequiredViewAsType(source, R.id.head, "field 'mHead'", SimpleDraweeView.class);
        target.mPhone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'mPhone'", TextView.class);
        // The required lookup also checks the type: a layout that still held a TextView at this id
        // would throw here.
        target.mNickName = Utils.findRequiredViewAsType(source, R.id.nick_name, "field 'mNickName'", EditText.class);
        target.mSignature = Utils.findRequiredViewAsType(source, R.id.signature, "field 'mSignature'", EditText.class);
        target.mMyName = Utils.findRequiredViewAsType(source, R.id.my_name, "field 'mMyName'", EditText.class);
        target.mGender = Utils.findRequiredViewAsType(source, R.id.gender, "field 'mGender'", TextView.class);
        target.mBirthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'mBirthday'", TextView.class);
        target.mCity = Utils.findRequiredViewAsType(source, R.id.city, "field 'mCity'", TextView.class);
        target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", EditText.class);
        target.mPosition = Utils.findRequiredViewAsType(source, R.id.position, "field 'mPosition'", EditText.class);
        target.mTrade = Utils.findRequiredViewAsType(source, R.id.trade, "field 'mTrade'", TextView.class);
        // bottomView is only a field and gets no listener from this binding.
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottom_view, "field 'bottomView'", TextView.class);
        // The head row is found once as a View, then used both as the RelativeLayout field and as
        // a click target.
        view = Utils.findRequiredView(source, R.id.my_head_view, "field 'mMyHeadView' and method 'onViewClicked'");
        target.mMyHeadView = Utils.castView(view, R.id.my_head_view, "field 'mMyHeadView'", RelativeLayout.class);
        view2131231237 = view;
        // The debouncing listener suppresses quick repeat taps before the shared handler is
        // called.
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
        // The city row exists only in this screen and shares the same handler as the other rows.
        view = Utils.findRequiredView(source, R.id.my_city_view, "method 'onViewClicked'");
        view2131231142 = view;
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
        // A local copy keeps the target usable while the binding's own reference is cleared.
        UserInfoNewActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Nulling this before any other step turns a repeated unbind into the exception above.
        this.target = null;

        // All fourteen bound fields are nulled so the activity no longer holds the unbound views.
        target.mTitlebar = null;
        target.mHead = null;
        target.mPhone = null;
        target.mNickName = null;
        target.mSignature = null;
        target.mMyName = null;
        target.mGender = null;
        target.mBirthday = null;
        target.mCity = null;
        target.mCompany = null;
        target.mPosition = null;
        target.mTrade = null;
        target.bottomView = null;
        target.mMyHeadView = null;

        // Removing each listener releases the captured activity; the field is nulled after its
        // listener is gone.
        view2131231237.setOnClickListener(null);
        view2131231237 = null;
        view2131231200.setOnClickListener(null);
        view2131231200 = null;
        view2131231433.setOnClickListener(null);
        view2131231433 = null;
        view2131231675.setOnClickListener(null);
        view2131231675 = null;
        view2131231142.setOnClickListener(null);
        view2131231142 = null;
    }
}
