/*
 * Opens LoginActivity from the personal centre's username view and steps through its checks in
 * order: empty account, empty password, then a wrong password rejected by the backend. Before the
 * good login it checks that register opens a web page with a fixed URL and forgot-password opens
 * FindPwdActivity. The correct PASSWORD then logs in user 1001 and finishes the screen.
 */
package com.dorrevex.zzjyxxw.activity_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** A10: the personal centre's "点击登录" opens the login screen; its checks, the stand-in's answer, register and forgot-password. */
@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest extends AppTestSupport {

    @Test
    public void logsInFromThePersonalCentre() throws Exception {
        UserCenterActivity centre = Robolectric.buildActivity(UserCenterActivity.class,
                new Intent(App.getInstance(), UserCenterActivity.class)).setup().get();
        tap(centre.findViewById(R.id.username));
        Intent intent = shadowOf(centre).getNextStartedActivity();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
        EditText name = login.findViewById(R.id.usernmae);
        EditText pwd = login.findViewById(R.id.pwd);

        // Both fields are empty, so the account check fires first.
        tap(login.findViewById(R.id.login));
        waitForToast("账号不可为空");
        name.setText(PHONE);
        tap(login.findViewById(R.id.login));
        waitForToast("密码不可为空");
        // A wrong password reaches the backend and must leave the app logged out.
        pwd.setText("654321");
        tap(login.findViewById(R.id.login));
        waitForToast("用户名或密码错误");
        assertFalse(App.getInstance().isLogin());

        tap(login.findViewById(R.id.register));
        // assertPage checks the launched page's title and URL together.
        assertPage(shadowOf(login).getNextStartedActivity(), "注册",
                "https://open.portal.example/reg?from=portalapp&fromtype=android");
        tap(login.findViewById(R.id.findpwd));
        assertEquals(FindPwdActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());

        pwd.setText(PASSWORD);
        tap(login.findViewById(R.id.login));
        waitForToast("登录成功");
        assertTrue(App.getInstance().isLogin());
        // getLoginInfo holds the user record returned by the successful login.
        assertEquals("1001", App.getInstance().getLoginInfo().UserId);
        assertEquals("晓风", App.getInstance().getLoginInfo().NickName);
        assertTrue(login.isFinishing());
    }
}
