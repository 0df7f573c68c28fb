/*
 * Base screen that loads a layout, fills a shared title bar, shows toasts and a progress dialog,
 * and handles runtime permissions. onCreate plays the entry animation, reads the subclass's
 * TitleBarProperty, sets the layout from getLayoutId, then runs initViews and initData in that
 * order. Permission requests go through applyPermissions. Their results either open a dialog that
 * leads to the system settings page, or are forwarded to onActivityResult. Subclasses can
 * therefore handle granted permissions and a return from settings in one place.
 */
package com.kf5.sdk.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.kf5.sdk.R;
import com.kf5.sdk.core.permission.PermissionUtils;
import com.kf5.sdk.core.theme.ThemeActivity;
import com.kf5.sdk.core.utils.ClickUtils;
import com.kf5.sdk.core.utils.ProgressHandler;
import com.kf5.sdk.core.utils.ToastUtils;
import com.kf5.sdk.system.entity.TitleBarProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * 所有`Activity`的基类，父类一些通用的方法都封装在这里面
 * <br>
 */
public abstract class BaseActivity extends ThemeActivity implements View.OnClickListener{

    /**
     * Set to this in onCreate and null before then; used as the Context for toasts, dialogs and
     * permission checks.
     */
    protected Activity activity;
    private TextView titleView;
    protected boolean ready;
    /**
     * Looked up in initViews; stays null if the layout has no view with that id.
     */
    protected TextView rightView;
    /**
     * Created on the first showProgressDialog call and cleared by dismissProgressDialog, so at
     * most one handler exists at a time.
     */
    private ProgressHandler progressHandler;
    /**
     * Read once in onCreate, before initViews uses it; may be null, in which case the title bar
     * keeps its layout defaults.
     */
    private TitleBarProperty titleBarProperty;

    /**
     * 布局文件 id
     * @return 布局文件 id
     */
    protected abstract int getLayoutId();


    /**
     * 标题配置参数
     * @return {@link TitleBarProperty}
     */
    protected abstract TitleBarProperty getTitleBarProperty();

    /**
     * 初始化数据
     */
    protected void initData(){}

