// Stand-in for SmartRefreshHeader 1.0.x MaterialHeader: a round spinner sliding in over the content, with an
// optional wave in the primary colour behind it.
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.constant.SpinnerStyle;

public class MaterialHeader extends FrameLayout implements RefreshHeader {

    private final ProgressBar spinner;
    private final Paint wavePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path wavePath = new Path();
    private boolean showBezierWave;
    private float percent;

    public MaterialHeader(Context context) {
        super(context);
        setWillNotDraw(false);
        wavePaint.setColor(Color.GRAY);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        spinner = new ProgressBar(context);
        spinner.setIndeterminate(true);
        GradientDrawable circle = new GradientDrawable();
        circle.setShape(GradientDrawable.OVAL);
        circle.setColor(Color.WHITE);
        spinner.setBackground(circle);
        spinner.setPadding(size / 8, size / 8, size / 8, size / 8);
        LayoutParams lp = new LayoutParams(size, size, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM);
        lp.bottomMargin = size / 4;
        addView(spinner, lp);
        onPulling(0);
    }

    /** Draws a wave in the primary colour that deepens as the header is pulled. */
    public MaterialHeader setShowBezierWave(boolean show) {
        showBezierWave = show;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showBezierWave || percent <= 0) return;
        // Only the bottom part of the header is in sight while it slides in.
        float shown = getHeight() * Math.min(percent, 1f);
        float top = getHeight() - shown;
        wavePath.reset();
        wavePath.moveTo(0, top);
        wavePath.lineTo(getWidth(), top);
        wavePath.lineTo(getWidth(), top + shown * 0.3f);
        wavePath.quadTo(getWidth() / 2f, top + shown * 0.9f, 0, top + shown * 0.3f);
        wavePath.close();
        canvas.drawPath(wavePath, wavePaint);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public SpinnerStyle getSpinnerStyle() {
        return SpinnerStyle.FixedFront;
    }

    @Override
    public void setPrimaryColors(int... colors) {
        if (colors.length > 0) {
            wavePaint.setColor(colors[0]);
            spinner.setIndeterminateTintList(ColorStateList.valueOf(colors[0]));
        }
        invalidate();
    }

    @Override
    public void onPulling(float percent) {
        this.percent = percent;
        float scale = Math.min(percent, 1f);
        spinner.setScaleX(scale);
        spinner.setScaleY(scale);
        invalidate();
    }

    @Override
    public void onStartAnimator() {
        onPulling(1);
    }

    @Override
    public void onFinish(boolean success) {
        onPulling(0);
    }
}
