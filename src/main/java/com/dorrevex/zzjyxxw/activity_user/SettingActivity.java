/*
 * Drives the settings screen: onCreate fills the elder mode label, cache size and app version, and
 * click handlers open help, about and privacy pages in a web view, send the user to feedback or to
 * login, toggle elder mode, clear the cache and check for updates. Elder mode lives in the shared
 * preference sp_app_is_big, read when the screen opens and again when the toggle dialog is built.
 * The update check is asynchronous: onVersionsClicked issues a request tagged CHECKVERSION and
 * versionCheckListener later answers it with a toast or a download dialog that hands the package
 * path to DownloadReceiver.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.MainActivity;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.ActivityStack;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.entity.AttachEntity;
import com.dorrevex.zzjyxxw.entity.VersionEntity;
import com.dorrevex.zzjyxxw.service.BaseRequester;
import com.dorrevex.zzjyxxw.service.DownloadReceiver;
import com.dorrevex.zzjyxxw.service.VersionChecker;
import com.dorrevex.zzjyxxw.util.AppUtils;

public class SettingActivity extends BaseActivity {


    @BindView(R.id.question)
    TextView question;
    @BindView(R.id.couple_back)
    TextView coupleBack;
    @BindView(R.id.clear_cache)
    TextView clearCache;
    @BindView(R.id.oldman_state)
    TextView oldman_state;
    @BindView(R.id.about_us)
    TextView aboutUs;
    @BindView(R.id.inform)
    CheckedTextView inform;
    @BindView(R.id.layout_clean)
    LinearLayout layoutClean;
    @BindView(R.id.versions)
    TextView versions;
    @BindView(R.id.privacy_policy)
    TextView privacyPolicy;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // initActivity takes the layout in place of a direct super.onCreate call, which is why the
        // missing-super-call lint is suppressed.
        super.initActivity(savedInstanceState, R.layout.activity_setting);
        setTitle("设置");
        // The preference defaults to false, so on first launch the label reads as not enabled.
        oldman_state.setText(((boolean)( SPUtils.get(this,"sp_app_is_big",false))) ?"已开启 ":"未开启 ");
        clearCache.setText( App.getInstance().getFolderSize(this.getCacheDir())+"  ");
        try {
            // If the package lookup fails the label keeps whatever text the layout gave it.
            versions.setText("v " + AppUtils.getCurrentVersionName(this)+" ");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    @OnClick(R.id.question)
    public void onQuestionClicked() {
        App.getInstance().startBaseWebViewActivity(this,"常见问题","http://app.portal.example/cjwt/");
    }

    @OnClick(R.id.couple_back)
    public void onCoupleBackClicked() {
        // Feedback needs a signed-in user, so a guest is sent to LoginActivity instead.
        if(!App.getInstance().isLogin()){
            startActivity(new Intent(this, LoginActivity.class));
        } else{
            startActivity(new Intent(this,CoupleBackActivity.class));
        }
    }

    @OnClick(R.id.layout_oldman)
    public void onLayoutOldMan() {
        // The flag is read once here; the positive button stores its inverse, so enabled turns off
        // and disabled turns on.
        final boolean is_big=( boolean)(SPUtils.get(SettingActivity.this,"sp_app_is_big",false));
        AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);

        builder.setTitle("长辈模式切换：");
        builder.setMessage(is_big?"是否关闭长辈模式":"是否开启长辈模式");
        // After saving, the activities tracked by ActivityStack are finished and MainActivity is
        // started anew. There is no negative button; cancelling the dialog leaves the flag
        // unchanged.
        builder.setPositiveButton("确定",(dialog, which) -> {
            SPUtils.put(SettingActivity.this,"sp_app_is_big",!is_big);
            ActivityStack.finishActivitys();
            startActivity(new Intent(SettingActivity.this, MainActivity.class));
            dialog.dismiss();
        });
        builder.setCancelable(true);
        AlertDialog customDialog = builder.create();
        customDialog.show();
    }

    @OnClick(R.id.layout_versions)
    public void onVersionsClicked() {
        VersionChecker versionChecker = new VersionChecker(this);
        versionChecker.setOnResponseResultListener(versionCheckListener);
        // The request runs only when isFinishedRequest reports the CHECKVERSION tag as finished;
        // the same tag is matched in onResponseResult.
        if (versionChecker.isFinishedRequest("CHECKVERSION")) {
            try {
                versionChecker.checkVersion("CHECKVERSION", getPackageManager().getPackageInfo(getPackageName(), 0).versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                // If the installed package cannot be found, no request is made and the user is
                // simply told the app is current.
                App.getInstance().toast("已经是最新版本");

            }
        }
    }


    private BaseRequester.SimpleResultListener<VersionEntity> versionCheckListener = new BaseRequester.SimpleResultListener<VersionEntity>() {

        @Override
        public void onResponseError(Object tag, VolleyError error) {
            super.onResponseError(tag, error);
            App.getInstance().toast("版本信息获取失败，请稍后再试");
        }

        @Override
        public void onResponseResult(Object tag, final  VersionEntity versionEntity) {
            // Results for any other tag are ignored.
            if (tag.equals("CHECKVERSION")) {

                // A null entity is taken to mean no newer version exists.
                if (versionEntity == null) {
                    App.getInstance().toast("已经是最新版本");
                } else {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SettingActivity.this);
                    builder.setTitle("示例平台" + versionEntity.versionName + "更新");
                    builder.setMessage(versionEntity.versionDesc);
                    builder.setNegativeButton(R.string.cancel, null);
                    builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //发送广播下载
                            AttachEntity attachEntity = new AttachEntity();
                            // The current time in milliseconds gives each download request its own
                            // id; the file name is the version name plus .apk, so version 2.3
                            // becomes 2.3.apk.
                            attachEntity.id = String.valueOf(System.currentTimeMillis());
                            attachEntity.name = versionEntity.versionName.concat(".apk");
                            attachEntity.path = versionEntity.downloadPath;
                            DownloadReceiver.sendDownloadRec(SettingActivity.this, attachEntity, "NEWVERSION");
                        }
                    });

                    builder.create().show();
                }
            }
        }
    };
    @OnClick(R.id.layout_clean)
    public void onLayoutClean() {
        App.getInstance().deleteFolder(this.getCacheDir(), false);
        App.getInstance().toast("清除缓存成功!");
        // The size label is recomputed from the same cache directory after deletion, so it shows
        // what is left.
        clearCache.setText( App.getInstance().getFolderSize(this.getCacheDir())+"  ");
    }

    @OnClick(R.id.inform)
    public void onInformClicked() {
        // CheckedTextView does not toggle itself on click, so the handler inverts the check mark;
        // nothing here stores it.
        inform.setChecked(!inform.isChecked());
    }

    @OnClick(R.id.about_us)
    public void onAboutUsClicked() {
        App.getInstance().startBaseWebViewActivity(this,"关于我们","http://app.portal.example/gywm/");
    }

    @OnClick(R.id.privacy_policy)
    public void onPrivacyClicked() {
        App.getInstance().startBaseWebViewActivity(this,"隐私政策","http://app.portal.example/yszc/?tdsourcetag=s_pctim_aiomsg");
    }

}
