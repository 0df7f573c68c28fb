/*
 * Binds a FragmentNewsList's list, refresh layout and empty text view to views in a root by id.
 * Each lookup is required and fails with its description if the id is absent. unbind() nulls the
 * three fields and throws if called again. No click listeners are set here, because the fragment
 * wires its own item and refresh listeners.
 */
package com.dorrevex.zzjyxxw.fragment_news;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class FragmentNewsList_ViewBinding implements Unbinder {
  private FragmentNewsList target;

  public FragmentNewsList_ViewBinding(FragmentNewsList target, View source) {
    this.target = target;

    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    // The field's type is the RefreshLayout interface, so the view with this id must implement it
    // for the cast to succeed.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.emptyTextview = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextview'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    FragmentNewsList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.refreshLayout = null;
    target.emptyTextview = null;
  }
}
