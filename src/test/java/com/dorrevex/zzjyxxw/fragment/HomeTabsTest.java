/*
 * Exercises MainActivity's four tabs (home, service, news, recommend) and the app modules they
 * open, editing backend.data() under its lock before or during a test to steer what the screens
 * load. Each test opens the main screen, selects a tab, finds its fragment, waits for asynchronous
 * loads to reach a known count, then taps views or adapter items and checks the next started
 * activity. The helpers at the end find a fragment by type, tap the adapter item matching a
 * predicate, reach the channel pager's grid pages through its private pageViews field, and search
 * view trees for an exact text. The logged-in tests call login first, because scanning, channel
 * editing and module tokens depend on it.
 */
package com.dorrevex.zzjyxxw.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.MainActivity;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_news.ActivityBlogsHome;
import com.dorrevex.zzjyxxw.activity_news.NewsMyLikeActivity;
import com.dorrevex.zzjyxxw.activity_user.LoginActivity;
import com.dorrevex.zzjyxxw.activity_user.UserCenterActivity;
import com.dorrevex.zzjyxxw.activity_video.VideoDemoActivity;
import com.dorrevex.zzjyxxw.fragment_news.FragmentNewsList;
import com.dorrevex.zzjyxxw.responsebean.AppModelBean;
import com.dorrevex.zzjyxxw.responsebean.NewsListResponse;
import com.dorrevex.zzjyxxw.responsebean.ServiceAppsResponse;
import com.dorrevex.zzjyxxw.responsebean.TipListResponse;
import com.dorrevex.zzjyxxw.view.HorizontalGridView;
import com.dorrevex.zzjyxxw.util.DataCache;
import com.jude.rollviewpager.RollPagerView;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.Predicate;

