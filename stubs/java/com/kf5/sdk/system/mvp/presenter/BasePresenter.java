/*
 * Stand-in for the customer-service SDK's BasePresenter: holds the view a presenter reports to
 * while it is attached.
 */
package com.kf5.sdk.system.mvp.presenter;

import com.kf5.sdk.system.mvp.view.MvpView;

public class BasePresenter<V extends MvpView> {

    private V mvpView;

    public void attachView(V view) {
        mvpView = view;
    }

    public void detachView() {
        mvpView = null;
    }

    public boolean isViewAttached() {
        return mvpView != null;
    }

    public V getMvpView() {
        return mvpView;
    }

    public void checkViewAttached() {
        if (!isViewAttached()) {
            throw new IllegalStateException("Please call Presenter.attachView(MvpView) before requesting data to the Presenter");
        }
    }
}
