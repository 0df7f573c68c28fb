/*
 * Supplies MaskedImage with an oval mask the size of the view, so the image shows only inside the
 * ellipse that fills its bounds; a square view gives a circle.
 */
package com.dorrevex.zzjyxxw.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

public class CircularImage extends MaskedImage {

    public CircularImage(Context context) {
        super(context);
    }

    public CircularImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircularImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public Bitmap createMask() {

        // Uses the laid-out size, so this must run after layout; a zero width or height makes
        // Bitmap.createBitmap throw.
        int w = getWidth();
        int h = getHeight();
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mask);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(0xff000000);

        float left = 0;
        float top = 0;
        float right = w;
        float bottom = h;

        RectF oval = new RectF(left, top, right, bottom);
        canvas.drawOval(oval, paint);
        return mask;
    }

}
