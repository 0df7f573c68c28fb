/*
 * Hosts a FragmentBlogsList that uses a plain BlogsAdapter and no header, with the title taken
 * from the intent's "title" extra.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.os.Bundle;

import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.BlogsAdapter;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.fragment.FragmentBlogsList;

public class ActivityBlogsList extends BaseActivity {
    private BlogsAdapter blogsAdapter;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_blogs_home);
        setTitle(getIntent().getStringExtra("title"));
        blogsAdapter = new BlogsAdapter(this, R.layout.item_blogs_listview);

        Bundle args = new Bundle();
        // Extras are copied only when they are present, so a missing "type" or "type_value" is
        // also missing from the fragment's args instead of being filled with a default.
        if (getIntent().hasExtra("type")){
            args.putInt("type", getIntent().getIntExtra("type", 1));
        }
        if (getIntent().hasExtra("type_value")){
            args.putString("type_value", getIntent().getStringExtra("type_value"));
        }
        replaceFragment(R.id.fl_content, FragmentBlogsList.newInstance(null, args, blogsAdapter));
    }
}
