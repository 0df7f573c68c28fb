/*
 * Follows the video module from an app model through the navigator to the catalog host, with one
 * tab per catalog. The first tab's featured video, sub-catalog shortcuts and paged grid are
 * checked, along with share and play intents. Then a sub-catalog list leads to a video's detail,
 * whose browse record is saved both on the backend and in the local cache. The second test stops
 * the backend to show the failure hint, then starts a new one and retries by a tap.
 */
package com.dorrevex.zzjyxxw.activity_video;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.requestbean.SaveBrowseRecordRequest;
import com.dorrevex.zzjyxxw.responsebean.AppModelBean;
import com.dorrevex.zzjyxxw.util.AppNavigator;
import com.dorrevex.zzjyxxw.util.DataCache;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.backend.Backend;

/** A22: the video module from its app tile to the catalog tabs, a sub-catalog and a video's detail. */
@RunWith(RobolectricTestRunner.class)
public class VideoCatalogJobTest extends AppTestSupport {

    /**
     * Starts made through the application context are recorded on its shadow, which is where this
     * test reads the screens it expects.
     */
    private final App app = App.getInstance();

    @Test
    @SuppressWarnings("unchecked")
    public void catalogTabsToSubCatalogToDetail() throws Exception {
        login();
        // The model's fields, as set here, are what appModelTo routes on to reach the video
        // catalog host.
        AppModelBean video = new AppModelBean();
        video.AppID = "107";
        video.Name = "微课视频";
        video.Clicktype = "2";
        video.AppType = "1";
        AppNavigator.appModelTo(Robolectric.buildActivity(Activity.class).setup().get(), video);
        Intent host = shadowOf(app).getNextStartedActivity();
        VideoDemoActivity demo = Robolectric.buildActivity(VideoDemoActivity.class, host).setup().get();

        ViewPager pager = demo.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null);
        // empty_textview is found on the activity's own view tree, and its parent is the hint
        // whose visibility is checked.
        View hint = (View) demo.findViewById(R.id.empty_textview).getParent(); // each page has an empty_hint too
        assertEquals("视频", ((TextView) demo.findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
        assertEquals("名师课堂", pager.getAdapter().getPageTitle(0));
        assertEquals("专题讲座", pager.getAdapter().getPageTitle(1));

        // the first catalog's page: featured video, sub-catalog shortcuts, a paged grid
        View page = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView();
        GridView grid = page.findViewById(R.id.mgridview);
        // The first page holds 15 items. One load-more adds 2, making 17, and a refresh resets the
        // grid to the first page of 15.
        waitUntil(() -> grid.getAdapter().getCount() == 15);
        assertEquals("第1课 春季开学", ((TextView) page.findViewById(R.id.tv_big_title)).getText().toString());
        assertEquals(" 40", ((TextView) page.findViewById(R.id.tv_big_look_num)).getText().toString());
        ViewGroup shortcuts = page.findViewById(R.id.type_lin);
        assertEquals(2, shortcuts.getChildCount());
        Fragment tab = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0);
        ((OnLoadmoreListener) tab).onLoadmore(null);
        waitUntil(() -> grid.getAdapter().getCount() == 17);
        ((SmartRefreshLayout) page.findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> grid.getAdapter().getCount() == 15);

        pager.setCurrentItem(1); // the other catalog loads once shown
        View second = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(1).getView();
        // The second catalog holds a single item, with its own featured title.
        waitUntil(() -> ((GridView) second.findViewById(R.id.mgridview)).getAdapter().getCount() == 1);
        assertEquals("第19课 寒假安排", ((TextView) second.findViewById(R.id.tv_big_title)).getText().toString());

        page.findViewById(R.id.iv_share).performClick();
        // Share wraps the send intent in a chooser, so the text with the share address sits in the
        // chooser's extra intent.
        Intent share = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        Intent sent = share.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(sent.getStringExtra(Intent.EXTRA_TEXT).contains("http://media.school.example/share/8001.html"));

        shadowOf(Looper.getMainLooper()).idle(); // ButterKnife takes one tap per frame
        page.findViewById(R.id.iv_big).performClick();
        Intent featured = shadowOf(app).getNextStartedActivity();
        assertEquals("8001", featured.getStringExtra("id"));
        // The featured tap passes the video id and the playback address under "u_p".
        assertTrue(featured.getStringExtra("u_p").contains("8001_std.mp4"));

        shortcuts.getChildAt(1).performClick();
        Intent sub = shadowOf(app).getNextStartedActivity();
        // The second shortcut is sub-catalog 9102, passed to the list screen as catalogid.
        assertEquals("9102", sub.getStringExtra("catalogid"));
        VideoListActivity list = Robolectric.buildActivity(VideoListActivity.class, sub).setup().get();
        GridView subGrid = list.findViewById(R.id.mgridview);
        waitUntil(() -> subGrid.getAdapter().getCount() == 2);
        shadowOf(subGrid).performItemClick(0);
        Intent detail = shadowOf(app).getNextStartedActivity();
        assertEquals(VideoDetailInfoActivity.class.getName(), detail.getComponent().getClassName());
        // Two browse records exist by now. The backend keeps the detail's record second, while the
        // local history keeps it first.
        waitUntil(() -> records().size() == 2);
        JSONObject record = records().getJSONObject(1);
        assertEquals(detail.getStringExtra("id"), record.getString("ContentID"));
        assertEquals("9102", record.getString("CatalogID"));
        List<SaveBrowseRecordRequest> history = (List<SaveBrowseRecordRequest>)
                DataCache.readObjectList(DataCache.Params_browse_cache + "1001");
        assertEquals(2, history.size());
        assertEquals(detail.getStringExtra("id"), history.get(0).ContentID);
    }

    @Test
    public void failedCatalogLoadIsRetriedByATap() throws Exception {
        // The backend is stopped before the screen is built, so the first catalog request fails.
        backend.stop();
        VideoDemoActivity demo = Robolectric.buildActivity(VideoDemoActivity.class).setup().get();
        // The loading dialog closes when the request ends, so the failure hint can be checked once
        // it is gone.
        waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        View hint = demo.findViewById(R.id.empty_hint);
        assertEquals(View.VISIBLE, hint.getVisibility());
        assertEquals("加载失败，点击刷新重试", ((TextView) demo.findViewById(R.id.empty_textview)).getText().toString());
        // The new backend is assigned to the field, so the later helpers use the running instance.
        backend = Backend.start();
        hint.performClick();
        ViewPager pager = demo.findViewById(R.id.viewpager);
        waitUntil(() -> pager.getAdapter() != null);
        assertEquals(View.GONE, hint.getVisibility());
        assertEquals(2, pager.getAdapter().getCount());
    }

    /**
     * Copies the array under the backend's lock, so callers read a fixed list while requests keep
     * arriving. A missing array gives an empty one.
     */
    private JSONArray records() {
        synchronized (backend.data()) {
            JSONArray r = backend.data().getJSONArray("browseRecords");
            return r == null ? new JSONArray() : (JSONArray) r.clone();
        }
    }
}
