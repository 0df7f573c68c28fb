/*
 * Stand-in for the customer-service SDK's PresenterLoader: a Loader that makes a screen's
 * presenter once and keeps it while the screen is made again.
 */
package com.kf5.sdk.system.mvp.presenter;

import android.content.Context;
import android.support.v4.content.Loader;

public class PresenterLoader<T> extends Loader<T> {

    private final PresenterFactory<T> factory;
    private T presenter;

    public PresenterLoader(Context context, PresenterFactory<T> factory) {
        super(context);
        this.factory = factory;
    }

    /**
     * Delivers once: the loader manager hands the delivered presenter to a screen made again, and
     * a screen that only comes back to the front keeps the one it has.
     */
    @Override
    protected void onStartLoading() {
        if (presenter == null) {
            forceLoad();
        }
    }

    @Override
    protected void onForceLoad() {
        presenter = factory.create();
        deliverResult(presenter);
    }

    @Override
    protected void onReset() {
        presenter = null;
    }
}
