/*
 * Binds the delete bar of ActivityBlogsMyList and sends its clicks to onViewlayout_delect, and
 * undoes both on unbind.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class ActivityBlogsMyList_ViewBinding implements Unbinder {
  private ActivityBlogsMyList target;

  /**
   * Kept so that unbind can remove the click listener installed here.
   */
  private View layoutView;

  public ActivityBlogsMyList_ViewBinding(ActivityBlogsMyList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBlogsMyList_ViewBinding(final ActivityBlogsMyList target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.layout_delect, "field 'layoutDelect' and method 'onViewlayout_delect'");
    target.layoutDelect = Utils.castView(view, R.id.layout_delect, "field 'layoutDelect'", LinearLayout.class);
    layoutView = view;
    // DebouncingOnClickListener ignores further clicks until the next frame after one is handled,
    // so a quick double tap triggers only one delete.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewlayout_delect();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityBlogsMyList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutDelect = null;

    // Removing the listener drops the reference to the activity that the anonymous class holds.
    layoutView.setOnClickListener(null);
    layoutView = null;
  }
}
