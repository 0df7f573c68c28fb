/*
 * Base for the app's screens: initActivity applies the font scale, sets the layout, status bar
 * colour, view binding, analytics and optional grey mode, and registers the activity with
 * ActivityStack until onDestroy removes it. onStart either turns the title bar's left view into a
 * back button or hides it, as hasBackButton decides. The other helpers set title-bar text or
 * backgrounds, swap fragments and show dialogs. One progress dialog is built lazily, reused, and
 * dismissed on destroy.
 */
package com.dorrevex.zzjyxxw.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.jaeger.library.StatusBarUtil;
import com.umeng.analytics.MobclickAgent;
import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.util.AppNavigator;
import com.dorrevex.zzjyxxw.util.AppUtils;
import com.dorrevex.zzjyxxw.util.UmengHelper;

public abstract class BaseActivity extends AppCompatActivity {

    private boolean cancelOnTouchOutside = false;

    public TextView titleView;
    public TextView leftTitleView;
    public TextView rightTitleView;

    /**
     * Reads the stored big-font flag (default false) and passes scale 1.5 to
     * AppNavigator.initFontScale when it is set, otherwise 1.
     */
    private void applyFontScale() {
        boolean isBig = (boolean) SPUtils.get(this, "sp_app_is_big", false);

        float scale = 1;
        if (isBig) {
            scale = 1.5f;
        }
        AppNavigator.initFontScale(this, scale);
    }

    /**
     * Calls super.onCreate itself, so a subclass onCreate that uses this must not also call
     * super.onCreate. The font scale is applied before setContentView so it is in place when the
     * layout inflates, and ButterKnife binds only after the layout exists.
     */
    protected void initActivity(Bundle savedInstanceState, int layoutId) {
        super.onCreate(savedInstanceState);
        applyFontScale();
        ActivityStack.addActivity(this);
        setContentView(layoutId);
        StatusBarUtil.setColor(this, getResources().getColor(R.color.apptheme), 0);
        ButterKnife.bind(this);
        UmengHelper.initUMeng(getApplicationContext());

        // The stored value is an int flag: only 1 turns on grey mode, and the default 0 or any
        // other value leaves the colours alone.
        int isGray = (int) SPUtils.get(this, "sp_app_is_gray", 0);
        if (isGray == 1) {//灰色模式
            AppUtils.appToGray(this);
        }
    }

    /**
     * Read on every onStart: true makes title_left finish the activity on click, and false hides
     * it.
     */
    protected abstract boolean hasBackButton();

    ProgressDialog progressDialog;
    private CharSequence progressMessage;

    public void dismissProgressDialog() {
        if (progressDialog == null) {
            return;
        }
        progressDialog.dismiss();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any progress dialog still open, then passes this activity to App.requestCancel
        // and removes it from ActivityStack.
        dismissProgressDialog();
        App.getInstance().requestCancel(this);
        ActivityStack.removeActivity(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Looked up on every start, and layouts without title_left skip the back-button setup.
        leftTitleView = findViewById(R.id.title_left);
        if (leftTitleView != null) {
            if (hasBackButton()) {
                leftTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } else {
                leftTitleView.setVisibility(View.GONE);
            }
        }
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        replaceFragment(containerId, fragment, false);
    }

    /**
     * Uses the activity's support fragment manager. With addToBackStack true the back key undoes
     * the replacement, and commit schedules the change rather than running it at once.
     */
    public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * Sets the drawable as the view's background, not its text, and does nothing if the layout has
     * no title_left.
     */
    public void setLeftTitle(int resId) {
        leftTitleView = findViewById(R.id.title_left);
        if (leftTitleView != null) {
            leftTitleView.setBackgroundResource(resId);
        }

    }

    public void setLeftTitle(String name) {
        leftTitleView = findViewById(R.id.title_left);
        if (leftTitleView != null) {
            leftTitleView.setText(name);
        }
    }


    public void setRightTitle(int resId) {
        rightTitleView = findViewById(R.id.title_right);
        if (rightTitleView != null) {
            rightTitleView.setBackgroundResource(resId);
        }
    }

    public void setRightTitle(String name) {
        rightTitleView = findViewById(R.id.title_right);
        if (rightTitleView != null) {
            rightTitleView.setText(name);
        }
    }

    public void setTitle(String name) {
        titleView = findViewById(R.id.title);
        if (titleView != null) {
            titleView.setText(name);
        }
    }


    public void showDialogFragment(DialogFragment f) {
        String tag;
        // Falls back to the class's simple name, so an untagged instance of a class named
        // ConfirmDialog is shown under the tag "ConfirmDialog".
        if (f.getTag() != null) {
            tag = f.getTag();
        } else {
            tag = f.getClass().getSimpleName();
        }
        showDialogFragment(f, tag);
    }

    public void showDialogFragment(DialogFragment f, String tag) {
        f.show(getSupportFragmentManager(), tag);
    }


    /**
     * Builds the dialog only once, and context, message and outside-touch setting are used only
     * then. setProgressMessage or setCancelOnTouchOutside therefore matter only before the first
     * show. Show is skipped while the dialog is already visible, so repeated calls don't stack.
     */
    public void showProgressDialog(Context context) {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
            progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
            if (progressMessage == null) {
                progressMessage = "正在加载 ，请等待...";
            }
            progressDialog.setMessage(progressMessage);
            progressDialog.setIndeterminate(false);
            progressDialog.setCancelable(true);
            progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        }
        if (!progressDialog.isShowing()) {
            progressDialog.show();
        }
    }


    protected void setProgressMessage(CharSequence text) {
        progressMessage = text;
    }

    protected void setCancelOnTouchOutside(boolean cancelOnTouchOutside) {
        this.cancelOnTouchOutside = cancelOnTouchOutside;
    }
}
