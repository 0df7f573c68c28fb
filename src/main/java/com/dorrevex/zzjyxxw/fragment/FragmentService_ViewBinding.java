/*
 * Binds a FragmentService to its layout. The constructor finds each required view by id in source,
 * casts it to the field's type and stores it. It also sets a click listener on the title head that
 * calls the fragment's onViewClicked. unbind may run only once; it nulls every field the
 * constructor set and removes the listener. A missing view, or one of the wrong type, makes the
 * constructor throw with the field named in the message.
 */
package com.dorrevex.zzjyxxw.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class FragmentService_ViewBinding implements Unbinder {
  /**
   * Null after unbind; this is how a repeated unbind is detected.
   */
  private FragmentService target;

  /**
   * Held only so that unbind can detach the click listener from it.
   */
  private View viewTitleHead;

  public FragmentService_ViewBinding(final FragmentService target, View source) {
    this.target = target;

    View view;
    // Looked up once and used for both the field and the listener, which is why the error text
    // names both.
    view = Utils.findRequiredView(source, R.id.title_head, "field 'titleHead' and method 'onViewClicked'");
    target.titleHead = Utils.castView(view, R.id.title_head, "field 'titleHead'", CircularImage.class);
    viewTitleHead = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.titleLayout = Utils.findRequiredViewAsType(source, R.id.title_layout, "field 'titleLayout'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.emptyHint = Utils.findRequiredView(source, R.id.empty_hint, "field 'emptyHint'");
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    FragmentService target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleHead = null;
    target.title = null;
    target.titleLayout = null;
    target.etSearch = null;
    target.emptyHint = null;
    target.listview = null;
    target.refreshLayout = null;

    viewTitleHead.setOnClickListener(null);
    viewTitleHead = null;
  }
}
