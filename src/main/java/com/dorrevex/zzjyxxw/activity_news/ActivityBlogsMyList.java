/*
 * Lists the user's own blogs and lets them select several and delete them at once. The right title
 * text is itself the edit state: "编辑" means viewing and "取消" means editing, and updateEditState
 * passes that text to the adapter and shows the delete bar. A delete first fetches an app token,
 * then posts the selected ids. On success the screen leaves edit mode and replaces the fragment,
 * using the same args and adapter, so the list is shown again.
 */
package com.dorrevex.zzjyxxw.activity_news;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.adapter.EditableBlogsAdapter;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.fragment.FragmentBlogsList;
import com.dorrevex.zzjyxxw.requestbean.MyBlogsDeteleRequest;
import com.dorrevex.zzjyxxw.responsebean.BaseResponse;
import com.dorrevex.zzjyxxw.util.AppTokenHelper;

public class ActivityBlogsMyList extends BaseActivity {
    private EditableBlogsAdapter myBlogsAdapter;

    @BindView(R.id.layout_delect)
    LinearLayout layoutDelect;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Lint's missing-super-call check is turned off here because onCreate goes through
     * initActivity rather than calling super.onCreate itself.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.initActivity(savedInstanceState, R.layout.activity_blogs_home);
        setTitle("我的博客");
        setRightTitle("编辑");
        myBlogsAdapter = new EditableBlogsAdapter(this, R.layout.item_blogs_my_list);

        Bundle args = new Bundle();
        if (getIntent().hasExtra("type")){
            args.putInt("type", getIntent().getIntExtra("type", 1));
        }
        if (getIntent().hasExtra("type_value")){
            args.putString("type_value", getIntent().getStringExtra("type_value"));
        }
        replaceFragment(R.id.fl_content, FragmentBlogsList.newInstance(null, args, myBlogsAdapter));
        rightTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap switches between the two labels; any other label is left as it is and
                // passed on unchanged.
                if (rightTitleView.getText().equals("编辑")) {
                    rightTitleView.setText("取消");
                } else if (rightTitleView.getText().equals("取消")) {
                    rightTitleView.setText("编辑");
                }
                updateEditState(rightTitleView.getText().toString());
            }
        });
    }

    private void updateEditState(String editeText) {
        myBlogsAdapter.setEditeText(editeText);
        // The delete bar is visible only in edit mode, that is, while the button offers to cancel.
        layoutDelect.setVisibility(editeText.equals("取消") ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.layout_delect)
    public void onViewlayout_delect() {
        // The selected ids arrive as a single string, and anything shorter than two characters
        // counts as no selection.
        if (myBlogsAdapter.getNeedDeleteId().length() < 2) {
            App.getInstance().toast("请至少选择一条博客");
            return;
        }
        deleteSelectedBlogs();
    }

    private void deleteSelectedBlogs() {
        setProgressMessage("正在删除，请耐心等待...");
        showProgressDialog(this);
        // The token lookup and the delete request both read blog_app_id from shared preferences,
        // which gives an empty string if it was never stored.
        AppTokenHelper.getAppToken((String) SPUtils.get(this, "blog_app_id", ""), new AppTokenHelper.TokenCallback() {
            @Override
            public void getToken(String token) {
                MyBlogsDeteleRequest request = new MyBlogsDeteleRequest();
                request.AppID = (String) SPUtils.get(ActivityBlogsMyList.this, "blog_app_id", "");
                request.ids = myBlogsAdapter.getNeedDeleteId();
                request.Token = token;
                // A logged-out user is still sent, with an empty Userid, rather than having the
                // request skipped.
                request.Userid = App.getInstance().isLogin() ? App.getInstance().getLoginInfo().UserId : "";
                App.getInstance().requestJsonDataBokePost(ActivityBlogsMyList.this, request, new DeleteResponseListener(), new DeleteErrorListener());
            }
        });
    }

    class DeleteResponseListener implements Response.Listener<BaseResponse> {
        @Override
        public void onResponse(BaseResponse response) {
            dismissProgressDialog();
            App.getInstance().toast(response.msg);
            // Edit mode is reset before the fragment is rebuilt, so the shared adapter is no
            // longer in edit mode when the list comes back.
            rightTitleView.setText("编辑");
            updateEditState(rightTitleView.getText().toString());

            Bundle args = new Bundle();
            if (getIntent().hasExtra("type")){
                args.putInt("type", getIntent().getIntExtra("type", 1));
            }
            if (getIntent().hasExtra("type_value")){
                args.putString("type_value", getIntent().getStringExtra("type_value"));
            }
            // Replacing the fragment with the same args and adapter is how the list is shown again
            // after the deletion.
            replaceFragment(R.id.fl_content, FragmentBlogsList.newInstance(null, args, myBlogsAdapter));
        }
    }

    class DeleteErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError error) {
            // On failure the edit state is left unchanged, so the delete bar stays visible.
            dismissProgressDialog();
            App.getInstance().toast(error.getMessage());
        }
    }
}
