package com.pelronex.always.display.amoled.free.Display_Amoled.SMS_State;

/**
 * Holds two strings exactly as passed, null included. The fields stay publicly writable.
 */
public final class SmsStateHolder {
    public String primary;
    public String secondary;

    public SmsStateHolder(String str, String str2) {
        this.primary = str;
        this.secondary = str2;
    }
}
