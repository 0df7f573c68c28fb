/*
 * Binds the video detail screen's views to fields of its activity and routes taps on the share
 * icon to the activity's onViewClicked. The constructor must run after the activity's layout is
 * set, because each lookup is required and Butterknife throws if an id is missing. unbind reverses
 * every field assignment and detaches the one click listener.
 */
package com.dorrevex.zzjyxxw.activity_video;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;

public class VideoDetailInfoActivity_ViewBinding implements Unbinder {
  private VideoDetailInfoActivity target;

  /**
   * Kept separately so that unbind can still remove the click listener after the activity's field
   * has been nulled.
   */
  private View shareView;

  public VideoDetailInfoActivity_ViewBinding(VideoDetailInfoActivity target) {
    // Searches the whole window's decor view, so the content view has to be in place first.
    this(target, target.getWindow().getDecorView());
  }

  public VideoDetailInfoActivity_ViewBinding(final VideoDetailInfoActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPlayNum = Utils.findRequiredViewAsType(source, R.id.tv_play_num, "field 'tvPlayNum'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    target.emptyTextview = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextview'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    // A single lookup serves both the field and the click handler, which is why its error
    // description names both.
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareView = view;
    // Debouncing ignores further taps until the pending click has been dispatched, so a double tap
    // does not call onViewClicked twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    VideoDetailInfoActivity target = this.target;
    // This makes unbind one-shot: a second call throws instead of nulling already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvPlayNum = null;
    target.tvDetail = null;
    target.emptyTextview = null;
    target.listview = null;
    target.refreshLayout = null;
    target.ivShare = null;

    shareView.setOnClickListener(null);
    shareView = null;
  }
}
