/*
 * Connects ChangePwdActivity's read-only phone text, its code and two password inputs, and its
 * send-code and commit buttons to a layout tree. Both buttons route clicks to onViewClicked, which
 * switches on the view id. The one-argument constructor searches the window's decor view, so the
 * content view must be set first. unbind releases the fields and listeners, and a second call
 * throws.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class ChangePwdActivity_ViewBinding implements Unbinder {
  /**
   * Cleared to null by unbind; that null is what makes a repeated unbind throw.
   */
  private ChangePwdActivity target;

  /**
   * The clicked views are kept apart from the activity's fields so unbind can remove their
   * listeners.
   */
  private View sendCodeView;

  private View commitView;

  public ChangePwdActivity_ViewBinding(ChangePwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePwdActivity_ViewBinding(final ChangePwdActivity target, View source) {
    this.target = target;

    View view;
    // Looked up as a TextView to match the field type; a lookup with a different type throws at
    // bind time.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", Button.class);
    sendCodeView = view;
    // Debouncing keeps a quick double tap from sending two code requests at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The password inputs have no click handler and are only assigned to fields.
    target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
    target.pwd2 = Utils.findRequiredViewAsType(source, R.id.pwd2, "field 'pwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.commit, "field 'commit' and method 'onViewClicked'");
    target.commit = Utils.castView(view, R.id.commit, "field 'commit'", Button.class);
    commitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.sendCode = null;
    target.pwd1 = null;
    target.pwd2 = null;
    target.commit = null;

    // Removing the listeners drops the anonymous classes' references to the activity held by the
    // views.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
