/*
 * Draws an image clipped to a chat-bubble shape with a small side arrow, and can overlay a ring, a
 * translucent disc and a right-pointing triangle on top. The constructor reads two styled
 * attributes: one picks which side the arrow sits on, and the other decides whether the overlay
 * paints are created at all. onDraw paints the bubble into an offscreen layer, then draws the
 * image through a second layer whose SRC_IN paint keeps image pixels only where the bubble was
 * painted, and finally draws the overlay unclipped. Touch events only dim the view while it is
 * pressed.
 */
package com.kf5.sdk.im.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.kf5.sdk.R;
import com.kf5.sdk.common.utils.DensityUtil;
import com.kf5.sdk.system.widget.drawable.ArrowDrawable;

/**
 * 带遮罩的图片控件
 * 可以在图片上绘制圆环和三角形
 *
 */
public class MaskImage extends AppCompatImageView {
    private enum Side {
        LEFT, RIGHT
    }

    final int topOffset = DensityUtil.dip2px(getContext(), 16);//指示器的偏移量
    final int arrowWidth = DensityUtil.dip2px(getContext(), 6);//指示器的宽度
    final int arrowHeight = DensityUtil.dip2px(getContext(), 8);//指示器的高度
    //这两个量表示左侧灰色背景距离边框的距离
    final int minGap;//左侧|右侧,最小间隙
    final int maxGap;//左侧|右侧,最大间隙
    /**
     * True only when the maskType attribute is 0; otherwise the overlay paints and path below stay
     * null, so onDraw must check this flag before using them.
     */
    private boolean maskEnabled;

    private Paint ringPaint;//外面那个圆环的画笔
    int outerRadius;//外面那个圆环的半径

    private Paint circlePaint;//里面那个圆的画笔
    int innerRadius;

    private Paint arrowPaint;//三角形的画笔
    int triangleSize;//三角形的大小

    /**
     * Its SRC_IN transfer mode applies when the second layer in onDraw is restored, keeping the
     * image only where the bubble layer beneath already has pixels.
     */
    private final Paint layerPaint;
    private Path pointerPath;

    /**
     * Set once from the maskSource attribute: 1 gives RIGHT, and any other value gives LEFT.
     */
    private Side side;
    Drawable backgroundDrawable;
    private ArrowDrawable arrow;

    public MaskImage(Context context) {
        this(context, null);
    }

    public MaskImage(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaskImage(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        minGap = DensityUtil.dip2px(context, 2);
        maxGap = DensityUtil.dip2px(context, 4);

        layerPaint = new Paint();
        layerPaint.setAntiAlias(true);
        layerPaint.setFilterBitmap(true);
        layerPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        loadAttributes(context, attrs);
    }

    /**
     * Initialize paints
     */
    private void initPaints(Context context) {
        // Runs only when the mask is enabled; the ring and the inner disc share a 24 dp radius, so
        // the 2 dp white stroke outlines the translucent disc.
        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeWidth(DensityUtil.dip2px(context, 2));
        ringPaint.setColor(Color.WHITE);
        outerRadius = DensityUtil.dip2px(getContext(), 24);
        // Length of the triangle's vertical left edge; onDraw derives the triangle's width from
        // it.
        triangleSize = DensityUtil.dip2px(context, 32);

        pointerPath = new Path();
        arrowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        arrowPaint.setStyle(Paint.Style.FILL);
        arrowPaint.setColor(Color.WHITE);

        circlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(Color.parseColor("#33e6e6e6"));//透明度只有20%
        innerRadius = DensityUtil.dip2px(context, 24);
    }

    /**
     * Load view attributes
     */
    private void loadAttributes(Context context, AttributeSet attrs) {
        // When the attributes are absent, maskSource defaults to 0 (LEFT) and maskType to -1
        // (overlay off).
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KF5MaskImage, 0, 0);
        int maskSource = a.getInt(R.styleable.KF5MaskImage_kf5_mi_maskSource, 0);
        int maskType = a.getInt(R.styleable.KF5MaskImage_kf5_mi_maskType, -1);
        a.recycle();

        if (maskType == 0) {
            maskEnabled = true;
            initPaints(context);
        }
        side = maskSource == 1 ? Side.RIGHT : Side.LEFT;
        arrow = side == Side.RIGHT ? new ArrowDrawable(15, Color.WHITE) : new ArrowDrawable(14, Color.WHITE);
        backgroundDrawable = getResources().getDrawable(R.drawable.kf5_im_list_item_bg_right);
    }

