/*
 * Connects CoupleBackActivity's suggestion input to its layout and routes clicks on the title
 * bar's right-hand item to onViewClicked. The one-argument constructor searches the window's decor
 * view, which holds the title bar, so the content view must be set first. unbind clears the field
 * and the listener and throws if called twice.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class CoupleBackActivity_ViewBinding implements Unbinder {
  private CoupleBackActivity target;

  private View titleRightView;

  public CoupleBackActivity_ViewBinding(CoupleBackActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CoupleBackActivity_ViewBinding(final CoupleBackActivity target, View source) {
    this.target = target;

    View view;
    target.suggestion = Utils.findRequiredViewAsType(source, R.id.suggestion, "field 'suggestion'", EditText.class);
    // This binding is for a method only, so no field is assigned; the view is kept only so unbind
    // can detach its listener.
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The no-argument handler is called, so the clicked view is not passed on.
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CoupleBackActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.suggestion = null;

    // Removes the listener so the view no longer keeps the activity reachable.
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
