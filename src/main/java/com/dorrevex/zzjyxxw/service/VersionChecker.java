/*
 * Asks a fixed update endpoint whether a build newer than localVersion exists and reports the
 * answer through the requester's ResponseResultListener. A VersionEntity is delivered only when
 * retcode is 100 and canupdate is 1. Any other reply delivers null, and a missing or mistyped
 * field becomes a parse-error callback.
 */
package com.dorrevex.zzjyxxw.service;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.entity.VersionEntity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VersionChecker extends AppRequester {
    public VersionChecker(Context context) {
        super(context);
    }

    public void checkVersion(final Object tag, int localVersion) {
        String url = "http://203.0.113.10/mbappfiles.action?appbsm=com.dorrevex.zzjyxxw&appversion="+localVersion+"&apptype=android&imec=000000000000000";
        onRequestGet(url, tag, new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject jsonObject) {
                try {
                    // The listener is read when the reply arrives, so it must be set on this
                    // checker before then; network failures take BaseRequester's error path
                    // instead.
                    ResponseResultListener listener = getResponseListener();
                    VersionEntity versionEntity = null;
                    if (jsonObject.getInt("retcode") == 100) {
                        if (jsonObject.getInt("canupdate") == 1) {
                            JSONArray files = jsonObject.getJSONArray("files");
                            JSONObject copyRightInfo = jsonObject.getJSONObject("copyrightinfo");
                            versionEntity = new VersionEntity();
                            // Only the first entry of files is used as the download path.
                            versionEntity.downloadPath = files.getString(0);
                            versionEntity.versionDesc = copyRightInfo.getString("sjms");
                            versionEntity.versionName = copyRightInfo.getString("bbmc");
                        }
                    }
                    listener.onResponseResult(tag,versionEntity);
                } catch (JSONException e) {
                    getResponseListener().onResponseError(tag, new VolleyError("解析数据发生异常，请联系客服！"));
                }
            }
        });
    }
}
