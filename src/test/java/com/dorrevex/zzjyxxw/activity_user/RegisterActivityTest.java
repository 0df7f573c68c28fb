/*
 * Walks registration from the login screen, through the hybrid bridge, into RegisterActivity. Each
 * validation toast is checked in the order the screen tests it: phone number, then the SMS send
 * with its cooldown, then password length, then password match. The captcha and SMS code are read
 * back from the backend, keyed by device id and phone number. A login with the new account proves
 * it was stored.
 */
package com.dorrevex.zzjyxxw.activity_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.EditText;

import com.dorrevex.library.hybrid.actions.HybridNewActivity;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

/** A11: the login screen's registration page opens RegisterActivity through the bridge; captcha, SMS code, password rules, the new account. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest extends AppTestSupport {

    @Test
    public void registersANewAccountThatLogsIn() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class,
                new Intent(App.getInstance(), LoginActivity.class)).setup().get();
        tap(login.findViewById(R.id.register));
        // Simulates the page calling openNewpage with the class name, a title and an empty extra.
        // The hybrid screen returned is the one that starts RegisterActivity.
        HybridNewActivity page = callFromPage(shadowOf(login).getNextStartedActivity(),
                "openNewpage", RegisterActivity.class.getName(), "注册", "");
        Intent intent = shadowOf(page).getNextStartedActivity();
        RegisterActivity screen = Robolectric.buildActivity(RegisterActivity.class, intent).setup().get();

        // the captcha image is fetched for this device's id
        waitUntil(() -> backend.captcha(screen.deviceId) != null);
        EditText phone = screen.findViewById(R.id.phone);
        // A seven-digit number fails the phone check before any code is sent.
        phone.setText("1390000");
        tap(screen.findViewById(R.id.send_code));
        waitForToast("请输入正确的手机号");
        phone.setText("13900000003");
        ((EditText) screen.findViewById(R.id.code_graph)).setText(backend.captcha(screen.deviceId));
        Button send = screen.findViewById(R.id.send_code);
        tap(send);
        waitForToast("发送验证码成功,请注意查看手机");
        // After a successful send the button counts down from 60 seconds and can't be clicked.
        // Idling the main looper for 61 seconds runs the whole countdown and restores both the
        // label and the click.
        assertEquals("60秒后重新发送", send.getText().toString());
        assertFalse(send.isClickable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        assertEquals("获取验证码", send.getText().toString());
        assertTrue(send.isClickable());

        ((EditText) screen.findViewById(R.id.code)).setText(backend.smsCode("13900000003"));
        ((EditText) screen.findViewById(R.id.nickname)).setText("小禾");
        ((EditText) screen.findViewById(R.id.truename)).setText("王小禾");
        EditText pwd1 = screen.findViewById(R.id.pwd1);
        EditText pwd2 = screen.findViewById(R.id.pwd2);
        // Five characters is below the 6-to-20 rule. Two different passwords of valid length then
        // trigger the mismatch toast.
        pwd1.setText("12345");
        tap(screen.findViewById(R.id.register));
        waitForToast("密码为6-20位");
        pwd1.setText("xh654321");
        pwd2.setText("xh654322");
        tap(screen.findViewById(R.id.register));
        waitForToast("两次密码不一样");
        pwd2.setText("xh654321");
        tap(screen.findViewById(R.id.register));
        waitForToast("注册成功,您的手机号为登陆账号");
        // A successful registration finishes the screen itself.
        assertTrue(screen.isFinishing());

        // Logging in with the new phone and password, and reading back the nickname, confirms the
        // backend stored the account.
        login("13900000003", "xh654321");
        assertEquals("小禾", App.getInstance().getLoginInfo().NickName);
    }
}