    @Override
    public boolean isOpaque() {
        // Areas outside the bubble and arrow stay transparent, so views behind this one must still
        // be drawn.
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();

        // The first offscreen layer receives the bubble body and the arrow, and the last restore
        // in this method pops it.
        canvas.saveLayer(0, 0, width, height, null, Canvas.ALL_SAVE_FLAG);

        if (side == Side.RIGHT) {
            // On the right side the body spans from maxGap to the arrow's left edge and leaves
            // maxGap free at the bottom; the arrow then sits at x = width - (arrowWidth + minGap),
            // topOffset down.
            backgroundDrawable.setBounds(maxGap, 0, width - (arrowWidth + minGap), height - maxGap);
            backgroundDrawable.draw(canvas);

            int translateArrowX = width - (arrowWidth + minGap);
            // This save stays open after the branch and is popped by the restore that follows the
            // if/else.
            canvas.save();
            canvas.translate(translateArrowX, topOffset);
            arrow.setBounds(0, 0, arrowWidth, arrowHeight);
            arrow.draw(canvas);
        } else {
            canvas.save();
            canvas.translate(minGap, topOffset);
            arrow.setBounds(0, 0, arrowWidth, arrowHeight);
            arrow.draw(canvas);
            canvas.restore();

            //灰色块要从arrowWidth之后开始
            canvas.save();
            // This translate stays in effect until the restore after the if/else, so the body
            // starts right after the arrow; with arrowWidth 18 and minGap 6 px, it covers x 24 to
            // width.
            canvas.translate(arrowWidth + minGap, 0);
            backgroundDrawable.setBounds(0, 0, width - (arrowWidth + minGap), height - maxGap);
            backgroundDrawable.draw(canvas);
        }

        canvas.restore();
        // Whatever is drawn into this layer (here the image from super.onDraw) is composited with
        // SRC_IN on restore, so image pixels survive only where the bubble or arrow was painted.
        canvas.saveLayer(0, 0, width, height, layerPaint, Canvas.ALL_SAVE_FLAG);

        super.onDraw(canvas);
        canvas.restore();
        if (maskEnabled) {
            // The overlay is drawn after the clipping layer is popped, so the bubble does not clip
            // it, but it still lands in the first layer.
            canvas.save();
            //指示器偏移量
            if (side == Side.LEFT) {
                // Moves the overlay past the arrow so it centers on the bubble body rather than on
                // the whole view.
                canvas.translate(arrowWidth + minGap, 0);
            }

            ///////////////////画圆环//////////////////////////////
            int centerX = (width - arrowWidth) / 2;
            // The arrow width is removed before halving, e.g. width 300 and arrowWidth 18 give
            // centerX 141.
            int centerY = height / 2;
            canvas.drawCircle(centerX, centerY, outerRadius, ringPaint);

            canvas.drawCircle(centerX, centerY, innerRadius, circlePaint);

            /////////////////画三角形/////////////////////////////
            double alfa = 60;
            // triangleSize times sin 60° is the height of an equilateral triangle with that side;
            // the path puts the left edge l1/3 behind the center and the tip 2/3 ahead, so the
            // centroid sits on the circle center. Example: triangleSize 96 px gives l1 = 83 and
            // l1/3 = 27, so the vertices are (cx-27, cy-48), (cx+54, cy) and (cx-27, cy+48).
            double p1_x = triangleSize * Math.sin(Math.toRadians(alfa));
            final int l1 = (int) p1_x;
            // The same Path object is reused on every frame, so it must be cleared first.
            pointerPath.reset();
            pointerPath.moveTo(centerX - l1 / 3, centerY - triangleSize / 2);
            pointerPath.lineTo(centerX + 2 * (l1 / 3), centerY);
            pointerPath.lineTo(centerX - l1 / 3, centerY + triangleSize / 2);
            pointerPath.close();
            canvas.drawPath(pointerPath, arrowPaint);

            canvas.restore();
        }
        // Pops the bubble layer saved first, compositing the bubble onto the view.
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Dims the view to 80% opacity while a finger is down or moving, and restores full opacity
        // on up or cancel; the event still goes to super, so click handling is unchanged.
        switch (event.getAction()) {
            case MotionEvent.ACTION_UP:
                setAlpha(1f);
                break;
            case MotionEvent.ACTION_DOWN:
                setAlpha(0.8f);
                break;
            case MotionEvent.ACTION_MOVE:
                setAlpha(0.8f);
                break;
            case MotionEvent.ACTION_CANCEL:
                setAlpha(1f);
                break;
        }
        return super.onTouchEvent(event);
    }
}
