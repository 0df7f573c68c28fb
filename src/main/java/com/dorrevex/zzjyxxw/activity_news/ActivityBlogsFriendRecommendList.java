/*
 * Shows one blog friend's profile summary as a header above a list of that friend's posts. The
 * friend bean arrives serialized in the "info" extra. Its counts fill the header, and tapping the
 * header opens the friend's site in a web view. The list itself is run by FragmentBlogsList, which
 * receives the header view, an argument bundle (type 3 plus an optional "type_value") and the
 * RecommendAdapter that renders each post.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.BlogsAdapter;
import com.dorrevex.zzjyxxw.adapter2.SingleLayoutAdapter;
import com.dorrevex.zzjyxxw.adapter2.ViewHolder;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.fragment.FragmentBlogsList;
import com.dorrevex.zzjyxxw.responsebean.BlogsFriendsListResponse;
import com.dorrevex.zzjyxxw.responsebean.BlogsListResponse;

public class ActivityBlogsFriendRecommendList extends BaseActivity implements View.OnClickListener{

    /**
     * Row adapter for the posts; it is built in onCreate before the fragment because it is passed
     * into FragmentBlogsList.newInstance.
     */
    private RecommendAdapter adapter;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_blogs_friend_recomment_list);

        setTitle("博友推荐");
        adapter = new RecommendAdapter(this, R.layout.item_blogs_friend_recommend_listview);

        // Requires the "info" extra: every header line below dereferences info, so starting this
        // screen without it throws at the first field access.
        final BlogsFriendsListResponse.DataBean.DataListBean info = (BlogsFriendsListResponse.DataBean.DataListBean) getIntent().getSerializableExtra("info");

        View headerView = View.inflate(this, R.layout.header_blogs_friend_recommend, null);
        TextView nickname = (TextView) headerView.findViewById(R.id.item_header_nickname);
        TextView content = (TextView) headerView.findViewById(R.id.item_header_text);
        TextView photo = (TextView) headerView.findViewById(R.id.item_header_photo);
        TextView video = (TextView) headerView.findViewById(R.id.item_header_video);
        TextView hf = (TextView) headerView.findViewById(R.id.item_header_hf);
        TextView fwl = (TextView) headerView.findViewById(R.id.item_header_fwl);
        // Loads the avatar from info.headimg into the header image, passing default_image2 as the
        // default image.
        GlideUtils.glide(info.headimg, (ImageView) headerView.findViewById(R.id.item_header_img), R.mipmap.default_image2);

        nickname.setText(info.nickname);
        // Each count is shown as its label joined to the number by string concatenation, e.g.
        // doccount 12 gives "文章:12".
        content.setText("文章:"+info.doccount);
        photo.setText("照片:"+info.photocount);
        video.setText("视频:"+info.videocount);
        hf.setText("回复:"+info.commentcount);
        fwl.setText("访问量:"+info.logcount);

        // info is final so this anonymous listener can capture it; the web view is titled with the
        // nickname and opens info.site.
        headerView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                App.getInstance().startBaseWebViewActivity(ActivityBlogsFriendRecommendList.this, info.nickname, info.site);
            }
        });

        // Arguments for FragmentBlogsList. "type_value" is copied only when the caller supplied
        // it, so otherwise the key is absent rather than null.
        Bundle bundle = new Bundle();
        bundle.putInt("type", 3);
        if (getIntent().hasExtra("type_value")) {
            bundle.putString("type_value", getIntent().getStringExtra("type_value"));
        }
        // The header, bundle and adapter all go to the fragment, which is placed into fl_content.
        replaceFragment(R.id.fl_content, FragmentBlogsList.newInstance(headerView, bundle, adapter));
    }

    /**
     * Binds each post's name, content and add time to its row; tapping a row opens the post detail
     * through BlogsAdapter.goToBlogsInfo with the post id.
     */
    class RecommendAdapter extends SingleLayoutAdapter<BlogsListResponse.DataBean.DataListBean> {

        public RecommendAdapter(Context context, int layoutId) {
            super(context, layoutId);
        }

        @Override
        protected void convertItem(ViewHolder holder, final BlogsListResponse.DataBean.DataListBean bean, int position) {
            holder.setText(R.id.item_title, bean.name);
            holder.setText(R.id.item_context, bean.content);
            holder.setText(R.id.item_date, bean.addtime);

            // The listener is set on every bind because row views are reused; resetting it keeps a
            // recycled row from opening the post it showed before.
            holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    BlogsAdapter.goToBlogsInfo(context, bean.id);
                }
            });
        }
    }


}
