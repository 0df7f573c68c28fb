/*
 * Handles sign-in. The user name and password fields are checked for emptiness after trimming, the
 * password is MD5-hashed, and a login request is sent through
 * App.getInstance().requestJsonDataGet. On status 1, the returned data is stored as the login info
 * and the screen closes. Other buttons open the registration web page or the password-recovery
 * screen.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.network.EncryptUtil;
import com.dorrevex.zzjyxxw.requestbean.LoginRequest;
import com.dorrevex.zzjyxxw.responsebean.LoginResponse;

public class LoginActivity extends BaseActivity {
    /**
     * Created once in onCreate and reused. Each login attempt overwrites username and password.
     */
    LoginRequest loginRequest;
    @BindView(R.id.usernmae)
    EditText mUserName;
    @BindView(R.id.pwd)
    EditText mPwd;
    @BindView(R.id.login)
    Button mLogin;
    @BindView(R.id.register)
    Button register;
    @BindView(R.id.findpwd)
    Button findpwd;

    /**
     * super.onCreate is not called here directly, so the lint check is suppressed, and the layout
     * is set through initActivity.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_login);
        loginRequest = new LoginRequest();

    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @OnClick(R.id.login)
    public void onViewClicked() {
        // Trimming applies only to the emptiness check. The untrimmed text is what gets sent, so "
        // bob " passes the check and is sent with its spaces.
        if (TextUtils.isEmpty(mUserName.getText().toString().trim())) {
            App.getInstance().toast("账号不可为空");
            return;
        } else if (TextUtils.isEmpty(mPwd.getText().toString().trim())) {
            App.getInstance().toast("密码不可为空");
            return;
        }
        httpsend(mUserName.getText().toString(), mPwd.getText().toString());
    }

    public void httpsend(String username, String pwd) {
        loginRequest.username = username;
        // Only the MD5 hash is put in the request. If hashing throws, the failure is printed and
        // the request still goes out.
        try {
            loginRequest.password = EncryptUtil.Md5Encrypt(pwd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        App.getInstance().requestJsonDataGet(this, loginRequest, new LoginSuccessListener(), new LoginErrorListener());
    }

    @OnClick(R.id.register)
    public void onRegister() {
        // Registration opens a titled web view instead of a native screen.
        App.startBaseWebViewActivity(this, "注册", "https://open.portal.example/reg?from=portalapp&fromtype=android");
    }

    @OnClick(R.id.findpwd)
    public void onFindpwd() {
        Intent intent = new Intent(this, FindPwdActivity.class);
        intent.putExtra("type", "1");
        startActivity(intent);
    }

    class LoginErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            App.getInstance().toast( error.getMessage());
        }
    }

    class LoginSuccessListener implements Response.Listener<LoginResponse> {

        @Override
        public void onResponse(LoginResponse response) {
            if (response.status == 1) {
                App.getInstance().toast("登录成功");
                // The login data is saved before finish(), so any screen resumed afterwards can
                // already see the logged-in state.
                App.getInstance().saveLoginInfo(response.data);
                finish();
            } else {
                App.getInstance().toast(response.msg);
            }
        }
    }

}
