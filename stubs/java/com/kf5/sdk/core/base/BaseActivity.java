/*
 * Stand-in for the customer-service SDK's MVP base screen: the SDK's base screen
 * (com.kf5.sdk.base.BaseActivity: title bar, toast, progress, permissions) with a presenter that
 * a Loader keeps, attached to this screen as its view. Subclasses name their title bar in
 * createTitleBarProperty, find their views in initView and make the presenter in onCreateLoader.
 */
package com.kf5.sdk.core.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.TextView;

import com.kf5.sdk.system.entity.TitleBarProperty;
import com.kf5.sdk.system.mvp.presenter.BasePresenter;
import com.kf5.sdk.system.mvp.view.MvpView;

public abstract class BaseActivity<P extends BasePresenter<V>, V extends MvpView> extends com.kf5.sdk.base.BaseActivity
        implements LoaderManager.LoaderCallbacks<P>, MvpView {

    private static final int PRESENTER_LOADER_ID = 1;

    protected Context context;
    protected P presenter;
    /**
     * Set by a subclass when it starts a request the user waits for: showLoading then shows the
     * progress dialog, and hideLoading clears it.
     */
    protected boolean loading;
    protected TextView rightTextView;

    protected abstract TitleBarProperty createTitleBarProperty();

    @Override
    protected TitleBarProperty getTitleBarProperty() {
        return createTitleBarProperty();
    }

    @Override
    protected void initViews() {
        super.initViews();
        rightTextView = rightView;
        initView();
    }

    protected void initView() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        context = this;
        super.onCreate(savedInstanceState);
        LoaderManager.getInstance(this).initLoader(PRESENTER_LOADER_ID, null, this);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onLoadFinished(Loader<P> loader, P data) {
        presenter = data;
        presenter.attachView((V) this);
    }

    @Override
    public void onLoaderReset(Loader<P> loader) {
        presenter = null;
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            presenter.detachView();
        }
        super.onDestroy();
    }

    protected void showMessage(String message) {
        showToast(message);
    }

    @Override
    public void showLoading(String title) {
        if (loading) {
            showProgressDialog(false, title, null);
        }
    }

    @Override
    public void hideLoading() {
        loading = false;
        dismissProgressDialog();
    }

    @Override
    public void showError(int resultCode, String resultMessage) {
        showToast(resultMessage);
    }
}
