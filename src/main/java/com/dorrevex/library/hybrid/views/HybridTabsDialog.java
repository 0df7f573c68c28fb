/*
 * Shows a full-screen dialog with one tab per title above a single WebView. Selecting a tab loads
 * the URL at the same position. Titles and URLs come from the argument bundle as parallel arrays,
 * so a title's index picks its address.
 */
package com.dorrevex.library.hybrid.views;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrevex.zzjyxxw.R;

/**
 * 标签对话框：每个标题一个标签，选中的标签在WebView中打开对应地址
 */
public class HybridTabsDialog extends DialogFragment {

    public static final String KEY_TAB_TITLES = "com.dorrevex.hybrid.KEY_TAB_TITLES";
    public static final String KEY_TAB_URLS = "com.dorrevex.hybrid.KEY_TAB_URLS";

    /**
     * @param bundle 含标题数组 KEY_TAB_TITLES 与地址数组 KEY_TAB_URLS
     */
    public static HybridTabsDialog newInstance(Bundle bundle) {
        HybridTabsDialog dialog = new HybridTabsDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.hybrid_dialog_tabs, container, false);
        // Both arrays must be present: titles is iterated below and urls is indexed in the
        // listener.
        final String[] titles = getArguments().getStringArray(KEY_TAB_TITLES);
        final String[] urls = getArguments().getStringArray(KEY_TAB_URLS);
        final WebView webView = view.findViewById(R.id.hybrid_tabs_webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        TabLayout tabs = view.findViewById(R.id.hybrid_tabs);
        // The listener is added before any tab. TabLayout selects the first tab added to an empty
        // layout, which fires onTabSelected and loads urls[0].
        tabs.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A tab with no matching URL, when there are more titles than URLs, leaves the
                // current page as it is.
                if (tab.getPosition() < urls.length) {
                    webView.loadUrl(urls[tab.getPosition()]);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        for (String title : titles) {
            tabs.addTab(tabs.newTab().setText(title));
        }
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By onStart the dialog and its window exist. Setting MATCH_PARENT both ways here replaces
        // the default wrap size with full screen.
        if (getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
