/*
 * Connects SettingActivity to its layout: the constructor finds each required view by id under the
 * given root, stores the typed ones on the activity's fields and attaches debounced click
 * listeners that call the matching activity handlers. The layout_oldman and layout_versions rows
 * are used only for clicks and are held solely in this class. unbind clears every activity field,
 * detaches all eight listeners and nulls the stored views; calling it twice throws.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dorrevex.zzjyxxw.R;

public class SettingActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; the null check in unbind relies on it.
   */
  private SettingActivity target;

  /**
   * Each clickable view is kept here so its listener can be removed in unbind independently of the
   * activity's fields.
   */
  private View viewQuestion;

  private View viewCoupleBack;

  private View viewAboutUs;

  private View viewInform;

  private View viewLayoutClean;

  private View viewPrivacyPolicy;

  private View viewLayoutOldman;

  private View viewLayoutVersions;

  public SettingActivity_ViewBinding(SettingActivity target) {
    // Looks views up under the window's decor view, so the activity's content layout must be in
    // place first.
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing, quoting this description; castView then
    // checks the widget type.
    view = Utils.findRequiredView(source, R.id.question, "field 'question' and method 'onQuestionClicked'");
    target.question = Utils.castView(view, R.id.question, "field 'question'", TextView.class);
    viewQuestion = view;
    // A debounced listener ignores further clicks until the current one has been dispatched, so a
    // quick double tap opens the page once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onQuestionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.couple_back, "field 'coupleBack' and method 'onCoupleBackClicked'");
    target.coupleBack = Utils.castView(view, R.id.couple_back, "field 'coupleBack'", TextView.class);
    viewCoupleBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCoupleBackClicked();
      }
    });
    // Display-only views are fetched and cast in one step and get no listener.
    target.clearCache = Utils.findRequiredViewAsType(source, R.id.clear_cache, "field 'clearCache'", TextView.class);
    target.oldman_state = Utils.findRequiredViewAsType(source, R.id.oldman_state, "field 'oldman_state'", TextView.class);
    view = Utils.findRequiredView(source, R.id.about_us, "field 'aboutUs' and method 'onAboutUsClicked'");
    target.aboutUs = Utils.castView(view, R.id.about_us, "field 'aboutUs'", TextView.class);
    viewAboutUs = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAboutUsClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.inform, "field 'inform' and method 'onInformClicked'");
    target.inform = Utils.castView(view, R.id.inform, "field 'inform'", CheckedTextView.class);
    viewInform = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInformClicked();
      }
    });
    // The cache row is stored on the activity and is also clickable; its handler clears the cache
    // and refreshes clearCache.
    view = Utils.findRequiredView(source, R.id.layout_clean, "field 'layoutClean' and method 'onLayoutClean'");
    target.layoutClean = Utils.castView(view, R.id.layout_clean, "field 'layoutClean'", LinearLayout.class);
    viewLayoutClean = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutClean();
      }
    });
    target.versions = Utils.findRequiredViewAsType(source, R.id.versions, "field 'versions'", TextView.class);
    view = Utils.findRequiredView(source, R.id.privacy_policy, "field 'privacyPolicy' and method 'onPrivacyClicked'");
    target.privacyPolicy = Utils.castView(view, R.id.privacy_policy, "field 'privacyPolicy'", TextView.class);
    viewPrivacyPolicy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onPrivacyClicked();
      }
    });
    // Only the handler is bound for this row, so no activity field receives it and only
    // viewLayoutOldman keeps a reference.
    view = Utils.findRequiredView(source, R.id.layout_oldman, "method 'onLayoutOldMan'");
    viewLayoutOldman = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onLayoutOldMan();
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_versions, "method 'onVersionsClicked'");
    viewLayoutVersions = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onVersionsClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail fast instead of touching a released
    // activity.
    this.target = null;

    target.question = null;
    target.coupleBack = null;
    target.clearCache = null;
    target.oldman_state = null;
    target.aboutUs = null;
    target.inform = null;
    target.layoutClean = null;
    target.versions = null;
    target.privacyPolicy = null;

    // Removing the listeners drops their captured references to the activity.
    viewQuestion.setOnClickListener(null);
    viewQuestion = null;
    viewCoupleBack.setOnClickListener(null);
    viewCoupleBack = null;
    viewAboutUs.setOnClickListener(null);
    viewAboutUs = null;
    viewInform.setOnClickListener(null);
    viewInform = null;
    viewLayoutClean.setOnClickListener(null);
    viewLayoutClean = null;
    viewPrivacyPolicy.setOnClickListener(null);
    viewPrivacyPolicy = null;
    viewLayoutOldman.setOnClickListener(null);
    viewLayoutOldman = null;
    viewLayoutVersions.setOnClickListener(null);
    viewLayoutVersions = null;
  }
}
