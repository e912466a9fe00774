/*
 * Turns a colour index into an ARGB int. Indices 1–13 each pick a fixed hex string, and any other
 * value, including 0 and negatives, falls through to white; Color.parseColor does the conversion.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.graphics.Color;

public final class ColorPalette {
    public static int getPaletteColor(int colorIndex) {
        String colorHex;
        switch (colorIndex) {
            case 1:
                colorHex = "#df14ed";
                break;
            case 2:
                colorHex = "#FF4081";
                break;
            case 3:
                colorHex = "#0984ed";
                break;
            case 4:
                // This is the only eight-digit string. parseColor reads it as #AARRGGBB, so its
                // first pair sets alpha, while the six-digit entries come out fully opaque.
                colorHex = "#d6acabab";
                break;
            case 5:
                colorHex = "#4caf50";
                break;
            case 6:
                colorHex = "#0dca8b";
                break;
            case 7:
                colorHex = "#ca0d5f";
                break;
            case 8:
                colorHex = "#17dade";
                break;
            case 9:
                colorHex = "#694cf1";
                break;
            case 10:
                colorHex = "#ecf14c";
                break;
            case 11:
                colorHex = "#7f8307";
                break;
            case 12:
                colorHex = "#df7b5d";
                break;
            case 13:
                colorHex = "#8c2608";
                break;
            // 0 shares the default branch, so an out-of-range index never throws; it just yields
            // white.
            case 0:
            default:
                colorHex = "#ffffff";
                break;
        }
        return Color.parseColor(colorHex);
    }
}
