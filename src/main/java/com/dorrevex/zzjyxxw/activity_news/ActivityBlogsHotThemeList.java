/*
 * Shows the blog list for one hot topic, starting with the first topic and letting the user switch
 * to another. onCreate renders the first cached topic at once, then requests page 1 of hot topics,
 * refreshes the cache and renders the fresh first topic. showTheme builds a header holding the
 * topic name and a button that opens ActivityBlogsHotList for a result. The picked topic comes
 * back through onActivityResult and passes through showTheme again, which puts in a new
 * FragmentBlogsList each time.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.BlogsAdapter;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.fragment.FragmentBlogsList;
import com.dorrevex.zzjyxxw.requestbean.BlogsHotListRequest;
import com.dorrevex.zzjyxxw.responsebean.BlogsHotListResponse;
import com.dorrevex.zzjyxxw.responsebean.BlogsListResponse;
import com.dorrevex.zzjyxxw.util.DataCache;

public class ActivityBlogsHotThemeList extends BaseActivity {
    private ThemeTopicAdapter themeAdapter;
    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_blogs_friend_recomment_list);
        setTitle("热点话题");
        if (DataCache.readObject("CACHE_BLOGS_HOT") != null){
            BlogsHotListResponse response = (BlogsHotListResponse) DataCache.readObject("CACHE_BLOGS_HOT");
            // The cached object is the first page saved by this screen or by ActivityBlogsHotList,
            // and its first row serves as the default topic.
            if (response.data != null && response.data.dataList.size() > 0) {
                showTheme(response.data.dataList.get(0));
            }
        }
        BlogsHotListRequest request = new BlogsHotListRequest();
        request.page = 1;
        App.getInstance().requestJsonDataBokePost(this, request, new Response.Listener<BlogsHotListResponse>() {
            @Override
            public void onResponse(BlogsHotListResponse response) {
                DataCache.saveObject(response, "CACHE_BLOGS_HOT");
                if (response.data.dataList.size() > 0) {
                    showTheme(response.data.dataList.get(0));
                } else {
                    // An empty topic list only produces a toast, and whatever was already shown
                    // from the cache stays on screen.
                    showTheme(null);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                App.getInstance().toast(error.getMessage());
            }
        });
    }

    private void showTheme(BlogsHotListResponse.DataBean.DataListBean result) {
        if (result == null) {
            App.getInstance().toast("暂无热门话题");
            return;
        }
        // A new adapter and header are built on every call, so nothing from the previous topic's
        // fragment is reused.
        themeAdapter = new ThemeTopicAdapter(this, R.layout.item_blogs_textview);
        View view = View.inflate(this, R.layout.item_blogs_header_textview, null);

        TextView tvName = view.findViewById(R.id.item_blogs_textview);
        tvName.setText(result.name);
        view.findViewById(R.id.item_blogs_wqht).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(ActivityBlogsHotThemeList.this, ActivityBlogsHotList.class);
                // Request code 1 matches the check in onActivityResult; the picker answers with
                // result code 1 and puts the row under "info".
                startActivityForResult(intent, 1);
            }
        });

        Bundle args = new Bundle();
        // These args are all FragmentBlogsList gets about the topic: type 4, plus the topic's
        // ocode turned into a string by concatenation.
        args.putInt("type", 4);
        args.putString("type_value", result.ocode + "");
        replaceFragment(R.id.fl_content, FragmentBlogsList.newInstance(view, args, themeAdapter));

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Leaving the picker with back gives RESULT_CANCELED, so only an actual pick reaches
        // getSerializableExtra, and cancelling keeps the current topic.
        if (requestCode == 1 && resultCode == 1) {
            BlogsHotListResponse.DataBean.DataListBean result = (BlogsHotListResponse.DataBean.DataListBean) data.getSerializableExtra("info");
            showTheme(result);
        }
    }

    class ThemeTopicAdapter extends SingleLayoutAdapter<BlogsListResponse.DataBean.DataListBean> {

        public ThemeTopicAdapter(Context mContext, int layoutId) {
            super(mContext, layoutId);
        }

        @Override
        protected void convertItem(ViewHolder viewHolder, final BlogsListResponse.DataBean.DataListBean item, int position) {
            viewHolder.setText(R.id.item_blogs_textview, item.name);
            viewHolder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Each row opens the detail screen for its blog id. The listener is set on
                    // every bind, which replaces the one left on a recycled view.
                    BlogsAdapter.goToBlogsInfo(context, item.id);
                }
            });
        }
    }
}
