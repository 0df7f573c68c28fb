/*
 * Keeps the Context passed at construction in a field that subclasses read directly.
 */
package com.kf5.sdk.base;

import android.content.Context;

/**
 * <p>
 * 所有的`Holder`的基类,这个类主要用来保存`Holder`里面创建的`Context`。
 * </p>
 *
 */
public abstract class BaseContextHolder {

    protected Context context;
    public BaseContextHolder(Context context){
        this.context = context;
    }
}
