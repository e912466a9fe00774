/*
 * Keeps the app's display and control settings in one private SharedPreferences file, one key per
 * setting, read and written through static getter and setter pairs. The constructor must run
 * first: it saves the caller's Context in a static field, and every static method calls
 * getSharedPreferences on that Context, so a call made before any instance exists throws a
 * NullPointerException. Each setter commits with apply(), which updates the in-memory values at
 * once, so a getter called right after a setter sees the new value. Getters return a default
 * chosen per setting when its key has never been written.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Instances hold no state of their own; building one only refreshes the static fields that all
 * callers share.
 */
public final class BlockerPreferences {


    /**
     * Each constructor call replaces this, so the Context passed most recently serves every later
     * static call in the process.
     */
    private static Context context ;
    /**
     * Every static method reassigns this from context before using it, so the constructor's value
     * is replaced on the first call.
     */
    private static SharedPreferences prefs ;
    /**
     * Built once per constructor call; only setSensorLocked writes through it, while the other
     * setters declare a local editor that hides this field.
     */
    private static SharedPreferences.Editor editor ;
    private static int PRIVATE_MODE = Context.MODE_PRIVATE;

    /**
     * Every method opens the file by this name, so changing it would leave values saved under the
     * old name unread.
     */
    private static String PREFS_NAME = "BlockerPrefrences";
    /**
     * The stored data is found by these key strings, not by the field names that hold them, so a
     * key can't change without losing saved values; each key must also be read with the type it
     * was written with, since SharedPreferences throws ClassCastException on a mismatch.
     */
    private static String singleTap = "login";
    private static String isLocked = "islocked";
    private static String sidebarClock = "charg_service";
    private static String memoText = "u_code";
    private static String lockScreenShown = "u_msgcode";
    private static String showBattery = "u_organid";
    private static String clockStyle = "lastmsgid";
    private static String clockColor = "u_id";
    private static String brightnessPercent = "u_firstname";
    private static String fontSize = "totalitems";
    private static String fontStyle = "totalsendsms";
    private static String showNotifications = "tdsendsms";
    private static String overlayEnabled = "tddownloadsms";
    private static String musicControl = "music_control";
    private static String memoTextSize = "asrtime";
    private static String fling = "duhurtime";
    private static String chargingOptions = "charg_optios";
    private static String inCall = "ishaalarm";
    private static String doubleTap = "duhuralarm";
    private static String showMemo = "memo_id";
    private static String showGuide = "mode_id";
    private static String batteryLevel = "battery_level";
    private static String brightness = "brightness";
    private static String brightnessAmoled = "brightness_AMOLD";
    private static String chargingStatus = "charging_status";
    private static String batteryMode = "u_batt_mode";
    private static String sidebarSide = "errorstatus";


    /**
     * Calling this again with another Context switches the statics for every caller; the same file
     * name is opened either way, so stored values stay the same.
     */
    public BlockerPreferences(Context callerContext) {
        context = callerContext;
        prefs = callerContext.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor = prefs.edit();
    }


