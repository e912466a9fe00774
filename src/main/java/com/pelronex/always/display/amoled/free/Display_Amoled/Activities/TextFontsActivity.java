/*
 * Shows two three-column grids, one of font styles and one of sizes, and each adapter reports a
 * tap back through FontSelectListener. The activity only records the choice. A style tap updates
 * both the static DigitalClocksActivity.defaultStyle and the stored font style, while a size tap
 * updates only the stored size.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.DigitalClocksActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.FontSelectListener;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.FontSizeAdapter;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.FontStyleAdapter;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.R;

/**
 * Lists the 27 clock fonts and the 14 text sizes. Both adapters call back here and then rebind, so
 * the row marked is the one just stored.
 */
public class TextFontsActivity extends AppCompatActivity implements FontSelectListener {
    RecyclerView styleList;
    RecyclerView sizeList;
    FontStyleAdapter styleAdapter;
    FontSizeAdapter sizeAdapter;
    /**
     * Held only for its construction; both callbacks use BlockerPreferences' static setters, not
     * this field.
     */
    BlockerPreferences preferences;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text_fonts);
        preferences = new BlockerPreferences(this);

        styleList = findViewById(R.id.rv_font_style);
        sizeList = findViewById(R.id.rv_font_size);
        // Three cells per row in both grids, so the 27 fonts fill nine full rows and the 14 sizes
        // fill five rows, the last of them holding two.
        styleList.setLayoutManager(new GridLayoutManager(this, 3));
        sizeList.setLayoutManager(new GridLayoutManager(this, 3));
        // Both adapters take this activity as their FontSelectListener.
        styleAdapter = new FontStyleAdapter(this);
        sizeAdapter = new FontSizeAdapter(this);
        styleList.setAdapter(styleAdapter);
        sizeList.setAdapter(sizeAdapter);
    }

    /**
     * The font index every clock reads through getFontStyle. defaultStyle is what the font
     * list marks, and once it is no longer 26 the digital screen stops picking fonts of its own.
     */
    @Override
    public void onStyleSelected(int position) {
        // The adapter position is used as the font index unchanged, so row 0 is font 0 and the
        // last row is font 26.
        DigitalClocksActivity.defaultStyle = position;
        BlockerPreferences.setFontStyle(position);
    }

    /**
     * The size list marks the row equal to getFontSize.
     */
    @Override
    public void onSizeSelected(int position) {
        // The row index is stored as given, so the stored size is a position from 0 to 13, not a
        // text size in pixels.
        BlockerPreferences.setFontSize(position);
    }
}
