/*
 * Plain data holder for one notification; NotificationGridAdapter reads its icon and description.
 */
package com.pelronex.always.display.amoled.free.Display_Amoled.adapters;

import android.graphics.Bitmap;

public final class NotificationItem {
    public Bitmap icon;
    public String packageName;
    public String description;
    public String label;
}
