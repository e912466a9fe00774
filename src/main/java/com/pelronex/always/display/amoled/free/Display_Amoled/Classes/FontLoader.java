/*
 * Maps a numeric font choice to a Typeface, loading most choices from a .ttf file in the app's
 * assets. FontLoader keeps no state. getFont takes a context only for its AssetManager and asks
 * for a new Typeface on each call, with nothing cached in this class.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Typeface;

public final class FontLoader {
    /**
     * The index is checked against a fixed chain of comparisons, and the asset name does not
     * follow the index. For example, index 2 loads f34.ttf, index 13 loads f18.ttf and index 14
     * loads f17.ttf. Indices 0 to 25 load asset files, 26 gives the platform default face, and any
     * other value, including a negative one, falls through to monospace.
     */
    public static Typeface getFont(Context context, int fontIndex) {
        Typeface typeface;
        if (fontIndex == 0) {
            typeface = Typeface.createFromAsset(context.getAssets(), "digi_clock_font.ttf");
        } else if (fontIndex == 1) {
            typeface = Typeface.createFromAsset(context.getAssets(), "digi_biloxi.ttf");
        } else if (fontIndex == 2) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f34.ttf");
        } else if (fontIndex == 3) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f2.ttf");
        } else if (fontIndex == 4) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f3.ttf");
        } else if (fontIndex == 5) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f4.ttf");
        } else if (fontIndex == 6) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f5.ttf");
        } else if (fontIndex == 7) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f8.ttf");
        } else if (fontIndex == 8) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f9.ttf");
        } else if (fontIndex == 9) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f11.ttf");
        } else if (fontIndex == 10) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f12.ttf");
        } else if (fontIndex == 11) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f13.ttf");
        } else if (fontIndex == 12) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f16.ttf");
        } else if (fontIndex == 13) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f18.ttf");
        } else if (fontIndex == 14) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f17.ttf");
        } else if (fontIndex == 15) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f19.ttf");
        } else if (fontIndex == 16) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f21.ttf");
        } else if (fontIndex == 25) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f22.ttf");
        } else if (fontIndex == 17) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f23.ttf");
        } else if (fontIndex == 18) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f26.ttf");
        } else if (fontIndex == 19) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f35.ttf");
        } else if (fontIndex == 20) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f36.ttf");
        } else if (fontIndex == 21) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f37.ttf");
        } else if (fontIndex == 22) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f38.ttf");
        } else if (fontIndex == 23) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f39.ttf");
        } else if (fontIndex == 24) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f40.ttf");
        } else if (fontIndex == 25) {
            typeface = Typeface.createFromAsset(context.getAssets(), "f14.ttf");
        } else if (fontIndex == 26) {
            return Typeface.DEFAULT;
        } else {
            // Fallback for any index the chain does not list, such as -1 or 27, so a stored
            // setting out of range still yields a typeface.
            typeface = Typeface.MONOSPACE;
        }
        return typeface;
    }
}
