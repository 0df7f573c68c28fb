/*
 * Binds MyAccountActivity's fields to its layout views and routes clicks on five views to the
 * single onViewClicked handler. Each view passes itself as the argument, so the handler can
 * dispatch by id. unbind clears the fields and listeners.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class MyAccountActivity_ViewBinding implements Unbinder {
  private MyAccountActivity target;

  private View changeUserView;

  private View outLoginView;

  private View layoutNameView;

  private View layoutPhoneView;

  private View layoutChangepwdView;

  public MyAccountActivity_ViewBinding(MyAccountActivity target) {
    // Searches the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MyAccountActivity_ViewBinding(final MyAccountActivity target, View source) {
    this.target = target;

    View view;
    // change_user is bound both as a field and as a click source. Its listener still calls
    // onViewClicked, where the default branch ignores it.
    view = Utils.findRequiredView(source, R.id.change_user, "field 'changeUser' and method 'onViewClicked'");
    target.changeUser = Utils.castView(view, R.id.change_user, "field 'changeUser'", Button.class);
    changeUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // p0 is the clicked view, and onViewClicked switches on its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.out_login, "field 'outLogin' and method 'onViewClicked'");
    target.outLogin = Utils.castView(view, R.id.out_login, "field 'outLogin'", Button.class);
    outLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are display-only, so they get fields but no listeners.
    target.headImage = Utils.findRequiredViewAsType(source, R.id.head_image, "field 'headImage'", CircularImage.class);
    target.truename = Utils.findRequiredViewAsType(source, R.id.truename, "field 'truename'", TextView.class);
    target.state = Utils.findRequiredViewAsType(source, R.id.state, "field 'state'", CheckedTextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    // The three layout rows have no field in the activity. Their views are kept only in this
    // binding so unbind can detach their listeners.
    view = Utils.findRequiredView(source, R.id.layout_name, "method 'onViewClicked'");
    layoutNameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_phone, "method 'onViewClicked'");
    layoutPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_changepwd, "method 'onViewClicked'");
    layoutChangepwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyAccountActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only views that have fields are nulled here. The row layouts have no activity field and are
    // handled below.
    target.changeUser = null;
    target.outLogin = null;
    target.headImage = null;
    target.truename = null;
    target.state = null;
    target.name = null;
    target.phone = null;

    // Removing every listener breaks the view-to-activity references created in the constructor.
    // Afterwards, the stored view references are dropped.
    changeUserView.setOnClickListener(null);
    changeUserView = null;
    outLoginView.setOnClickListener(null);
    outLoginView = null;
    layoutNameView.setOnClickListener(null);
    layoutNameView = null;
    layoutPhoneView.setOnClickListener(null);
    layoutPhoneView = null;
    layoutChangepwdView.setOnClickListener(null);
    layoutChangepwdView = null;
  }
}
