package com.talravel.app.android._view.mine.message_center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.talravel.app.android.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class BaseMessageFragment_ViewBinding implements Unbinder {
  private BaseMessageFragment target;

  private View view2131232962;

  @UiThread
  public BaseMessageFragment_ViewBinding(final BaseMessageFragment target, View source) {
    this.target = target;

    View view;
    target.mMsgRecy = Utils.findRequiredViewAsType(source, R.id.msg_recy, "field 'mMsgRecy'", RecyclerView.class);
    target.mMsgRefresh = Utils.findRequiredViewAsType(source, R.id.msg_refresh, "field 'mMsgRefresh'", SmartRefreshLayout.class);
    target.mDataViewContainer = Utils.findRequiredViewAsType(source, R.id.data_view_container, "field 'mDataViewContainer'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.to_top, "field 'mToTop' and method 'onViewClicked'");
    target.mToTop = Utils.castView(view, R.id.to_top, "field 'mToTop'", ImageView.class);
    view2131232962 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mNoMessage = Utils.findRequiredViewAsType(source, R.id.no_message, "field 'mNoMessage'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseMessageFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mMsgRecy = null;
    target.mMsgRefresh = null;
    target.mDataViewContainer = null;
    target.mToTop = null;
    target.mNoMessage = null;

    view2131232962.setOnClickListener(null);
    view2131232962 = null;
  }
}
