/*
 * Connects a BloggerSearchActivityNew to its layout. The constructor looks up four views into the
 * activity's fields and routes clicks on four views to onViewClicked, and unbind undoes both. Each
 * clicked view is also kept in a field here so unbind can detach its listener.
 */
package com.talravel.app.android._view.blogger;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.flowlayout.FlowTagLayout;

public class BloggerSearchActivityNew_ViewBinding implements Unbinder {
    private BloggerSearchActivityNew target;

    private View view2131231895;

    private View view2131233080;

    private View view2131233109;

    private View view2131233023;

    @UiThread
    public BloggerSearchActivityNew_ViewBinding(BloggerSearchActivityNew target) {
        // With only an activity given, its window's decor view serves as the root for every
        // lookup.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BloggerSearchActivityNew_ViewBinding(final BloggerSearchActivityNew target, View source) {
        this.target = target;

        View view;
        target.editSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'editSearch'", EditText.class);
        target.flowlayoutHot = Utils.findRequiredViewAsType(source, R.id.flowlayout_hot, "field 'flowlayoutHot'", FlowTagLayout.class);
        // tv_delete is both an activity field and a click target, so it is looked up once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tvDelete' and method 'onViewClicked'");
        target.tvDelete = Utils.castView(view, R.id.tv_delete, "field 'tvDelete'", TextView.class);
        view2131233023 = view;
        // DebouncingOnClickListener ignores a click that follows too closely on an earlier one, so
        // a double tap does not trigger the handler twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.flowlayoutOld = Utils.findRequiredViewAsType(source, R.id.flowlayout_old, "field 'flowlayoutOld'", FlowTagLayout.class);
        // back, tv_search and tv_update have no field in the activity, so only the view reference
        // held here is kept.
        view = Utils.findRequiredView(source, R.id.back, "method 'onViewClicked'");
        view2131231895 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_search, "method 'onViewClicked'");
        view2131233080 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_update, "method 'onViewClicked'");
        view2131233109 = view;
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
        BloggerSearchActivityNew target = this.target;
        // Calling unbind twice throws, because target is cleared on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.editSearch = null;
        target.flowlayoutHot = null;
        target.tvDelete = null;
        target.flowlayoutOld = null;

        // The listeners are removed so these views stop calling into the released activity.
        view2131233080.setOnClickListener(null);
        view2131233080 = null;
        view2131233023.setOnClickListener(null);
        view2131233023 = null;
        view2131233109.setOnClickListener(null);
        view2131233109 = null;
        view2131231895.setOnClickListener(null);
        view2131231895 = null;
    }
}
