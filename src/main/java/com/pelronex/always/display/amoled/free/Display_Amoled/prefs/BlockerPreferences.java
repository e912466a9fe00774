package com.pelronex.always.display.amoled.free.Display_Amoled.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All state here is static and is set only by the constructor. At least one instance must be built
 * before any static method runs, or context is null and every call throws NullPointerException.
 * Each key holds one type: reading a key with a getter of another type throws ClassCastException.
 */
public final class BlockerPreferences {


    /**
     * A new construction replaces these for every caller, including editor.
     */
    private static Context context ;
    private static SharedPreferences prefs ;
    private static SharedPreferences.Editor editor ;
    /**
     * 0 is Context.MODE_PRIVATE.
     */
    private static int PRIVATE_MODE = 0;

    /**
     * These strings are the names stored on the device and must stay exactly as spelled. Renaming
     * one drops access to values already saved under the old name.
     */
    private static String PREFS_NAME = "BlockerPrefrences";
    private static String login = "login";
    private static String isLocked = "islocked";
    private static String chargingService = "charg_service";
    private static String userCode = "u_code";
    private static String msgCode = "u_msgcode";
    private static String organId = "u_organid";
    private static String lastMsgId = "lastmsgid";
    private static String userId = "u_id";
    private static String firstName = "u_firstname";
    private static String totalItems = "totalitems";
    private static String totalSendSms = "totalsendsms";
    private static String tdSendSms = "tdsendsms";
    private static String tdDownloadSms = "tddownloadsms";
    private static String musicControl = "music_control";
    private static String asrTime = "asrtime";
    private static String duhurTime = "duhurtime";
    private static String chargingOptions = "charg_optios";
    private static String ishaAlarm = "ishaalarm";
    private static String duhurAlarm = "duhuralarm";
    private static String memoId = "memo_id";
    private static String modeId = "mode_id";
    private static String batteryLevel = "battery_level";
    private static String brightness = "brightness";
    private static String brightnessAmoled = "brightness_AMOLD";
    private static String chargingStatus = "charging_status";
    private static String batteryMode = "u_batt_mode";
    private static String errorStatus = "errorstatus";


    public BlockerPreferences(Context context2) {
        context = context2;
        prefs = context2.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        editor = prefs.edit();
    }


