/*
 * Connects a FragmentHome to the views in its inflated layout and wires its click handlers, then
 * undoes all of it in unbind. The constructor looks up each id in source, casts the view to the
 * field's type and stores it on the target. For the four clickable views it also keeps its own
 * reference, so the listener can still be removed after the target's fields are cleared. Clicks on
 * the head image and on the right-hand title view both reach onViewClicked(View), so that handler
 * must tell them apart by the view it gets. unbind may run only once.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.view.HorizontalGridView;
import com.dorrevex.zzjyxxw.view.MyListView;

public class FragmentHome_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null marks the binding as released, so a second
   * unbind throws.
   */
  private FragmentHome target;

  /**
   * Kept only so unbind can detach the listener, because target.titleHead is already null by then.
   */
  private View titleHeadView;

  private View rlSearchView;

  private View jbPhoneView;

  private View titleRightView;

  public FragmentHome_ViewBinding(final FragmentHome target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source, naming the quoted field in the
    // message, so a layout missing any id fails here at bind time instead of later on first use.
    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    view = Utils.findRequiredView(source, R.id.title_head, "field 'titleHead' and method 'onViewClicked'");
    target.titleHead = Utils.castView(view, R.id.title_head, "field 'titleHead'", ImageView.class);
    titleHeadView = view;
    // The debouncing listener drops a click that comes too soon after another, so a double tap
    // calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.titleLin = Utils.findRequiredViewAsType(source, R.id.ll_title, "field 'titleLin'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.mViewpage = Utils.findRequiredViewAsType(source, R.id.mViewpage, "field 'mViewpage'", RollPagerView.class);
    target.mHorizontalGridView = Utils.findRequiredViewAsType(source, R.id.mHorizontalGridView, "field 'mHorizontalGridView'", HorizontalGridView.class);
    target.homeListview = Utils.findRequiredViewAsType(source, R.id.home_listview, "field 'homeListview'", MyListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.modelHint = Utils.findRequiredViewAsType(source, R.id.model_hint, "field 'modelHint'", TextView.class);
    target.homeSearch = Utils.findRequiredViewAsType(source, R.id.home_search, "field 'homeSearch'", EditText.class);
    view = Utils.findRequiredView(source, R.id.rl_search, "field 'rlSearch' and method 'onViewClickedSearch'");
    target.rlSearch = Utils.castView(view, R.id.rl_search, "field 'rlSearch'", RelativeLayout.class);
    rlSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedSearch();
      }
    });
    target.jbPhoneLin = Utils.findRequiredViewAsType(source, R.id.jb_phone_lin, "field 'jbPhoneLin'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.jb_phone, "field 'jbPhone' and method 'onViewClickedJb'");
    target.jbPhone = Utils.castView(view, R.id.jb_phone, "field 'jbPhone'", TextView.class);
    jbPhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedJb();
      }
    });
    target.jbEmail = Utils.findRequiredViewAsType(source, R.id.jb_email, "field 'jbEmail'", TextView.class);
    target.emptyTextview = Utils.findRequiredViewAsType(source, R.id.empty_textview, "field 'emptyTextview'", AppCompatTextView.class);
    // title_right has no field on the target; only its click is bound, so titleRightView is the
    // only reference to it.
    view = Utils.findRequiredView(source, R.id.title_right, "method 'onViewClicked'");
    titleRightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    FragmentHome target = this.target;
    // Nulling this.target before anything else makes any later call fail here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyHint = null;
    target.titleHead = null;
    target.titleLin = null;
    target.title = null;
    target.titleLayout = null;
    target.mViewpage = null;
    target.mHorizontalGridView = null;
    target.homeListview = null;
    target.refreshLayout = null;
    target.modelHint = null;
    target.homeSearch = null;
    target.rlSearch = null;
    target.jbPhoneLin = null;
    target.jbPhone = null;
    target.jbEmail = null;
    target.emptyTextview = null;

    // The saved views are used here because the matching target fields were set to null just
    // above.
    titleHeadView.setOnClickListener(null);
    titleHeadView = null;
    rlSearchView.setOnClickListener(null);
    rlSearchView = null;
    jbPhoneView.setOnClickListener(null);
    jbPhoneView = null;
    titleRightView.setOnClickListener(null);
    titleRightView = null;
  }
}
