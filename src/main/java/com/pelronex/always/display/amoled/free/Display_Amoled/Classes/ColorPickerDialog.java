/*
 * Builds a colour-choice dialog from a hue/saturation disc (SvPanel), a brightness strip
 * (HueSlider) and a preview swatch, stacked in a RelativeLayout. A touch on the disc yields a
 * colour that the constructor forwards to HueSlider.setColor with equalValue true. That call keeps
 * the strip's own brightness and passes the combined colour on, while a touch on the strip changes
 * only brightness. The strip's listener stores the result in selectedColor and repaints the
 * preview, and OK hands selectedColor to the caller's ColorListener. Both custom views render into
 * bitmaps made in onSizeChanged, so they draw nothing before their first layout.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

public final class ColorPickerDialog extends AlertDialog {
    private final ColorListener listener;
    private HueSlider hueSlider;
    /**
     * Starts as the same colour the constructor loads into both views, so pressing OK before any
     * touch returns it.
     */
    private int selectedColor = 0xFF4488CC;
    private View preview;

    /**
     * Carries an ARGB int. It is used for the caller's final result and for the internal hand-off
     * from disc to strip to dialog.
     */
    public interface ColorListener {
        void onColorChanged(Integer color);
    }

    /**
     * A one-pixel-high strip of the current hue and saturation at rising brightness, stretched to
     * the view's height; the touch position on it sets hsv[2].
     */
    static final class HueSlider extends View {
        /**
         * Holds hue, saturation and value. Touch changes only index 2; the other two come from
         * setColor.
         */
        float[] hsv = {0, 0, 1};
        ColorListener listener;
        private Bitmap bitmap;
        private Rect viewRect;
        private Rect bitmapRect;
        private int[] pixels;

        public HueSlider(Context context) {
            super(context);
        }

        /**
         * Rebuilds the strip with value running from 1/w at the left pixel to about 1 at the
         * right, because value is stepped before use. The three pixels centred on hsv[2] * w form
         * an opaque grey marker whose level is the inverse of the value there. For example, with w
         * = 200 and hsv[2] = 0.5, markerX is 100, the value at x = 100 is 0.505, 255 - 128 = 127,
         * and 127 * 0x10101 - 0x1000000 wraps to 0xFF7F7F7F. Does nothing until onSizeChanged has
         * made the bitmap.
         */
        private void rebuildBitmap() {
            if (this.bitmap != null) {
                int w = this.getWidth();
                float minV = 0;
                float maxV = 1;
                // A local copy with value set to 1, so the loop can overwrite index 2 for each
                // pixel without touching this.hsv.
                float[] hsv = {this.hsv[0], this.hsv[1], 1};
                // marker position follows the current value
                int markerX = (int) (this.hsv[2] * w);
                float step = (maxV - minV) / w;
                float value = minV;
                for (int x = 0; x < w; x++) {
                    value = value + step;
                    if (x >= markerX - 1 && x <= markerX + 1) {
                        int color = (255 - (int) (255 * value)) * 0x10101 - 0x1000000;
                        pixels[x] = color;
                    } else {
                        hsv[2] = value;
                        pixels[x] = Color.HSVToColor(hsv);
                    }
                }
                // Writes the single row; onDraw scales it from bitmapRect to viewRect so it fills
                // the view's height.
                bitmap.setPixels(pixels, 0, w, 0, 0, w, 1);
                this.invalidate();
            }
        }

        /**
         * Takes hue and saturation from color. With equalValue true the strip's own brightness is
         * kept, so a pick on the disc does not reset the chosen brightness. The listener gets the
         * combined colour before the strip is rebuilt.
         */
        public final void setColor(int color, boolean equalValue) {
            float oldValue = this.hsv[2];
            Color.colorToHSV(color, this.hsv);
            if (equalValue) this.hsv[2] = oldValue;
            if (this.listener != null) this.listener.onColorChanged(Color.HSVToColor(this.hsv));
            this.rebuildBitmap();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            if (this.bitmap != null)
                canvas.drawBitmap(this.bitmap, this.bitmapRect, this.viewRect, null);
        }

        @Override
        public final void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            this.bitmapRect = new Rect(0, 0, w, 1);
            this.viewRect = new Rect(0, 0, w, h);
            this.bitmap = Bitmap.createBitmap(w, 1, Bitmap.Config.ARGB_8888);
            this.pixels = new int[w];
            this.rebuildBitmap();
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                // The touch x is clamped to the bitmap's pixel columns, so value ranges from 0 to
                // (w - 1) / w and never reaches 1. With w = 200, a touch at x = 250 becomes 199,
                // giving 0.995.
                float position = Math.max(0, Math.min(this.bitmap.getWidth() - 1, (int) event.getX()));
                float newValue = position / this.bitmap.getWidth();
                // The listener fires and the strip is rebuilt only when the value changes, so
                // repeated MOVE events at the same column do nothing.
                if (hsv[2] != newValue) {
                    hsv[2] = newValue;
                    if (this.listener != null) this.listener.onColorChanged(Color.HSVToColor(hsv));
                    this.rebuildBitmap();
                    this.invalidate();
                }
                // Returning true for ACTION_DOWN is what makes Android deliver the following MOVE
                // events to this view.
                return true;
            }
            return super.onTouchEvent(event);
        }
    }

    /**
     * A hue/saturation disc drawn as a grid of cellSize-pixel squares. The angle around the centre
     * gives hue and the distance gives saturation, and a crosshair marks the colour held in hsv.
     */
    static final class SvPanel extends View {
        float[] hsv = {0, 0, 1};
        ColorListener listener;
        private int padding;
        private float center, radius;
        private Rect bounds;
        private Bitmap bitmap;
        private Paint paint = new Paint();
        private Point cursor = new Point();
        private int rowCount, columnCount, cellSize;
        private float innerRadius, maxRadius, fadeWidth;
        private int[] cellPixels;
        private int crosshairSize;
        private int[] pixels;
        private final Context context;

        public SvPanel(Context context) {
            super(context);
            this.context = context;
            float density = this.context.getResources().getDisplayMetrics().density;
            // Cells are 2 dp and the crosshair arms are 10 dp; the padding is half an arm and
            // insets the bitmap on every side. With density 2 this gives cellSize 4, crosshairSize
            // 20 and padding 10.
            this.cellSize = (int) (density * 2);
            this.crosshairSize = (int) (density * 10);
            this.paint.setStrokeWidth(this.cellSize);
            this.padding = this.crosshairSize / 2;
        }

        /**
         * First colours each cell. hx and vx are the cell's offset from the disc centre in cells:
         * hx steps along a line of columnCount cells and vx advances at each new line. Hue is
         * atan2(vx, hx) in degrees shifted into 0–360, and saturation is distance over
         * innerRadius.
         */
        private void rebuildPixels() {
            int w = this.bounds.width();
            int h = this.bounds.height();
            float[] hsv = {0, 0, 1};
            int hx = (int) -this.maxRadius;
            int vx = (int) -this.maxRadius;
            for (int i = 0; i < this.cellPixels.length; i++) {
                if (i % this.columnCount == 0) {
                    hx = (int) -this.maxRadius;
                    vx++;
                } else {
                    hx++;
                }
                double distance = Math.sqrt(hx * hx + vx * vx);
                if (distance <= this.maxRadius) {
                    hsv[0] = (float) (Math.atan2(vx, hx) / Math.PI * 180) + 180;
                    hsv[1] = (float) (distance / this.innerRadius);
                    int alpha = 255;
                    // Beyond innerRadius, alpha falls linearly to 0 at maxRadius. With maxRadius
                    // 100, innerRadius 97 and distance = 98.5, alpha is 255 - 127 = 128. Cells past
                    // maxRadius stay transparent.
                    if (distance > this.innerRadius) {
                        alpha -= (int) ((distance - this.innerRadius) / this.fadeWidth * 255);
                    }
                    this.cellPixels[i] = Color.HSVToColor(alpha, hsv);
                } else {
                    this.cellPixels[i] = 0;
                }
            }
            // Then each pixel copies its cell. Both the cell lookup xc * rowCount + yc and the
            // pixel index x * h + y are column-major, while setPixels reads row-major with stride
            // w. On the square bitmap that onMeasure enforces, the two swaps cancel, so hx runs
            // across the screen and vx runs down it.
            for (int x = 0; x < w; x++) {
                int xc = x / this.cellSize;
                // When the size is not a multiple of cellSize, pixels past the last full cell
                // reuse the last cell's colour.
                if (xc >= this.columnCount) xc = this.columnCount - 1;
                for (int y = 0; y < h; y++) {
                    int yc = y / this.cellSize;
                    if (yc >= this.rowCount) yc = this.rowCount - 1;
                    int i = xc * this.rowCount + yc;
                    this.pixels[x * h + y] = this.cellPixels[i];
                }
            }
            this.bitmap.setPixels(this.pixels, 0, w, 0, 0, w, h);
            this.invalidate();
        }

        @Override
        public final void onDraw(Canvas canvas) {
            if (this.bitmap != null) {
                canvas.drawBitmap(this.bitmap, null, this.bounds, null);
                // The cursor inverts the touch mapping. Hue came from atan2 plus 180°, so
                // subtracting the cosine and sine puts the cursor back on the touched side. A
                // touch right of centre gives hue 180, cos is -1, and the cursor sits saturation *
                // radius to the right.
                double theta = this.hsv[0] / 180 * (float) Math.PI;
                this.cursor.x = this.bounds.left + (int) (this.center - (float) Math.cos(theta) * this.hsv[1] * this.radius);
                this.cursor.y = this.bounds.top + (int) (this.center - (float) Math.sin(theta) * this.hsv[1] * this.radius);
                canvas.drawLine(this.cursor.x - this.crosshairSize, this.cursor.y, this.cursor.x + this.crosshairSize, this.cursor.y, this.paint);
                canvas.drawLine(this.cursor.x, this.cursor.y - this.crosshairSize, this.cursor.x, this.cursor.y + this.crosshairSize, this.paint);
            }
        }

        @Override
        public final void onMeasure(int widthSpec, int heightSpec) {
            // Forces a square of the smaller offered side, which rebuildPixels relies on.
            int size = Math.min(MeasureSpec.getSize(widthSpec), MeasureSpec.getSize(heightSpec));
            this.setMeasuredDimension(size, size);
        }

        @Override
        public final void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Worked through with padding 10 on a 420-pixel square: bounds and bitmap are 400
            // wide, center is 200, radius is 194, there are 100 cells a side, maxRadius is 50,
            // innerRadius is 48.5 and the fade ring is 1.5 cells wide. radius is in pixels, for
            // touch and cursor; the other radii are in cells, for rebuildPixels.
            this.bounds = new Rect(this.padding, this.padding, w - this.padding, h - this.padding);
            this.bitmap = Bitmap.createBitmap(w - this.padding * 2, h - this.padding * 2, Bitmap.Config.ARGB_8888);
            this.center = Math.min(this.bounds.width(), this.bounds.height()) / 2;
            this.radius = this.center * 0.97F;
            this.columnCount = this.bounds.width() / this.cellSize;
            this.rowCount = this.bounds.height() / this.cellSize;
            this.maxRadius = Math.min(this.columnCount, this.rowCount) / 2;
            this.innerRadius = this.maxRadius * 0.97F;
            this.fadeWidth = this.maxRadius - this.innerRadius;
            this.cellPixels = new int[this.columnCount * this.rowCount];
            this.pixels = new int[this.bounds.width() * this.bounds.height()];
            this.rebuildPixels();
        }

        @Override
        public final boolean onTouchEvent(MotionEvent event) {
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                if (this.listener != null) {
                    // Offsets are measured from the disc centre inside the padded bounds.
                    // Saturation is clamped to 1, so a touch outside the disc picks the edge
                    // colour at that angle.
                    int dx = (int) event.getX() - this.bounds.left - (int) this.center;
                    int dy = (int) event.getY() - this.bounds.top - (int) this.center;
                    double distance = Math.sqrt(dx * dx + dy * dy);
                    hsv[0] = (float) (Math.atan2(dy, dx) / Math.PI * 180) + 180;
                    hsv[1] = (float) Math.max(0, Math.min(1, distance / this.radius));
                    this.listener.onColorChanged(Color.HSVToColor(hsv));
                }
                this.invalidate();
                return true;
            }
            return super.onTouchEvent(event);
        }
    }

    public ColorPickerDialog(Context context, final ColorListener listener) {
        super(context);
        this.listener = listener;
        final SvPanel svPanel = new SvPanel(context);
        this.hueSlider = new HueSlider(context);
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        int border = (int) (1 * context.getResources().getDisplayMetrics().density);
        RelativeLayout layout = new RelativeLayout(context);
        RelativeLayout.LayoutParams svParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT);
        svParams.bottomMargin = (int) (20 * context.getResources().getDisplayMetrics().density);
        // A disc pick is forwarded to the strip with equalValue true. The strip supplies the
        // brightness and then, through its own listener, updates selectedColor and the preview.
        svPanel.listener = new ColorListener() {
            @Override
            public final void onColorChanged(Integer color) {
                ColorPickerDialog.this.hueSlider.setColor(color, true);
            }
        };
        // The disc starts at the same colour as selectedColor, so the crosshair matches the
        // preview.
        Color.colorToHSV(0xFF4488CC, svPanel.hsv);
        svPanel.invalidate();
        // Generated ids let the RelativeLayout BELOW rules stack the strip under the disc and the
        // preview under the strip.
        svPanel.setId(View.generateViewId());
        layout.addView(svPanel, svParams);
        int rowHeight = (int) (50 * context.getResources().getDisplayMetrics().density);
        FrameLayout sliderFrame = new FrameLayout(context);
        sliderFrame.setBackgroundColor(Color.BLACK);
        // The black background showing through the 1 dp padding forms a 1 dp border around the
        // strip.
        sliderFrame.setPadding(border, border, border, border);
        sliderFrame.setId(View.generateViewId());
        RelativeLayout.LayoutParams sliderParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, rowHeight + 2 * border);
        sliderParams.bottomMargin = (int) (20 * context.getResources().getDisplayMetrics().density);
        sliderParams.addRule(RelativeLayout.BELOW, svPanel.getId());
        layout.addView(sliderFrame, sliderParams);
        Log.i("iamind", "color constructor= " + "");
        // This runs before the strip's listener is attached. preview is still null here, so a
        // listener set first would throw on preview.setBackgroundColor. With equalValue false, the
        // strip also takes this colour's brightness.
        this.hueSlider.setColor(0xFF4488CC, false);
        this.hueSlider.listener = new ColorListener() {
            @Override
            public final void onColorChanged(Integer color) {
                // Every strip change, from a disc pick or a drag, lands here, so selectedColor and
                // the preview stay in step.
                selectedColor = color;
                ColorPickerDialog.this.preview.setBackgroundColor(color);
                Log.i("iamind", "color = " + color);
            }
        };
        sliderFrame.addView(hueSlider);
        FrameLayout previewFrame = new FrameLayout(context);
        previewFrame.setBackgroundColor(Color.BLACK);
        RelativeLayout.LayoutParams previewParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, rowHeight + 2 * border);
        previewFrame.setPadding(border, border, border, border);
        previewParams.addRule(RelativeLayout.BELOW, sliderFrame.getId());
        layout.addView(previewFrame, previewParams);
        this.preview = new View(context);
        this.preview.setBackgroundColor(selectedColor);
        previewFrame.addView(this.preview);
        DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialog, int which) {
                // Only the positive and negative buttons are added below.
                switch (which) {
                    // AlertDialog dismisses itself after a button's click handler returns, so OK
                    // only needs to report selectedColor to the caller's listener.
                    case DialogInterface.BUTTON_POSITIVE: {
                        listener.onColorChanged(selectedColor);
                        break;
                    }
                    case DialogInterface.BUTTON_NEGATIVE: {
                        dialog.dismiss();
                        break;
                    }
                    case DialogInterface.BUTTON_NEUTRAL: {
                        dialog.dismiss();
                        listener.onColorChanged(Color.WHITE);
                        break;
                    }
                }
            }
        };
        this.setButton(DialogInterface.BUTTON_NEGATIVE, context.getString(android.R.string.cancel), click);
        this.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(android.R.string.ok), click);
        // The 20 dp spacing is applied on all four sides of the layout inside the dialog.
        this.setView(layout, pad, pad, pad, pad);
    }
}
