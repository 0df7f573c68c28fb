/*
 * Connects ActivityBlogsHome's title_right view to onViewClicked, and unbind removes that click
 * listener again. The lookup throws if the id is missing. The view is kept in a field so unbind
 * can detach the listener, and a second unbind throws IllegalStateException.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class ActivityBlogsHome_ViewBinding implements Unbinder {
  private ActivityBlogsHome target;

  private View titleRightView;

  public ActivityBlogsHome_ViewBinding(ActivityBlogsHome target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBlogsHome_ViewBinding(final ActivityBlogsHome target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    titleRightView = view;
    // ButterKnife's DebouncingOnClickListener drops a repeat click that arrives before the first
    // one has been handled, so a double tap starts one activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActivityBlogsHome target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
