/*
 * Abstract AdapterView item long-click handler that keeps a Context; subclasses supply
 * onItemLongClick and its return value.
 */
package com.kf5.sdk.base;

import android.content.Context;
import android.widget.AdapterView;

/**
 * <p>
 *  所有 {@link android.widget.AdapterView} 的长按事件做统一处理，将长按事件分发到调用者那里
 * </p>
 */
public abstract class BaseItemLongClickListener extends BaseContextHolder implements AdapterView.OnItemLongClickListener {

    public BaseItemLongClickListener(Context context) {
        super(context);
    }
}
