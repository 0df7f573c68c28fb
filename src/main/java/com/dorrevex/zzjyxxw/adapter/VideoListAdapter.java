/*
 * Binds video list rows with a thumbnail sized to the screen, and starts the video detail screen
 * for an item. Before starting it, the item's available stream URLs are packed into a JSON string
 * passed as an intent extra, and a browse record is saved for logged-in users. The two-argument
 * overload uses the base adapter's shared static context.
 */
package com.dorrevex.zzjyxxw.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.activity_video.VideoDetailInfoActivity;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.responsebean.VideoListResponse;
import com.dorrevex.zzjyxxw.util.BrowseRecordHelper;
import com.dorrevex.zzjyxxw.util.GlideUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 视频列表
 */
public class VideoListAdapter extends SingleLayoutAdapter<VideoListResponse.DataBean> {

    public VideoListAdapter(Context context, int layoutResId) {
        super(context, layoutResId);
    }

    @SuppressWarnings("rawtypes")
    private static String toVideoUrlJson(VideoListResponse.DataBean item) {
        List list_videoplay = new ArrayList();
        Map map;
        if (!TextUtils.isEmpty(item.Standard)) {
            map = new HashMap();
            map.put("videotype", "标清");
            map.put("videourl", item.Standard);
            list_videoplay.add(map);
        }
        if (!TextUtils.isEmpty(item.High)) {
            map = new HashMap();
            map.put("videotype", "高清");
            map.put("videourl", item.High);
            list_videoplay.add(map);
        }
        if (!TextUtils.isEmpty(item.Super)) {
            map = new HashMap();
            map.put("videotype", "超清");
            map.put("videourl", item.Super);
            list_videoplay.add(map);
        }
        Map v_map = new HashMap();
        v_map.put("vediolist", list_videoplay);
        Gson gson = new Gson();
        return gson.toJson(v_map);
    }


    public static void goToPlayInfo(Context mContext, String catalogId, VideoListResponse.DataBean item) {
        Intent intent = new Intent(mContext, VideoDetailInfoActivity.class);
        intent.putExtra("t",item.Title);
        intent.putExtra("p",item.VideoLogo);
        // Extras are keyed t for the title, p for the logo and u_p for the stream JSON.
        intent.putExtra("u_p",toVideoUrlJson(item));
        intent.putExtra("catalogId", catalogId);
        intent.putExtra("id",item.ID);
        if(App.getInstance().isLogin()) {
            // The record is saved only for a logged-in user whose item has title, catalog id and
            // id all set; the detail screen opens either way.
            if (item != null && item.Title != null && catalogId != null && item.ID != null) {
                BrowseRecordHelper helper = new BrowseRecordHelper();
                helper.saveBrowseRecord(mContext, "2", "1", "123456",
                        item.Title, "", catalogId, item.ID, "视频");
            }
        }
        mContext.startActivity(intent);
    }

    public static void goToPlayInfo(String catalogId, VideoListResponse.DataBean item){
        goToPlayInfo(context,catalogId,item);
    }

    @Override
    protected void convertItem(ViewHolder helper, VideoListResponse.DataBean item, int position) {
        ImageView ivImg = helper.getView(R.id.video_item_icon);

        // A row's thumbnail height is a quarter of the screen width less 30 px: (1080 - 30) / 4 =
        // 262 after integer division.
        int itemHeight = (App.getInstance().getScreenWidth() - 30) / 4;

        RelativeLayout.LayoutParams relativeParam = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, itemHeight);

        ivImg.setLayoutParams(relativeParam);
        GlideUtils.glide(item.VideoLogo, ivImg, R.mipmap.default_image_video);
        helper.setText(R.id.video_item_name, item.Title);
        helper.setText(R.id.video_item_play_num, " " + item.HitCount);
        // A null date shows as blank; otherwise a leading space is added, as for the play count.
        helper.setText(R.id.video_item_date, item.PublishDate == null ? "" : " " + item.PublishDate);
    }
}