/** A3-A7: the four tabs of the main screen, as MainActivity hosts them, and the app modules they open, against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabsTest extends AppTestSupport {

    @Test
    public void homeTab() throws Exception {
        // Set before the screen opens so that the first config load already carries these values;
        // Filter 1 is the grey mode seen later as a hardware layer.
        synchronized (backend.data()) {
            backend.data().getJSONObject("config").fluentPut("BackgroundImage", "").put("Filter", 1);
        }
        MainActivity main = openMain();
        FragmentHome home = fragment(main, FragmentHome.class);
        View root = home.getView();
        RollPagerView carousel = root.findViewById(R.id.mViewpage);
        // The home screen is ready only when all three loads are done: 15 news rows, 6 shown
        // channels and the carousel adapter.
        waitUntil(() -> home.newsAdapter.getCount() == 15 && home.showChannels.size() == 6
                && carousel.getViewPager().getAdapter() != null);

        // server config: theme colour, grey mode, report phone and e-mail; the phone dials
        int theme = Color.parseColor("#2B7BE4");
        assertEquals(theme, ((ColorDrawable) root.findViewById(R.id.ll_title).getBackground()).getColor());
        assertEquals(theme, main.getWindow().getStatusBarColor());
        // Grey mode shows as a hardware layer type on the window's decor view.
        assertEquals(View.LAYER_TYPE_HARDWARE, main.getWindow().getDecorView().getLayerType());
        TextView phone = root.findViewById(R.id.jb_phone);
        assertEquals("举报电话: 0731-84001234", phone.getText().toString());
        assertEquals("举报邮箱: jubao@school.example", ((TextView) root.findViewById(R.id.jb_email)).getText().toString());
        // The permission is granted before the tap so the number is dialled with ACTION_CALL
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        tap(phone);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:0731-84001234", call.getDataString());

        // carousel: a slide opens its page, one without a link does nothing
        tap(slide(carousel, "寒假安全提示"));
        assertPage(shadowOf(main).getNextStartedActivity(), "寒假安全提示", "http://news.school.example/content/2501.html");
        tap(slide(carousel, "欢迎使用教育信息网"));
        // A slide without a link starts nothing, so the next started activity is null.
        assertNull(shadowOf(main).getNextStartedActivity());

        // channel grid, logged out: a channel opens its module, the edit tile asks for login
        HorizontalGridView channels = root.findViewById(R.id.mHorizontalGridView);
        tapItem(shownGrid(channels), m -> "成绩查询".equals(((AppModelBean) m).Name));
        assertPage(shadowOf(main).getNextStartedActivity(), "成绩查询", "http://app.school.example/score/");
        ((ViewPager) channels.findViewById(R.id.chat_viewpager)).setCurrentItem(1);
        tapItem(shownGrid(channels), m -> "-1".equals(((AppModelBean) m).Name));
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // news feed: a news item opens its page, a blog item the blog detail; load more, refresh
        ListView news = root.findViewById(R.id.home_listview);
        // dataid picks a news row and datatype "3" a blog row; while logged out the blog URL
        // carries an empty appId and isLogin=false.
        tapItem(news, n -> "2500".equals(((NewsListResponse.MyList) n).dataid));
        assertPage(shadowOf(main).getNextStartedActivity(), "新闻详情", "http://news.school.example/content/2500.html");
        tapItem(news, n -> "3".equals(((NewsListResponse.MyList) n).datatype));
        assertPage(shadowOf(main).getNextStartedActivity(), "博客详情",
                "http://api.blogs.example/article/detail.html?id=5004&appId=&isLogin=false");
        // a vertical swipe is the list's, a tap after it goes to the row
        assertTrue(touch(news, MotionEvent.ACTION_DOWN, 10) | touch(news, MotionEvent.ACTION_MOVE, 90));
        touch(news, MotionEvent.ACTION_UP, 90);
        assertFalse(touch(news, MotionEvent.ACTION_DOWN, 10) | touch(news, MotionEvent.ACTION_UP, 10));
        SmartRefreshLayout refresh = root.findViewById(R.id.refreshLayout);
        // A load more attempted offline must leave the list as it was, so only the second, online
        // load more adds the 2 rows that make 17.
        offline(() -> loadMore(refresh));
        loadMore(refresh);
        waitUntil(() -> home.newsAdapter.getCount() == 17);
        // a config without a report e-mail still sets grey mode
        synchronized (backend.data()) {
            backend.data().getJSONObject("config").fluentPut("Email", "").put("Filter", 0);
        }
        refresh.autoRefresh();
        // A refresh goes back to the first page of 15 rows; reading the flag with default 1 keeps
        // the wait from passing on an unset key.
        waitUntil(() -> home.newsAdapter.getCount() == 15 && (int) SPUtils.get(main, "sp_app_is_gray", 1) == 0);

        // search: blank opens the index page, words the search page
        tap(root.findViewById(R.id.rl_search));
        // With an empty search box the tap opens the search index page.
        assertPage(shadowOf(main).getNextStartedActivity(), "搜索", "http://search.portal.example/index.html");
        EditText search = root.findViewById(R.id.home_search);
        search.setText("开学 通知");
        // The words travel in the word parameter, form-encoded as UTF-8 with the space turned into
        // "+".
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertPage(shadowOf(main).getNextStartedActivity(), "搜索",
                "http://search.portal.example/search.html?word=%E5%BC%80%E5%AD%A6+%E9%80%9A%E7%9F%A5");

        // scan: logged out a message, logged in the scanner
        tap(root.findViewById(R.id.title_right));
        assertEquals("请登录后扫码", ShadowToast.getTextOfLatestToast());
        // After login the same button starts the barcode CaptureActivity.
        login();
        tap(root.findViewById(R.id.title_right));
        assertEquals("com.journeyapps.barcodescanner.CaptureActivity",
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // logged in, the edit tile opens the channel editor; a change is saved to the stand-in and reloaded
        ((ViewPager) channels.findViewById(R.id.chat_viewpager)).setCurrentItem(1);
        // Logged in, the same edit tile opens the channel editor as a PopupWindow.
        tapItem(shownGrid(channels), m -> "-1".equals(((AppModelBean) m).Name));
        // each tap shows at once in the open editor: 编辑 turns 完成, a removed pick moves under 更多频道
        PopupWindow editor = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        tap(childWithText(editor.getContentView(), "编辑"));
        assertTrue(childWithText(editor.getContentView(), "完成") != null);
        tap(childWithText(editor.getContentView(), "课程表"));
        tap(childWithText(editor.getContentView(), "图书馆"));
        // The editor's sections are the children of the first child of its content; rows are
        // compared by index against the 更多频道 heading.
        ViewGroup sections = (ViewGroup) ((ViewGroup) editor.getContentView()).getChildAt(0);
        assertTrue(rowOf(sections, "课程表") > rowOf(sections, "更多频道"));
        assertTrue(rowOf(sections, "图书馆") < rowOf(sections, "更多频道"));
        tap(childWithText(editor.getContentView(), "关闭"));
        // Closing the editor saves and reloads: 图书馆 ends up at index 4 of the 6 shown channels,
        // and the saved Channels list gains 110 and loses 103.
        waitUntil(() -> "图书馆".equals(home.showChannels.get(4).Name));
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertEquals(6, home.showChannels.size());
        assertTrue(user().getJSONArray("Channels").contains("110") && !user().getJSONArray("Channels").contains("103"));
    }

    @Test
    public void serviceTab() throws Exception {
        MainActivity main = openMain();
        showTab(main, 1);
        FragmentService service = fragment(main, FragmentService.class);
        ListView groups = service.getView().findViewById(R.id.listview);
        waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);
        // The service list is cached under "Cache_Service_List" with the same 3 groups it shows.
        assertEquals(3, ((ServiceAppsResponse) DataCache.readObject("Cache_Service_List")).data.list.size());

        GridView apps = groupGrid(groups, 0);
        tapItem(apps, m -> "102".equals(((AppModelBean) m).AppID));
        assertPage(shadowOf(main).getNextStartedActivity(), "成绩查询", "http://app.school.example/score/");

        // Renaming group 0 and refreshing proves the list reloads from the server and does not
        // keep the cached copy.
        synchronized (backend.data()) {
            backend.data().getJSONArray("appGroups").getJSONObject(0).put("name", "教学");
        }
        ((SmartRefreshLayout) service.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> "教学".equals(((ServiceAppsResponse.DataBeanX.ListBean)
                groups.getAdapter().getItem(0)).name));
    }

    @Test
    public void newsTab() throws Exception {
        MainActivity main = openMain();
        showTab(main, 2);
        FragmentNews news = fragment(main, FragmentNews.class);
        ViewPager columns = news.getView().findViewById(R.id.viewpager);
        // Three news columns; the page title of column 1 is 校园动态.
        waitUntil(() -> columns.getAdapter() != null && columns.getAdapter().getCount() == 3);
        assertEquals("校园动态", columns.getAdapter().getPageTitle(1));

        FragmentNewsList first = (FragmentNewsList) ((FragmentPagerItemAdapter) columns.getAdapter()).getPage(0);
        ListView list = first.getView().findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        // As on the home tab, the offline attempt adds nothing and the online one adds one row to
        // make 16, and a refresh resets the list to 15.
        offline(() -> loadMore(first.getView().findViewById(R.id.refreshLayout)));
        loadMore(first.getView().findViewById(R.id.refreshLayout));
        waitUntil(() -> list.getAdapter().getCount() == 16);
        ((SmartRefreshLayout) first.getView().findViewById(R.id.refreshLayout)).autoRefresh();
        waitUntil(() -> list.getAdapter().getCount() == 15);
        tapItem(list, n -> ((NewsListResponse.MyList) n).ID == 2600);
        assertPage(shadowOf(main).getNextStartedActivity(), "教育要闻", "http://news.school.example/content/2600.html");

        // Tapping tab 2 creates the third column's fragment, which loads its own 2 notices.
        tap(((SmartTabLayout) news.getView().findViewById(R.id.viewpagertab)).getTabAt(2));
        FragmentNewsList third = (FragmentNewsList) ((FragmentPagerItemAdapter) columns.getAdapter()).getPage(2);
        ListView notices = third.getView().findViewById(R.id.listview);
        waitUntil(() -> notices.getAdapter() != null && notices.getAdapter().getCount() == 2);
        tapItem(notices, n -> ((NewsListResponse.MyList) n).ID == 2801);
        assertPage(shadowOf(main).getNextStartedActivity(), "通知公告", "http://news.school.example/content/2801.html");
    }

    @Test
    public void recommendTab() throws Exception {
        MainActivity main = openMain();
        showTab(main, 3);
        FragmentRecommend recommend = fragment(main, FragmentRecommend.class);
        ListView list = recommend.getView().findViewById(R.id.listview);
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 15);
        SmartRefreshLayout refresh = recommend.getView().findViewById(R.id.refreshLayout);
        offline(() -> loadMore(refresh));
        loadMore(refresh);
        waitUntil(() -> list.getAdapter().getCount() == 16);
        refresh.autoRefresh();
        waitUntil(() -> list.getAdapter().getCount() == 15);
        // A recommendation opens with its title prefixed by 推荐：.
        tapItem(list, t -> ((TipListResponse.MyList) t).ID == 302);
        assertPage(shadowOf(main).getNextStartedActivity(), "推荐：教师培训专题", "http://app.school.example/topic/302.html");
    }

    @Test
    public void appModules() throws Exception {
        // Login comes before opening the main screen so the modules get a user token and the app
        // tokens.
        login();
        MainActivity main = openMain();
        showTab(main, 1);
        FragmentService service = fragment(main, FragmentService.class);
        ListView groups = service.getView().findViewById(R.id.listview);
        waitUntil(() -> groups.getAdapter() != null && groups.getAdapter().getCount() == 3);

        // a web module opens its page with the module's app token
        tapItem(groupGrid(groups, 0), app("102"));
        // A web module's URL gets the app token found by appToken and the login token as
        // usertoken.
        assertPage(nextStarted(), "成绩查询",
                "http://app.school.example/score/?token=" + appToken("102") + "&usertoken=" + loginToken());

        // native modules: blogs home (its app id kept for the blog screens), video catalog, news favourites
        GridView news = groupGrid(groups, 1);
        tapItem(news, app("105"));
        assertEquals(ActivityBlogsHome.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Opening the blogs home stores its AppID under blog_app_id for the blog screens.
        assertEquals("105", SPUtils.get(main, "blog_app_id", ""));
        tapItem(news, app("107"));
        assertEquals(VideoDemoActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        tapItem(news, app("108"));
        assertEquals(NewsMyLikeActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // another app: its download page while it is not installed, the app itself once it is
        tapItem(groupGrid(groups, 2), app("109"));
        assertPage(shadowOf(main).getNextStartedActivity(), "教育局", "http://app.example/bureau.apk?usertoken=" + loginToken());
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = "com.example.bureau";
        launcher.activityInfo.name = "com.example.bureau.Main";
        // Registering a launcher activity for the package makes the same tap start that package
        // instead.
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_MAIN)
                .addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.example.bureau"), launcher);
        tapItem(groupGrid(groups, 2), app("109"));
        assertEquals("com.example.bureau", shadowOf(main).getNextStartedActivity().getComponent().getPackageName());

        // a personal-centre app opens as the personal centre names it
        tap(service.getView().findViewById(R.id.title_head));
        // The personal-centre intent is built into a real UserCenterActivity, whose app row loads
        // 4 entries.
        UserCenterActivity center = Robolectric.buildActivity(UserCenterActivity.class,
                shadowOf(main).getNextStartedActivity()).setup().get();
        ViewGroup centerApps = center.findViewById(R.id.app_lin);
        waitUntil(() -> centerApps.getChildCount() == 4);
        tap(centerApps.getChildAt(0));
        // The centre's first entry opens under its own title 我的成绩, with the same tokened URL as
        // app 102.
        assertPage(nextStarted(), "我的成绩",
                "http://app.school.example/score/?token=" + appToken("102") + "&usertoken=" + loginToken());
    }

    static Predicate<Object> app(String id) {
        return m -> id.equals(((AppModelBean) m).AppID);
    }

    /**
     * Keys of appTokens are the tokens and each value holds an AppID; the first key whose value
     * matches is returned, and none fails the test.
     */
    String appToken(String appId) {
        synchronized (backend.data()) {
            for (Map.Entry<String, Object> e : backend.data().getJSONObject("appTokens").entrySet()) {
                if (appId.equals(((JSONObject) e.getValue()).getString("AppID"))) return e.getKey();
            }
        }
        throw new AssertionError("no app token for " + appId);
    }

    static String loginToken() {
        return App.getInstance().getLoginInfo().Token;
    }

    /**
     * Returns the first fragment of the main activity's support manager that is an instance of the
     * type.
     */
    static <T extends Fragment> T fragment(MainActivity main, Class<T> type) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The list's answer to a touch at (10, y): true when it keeps the gesture. */
    static boolean touch(ListView list, int action, float y) {
        return list.onInterceptTouchEvent(MotionEvent.obtain(0, 0, action, 10, y, 0));
    }

    /** Taps the tab of the main screen's tab bar. */
    static void showTab(MainActivity main, int index) {
        tap(((SmartTabLayout) main.findViewById(R.id.smarttab)).getTabAt(index));
    }

    /** Taps the first row or cell of the list whose item matches. */
    static void tapItem(AdapterView<?> list, Predicate<Object> match) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (match.test(list.getAdapter().getItem(i))) {
                View row = list.getChildAt(i - list.getFirstVisiblePosition());
                list.performItemClick(row, i, list.getItemIdAtPosition(i));
                return;
            }
        }
        throw new AssertionError("no matching item");
    }

    /** The grid page the channel grid's pager shows. */
    static GridView shownGrid(HorizontalGridView channels) {
        ViewPager pager = channels.findViewById(R.id.chat_viewpager);
        // The grid of the current page is read from the private pageViews array of the channel
        // view, keyed by page index.
        return ReflectionHelpers.<SparseArray<GridView>>getField(channels, "pageViews").get(pager.getCurrentItem());
    }

    /** The app grid of a row of the service list. */
    static GridView groupGrid(ListView groups, int row) {
        // Rows on screen are used as they are; rows off screen are built by the adapter with no
        // recycled view, so any row still gives a grid.
        View view = groups.getChildAt(row);
        if (view == null) view = groups.getAdapter().getView(row, null, groups);
        return view.findViewById(R.id.item_gv_mygridview);
    }

    /** The carousel's page that shows the title. */
    static View slide(RollPagerView carousel, String title) {
        ViewPager pager = carousel.getViewPager();
        // The slide is the pager child whose subtree holds the title.
        return pager.getChildAt(rowOf(pager, title));
    }

    /** The index of the child of parent that holds the text. */
    private static int rowOf(ViewGroup parent, String text) {
        // Returns the index of the first direct child whose subtree holds the text, so the index
        // follows on-screen order.
        for (int i = 0; i < parent.getChildCount(); i++) {
            if (childWithText(parent.getChildAt(i), text) != null) return i;
        }
        throw new AssertionError("no " + text);
    }

    /**
     * Depth-first in child order, matching a TextView's whole text exactly; returns the first
     * match, or null when none.
     */
    static View childWithText(View root, String text) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) return root;
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = childWithText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }
}
