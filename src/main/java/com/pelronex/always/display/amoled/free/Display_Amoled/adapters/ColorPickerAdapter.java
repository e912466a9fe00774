/*
 * Shows a grid of 14 color swatches from ColorPalette and lets a tap store the chosen color as the
 * clock color. Each getView tints the swatch, marks the row whose palette color equals the stored
 * color, and installs a click handler. The handler saves the color, moves the selection marks to
 * the tapped row, then pushes the color into whichever clock screen the mode points at, reached
 * through that screen's static getInstance(). The mode is fixed per adapter by the constructor,
 * while the static context is shared by all instances and replaced on each construction.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.adapters;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.Analog_Clock;
import com.pelronex.always.display.amoled.free.Display_Amoled.Classes.ColorPalette;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.AnalogClockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.DigitalClocksActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.New_Style.SidebarClockActivity;
import com.pelronex.always.display.amoled.free.Display_Amoled.prefs.BlockerPreferences;
import com.pelronex.always.display.amoled.free.R;

public final class ColorPickerAdapter extends BaseAdapter {
    private static Context context;
    private ColorPalette colorPalette;
    private int count;
    private LayoutInflater inflater;
    private BlockerPreferences preferences;
    /**
     * Selects the clock screen a tap updates: 1, 2 and 3 are handled in the click handler, and any
     * other value only stores the color and moves the marks.
     */
    private int mode = 1;

    /**
     * Holds the three image views of one row so the click handler can still reach them after
     * getView returns; a new holder is made on every call.
     */
    public final class ColorItemViews {
        ImageView checkIcon;
        ImageView outlineIcon;
        ImageView swatchIcon;
    }

    public ColorPickerAdapter(Context context, int mode) {
        ColorPickerAdapter.context = context;
        this.colorPalette = new ColorPalette();
        // getView and its click handler only call BlockerPreferences' static methods; this
        // instance is built before any of them run.
        this.preferences = new BlockerPreferences(ColorPickerAdapter.context);
        this.count = 14;
        this.mode = mode;
        this.inflater = (LayoutInflater) ColorPickerAdapter.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return this.count;
    }

    public final Object getItem(int position) {
        return null;
    }

    public final long getItemId(int position) {
        return (long) position;
    }

    public final View getView(int position, View convertView, final ViewGroup parent) {
        final ColorItemViews holder = new ColorItemViews();
        View itemView = this.inflater.inflate(R.layout.content_colors_adapter, null);

        holder.swatchIcon = itemView.findViewById(R.id.iv_fontstyle);
        holder.outlineIcon = itemView.findViewById(R.id.iv_fontstyle_o);
        holder.checkIcon = itemView.findViewById(R.id.img_fontsel);

        // Tints the swatch by drawable type: ShapeDrawable through its paint, GradientDrawable and
        // ColorDrawable through setColor; any other background keeps its layout color.
        Drawable background = holder.swatchIcon.getBackground();
        if (background instanceof ShapeDrawable) {
            ((ShapeDrawable) background).getPaint().setColor(ColorPalette.getPaletteColor(position));
        } else if (background instanceof GradientDrawable) {
            ((GradientDrawable) background).setColor(ColorPalette.getPaletteColor(position));
        } else if (background instanceof ColorDrawable) {
            ((ColorDrawable) background).setColor(ColorPalette.getPaletteColor(position));
        }

        // position and parent are captured as finals, so each handler stores the color of its own
        // row and clears marks in the grid that row was shown in.
        holder.swatchIcon.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View v) {
                // The stored color is what every later read of BlockerPreferences.getClockColor()
                // returns, including the marker test at the end of getView.
                BlockerPreferences.setClockColor(ColorPalette.getPaletteColor(position));

                // Hide the selection markers of all color items on screen; the others get theirs
                // from the stored color when they are next shown.
                for (int i = 0; i < parent.getChildCount(); i++) {
                    View childView = parent.getChildAt(i);
                    childView.findViewById(R.id.iv_fontstyle_o).setVisibility(View.GONE);
                    childView.findViewById(R.id.img_fontsel).setVisibility(View.GONE);
                }

                // Hide everything first and then show this row, so exactly one row is marked after
                // a click.
                holder.checkIcon.setVisibility(View.VISIBLE);
                holder.outlineIcon.setVisibility(View.VISIBLE);

                // The digital screen is changed only if one is open; with none, the handler stops
                // after storing the color and moving the marks.
                if (ColorPickerAdapter.this.mode == 1) { // Digital style
                    if (DigitalClocksActivity.getInstance() != null) {
                        DigitalClocksActivity activity = DigitalClocksActivity.getInstance();
                        // Reapplies the screen's current style before coloring, so the color set
                        // by the next lines is the last one written to these views.
                        activity.styleManager.applyStyle(activity.styleIndex, activity.clockLayout, activity);
                        activity.minuteText.setTextColor(BlockerPreferences.getClockColor());
                        activity.minuteTextS8.setTextColor(BlockerPreferences.getClockColor());
                        activity.hourTextS8.setTextColor(BlockerPreferences.getClockColor());
                        activity.digitalClockAlt.setTextColor(BlockerPreferences.getClockColor());
                        activity.digitalClock.setTextColor(BlockerPreferences.getClockColor());

                        // Both background layouts get the same type-based tinting as the swatch
                        // above.
                        Drawable layoutBg = activity.digiColorLayout.getBackground();
                        Drawable iconLayoutBg = activity.digiIconLayout.getBackground();
                        if (layoutBg instanceof ShapeDrawable) {
                            ((ShapeDrawable) layoutBg).getPaint().setColor(BlockerPreferences.getClockColor());
                        } else if (layoutBg instanceof GradientDrawable) {
                            ((GradientDrawable) layoutBg).setColor(BlockerPreferences.getClockColor());
                        } else if (layoutBg instanceof ColorDrawable) {
                            ((ColorDrawable) layoutBg).setColor(BlockerPreferences.getClockColor());
                        }

                        if (iconLayoutBg instanceof ShapeDrawable) {
                            ((ShapeDrawable) iconLayoutBg).getPaint().setColor(BlockerPreferences.getClockColor());
                            // These returns end the handler; nothing runs after the mode branches,
                            // so they change no result.
                            return;
                        } else if (iconLayoutBg instanceof GradientDrawable) {
                            ((GradientDrawable) iconLayoutBg).setColor(BlockerPreferences.getClockColor());
                            return;
                        } else if (iconLayoutBg instanceof ColorDrawable) {
                            ((ColorDrawable) iconLayoutBg).setColor(BlockerPreferences.getClockColor());
                            return;
                        }
                        return;
                    }
                } else if (ColorPickerAdapter.this.mode == 2) { // Analog style
                    // Set before the instance check, so the flag is raised even when no analog
                    // screen is open.
                    Analog_Clock.tinted = true;
                    if (AnalogClockActivity.getInstance() != null) {
                        AnalogClockActivity activity = AnalogClockActivity.getInstance();
                        if (Analog_Clock.tinted) {
                            // MULTIPLY scales each dial pixel by the chosen color per channel:
                            // white parts become the color and black stays black. Example: a white
                            // pixel under 0xFF2196F3 becomes 0xFF2196F3, and a mid gray 0xFF808080
                            // becomes about 0xFF104B7A.
                            PorterDuffColorFilter filter = new PorterDuffColorFilter(
                                    BlockerPreferences.getClockColor(), PorterDuff.Mode.MULTIPLY);
                            // One filter object is set on all fourteen dials, so each shows the
                            // same tint.
                            activity.plainClock.dialDrawable.setColorFilter(filter);
                            activity.redClock.dialDrawable.setColorFilter(filter);
                            activity.customClock.dialDrawable.setColorFilter(filter);
                            activity.flatClock.dialDrawable.setColorFilter(filter);
                            activity.fireClock.dialDrawable.setColorFilter(filter);
                            activity.blClock.dialDrawable.setColorFilter(filter);
                            activity.ntClock.dialDrawable.setColorFilter(filter);
                            activity.orgClock.dialDrawable.setColorFilter(filter);
                            activity.floClock.dialDrawable.setColorFilter(filter);
                            activity.vectClock.dialDrawable.setColorFilter(filter);
                            activity.vectWhiteClock.dialDrawable.setColorFilter(filter);
                            activity.wtClock.dialDrawable.setColorFilter(filter);
                            activity.metalClock.dialDrawable.setColorFilter(filter);
                            activity.rdClock.dialDrawable.setColorFilter(filter);
                            return;
                        }
                        return;
                    }
                } else if (ColorPickerAdapter.this.mode == 3) { // Sidebar style
                    if (SidebarClockActivity.getInstance() != null) {
                        // The sidebar screen is only told to restyle itself; the new color is
                        // already saved by then.
                        SidebarClockActivity.getInstance().applyClockStyle();
                    }
                }
            }
        });

        // Markers show only when the row's palette color equals the stored color exactly: a stored
        // color absent from the palette marks no row, and two palette entries with equal values
        // would both be marked.
        int visibility = ColorPalette.getPaletteColor(position) == BlockerPreferences.getClockColor() ? View.VISIBLE : View.GONE;
        holder.checkIcon.setVisibility(visibility);
        holder.outlineIcon.setVisibility(visibility);

        return itemView;
    }
}
