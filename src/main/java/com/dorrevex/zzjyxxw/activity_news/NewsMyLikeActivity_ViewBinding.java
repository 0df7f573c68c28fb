/*
 * Wires a NewsMyLikeActivity to its layout views. The two-argument constructor looks up the empty
 * hint, the list view and the refresh layout by id under a root view and stores them in the
 * activity's fields, and unbind clears those fields again. The one-argument constructor uses the
 * window's decor view as that root, so the activity's layout must already be set when it runs.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class NewsMyLikeActivity_ViewBinding implements Unbinder {
  private NewsMyLikeActivity target;

  public NewsMyLikeActivity_ViewBinding(NewsMyLikeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public NewsMyLikeActivity_ViewBinding(NewsMyLikeActivity target, View source) {
    this.target = target;

    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    NewsMyLikeActivity target = this.target;
    // Unbind works only once, because the first call nulls target and any later call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyHint = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
