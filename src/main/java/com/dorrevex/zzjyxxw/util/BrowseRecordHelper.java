/*
 * Records the content a user browses and opens content again from such a record. saveBrowseRecord
 * posts each record to the server and also keeps a per-user, most-recent-first list in DataCache,
 * with no local copy for some click and app types. startBrowseRecordActivity picks a destination
 * from clickType and appType. For video it first fetches details, storing context and title in
 * fields that VideoDetailsListener reads when the reply arrives.
 */
package com.dorrevex.zzjyxxw.util;

import android.content.Context;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.adapter.BlogsAdapter;
import com.dorrevex.zzjyxxw.adapter.VideoListAdapter;
import com.dorrevex.zzjyxxw.requestbean.SaveBrowseRecordRequest;
import com.dorrevex.zzjyxxw.requestbean.VideoDetailsRequest;
import com.dorrevex.zzjyxxw.responsebean.SaveBrowseRecordResponse;
import com.dorrevex.zzjyxxw.responsebean.VideoDetailsResponse;

import java.util.ArrayList;
import java.util.List;

public class BrowseRecordHelper {
    /**
     * Set by startBrowseRecordActivity just before a video-details request and read by
     * VideoDetailsListener. A second call before the reply overwrites them.
     */
    public Context context;
    public String title;

    /**
     * categoryId goes into CatalogID, aimId into ContentID and catalogName into TypeName. The user
     * id and real name come from App's login info, and AddTime is the current date from DateUtils.
     */
    public void saveBrowseRecord(Context context,String clickType,
                                 String appType, String appId,
                                 String title, String url,
                                 String categoryId, String aimId,String catalogName
    )
    {
        SaveBrowseRecordRequest saveBrowseRecordRequest = new SaveBrowseRecordRequest();
        saveBrowseRecordRequest.UserID = App.getInstance().getLoginInfo().UserId;
        saveBrowseRecordRequest.RealName=App.getInstance().getLoginInfo().Truename;
        saveBrowseRecordRequest.ClickType = clickType;
        saveBrowseRecordRequest.AppType = appType;
        saveBrowseRecordRequest.AppID = appId;
        saveBrowseRecordRequest.Title = title;
        saveBrowseRecordRequest.Url = url;
        saveBrowseRecordRequest.CatalogID = categoryId;
        saveBrowseRecordRequest.ContentID = aimId;

        saveBrowseRecordRequest.TypeName=catalogName;
        saveBrowseRecordRequest.AddTime = DateUtils.getCurrentDatex();
        // The server post always happens, including the cases below that keep no local copy.
        App.getInstance().requestJsonDataPost(context, saveBrowseRecordRequest,
                new SaveBrowseRecordListener(),new IgnoreErrorListener());

        // The local history needs both types. Pairs clickType "1" with appType "5" and clickType
        // "3" with appType "1" are never kept locally.
        if(clickType==null||appType==null){
            return ;
        }
        List<SaveBrowseRecordRequest> browseRecord ;
        if ("1".equals(clickType)&&"5".equals(appType)){
            return;
        }
        if ("3".equals(clickType)&&"1".equals(appType)){
            return;
        }
        // The cache key is Params_browse_cache followed by the user id, so each user has a
        // separate list.
        if (DataCache.readObjectList(DataCache.Params_browse_cache
                + App.getInstance().getLoginInfo().UserId) != null) {
            browseRecord = (List<SaveBrowseRecordRequest>) DataCache.readObjectList(DataCache.Params_browse_cache
                    + App.getInstance().getLoginInfo().UserId);
            // Removes at most one earlier entry with the same ContentID, then puts the new record
            // first, so [A, B, C] with aimId B becomes [B', A, C]. If aimId is null, or an entry
            // reached before a match has a null ContentID, the method returns and leaves the file
            // unchanged.
            for (int i = 0; i < browseRecord.size(); i++) {
                if(browseRecord.get(i).ContentID == null|| aimId ==null){
                    return;
                }

                //已经有了记录，将本次记录移动到第一位,后边的记录向前挪一位
                if (browseRecord.get(i).ContentID.equals(aimId)) {
                    browseRecord.remove(i);
                    break;
                }
            }
            browseRecord.add(0, saveBrowseRecordRequest);
        } else {
            // When there is no cached list, or it could not be read, a new one-entry list is
            // started.
            browseRecord = new ArrayList<SaveBrowseRecordRequest>();
            browseRecord.add(saveBrowseRecordRequest);
        }
        DataCache.saveObjectList(browseRecord,DataCache.Params_browse_cache + App.getInstance().getLoginInfo().UserId);
    }

    class SaveBrowseRecordListener implements Response.Listener<SaveBrowseRecordResponse> {
        @Override
        public void onResponse(SaveBrowseRecordResponse response) {
            // Any status other than 1 shows the server's msg as a toast, and success is silent.
            if (response.status != 1) {
                App.getInstance().toast(response.msg);
            }
        }

    }
    public void startBrowseRecordActivity(Context context,
                                          String clickType,
                                          String appType,
                                          String url,
                                          String subjectName,
                                          String id,
                                          String teacherID,
                                          String title) {
        // A switch on a null String throws NullPointerException, so clickType must not be null.
        // Unlisted values do nothing.
        switch (clickType){
            case "1":
                // appType "4" opens the blog detail. Every other appType opens url in the web
                // view. appType must not be null.
                if (appType.equals("1") ||
                        appType.equals("2") ||
                        appType.equals("3")) {
                    App.getInstance().startBaseWebViewActivity(context, title, url);
                }else  if (appType.equals("4")){
                    BlogsAdapter.goToBlogsInfo(context, id);
                } else {
                     App.getInstance().startBaseWebViewActivity(context, title, url);
                }
                return;

            case "2":
                // Only appType "1" is handled here, and other app types do nothing.
                if (appType.equals("1")) {  //视频播放详细界面
                    // Kept in fields because the listener runs later, when the details reply
                    // arrives.
                    this.context = context;
                    this.title = subjectName;
                    VideoDetailsRequest videoDetailsRequest = new VideoDetailsRequest();
                    videoDetailsRequest.ID =id;
                    App.getInstance().requestJsonDataGet(context,
                            videoDetailsRequest,
                            new VideoDetailsListener(),
                            new IgnoreErrorListener());
                }
                return;
            case "3":
                return;
        }
    }

    /**
     * 视频播放详细
     */
    class VideoDetailsListener implements Response.Listener<VideoDetailsResponse> {
        @Override
        public void onResponse(VideoDetailsResponse response) {
            // Opens the player with the context and subjectName saved before the request, together
            // with the returned data.
            VideoListAdapter.goToPlayInfo(context, title, response.data);
        }
    }

    /**
     * 忽略请求错误
     */
    class IgnoreErrorListener implements Response.ErrorListener {
        /**
         * Used for both requests in this class, so network or server errors give the user no
         * message.
         */
        @Override
        public void onErrorResponse(VolleyError error) {
        }
    }
}
