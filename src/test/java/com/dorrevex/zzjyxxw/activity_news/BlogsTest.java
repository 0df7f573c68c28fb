/*
 * Opens the blogs module through AppNavigator with the fifth seeded app, then walks its screens
 * against the backend's blog data. Each screen is built from the intent the previous step started
 * (open). List checks go through rows, which waits until the adapter holds the expected number of
 * data rows and the refresh layout has come to rest, then lets a frame pass so the rows are laid
 * out. The logged-out test checks that writing and my blogs lead to LoginActivity. The logged-in
 * test covers picks, bloggers, categories and hot topics, then deletes one of the user's blogs and
 * checks the backend's count.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_user.LoginActivity;
import com.dorrevex.zzjyxxw.responsebean.AppModelBean;
import com.dorrevex.zzjyxxw.util.AppNavigator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A19: the blogs module as the home grid opens it (app 105), and each of its screens. */
@RunWith(RobolectricTestRunner.class)
public class BlogsTest extends AppTestSupport {

    @SuppressWarnings("unchecked")
    private static <A extends Activity> A open(Class<A> screen) throws Exception {
        Intent intent = nextStarted();
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Waits until the list is refreshed from the stand-in and shows this many rows below its headers. */
    private static ListView rows(Activity screen, int count) throws Exception {
        // Holds the list for the lambda and for the return; the view is looked up again on each
        // check.
        ListView[] list = new ListView[1];
        // Data rows are the adapter count less header and footer views: a count of 8 with one
        // header and one footer gives 6.
        waitUntil(() -> (list[0] = screen.findViewById(R.id.listview)).getAdapter() != null
                && list[0].getAdapter().getCount() - list[0].getHeaderViewsCount() - list[0].getFooterViewsCount() == count
                && !refreshing(screen.findViewById(R.id.refreshLayout)));
        // A frame must pass before getChildAt returns the row views.
        frame();
        return list[0];
    }

    /** The refresh layout shows its spinner by moving its parts. */
    private static boolean refreshing(ViewGroup layout) {
        // While refreshing, the layout shifts its children, so any child with a non-zero
        // translationY means the spinner is still showing.
        for (int i = 0; i < layout.getChildCount(); i++) {
            if (layout.getChildAt(i).getTranslationY() != 0) {
                return true;
            }
        }
        return false;
    }

    private static String row(ListView list, int row, int text) {
        // Child views start with the headers, so data row 0 is the child right after them; only
        // rows laid out on screen can be read.
        return ((TextView) list.getChildAt(list.getHeaderViewsCount() + row).findViewById(text)).getText().toString();
    }

    private static String pageUrl() throws Exception {
        // The url extra of the next started intent, which is the page opened.
        return nextStarted().getStringExtra("com.dorrevex.hybrid.KEY_TOOLBAR_URL");
    }

    /** The blogs module tapped as the home grid taps it: app 105 of the seed data. */
    private ActivityBlogsHome openModule() throws Exception {
        JSONObject app;
        synchronized (backend.data()) {
            // Index 4 of the seeded apps is app 105.
            app = (JSONObject) backend.data().getJSONArray("apps").get(4);
        }
        // A plain Activity serves as the caller that the home grid's screen would otherwise be.
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Round-trips the app through JSON text to get an AppModelBean as fastjson parses it.
        AppNavigator.appModelTo(caller, JSON.parseObject(app.toJSONString(), AppModelBean.class));
        return open(ActivityBlogsHome.class);
    }

    @Test
    public void loggedOutWritingAndMyBlogsAskForLogin() throws Exception {
        ActivityBlogsHome home = openModule();
        // The url of the page opened from child 1 carries the item id, the app id and
        // isLogin=false.
        rows(home, 6).getChildAt(1).performClick();
        assertTrue(pageUrl().endsWith("?id=5001&appId=105&isLogin=false"));
        home.findViewById(R.id.lin_blogs_edit).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.title_right).performClick();
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void blogsHomeAndItsScreens() throws Exception {
        login();
        ActivityBlogsHome home = openModule();
        // editor's picks, newest first; a tap opens the detail page of the module
        ListView picks = rows(home, 6);
        assertEquals("一节公开课的反思", row(picks, 0, R.id.item_blogs_title));
        picks.getChildAt(1).performClick();
        assertTrue(pageUrl().startsWith("http://api.blogs.example/article/detail.html?id=5001&appId=105&isLogin=true"));
        home.findViewById(R.id.lin_blogs_edit).performClick();
        assertTrue(pageUrl().startsWith("http://api.blog-portal.example/article/add.html?appId=105"));

        home.findViewById(R.id.lin_blogs_bjtj).performClick();
        ActivityBlogsList bjtj = open(ActivityBlogsList.class);
        assertEquals("编辑推荐", ((TextView) bjtj.findViewById(R.id.title)).getText().toString());
        rows(bjtj, 6);

        // bloggers -> one blogger's page with the blogger's posts
        home.findViewById(R.id.lin_blogs_bytj).performClick();
        ActivityBlogsFriendsList friends = open(ActivityBlogsFriendsList.class);
        ListView bloggers = rows(friends, 4);
        // The position counts in the list's own numbering, headers included.
        shadowOf(bloggers).performItemClick(1);
        // Only created here: the next line makes another blog list before this one starts, and the
        // header checked below must still be this blogger's.
        ActivityController<ActivityBlogsFriendRecommendList> made = Robolectric.buildActivity(
                ActivityBlogsFriendRecommendList.class, nextStarted()).create();
        // another blog list made before this one's view: each keeps its own header
        Robolectric.buildActivity(ActivityBlogsMyList.class).create();
        ActivityBlogsFriendRecommendList blogger = made.start().resume().visible().get();
        assertEquals("山水老师", ((TextView) blogger.findViewById(R.id.item_header_nickname)).getText().toString());
        ListView posts = rows(blogger, 6);
        assertEquals("如何开好班会", row(posts, 0, R.id.item_title));

        // featured categories as tabs
        home.findViewById(R.id.lin_blogs_jpbw).performClick();
        ActivityBlogsGoodList good = open(ActivityBlogsGoodList.class);
        ViewPager pager = good.findViewById(R.id.viewpager);
        // The categories come from the backend, so the pager is awaited until all three are in its
        // adapter.
        waitUntil(() -> pager.getAdapter() != null && pager.getAdapter().getCount() == 3);
        assertEquals("教学反思", pager.getAdapter().getPageTitle(0).toString());
        ListView category = ((FragmentPagerItemAdapter) pager.getAdapter()).getPage(0).getView().findViewById(R.id.listview);
        // The first category's list fills asynchronously inside its fragment.
        waitUntil(() -> category.getAdapter().getCount() == 6);

        // hot topic: the first topic's posts; another topic picked from the past topics
        home.findViewById(R.id.lin_blogs_rdht).performClick();
        ActivityBlogsHotThemeList hot = open(ActivityBlogsHotThemeList.class);
        rows(hot, 6);
        // item_blogs_textview shows the current topic's title.
        assertEquals("双减之后的课堂", ((TextView) hot.findViewById(R.id.item_blogs_textview)).getText().toString());
        hot.findViewById(R.id.item_blogs_wqht).performClick();
        Intent pick = nextStarted();
        ActivityBlogsHotList topics = Robolectric.buildActivity(ActivityBlogsHotList.class, pick).setup().get();
        shadowOf(rows(topics, 3)).performItemClick(1);
        assertTrue(topics.isFinishing());
        // The picked topic travels back as the list screen's result, delivered to the hot-topic
        // screen by hand.
        shadowOf(hot).receiveResult(pick, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        ListView topic = rows(hot, 5);
        // After the switch the list shows the picked topic's five posts, and child 0 carries the
        // topic's title.
        assertEquals("全民阅读", ((TextView) topic.getChildAt(0).findViewById(R.id.item_blogs_textview)).getText().toString());

        // my blogs: edit, nothing picked -> message; one picked -> deleted on the stand-in
        home.findViewById(R.id.title_right).performClick();
        ActivityBlogsMyList mine = open(ActivityBlogsMyList.class);
        ListView my = rows(mine, 4);
        // The user's second blog is still awaiting review.
        assertEquals("待审核", row(my, 1, R.id.item_zw_state));
        // title_right switches the list into edit mode, and the frame lets the delete bar appear.
        mine.findViewById(R.id.title_right).performClick();
        frame();
        mine.findViewById(R.id.layout_delect).performClick();
        assertEquals("请至少选择一条博客", ShadowToast.getTextOfLatestToast());
        // In edit mode a tap on a row picks it instead of opening it.
        my.getChildAt(0).performClick();
        frame();
        mine.findViewById(R.id.layout_delect).performClick();
        // The delete goes to the backend, and the success toast comes with its reply.
        waitForToast("删除成功");
        assertEquals("期中考试后的谈话", row(rows(mine, 3), 0, R.id.item_zw_title));
        synchronized (backend.data()) {
            // 15 blogs are left on the backend after the delete.
            assertEquals(15, backend.data().getJSONArray("blogs").size());
        }
        // back on the home, a refresh shows the picks without the deleted one
        ((SmartRefreshLayout) home.findViewById(R.id.refreshLayout)).autoRefresh();
        assertEquals("作业设计的小尝试", row(rows(home, 5), 0, R.id.item_blogs_title));
        // The my-blogs screen was not reloaded again and still shows 3 rows.
        assertEquals(3, rows(mine, 3).getAdapter().getCount());
    }
}
