package com.dorrevex.zzjyxxw.util;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.support.v7.app.AlertDialog;
import android.view.View;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.entity.AttachEntity;
import com.dorrevex.zzjyxxw.entity.VersionEntity;
import com.dorrevex.zzjyxxw.service.BaseRequester;
import com.dorrevex.zzjyxxw.service.DownloadReceiver;
import com.dorrevex.zzjyxxw.service.VersionChecker;

public class AppUtils {

    /**
     * The version check at start: like SettingActivity's, but silent when the app is up to date
     * or the check fails.
     */
    public void checkNewVersion(final Activity activity) {
        VersionChecker versionChecker = new VersionChecker(activity);
        versionChecker.setOnResponseResultListener(new BaseRequester.SimpleResultListener<VersionEntity>() {
            @Override
            public void onResponseResult(Object tag, final VersionEntity versionEntity) {
                if (versionEntity == null || activity.isFinishing()) {
                    return;
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle(App.getAppName() + versionEntity.versionName + "更新");
                builder.setMessage(versionEntity.versionDesc);
                builder.setNegativeButton(R.string.cancel, null);
                builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AttachEntity attachEntity = new AttachEntity();
                        attachEntity.id = String.valueOf(System.currentTimeMillis());
                        attachEntity.name = versionEntity.versionName.concat(".apk");
                        attachEntity.path = versionEntity.downloadPath;
                        DownloadReceiver.sendDownloadRec(activity, attachEntity, "NEWVERSION");
                    }
                });
                builder.create().show();
            }
        });
        try {
            versionChecker.checkVersion("CHECKVERSION", activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    /**
     * Greys the whole screen of the activity (context) through a layer without saturation.
     */
    public static void appToGray(Context context) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        ((Activity) context).getWindow().getDecorView().setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static String getCurrentVersionName(Context context) throws PackageManager.NameNotFoundException {
        return App.getVersionName();
    }

    public static int dip2px(Context context, float dpValue) {
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
