/*
 * Drives the clock screens, the shared ClockStyler and the custom clock views through Robolectric,
 * and checks what each choice leaves in BlockerPreferences and on screen. Most tests build an
 * activity and tap tiles or palette swatches through the helpers at the bottom. They then press
 * Apply, Cancel or Back and read back the stored style and colour. Preferences and two static
 * fields persist between tests, so setUp seeds a known colour and tearDown resets the statics.
 * Helpers find views by text or predicate, read Robolectric shadow data (a drawable's source
 * resource, a typeface's family name) and assert visibility patterns.
 */
package com.pelronex.always.display.amoled.free;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.BatteryManager;
import android.os.Looper;
import android.text.format.DateFormat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.andexert.library.RippleView;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.ClocksListActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.FirstActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Activities.TextFontsActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.Analog_Clock;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.ClockStyler;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.ColorPalette;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.ColorPickerDialog;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.CustomDigitalClock;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.FontLoader;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.AnalogClockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.DigitalClocksActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.SidebarClockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.ColorPickerAdapter;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.Predicate;

@RunWith(RobolectricTestRunner.class)
public class ClockStylesTest {

    /**
     * The preferences instance is built before any static setter runs. Every test then starts from
     * palette colour 3, which tapColour's first marked-swatch check and the styler test's minute
     * colour both expect.
     */
    @Before
    public void setUp() {
        new BlockerPreferences(RuntimeEnvironment.getApplication());
        BlockerPreferences.setClockColor(ColorPalette.getPaletteColor(3));
    }

    /**
     * defaultStyle goes back to 26 because the font test leaves it at 7; 26 is also the index
     * FontLoader maps to Typeface.DEFAULT. tinted is cleared because the analog test sets it by
     * tapping a swatch.
     */
    @After
    public void tearDown() {
        // static choices of the screens outlive one test
        DigitalClocksActivity.defaultStyle = 26;
        Analog_Clock.tinted = false;
    }

