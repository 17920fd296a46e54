/*
 * Wires GoToSearchActivity's view fields to views looked up by id, and sends clicks on the search
 * view to onViewClicked through a debouncing listener. The one-argument constructor looks views up
 * from the activity window's decor view. unbind clears the fields and the click listener, and it
 * can be called only once.
 */
package com.talravel.app.android._view.mine.search;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.talravel.app.android.view.titlebar.CommonTitleBar;
import com.theartofdev.edmodo.cropper.CropImageView;

public class GoToSearchActivity_ViewBinding implements Unbinder {
  private GoToSearchActivity target;

  /**
   * Kept so that unbind can remove the click listener from the search view.
   */
  private View view2131232617;

  @UiThread
  public GoToSearchActivity_ViewBinding(GoToSearchActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoToSearchActivity_ViewBinding(final GoToSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mTitlebar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitlebar'", CommonTitleBar.class);
    target.mImageview = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'mImageview'", CropImageView.class);
    target.iamge_palce = Utils.findRequiredViewAsType(source, R.id.search_, "field 'iamge_palce'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'mSearch' and method 'onViewClicked'");
    target.mSearch = Utils.castView(view, R.id.search, "field 'mSearch'", TextView.class);
    view2131232617 = view;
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
    GoToSearchActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitlebar = null;
    target.mImageview = null;
    target.iamge_palce = null;
    target.mSearch = null;

    view2131232617.setOnClickListener(null);
    view2131232617 = null;
  }
}
