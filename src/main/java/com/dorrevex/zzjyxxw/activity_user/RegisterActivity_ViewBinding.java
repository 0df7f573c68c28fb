/*
 * Wires RegisterActivity's registration form into its fields: the constructor looks up each view
 * by id in the given root, casts it to the declared widget type and stores it on the activity.
 * Clicks on send-code, register and the graphic code image go to the activity's handlers through
 * debounced listeners. unbind reverses this by nulling the activity's fields and detaching the
 * three listeners, and may run only once per binding.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets it to null, which is what makes a second unbind throw.
   */
  private RegisterActivity target;

  /**
   * Clickable views are kept here as well as on the activity so unbind can still remove their
   * listeners after the activity fields are cleared.
   */
  private View viewSendCode;

  private View viewRegister;

  private View viewImgGraph;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // The description string only feeds the exception message raised when the id is absent from
    // the layout.
    view = Utils.findRequiredView(source, R.id.send_code, "field 'sendCode' and method 'onSendCode'");
    target.sendCode = Utils.castView(view, R.id.send_code, "field 'sendCode'", Button.class);
    viewSendCode = view;
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a double tap calls onSendCode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onSendCode();
      }
    });
    target.pwd1 = Utils.findRequiredViewAsType(source, R.id.pwd1, "field 'pwd1'", EditText.class);
    target.pwd2 = Utils.findRequiredViewAsType(source, R.id.pwd2, "field 'pwd2'", EditText.class);
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onRegister'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    viewRegister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onRegister();
      }
    });
    target.nickname = Utils.findRequiredViewAsType(source, R.id.nickname, "field 'nickname'", EditText.class);
    target.truename = Utils.findRequiredViewAsType(source, R.id.truename, "field 'truename'", EditText.class);
    target.code_graph = Utils.findRequiredViewAsType(source, R.id.code_graph, "field 'code_graph'", EditText.class);
    view = Utils.findRequiredView(source, R.id.img_graph, "field 'img_graph' and method 'onImg_graph'");
    target.img_graph = Utils.castView(view, R.id.img_graph, "field 'img_graph'", ImageView.class);
    viewImgGraph = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImg_graph();
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phone = null;
    target.code = null;
    target.sendCode = null;
    target.pwd1 = null;
    target.pwd2 = null;
    target.register = null;
    target.nickname = null;
    target.truename = null;
    target.code_graph = null;
    target.img_graph = null;

    // Each anonymous listener captures the activity, so detaching them drops those references
    // along with the cleared fields.
    viewSendCode.setOnClickListener(null);
    viewSendCode = null;
    viewRegister.setOnClickListener(null);
    viewRegister = null;
    viewImgGraph.setOnClickListener(null);
    viewImgGraph = null;
  }
}
