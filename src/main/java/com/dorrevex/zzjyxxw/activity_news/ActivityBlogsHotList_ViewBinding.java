/*
 * Looks up the four views ActivityBlogsHotList uses, stores them in its package-visible fields,
 * and clears them again on unbind.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class ActivityBlogsHotList_ViewBinding implements Unbinder {
  private ActivityBlogsHotList target;

  public ActivityBlogsHotList_ViewBinding(ActivityBlogsHotList target) {
    // With no explicit root, views are searched under the activity's decor view, so the content
    // layout has to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBlogsHotList_ViewBinding(ActivityBlogsHotList target, View source) {
    this.target = target;

    // findRequiredView throws when an id is missing, so each of these ids must exist in the
    // inflated layout.
    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyTextview = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextview'", AppCompatTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityBlogsHotList target = this.target;
    // A second unbind is rejected rather than ignored, and setting target to null first is what
    // makes that check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyHint = null;
    target.emptyTextview = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
