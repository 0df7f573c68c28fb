/*
 * Binds ChangeEmailActivity's email field and sends taps on the title_right view to its
 * onViewClicked method. The taps go through a debouncing listener, which drops rapid repeat
 * clicks. unbind nulls the field and removes the click listener, using its own saved reference to
 * the clicked view, because the activity has no field for that view.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class ChangeEmailActivity_ViewBinding implements Unbinder {
  private ChangeEmailActivity target;

  /**
   * This reference is kept only so unbind can detach the click listener.
   */
  private View titleRightView;

  public ChangeEmailActivity_ViewBinding(ChangeEmailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeEmailActivity_ViewBinding(final ChangeEmailActivity target, View source) {
    this.target = target;

    View view;
    target.email = Utils.findRequiredViewAsType(source, R.id.email, "field 'email'", EditText.class);
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChangeEmailActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.email = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
