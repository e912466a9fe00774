/*
 * Mutable container whose single public field holds a list of NotificationItem objects.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.Services;

import com.pelronex.always.display.amoled.free.Display_Amoled.adapters.NotificationItem;

import java.util.ArrayList;

public final class ItemHolder {
    public ArrayList<NotificationItem> items;
}