    /**
     * 显示`Toast`
     * @param text 文本内容
     */
    protected void showToast(final String text) {

        // Posted with runOnUiThread, so subclasses may call showToast from worker threads.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtils.showToast(activity, text);
            }
        });
    }

    /**
     * 显示`Progress`
     * @param cancelable 是否可以被取消
     * @param text 显示文本
     * @param callback 回调
     */
    protected void showProgressDialog(boolean cancelable, String text, ProgressHandler.Callback callback) {
        // While a handler exists, later calls reuse it and ignore the new text, callback and
        // cancelable values; those take effect only after dismissProgressDialog has cleared the
        // handler.
        if (progressHandler == null) {
            progressHandler = new ProgressHandler(activity, callback, text, cancelable);
        }
        progressHandler.obtainMessage(ProgressHandler.SHOW_PROGRESS_DIALOG).sendToTarget();
    }

    /**
     * 隐藏`Progress`
     */
    protected void dismissProgressDialog() {
        if (progressHandler != null) {
            progressHandler.obtainMessage(ProgressHandler.DISMISS_PROGRESS_DIALOG).sendToTarget();
            // Clearing the handler makes the next showProgressDialog build a new one with fresh
            // arguments; a second dismiss with no show in between does nothing.
            progressHandler = null;
        }
    }

    /**
     * 初始化`View`
     */
    protected void initViews() {

        ImageView returnImg = (ImageView) findViewById(R.id.kf5_return_img);
        if (returnImg != null) {
            returnImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Clicks that ClickUtils.isInvalidClick rejects are ignored, so they do not
                    // call finish.
                    if (ClickUtils.isInvalidClick(view)) {
                        return;
                    }
                   finish();
                }
            });
        }
        rightView = (TextView) findViewById(R.id.kf5_right_text_view);
        titleView = (TextView) findViewById(R.id.kf5_title);
        // Each view may be missing from a given layout, hence the null checks; the right view is
        // only ever made visible here, never hidden.
        if (titleBarProperty != null) {
            if (titleView != null && !TextUtils.isEmpty(titleBarProperty.getTitleContent())) {
                titleView.setText(titleBarProperty.getTitleContent());
            }
            if (rightView != null && titleBarProperty.isRightViewVisible()) {
                if (rightView.getVisibility() != View.VISIBLE) {
                    rightView.setVisibility(View.VISIBLE);
                }
                if (titleBarProperty.isRightViewClick()) {
                    // Clicks go to this activity's onClick, which is empty unless a subclass
                    // overrides it.
                    rightView.setOnClickListener(this);
                }
                if (!TextUtils.isEmpty(titleBarProperty.getRightViewContent())) {
                    rightView.setText(titleBarProperty.getRightViewContent());
                }
            }
        }
    }

    /**
     * 显示标题
     * @param text 标题文本
     */
    protected void showTitle(String text) {

        if (titleView != null && !TextUtils.isEmpty(text)) {
            titleView.setText(text);
        }
    }

    /**
     * 关闭页面并播放退出动画
     */
    @Override
    public void finish() {
        super.finish();
        // The exit animation is set right after super.finish, so it applies to this close,
        // including the back arrow above.
        overridePendingTransition(R.anim.kf5_anim_stay, R.anim.kf5_activity_anim_out);
    }

    /**
     * 检查权限,判读是否有某个权限，有则返回`true`，没有则返回`false`
     *
     */
    public boolean hasPermission(String... permissions){
        return PermissionUtils.hasPermissions(activity, permissions);
    }

    /**
     * 返回权限的规则：
     * <p>0代表请求缺失的权限,1代表打开设置页面..,2代表关闭Activity</p>
     */
    public void applyPermissions(int requestCode, int rule, String... permissions) {

        // For example, rule 0 with camera granted and storage denied requests only storage; rule 1
        // opens the settings dialog; rule 2 closes the screen; any other value does nothing.
        switch (rule) {
            case 0:
                List<String> deniedPermissions = new ArrayList<>();
                for (int i = 0; i < permissions.length; i++) {
                    if (!PermissionUtils.hasPermissions(activity, permissions[i])) {
                        deniedPermissions.add(permissions[i]);
                    }
                }
                String[] array = deniedPermissions.toArray(new String[deniedPermissions.size()]);
                ActivityCompat.requestPermissions(activity, array, requestCode);
                break;
            case 1:

                gotoAppInfo(requestCode);
                break;

            case 2:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Builds a dialog that names the app by its label; any exception while building it is printed
     * and no dialog is shown.
     */
    private void gotoAppInfo(final int requestCode) {
        try {

            PackageManager packageManager = getPackageManager();
            String applicationName =
                    (String) packageManager.getApplicationLabel(packageManager.getApplicationInfo(getPackageName(), 0));
            new AlertDialog.Builder(activity).setMessage(getString(R.string.kf5_get_auth_hint,
                    applicationName)).setPositiveButton(getString(R.string.kf5_confirm), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    Intent settingIntent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                    settingIntent.setData(Uri.fromParts("package", getPackageName(), null));
                    // Started for a result, so the return from settings arrives in
                    // onActivityResult with the same request code.
                    startActivityForResult(settingIntent, requestCode);
                }
            }).setNegativeButton(getString(R.string.kf5_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    // Only request code 16 closes the screen on cancel; any other code leaves it
                    // open.
                    if (requestCode == 16) {

                        finish();
                    }
                }
            }).create().show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Re-checks every requested permission instead of reading grantResults; if any is still
        // missing, the settings dialog is shown through rule 1.
        if (!PermissionUtils.hasPermissions(activity, permissions)) {
            applyPermissions(requestCode, 1, permissions);
        } else {
            // When all are granted, a RESULT_OK with an empty Intent is forwarded, matching the
            // path taken after returning from settings.
            onActivityResult(requestCode, Activity.RESULT_OK, new Intent());
        }
    }

    /**
     * 完成一些初始化的工作
     * @param savedInstanceState /
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The entry animation keeps the screen below still; titleBarProperty must be read and
        // setContentView called before initViews, which needs both the property and the inflated
        // views.
        overridePendingTransition(R.anim.kf5_activity_anim_in, R.anim.kf5_anim_stay);
        super.onCreate(savedInstanceState);
        activity = this;
        titleBarProperty = getTitleBarProperty();
        setContentView(getLayoutId());
        initViews();
        initData();
    }

    /**
     * Empty by default; subclasses override it to handle right text view clicks registered in
     * initViews.
     */
    @Override
    public void onClick(View view) {

    }
}
