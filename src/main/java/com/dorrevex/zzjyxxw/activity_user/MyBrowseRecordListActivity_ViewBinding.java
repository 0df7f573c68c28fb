/*
 * Wires MyBrowseRecordListActivity's annotated view fields and click methods to views found under
 * a root view. ButterKnife's Utils lookups fail when a required id is missing or has the wrong
 * type. The one-argument constructor uses the activity window's decor view as that root. unbind
 * clears the four view fields and both click listeners, and it may run only once.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class MyBrowseRecordListActivity_ViewBinding implements Unbinder {
  private MyBrowseRecordListActivity target;

  private View deleteView;

  private View deleteAllView;

  public MyBrowseRecordListActivity_ViewBinding(MyBrowseRecordListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MyBrowseRecordListActivity_ViewBinding(final MyBrowseRecordListActivity target,
      View source) {
    this.target = target;

    View view;
    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.layoutDelect = Utils.findRequiredViewAsType(source, R.id.layout_delect, "field 'layoutDelect'", LinearLayout.class);

    // The description string passed to the lookup appears only in the error raised when
    // R.id.delete is absent from the layout.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onViewlayout_delect'");
    deleteView = view;
    // DebouncingOnClickListener drops rapid repeated taps, so a double tap triggers one deletion
    // pass rather than two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewlayout_delect();
      }
    });

    view = Utils.findRequiredView(source, R.id.delete_all, "method 'onViewlayout_delectall'");
    deleteAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewlayout_delectall();
      }
    });
  }

  @Override
  public void unbind() {
    MyBrowseRecordListActivity target = this.target;
    // target is nulled on the first call, so any second unbind reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyHint = null;
    target.listview = null;
    target.refreshLayout = null;
    target.layoutDelect = null;

    // Listeners are detached before the references are dropped, so the views no longer hold
    // callbacks into the activity.
    deleteView.setOnClickListener(null);
    deleteView = null;
    deleteAllView.setOnClickListener(null);
    deleteAllView = null;
  }
}