    // Uses the editor created in the constructor
    public static void setSensorLocked(boolean setsensorlocked) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // apply() on the shared editor also commits anything else put on it since its last apply.
        // Reassigning prefs above does not rebind editor.
        editor.putBoolean("setsensorlocked", setsensorlocked);
        editor.apply();
    }
    /**
     * The literal key must match the one used by setSensorLocked; it has no field like the others.
     */
    public static boolean isSensorLocked() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean("setsensorlocked", false);
    }


    public static void setLogin(boolean z) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // This local editor shadows the static one, so the static editor is left untouched.
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(login, z);
        // apply() updates the in-memory values at once and writes to disk in the background, so
        // the matching getter sees the new value right away.
        editor.apply();
    }

    public static boolean isLogin() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(login, false);
    }

    public static void setIsLocked(boolean z) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(isLocked, z);
        editor.apply();
    }

    public static boolean isLocked() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // When nothing has been saved yet, this reads as locked.
        return prefs.getBoolean(isLocked, true);
    }

    public static void setUserCode(String str) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(userCode, str);
        editor.apply();
    }

    public static String getUserCode() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // The default is a single space, not an empty string, so an isEmpty() test on an unset
        // code returns false.
        return prefs.getString(userCode, " ");
    }

    public static void setBatteryMode(Boolean bool) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        // putBoolean takes a primitive, so a null bool throws NullPointerException while unboxing.
        // The same holds for every Boolean-parameter setter here.
        editor.putBoolean(batteryMode, bool);
        editor.apply();
    }

    public static boolean isBatteryMode() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(batteryMode, false);
    }

    public static void setMsgCode(boolean z) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(msgCode, z);
        editor.apply();
    }

    public static Boolean getMsgCode() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(msgCode, false);
    }

    public static void setChargingStatus(boolean z) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(chargingStatus, z);
        editor.apply();
    }

    public static Boolean getChargingStatus() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(chargingStatus, false);
    }

    public static void setUserId(int i) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(userId, i);
        editor.apply();
    }

    public static int getUserId() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // -1 is returned only when no id was ever stored.
        return prefs.getInt(userId, -1);
    }

    /**
     * The value is stored with putInt, so it can be read back only with getInt.
     */
    public static void setFirstName(int i) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(firstName, i);
        editor.apply();
    }
    public static void setLastMsgId(int i) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(lastMsgId, i);
        editor.apply();
    }

    public static int getLastMsgId() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(lastMsgId, 0);
    }

    public static void setTotalSendSms(int i) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(totalSendSms, i);
        editor.apply();
    }

    public static int getTotalSendSms() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(totalSendSms, 0);
    }

    public static void setTotalItems(int i) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(totalItems, i);
        editor.apply();
    }

    public static int getTotalItems() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // Unset means 90, not 0.
        return prefs.getInt(totalItems, 90);
    }

    public static void setTdDownloadSms(Boolean bool) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(tdDownloadSms, bool);
        editor.apply();
    }

    public static Boolean getTdDownloadSms() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(tdDownloadSms, false);
    }

    public static void setTdSendSms(Boolean bool) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(tdSendSms, bool);
        editor.apply();
    }

    public static Boolean getTdSendSms() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(tdSendSms, false);
    }

    public static void setMusicControl(Boolean bool) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(musicControl, bool);
        editor.apply();
    }

    public static Boolean getMusicControl() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(musicControl, false);
    }

    public static void setBrightness(int i) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(brightness, i);
        editor.apply();
    }

    public static int getBrightness() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // There is no range check on write or read; any int stored is returned as is. The default
        // is 10.
        return prefs.getInt(brightness, 10);
    }



    public static void setBrightnessAmoled(int i) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(brightnessAmoled, i);
        editor.apply();
    }

    public static int getBrightnessAmoled() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // This uses its own key, so it is independent of getBrightness, with the same default of
        // 10.
        return prefs.getInt(brightnessAmoled, 10);
    }

    public static void setChargingService(Boolean bool) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(chargingService, bool);
        editor.apply();
    }

    public static Boolean getChargingService() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(chargingService, false);
    }

    public static void setAsrTime(int i) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(asrTime, i);
        editor.apply();
    }

    public static int getAsrTime() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // Unset means 30.
        return prefs.getInt(asrTime, 30);
    }

    public static void setDuhurTime(boolean z) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(duhurTime, z);
        editor.apply();
    }

    public static Boolean getDuhurTime() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(duhurTime, false);
    }

    public static void setChargingOptions(int i) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(chargingOptions, i);
        editor.apply();
    }

    public static int getChargingOptions() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // Unset means 1, so an unset option and a stored 1 read the same.
        return prefs.getInt(chargingOptions, 1);
    }

    public static void setIshaAlarm(boolean z) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(ishaAlarm, z);
        editor.apply();
    }

    public static boolean isIshaAlarm() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(ishaAlarm, false);
    }

    public static void setDuhurAlarm(Boolean bool) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(duhurAlarm, bool);
        editor.apply();
    }

    public static Boolean getDuhurAlarm() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // Unset reads as true, so only an explicit false turns this off.
        return prefs.getBoolean(duhurAlarm, true);
    }

    public static void setMemoId(boolean z) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(memoId, z);
        editor.apply();
    }

    public static Boolean getMemoId() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // Unset reads as true.
        return prefs.getBoolean(memoId, true);
    }
    public static void clearModeId() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        // This is the only writer of modeId shown. It stores false, while getModeId defaults to
        // true: before any clear the value reads true, after it reads false.
        editor.putBoolean(modeId, false);
        editor.apply();
    }
    public static Boolean getModeId() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getBoolean(modeId, true);
    }
    public static void setBatteryLevel(int level) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(batteryLevel, level);
        editor.apply();
    }
    public static int getBatteryLevel() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // Unset reads as 50.
        return prefs.getInt(batteryLevel, 50);
    }


    public static void setOrganId(Boolean z) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        // A null z throws NullPointerException while unboxing into putBoolean.
        editor.putBoolean(organId, z);
        editor.apply();
    }
    public static boolean getOrganId() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        // Unset reads as true.
        return prefs.getBoolean(organId, true);
    }
    public static void setErrorStatus(int i) {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(errorStatus, i);
        editor.apply();
    }
    public static int getErrorStatus() {
        prefs = context.getSharedPreferences(PREFS_NAME, PRIVATE_MODE);
        return prefs.getInt(errorStatus, 0);
    }

}
