/*
 * Abstract holder that keeps a Context and leaves onClick for subclasses to implement.
 */
package com.kf5.sdk.base;

import android.content.Context;
import android.view.View;

/**
 *  因为界面控件的点击事件比较多，所以需要将点击事件分发出去给调用者， 这个类主要就是用来做分发
 */
public abstract class BaseClickView extends BaseContextHolder implements View.OnClickListener{

    public BaseClickView(Context context) {
        super(context);
    }
}
