/*
 * Binds ScanPcLoginActivity's views for ButterKnife. The constructor looks up each required view
 * by id, assigns it to the activity's field, and routes clicks on close, login and cancel to
 * onViewClicked. Those three views are also kept here so unbind can remove their listeners and
 * clear the activity's fields.
 */
package com.dorrevex.zzjyxxw.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class ScanPcLoginActivity_ViewBinding implements Unbinder {
  private ScanPcLoginActivity target;

  private View closeView;

  private View loginView;

  private View cancelView;

  public ScanPcLoginActivity_ViewBinding(ScanPcLoginActivity target) {
    // Uses the window's decor view as the root in which every id is looked up.
    this(target, target.getWindow().getDecorView());
  }

  public ScanPcLoginActivity_ViewBinding(final ScanPcLoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws with the given description if the id is absent, so the layout must
    // contain every bound id.
    view = Utils.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClicked'");
    target.close = Utils.castView(view, R.id.close, "field 'close'", TextView.class);
    closeView = view;
    // The debouncing listener drops a click that follows too soon after the last one and passes
    // the rest to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.user = Utils.findRequiredViewAsType(source, R.id.user, "field 'user'", TextView.class);
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClicked'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
  }

  @Override
  public void unbind() {
    ScanPcLoginActivity target = this.target;
    // A second unbind throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.close = null;
    target.user = null;
    target.login = null;
    target.cancel = null;
    target.img = null;

    // Listeners are removed so the views no longer refer back to the activity after unbinding.
    closeView.setOnClickListener(null);
    closeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
