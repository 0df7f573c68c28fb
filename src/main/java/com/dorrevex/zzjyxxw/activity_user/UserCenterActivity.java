/*
 * Shows the signed-in user's profile page: a header sized from the screen width, the nickname and
 * avatar, a list of app modules fetched from the server, and entries that open other screens.
 * onCreate sizes the header, fills the name from the saved login and starts the module request.
 * onResume asks for fresh user info each time, and UserInfoListener writes the reply back into the
 * saved login before redrawing the name and avatar. Tapping the avatar opens a camera-or-album
 * dialog; the compressed photo is posted as a multipart form by uploadPortrait, and a successful
 * upload triggers another user-info request.
 */
package com.dorrevex.zzjyxxw.activity_user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.luck.picture.lib.model.FunctionOptions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.callback.StringCallback;
import com.dorrevex.library.hybrid.util.CameraUtil;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.base.BaseActivity;
import com.dorrevex.zzjyxxw.network.ApiUrls;
import com.dorrevex.zzjyxxw.requestbean.CenterAppModelsListRequest;
import com.dorrevex.zzjyxxw.requestbean.GetUserInfoRequest;
import com.dorrevex.zzjyxxw.requestbean.UpLoadHeadImageRequest;
import com.dorrevex.zzjyxxw.responsebean.AppModelBean;
import com.dorrevex.zzjyxxw.responsebean.CenterAppModelsListResponse;
import com.dorrevex.zzjyxxw.responsebean.GetUserInfoResponse;
import com.dorrevex.zzjyxxw.responsebean.LoginResponse;
import com.dorrevex.zzjyxxw.util.AppNavigator;
import com.dorrevex.zzjyxxw.util.GlideUtils;
import com.dorrevex.zzjyxxw.util.Kf5LoginHelper;
import com.dorrevex.zzjyxxw.view.CircularImage;

import java.io.File;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.Call;

/**
 * 用户个人中心
 */
public class UserCenterActivity extends BaseActivity {
    /**
     * These fields are filled by UserCenterActivity_ViewBinding, which looks each one up by ID and
     * sets it back to null in unbind.
     */
    @BindView(R.id.title_layout)
    FrameLayout titleLayout;
    @BindView(R.id.username)
    TextView username;
    @BindView(R.id.account_set)
    TextView account_set;
    @BindView(R.id.email)
    TextView email;
    @BindView(R.id.layout_head)
    LinearLayout layoutHead;
    @BindView(R.id.image_head)
    CircularImage imageHead;
    @BindView(R.id.app_lin)
    LinearLayout appLin;
    @BindView(R.id.lin_collect)
    LinearLayout linCollect;
    @BindView(R.id.lin_feedback)
    LinearLayout linFeedback;
    @BindView(R.id.lin_customization)
    LinearLayout linCustomization;

    @Override
    protected boolean hasBackButton() {
        return true;
    }

