/*
 * Binds a FragmentVideoTabItem's fields to views in the given root by id, and connects two image
 * views to the fragment's click methods. unbind() later undoes all of this. Each lookup is
 * required and fails with its description string if the id is absent, so the root passed in must
 * hold every listed view. The two clickable views are also kept in this object so that unbind()
 * can detach their listeners. unbind() may run only once per instance.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.view.MyGridView;

public class FragmentVideoTabItem_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind(), which uses the null to reject a second call.
   */
  private FragmentVideoTabItem target;

  /**
   * Kept only so unbind() can remove its listener after the target's typed field has been nulled.
   */
  private View viewIvBig;

  private View viewIvShare;

  public FragmentVideoTabItem_ViewBinding(final FragmentVideoTabItem target, View source) {
    this.target = target;

    View view;
    target.emptyHint = Utils.findRequiredViewAsType(source, R.id.empty_hint, "field 'emptyHint'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mgridview = Utils.findRequiredViewAsType(source, R.id.mgridview, "field 'mgridview'", MyGridView.class);
    target.typeLin = Utils.findRequiredViewAsType(source, R.id.type_lin, "field 'typeLin'", LinearLayout.class);
    // One lookup serves both the typed field and the listener registration below.
    view = Utils.findRequiredView(source, R.id.iv_big, "field 'ivBig' and method 'onViewClickedImg'");
    target.ivBig = Utils.castView(view, R.id.iv_big, "field 'ivBig'", ImageView.class);
    viewIvBig = view;
    // Debounced listener, so a tap that arrives before the previous one has been handled is
    // dropped instead of calling onViewClickedImg twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedImg();
      }
    });
    target.tvBigTitle = Utils.findRequiredViewAsType(source, R.id.tv_big_title, "field 'tvBigTitle'", TextView.class);
    target.tvBigLookNum = Utils.findRequiredViewAsType(source, R.id.tv_big_look_num, "field 'tvBigLookNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClickedShare'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    viewIvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClickedShare();
      }
    });
  }

  @Override
  public void unbind() {
    FragmentVideoTabItem target = this.target;
    // A second unbind() lands here because the first one set the field to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.emptyHint = null;
    target.refreshLayout = null;
    target.mgridview = null;
    target.typeLin = null;
    target.ivBig = null;
    target.tvBigTitle = null;
    target.tvBigLookNum = null;
    target.ivShare = null;

    // Detaching the listeners drops their references to the target, so the views no longer hold on
    // to the fragment.
    viewIvBig.setOnClickListener(null);
    viewIvBig = null;
    viewIvShare.setOnClickListener(null);
    viewIvShare = null;
  }
}
