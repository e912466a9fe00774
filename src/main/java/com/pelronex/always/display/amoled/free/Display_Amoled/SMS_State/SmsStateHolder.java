/*
 * Pairs an SMS sender with its time as two public, mutable strings that the constructor sets.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.SMS_State;

public final class SmsStateHolder {
    public String sender;
    public String time;

    public SmsStateHolder(String sender, String time) {
        this.sender = sender;
        this.time = time;
    }
}
