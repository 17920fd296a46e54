/*
 * Connects AddUserActivity's annotated fields and click handler to the views in its layout. The
 * constructor looks up each view by id under the source view, casts it to the field's type and
 * assigns it, and gives the four clickable views debouncing listeners that all call onViewClicked.
 * Those four views are kept in fields so that unbind can remove their listeners and clear every
 * bound field of the target.
 */
package com.talravel.app.android._view.mine.yearcard;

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

public class AddUserActivity_ViewBinding implements Unbinder {
    private AddUserActivity target;

    /**
     * Each of these four fields holds one clickable view (submit, get-code, go-to-detail, cancel),
     * kept only so unbind can detach its listener.
     */
    private View view2131233090;
    private View view2131233033;
    private View view2131233037;
    private View view2131233007;

    @UiThread
    public AddUserActivity_ViewBinding(AddUserActivity target) {
        // With no explicit root, lookups search the activity's whole window through its decor
        // view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
        this.target = target;

        View view;
        target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitlebar'", CommonTitleBar.class);
        target.mTvPhone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'mTvPhone'", EditText.class);
        target.mTvCode = Utils.findRequiredViewAsType(source, R.id.tv_code, "field 'mTvCode'", EditText.class);
        // findRequiredView fails when the id is absent from the layout, so a layout missing any of
        // these views breaks the activity at bind time.
        view = Utils.findRequiredView(source, R.id.tv_getCode, "field 'mTvGetCode' and method 'onViewClicked'");
        target.mTvGetCode = Utils.castView(view, R.id.tv_getCode, "field 'mTvGetCode'", TextView.class);
        view2131233033 = view;
        // A DebouncingOnClickListener drops a click that arrives right after another one, which
        // guards against double taps such as a repeated code request.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", EditText.class);
        target.mTvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'mTvCompany'", TextView.class);
        target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", EditText.class);
        view = Utils.findRequiredView(source, R.id.tv_goTo_detail, "field 'mTvGoToDetail' and method 'onViewClicked'");
        target.mTvGoToDetail = Utils.castView(view, R.id.tv_goTo_detail, "field 'mTvGoToDetail'", TextView.class);
        view2131233037 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onViewClicked'");
        target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
        view2131233007 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_submit, "field 'mTvSubmit' and method 'onViewClicked'");
        target.mTvSubmit = Utils.castView(view, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
        view2131233090 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AddUserActivity target = this.target;
        // A second unbind call throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitlebar = null;
        target.mTvPhone = null;
        target.mTvCode = null;
        target.mTvGetCode = null;
        target.mTvName = null;
        target.mTvCompany = null;
        target.mTvPosition = null;
        target.mTvGoToDetail = null;
        target.mTvCancel = null;
        target.mTvSubmit = null;

        // Listeners are removed before the view references are dropped, so later clicks cannot
        // reach the unbound activity.
        view2131233033.setOnClickListener(null);
        view2131233033 = null;
        view2131233037.setOnClickListener(null);
        view2131233037 = null;
        view2131233007.setOnClickListener(null);
        view2131233007 = null;
        view2131233090.setOnClickListener(null);
        view2131233090 = null;
    }
}
