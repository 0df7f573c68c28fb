/*
 * Connects a FragmentRecommend to the views of its inflated layout and later undoes that. The
 * constructor finds each view by id in source and stores it in one of the fragment's fields. It
 * also routes clicks on the title head to the fragment's onViewClicked. unbind nulls those same
 * fields and detaches the listener, so the two methods must stay in step whenever a view is added
 * or removed.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class FragmentRecommend_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null here marks the bindings as released.
   */
  private FragmentRecommend target;

  /**
   * Held only so that unbind can remove the click listener from this view.
   */
  private View viewTitleHead;

  public FragmentRecommend_ViewBinding(final FragmentRecommend target, View source) {
    this.target = target;

    View view;
    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", RefreshLayout.class);
    target.emptyTextview = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextview'", AppCompatTextView.class);
    view = Utils.findRequiredView(source, R.id.title_head, "field 'titleHead' and method 'onViewClicked'");
    target.titleHead = Utils.castView(view, R.id.title_head, "field 'titleHead'", CircularImage.class);
    viewTitleHead = view;
    // The debouncing listener ignores a click that arrives right after another one, so a quick
    // double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentRecommend target = this.target;
    // A second call to unbind fails here instead of clearing fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyHint = null;
    target.listview = null;
    target.refreshLayout = null;
    target.emptyTextview = null;
    target.titleHead = null;

    viewTitleHead.setOnClickListener(null);
    viewTitleHead = null;
  }
}
