/*
 * Binds a FragmentVideo's fields to views in a root by id. Clicks on the empty-state view and on
 * the round title head image both go to one shared handler. Each lookup is required and fails with
 * its description if the id is missing. Both clickable views are held here until unbind(), which
 * clears the target's fields, detaches the listeners and rejects a second call.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class FragmentVideo_ViewBinding implements Unbinder {
  private FragmentVideo target;

  private View viewEmptyHint;

  private View viewTitleHead;

  public FragmentVideo_ViewBinding(final FragmentVideo target, View source) {
    this.target = target;

    View view;
    // emptyHint is kept as a plain View with no cast, since only its click and visibility matter.
    view = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint' and method 'onViewClicked'");
    target.emptyHint = view;
    viewEmptyHint = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The tapped view is passed on, so the shared onViewClicked receives which of the two
        // views was clicked.
        target.onViewClicked(v);
      }
    });
    target.tvEmptyHint = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'tvEmptyHint'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.title_head, "field 'titleHead' and method 'onViewClicked'");
    target.titleHead = Utils.castView(view, R.id.title_head, "field 'titleHead'", CircularImage.class);
    viewTitleHead = view;
    // Same debounced routing as the empty hint: both views end in the same onViewClicked method.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.viewpagertab = Utils.findRequiredViewAsType(source, R.id.viewpagertab, "field 'viewpagertab'", SmartTabLayout.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    FragmentVideo target = this.target;
    // Guards against a second unbind(), because the first one nulled the field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyHint = null;
    target.tvEmptyHint = null;
    target.titleLayout = null;
    target.titleHead = null;
    target.viewpagertab = null;
    target.viewpager = null;

    viewEmptyHint.setOnClickListener(null);
    viewEmptyHint = null;
    viewTitleHead.setOnClickListener(null);
    viewTitleHead = null;
  }
}
