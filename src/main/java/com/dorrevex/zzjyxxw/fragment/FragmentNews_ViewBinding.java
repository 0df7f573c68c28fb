/*
 * Fills FragmentNews's avatar, tab strip and pager fields from the source view and sends avatar
 * clicks to onViewClicked. unbind undoes this, and a second call throws.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class FragmentNews_ViewBinding implements Unbinder {
  private FragmentNews target;

  private View titleHeadView;

  public FragmentNews_ViewBinding(final FragmentNews target, View source) {
    this.target = target;

    View view;
    // The avatar is both a field and a click target, so one lookup serves both and the view is
    // also kept for unbind.
    view = Utils.findRequiredView(source, R.id.title_head, "field 'titleHead' and method 'onViewClicked'");
    target.titleHead = Utils.castView(view, R.id.title_head, "field 'titleHead'", CircularImage.class);
    titleHeadView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentNews target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleHead = null;
    target.viewpagertab = null;
    target.viewpager = null;

    // The saved view is used because target.titleHead was set to null just above.
    titleHeadView.setOnClickListener(null);
    titleHeadView = null;
  }
}