    /**
     * Each of the four home tiles must start its own screen, paired by index in tiles and screens.
     * The start is not recorded straight after the tap, so the test draws the tile and advances
     * the main looper frame by frame until an intent appears.
     */
    @Test
    public void homeTilesOpenTheClockAndFontScreens() {
        FirstActivity home = Robolectric.buildActivity(FirstActivity.class).setup().get();
        int[] tiles = {R.id.rv_Digital, R.id.rv_Analog, R.id.rv_Edge, R.id.rv_TextAndFont};
        Class<?>[] screens = {DigitalClocksActivity.class, AnalogClockActivity.class, SidebarClockActivity.class, TextFontsActivity.class};
        // The bitmap only gives draw a target so the ripple can advance; its pixels are never
        // read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < tiles.length; i++) {
            RippleView tile = home.findViewById(tiles[i]);
            tile.animateRipple(1, 1);
            Intent started = null;
            // At most 200 frames of 20 ms, four simulated seconds, per tile. The loop stops on the
            // first recorded start, so the next tile's intent is not consumed here.
            for (int frame = 0; frame < 200 && started == null; frame++) {
                tile.draw(canvas);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                started = shadowOf(home).getNextStartedActivity();
            }
            assertNotNull(started);
            assertEquals(screens[i].getName(), started.getComponent().getClassName());
        }
    }

    /**
     * Stored style 0 opens on new_digital_clock. Tapping rel_s8 and then rel_digi swaps the
     * visible preview and moves the selected background to the tapped tile, and Apply stores 2 for
     * rel_digi.
     */
    @Test
    public void digitalStyleAndColourPreviewApplyStoresCancelAndBackPutTheColourBack() {
        BlockerPreferences.setClockStyle(0);
        DigitalClocksActivity digital = Robolectric.buildActivity(DigitalClocksActivity.class).setup().get();
        assertVisible(digital, R.id.new_digital_clock);
        digital.findViewById(R.id.rel_s8).performClick();
        assertVisible(digital, R.id.new_digital_S8clock);
        assertEquals(View.GONE, digital.findViewById(R.id.new_digital_clock).getVisibility());
        digital.findViewById(R.id.rel_digi).performClick();
        assertVisible(digital, R.id.DigitalClock01);
        assertEquals(R.drawable.shadow_new_sel, resId(digital.findViewById(R.id.rel_digi).getBackground()));

        tapColour(digital, 5);
        int red = ColorPalette.getPaletteColor(5);
        // The swatch tap writes the colour preference at once, before Apply; that is why Cancel
        // and Back below must write the earlier colour back.
        assertEquals(red, BlockerPreferences.getClockColor());
        assertEquals(red, ((TextView) digital.findViewById(R.id.DigitalClock01)).getCurrentTextColor());
        // The colour chip behind rel_digi_col is a GradientDrawable whose fill colour must follow
        // the tapped swatch too.
        assertEquals(red, ((GradientDrawable) digital.findViewById(R.id.rel_digi_col).getBackground()).getColor().getDefaultColor());
        click(digital, "Apply");
        assertTrue(digital.isFinishing());
        assertEquals(2, BlockerPreferences.getClockStyle());
        assertEquals(red, BlockerPreferences.getClockColor());

        // reopens on the stored style; Cancel and Back drop a colour tapped meanwhile
        DigitalClocksActivity again = Robolectric.buildActivity(DigitalClocksActivity.class).setup().get();
        // The reopened screen must show the stored style 2 preview and mark its tile.
        assertVisible(again, R.id.DigitalClock01);
        assertEquals(R.drawable.shadow_new_sel, resId(again.findViewById(R.id.rel_digi).getBackground()));
        // Palette 9 is tapped so that Cancel, and Back on a third screen, each have a colour other
        // than red to discard. Red must be stored again afterwards, even though the tap itself
        // stored 9.
        tapColour(again, 9);
        click(again, "Cancel");
        assertTrue(again.isFinishing());
        assertEquals(red, BlockerPreferences.getClockColor());
        DigitalClocksActivity third = Robolectric.buildActivity(DigitalClocksActivity.class).setup().get();
        tapColour(third, 9);
        third.onBackPressed();
        assertTrue(third.isFinishing());
        assertEquals(red, BlockerPreferences.getClockColor());
        assertEquals(2, BlockerPreferences.getClockStyle());
    }

    /**
     * Stored style 9 opens with clock9 shown and rel_digi_bl marked. tiles[i] and clocks[i] are
     * paired by position, so each tap must show only its own dial and mark only its own tile. The
     * last tap leaves clock17, which Apply stores as style 17.
     */
    @Test
    public void analogFourteenStylesPaletteTintsEveryDialApplyAndCancel() {
        BlockerPreferences.setClockStyle(9);
        AnalogClockActivity analog = Robolectric.buildActivity(AnalogClockActivity.class).setup().get();
        int[] tiles = {R.id.rel_digi_blue, R.id.rel_digi, R.id.rel_s7, R.id.rel_s8, R.id.rel_digi_fire, R.id.rel_digi_bl,
                R.id.rel_digi_nt, R.id.rel_digi_org, R.id.rel_digi_flo, R.id.rel_digi_vect, R.id.rel_digi_vect_whit,
                R.id.rel_digi_wt, R.id.rel_digi_metal, R.id.rel_digi_rd};
        int[] clocks = {R.id.clock, R.id.clock5, R.id.clock6, R.id.clock7, R.id.clock8, R.id.clock9, R.id.clock10,
                R.id.clock11, R.id.clock12, R.id.clock13, R.id.clock14, R.id.clock15, R.id.clock16, R.id.clock17};
        assertOnlyVisible(analog, clocks, R.id.clock9);
        assertEquals(R.drawable.shadow_new_sel, resId(analog.findViewById(R.id.rel_digi_bl).getBackground()));
        for (int i = 0; i < tiles.length; i++) {
            analog.findViewById(tiles[i]).performClick();
            assertOnlyVisible(analog, clocks, clocks[i]);
            for (int tile : tiles) {
                assertEquals(tile == tiles[i] ? R.drawable.shadow_new_sel : R.drawable.shadow_new,
                        resId(analog.findViewById(tile).getBackground()));
            }
        }
        tapColour(analog, 7);
        int colour = ColorPalette.getPaletteColor(7);
        // One swatch tap sets the shared static Analog_Clock.tinted and gives every dial, hidden
        // ones included, a MULTIPLY filter of the picked colour. The check compares filters by
        // equality, not identity.
        assertTrue(Analog_Clock.tinted);
        for (int clock : clocks) {
            assertEquals(new PorterDuffColorFilter(colour, PorterDuff.Mode.MULTIPLY),
                    ((Analog_Clock) analog.findViewById(clock)).dialDrawable.getColorFilter());
        }
        click(analog, "Apply");
        assertTrue(analog.isFinishing());
        assertEquals(17, BlockerPreferences.getClockStyle());
        assertEquals(colour, BlockerPreferences.getClockColor());

        // Reopening shows the stored style 17. Cancel after tapping palette 2 leaves both the
        // stored colour and the stored style unchanged.
        AnalogClockActivity again = Robolectric.buildActivity(AnalogClockActivity.class).setup().get();
        assertOnlyVisible(again, clocks, R.id.clock17);
        tapColour(again, 2);
        click(again, "Cancel");
        assertEquals(colour, BlockerPreferences.getClockColor());
        assertEquals(17, BlockerPreferences.getClockStyle());
    }

    /**
     * Stored side 1 opens with only the right panel visible. The list behind ll_pos then stores 2
     * when the top arrow is tapped, and a reopened screen must show the top panel.
     */
    @Test
    public void sidebarArrowsStoreTheSideItReopensOnPaletteAndBatteryLevel() {
        BlockerPreferences.setSidebarSide(1);
        SidebarClockActivity sidebar = Robolectric.buildActivity(SidebarClockActivity.class).setup().get();
        int[] sides = {R.id.ll_left, R.id.ll_right, R.id.ll_top, R.id.ll_bottom};
        assertOnlyVisible(sidebar, sides, R.id.ll_right);
        sidebar.findViewById(R.id.ll_pos).performClick();
        assertVisible(sidebar, R.id.lay_rotait_list);
        sidebar.findViewById(R.id.amld_top).performClick();
        assertOnlyVisible(sidebar, sides, R.id.ll_top);
        assertEquals(2, BlockerPreferences.getSidebarSide());

        // The battery-changed broadcast carries level 57. Idling the main looper delivers it to
        // the screen, whose battery text must then read 57%.
        sidebar.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_LEVEL, 57));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("57%", ((TextView) sidebar.findViewById(R.id.txt_batteryl)).getText().toString());

        // Opening Colours hides the side list and shows rel_color, so tapColour below skips its
        // own popup click.
        click(sidebar, "Colours");
        assertVisible(sidebar, R.id.rel_color);
        assertEquals(View.GONE, sidebar.findViewById(R.id.lay_rotait_list).getVisibility());
        tapColour(sidebar, 10);
        int colour = ColorPalette.getPaletteColor(10);
        assertEquals(colour, ((TextView) sidebar.findViewById(R.id.DigitalClockl)).getCurrentTextColor());
        click(sidebar, "Apply");
        assertTrue(sidebar.isFinishing());
        // Besides storing the colour, Apply turns the sidebar clock setting on.
        assertTrue(BlockerPreferences.getSidebarClock());
        assertEquals(colour, BlockerPreferences.getClockColor());

        SidebarClockActivity again = Robolectric.buildActivity(SidebarClockActivity.class).setup().get();
        assertOnlyVisible(again, sides, R.id.ll_top);
        click(again, "Colours");
        tapColour(again, 1);
        click(again, "Cancel");
        assertEquals(colour, BlockerPreferences.getClockColor());
    }

    /**
     * The adapter must offer 23 rows. Each row is built straight from it with no recycled view, so
     * the row at position i is independent of the others: row 1 shows the S8 digital preview, and
     * row 10 an analog dial made from nt_watch.
     */
    @Test
    public void clocksListShowsTwentyThreePreviewsAndYesStoresTheTappedRow() {
        BlockerPreferences.setClockStyle(0);
        ClocksListActivity list = Robolectric.buildActivity(ClocksListActivity.class).setup().get();
        ListView listView = list.findViewById(R.id.lv_clocks);
        assertEquals(23, listView.getAdapter().getCount());
        View[] rows = new View[23];
        for (int row = 0; row < 23; row++) {
            rows[row] = listView.getAdapter().getView(row, null, listView);
        }
        assertEquals(View.VISIBLE, rows[1].findViewById(R.id.new_digital_S8clock).getVisibility());
        assertEquals(R.drawable.nt_watch, resId(((Analog_Clock) rows[10].findViewById(R.id.clock)).dialDrawable));

        // A row tap asks for confirmation first. The negative button must leave style 0 stored and
        // the screen open, while the positive one stores the row position 7 and finishes.
        listView.performItemClick(rows[7], 7, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        // Idling lets the button handling run before the stored style and the finishing state are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(list.isFinishing());
        assertEquals(0, BlockerPreferences.getClockStyle());
        listView.performItemClick(rows[7], 7, 7);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(7, BlockerPreferences.getClockStyle());
        assertTrue(list.isFinishing());
    }

    /**
     * The lists offer 27 styles and 14 sizes, and the 'Font style' label itself is set in
     * ralewy_font.ttf. Tapping style row 7 stores 7 and also sets the static
     * DigitalClocksActivity.defaultStyle. Size row 3 stores 3 and is labelled 11 pt.
     */
    @Test
    public void textAndFontStoresStyleAndSizeHighlightsThemAndTheClocksUseTheFont() {
        TextFontsActivity fonts = Robolectric.buildActivity(TextFontsActivity.class).setup().get();
        RecyclerView styles = fonts.findViewById(R.id.rv_font_style);
        RecyclerView sizes = fonts.findViewById(R.id.rv_font_size);
        assertEquals(27, styles.getAdapter().getItemCount());
        assertEquals(14, sizes.getAdapter().getItemCount());
        assertEquals("ralewy_font.ttf", fontOf(find(fonts.getWindow().getDecorView(), v -> v instanceof TextView && "Font style".contentEquals(((TextView) v).getText()))));

        // Idling lays the RecyclerViews out first, because findViewHolderForAdapterPosition
        // returns null for rows that are not bound yet.
        shadowOf(Looper.getMainLooper()).idle();
        styles.findViewHolderForAdapterPosition(7).itemView.performClick();
        assertEquals(7, DigitalClocksActivity.defaultStyle);
        assertEquals(7, BlockerPreferences.getFontStyle());
        sizes.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals(3, BlockerPreferences.getFontSize());
        // A second idle lets the adapters rebind after the taps, so the check marks show the new
        // choice.
        shadowOf(Looper.getMainLooper()).idle();
        assertMarked(styles, 7);
        assertMarked(sizes, 3);
        assertEquals("11 pt", ((TextView) sizes.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.txt_fontstyle)).getText().toString());

        // the digital screen keeps the chosen font instead of its own, and so does the lock screen's clock
        BlockerPreferences.setClockStyle(3);
        // Opening the digital screen must not overwrite the stored index 7, and index 7 appears on
        // digitalClock_show2 as f8.ttf.
        DigitalClocksActivity digital = Robolectric.buildActivity(DigitalClocksActivity.class).setup().get();
        assertEquals(7, BlockerPreferences.getFontStyle());
        assertEquals("f8.ttf", fontOf(digital.findViewById(R.id.digitalClock_show2)));
    }

    /**
     * CustomDigitalClock must match DateFormat's hh:mm of the current time both when added and
     * after one simulated minute, so it updates itself through the main looper. The Analog_Clock
     * is loaded with the fire drawables and then measured and drawn.
     */
    @Test
    public void clockViewsTickAndAnalogClockDrawsItsFaceAndHands() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(host);
        host.setContentView(root);
        CustomDigitalClock digital = new CustomDigitalClock(host, null);
        root.addView(digital);
        assertEquals(DateFormat.format("hh:mm", System.currentTimeMillis()).toString(), digital.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        assertEquals(DateFormat.format("hh:mm", System.currentTimeMillis()).toString(), digital.getText().toString());

        Analog_Clock clock = new Analog_Clock(host, null);
        root.addView(clock);
        clock.loadDrawables(R.drawable.fire_watch, R.drawable.fire_hour, R.drawable.fire_minit, R.drawable.fire_second);
        clock.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        // Under a 300 by 600 AT_MOST limit both sides come out 300: the smaller limit wins and the
        // view stays square.
        assertEquals(300, clock.getMeasuredWidth());
        assertEquals(300, clock.getMeasuredHeight());
        Canvas canvas = new Canvas(Bitmap.createBitmap(500, 500, Bitmap.Config.ARGB_8888));
        clock.draw(canvas);
        // The shadow canvas records draw calls as text, so the order of drawable names in it is
        // the painting order. The face must come first, then hour, minute and second hands.
        String drawn = shadowOf(canvas).getDescription();
        int face = drawn.indexOf("fire_watch"), hour = drawn.indexOf("fire_hour"),
                minute = drawn.indexOf("fire_minit"), second = drawn.indexOf("fire_second");
        assertTrue(drawn, face >= 0 && face < hour && hour < minute && minute < second);
    }

    /**
     * A first OK with no touch reports the dialog's fixed seed colour. After reopening, a touch on
     * the HueSlider strip sets brightness: the expected colour keeps the seed's hue and saturation
     * and takes value x / width. For example, on a 100 px strip x = 25 gives value 0.25.
     */
    @Test
    public void colourPickerDialogOkReportsTheSeedThenTheBrightnessPickedOnTheStrip() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        final Integer[] picked = new Integer[1];
        ColorPickerDialog dialog = new ColorPickerDialog(host, color -> picked[0] = color);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(0xFF4488CC), picked[0]);

        // The same dialog and listener are reused, so picked[0] is simply overwritten by the
        // second OK.
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        // The strip is located by its class simple name because the test uses no id for it.
        View strip = find(dialog.getWindow().getDecorView(), v -> v.getClass().getSimpleName().equals("HueSlider"));
        int x = strip.getWidth() / 4;
        // Only ACTION_DOWN is dispatched, at y = 5, with no move or up event, so the value must be
        // taken from the down event alone.
        strip.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, 5, 0));
        float[] hsv = new float[3];
        Color.colorToHSV(0xFF4488CC, hsv);
        hsv[2] = x / (float) strip.getWidth();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.valueOf(Color.HSVToColor(hsv)), picked[0]);
    }

    /**
     * FontLoader maps 9 to f11.ttf and 25 to f22.ttf, returns Typeface.DEFAULT for 26 and
     * MONOSPACE for 27, and something non-null for every index from 0 to 25.
     */
    @Test
    public void fontIndexMappingClockStylerSwitchAndTheDigitalScreensOwnFonts() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        assertEquals("f11.ttf", fontName(FontLoader.getFont(host, 9)));
        assertEquals("f22.ttf", fontName(FontLoader.getFont(host, 25)));
        assertSame(Typeface.DEFAULT, FontLoader.getFont(host, 26));
        assertSame(Typeface.MONOSPACE, FontLoader.getFont(host, 27));
        for (int i = 0; i < 26; i++) {
            assertNotNull(FontLoader.getFont(host, i));
        }

        // one container switched between styles: digital 0 and 3, analog 12, then an index past 17 changes nothing
        BlockerPreferences.setBatteryLevel(64);
        BlockerPreferences.setFontStyle(9);
        // The linear_clocklist of content_clock_adapter holds all five clock views, so one
        // inflated container can be switched between styles and checked each time.
        LinearLayout row = host.getLayoutInflater().inflate(R.layout.content_clock_adapter, null).findViewById(R.id.linear_clocklist);
        int[] views = {R.id.new_digital_clock, R.id.new_digital_S8clock, R.id.DigitalClock01, R.id.digitalClock_show2, R.id.clock};
        ClockStyler styler = new ClockStyler();
        // Style 0 shows new_digital_clock with battery text 64%. Its minute text takes the stored
        // colour, palette 3 from setUp, and the stored font 9, which comes out as f11.ttf.
        styler.applyStyle(0, row, host);
        assertOnlyVisible(row, views, R.id.new_digital_clock);
        assertEquals("64%", ((TextView) row.findViewById(R.id.txt_batterys7)).getText().toString());
        TextView minute = row.findViewById(R.id.new_digital_clock).findViewById(R.id.txt_digital_min);
        assertEquals(ColorPalette.getPaletteColor(3), minute.getCurrentTextColor());
        assertEquals("f11.ttf", fontName(minute.getTypeface()));
        styler.applyStyle(3, row, host);
        assertOnlyVisible(row, views, R.id.digitalClock_show2);
        assertEquals("f11.ttf", fontOf(row.findViewById(R.id.digitalClock_show2)));
        styler.applyStyle(12, row, host);
        assertEquals(R.drawable.flo_watch, resId(((Analog_Clock) row.findViewById(R.id.clock)).dialDrawable));
        // The check is the same as after style 12, so applyStyle(18) neither resets nor replaces
        // the dial that is already set.
        styler.applyStyle(18, row, host);
        assertEquals(R.drawable.flo_watch, resId(((Analog_Clock) row.findViewById(R.id.clock)).dialDrawable));

        // while no font was chosen on Text & font, each digital style brings its own
        BlockerPreferences.setClockStyle(0);
        // Here defaultStyle was not set by the font screen, so each digital tile rewrites the font
        // preference set to 9 above. rel_digi_blue writes 4, shown as f3.ttf, and rel_s8 writes 0.
        DigitalClocksActivity digital = Robolectric.buildActivity(DigitalClocksActivity.class).setup().get();
        digital.findViewById(R.id.rel_digi_blue).performClick();
        assertEquals(4, BlockerPreferences.getFontStyle());
        assertEquals("f3.ttf", fontOf(digital.findViewById(R.id.digitalClock_show2)));
        digital.findViewById(R.id.rel_s8).performClick();
        assertEquals(0, BlockerPreferences.getFontStyle());
        assertVisible(digital, R.id.new_digital_S8clock);
    }

    /**
     * Runs at xhdpi, where one dp is two pixels, so a size applied in the wrong unit would show.
     * Digital styles 0 to 3 each show their own view, and the next analog style, 5 + style, must
     * then hide whichever digital view was shown.
     */
    @Test
    @Config(qualifiers = "xhdpi")
    public void clockStylerShowsTheAnalogFaceAfterAnyDigitalStyleAndSizesDigitalTextInPixels() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // The linear_clock of fragment_overlay is a second container with the same five clock
        // views, so ClockStyler is checked outside the list row too.
        LinearLayout row = host.getLayoutInflater().inflate(R.layout.fragment_overlay, null).findViewById(R.id.linear_clock);
        int[] views = {R.id.new_digital_clock, R.id.new_digital_S8clock, R.id.DigitalClock01, R.id.digitalClock_show2, R.id.clock};
        int[] shown = {R.id.new_digital_clock, R.id.new_digital_S8clock, R.id.DigitalClock01, R.id.digitalClock_show2};
        float size = host.getResources().getDimensionPixelSize(R.dimen._15sdp);
        ClockStyler styler = new ClockStyler();
        for (int style = 0; style < 4; style++) {
            styler.applyStyle(style, row, host);
            assertOnlyVisible(row, views, shown[style]);
            // Only styles 2 and 3 are size-checked. The zero delta demands exactly the _15sdp
            // pixel value; treating that value as sp or dp would scale it again and fail.
            if (style > 1) assertEquals(size, ((TextView) row.findViewById(shown[style])).getTextSize(), 0f);
            styler.applyStyle(5 + style, row, host);
            assertOnlyVisible(row, views, R.id.clock);
        }
    }

    /**
     * Native graphics make the bitmap hold real pixels. After three simulated minutes a TIME_TICK
     * broadcast must set the private minuteAngle to the current minute plus seconds / 60.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void analogClockTurnsItsHandsOnTheMinuteTickAndCentresItsDialInASmallView() throws Exception {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Analog_Clock clock = new Analog_Clock(host, null);
        host.setContentView(clock);
        clock.loadDrawables(R.drawable.fire_watch, R.drawable.fire_hour, R.drawable.fire_minit, R.drawable.fire_second);
        // minuteAngle is private, so the test reads it through reflection.
        java.lang.reflect.Field minuteAngle = Analog_Clock.class.getDeclaredField("minuteAngle");
        minuteAngle.setAccessible(true);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        host.sendBroadcast(new Intent(Intent.ACTION_TIME_TICK));
        shadowOf(Looper.getMainLooper()).idle();
        android.text.format.Time now = new android.text.format.Time();
        now.setToNow();
        // A tolerance of 0.02 minute is 1.2 seconds, leaving room for the clock having read the
        // time a moment before now.
        assertEquals(now.minute + now.second / 60f, minuteAngle.getFloat(clock), 0.02f);

        clock.measure(View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.AT_MOST));
        clock.layout(0, 0, 250, 250);
        Bitmap bitmap = Bitmap.createBitmap(250, 250, Bitmap.Config.ARGB_8888);
        clock.draw(new Canvas(bitmap));
        // Bounds start inverted (250 and -1) so the first opaque pixel sets them. x only grows, so
        // right takes the last column with any opaque pixel, while bottom needs max because y
        // restarts for each column.
        int left = 250, top = 250, right = -1, bottom = -1;
        for (int x = 0; x < 250; x++) {
            for (int y = 0; y < 250; y++) {
                if (Color.alpha(bitmap.getPixel(x, y)) == 0) continue;
                left = Math.min(left, x);
                top = Math.min(top, y);
                right = x;
                bottom = Math.max(bottom, y);
            }
        }
        // the 96 px dial, shrunk with the base to half, sits in the middle of the view
        assertEquals(250, left + right, 4);
        assertEquals(250, top + bottom, 4);
        assertEquals(48, right - left, 4);
    }

    /**
     * A grid 20 px tall with seven columns lays out fewer than the 14 swatches, so child indices
     * cover only the shown ones. Tapping child 2 must still store palette colour 2 and mark only
     * that child among those present.
     */
    @Test
    public void aSwatchTapWorksWhileTheGridShowsOnlySomeOfTheSwatches() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        GridView grid = new GridView(host);
        grid.setNumColumns(7);
        grid.setAdapter(new ColorPickerAdapter(host, 0));
        host.setContentView(grid, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 20));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(grid.getChildCount() < 14);
        grid.getChildAt(2).findViewById(R.id.iv_fontstyle).performClick();
        assertEquals(ColorPalette.getPaletteColor(2), BlockerPreferences.getClockColor());
        for (int i = 0; i < grid.getChildCount(); i++) {
            assertEquals(i == 2 ? View.VISIBLE : View.GONE, grid.getChildAt(i).findViewById(R.id.img_fontsel).getVisibility());
        }
    }

    /**
     * Tests compare this shadow family name with asset file names such as f11.ttf.
     */
    private static String fontName(Typeface typeface) {
        return shadowOf(typeface).getFontDescription().getFamilyName();
    }

    private static String fontOf(View view) {
        return fontName(((TextView) view).getTypeface());
    }

    /**
     * Returns the resource id the shadow records the drawable was created from, so tests compare
     * R.drawable ids instead of pixels.
     */
    private static int resId(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    private static void assertVisible(Activity activity, int id) {
        assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());
    }

    private static void assertOnlyVisible(Activity activity, int[] ids, int shown) {
        assertOnlyVisible(activity.getWindow().getDecorView(), ids, shown);
    }

    /**
     * The message names the resource entry of the first wrong view. shown must be VISIBLE and
     * every other id GONE, so INVISIBLE fails too.
     */
    private static void assertOnlyVisible(View root, int[] ids, int shown) {
        for (int id : ids) {
            assertEquals(root.getResources().getResourceEntryName(id),
                    id == shown ? View.VISIBLE : View.GONE, root.findViewById(id).getVisibility());
        }
    }

    /**
     * Rows without a bound holder come back null and are skipped, so a list longer than its
     * viewport is only checked for its bound rows.
     */
    private static void assertMarked(RecyclerView list, int chosen) {
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (holder == null) continue;
            ImageView check = holder.itemView.findViewById(R.id.img_fontsel);
            assertEquals(i == chosen ? R.drawable.luko_cb_on : R.drawable.luko_cb_off, resId(check.getDrawable()));
        }
    }

    /** Opens the colour panel where it is closed, then taps the swatch of that palette index. */
    private static void tapColour(Activity activity, int index) {
        if (activity.findViewById(R.id.rel_color).getVisibility() != View.VISIBLE) {
            activity.findViewById(R.id.ll_show_popup).performClick();
        }
        // Idling lets the grid lay out all 14 swatches. The marked swatch must match the stored
        // colour before the tap and the tapped index after it.
        shadowOf(Looper.getMainLooper()).idle();
        GridView grid = activity.findViewById(R.id.gv_color);
        assertEquals(14, grid.getChildCount());
        assertMarkedSwatch(grid, BlockerPreferences.getClockColor());
        grid.getChildAt(index).findViewById(R.id.iv_fontstyle).performClick();
        assertMarkedSwatch(grid, ColorPalette.getPaletteColor(index));
    }

    /**
     * A swatch counts as marked when both img_fontsel and iv_fontstyle_o are VISIBLE. Every swatch
     * whose palette colour equals the given one is expected marked, and all others GONE.
     */
    private static void assertMarkedSwatch(GridView grid, int colour) {
        for (int i = 0; i < 14; i++) {
            int visibility = ColorPalette.getPaletteColor(i) == colour ? View.VISIBLE : View.GONE;
            assertEquals(visibility, grid.getChildAt(i).findViewById(R.id.img_fontsel).getVisibility());
            assertEquals(visibility, grid.getChildAt(i).findViewById(R.id.iv_fontstyle_o).getVisibility());
        }
    }

    /** Clicks the view showing that text, or its nearest clickable parent. */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), v -> v instanceof TextView && text.contentEquals(((TextView) v).getText()));
        // Walks up from the matched text to the first clickable ancestor, such as a button row
        // wrapping a label. If no view shows the text, find returns null and the test fails here.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    /**
     * Depth-first pre-order search: a view is tested before its children, and the first match in
     * child order wins. A view that is not a ViewGroup ends its branch, and null means nothing
     * matched.
     */
    private static View find(View view, Predicate<View> wanted) {
        if (wanted.test(view)) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), wanted);
            if (found != null) return found;
        }
        return null;
    }
}
