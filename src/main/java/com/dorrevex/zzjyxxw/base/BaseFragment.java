/*
 * Base for the app's fragments: it inflates getLayoutId() after applying the stored font scale,
 * keeps the created view in rootView and binds views to it. initData runs lazily, once the view
 * exists and the fragment is marked visible to the user. Title-bar helpers read from rootView, and
 * child fragments are swapped through the child fragment manager. A progress dialog is created on
 * demand, and it is hidden and the views unbound when the view is destroyed.
 */
package com.dorrevex.zzjyxxw.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.dorrevex.library.hybrid.util.SPUtils;
import com.dorrevex.zzjyxxw.App;
import com.dorrevex.zzjyxxw.R;
import com.dorrevex.zzjyxxw.util.AppNavigator;

public abstract class BaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void initData();

    protected Context context;
    public TextView titleView;
    public TextView leftTitleView;
    public TextView rightTitleView;
    Unbinder unbinder;

    public View rootView; //缓存Fragment view

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity at this point, used later as the progress dialog's context.
        context = getActivity();
    }

    private void applyFontScale() {
        boolean isBig = (boolean) SPUtils.get(getActivity(), "sp_app_is_big", false);

        float scale = 1;
        if (isBig) {
            scale = 1.5f;
        }
        AppNavigator.initFontScale(getActivity(), scale);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates without attaching, because the fragment system adds the returned view to
        // container itself.
        applyFontScale();
        return inflater.inflate(getLayoutId(), container, false);
    }

    /**
     * Hides the dialog and passes the host activity to App.requestCancel, then releases the
     * ButterKnife bindings made in onViewCreated.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        hideProgressDialog();
        App.getInstance().requestCancel(getActivity());
        unbinder.unbind();
    }

    public void replaceFragment(int containerId, Fragment fragment) {
        replaceFragment(containerId, fragment, false);
    }

    /**
     * Uses the child fragment manager, so containerId must refer to a container inside this
     * fragment's own view.
     */
    public void replaceFragment(int containerId, Fragment fragment, boolean addToBackStack) {
        FragmentTransaction fragmentTransaction = getChildFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(containerId, fragment);
        if (addToBackStack) {
            fragmentTransaction.addToBackStack(null);
        }
        fragmentTransaction.commit();
    }

    /**
     * These title helpers read rootView, so they work only after onViewCreated, and they look the
     * view up again on each call. This one sets a background drawable rather than text.
     */
    public void setLeftTitle(int resId) {
        leftTitleView = rootView.findViewById(R.id.title_left);
        leftTitleView.setBackgroundResource(resId);
    }

    public void setLeftTitle(String name) {
        leftTitleView = rootView.findViewById(R.id.title_left);
        leftTitleView.setText(name);
    }


    public void setRightTitle(int resId) {
        rightTitleView = rootView.findViewById(R.id.title_right);
        rightTitleView.setBackgroundResource(resId);
    }

    public void setRightTitle(String name) {
        rightTitleView = rootView.findViewById(R.id.title_right);
        rightTitleView.setText(name);
    }

    public void setTitle(String name) {
        titleView = rootView.findViewById(R.id.title);
        titleView.setText(name);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
        unbinder = ButterKnife.bind(this, view);
        viewCreated = true;
        loadDataIfReady();
    }

    /**
     * Records visibility for lazy loading, and a false hint only clears the flag.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            userVisible = true;
            loadDataIfReady();
        } else {
            userVisible = false;
        }
    }

    private boolean viewCreated;
    private boolean userVisible;

    /**
     * Runs initData once both flags are true, then clears both. Example: a true hint that arrives
     * before the view exists runs nothing, and the later onViewCreated sets viewCreated and fires
     * initData. A later hide and show without a new view finds viewCreated false, so data reloads
     * only after the view is recreated and the fragment shown again.
     */
    private void loadDataIfReady() {
        if (viewCreated && userVisible) {
            initData();
            viewCreated = userVisible = false;
        }
    }

    private ProgressDialog progressDialog;
    private String progressMessage;

    protected void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Creates the dialog only once, but on every call reapplies style, message, cancel listener
     * and outside-touch setting and shows it. A cancel by the user is passed to onDialogCancel.
     */
    protected void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = new ProgressDialog(context);
        }

        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        if (progressMessage == null) {
            progressMessage = "正在加载中....";
        }
        progressDialog.setMessage(progressMessage);
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                onDialogCancel(dialog);
            }
        });
        progressDialog.setCanceledOnTouchOutside(cancelOnTouchOutside);
        progressDialog.show();
    }

    /**
     * Private and never assigned elsewhere in this class, so it stays false here.
     */
    private boolean cancelOnTouchOutside = false;

    /**
     * Empty hook that runs when the user cancels the progress dialog, and subclasses override it
     * to react.
     */
    public void onDialogCancel(DialogInterface dialog) {

    }
}
