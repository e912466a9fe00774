/*
 * Stores the edge lighting settings as key-value pairs in one private SharedPreferences file. Each
 * setter writes one key through a single Editor created in the constructor and calls apply. apply
 * updates the in-memory values at once and writes to disk in the background, so a getter called
 * right after sees the new value. Each getter returns a fixed default until its key has been
 * written. The static getters open the same file from a Context, so they can be read without an
 * instance.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;

public final class EdgePreferences {
    /**
     * Shared by every setter, so each apply also commits anything else left pending on this
     * editor.
     */
    private SharedPreferences.Editor editor;
    public SharedPreferences prefs;
    /**
     * Public so callers can read the flag from prefs with the same key setFirstLaunch writes; this
     * class has no getter for it.
     */
    public String firstLaunchKey = "IsFirstLaunch";

    public EdgePreferences(Context context) {
        // The file name must match the one used by the static getters, or
        // those getters read a different file.
        prefs = context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE);
        editor = prefs.edit();
    }

    public void setEdgeDuration(int duration) {
        editor.putInt("key_current_edge_duration", duration);
        editor.apply();
    }

    public void setFirstLaunch(boolean isFirst) {
        editor.putBoolean(firstLaunchKey, isFirst);
        editor.apply();
    }

    public int getEdgeDuration() {
        // Returns 3000 until setEdgeDuration has stored a value.
        return prefs.getInt("key_current_edge_duration", 3000);
    }

    public void setEdgeSpeed(int speed) {
        editor.putInt("key_current_edge_speed", speed);
        editor.apply();
    }

    public static int getEdgeSpeed(Context context) {
        // Reads the key that setEdgeSpeed writes, and defaults to 500.
        return context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_edge_speed", 500);
    }

    public void setEdgeColor(int color) {
        editor.putInt("key_current_edge_color", color);
        editor.apply();
    }

    public int getEdgeColor() {
        return prefs.getInt("key_current_edge_color", Color.BLUE);
    }

    public void setEdgeColor2(int color) {
        editor.putInt("key_current_edge_color_2", color);
        editor.apply();
    }

    public int getEdgeColor2() {
        return prefs.getInt("key_current_edge_color_2", Color.MAGENTA);
    }

    public void setEdgeAlphaColor(int color) {
        editor.putInt("key_current_edge_alpha_color", color);
        editor.apply();
    }

    public int getEdgeAlphaColor() {
        return prefs.getInt("key_current_edge_alpha_color", 200);
    }

    public void setEdgeThick(int thick) {
        editor.putInt("key_current_edge_thick", thick);
        editor.apply();
    }

    public int getEdgeThick() {
        return prefs.getInt("key_current_edge_thick", 20);
    }

    public void setEdgeLightingType(int value) {
        editor.putInt("key_current_edge_lighting_type", value);
        editor.apply();
    }

    public int getEdgeLightingType() {
        return prefs.getInt("key_current_edge_lighting_type", 1);
    }

    /**
     * The music and round-corner getters from here on have no setter in this class, so they return
     * their defaults until something writes those keys into this file.
     */
    public int getMusicSpeed() {
        return prefs.getInt("key_current_music_speed", 300);
    }

    public static int getMusicColor(Context context) {
        return context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_music_color", Color.BLUE);
    }

    public static int getMusicColor2(Context context) {
        // Both music colors default to BLUE, while the edge pair defaults to BLUE and MAGENTA.
        return context.getSharedPreferences("EdgeLightingPrefrences", Context.MODE_PRIVATE).getInt("key_current_music_color_2", Color.BLUE);
    }

    public int getMusicType() {
        return prefs.getInt("key_current_music_type", 2);
    }

    public int getMusicThick() {
        return prefs.getInt("key_current_music_thick", 20);
    }

    public int getMusicOpacity() {
        return prefs.getInt("key_current_music_opacity", 255);
    }

    public int getMusicRoundRadius() {
        return prefs.getInt("key_current_music_round_radius", 10);
    }

    public void setEdgeSwitchEnabled(boolean enabled) {
        editor.putBoolean("edge_switch_enable", enabled);
        editor.apply();
    }

    public void setNotificationEdgeEnabled(boolean enabled) {
        editor.putBoolean("edge_switch_enable_notification", enabled);
        editor.apply();
    }

    public void setScreenEdgeEnabled(boolean enabled) {
        editor.putBoolean("edge_switch_enableScreen", enabled);
        editor.apply();
    }

    public void setCallEdgeEnabled(boolean enabled) {
        editor.putBoolean("edge_switch_enableCall", enabled);
        editor.apply();
    }

    public void setMixColor(boolean enabled) {
        editor.putBoolean("key_edge_mix_color", enabled);
        editor.apply();
    }

    public boolean isEdgeSwitchEnabled() {
        // Each of these enable switches defaults to false, so it reads as off until its setter has
        // run.
        return prefs.getBoolean("edge_switch_enable", false);
    }

    public boolean isNotificationEdgeEnabled() {
        return prefs.getBoolean("edge_switch_enable_notification", false);
    }

    public boolean isScreenEdgeEnabled() {
        return prefs.getBoolean("edge_switch_enableScreen", false);
    }

    public boolean isCallEdgeEnabled() {
        return prefs.getBoolean("edge_switch_enableCall", false);
    }

    public boolean isRoundCornerEnabled() {
        return prefs.getBoolean("round_corner_switch_enable", false);
    }

    public boolean isMixColor() {
        // isMixColor and isMixColorOff read the same key and differ only in their default. Before
        // setMixColor is first called, isMixColor gives true and isMixColorOff gives false; after
        // that, both return the stored value.
        return prefs.getBoolean("key_edge_mix_color", true);
    }

    public boolean isMixColorOff() {
        return prefs.getBoolean("key_edge_mix_color", false);
    }

    public int getRoundColor() {
        return prefs.getInt("key_color_round", Color.BLACK);
    }

    public int getRadiusRound() {
        return prefs.getInt("key_radius_round", 10);
    }

    public int getOpacityRound() {
        return prefs.getInt("key_opacity_round", 255);
    }

    public int getScreenRoundColor() {
        return prefs.getInt("key_color_screen_round", Color.GREEN);
    }

    public int getScreenOpacityRound() {
        // Defaults to 0, while the other opacity getters default to 255.
        return prefs.getInt("key_opacity_screen_round", 0);
    }

    public void setEdgeRadiusRound(int value) {
        editor.putInt("key_edge_radius_round", value);
        editor.apply();
    }

    /**
     * Uses its own key, separate from key_radius_round read by getRadiusRound, though both default
     * to 10.
     */
    public int getEdgeRadiusRound() {
        return prefs.getInt("key_edge_radius_round", 10);
    }
}