    // Uses the editor created in the constructor
    public static void setSensorLocked(boolean locked) {
        // The key here is the literal "setsensorlocked" rather than one of the fields above, and
        // isSensorLocked reads the same literal, so the two strings must stay equal.
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor.putBoolean("setsensorlocked", locked);
        editor.apply();
    }
    /**
     * Returns false until setSensorLocked has stored a value.
     */
    public static boolean isSensorLocked() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean("setsensorlocked", false);
    }


    /**
     * Each setter below follows the same steps: fetch the file, open a new Editor, put one value,
     * then apply(), which writes to disk in the background and reports no failure to the caller.
     */
    public static void setSingleTap(boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(singleTap, value);
        editor.apply();
    }

    public static boolean isSingleTap() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(singleTap, false);
    }

    public static void setIsLocked(boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(isLocked, value);
        editor.apply();
    }

    /**
     * Unlike most flags here this defaults to true, so a fresh install reads as locked until
     * setIsLocked(false) is called.
     */
    public static boolean isLocked() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(isLocked, true);
    }

    /**
     * Passing null to putString removes the key, so getMemoText then falls back to its default.
     */
    public static void setMemoText(String text) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(memoText, text);
        editor.apply();
    }

    public static String getMemoText() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // The default is a single space, not an empty string, so an isEmpty() test on an unset
        // memo returns false.
        return prefs.getString(memoText, " ");
    }

    public static void setBatteryMode(Boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        // putBoolean takes a primitive, so a null value throws NullPointerException while unboxing.
        // The same holds for every Boolean-parameter setter here.
        editor.putBoolean(batteryMode, value);
        editor.apply();
    }

    /**
     * Returns false until setBatteryMode has stored a value.
     */
    public static boolean isBatteryMode() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(batteryMode, false);
    }

    public static void setLockScreenShown(boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(lockScreenShown, value);
        editor.apply();
    }

    /**
     * The primitive from getBoolean is boxed on return, so this Boolean, like the other Boolean
     * getters here, is never null.
     */
    public static Boolean isLockScreenShown() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(lockScreenShown, false);
    }

    public static void setChargingStatus(boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(chargingStatus, value);
        editor.apply();
    }

    public static Boolean getChargingStatus() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(chargingStatus, false);
    }

    /**
     * No range check is made, so any int is stored as given; opaque white (0xFFFFFFFF) is -1 as an
     * int and reads back the same as the unset default.
     */
    public static void setClockColor(int value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(clockColor, value);
        editor.apply();
    }

    public static int getClockColor() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // -1 is returned only when no colour was ever stored.
        return prefs.getInt(clockColor, -1);
    }

    /**
     * Stored without a range check, so a value outside 0 to 100 is kept unchanged.
     */
    public static void setBrightnessPercent(int value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(brightnessPercent, value);
        editor.apply();
    }
    public static void setClockStyle(int value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(clockStyle, value);
        editor.apply();
    }

    /**
     * Returns 0 when no style has been stored.
     */
    public static int getClockStyle() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(clockStyle, 0);
    }

    public static void setFontStyle(int value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(fontStyle, value);
        editor.apply();
    }

    /**
     * Returns 0 when no font style has been stored.
     */
    public static int getFontStyle() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(fontStyle, 0);
    }

    /**
     * The size is stored as given, with no clamping or unit conversion.
     */
    public static void setFontSize(int value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(fontSize, value);
        editor.apply();
    }

    /**
     * An unset size reads as 90, independent of the memo text size default of 30.
     */
    public static int getFontSize() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(fontSize, 90);
    }

    public static void setOverlayEnabled(Boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(overlayEnabled, value);
        editor.apply();
    }

    /**
     * Returns false until setOverlayEnabled has stored a value.
     */
    public static Boolean isOverlayEnabled() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(overlayEnabled, false);
    }

    public static void setShowNotifications(Boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(showNotifications, value);
        editor.apply();
    }

    /**
     * Returns false until setShowNotifications has stored a value.
     */
    public static Boolean getShowNotifications() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(showNotifications, false);
    }

    public static void setMusicControl(Boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(musicControl, value);
        editor.apply();
    }

    /**
     * Returns false until setMusicControl has stored a value.
     */
    public static Boolean getMusicControl() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(musicControl, false);
    }

    /**
     * brightness and brightnessAmoled are separate keys, so writing one leaves the other
     * unchanged.
     */
    public static void setBrightness(int value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(brightness, value);
        editor.apply();
    }

    /**
     * Both brightness getters default to 10 when their key is unset.
     */
    public static int getBrightness() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(brightness, 10);
    }



    public static void setBrightnessAmoled(int value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(brightnessAmoled, value);
        editor.apply();
    }

    public static int getBrightnessAmoled() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(brightnessAmoled, 10);
    }

    public static void setSidebarClock(Boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(sidebarClock, value);
        editor.apply();
    }

    /**
     * Returns false until setSidebarClock has stored a value.
     */
    public static Boolean getSidebarClock() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(sidebarClock, false);
    }

    public static void setMemoTextSize(int value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(memoTextSize, value);
        editor.apply();
    }

    /**
     * An unset memo text size reads as 30.
     */
    public static int getMemoTextSize() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(memoTextSize, 30);
    }

    /**
     * The parameter is a primitive boolean, so unlike the Boolean setters this one cannot receive
     * null.
     */
    public static void setFling(boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(fling, value);
        editor.apply();
    }

    public static Boolean getFling() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(fling, false);
    }

    public static void setChargingOptions(int value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(chargingOptions, value);
        editor.apply();
    }

    /**
     * The default is 1, not 0, so an unset value reads the same as a stored 1.
     */
    public static int getChargingOptions() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(chargingOptions, 1);
    }

    /**
     * Only records the flag; this class does not detect calls on its own.
     */
    public static void setInCall(boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(inCall, value);
        editor.apply();
    }

    /**
     * Returns false until setInCall has stored a value.
     */
    public static boolean isInCall() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(inCall, false);
    }

    public static void setDoubleTap(Boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(doubleTap, value);
        editor.apply();
    }

    /**
     * Defaults to true while isSingleTap defaults to false, so a fresh install reads double tap on
     * and single tap off.
     */
    public static Boolean getDoubleTap() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(doubleTap, true);
    }

    public static void setShowMemo(boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(showMemo, value);
        editor.apply();
    }

    /**
     * Defaults to true, so the memo reads as shown until setShowMemo(false) is stored.
     */
    public static Boolean getShowMemo() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(showMemo, true);
    }
    public static void clearShowGuide() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        // This is the only writer of showGuide. It stores false, while getShowGuide defaults to
        // true: before any clear the value reads true, after it reads false.
        editor.putBoolean(showGuide, false);
        editor.apply();
    }
    public static Boolean getShowGuide() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(showGuide, true);
    }
    /**
     * No range check is made, so a caller passing 150 or -5 gets that same number back.
     */
    public static void setBatteryLevel(int level) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(batteryLevel, level);
        editor.apply();
    }
    /**
     * An unset level reads as 50.
     */
    public static int getBatteryLevel() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(batteryLevel, 50);
    }


    public static void setShowBattery(Boolean value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        // A null value throws NullPointerException while unboxing into putBoolean.
        editor.putBoolean(showBattery, value);
        editor.apply();
    }
    /**
     * Returns the primitive boolean, defaulting to true, while its setter takes a Boolean.
     */
    public static boolean getShowBattery() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(showBattery, true);
    }
    /**
     * The side value is stored as given, with no check against a fixed set of values.
     */
    public static void setSidebarSide(int value) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(sidebarSide, value);
        editor.apply();
    }
    public static int getSidebarSide() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // An unset side reads as 0.
        return prefs.getInt(sidebarSide, 0);
    }

}
