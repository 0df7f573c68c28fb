/*
 * Assigns ActivityBlogsFriendsList's four view fields from the views with matching ids, and clears
 * them again on unbind. The one-argument constructor searches the activity's decor view. The
 * findRequired lookups throw if an id is missing or, for the typed ones, if the view has another
 * class.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class ActivityBlogsFriendsList_ViewBinding implements Unbinder {
  private ActivityBlogsFriendsList target;

  public ActivityBlogsFriendsList_ViewBinding(ActivityBlogsFriendsList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBlogsFriendsList_ViewBinding(ActivityBlogsFriendsList target, View source) {
    this.target = target;

    // emptyHint is declared as a plain View, so this lookup does no type cast.
    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyTextview = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextview'", AppCompatTextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    ActivityBlogsFriendsList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields are cleared, so a second unbind call fails with
    // IllegalStateException instead of running twice.
    this.target = null;

    target.emptyHint = null;
    target.emptyTextview = null;
    target.listview = null;
    target.refreshLayout = null;
  }
}
