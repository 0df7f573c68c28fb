/*
 * Looks up the empty hint, list and refresh layout of a FragmentBlogsMyCollect by id and stores
 * them in the fragment's fields. Each lookup fails, naming the field, if the view is missing or
 * has the wrong type. unbind nulls the same three fields and may run only once.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class FragmentBlogsMyCollect_ViewBinding implements Unbinder {
  private FragmentBlogsMyCollect target;

  public FragmentBlogsMyCollect_ViewBinding(FragmentBlogsMyCollect target, View source) {
    this.target = target;

    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentBlogsMyCollect target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // A second unbind finds target null and throws.
    this.target = null;

    // With refreshLayout set to null, the fragment's handlers return early for responses that
    // arrive late.
    target.emptyHint = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
