/*
 * Applies one font to every instance: the asset is loaded on first construction, cached in a
 * static field for the process and reused afterwards.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

public class CustomTextVw extends TextView{
private static Typeface typeface;

    private CustomTextVw(Context context, AttributeSet attrs, byte dummy){
        super(context, attrs, 0);
        if(typeface == null) {
            typeface = Typeface.createFromAsset(context.getAssets(), "ralewy_font.ttf");
        }
        setTypeface(typeface);
    }

    public CustomTextVw(Context context, AttributeSet attrs){
        this(context, attrs, (byte) 0);
    }
    
}
