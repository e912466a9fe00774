/*
 * Shows a digital clock made of separate hour, minute and date text views from an inflated layout.
 * It has no timer of its own, so its owner must call updateTime to refresh the digits and setDate
 * to set the date text. The inflated view is added with a null parent, so its root layout_*
 * attributes are ignored.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelronex.always.display.amoled.free.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewStyleClock extends RelativeLayout {
    
    private Context context;
    
    public NewStyleClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        
        LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.content_newstyle_clock, null);
        this.addView(view);
    }
    
    /**
     * Follows the system 12/24-hour setting: at 21:05 it shows "21" and "05" in 24-hour mode, or
     * "9" and "05" otherwise, since "h" has no leading zero. Each field uses its own Date, so the
     * hour and minute can straddle a minute boundary.
     */
    public void updateTime() {
        String hour = null;
        String minute = null;
        
        if(DateFormat.is24HourFormat(context)) {
            hour = new SimpleDateFormat("HH", Locale.getDefault()).format(new Date());
            minute = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());
        } else {
            hour = new SimpleDateFormat("h", Locale.getDefault()).format(new Date());
            minute = new SimpleDateFormat("mm", Locale.getDefault()).format(new Date());
        }
        
        TextView hourText = this.findViewById(R.id.digital_hour);
        hourText.setText(hour);
        
        
        TextView minuteText = this.findViewById(R.id.txt_digital_min);
        minuteText.setText(minute);
    }
    
    /**
     * The typeface goes to the hour, date and minute views, but the colour only to the minute
     * view. The battery number is shown as a percentage, so 85 becomes "85%".
     */
    public void applyStyle(Typeface typeface, int battery, int textcolor) {
        ((TextView)(this.findViewById(R.id.digital_hour))).setTypeface(typeface);
        ((TextView)(this.findViewById(R.id.txt_digital_date))).setTypeface(typeface);
        ((TextView)(this.findViewById(R.id.txt_digital_min))).setTypeface(typeface);

        ((TextView)(this.findViewById(R.id.txt_batterys7))).setText(battery + "%");
        ((TextView)(this.findViewById(R.id.txt_digital_min))).setTextColor(textcolor);
    }
    
    public void setDate(String date) {
        ((TextView)(this.findViewById(R.id.txt_digital_date))).setText(date);
    }
    
}
