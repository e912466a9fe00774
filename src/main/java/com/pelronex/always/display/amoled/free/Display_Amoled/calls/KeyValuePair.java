/*
 * Holds one string key and one string value in public fields that callers can read and reassign
 * after construction.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.calls;

public final class KeyValuePair {

    public String key;
    public String value;

    public KeyValuePair(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
