/*
 * Confirms a desktop login from a scanned QR code. onCreate shows the signed-in user's name and
 * avatar, builds the scan URL from the launching intent's address extra, and sends a GET for that
 * scan. A failed reply, or one whose status is not "1", closes the screen. Tapping login refreshes
 * the login token, then posts the user name and token as JSON to the login-scan form of the same
 * URL on an OkHttp background thread. The result is reported with toasts on the main thread, and
 * the url field is the state shared between the two steps.
 */
package com.dorrevex.zzjyxxw.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.requestbean.ScanPcLoginScanRequest;
import com.dorrevex.zzjyxxw.responsebean.ScanPcLoginLoginBean;
import com.dorrevex.zzjyxxw.responsebean.ScanPcLoginScanBean;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class ScanPcLoginActivity extends BaseActivity {

    @BindView(R.id.close)
    TextView close;
    @BindView(R.id.user)
    TextView user;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.cancel)
    TextView cancel;
    @BindView(R.id.img)
    ImageView img;
    /**
     * Holds the scan URL built in onCreate; it stays empty if the screen closes early, and login
     * rejects an empty value because it fails the prefix check.
     */
    public String url = "";

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_scan_pc_login);
        user.setText(App.getInstance().getLoginInfo().Truename);
        GlideUtils.glide(App.getInstance().getLoginInfo().HeadImg, img, R.mipmap.scan_login_head);
        // Without an address extra there is nothing to confirm, so the screen closes before any
        // request is sent.
        if (!getIntent().hasExtra("address")) {
            App.getInstance().toast("请重新扫码");
            finish();
            return;
        }
        // The platform marker is appended to the scanned address, e.g. an address A becomes
        // A?apptype=android; login keeps this query when it rewrites the path.
        url = getIntent().getStringExtra("address") + "?apptype=android";
        // The dialog stays up until one of the two scan listeners below dismisses it.
        showProgressDialog(this);
        ScanPcLoginScanRequest scanPcLoginScanRequest = new ScanPcLoginScanRequest();
        scanPcLoginScanRequest.setHttpUrl(url);
        App.getInstance().requestJsonDataGet(this, scanPcLoginScanRequest, new ScanResponseListener(), new ScanErrorListener());
    }

    /**
     * Handles the parsed scan reply; status "1" means the scan was accepted, and the screen stays
     * open so the user can confirm.
     */
    class ScanResponseListener implements Response.Listener<ScanPcLoginScanBean> {

        @Override
        public void onResponse(ScanPcLoginScanBean response) {
            dismissProgressDialog();
            if (!response.status.equals("1")) {
                App.getInstance().toast(response.msg + " 请重新扫码", App.ToastType.ERROR);
                finish();
            }
        }
    }

    /**
     * A network or parse failure of the scan request ends the screen, showing the error message
     * with a rescan prompt.
     */
    class ScanErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            dismissProgressDialog();
            App.getInstance().toastLong(error.getMessage() + " 请重新扫码", App.ToastType.ERROR);
            finish();
        }
    }

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    /**
     * Close and cancel both leave without confirming; only the login view starts the confirmation.
     */
    @OnClick({R.id.close, R.id.cancel, R.id.login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close:
            case R.id.cancel:
                finish();
                break;
            case R.id.login:
                login();
                break;
        }
    }

    public void login() {
        // Only addresses under the expected scan prefix are confirmed, so a code from any other
        // source never reaches the token post.
        if (!url.startsWith("https://portal.school.example:443/qrcode/scan/")) {
            App.getInstance().toast("请重新扫码", App.ToastType.ERROR);
            return;
        }
        showProgressDialog(this);
        // A fresh token is fetched first, and the request is built only inside its callback
        // because the body needs that token.
        AppTokenHelper.refreshLoginToken(new AppTokenHelper.TokenCallback() {
            @Override
            public void getToken(String token) {
                // Swaps the scan prefix for the login-scan prefix, which has no explicit port;
                // whatever followed the prefix, such as the code and the apptype query, carries
                // over unchanged.
                String new_url = url.replace("https://portal.school.example:443/qrcode/scan/", "https://portal.school.example/qrcode/loginscan/");
                Log.i("======登录请求url======", new_url);
                MediaType JSON = MediaType.parse("application/json; charset=utf-8");
                // The body is one JSON object with two keys, e.g. {"username":"u1","token":"t1"},
                // serialised by Gson.
                Map<String, Object> paramsMap = new HashMap<>();
                paramsMap.put("username", App.getInstance().getLoginInfo().UserName);
                paramsMap.put("token", token);
                Gson gson = new Gson();
                String requestBody = gson.toJson(paramsMap);
                Request request = new Request.Builder()
                        .url(new_url)//请求的url
                        .post(RequestBody.create(JSON, requestBody))
                        .build();
                OkHttpClient client = new OkHttpClient();
                Call loginCall = client.newCall(request);
                // enqueue runs the call asynchronously, so both callbacks below run off the main
                // thread and UI work is posted with runOnUiThread.
                loginCall.enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, final IOException e) {
                        dismissProgressDialog();
                        runOnUiThread(() -> App.getInstance().toast(e.getMessage() + " 请重新扫码", App.ToastType.ERROR));
                    }

                    @Override
                    public void onResponse(Call call, okhttp3.Response response) throws IOException {
                        dismissProgressDialog();
                        // An OkHttp response body can be read only once, so it is kept in s for
                        // both logging and parsing.
                        String s = response.body().string();
                        Gson gson = new Gson();
                        Log.e("--------登录接口返回", s);
                        ScanPcLoginLoginBean parsed = null;
                        // Malformed JSON is caught and leaves parsed null, which the check below
                        // treats like an empty body.
                        try {
                            parsed = gson.fromJson(s, ScanPcLoginLoginBean.class);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                        }
                        // An empty body or an error page is no answer: the user scans again.
                        if (parsed == null || parsed.status == null) {
                            runOnUiThread(() -> App.getInstance().toast("请重新扫码", App.ToastType.ERROR));
                            return;
                        }
                        final ScanPcLoginLoginBean loginBean = parsed;
                        // The toasts are shown on the main thread, so this network thread goes back
                        // to its pool.
                        if (loginBean.status.equals("1")) {
                            // On success the screen closes and the server's message is shown as a
                            // long success toast; any other status keeps the screen open and shows
                            // the message as an error.
                            finish();
                            runOnUiThread(() -> App.getInstance().toastLong(loginBean.msg, App.ToastType.SUCCESS));
                        } else {
                            runOnUiThread(() -> App.getInstance().toast(loginBean.msg, App.ToastType.ERROR));
                        }
                    }

                });

            }
        });

    }
}
