package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

/**
 * Font index to Typeface. Indices 0–26 are handled, 26 gives DEFAULT and anything else gives
 * MONOSPACE. The chain is checked top to bottom and the first equal index wins, so index 25 loads
 * f22.ttf. Each call builds a new Typeface from assets without caching. createFromAsset throws a
 * RuntimeException if the named asset cannot be loaded as a font, so renaming an asset file breaks
 * its index.
 */
public final class FontLoader {
    public static Typeface getFont(Context context, int i) {
        Typeface createFromAsset;
        if (i == 0) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "digi_clock_font.ttf");
        } else if (i == 1) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "digi_biloxi.ttf");
        } else if (i == 2) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f34.ttf");
        } else if (i == 3) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f2.ttf");
        } else if (i == 4) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f3.ttf");
        } else if (i == 5) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f4.ttf");
        } else if (i == 6) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f5.ttf");
        } else if (i == 7) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f8.ttf");
        } else if (i == 8) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f9.ttf");
        } else if (i == 9) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f11.ttf");
        } else if (i == 10) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f12.ttf");
        } else if (i == 11) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f13.ttf");
        } else if (i == 12) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f16.ttf");
        } else if (i == 13) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f18.ttf");
        } else if (i == 14) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f17.ttf");
        } else if (i == 15) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f19.ttf");
        } else if (i == 16) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f21.ttf");
        } else if (i == 25) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f22.ttf");
        } else if (i == 17) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f23.ttf");
        } else if (i == 18) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f26.ttf");
        } else if (i == 19) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f35.ttf");
        } else if (i == 20) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f36.ttf");
        } else if (i == 21) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f37.ttf");
        } else if (i == 22) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f38.ttf");
        } else if (i == 23) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f39.ttf");
        } else if (i == 24) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f40.ttf");
        } else if (i == 25) {
            createFromAsset = Typeface.createFromAsset(context.getAssets(), "f14.ttf");
        } else if (i == 26) {
            return Typeface.DEFAULT;
        } else {
            createFromAsset = Typeface.MONOSPACE;
        }
        return createFromAsset;
    }
}
