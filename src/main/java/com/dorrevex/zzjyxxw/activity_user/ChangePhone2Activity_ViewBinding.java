/*
 * Connects ChangePhone2Activity's phone and code inputs and its send-code and commit buttons to
 * the views in a layout tree. Both buttons send their clicks to the activity's single
 * onViewClicked, which tells them apart by view id. The one-argument constructor searches the
 * window's decor view, so the content view must already be set when it runs. unbind clears every
 * field and listener and may run once only.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class ChangePhone2Activity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null is how a second unbind is detected.
   */
  private ChangePhone2Activity target;

  /**
   * The clickable views are kept here so that unbind can detach their listeners after the
   * activity's fields are cleared.
   */
  private View sendCodeView;

  private View commitView;

  public ChangePhone2Activity_ViewBinding(ChangePhone2Activity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePhone2Activity_ViewBinding(final ChangePhone2Activity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws, naming the field in the message, when the id is absent or the view
    // has the wrong type, so a layout mismatch fails at bind time rather than at first use.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onViewClicked'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", Button.class);
    sendCodeView = view;
    // The debouncing listener lets a fast double tap reach onViewClicked once, not twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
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
    ChangePhone2Activity target = this.target;
    // A second unbind fails loudly instead of dereferencing views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.sendCode = null;
    target.commit = null;

    // Detaching the listeners stops the anonymous classes from keeping the activity reachable
    // through the views.
    sendCodeView.setOnClickListener(null);
    sendCodeView = null;
    commitView.setOnClickListener(null);
    commitView = null;
  }
}
