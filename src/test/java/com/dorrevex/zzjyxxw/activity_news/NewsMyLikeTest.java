/*
 * Drives the favourites list against the test backend from AppTestSupport. It seeds sixteen
 * favourites for user 1001, opens the screen through AppNavigator.appModelTo with an app entry
 * read from the same data, then checks the first page, a retried load-more and the item tap. The
 * data is seeded before any screen exists. Each launch's intent is taken with nextStarted right
 * after the call that started it.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.responsebean.AppModelBean;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;
import com.dorrevex.zzjyxxw.util.AppNavigator;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A20: the news favourites module (app 108): the user's kept news in pages of 15, a tap opens the news. */
@RunWith(RobolectricTestRunner.class)
public class NewsMyLikeTest extends AppTestSupport {

    @Test
    public void keptNewsPaged() throws Exception {
        login();
        JSONObject app;
        // Seeding and reading happen under the backend data's lock, as every access to it in these
        // tests does, so request handling never sees a half-built list.
        synchronized (backend.data()) {
            JSONArray kept = backend.data().getJSONArray("favorites");
            // Ids 2501 to 2516 inclusive add 16 favourites, one more than a 15-row page, so a
            // second page must exist. The list ends at 19 rows below, so the backend holds 19 for
            // this user in all.
            for (int id = 2501; id <= 2516; id++) {
                kept.add(new JSONObject().fluentPut("UserId", "1001").fluentPut("NewId", String.valueOf(id)));
            }
            app = (JSONObject) backend.data().getJSONArray("apps").get(7);
        }
        // A bare Activity is only the caller for appModelTo. The intent it starts is then used to
        // build the real screen.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        AppNavigator.appModelTo(caller, JSON.parseObject(app.toJSONString(), AppModelBean.class));
        Intent intent = nextStarted();
        // Only create() runs here, so this screen is mid-lifecycle while the second instance below
        // lives and dies in full.
        ActivityController<NewsMyLikeActivity> made = Robolectric.buildActivity(NewsMyLikeActivity.class, intent).create();
        // another list screen opens and closes before this one shows: its rows are still this screen's
        Robolectric.buildActivity(NewsMyLikeActivity.class, intent).setup().destroy();
        NewsMyLikeActivity screen = made.start().postCreate(null).resume().visible().get();
        ListView list = screen.findViewById(R.id.listview);
        // Rows arrive asynchronously, and frame() then lays them out so getChildAt(0) exists.
        waitUntil(() -> list.getAdapter().getCount() == 15);
        frame();
        // assertSame on the row's context proves rows are inflated with this screen and not the
        // destroyed one.
        assertSame(screen, list.getChildAt(0).getContext());
        assertEquals("劳动教育：我校工作稳步推进", ((NewsListResponse.MyList) list.getAdapter().getItem(14)).Title);

        // a load-more that fails asks for the same page the next time
        offline(() -> loadMore(screen.findViewById(R.id.refreshLayout)));
        loadMore(screen.findViewById(R.id.refreshLayout));
        waitUntil(() -> list.getAdapter().getCount() == 19);

        // Position 18 is the last row, the fourth one of the second page.
        shadowOf(list).performItemClick(18);
        Intent page = nextStarted();
        assertEquals("春季开学：市区工作稳步推进", page.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_TITLE"));
        assertTrue(page.getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL")
                .startsWith("http://news.school.example/content/2600.html?usertoken="));
    }
}
