/*
 * Abstract AdapterView item click handler that keeps a Context; subclasses supply onItemClick.
 */
package com.kf5.sdk.base;

import android.content.Context;
import android.widget.AdapterView;

/**
 * <p>
 * 所有 {@link android.widget.AdapterView} 的点击事件做统一处理，将点击事件分发到调用者那里
 * </p>
 */
public abstract class BaseItemClickListener extends BaseContextHolder implements AdapterView.OnItemClickListener{

    public BaseItemClickListener(Context context) {
        super(context);
    }
}
