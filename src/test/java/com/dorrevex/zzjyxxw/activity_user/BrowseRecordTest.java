/*
 * Creates two browse records by two routes: a video tap in VideoListActivity's grid and a
 * SaveBrowseRecord bridge call from a page. It waits until the backend holds both, then opens the
 * record list from the personal centre. It checks newest-first order, that a page record reopens
 * with its URL, that edit mode refuses an empty delete and removes a picked record, and that the
 * remaining video record reopens VideoDetailInfoActivity with its stored ids.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_video.VideoDetailInfoActivity;
import com.dorrevex.zzjyxxw.activity_video.VideoListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A18: records kept when a video and a page are opened, listed newest first, deleted, reopened. */
@RunWith(RobolectricTestRunner.class)
public class BrowseRecordTest extends AppTestSupport {

    /**
     * Reads a row by child index, so it is only valid for rows already laid out on screen.
     */
    private static String title(ListView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void historyNewestFirst() throws Exception {
        login();
        // a video opened from its catalog's grid
        Intent catalog = new Intent(App.getInstance(), VideoListActivity.class)
                .putExtra("title", "小学语文").putExtra("catalogid", "9101");
        VideoListActivity videos = Robolectric.buildActivity(VideoListActivity.class, catalog).setup().get();
        GridView grid = videos.findViewById(R.id.mgridview);
        // The grid fills asynchronously, so position 1 must exist before it is clicked.
        waitUntil(() -> grid.getAdapter().getCount() > 0);
        shadowOf(grid).performItemClick(1);
        // Only the launch is checked here. The video's record is confirmed later through the
        // backend count.
        assertEquals(VideoDetailInfoActivity.class.getName(), nextStarted().getComponent().getClassName());
        // a page that reports itself through the bridge
        String url = "http://essays.school.example/detail.jsp?cid=7005";
        // The bridge arguments carry the title and URL that the record uses to reopen the page
        // later.
        callFromPage("作文", url, "SaveBrowseRecord", "1", "1", "106", "读书的乐趣", url, "作文", "106", "7005");
        // Polls under the lock until both writes are stored. Without this the record list could
        // open with one row.
        waitUntil(() -> {
            synchronized (backend.data()) {
                return backend.data().getJSONArray("browseRecords").size() == 2;
            }
        });

        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class).setup().get();
        centre.findViewById(R.id.lin_browse_record).performClick();
        MyBrowseRecordListActivity screen = Robolectric.buildActivity(MyBrowseRecordListActivity.class,
                shadowOf(centre).getNextStartedActivity()).setup().get();
        ListView list = screen.findViewById(R.id.listview);
        // Calling frame() inside the condition lays the list out on every poll, so the child count
        // follows the loaded data.
        waitUntil(() -> list.getChildCount() + frame() == 2);
        assertEquals("读书的乐趣", title(list, 0));
        assertEquals("第2课 课后服务", title(list, 1));
        list.getChildAt(0).performClick();
        Intent again = nextStarted();
        assertEquals("读书的乐趣", again.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_TITLE"));
        // Splitting on ?usertoken= or &usertoken= drops the token the app appends:
        // "...cid=7005&usertoken=abc" leaves "...cid=7005", the URL the bridge call stored.
        assertEquals(url, again.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL").split("[?&]usertoken=")[0]);

        // edit: nothing picked -> message; the page's record picked and deleted
        screen.findViewById(R.id.title_right).performClick();
        frame();
        screen.findViewById(R.id.delete).performClick();
        assertEquals("请至少选择一条信息", ShadowToast.getTextOfLatestToast());
        // In edit mode a row click selects the row instead of opening its page.
        list.getChildAt(0).performClick();
        frame();
        screen.findViewById(R.id.delete).performClick();
        waitUntil(() -> list.getChildCount() + frame() == 1);
        assertEquals("第2课 课后服务", title(list, 0));

        // a tap reopens the video, fetched again by its id
        list.getChildAt(0).performClick();
        Intent reopened = nextStarted();
        assertEquals(VideoDetailInfoActivity.class.getName(), reopened.getComponent().getClassName());
        // Both ids come from the stored record; 9101 matches the catalog the grid was opened with.
        assertEquals("8002", reopened.getStringExtra("id"));
        assertEquals("9101", reopened.getStringExtra("catalogId"));
    }
}
