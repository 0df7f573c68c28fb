/*
 * Exercises HelpCenterListPresenter against a local help desk server: categories, the forums of a
 * category, the posts of a forum and a keyword search, plus two server refusals. One shared
 * HelpCenterSearchView feeds the presenter its inputs from the mutable fields itemId, searchKey
 * and customMap, which the tests set before each request. The view turns every result into one
 * text line in a queue: either the next page and the item titles, or the error code and message.
 * Each request is followed by answer(), so results are compared one at a time in order.
 */
package com.kf5.sdk.helpcenter.presenter;

import static org.junit.Assert.assertEquals;

import com.kf5.sdk.core.utils.UrlConfig;
import com.kf5.sdk.helpcenter.entity.HelpCenterItem;
import com.kf5.sdk.helpcenter.entity.HelpCenterRequestType;
import com.kf5.sdk.helpcenter.usecase.HelpCenterUseCaseProvider;
import com.kf5.sdk.helpcenter.view.HelpCenterSearchView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.helpdesk.HelpDeskServer;

/** K1: the list presenter gets categories, forums, posts and search results from the help desk. */
public class HelpCenterListPresenterTest {

    private static HelpDeskServer server;

    @BeforeClass
    public static void startHelpDesk() throws Exception {
        server = new HelpDeskServer().start();
        UrlConfig.setHelpAddress(server.address());
        UrlConfig.setAppId(HelpDeskServer.APP_ID);
    }

    @AfterClass
    public static void stopHelpDesk() {
        server.stop();
    }

    /**
     * JUnit builds a fresh instance per test, so these fields and the queue start empty for each
     * test, while the static server is shared.
     */
    private final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
    private int itemId;
    private String searchKey;
    private Map<String, String> customMap = Collections.emptyMap();

    private final HelpCenterSearchView view = new HelpCenterSearchView() {
        public String getSearchKey() { return searchKey; }
        public int getItemId() { return itemId; }
        public Map<String, String> getCustomMap() { return customMap; }
        public void showLoading(String title) { }
        public void hideLoading() { }
        public void showError(int code, String message) { answers.add("error " + code + " " + message); }
        public void onLoadHelpCenterList(int nextPage, List<HelpCenterItem> data) {
            List<String> titles = new ArrayList<>();
            for (HelpCenterItem item : data) {
                titles.add(item.getTitle());
            }
            answers.add(nextPage + " " + titles);
        }
    };

    /**
     * A timeout gives "no answer" rather than null, so a failed assertEquals shows a readable
     * value.
     */
    private String answer() throws InterruptedException {
        String answer = answers.poll(10, TimeUnit.SECONDS);
        return answer == null ? "no answer" : answer;
    }

    @Test
    public void listsCategoriesForumsPostsAndSearchResults() throws Exception {
        HelpCenterListPresenter presenter = new HelpCenterListPresenter(HelpCenterUseCaseProvider.provideHelpCenterCase());
        presenter.attachView(view);

        presenter.getCommonDataList(HelpCenterRequestType.CATEGORY);
        assertEquals("1 [账号与登录, 资源与应用]", answer());

        itemId = 1;
        presenter.getCommonDataList(HelpCenterRequestType.FORUM);
        assertEquals("1 [注册登录, 密码找回]", answer());

        itemId = 11;
        // With one post per page the forum has more posts than fit, so the expected next page is
        // 2, while the single-page lists above expect 1.
        customMap = Collections.singletonMap("per_page", "1");
        presenter.getCommonDataList(HelpCenterRequestType.POST);
        assertEquals("2 [如何注册账号]", answer());

        // Reset so the page size set for the post list does not carry into the search request.
        customMap = Collections.emptyMap();
        searchKey = "密码";
        presenter.searchDocument(HelpCenterRequestType.SEARCH);
        assertEquals("1 [登录时提示密码错误, 忘记密码怎么办]", answer());
    }

    @Test
    public void serverErrorsReachShowError() throws Exception {
        HelpCenterListPresenter presenter = new HelpCenterListPresenter(HelpCenterUseCaseProvider.provideHelpCenterCase());
        presenter.attachView(view);

        itemId = 99;
        presenter.getCommonDataList(HelpCenterRequestType.FORUM);
        assertEquals("error 1001 分类不存在", answer());

        // A key of one space is refused by the server with code 1003, which must come through
        // showError.
        searchKey = " ";
        presenter.searchDocument(HelpCenterRequestType.SEARCH);
        assertEquals("error 1003 请输入搜索关键字", answer());
    }
}
