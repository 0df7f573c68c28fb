/*
 * Looks up the four views of a FragmentBlogsList2 by id in the inflated layout and stores them in
 * the fragment's fields. Each lookup fails with an error that names the field if the id is missing
 * or the view has the wrong type. unbind sets the fields back to null and may run only once.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class FragmentBlogsList2_ViewBinding implements Unbinder {
  private FragmentBlogsList2 target;

  public FragmentBlogsList2_ViewBinding(FragmentBlogsList2 target, View source) {
    this.target = target;

    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyTextview = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextview'", AppCompatTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentBlogsList2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind call throw.
    this.target = null;

    // With these set to null, the fragment's null checks make late network responses skip UI work.
    target.emptyHint = null;
    target.emptyTextview = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
