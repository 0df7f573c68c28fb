package com.kf5.sdk.system.widget.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

/**
 * Stand-in for the customer-service SDK's bubble arrow: a triangle filling its bounds in one
 * colour, pointing left (direction 14, the agent's side) or right (15, the user's side).
 */
public class ArrowDrawable extends Drawable {
    private final int direction;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();

    public ArrowDrawable(int direction, int color) {
        this.direction = direction;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect b = getBounds();
        path.reset();
        if (direction == 14) {
            path.moveTo(b.left, b.exactCenterY());
            path.lineTo(b.right, b.top);
            path.lineTo(b.right, b.bottom);
        } else {
            path.moveTo(b.right, b.exactCenterY());
            path.lineTo(b.left, b.top);
            path.lineTo(b.left, b.bottom);
        }
        path.close();
        canvas.drawPath(path, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
