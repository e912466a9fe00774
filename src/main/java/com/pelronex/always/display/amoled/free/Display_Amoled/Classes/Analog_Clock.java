/*
 * Renders an analog clock by drawing a dial and three hand drawables on a canvas, each rotated
 * about the centre of a 500x500 base. Two clocks drive redraws. A broadcast receiver handles the
 * system time tick, time change and zone change, which sets hourAngle and minuteAngle and raises
 * boundsDirty. A TickTimer resets secondAngle each second and raises secondTicked. onDraw consumes
 * both flags, so drawable bounds are recomputed only after one of them changes. Attaching to a
 * window registers the receiver and starts the timer, and detaching undoes both.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import com.pelronex.always.display.amoled.free.R;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;

import java.util.TimeZone;

/**
 * Draws a dial with hour, minute and second hands on a fixed 500x500 base. onMeasure shrinks the
 * view, and onDraw scales the dial down to fit that base and the base down to fit the view.
 */
@RemoteViews.RemoteView
public class Analog_Clock extends View {
    public Drawable dialDrawable;
    Context context;
    private Drawable minuteHand;
    private Drawable hourHand;
    private Drawable secondHand;
    private float minuteAngle;
    private float hourAngle;
    private int baseWidth;
    private int baseHeight;
    private Time time;
    private boolean boundsDirty;
    /**
     * Created with no looper argument, so it binds to the thread that builds the view; the
     * receiver is registered with it, so onReceive can call invalidate() directly.
     */
    private final Handler handler = new Handler();
    private boolean receiverRegistered;
    /**
     * Static, so these hold the resource IDs from the last loadDrawables call on any instance,
     * shared by every Analog_Clock.
     */
    public static int dialResId;
    public static int hourResId;
    public static int secondResId;
    public static boolean tinted;
    
    /**
     * Restarts itself from onFinish, so once started it keeps ticking until it is cancelled on
     * detach.
     */
    TickTimer ticker = new TickTimer();
    BlockerPreferences preferences;
    /**
     * Set by each timer tick and cleared by onDraw, which uses it to recompute the second hand's
     * bounds once per tick.
     */
    boolean secondTicked = false;
    float secondAngle = 0;
    
    public Analog_Clock(Context context, AttributeSet attrs){
        this(context, attrs, (byte) 0);
    }

    private Analog_Clock(Context context, AttributeSet attrs, byte dummy){
        super(context, attrs, 0);
        this.context = context;

        loadDrawables(R.drawable.flat_analog_simple_clock, R.drawable.flat_analog_simple_hour,
                R.drawable.flat_analog_simple_minute, R.drawable.flat_analog_simple_sec);

        time = new Time();

        baseWidth = 500;
        baseHeight = 500;
    }

