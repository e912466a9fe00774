/*
 * Callback for a picked font size or style row, given its list position.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.adapters;

public interface FontSelectListener {
    void onSizeSelected(int position);

    void onStyleSelected(int position);
}
