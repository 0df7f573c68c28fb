package com.dorrevex.zzjyxxw.util;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.requestbean.GetAppTokenRequest;
import com.dorrevex.zzjyxxw.requestbean.RefreshLoginTokenRequest;
import com.dorrevex.zzjyxxw.responsebean.GetAppTokenResponse;
import com.dorrevex.zzjyxxw.responsebean.LoginResponse;
import com.dorrevex.zzjyxxw.responsebean.RefreshLoginTokenResponse;

/**
 * The logged-in user's tokens: the login token, renewed and kept in the login record, and the
 * app token of a module. Both requests carry the login token (BaseBeanRequest), so nothing is
 * sent for a logged-out user.
 */
public class AppTokenHelper {

    public interface TokenCallback {
        void getToken(String token);
    }

    public static void refreshLoginToken() {
        refreshLoginToken(null);
    }

    public static void refreshLoginToken(final TokenCallback callback) {
        if (!App.getInstance().isLogin()) {
            return;
        }
        App.getInstance().requestJsonDataGet(App.getInstance(), new RefreshLoginTokenRequest(),
                new Response.Listener<RefreshLoginTokenResponse>() {
                    @Override
                    public void onResponse(RefreshLoginTokenResponse response) {
                        if (response.status != 1 || response.data == null) {
                            return;
                        }
                        LoginResponse.Data loginInfo = App.getInstance().getLoginInfo();
                        if (loginInfo != null) {
                            loginInfo.Token = response.data.token;
                            App.getInstance().saveLoginInfo(loginInfo);
                        }
                        if (callback != null) {
                            callback.getToken(response.data.token);
                        }
                    }
                }, new TokenErrorListener());
    }

    public static void getAppToken(String appId, final TokenCallback callback) {
        if (!App.getInstance().isLogin()) {
            return;
        }
        GetAppTokenRequest request = new GetAppTokenRequest();
        request.AppID = appId;
        App.getInstance().requestJsonDataGet(App.getInstance(), request,
                new Response.Listener<GetAppTokenResponse>() {
                    @Override
                    public void onResponse(GetAppTokenResponse response) {
                        if (response.status == 1 && response.data != null) {
                            callback.getToken(response.data.token);
                        }
                    }
                }, new TokenErrorListener());
    }

    static class TokenErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            App.getInstance().toast(error.getMessage());
        }
    }
}
