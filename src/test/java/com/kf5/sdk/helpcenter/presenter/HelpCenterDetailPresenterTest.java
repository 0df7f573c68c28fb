/*
 * Drives HelpCenterDetailPresenter against a local help desk server through a minimal
 * PostDetailView. A known post id must yield the post, and an unknown one must reach showError
 * with the server's code and message. Each view callback writes one line into a queue, and the
 * test reads the lines in call order with a ten-second wait.
 */
package com.kf5.sdk.helpcenter.presenter;

import static org.junit.Assert.assertEquals;

import com.kf5.sdk.core.utils.UrlConfig;
import com.kf5.sdk.helpcenter.entity.Post;
import com.kf5.sdk.helpcenter.usecase.HelpCenterUseCaseProvider;
import com.kf5.sdk.helpcenter.view.PostDetailView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import standin.helpdesk.HelpDeskServer;

/** K2: the detail presenter gets a post by its id. */
public class HelpCenterDetailPresenterTest {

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

    @Test
    public void loadsAPostByIdAndReportsAMissingOne() throws Exception {
        final LinkedBlockingQueue<String> answers = new LinkedBlockingQueue<>();
        // A one-element array, so the anonymous view, which can only capture effectively final
        // locals, reads the id the test later changes to 999.
        final int[] postId = {103};
        HelpCenterDetailPresenter presenter = new HelpCenterDetailPresenter(HelpCenterUseCaseProvider.provideHelpCenterDetailCase());
        presenter.attachView(new PostDetailView() {
            public int getPostId() { return postId[0]; }
            public void onLoadResult(Post post) { answers.add(post.getId() + " " + post.getTitle() + " " + post.getContent()); }
            public void showLoading(String title) { }
            public void hideLoading() { }
            public void showError(int code, String message) { answers.add("error " + code + " " + message); }
        });

        presenter.getPostDetail();
        assertEquals("103 忘记密码怎么办 在登录页点击“忘记密码”，用手机短信验证码设置新密码。", answers.poll(10, TimeUnit.SECONDS));

        postId[0] = 999;
        // The same presenter is reused, and its different answer shows it asks the view for the
        // post id anew on each getPostDetail call.
        presenter.getPostDetail();
        assertEquals("error 1004 文章不存在", answers.poll(10, TimeUnit.SECONDS));
    }
}
