/*
 * Assigns ActivityBlogsGoodList's title, tab strip and pager from the views with matching ids, and
 * clears them on unbind. Each lookup throws if its id is missing or the view is of another class.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dorrevex.zzjyxxw.R;

public class ActivityBlogsGoodList_ViewBinding implements Unbinder {
  private ActivityBlogsGoodList target;

  public ActivityBlogsGoodList_ViewBinding(ActivityBlogsGoodList target) {
    this(target, target.getWindow().getDecorView());
  }

  public ActivityBlogsGoodList_ViewBinding(ActivityBlogsGoodList target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    ActivityBlogsGoodList target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind throw instead of clearing the fields twice.
    this.target = null;

    target.title = null;
    target.viewpagertab = null;
    target.viewpager = null;
  }
}
