/*
 * Binds ChangeNickNameActivity's name field and sends taps on the title_right view to
 * onViewClicked. The taps pass through a debouncing listener that ignores rapid repeats. unbind
 * nulls the field and detaches the listener, using a private reference to the clicked view,
 * because the activity keeps no field for that view.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class ChangeNickNameActivity_ViewBinding implements Unbinder {
  private ChangeNickNameActivity target;

  /**
   * This field is held only so unbind can remove the click listener later.
   */
  private View titleRightView;

  public ChangeNickNameActivity_ViewBinding(ChangeNickNameActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangeNickNameActivity_ViewBinding(final ChangeNickNameActivity target, View source) {
    this.target = target;

    View view;
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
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
    ChangeNickNameActivity target = this.target;
    // unbind can run only once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
