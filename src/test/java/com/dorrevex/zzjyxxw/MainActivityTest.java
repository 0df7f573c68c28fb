/*
 * Opens MainActivity through the launcher flow and checks its tab strip, the page a server-listed
 * tab loads, and whether an update is offered. tabText reads a tab's label and also asserts that
 * the tab has an icon. The first test keeps the backend's seeded version, so the offer dialog
 * appears and its positive button starts a package install. The second adds a tab to the backend's
 * list and lowers the version to 0. It then waits for the version request to finish before
 * asserting that no dialog shows.
 */
package com.dorrevex.zzjyxxw;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.android.volley.Request;
import com.dorrevex.zzjyxxw.fragment.FragmentTabWebview;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** A2: the main screen as the start opens it - its tabs, a server-listed tab as a page, the version check. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends AppTestSupport {

    /**
     * Asserting the drawable first means every label read also checks that the tab's icon is set.
     */
    private static String tabText(MainActivity main, int position) {
        View tab = ((SmartTabLayout) main.findViewById(R.id.smarttab)).getTabAt(position);
        assertNotNull(((ImageView) tab.findViewById(R.id.custom_tab_icon)).getDrawable());
        return ((TextView) tab.findViewById(R.id.custom_tab_text)).getText().toString();
    }

    @Test
    public void fourTabsAndTheNewerVersionOffered() throws Exception {
        MainActivity main = startMain();
        for (int i = 0; i < 4; i++) {
            // With the seeded data the four tabs come in this fixed order.
            assertEquals(new String[]{"首页", "服务", "教育头条", "推荐"}[i], tabText(main, i));
        }

        // The version check replies asynchronously, so the dialog is awaited rather than expected
        // at once.
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("1. 新增微课视频栏目\n2. 修复已知问题",
                ((TextView) offer.findViewById(android.R.id.message)).getText().toString());
        // Accepting the offer starts a view of the package, the usual Android install intent.
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Intent install = nextStarted();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void listedTabShowsItsPageAndNoOfferWhenUpToDate() throws Exception {
        synchronized (backend.data()) {
            // Added before the main screen opens, so the tab list the app requests already holds
            // it.
            backend.data().getJSONArray("tabs").add(new JSONObject().fluentPut("Alias", "0005")
                    .fluentPut("Name", "专题").fluentPut("Url", "http://app.portal.example/zt/"));
        }
        List<String> finished = new ArrayList<>();
        // Records each finished request's url, used below to know that the version reply has come.
        App.getInstance().getRequestQueue().addRequestFinishedListener(
                (Request<Object> request) -> finished.add(request.getUrl()));
        MainActivity main = openMain();

        // The added tab takes position 3, while position 1 keeps its seeded label.
        assertEquals("专题", tabText(main, 3));
        assertEquals("服务", tabText(main, 1));
        tap(((SmartTabLayout) main.findViewById(R.id.smarttab)).getTabAt(3));
        // The pager's adapter holds the fragment for position 3, which for a listed tab is a
        // FragmentTabWebview.
        Fragment page = ((FragmentPagerItemAdapter) ((ViewPager) main.findViewById(R.id.viewpager)).getAdapter()).getPage(3);
        assertTrue(page instanceof FragmentTabWebview);
        WebView web = find(page.getView(), WebView.class);
        assertEquals("http://app.portal.example/zt/", shadowOf(web).getLastLoadedUrl());

        // Without this wait, a missing dialog could only mean the reply had not arrived yet; a
        // finished mbappfiles.action request marks the answer.
        waitUntil(() -> finished.stream().anyMatch(url -> url.contains("mbappfiles.action")));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertFalse("no offer when up to date", dialog != null && dialog.isShowing());
    }
}
