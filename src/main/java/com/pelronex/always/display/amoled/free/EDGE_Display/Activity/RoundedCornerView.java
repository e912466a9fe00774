/*
 * A FrameLayout that paints a colored frame with a transparent rounded rectangle cut out of it, so
 * only the screen's corners look filled. Color, corner radius and opacity come from the
 * constructor or the setters. The setters only store the values, so a caller has to invalidate the
 * view before they show, as the lighting service does through updateEdgeLayout.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.Activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.Log;
import android.widget.FrameLayout;

import com.pelronex.always.display.amoled.free.R;

public class RoundedCornerView
        extends FrameLayout {
    private Paint paint;
    private int opacity;
    private float cornerRadius;
    private Bitmap maskBitmap;
    private int color;
    private String logTag = RoundedCornerView.class.getName();

    public RoundedCornerView(Context context, float cornerRadius, int color, int opacity) {
        super(context, null, R.style.OverlayDialog);
        this.cornerRadius = cornerRadius;
        this.color = color;
        this.opacity = opacity;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        // A FrameLayout is skipped during drawing by default, and without this line the draw
        // override below would never run.
        this.setWillNotDraw(false);
    }

    @Override
    public void draw(Canvas canvas) {
        Log.i("draw", "draw: ");
        super.draw(canvas);
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // A new full-size mask is built on every draw, so the mask always matches the canvas,
        // including after rotation.
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas maskCanvas = new Canvas(bitmap);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(this.color);
        maskCanvas.drawRect(0.0f, 0.0f, width, height, paint);
        // Clear a rounded rectangle so only the corners keep the color
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        RectF rectF = new RectF(0.0f, 0.0f, width, height);
        float radius = this.cornerRadius;
        // The corner radius of the cut-out is six times cornerRadius. For a cornerRadius of 10,
        // the cleared rectangle has 60 px rounded corners and leaves colored arcs in each corner.
        maskCanvas.drawRoundRect(rectF, 6.0f * radius, 6.0f * radius, paint);
        this.maskBitmap = bitmap;
        // opacity is used as the layer alpha, from 0 to 255. A value of 128 draws the corners at
        // about half strength, and 0 hides them.
        int saveCount = canvas.saveLayerAlpha(0.0f, 0.0f, canvas.getWidth(), canvas.getHeight(), this.opacity, Canvas.ALL_SAVE_FLAG);
        canvas.drawBitmap(this.maskBitmap, 0.0f, 0.0f, this.paint);
        canvas.restoreToCount(saveCount);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
    }
}
