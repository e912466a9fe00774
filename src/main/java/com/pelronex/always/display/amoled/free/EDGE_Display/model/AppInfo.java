/*
 * Plain mutable holder for one app row. Its public fields are set one by one after the empty
 * constructor, or all at once through the five-argument constructor, and the class has no logic of
 * its own.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.model;

import android.graphics.drawable.Drawable;

/**
 * One row of package_list. A status of 0 marks the app as selected; id is the row ID, or -1 until
 * the row is stored. The icon is not stored; it is loaded from PackageManager when read.
 */
public final class AppInfo {
    public int id;
    public String name;
    public String packageName;
    public Drawable icon;
    public int status;

    public AppInfo() {
    }

    public AppInfo(int id, String name, String packageName, Drawable icon, int status) {
        this.id = id;
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.status = status;
    }
}
