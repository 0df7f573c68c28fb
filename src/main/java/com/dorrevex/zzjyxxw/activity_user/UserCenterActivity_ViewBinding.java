/*
 * Connects UserCenterActivity to its layout. The constructor looks up each view by ID and stores
 * it in the activity's field, and for every clickable ID it sets a listener that forwards the tap
 * to onViewClicked. unbind undoes this by clearing the activity's fields and removing each
 * listener, and it may run only once.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class UserCenterActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private UserCenterActivity target;

  /**
   * Each clicked view is held here so unbind can remove its listener, including the views that
   * have no field in the activity.
   */
  private View viewUsername;

  private View viewAccountSet;

  private View viewEmail;

  private View viewImageHead;

  private View viewLinCollect;

  private View viewLinCustomization;

  private View viewLinFeedback;

  private View viewTitleRight;

  private View viewLinBrowseRecord;

  /**
   * Searches the window's whole decor view, so the activity's content view must already be set.
   */
  public UserCenterActivity_ViewBinding(UserCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UserCenterActivity_ViewBinding(final UserCenterActivity target, View source) {
    this.target = target;

    View view;
    // The required lookups throw if the ID is absent or has another view type, and the quoted
    // field name appears in the error message.
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.username, "field 'username' and method 'onViewClicked'");
    target.username = Utils.castView(view, R.id.username, "field 'username'", TextView.class);
    viewUsername = view;
    // DebouncingOnClickListener drops a rapid repeat click before doClick runs, so a double tap
    // does not open a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.account_set, "field 'account_set' and method 'onViewClicked'");
    target.account_set = Utils.castView(view, R.id.account_set, "field 'account_set'", TextView.class);
    viewAccountSet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.email, "field 'email' and method 'onViewClicked'");
    target.email = Utils.castView(view, R.id.email, "field 'email'", TextView.class);
    viewEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.layoutHead = Utils.findRequiredViewAsType(source, R.id.layout_head, "field 'layoutHead'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.image_head, "field 'imageHead' and method 'onViewClicked'");
    target.imageHead = Utils.castView(view, R.id.image_head, "field 'imageHead'", CircularImage.class);
    viewImageHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.appLin = Utils.findRequiredViewAsType(source, R.id.app_lin, "field 'appLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.lin_collect, "field 'linCollect' and method 'onViewClicked'");
    target.linCollect = Utils.castView(view, R.id.lin_collect, "field 'linCollect'", LinearLayout.class);
    viewLinCollect = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_customization, "field 'linCustomization' and method 'onViewClicked'");
    target.linCustomization = Utils.castView(view, R.id.lin_customization, "field 'linCustomization'", LinearLayout.class);
    viewLinCustomization = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_feedback, "field 'linFeedback' and method 'onViewClicked'");
    target.linFeedback = Utils.castView(view, R.id.lin_feedback, "field 'linFeedback'", LinearLayout.class);
    viewLinFeedback = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // title_right and lin_browse_record have no activity field; only their click listener is
    // bound.
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    viewTitleRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.lin_browse_record, "method 'onViewClicked'");
    viewLinBrowseRecord = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    UserCenterActivity target = this.target;
    // A second unbind fails here instead of calling methods on views that have already been
    // cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this point the activity's view fields are null, so code that runs after unbind must
    // not use them.
    target.titleLayout = null;
    target.username = null;
    target.account_set = null;
    target.email = null;
    target.layoutHead = null;
    target.imageHead = null;
    target.appLin = null;
    target.linCollect = null;
    target.linCustomization = null;
    target.linFeedback = null;

    // Removing each listener drops the reference it holds to the activity.
    viewUsername.setOnClickListener(null);
    viewUsername = null;
    viewAccountSet.setOnClickListener(null);
    viewAccountSet = null;
    viewEmail.setOnClickListener(null);
    viewEmail = null;
    viewImageHead.setOnClickListener(null);
    viewImageHead = null;
    viewLinCollect.setOnClickListener(null);
    viewLinCollect = null;
    viewLinCustomization.setOnClickListener(null);
    viewLinCustomization = null;
    viewLinFeedback.setOnClickListener(null);
    viewLinFeedback = null;
    viewTitleRight.setOnClickListener(null);
    viewTitleRight = null;
    viewLinBrowseRecord.setOnClickListener(null);
    viewLinBrowseRecord = null;
  }
}
