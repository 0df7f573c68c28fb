/*
 * Walks the forgot-password flow from LoginActivity. Each invalid input is tried first and its
 * toast awaited, then the valid one, so every check is reached in order. The SMS code is read back
 * from the backend with smsCode after sending. Once the screen finishes, the same login screen is
 * reused to show that PASSWORD is refused and the new password accepted.
 */
package com.dorrevex.zzjyxxw.activity_user;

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

/** A12: "忘记密码" on the login screen; phone check, SMS code, the new password twice; then only the new one logs in. */
@RunWith(RobolectricTestRunner.class)
public class FindPwdActivityTest extends AppTestSupport {

    @Test
    public void setsANewPassword() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(App.getInstance(), LoginActivity.class)).setup().get();
        tap(login.findViewById(R.id.findpwd));
        FindPwdActivity screen = Robolectric.buildActivity(FindPwdActivity.class,
                shadowOf(login).getNextStartedActivity()).setup().get();

        EditText phone = screen.findViewById(R.id.phone);
        // A 10-digit number fails the phone check before any code is sent.
        phone.setText("2380000000");
        tap(screen.findViewById(R.id.send_code));
        waitForToast("请输入正确的手机号");
        phone.setText(PHONE);
        tap(screen.findViewById(R.id.send_code));
        waitForToast("发送验证码成功,请注意查看手机");
        ((EditText) screen.findViewById(R.id.code)).setText(backend.smsCode(PHONE));
        EditText pwd1 = screen.findViewById(R.id.pwd1);
        EditText pwd2 = screen.findViewById(R.id.pwd2);
        // Three characters fail the format check before the two fields are compared.
        pwd1.setText("abc");
        tap(screen.findViewById(R.id.commit));
        waitForToast("密码格式不正确");
        pwd1.setText("new654321");
        // This differs from pwd1 only in the last digit, so only the match check fails.
        pwd2.setText("new654320");
        tap(screen.findViewById(R.id.commit));
        waitForToast("两次密码不一样");
        pwd2.setText("new654321");
        tap(screen.findViewById(R.id.commit));
        waitForToast("设置密码成功");
        assertTrue(screen.isFinishing());

        ((EditText) login.findViewById(R.id.usernmae)).setText(PHONE);
        EditText pwd = login.findViewById(R.id.pwd);
        pwd.setText(PASSWORD);
        tap(login.findViewById(R.id.login));
        waitForToast("用户名或密码错误");
        pwd.setText("new654321");
        tap(login.findViewById(R.id.login));
        waitForToast("登录成功");
        assertTrue(App.getInstance().isLogin());
    }
}
