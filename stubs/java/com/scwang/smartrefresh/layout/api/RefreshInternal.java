// Stand-in for SmartRefreshLayout 1.0.x: what the layout asks of its header and footer.
package com.scwang.smartrefresh.layout.api;

import android.view.View;

import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public interface RefreshInternal {
    View getView();

    SpinnerStyle getSpinnerStyle();

    /** colors[0] is the primary (background) colour, colors[1] the colour drawn on it. */
    void setPrimaryColors(int... colors);

    /** percent is the pull so far over the pull that starts the work: 0 at rest, 1 and more to release. */
    void onPulling(float percent);

    /** The refresh or load began. */
    void onStartAnimator();

    /** The refresh or load ended. */
    void onFinish(boolean success);
}
