/*
 * Binds a FragmentZuoWenCollectList's three view fields to views in a root by id. Each lookup is
 * required and fails with its description if the id is absent. unbind() nulls the same fields and
 * throws if called a second time. No listeners are set here, so unbind() has nothing else to
 * detach.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class FragmentZuoWenCollectList_ViewBinding implements Unbinder {
  private FragmentZuoWenCollectList target;

  public FragmentZuoWenCollectList_ViewBinding(FragmentZuoWenCollectList target, View source) {
    this.target = target;

    // Taken as a plain View because the fragment only toggles its visibility.
    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentZuoWenCollectList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyHint = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