    /**
     * Turns wall time into fractional dial units: at 3:30:00, minuteAngle = 30 + 0/60 = 30 and
     * hourAngle = 3 + 30/60 = 3.5. onDraw later turns these into degrees. Seconds only nudge the
     * minute value here; the second hand has its own angle.
     */
    private void updateTime(){
        Time time = this.time;
        if(time != null){
            time.setToNow();

            int hour = time.hour;
            int minute = time.minute;
            int second = time.second;

            minuteAngle = minute + second / 60.0f;
            hourAngle = hour + minuteAngle / 60.0f;
            
            boundsDirty = true;
        } 
    }

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent.getAction() != null) {
                if(intent.getAction().equals(Intent.ACTION_TIMEZONE_CHANGED)){
                    // Swaps in a Time for the zone named in the broadcast, so the angles below
                    // are computed with it.
                    time = new Time(TimeZone.getTimeZone(
                            intent.getStringExtra("time-zone")).getID());
                }
            }
            // Every received action recomputes the hour and minute angles and triggers a redraw.
            updateTime();
            invalidate();
        }
    };

    /**
     * Replaces all four drawables. The dial tint uses BlockerPreferences.getClockColor() as a MULTIPLY
     * colour and is applied only when the static tinted flag is already set.
     */
    public final void loadDrawables(int dial, int hour, int minute, int second){

        preferences = new BlockerPreferences(context);
        
        dialDrawable = ContextCompat.getDrawable(context, dial);
        hourHand = ContextCompat.getDrawable(context, hour);

        dialResId = dial;
        hourResId = hour;
        secondResId = second;
        // Only the dial is tinted; the hands keep their drawable colours. Changing the tinted flag
        // later has no effect until loadDrawables runs again.
        if(tinted)dialDrawable.setColorFilter(new PorterDuffColorFilter(BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY));

        
        minuteHand = ContextCompat.getDrawable(context, minute);
        secondHand = ContextCompat.getDrawable(context, second);
    }

    @Override
    public void onAttachedToWindow(){
        super.onAttachedToWindow();
        // The flag stops a second registration if the view is attached again without being
        // detached.
        if(!receiverRegistered){
            receiverRegistered = true;
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_TIME_TICK);
            filter.addAction(Intent.ACTION_TIME_CHANGED);
            filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
            getContext().registerReceiver(timeReceiver, filter, null, handler);
        }
        
        // A fresh Time uses the default zone, replacing any zone-specific Time from an earlier
        // zone-change broadcast.
        time = new Time();
        updateTime();
        ticker.start();
    }

    @Override
    public void onDetachedFromWindow(){
        super.onDetachedFromWindow();
        // The flag keeps unregisterReceiver from running twice, since it throws for a receiver
        // that is not registered.
        if(receiverRegistered) {
            ticker.cancel();
            getContext().unregisterReceiver(timeReceiver);
            receiverRegistered = false;
        }
    }

    @Override
    public void onDraw(Canvas canvas){
        super.onDraw(canvas);
        boolean scaled = false;
        // Fits the base into the view that onMeasure sized: shrunk by the same factor when the
        // view is smaller than the base, and centred in it.
        float fit = Math.min(1.0f, Math.min((float) getWidth() / this.baseWidth, (float) getHeight() / this.baseHeight));
        canvas.save();
        canvas.translate((getWidth() - this.baseWidth * fit) / 2, (getHeight() - this.baseHeight * fit) / 2);
        canvas.scale(fit, fit);
        
        // Both flags are read and cleared at the start of the draw, so a tick or time update that
        // arrives during drawing is kept for the next frame.
        boolean changed = this.boundsDirty;
        if(changed) this.boundsDirty = false;
        boolean secondChanged = this.secondTicked;
        if(secondChanged) this.secondTicked = false;

        Drawable dial = this.dialDrawable;
        int availableWidth = dial.getIntrinsicWidth();
        int availableHeight = dial.getIntrinsicHeight();

        // Applies only when the dial's intrinsic size exceeds the base. For a 1000x800 dial,
        // scaleX = 0.5 and scaleY = 0.625, so the whole clock is drawn at 0.5 about (250, 250).
        // The hands are drawn inside this scale too, because its restore comes last.
        if(this.baseWidth < availableWidth || this.baseHeight < availableHeight) {
            scaled = true;
            float scaleX = (float) this.baseWidth / (float) availableWidth;
            float scaleY = (float) this.baseHeight / (float) availableHeight;
            float scale = Math.min(scaleX, scaleY);
            canvas.save();
            canvas.scale(scale, scale, this.baseWidth / 2, this.baseHeight / 2);
        }

        // Centres the dial on the base using integer halves, so a 400x400 dial gets bounds from
        // (50, 50) to (450, 450).
        int x = this.baseWidth / 2 - availableWidth / 2;
        int y = this.baseHeight / 2 - availableHeight / 2;

        if(changed)
            dial.setBounds(x, y, this.baseWidth / 2 + availableWidth / 2, this.baseHeight / 2 + availableHeight / 2);
        dial.draw(canvas);

        canvas.save();
        // Twelve hour units make a full turn: an hourAngle of 3.5 gives 105 degrees. A 24-hour
        // value such as 15.5 gives 465 degrees, which is the same position.
        canvas.rotate(this.hourAngle / 12.0f * 360.0f,
                this.baseWidth / 2, this.baseHeight / 2);
        Drawable hand = this.hourHand;
        if(changed){
            availableWidth = hand.getIntrinsicWidth();
            availableHeight = hand.getIntrinsicHeight();
            x = this.baseWidth / 2 - availableWidth / 2;
            y = this.baseHeight / 2 - availableHeight / 2;
            hand.setBounds(x, y, this.baseWidth / 2 + availableWidth / 2, this.baseHeight / 2 + availableHeight / 2);
        }
        hand.draw(canvas);
        canvas.restore();

        canvas.save();
        // Sixty minute units make a full turn: a minuteAngle of 30 gives 180 degrees.
        canvas.rotate(this.minuteAngle / 60.0f * 360.0f,
                this.baseWidth / 2, this.baseHeight / 2);
        hand = this.minuteHand;
        if(changed){
            availableWidth = hand.getIntrinsicWidth();
            availableHeight = hand.getIntrinsicHeight();
            x = this.baseWidth / 2 - availableWidth / 2;
            y = this.baseHeight / 2 - availableHeight / 2;
            hand.setBounds(x, y, this.baseWidth / 2 + availableWidth / 2, this.baseHeight / 2 + availableHeight / 2);
        }hand.draw(canvas);
        canvas.restore();

        // second hand, its bounds refreshed after each timer tick
        canvas.save();
        // secondAngle is already in degrees, since onTick multiplies the second by 6; at 15
        // seconds this is 90 degrees.
        canvas.rotate(this.secondAngle, this.baseWidth / 2, this.baseHeight / 2);
        if(secondChanged){
            availableWidth = this.secondHand.getIntrinsicWidth();
            availableHeight = this.secondHand.getIntrinsicHeight();
            x = this.baseWidth / 2 - availableWidth / 2;
            y = this.baseHeight / 2 - availableHeight / 2;
            this.secondHand.setBounds(x, y, this.baseWidth / 2 + availableWidth / 2, this.baseHeight / 2 + availableHeight / 2);
        }this.secondHand.draw(canvas);
        canvas.restore();

        // Pops the dial-fit save only when one was pushed, so every save in this method is matched
        // before the final restore.
        if(scaled){
            canvas.restore();
        }
        // Pairs with the save made to fit the base into the view.
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Starts from the 500x500 base and shrinks it uniformly when a bounded spec is smaller.
        // With width AT_MOST 300 and height 800, xScale = 0.6, so the request is 300x300 before
        // resolveSize applies the specs. UNSPECIFIED dimensions never shrink it.
        int newWidth = this.baseWidth;
        int newHeight = this.baseHeight;
        float xScale = 1.0f;
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        if(widthMode != MeasureSpec.UNSPECIFIED &&
               widthSize < this.baseWidth){
            xScale = (float) widthSize / (float) this.baseWidth;
        }
        float yScale = 1.0f;
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if(heightMode != MeasureSpec.UNSPECIFIED &&
               heightSize < this.baseHeight){
            yScale = (float) heightSize / (float) this.baseHeight;
        }
        float scale = Math.min(xScale, yScale);
        if(scale < 1.0f){
            newWidth = (int) (newWidth * scale);
            newHeight = (int) (newHeight * scale);
        }
        newWidth = resolveSize(newWidth, widthMeasureSpec);
        newHeight = resolveSize(newHeight, heightMeasureSpec);
        setMeasuredDimension(newWidth, newHeight);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new size forces the dial, hour and minute bounds to be reset on the next draw.
        boundsDirty = true;
    }

    /**
     * Counts down 10 s in 1 s steps; with the restart in onFinish this makes a steady one-second
     * tick.
     */
    public final class TickTimer extends CountDownTimer {
        TickTimer(){
            super(10000, 1000);
        }

        @Override
        public void onFinish() {
            ticker.start();
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Reads the wall clock itself rather than counting ticks, so the second hand stays
            // correct even if a tick arrives late.
            time.setToNow();
            secondAngle = time.second * 6.0f;
            secondTicked = true;
            invalidate();
        }
    }
}
