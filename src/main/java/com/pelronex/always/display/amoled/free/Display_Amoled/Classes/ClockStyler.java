/*
 * Switches the clock area between four digital clock views and one analog face view, all found by
 * id inside the given container. applyStyle takes one style number, hides the views that style
 * does not use and shows its own. It then styles that view from the static BlockerPreferences
 * getters for font, clock colour and battery level. Digital styles 0 and 1 also get a
 * weekday-and-date label built with DateUtils. Analog styles 4–17 differ only in the four
 * drawables handed to the shared Analog_Clock view. The two public fields keep the clock views
 * last looked up, and they stay set after the call returns.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Classes;

import android.content.Context;
import android.text.format.DateUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.pelronex.always.display.amoled.free.R;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;

import java.util.Calendar;

public final class ClockStyler {

    /**
     * Holds the new_digital_S8clock view after any of styles 0–3. Styles 4–17 leave it unchanged,
     * so it is null until one of those styles runs on this instance.
     */
    public S8Clock s8Clock;
    /**
     * Set to the new_digital_clock view only by styles 0, 2 and 3. Style 1 and the analog styles
     * keep whatever an earlier call stored, which is null if there was none.
     */
    public NewStyleClock newStyleClock;

    /**
     * Styles 0-3 are digital clocks, styles 4-17 are analog clock faces.
     */
    public void applyStyle(int clockStyle, LinearLayout container, Context context) {
        BlockerPreferences prefs = new BlockerPreferences(context);
        FontLoader fontLoader = new FontLoader();

        // Each style is a separate if rather than an else-if chain. Because the tests are on
        // distinct values, only one digital branch runs, or the analog range block plus one analog
        // branch. A value outside 0–17 matches nothing, so every view keeps its current
        // visibility. The container must hold a view for every id used here: findViewById returns
        // null for a missing id, and the call that follows then throws.
        if (clockStyle == 0) {
            // Show the new-style clock, hide the others
            container.findViewById(R.id.clock).setVisibility(View.GONE);
            container.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            // The S8 view is looked up and stored in the field even though it is being hidden, so
            // s8Clock points at the current view after any digital style.
            s8Clock = container.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newStyleClock = container.findViewById(R.id.new_digital_clock);
            newStyleClock.setVisibility(View.VISIBLE);
            // Apply font and style values from preferences
            newStyleClock.applyStyle(
                    FontLoader.getFont(context, BlockerPreferences.getFontStyle()),
                    BlockerPreferences.getBatteryLevel(),
                    BlockerPreferences.getClockColor()

            );
            // One timestamp feeds both format calls, so the weekday and the date describe the same
            // instant even if the call falls across midnight. The weekday is abbreviated, and the
            // date drops the year and shortens the month, in the device locale's wording.
            long millis = Calendar.getInstance().getTime().getTime();
            String weekdayString = DateUtils.formatDateTime(context, millis,
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
            String dateString = DateUtils.formatDateTime(context, millis,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
            // A newline stacks the weekday over the date in this style; style 1 joins the same two
            // strings with a comma instead.
            newStyleClock.setDate(weekdayString + "\n" + dateString);
            newStyleClock.updateTime();
        }

        // Style 1 hides every other clock view and shows only the S8 view; unlike style 0, it
        // passes no battery level to the clock.
        if (clockStyle == 1) {
            // Show S8 clock, hide others
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            container.findViewById(R.id.clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);

            s8Clock = container.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.VISIBLE);

            // Apply S8 style: font and color
            s8Clock.applyStyle(
                    FontLoader.getFont(context, BlockerPreferences.getFontStyle()),

                    BlockerPreferences.getClockColor()
            );
            context.getResources().getDimensionPixelSize(R.dimen._20sdp);

            // Set date text (reuse same formatting as new clock)
            long millis = Calendar.getInstance().getTime().getTime();
            String weekdayString = DateUtils.formatDateTime(context, millis,
                    DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_ABBREV_WEEKDAY);
            String dateString = DateUtils.formatDateTime(context, millis,
                    DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_NO_YEAR | DateUtils.FORMAT_ABBREV_MONTH);
            // No space follows the comma, so weekday W and date D give the single line "W,D".
            s8Clock.setDate(weekdayString + "," + dateString);

            // Finally update drawn time immediately
            s8Clock.updateTime();
        }

        // Style 2 hides the other four clock views and shows DigitalClock01, styled directly
        // through its text setters rather than through an applyStyle method.
        if (clockStyle == 2) {
            // Digital clock 1
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            container.findViewById(R.id.clock).setVisibility(View.GONE);
            s8Clock = container.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newStyleClock = container.findViewById(R.id.new_digital_clock);
            newStyleClock.setVisibility(View.GONE);
            // This view is held only in a local variable, so no field refers to it after the call.
            CustomDigitalClock DigitalClock01= container.findViewById(R.id.DigitalClock01);
            DigitalClock01.setVisibility(View.VISIBLE);
            // The getClockColor value becomes the text colour; the font comes from the getFontStyle
            // value, as in every digital style.
            DigitalClock01.setTextColor(BlockerPreferences.getClockColor());
            // getDimensionPixelSize already returns whole pixels, so the size is passed with
            // COMPLEX_UNIT_PX; the default sp unit would scale the value a second time.
            DigitalClock01.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._15sdp));
            DigitalClock01.setTypeface(FontLoader.getFont(context,BlockerPreferences.getFontStyle()));
        }

        // Style 3 mirrors style 2, with digitalClock_show2 as the visible view and DigitalClock01
        // hidden; it gets the same _15sdp size, colour and font.
        if (clockStyle == 3) {
            // Digital clock 2
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.clock).setVisibility(View.GONE);
            s8Clock = container.findViewById(R.id.new_digital_S8clock);
            s8Clock.setVisibility(View.GONE);
            newStyleClock = container.findViewById(R.id.new_digital_clock);
            newStyleClock.setVisibility(View.GONE);
            CustomDigitalClock DigitalClock02= container.findViewById(R.id.digitalClock_show2);
            DigitalClock02.setVisibility(View.VISIBLE);
            DigitalClock02.setTextColor(BlockerPreferences.getClockColor());
            DigitalClock02.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen._15sdp));
            DigitalClock02.setTypeface(FontLoader.getFont(context,BlockerPreferences.getFontStyle()));

        }

        // Handle analog clock styles (4–17): every one hides the digital views and shows the
        // analog view, whichever style was shown before.
        if (clockStyle >= 4 && clockStyle <= 17) {
            container.findViewById(R.id.digitalClock_show2).setVisibility(View.GONE);
            container.findViewById(R.id.new_digital_S8clock).setVisibility(View.GONE);
            container.findViewById(R.id.clock).setVisibility(View.VISIBLE);
        }
        // Each analog branch hides new_digital_clock and DigitalClock01, the two digital views the
        // range block above leaves alone. After both blocks, only the analog view is visible.
        if (clockStyle == 4) {
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            // loadDrawables receives the base, hour, minute and second drawable ids in that order,
            // as the local names in styles 4–7 show.
            Analog_Clock analog = container.findViewById(R.id.clock);
            int base = R.drawable.flat_analog_simple_clock;
            int hour = R.drawable.flat_analog_simple_hour;
            int minute = R.drawable.flat_analog_simple_minute;
            int second = R.drawable.flat_analog_simple_sec;
            analog.loadDrawables(base, hour, minute, second);
        }
        if (clockStyle == 5) {
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            int base = R.drawable.flat_face_red;
            int hour = R.drawable.flat_red_hour_hand;
            int minute = R.drawable.flat_red_minute_hand;
            int second = R.drawable.flat_red_scnd;
            analog.loadDrawables(base, hour, minute, second);
        }
        if (clockStyle == 6) {
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            int base = R.drawable.custom_clock;
            int hour = R.drawable.custom_hour;
            int minute = R.drawable.custom_minute;
            // Style 6 has its own base, hour and minute drawables but reuses the second drawable
            // from style 4.
            int second = R.drawable.flat_analog_simple_sec;
            analog.loadDrawables(base, hour, minute, second);
        }
        if (clockStyle == 7) {
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            int base = R.drawable.flat_face;
            int hour = R.drawable.flat_hour_hand;
            int minute = R.drawable.flat_minute_hand;
            int second = R.drawable.sec_needle;
            analog.loadDrawables(base, hour, minute, second);
        }
        if (clockStyle == 8) {
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            // From style 8 on, the four ids are passed inline in the same base, hour, minute,
            // second order.
            analog.loadDrawables(
                    R.drawable.fire_watch,
                    R.drawable.fire_hour,
                    R.drawable.fire_minit,
                    R.drawable.fire_second
            );
        }
		if (clockStyle == 9) {
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            analog.loadDrawables(
                    R.drawable.bl_watch,
                    R.drawable.bl_hour,
                    R.drawable.bl_minit,
                    R.drawable.bl_second
            );
        }
		if (clockStyle == 10) {
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            analog.loadDrawables(
                    R.drawable.nt_watch,
                    R.drawable.nt_hour,
                    R.drawable.nt_minit,
                    R.drawable.nt_second
            );
        }
		if (clockStyle == 11) {
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            analog.loadDrawables(
                    R.drawable.org_watch,
                    R.drawable.org_hour,
                    R.drawable.org_min,
                    R.drawable.org_sec
            );
        }
		if (clockStyle == 12) {
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            analog.loadDrawables(
                    R.drawable.flo_watch,
                    R.drawable.flo_hour,
                    R.drawable.flo_min,
                    R.drawable.flo_sec
            );
        }
		if (clockStyle == 13) {
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            analog.loadDrawables(
                    R.drawable.vect_watch,
                    R.drawable.vect_hour,
                    R.drawable.vect_minit,
                    R.drawable.vect_sec
            );
        }
		if (clockStyle == 14) {///vect_whit_
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            analog.loadDrawables(
                    R.drawable.vect_whit_watch,
                    R.drawable.vect_whit_hour,
                    R.drawable.vect_whit_min,
                    R.drawable.vect_whit_sec
            );
        }
		if (clockStyle == 15) {///wt_
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            analog.loadDrawables(
                    R.drawable.wt_watch,
                    R.drawable.wt_hour,
                    R.drawable.wt_minit,
                    R.drawable.wt_second
            );
        }
		if (clockStyle == 16) {///metal_
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            analog.loadDrawables(
                    R.drawable.metal_watch,
                    R.drawable.metal_hour,
                    R.drawable.metal_min,
                    R.drawable.metal_sec
            );
        }
		if (clockStyle == 17) {///rd_
            container.findViewById(R.id.new_digital_clock).setVisibility(View.GONE);
            container.findViewById(R.id.DigitalClock01).setVisibility(View.GONE);
            Analog_Clock analog = container.findViewById(R.id.clock);
            analog.loadDrawables(
                    R.drawable.rd_watch,
                    R.drawable.rd_hour,
                    R.drawable.rd_minit,
                    R.drawable.rd_sec
            );
        }

    }
}
