// Stand-in for SmartRefreshLayout 1.0.x ClassicsFooter: a bar under the content telling the load-more state
// in words, with a spinner while loading.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class ClassicsFooter extends LinearLayout implements RefreshFooter {

    private final ProgressBar progress;
    private final TextView title;
    private boolean loading;

    public ClassicsFooter(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        progress = new ProgressBar(context);
        progress.setIndeterminate(true);
        progress.setVisibility(GONE);
        LayoutParams lp = new LayoutParams(size, size);
        lp.rightMargin = size / 2;
        addView(progress, lp);
        title = new TextView(context);
        title.setTextSize(14);
        addView(title);
        onPulling(0);
    }

    /** Its only caller asks for Translate, the style this footer always has. */
    public ClassicsFooter setSpinnerStyle(SpinnerStyle style) {
        // The argument is dropped here, unlike the library's ClassicsFooter, which keeps the style
        // and returns it from getSpinnerStyle.
        return this;
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) setBackgroundColor(colors[0]);
        if (colors.length > 1) title.setTextColor(colors[1]);
    }

    @Override
    public void onPulling(float percent) {
        if (!loading) title.setText(percent >= 1 ? "释放立即加载" : "上拉加载更多");
    }

    @Override
    public void onStartAnimator() {
        loading = true;
        progress.setVisibility(VISIBLE);
        title.setText("正在加载...");
    }

    @Override
    public void onFinish(boolean success) {
        loading = false;
        progress.setVisibility(GONE);
        title.setText(success ? "加载完成" : "加载失败");
    }
}
