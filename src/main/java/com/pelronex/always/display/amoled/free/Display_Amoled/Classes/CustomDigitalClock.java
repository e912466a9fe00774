/*
 * Shows the current time as text in a DateFormat pattern, refreshed once per wall-clock second. A
 * Runnable formats the Calendar, sets the text and then posts itself on a Handler for the next
 * second boundary. Attaching creates a new Handler and Runnable and runs it at once. Detaching
 * raises a flag that ends the chain at its next run.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.TextView;

import java.util.Calendar;

public class CustomDigitalClock extends TextView {
    private Calendar calendar;
    
    private Handler handler;
    private Runnable tickRunnable;
    private String format = "hh:mm";
    
    private boolean detached = false;

    public CustomDigitalClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (calendar == null) calendar = Calendar.getInstance();
    }

    public void onAttachedToWindow() {
        detached = false;
        super.onAttachedToWindow();
        
        handler = new Handler();
        tickRunnable = new Runnable() {
            @Override
            public void run() {
                if (detached) return; // Clock was stopped.
                calendar.setTimeInMillis(System.currentTimeMillis());
                setText(DateFormat.format(format, calendar));
                invalidate();
                
                long now = SystemClock.uptimeMillis();
                // Waits for the rest of the current wall-clock second on the uptime clock that
                // postAtTime uses: if currentTimeMillis ends in 250, the next run is 750 ms after
                // now.
                long next = 1000 - System.currentTimeMillis() % 1000 + now;
                
                Log.d("DigitalClock", String.valueOf(now));
                Log.d("DigitalClock", "" + next);
                Log.d("DigitalClock", "" + calendar.getTimeInMillis());

                handler.postAtTime(tickRunnable, next);
            }
        };
        tickRunnable.run();
    }
    
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;
    }
    
    /**
     * Takes effect at the next tick, since the text is only reformatted inside the runnable.
     */
    public void setFormat(String format) {
        this.format = format;
    }
}
