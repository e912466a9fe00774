/*
 * Draws a lit rounded-rectangle border sized to the full screen and animates it with a
 * ValueAnimator and listener supplied by the caller. loadSettings reads colours, opacity, speed,
 * corner radius, lighting type and thickness from either the music or the edge preferences, then
 * sets the animator's duration and repeat count and starts it. In type 1, each animation tick
 * builds a sliding repeating LinearGradient, and onDraw uses it as the stroke shader. In any other
 * type, each tick blends a colour into the stroke of a border drawable that is set as the view's
 * background. The music, test-music, incoming-call and contact-colour flags are read by
 * loadSettings, so they take effect on its next call, and detaching cancels the animator.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.view;

import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;

import androidx.core.graphics.ColorUtils;

import com.pelronex.always.display.amoled.free.EDGE_Display.util.EdgePreferences;
import com.pelronex.always.display.amoled.free.R;

public final class EdgeLightView extends View implements ValueAnimator.AnimatorUpdateListener {
    /**
     * Background for non-type-1 lighting; its stroke colour and thickness are replaced on every
     * animation tick.
     */
    private final GradientDrawable borderDrawable;
    int orientation;
    boolean mixedColor;
    EdgePreferences settings;
    float strokeWidth;
    Paint paint;
    DisplayMetrics displayMetrics;
    Handler handler;
    ValueAnimator animator;
    LinearGradient gradient;
    private boolean isIncomingCall;
    /**
     * Gradient stop offsets, one per colour; both colour builders return four colours to line up
     * with them.
     */
    private float[] positions;
    /**
     * Lighting type: 1 animates a gradient stroke drawn in onDraw, and any other value animates
     * the background drawable's stroke colour.
     */
    private int mode;
    private int[] colors;
    private int lightingColor;
    private int alpha;
    private int speed;
    /**
     * Total lighting time in milliseconds, divided by the cycle length to get the repeat count.
     */
    private int time;
    private int secondaryColor;
    private boolean contactColorEnabled = true;
    private Context context;
    private float cornerRadius;
    private boolean testMusic;
    private boolean playMusic;

    public EdgeLightView(Context context, AnimatorListenerAdapter listenerAdapter, ValueAnimator animator, boolean isLoadData) {
        super(context, null);
        this.context = context;
        settings = new EdgePreferences(this.context);
        colors = new int[]{Color.YELLOW, Color.GREEN, Color.BLUE, Color.WHITE};
        positions = new float[]{0.0f, 0.4f, 0.8f, 1.0f};
        playMusic = false;
        testMusic = false;
        isIncomingCall = false;
        contactColorEnabled = false;
        this.animator = animator;
        paint = new Paint();
        orientation = 0;
        handler = new Handler();
        borderDrawable = (GradientDrawable) getResources().getDrawable(R.drawable.background_border);
        // The real size includes the system bar areas, so it spans the whole physical screen.
        int[] screenSize = getRealMetrics(getContext());
        displayMetrics = getResources().getDisplayMetrics();
        orientation = getResources().getConfiguration().orientation;
        setMeasuredDimension(screenSize[0], screenSize[1]);
        this.animator.addUpdateListener(this);
        this.animator.addListener(listenerAdapter);
        paint.setColor(Color.BLACK);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        this.loadSettings(isLoadData);
    }

    /**
     * setAlphaComponent rejects alpha outside 0..255 with IllegalArgumentException, and this
     * helper then returns the colour unchanged.
     */
    private static int withAlpha(int color, int alpha) {
        try {
            return ColorUtils.setAlphaComponent(color, alpha);
        } catch (IllegalArgumentException exception) {
            return color;
        }
    }

    private static int[] getRealMetrics(Context context) {
        int[] size = new int[2];
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point realSize = new Point();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            display.getRealSize(realSize);
        } else {
            display.getSize(realSize);
        }

        size[0] = realSize.x;
        size[1] = realSize.y;
        return size;
    }

    private void updateAnimation() {
        Log.i("onDraw", "onDraw: qqbb" + time);
        // The speed preference shortens the cycle: type 1 uses 2000 ms, other types 1000 ms. For
        // example, type 1 with speed 500 gives 1500 ms, and type 0 with speed 1500 gives
        // |1000-1500| = 500 ms.
        int cycleDuration = Math.abs(mode == 1 ? 2000 - speed : 1000 - speed);
        Log.i("onDraw", "onDraw: absss" + cycleDuration);
        // With zero speed, a speed that cancels the base exactly, or a zero stroke, the animator
        // keeps its previous duration and repeat count.
        if (speed == 0 || cycleDuration == 0 || strokeWidth == 0.0f) {
            return;
        }
        // For example, time 10000 with a 1500 ms cycle gives 6 repeats, and time 800 gives 0,
        // which is raised to 1.
        int cycles = time / cycleDuration;
        int repeats = cycles > 0 ? cycles : 1;

        animator.setDuration(cycleDuration);
        // Music playback and incoming calls loop until cancelled.
        int repeatCount = playMusic || isIncomingCall ? ValueAnimator.INFINITE : testMusic ? 5 : repeats;
        // setRepeatCount counts runs after the first, so 6 plays the cycle seven times; testMusic
        // caps it at 5.
        animator.setRepeatCount(repeatCount);
        Log.i("onDraw", "onDraw: bb" + repeatCount);
        invalidate();
    }

    private int[] buildMusicColors(int alpha) {
        try {
            // The stops run lighting, lighting, secondary at fixed alpha 160, lighting. An alpha
            // outside 0..255 throws, and the fallback palette is used instead.
            int[] result = new int[]{ColorUtils.setAlphaComponent(lightingColor, alpha), ColorUtils.setAlphaComponent(lightingColor, alpha), ColorUtils.setAlphaComponent(secondaryColor, 160), ColorUtils.setAlphaComponent(lightingColor, alpha)};
            return result;
        } catch (IllegalArgumentException exception) {
            return colors;
        }
    }

    private int[] buildDefaultColors(int alpha) {
        try {
            // A semi-transparent black third stop leaves a dark gap that slides along with the
            // gradient.
            int[] result = new int[]{ColorUtils.setAlphaComponent(lightingColor, alpha), ColorUtils.setAlphaComponent(lightingColor, alpha), ColorUtils.setAlphaComponent(Color.BLACK, 130), ColorUtils.setAlphaComponent(lightingColor, alpha)};
            return result;
        } catch (IllegalArgumentException exception) {
            return colors;
        }
    }

    public final void loadSettings(boolean isLoadData) {
        setVisibility(VISIBLE);
        // Music mode takes priority over edge mode when either music flag is set.
        if (testMusic || playMusic) {
            lightingColor = EdgePreferences.getMusicColor(context);
            secondaryColor = EdgePreferences.getMusicColor2(context);
            alpha = settings.getMusicOpacity();
            speed = settings.getMusicSpeed();
            mixedColor = settings.isMixColor();
            cornerRadius = settings.getMusicRoundRadius();
            mode = settings.getMusicType();
            // Non-type-1 drawing takes its thickness from preferences on each tick, so the stroke
            // width here only needs to be non-zero to pass the animation guard.
            strokeWidth = mode == 1 ? settings.getMusicThick() : 1.0f;
        } else {
            lightingColor = contactColorEnabled ? settings.prefs.getInt("key_current_edge_contact_color", Color.BLUE) : settings.getEdgeColor();
            secondaryColor = settings.getEdgeColor2();
            alpha = settings.getEdgeAlphaColor();
            speed = EdgePreferences.getEdgeSpeed(context);
            time = settings.getEdgeDuration();
            mixedColor = settings.isMixColorOff();
            cornerRadius = settings.getEdgeRadiusRound();
            mode = settings.getEdgeLightingType();
            strokeWidth = mode == 1 ? settings.getEdgeThick() : 1.0f;
        }
        // Runs after a fresh read in both branches, so repeated loads do not compound the factor.
        // For example, a stored radius of 10 becomes 60 pixels.
        this.cornerRadius *= 6.0f;
        // With isLoadData, the stored integer replaces the duration through setTime, which also
        // recalculates the animation. Otherwise the duration just read is used, and in music mode
        // time keeps its earlier value.
        if (isLoadData) {
            int snowDensity = context.getSharedPreferences("YOUR_PREF_NAME", Context.MODE_PRIVATE).getInt("SNOW_DENSITY", 0);
            Log.e("---vvh---", "a snowDensity: " + snowDensity);

            setTime(snowDensity);
        } else {
            updateAnimation();
        }
        // Starts only after the duration and repeat count are set, so the first run uses them.
        animator.start();
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        if (mode == 1) {
            float width = this.getWidth();
            float height = this.getHeight();
            // Truncates the animated value, which must be a Float, to three decimals; for example,
            // 0.12345 becomes 0.123.
            float progress = (int) ((Float) valueAnimator.getAnimatedValue() * 1000.0F) / 1000.0f;
            float offsetX = width * progress;
            progress *= height;
            int[] gradientColors;
            if (mixedColor) {
                gradientColors = buildMusicColors(alpha);
            } else {
                Log.i("onDraw", "onDraw: onAnimationUpdate  " + alpha);
                gradientColors = buildDefaultColors(alpha);
            }

            // The gradient line shifts diagonally by the progress fraction of the view size, and
            // REPEAT tiling keeps the band continuous. For example, at 0.5 on a 1080x2400 view it
            // runs from (540,1200) to (1620,3600).
            gradient = new LinearGradient(offsetX, progress, width + offsetX, height + progress, gradientColors, positions, Shader.TileMode.REPEAT);
        } else {
            int thickness;
            if (!(testMusic || playMusic)) {
                // The thickness is re-read from preferences on every tick rather than taken from
                // strokeWidth.
                thickness = settings.getEdgeThick();
            } else {
                thickness = settings.getMusicThick();
            }
            int color;
            if (mixedColor) {
                float fraction = valueAnimator.getAnimatedFraction();
                // The hue sweeps from 0 to 300 degrees at full saturation over each cycle.
                color = Color.HSVToColor(new float[]{300.0f * fraction, 1.0f, 1.0f});
            } else {
                int startColor = lightingColor;
                int endColor = androidx.core.content.ContextCompat.getColor(context, R.color.colorAccent);
                float fraction = valueAnimator.getAnimatedFraction();
                // A linear blend from the lighting colour toward the accent colour. For example, a
                // fraction of 0.25 mixes 75% lighting with 25% accent per channel.
                color = Color.rgb((int) (Color.red(endColor) * fraction + (1.0F - fraction) * Color.red(startColor)), (int) (Color.green(endColor) * fraction + (1.0F - fraction) * Color.green(startColor)), (int) (Color.blue(startColor) * (1.0F - fraction) + fraction * Color.blue(endColor)));
            }

            borderDrawable.setStroke(thickness, withAlpha(color, alpha));
            borderDrawable.setShape(GradientDrawable.RECTANGLE);
            this.setBackground(borderDrawable);
        }

        this.invalidate();
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public final void onDetachedFromWindow() {
        if (animator != null) {
            // Stops further updates from redrawing a view that is no longer attached.
            animator.cancel();
            setVisibility(GONE);
        }

        super.onDetachedFromWindow();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Log.i("onDraw", "onDraw: edge");
        if (mode == 1) {
            // The outer rectangle is stroked at one and a half times the width with the gradient
            // shader. The shader is cleared afterwards, so the rings below use the plain paint.
            paint.setStrokeWidth(1.5f * strokeWidth);
            paint.setShader(gradient);
        }

        RectF rectangle = new RectF();
        rectangle.set(0.0f, 0.0f, this.getMeasuredWidth(), this.getMeasuredHeight());
        canvas.drawRoundRect(rectangle, cornerRadius, cornerRadius, paint);
        if (mode == 1) {
            paint.setStrokeWidth(strokeWidth);
            paint.setShader(null);
        }

        float halfStroke = strokeWidth / 2.0f;
        float height = getMeasuredHeight();

        // The ring count is the scaled radius divided by 1.5; a radius of 60 gives rings 1 to 39.
        // Each ring grows outward by half a stroke per step past the view's edges.
        for (int i = 1, ringCount = (int) (cornerRadius / 1.5F); i < ringCount; i++) {
            float ring = i;
            float x = -halfStroke * ring;
            rectangle.set(x, x, getMeasuredWidth() + ring * halfStroke, height + ring * halfStroke);
            canvas.drawRoundRect(rectangle, cornerRadius, cornerRadius, paint);
        }

    }

    public final void setAlphaColor(int alphaColor) {
        alpha = alphaColor;
        invalidate();
    }

    public final void setIncomingCall(boolean incomingCall) {
        // These flags only change the repeat count and settings source on the next loadSettings or
        // updateAnimation call.
        isIncomingCall = incomingCall;
    }

    public final void setContactColorEnabled(boolean enabled) {
        contactColorEnabled = enabled;
    }

    public final void setLightingColor(int color) {
        lightingColor = color;
        invalidate();
    }

    public final void setMixedColor(boolean mixed) {
        mixedColor = mixed;
        invalidate();
    }

    public final void setPlayMusic(boolean play) {
        playMusic = play;
    }

    public final void setSpeed(int newSpeed) {
        speed = newSpeed;
        // Recomputes the duration and repeat count without restarting the animator.
        updateAnimation();
    }

    public final void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    public final void setTestMusic(boolean test) {
        testMusic = test;
    }

    public final void setTime(int newTime) {
        // Recomputes the repeat count from the new total time without restarting the animator.
        time = newTime;
        updateAnimation();
    }
}
