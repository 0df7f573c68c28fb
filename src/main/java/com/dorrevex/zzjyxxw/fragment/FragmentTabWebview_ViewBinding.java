/*
 * Binds a FragmentTabWebview to its layout. The constructor stores the title head, title, title
 * layout and web view container found by id in source, and routes debounced title head clicks to
 * onViewClicked. unbind clears the same four fields and that listener, and it throws if called a
 * second time.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class FragmentTabWebview_ViewBinding implements Unbinder {
  /**
   * Cleared by unbind, which uses the null to reject a repeated call.
   */
  private FragmentTabWebview target;

  private View viewTitleHead;

  public FragmentTabWebview_ViewBinding(final FragmentTabWebview target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_head, "field 'titleHead' and method 'onViewClicked'");
    target.titleHead = Utils.castView(view, R.id.title_head, "field 'titleHead'", CircularImage.class);
    viewTitleHead = view;
    // Removed again in unbind through viewTitleHead.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.rlAgentWebview = Utils.findRequiredViewAsType(source, R.id.rl_agent_webview, "field 'rlAgentWebview'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    FragmentTabWebview target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleHead = null;
    target.title = null;
    target.titleLayout = null;
    target.rlAgentWebview = null;

    viewTitleHead.setOnClickListener(null);
    viewTitleHead = null;
  }
}
