/*
 * Shows the splash screen and decides when to leave it. On first launch a privacy dialog must be
 * accepted before anything else happens. After that, and on later launches, a tabs request and a
 * countdown started with 5 run side by side. The first to finish (tabs reply, tabs error, or the
 * countdown reaching zero) calls navigateToMain, which stops the other, opens MainActivity with
 * the tabs if they arrived, and closes this screen.
 */
package com.dorrevex.zzjyxxw.activity;

import android.content.Intent;
import android.os.Bundle;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.jaeger.library.StatusBarUtil;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.MainActivity;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;
import com.dorrevex.zzjyxxw.util.CountdownTimer;
import com.dorrevex.zzjyxxw.util.ShareHelper;
import com.dorrevex.zzjyxxw.view.PrivacyDialog;
import com.dorrevex.zzjyxxw.requestbean.AppTabsRequest;
import com.dorrevex.zzjyxxw.responsebean.AppTabsResponse;

/**
 * @Description: 欢迎页
 */
public class WelcomeActivity extends BaseActivity {

    private CountdownTimer countdownTimer;

    @Override
    protected boolean hasBackButton() {
        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_welcome);
        StatusBarUtil.setTransparentForImageView(this, null);
        AppTokenHelper.refreshLoginToken();
        //不开启灰度模式
        SPUtils.put(this, "sp_app_is_gray", 0);
        //开屏页倒计时
        createCountdownTimer();
        //是否已展示隐私协议
        boolean isShowService = (boolean) SPUtils.get(this, "sp_show_service", false);
        if (!isShowService) {
            //显示隐私协议
            showServiceDialog();
        } else {
            // Consent was stored on an earlier launch, so true is passed to the grant call
            // straight away.
            new ShareHelper().submitPolicyGrantResult(true, null);
            // The request is tagged with AppTabsResponse's simple name so navigateToMain can
            // cancel it with cancelAll using the same tag.
            App.getInstance().requestJsonDataGet(this, AppTabsResponse.class.getSimpleName(), new AppTabsRequest(), new TabsResponseListener(), new TabsErrorListener());
            countdownTimer.startTimer(5);
        }
    }

    /**
     * 创建开屏倒计时，结束后进入主页
     */
    private void createCountdownTimer() {
        countdownTimer = new CountdownTimer(new CountdownTimer.CountdownListener() {
            @Override
            public void listener(int secondsLeft) {
                // Ticks above zero do nothing; reaching zero leaves the screen with no tabs.
                if (secondsLeft <= 0) {
                    navigateToMain(null);
                }
            }
        });
    }

    /**
     * 在使用App前要展示《用户服务协议》和《隐私政策》
     */
    private void showServiceDialog() {
        new PrivacyDialog(this, new PrivacyDialog.PrivacyDialogListener() {
            @Override
            public void onCancelClick() {
                // Declining ends this screen without storing consent, so the dialog appears again
                // on the next launch.
                finish();
            }

            @Override
            public void onSureClick() {
                // Storing the flag means later launches take the direct branch in onCreate.
                SPUtils.put(WelcomeActivity.this, "sp_show_service", true);
                App.getInstance().requestJsonDataGet(WelcomeActivity.this, AppTabsResponse.class.getSimpleName(), new AppTabsRequest(), new TabsResponseListener(), new TabsErrorListener());
                countdownTimer.startTimer(5);
            }
        });
    }

    class TabsResponseListener implements Response.Listener<AppTabsResponse> {

        @Override
        public void onResponse(AppTabsResponse response) {
            navigateToMain(response);
        }
    }

    /**
     * A failed tabs request still opens the main screen, only without tabs.
     */
    class TabsErrorListener implements Response.ErrorListener {

        @Override
        public void onErrorResponse(VolleyError error) {
            navigateToMain(null);
        }
    }

    private void navigateToMain(AppTabsResponse tabs) {
        // Stops the countdown and the tabs request so neither can call this again after navigation.
        countdownTimer.destroyTimer();
        App.getInstance().getRequestQueue().cancelAll(AppTabsResponse.class.getSimpleName());
        Intent intent = new Intent(WelcomeActivity.this, MainActivity.class);
        // The tabs extra is added only when a reply arrived; after a timeout or error MainActivity
        // gets no tabs extra.
        if (tabs != null) {
            intent.putExtra("tabs", tabs);
        }
        startActivity(intent);
        finish();
    }

}
