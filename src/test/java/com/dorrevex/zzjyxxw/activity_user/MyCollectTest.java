/*
 * Drives the favourites screen from the personal centre against the in-process backend: it logs
 * in, follows the collect entry and checks the three tabs in turn. The news tab is run through
 * edit mode, deletion, refresh and paged loading, including a load-more that fails. The essay and
 * blog tabs are checked by the address a tap opens. The helpers read the backend's favourites
 * array under its lock and unwrap the hybrid page that a tap started.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.dorrevex.library.hybrid.actions.HybridNewActivity;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A17: the personal centre's favourites, one tab per kind the stand-in lists. */
@RunWith(RobolectricTestRunner.class)
public class MyCollectTest extends AppTestSupport {

    /**
     * Counts the favourites the backend holds. The lock on the backend's data object is taken
     * because the backend serves the app's requests on another thread while the test reads.
     */
    private int favourites() {
        synchronized (backend.data()) {
            return backend.data().getJSONArray("favorites").size();
        }
    }

    /**
     * Takes the next started screen and requires it to be the hybrid page. It returns the address
     * passed under the toolbar-url extra, so callers only need to assert on its prefix.
     */
    private String openedUrl() throws Exception {
        Intent opened = nextStarted();
        assertEquals(HybridNewActivity.class.getName(), opened.getComponent().getClassName());
        return opened.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL");
    }

    @Test
    public void favouritesByKind() throws Exception {
        login();
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(R.id.lin_collect).performClick();
        Intent intent = shadowOf(centre).getNextStartedActivity();
        // The intent the centre actually started is built into the activity, so the screen gets
        // the same extras the app passes.
        MyCollectActivity screen = Robolectric.buildActivity(MyCollectActivity.class, intent).setup().get();
        ViewPager pager = screen.findViewById(R.id.viewpager);
        // The adapter is set only once the tab list has been answered, so this wait must come
        // before the cast on the next line.
        waitUntil(() -> pager.getAdapter() != null);
        FragmentPagerItemAdapter pages = (FragmentPagerItemAdapter) pager.getAdapter();
        assertEquals(3, pages.getCount());
        assertEquals("作文", pages.getPageTitle(1).toString());

        // news: edit mode, nothing picked -> message; one picked -> deleted on the stand-in, list reloaded
        ListView news = pages.getPage(0).getView().findViewById(R.id.listview);
        // frame() is evaluated inside the condition on every poll, so rows keep being laid out
        // while the test waits for the expected count.
        waitUntil(() -> news.getChildCount() + frame() == 3);
        // title_right switches the list into edit mode, which shows the delete bar checked below.
        screen.findViewById(R.id.title_right).performClick();
        frame();
        View bar = pages.getPage(0).getView().findViewById(R.id.layout_delect);
        assertEquals(View.VISIBLE, bar.getVisibility());
        // With no row picked, the bar only shows a toast and sends no delete.
        bar.performClick();
        assertEquals("请至少选择一条新闻", ShadowToast.getTextOfLatestToast());
        // Picking one row and then deleting removes it on the backend. The favourites drop from
        // three to two, and the bar hides again after the reload.
        news.getChildAt(0).performClick();
        frame();
        bar.performClick();
        waitUntil(() -> news.getAdapter().getCount() == 2);
        assertEquals(2, favourites());
        assertEquals(View.GONE, bar.getVisibility());
        // a second page: a load-more that fails asks for it again the next time
        synchronized (backend.data()) {
            // Adds fourteen favourites (ids 2501 to 2514) to the two left, for 16 in all. A
            // refresh then shows a first page of 15, and one successful load-more brings the 16th.
            for (int id = 2501; id <= 2514; id++) {
                backend.data().getJSONArray("favorites").add(new JSONObject().fluentPut("UserId", "1001").fluentPut("NewId", "" + id));
            }
        }
        SmartRefreshLayout refresh = pages.getPage(0).getView().findViewById(R.id.refreshLayout);
        refresh.autoRefresh();
        waitUntil(() -> news.getAdapter().getCount() == 15);
        // The first load-more runs offline and fails. The next one must ask for the same page
        // again, so the count reaches 16 rather than skipping a page.
        offline(() -> loadMore(refresh));
        loadMore(refresh);
        waitUntil(() -> news.getAdapter().getCount() == 16);

        // essays: the user's kept essays, a tap opens the page with the module's token
        pager.setCurrentItem(1);
        ListView essays = pages.getPage(1).getView().findViewById(R.id.listview);
        waitUntil(() -> essays.getChildCount() + frame() == 2);
        shadowOf(essays).performItemClick(0);
        // An essay tap opens the detail page with the module's token appended after the content
        // id.
        assertTrue(openedUrl().startsWith("http://essays.school.example/detail.jsp?cid=7006&token="));

        // blogs: the kept posts, a tap opens the blog detail page
        pager.setCurrentItem(2);
        ListView blogs = pages.getPage(2).getView().findViewById(R.id.listview);
        waitUntil(() -> blogs.getChildCount() + frame() == 2);
        // Blog rows are clicked on the row view itself, not as a list item click, because that is
        // where this tab's tap is handled.
        blogs.getChildAt(0).performClick();
        assertTrue(openedUrl().startsWith("http://api.blogs.example/article/detail.html?id=5003&appId="));
    }
}
