/*
 * Shows the signed-in user's account details and refreshes them from the server on every resume.
 * Only when logged in, a user-info request is sent. The returned fields are merged into the stored
 * login data, saved, and shown in the views. A single click handler dispatches by view id: three
 * rows open the nickname, phone and password change screens. The logout button clears the saved
 * login, cookies and SDK preferences, finishes all stacked activities and starts MainActivity.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.kf5.sdk.system.utils.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.MainActivity;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.ActivityStack;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.requestbean.GetUserInfoRequest;
import com.dorrevex.zzjyxxw.responsebean.GetUserInfoResponse;
import com.dorrevex.zzjyxxw.responsebean.LoginResponse;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.util.Kf5LoginHelper;
import com.dorrevex.zzjyxxw.view.CircularImage;

public class MyAccountActivity extends BaseActivity {
    @BindView(R.id.change_user)
    Button changeUser;
    @BindView(R.id.out_login)
    Button outLogin;
    @BindView(R.id.head_image)
    CircularImage headImage;
    @BindView(R.id.truename)
    TextView truename;
    @BindView(R.id.state)
    CheckedTextView state;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.phone)
    TextView phone;
    /**
     * Created once in onCreate and reused for each refresh in onResume.
     */
    GetUserInfoRequest getUserInfoRequest;
    @OnClick({R.id.layout_name, R.id.layout_phone, R.id.layout_changepwd, R.id.change_user, R.id.out_login})
    public void onViewClicked(View view) {
        Intent intent;
        switch (view.getId()) {
            case R.id.layout_name:
                intent = new Intent(this,ChangeNickNameActivity.class);
                break;
            case R.id.layout_phone:
                intent = new Intent(this,ChangePhone1Activity.class);
                break;
            case R.id.layout_changepwd:
                intent = new Intent(this,ChangePwdActivity.class);
                break;
            case R.id.out_login:

                // Logout clears state before navigating: saved login info, WebView cookies, the
                // kf5 SDK preferences and its login flag. Then every activity in ActivityStack is
                // finished, and MainActivity is started fresh.
                App.getInstance().saveLoginInfo(null);
                CookieSyncManager.createInstance(getApplicationContext());
                CookieManager.getInstance().removeAllCookie();
                SPUtils.clearSP();
                Kf5LoginHelper.setKF5Login(this,false);
                ActivityStack.finishActivitys();
                intent = new Intent(this,MainActivity.class);

                break;
            default:
                // change_user is bound but has no action
                return;
        }
        startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_my_account);
        setTitle("我的账号");
        getUserInfoRequest=new GetUserInfoRequest();
    }

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing here, rather than in onCreate, lets edits made on the change screens show up
        // when the user comes back.
        getUserInfo();
    }
    public void getUserInfo() {
        // When the user is not logged in, no request is sent and the views keep their layout
        // defaults.
        if (App.getInstance().isLogin()) {
            App.getInstance().requestJsonDataGet(this, getUserInfoRequest, new UserInfoListener(), new AccountErrorListener());
        }
    }
    class UserInfoListener implements Response.Listener<GetUserInfoResponse> {
        @Override
        public void onResponse(GetUserInfoResponse response) {
            if (response.status == 1) {
                // Only these five fields are copied into the stored login data. Any exception,
                // such as a null stored login, is swallowed and skips both the save and the view
                // update.
                LoginResponse.Data data= App.getInstance().getLoginInfo();
                try {
                    data.Mobile=response.data.Mobile;
                    data.NickName=response.data.Nickname;
                    data.Identity=response.data.Identity;
                    data.Truename=response.data.Truename;
                    data.HeadImg=response.data.HeadImg;
                    App.getInstance().saveLoginInfo(data);
                    setLoginView(response.data);
                }catch (Exception e){}
            } else {
                App.getInstance().toast(response.msg);
            }
        }
    }
    public void setLoginView(GetUserInfoResponse.Data data){
        // The value is concatenated with a space, so a null field shows as "null " instead of
        // throwing.
        truename.setText(data.Truename+" ");
        name.setText(data.Nickname+" ");
        phone.setText(data.Mobile+" ");
        // The account counts as verified only when Identity is non-null and non-empty. The checked
        // state and the label are set together.
        if (data.Identity!=null&&data.Identity.length()>0){
            state.setChecked(true);
            state.setText("已认证");
        }else{
            state.setChecked(false);
            state.setText("未认证");
        }
        GlideUtils.glide(data.HeadImg,headImage,R.mipmap.default_image2);
    }
    class AccountErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            App.getInstance().toast(error.getMessage());
        }
    }
}