    /**
     * Builds the value of the upload URL's params argument: the app ID, plus the user ID and token
     * from the saved login, serialised to JSON by fastjson and then URL-encoded as UTF-8. If
     * encoding throws, the stack trace is printed and an empty string is returned.
     */
    public String getUploadParams() {
        UpLoadHeadImageRequest request = new UpLoadHeadImageRequest();
        request.AppID = "YOUR_APP_ID";
        request.Userid = App.getInstance().getLoginInfo().UserId;
        request.Token = App.getInstance().getLoginInfo().Token;
        String data = "";
        try {
            // Encoding is needed because the JSON goes into a query string; for example { and "
            // become %7B and %22, which would otherwise break the URL.
            data = URLEncoder.encode(JSON.toJSONString(request), "UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return data;
    }

    /**
     * 请求用户信息
     */
    public void getUserInfo() {
        // No request is made for a logged-out user, so the login prompt set in onCreate stays as
        // it is.
        if (!App.getInstance().isLogin()) {
            return;
        }
        GetUserInfoRequest request = new GetUserInfoRequest();
        // A reply goes to UserInfoListener, which updates the saved login and the header; a
        // network error goes to VolleyErrorListener, which only shows a toast.
        App.getInstance().requestJsonDataGet(this, request, new UserInfoListener(), new VolleyErrorListener());
    }


    /**
     * Lint's missing-super check is silenced because this onCreate calls initActivity rather than
     * super.onCreate directly.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Sets the layout; the size and text changes below touch views such as layoutHead and
        // username, so this call must come first.
        super.initActivity(savedInstanceState, R.layout.activity_user_center);
        setTitle("个人中心");
        setRightTitle("设置");

        // Header height is 15/32 of the screen width, multiplied before the integer division; for
        // a 1080-pixel width, 1080 * 15 / 32 = 16200 / 32 = 506 pixels, with the fraction dropped.
        layoutHead.getLayoutParams().height = App.getInstance().getScreenWidth() * 15 / 32;
        // Avatar width is 11/64 of the screen width, e.g. 1080 * 11 / 64 = 11880 / 64 = 185
        // pixels.
        imageHead.getLayoutParams().width = (App.getInstance().getScreenWidth() * 11 / 64);
        // Height copies the width, so the avatar view is square.
        imageHead.getLayoutParams().height = imageHead.getLayoutParams().width;
        // A logged-in user sees the nickname and avatar from the saved login at once, before
        // onResume's refresh arrives.
        if (App.getInstance().isLogin()) {
            setLoginView();
        } else {
            username.setText("点击登录");
            // Keeps the name tappable so onViewClicked's username case can open LoginActivity;
            // setLoginView turns this off.
            username.setClickable(true);
        }

        // Modules load whether or not the user is logged in; login is checked only when a module
        // is tapped.
        loadAppModels();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so changes made in the login, settings or account
        // screens appear here.
        getUserInfo();
    }

    @OnClick({
            R.id.title_right,
            R.id.lin_collect,
            R.id.lin_feedback,
            R.id.lin_customization,
            R.id.email,
            R.id.lin_browse_record,
            R.id.image_head,
            R.id.username,
            R.id.account_set
    })
    public void onViewClicked(View view) {
        Intent intent;
        // Each entry that needs an account checks login at tap time and opens LoginActivity when
        // logged out; email and settings open without a check.
        switch (view.getId()) {
            case R.id.email:
                startActivity(new Intent(this, ChangeEmailActivity.class));
                break;
            case R.id.title_right:
                intent = new Intent(this, SettingActivity.class);
                startActivity(intent);
                break;
            // A logged-out avatar tap opens the login screen and returns before the photo dialog.
            case R.id.image_head:
                if (!App.getInstance().isLogin()) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    return;
                }
                upLoadImageHead();
                break;
            // Only a logged-out tap does anything here.
            case R.id.username:
                if (!App.getInstance().isLogin()) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                }
                break;
            case R.id.account_set://账号设置
                if (!App.getInstance().isLogin()) {
                    intent = new Intent(this, LoginActivity.class);
                } else {
                    intent = new Intent(this, MyAccountActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.lin_collect://我的收藏
                if (!App.getInstance().isLogin()) {
                    intent = new Intent(this, LoginActivity.class);
                } else {
                    intent = new Intent(this, MyCollectActivity.class);
                }
                startActivity(intent);
                break;

            // Passes the stored mobile number and nickname to Kf5LoginHelper.login; if the saved
            // login is null, the tap does nothing.
            case R.id.lin_customization:
                if (!App.getInstance().isLogin()) {
                    intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                } else {
                    LoginResponse.Data loginInfo = App.getInstance().getLoginInfo();
                    if (loginInfo != null) {
                        Kf5LoginHelper.login(this, loginInfo.Mobile, loginInfo.NickName);
                    }
                }
                break;
            case R.id.lin_feedback://意见反馈
                if (!App.getInstance().isLogin()) {
                    intent = new Intent(this, LoginActivity.class);
                } else {
                    intent = new Intent(this, CoupleBackActivity.class);
                }
                startActivity(intent);
                break;
            case R.id.lin_browse_record://浏览记录
                if (!App.getInstance().isLogin()) {
                    intent = new Intent(this, LoginActivity.class);
                } else {
                    intent = new Intent(this, MyBrowseRecordListActivity.class);
                }
                startActivity(intent);
                break;
        }
    }

    /**
     * Fills the header from the saved login: the nickname as non-clickable text, and the HeadImg
     * URL handed to GlideUtils.glide with head_user_center as its fallback image.
     */
    public void setLoginView() {
        username.setText(App.getInstance().getLoginInfo().NickName);
        username.setClickable(false);
        GlideUtils.glide(App.getInstance().getLoginInfo().HeadImg, imageHead, R.mipmap.head_user_center);
    }

    /**
     * Lists the chat_photo_items_dorrevex entries in a dialog; the chosen index picks camera or
     * album, and either way the result comes back through photoSelectorListener.
     */
    public void upLoadImageHead() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("照片选择");
        builder.setItems(R.array.chat_photo_items_dorrevex, (dialog, which) -> {

            // Both sources share one option set, built on each choice, with compression and
            // cropping turned on.
            FunctionOptions functionConfig = new FunctionOptions.Builder()
                    .setCompress(true)
                    .setCompressFlag(1)
                    .setEnableCrop(true)
                    .setCropMode(11)
                    .setSelectMode(2)
                    .create();

            // 第二项从相册选择，其余打开相机
            switch (which) {
                case 0:
                default:
                    CameraUtil.startOpenCamera(UserCenterActivity.this, functionConfig, photoSelectorListener);
                    break;
                case 1:
                    CameraUtil.openPhoto(UserCenterActivity.this, functionConfig, photoSelectorListener);
                    break;
            }
        });
        builder.create().show();
    }

    /**
     * Receives the compressed files from CameraUtil; only the first file in the list is uploaded.
     */
    private CameraUtil.OnPhotoSelectorListener photoSelectorListener = new CameraUtil.OnPhotoSelectorListener() {
        @Override
        public void onCompletedCompressPhoto(List<File> compressList) {
            File avatarFile = compressList.get(0);
            uploadAvatar(avatarFile);
            showProgressDialog(UserCenterActivity.this);
        }

        @Override
        public void onCompressFailure(Throwable e) {
            // On failure nothing is uploaded; only a toast is shown.
            App.getInstance().toast("图片选择失败");
        }
    };

    /**
     * 上传用户头像
     */
    private void uploadAvatar(File avatarFile) {
        // The progress dialog can't be closed by touching outside it, so it stays up until a
        // branch of the callback dismisses it.
        showProgressDialog(this);
        setCancelOnTouchOutside(false);
        uploadPortrait(avatarFile, new StringCallback() {
            @Override
            public void onError(Call call, Exception e, int id) {
                dismissProgressDialog();
                e.printStackTrace();
                App.getInstance().toast("头像上传失败请稍后重试或重新登录再次尝试..");
            }

            @Override
            public void onResponse(String response, int id) {
                dismissProgressDialog();

                // The response body isn't read; success only triggers a fresh user-info request,
                // whose HeadImg then redraws the avatar through loadHeadImage.
                getUserInfo();

            }
        });
    }

    /**
     * 加载个人中心的应用模块列表
     */
    private void loadAppModels() {
        CenterAppModelsListRequest request = new CenterAppModelsListRequest();
        App.getInstance().requestJsonDataGet(this, request, new Response.Listener<CenterAppModelsListResponse>() {
            @Override
            public void onResponse(CenterAppModelsListResponse rsp) {
                // removeAllViews comes first, so a repeated load replaces the rows instead of
                // adding to them; each module becomes one row, in list order.
                final List<AppModelBean> list = rsp.data.list;
                appLin.removeAllViews();
                for (int i = 0; i < list.size(); i++) {
                    final AppModelBean model = list.get(i);
                    // Inflated without a parent, then added to appLin at the end of the loop.
                    View view = UserCenterActivity.this.getLayoutInflater().inflate(R.layout.item_center_appmodel_lin, null);
                    TextView tx = view.findViewById(R.id.item_center_app_name);//应用名
                    ImageView img = view.findViewById(R.id.item_center_app_img);//应用图标
                    tx.setText(model.UserTitle);
                    GlideUtils.glide(model.Icon, img, R.mipmap.default_image1);
                    // Each row captures its own final model, so a tap navigates with that row's
                    // module; login is checked at click time, not when the list was built.
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!App.getInstance().isLogin()) {
                                startActivity(new Intent(UserCenterActivity.this, LoginActivity.class));
                            } else {
                                AppNavigator.appModelToUserCenter(UserCenterActivity.this, model);
                            }
                        }
                    });
                    appLin.addView(view);
                }
            }
        }, new VolleyErrorListener());
    }

    /**
     * Posts the file as a multipart form part named file to updateUserHeadImgUrl; the server's
     * reply or the failure goes to callback.
     */
    public void uploadPortrait(File file, Callback<String> callback) {
        // The credentials from getUploadParams are appended with "&params=".
        String url = ApiUrls.updateUserHeadImgUrl;
        PostFormBuilder postRequest = OkHttpUtils.post();
        Map<String, String> headers = new HashMap<>();
        // Asks the server to close the connection after this request rather than keep it alive.
        headers.put("Connection", "close");
        postRequest.headers(headers);
        postRequest.addFile("file", file.getName(), file);
        postRequest.url(url + "&params=" + getUploadParams())
                .build()
                .execute(callback);
    }

    /**
     * Shows the Volley error's message as a toast; getUserInfo and loadAppModels both use it.
     */
    class VolleyErrorListener implements Response.ErrorListener {
        @Override
        public void onErrorResponse(VolleyError volleyError) {
            App.getInstance().toast(volleyError.getMessage());
        }
    }

    /**
     * A status of 1 means success: the returned mobile, nickname, identity, real name and avatar
     * overwrite the matching fields of the saved login. That login is saved again before the
     * header is redrawn. Any other status shows the server's msg.
     */
    class UserInfoListener implements Response.Listener<GetUserInfoResponse> {
        @Override
        public void onResponse(GetUserInfoResponse response) {
            if (response.status == 1) {
                //用更新的信息 覆盖掉已登录信息
                LoginResponse.Data loginInfo = App.getInstance().getLoginInfo();
                loginInfo.Mobile = response.data.Mobile;
                loginInfo.NickName = response.data.Nickname;
                loginInfo.Identity = response.data.Identity;
                loginInfo.Truename = response.data.Truename;
                loginInfo.HeadImg = response.data.HeadImg;
                App.getInstance().saveLoginInfo(loginInfo);
                loadHeadImage(response);
                username.setText(response.data.Nickname);
            } else {
                App.getInstance().toast(response.msg);
            }
        }
    }

    /**
     * Loads HeadImg into the avatar with Glide, caching it on disk, showing head_user_center until
     * it arrives, and skipping the fade-in. Any exception thrown while building the request is
     * printed and otherwise ignored.
     */
    private void loadHeadImage(GetUserInfoResponse response) {
        try {
            Glide.with(this)
                    .load(response.data.HeadImg)
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .placeholder(R.mipmap.head_user_center)
                    .dontAnimate()
                    .listener(new RequestListener() {
                        @Override
                        public boolean onException(Exception e, Object model, Target target, boolean isFirstResource) {
                            // Returning false lets Glide leave the placeholder in imageHead; the
                            // image is tried again with the next user info.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Object resource, Object model, Target target, boolean isFromMemoryCache, boolean isFirstResource) {
                            // False lets Glide put the loaded image into imageHead as usual.
                            return false;
                        }
                    })
                    .into(imageHead);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
