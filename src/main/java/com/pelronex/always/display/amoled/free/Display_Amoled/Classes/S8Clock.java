/*
 * Shows a digital clock made of separate hour, minute, AM/PM and date text views from an inflated
 * layout. It has no timer of its own, so its owner must call updateTime and setDate to refresh it.
 * applyStyle sets the font on all four views and the colour on the hour and minute digits.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronex.always.display.amoled.free.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class S8Clock extends RelativeLayout {
    
    private Context context;
    
    public S8Clock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.content_s8_clock, null);
        this.addView(view);
    }
    
    /**
     * Follows the system 12/24-hour setting. In 12-hour mode "hh" zero-pads, so 9:05 PM shows "09"
     * and "05". The "aa" marker is written in both modes, so a 24-hour display still shows AM or
     * PM.
     */
    public void updateTime() {
        String hour = null;
        String minute = null;
        
        if(DateFormat.is24HourFormat(context)) {
            hour = new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
            minute = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());
        } else {
            hour = new SimpleDateFormat("hh", Locale.getDefault()).format(new Date());
            minute = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());
        }
         
        TextView hourText = this.findViewById(R.id.digital_hour);
        hourText.setText(hour);

        TextView minuteText = this.findViewById(R.id.txt_digital_min);
        minuteText.setText(minute);        
        ((TextView)(this.findViewById(R.id.txt_digital_day))).setText(new SimpleDateFormat("aa", Locale.getDefault()).format(new Date()));
    }

    /**
     * The colour is applied only to the hour and minute views; the date and marker keep their
     * layout colours.
     */
    public void applyStyle(Typeface typeface, int textcolor) {
        ((TextView)(this.findViewById(R.id.digital_hour))).setTypeface(typeface);
        ((TextView)(this.findViewById(R.id.txt_digital_date))).setTypeface(typeface);
        ((TextView)(this.findViewById(R.id.txt_digital_min))).setTypeface(typeface);
        ((TextView)(this.findViewById(R.id.txt_digital_day))).setTypeface(typeface);

        Log.i("iamins", " text colotr = "+textcolor);
        ((TextView)(this.findViewById(R.id.txt_digital_min))).setTextColor(textcolor);
        ((TextView)(this.findViewById(R.id.digital_hour))).setTextColor(textcolor);
    }
    
    public void setDate(String date) {
        ((TextView)(this.findViewById(R.id.txt_digital_date))).setText(date);
    }
}
