/*
 * Assigns the video list screen's four views from the given root onto the activity's fields, and
 * clears them again on unbind. No listeners are registered here, so unbind only has fields to
 * null.
 */
package com.dorrevex.zzjyxxw.activity_video;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.view.MyGridView;

public class VideoListActivity_ViewBinding implements Unbinder {
  private VideoListActivity target;

  public VideoListActivity_ViewBinding(VideoListActivity target) {
    // Looks up ids in the window's decor view, which requires the layout to be set already.
    this(target, target.getWindow().getDecorView());
  }

  public VideoListActivity_ViewBinding(VideoListActivity target, View source) {
    this.target = target;

    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.emptyTextview = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextview'", AppCompatTextView.class);
    target.mGridView = Utils.findRequiredViewAsType(source, R.id.mgridview, "field 'mGridView'", MyGridView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    VideoListActivity target = this.target;
    // A second unbind call fails here, so each binding can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyHint = null;
    target.emptyTextview = null;
    target.mGridView = null;
    target.refreshLayout = null;
  }
}
