/*
 * Connects LoginActivity's fields to its layout views and sends clicks on the login, register and
 * find-password buttons to their handler methods. unbind nulls those fields and detaches the
 * listeners. The stored view references let unbind reach the views after the fields are cleared.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View loginView;

  private View registerView;

  private View findpwdView;

  public LoginActivity_ViewBinding(LoginActivity target) {
    // Looks the views up in the window's decor view, so the layout must already be inflated when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // The user-name field is found under the layout id usernmae, so renaming that id in the layout
    // would break this lookup.
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.usernmae, "field 'mUserName'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'mPwd'", EditText.class);
    // The button is found once, stored in the mLogin field, kept as loginView for unbinding, and
    // given a debounced listener that calls onViewClicked.
    view = Utils.findRequiredView(source, R.id.login, "field 'mLogin' and method 'onViewClicked'");
    target.mLogin = Utils.castView(view, R.id.login, "field 'mLogin'", Button.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onRegister'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    registerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRegister();
      }
    });
    view = Utils.findRequiredView(source, R.id.findpwd, "field 'findpwd' and method 'onFindpwd'");
    target.findpwd = Utils.castView(view, R.id.findpwd, "field 'findpwd'", Button.class);
    findpwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFindpwd();
      }
    });
  }

  @Override
  public void unbind() {
    LoginActivity target = this.target;
    // A second unbind call throws, because target has already been set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mPwd = null;
    target.mLogin = null;
    target.register = null;
    target.findpwd = null;

    // Each listener is removed before its reference is dropped, so the views no longer point back
    // into this binding or the activity.
    loginView.setOnClickListener(null);
    loginView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    findpwdView.setOnClickListener(null);
    findpwdView = null;
  }
}
