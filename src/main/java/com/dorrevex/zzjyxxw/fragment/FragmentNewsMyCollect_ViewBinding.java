/*
 * Fills FragmentNewsMyCollect's four view fields from its layout and sends clicks on the delete
 * bar to onViewlayout_delect. unbind nulls those fields and removes the listener, and a second
 * call throws.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class FragmentNewsMyCollect_ViewBinding implements Unbinder {
  private FragmentNewsMyCollect target;

  /**
   * Kept so unbind can remove the listener after target.layoutDelect has been set to null.
   */
  private View layoutDelectView;

  public FragmentNewsMyCollect_ViewBinding(final FragmentNewsMyCollect target, View source) {
    this.target = target;

    View view;
    // A missing id throws here at bind time, naming the quoted field.
    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_delect, "field 'layoutDelect' and method 'onViewlayout_delect'");
    target.layoutDelect = Utils.castView(view, R.id.layout_delect, "field 'layoutDelect'", LinearLayout.class);
    layoutDelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewlayout_delect();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentNewsMyCollect target = this.target;
    // this.target is cleared first, so any later call stops at this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyHint = null;
    target.listview = null;
    target.refreshLayout = null;
    target.layoutDelect = null;

    layoutDelectView.setOnClickListener(null);
    layoutDelectView = null;
  }
}
