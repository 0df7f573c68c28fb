/*
 * Covers each account edit reached from MyAccountActivity in turn, all for the same logged-in
 * user, then logout. The account screen stays alive throughout: a pause and resume makes it show
 * the new nickname, and open starts child screens from its views. Later steps depend on earlier
 * ones, since the password code goes to the phone set in the phone steps. The stored user record
 * is read with user() after each change.
 */
package com.dorrevex.zzjyxxw.activity_user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.AppTestSupport;
import com.dorrevex.zzjyxxw.MainActivity;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.network.EncryptUtil;
import com.dorrevex.zzjyxxw.util.Kf5LoginHelper;
import com.kf5.sdk.system.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

/** A14: my account; nickname, e-mail, phone in two steps, password, logout. */
@RunWith(RobolectricTestRunner.class)
public class MyAccountActivityTest extends AppTestSupport {

    /**
     * Taps the view, takes the intent it started and runs the target through setup. The tap must
     * start an activity, or there is no intent to build from.
     */
    private static <T extends Activity> T open(Activity from, int id, Class<T> screen) {
        tap(from.findViewById(id));
        return Robolectric.buildActivity(screen, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    @Test
    public void changesTheAccountAndLogsOut() throws Exception {
        login();
        ActivityController<MyAccountActivity> controller = Robolectric.buildActivity(MyAccountActivity.class,
                new Intent(App.getInstance(), MyAccountActivity.class)).setup();
        MyAccountActivity account = controller.get();
        TextView name = account.findViewById(R.id.name);
        CheckedTextView state = account.findViewById(R.id.state);
        // Labels carry a trailing space, so the expected texts end with one.
        waitUntil(() -> "晓风 ".equals(name.getText().toString()));
        assertEquals("李晓风 ", ((TextView) account.findViewById(R.id.truename)).getText().toString());
        assertEquals(PHONE + " ", ((TextView) account.findViewById(R.id.phone)).getText().toString());
        assertTrue(state.isChecked());
        assertEquals("已认证", state.getText().toString());

        ChangeNickNameActivity nick = open(account, R.id.layout_name, ChangeNickNameActivity.class);
        tap(nick.findViewById(R.id.title_right));
        waitForToast("请输入昵称");
        ((EditText) nick.findViewById(R.id.name)).setText("晓风拂面");
        tap(nick.findViewById(R.id.title_right));
        waitForToast("修改昵称成功");
        assertTrue(nick.isFinishing());
        // The pause and resume make the screen refresh its labels. The wait below shows the new
        // nickname only after this.
        controller.pause().resume();
        waitUntil(() -> "晓风拂面 ".equals(name.getText().toString()));

        // The e-mail screen is built straight from an intent rather than through the account
        // screen.
        ChangeEmailActivity email = Robolectric.buildActivity(ChangeEmailActivity.class,
                new Intent(App.getInstance(), ChangeEmailActivity.class)).setup().get();
        tap(email.findViewById(R.id.title_right));
        waitForToast("新邮箱不能为空");
        ((EditText) email.findViewById(R.id.email)).setText("xf@school.example");
        tap(email.findViewById(R.id.title_right));
        waitForToast("修改邮箱成功");
        assertEquals("xf@school.example", user().getString("Email"));

        // phone, step 1: the code sent to the old phone
        ChangePhone1Activity phone1 = open(account, R.id.layout_phone, ChangePhone1Activity.class);
        assertEquals(PHONE, ((TextView) phone1.findViewById(R.id.phone)).getText().toString());
        // A commit with no code is refused before any code has been sent.
        tap(phone1.findViewById(R.id.commit));
        waitForToast("请输入验证码");
        tap(phone1.findViewById(R.id.send_code));
        waitForToast("发送验证码成功,请注意查看手机");
        EditText code1 = phone1.findViewById(R.id.code);
        code1.setText("x");
        tap(phone1.findViewById(R.id.commit));
        waitForToast("验证码不正确");
        code1.setText(backend.smsCode(PHONE));
        tap(phone1.findViewById(R.id.commit));
        // A correct code starts step 2 for a result, with request code 1, instead of finishing
        // step 1.
        IntentForResult step2 = shadowOf(phone1).getNextStartedActivityForResult();
        assertEquals(1, step2.requestCode);
        // backing out of step 2 leaves step 1 open
        shadowOf(phone1).receiveResult(step2.intent, Activity.RESULT_CANCELED, null);
        assertFalse(phone1.isFinishing());
        // step 2: the new phone and its code
        tap(phone1.findViewById(R.id.commit));
        step2 = shadowOf(phone1).getNextStartedActivityForResult();
        ChangePhone2Activity phone2 = Robolectric.buildActivity(ChangePhone2Activity.class, step2.intent).setup().get();
        EditText newPhone = phone2.findViewById(R.id.phone);
        // Seven digits fail the phone check.
        newPhone.setText("1390000");
        tap(phone2.findViewById(R.id.send_code));
        waitForToast("请输入正确的手机号");
        newPhone.setText("13900000009");
        tap(phone2.findViewById(R.id.send_code));
        waitForToast("发送验证码成功,请注意查看手机");
        ((EditText) phone2.findViewById(R.id.code)).setText(backend.smsCode("13900000009"));
        tap(phone2.findViewById(R.id.commit));
        waitForToast("修改手机号成功");
        assertTrue(phone2.isFinishing());
        // Step 2's own result code is passed back to step 1, which then finishes.
        shadowOf(phone1).receiveResult(step2.intent, shadowOf(phone2).getResultCode(), null);
        assertTrue(phone1.isFinishing());
        assertEquals("13900000009", user().getString("Mobile"));
        // Both the backend record and the in-memory login info must hold the new phone.
        assertEquals("13900000009", App.getInstance().getLoginInfo().Mobile);

        ChangePwdActivity pwd = open(account, R.id.layout_changepwd, ChangePwdActivity.class);
        // No phone is typed here. The code goes to the account's phone, now the new number, so
        // that number's code is read.
        tap(pwd.findViewById(R.id.send_code));
        waitForToast("发送验证码成功,请注意查看手机");
        ((EditText) pwd.findViewById(R.id.code)).setText(backend.smsCode("13900000009"));
        EditText pwd1 = pwd.findViewById(R.id.pwd1);
        // Two characters break the 6 to 20 length rule.
        pwd1.setText("12");
        tap(pwd.findViewById(R.id.commit));
        waitForToast("密码为6-20位");
        pwd1.setText("xf888888");
        // pwd2 is still empty, so the match check fails.
        tap(pwd.findViewById(R.id.commit));
        waitForToast("两次密码不一样");
        ((EditText) pwd.findViewById(R.id.pwd2)).setText("xf888888");
        tap(pwd.findViewById(R.id.commit));
        waitForToast("修改密码成功");
        // The backend holds the lowercase MD5 hex of the password, computed here with the app's
        // EncryptUtil.
        assertEquals(EncryptUtil.Md5Encrypt("xf888888").toLowerCase(), user().getString("Password"));

        // logout also forgets the customer-service login
        Kf5LoginHelper.setKF5Login(account, true);
        SPUtils.saveUserPhone(PHONE);
        tap(account.findViewById(R.id.out_login));
        assertFalse(App.getInstance().isLogin());
        // With true as the default, a missing key fails this check, and only a stored false
        // passes.
        assertFalse(account.getSharedPreferences("kf5_login", Context.MODE_PRIVATE).getBoolean("is_login", true));
        assertEquals("", SPUtils.getUserPhone());
        assertTrue(account.isFinishing());
        // Logout finishes the account screen and starts MainActivity.
        assertEquals(MainActivity.class.getName(), shadowOf(account).getNextStartedActivity().getComponent().getClassName());
    }
}
