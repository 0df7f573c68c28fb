/*
 * Looks up the empty hint, its text view, the list and the refresh layout of a FragmentBlogsList
 * by id and stores them in the fragment's fields. Each lookup fails with an error that names the
 * field if the view is missing or has the wrong type. unbind nulls the fields and throws if called
 * twice.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class FragmentBlogsList_ViewBinding implements Unbinder {
  private FragmentBlogsList target;

  public FragmentBlogsList_ViewBinding(FragmentBlogsList target, View source) {
    this.target = target;

    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyTextview = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextview'", AppCompatTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentBlogsList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target here is what makes a repeated unbind throw.
    this.target = null;

    // The fragment's response handlers test these fields for null and skip UI work once they are
    // cleared.
    target.emptyHint = null;
    target.emptyTextview = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
