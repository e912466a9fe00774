/*
 * Keeps the apps the user can pick in one SQLite table, package_list, and answers lookups on it by
 * package name. The helper opens version 1 of package_db, and onCreate builds the table the first
 * time a handle is requested. insertApp adds a row, and getAllApps rebuilds the full list sorted
 * by NAME, with icons loaded from the PackageManager. getApp, findPackageName and getAppId read
 * the first row matching a package, and getSelectedCount counts rows whose STATUS is 0.
 */
package com.pelronex.always.display.amoled.free.EDGE_Display.database;

import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.pelronex.always.display.amoled.free.EDGE_Display.model.AppInfo;

import java.util.ArrayList;

public final class PackageDatabase extends SQLiteOpenHelper {
    /**
     * Kept for getAllApps, which needs the PackageManager to load each icon.
     */
    private Context context;

    public PackageDatabase(Context context) {
        super(context, "package_db", null, 1);
        this.context = context;
    }

    /**
     * Runs only when the version passed to the constructor is above the stored one; with this
     * empty body the existing table and rows stay as they are.
     */
    @Override
    public final void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * ID comes from AUTOINCREMENT and ICON is not written, so it stays NULL. The result is the new
     * row ID, or -1 when the insert fails, as SQLiteDatabase.insert reports. Nothing here prevents
     * a second row with the same PACKAGE.
     */
    public final long insertApp(AppInfo appInfo) {
        SQLiteDatabase writableDatabase = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("NAME", appInfo.name);
        contentValues.put("PACKAGE", appInfo.packageName);
        contentValues.put("STATUS", appInfo.status);
        long rowId = writableDatabase.insert("package_list", null, contentValues);
        writableDatabase.close();
        return rowId;
    }

    public final AppInfo getApp(String packageName) {
        Cursor cursor = getReadableDatabase().query("package_list", new String[]{"ID", "NAME", "PACKAGE", "ICON", "STATUS"}, "PACKAGE=?", new String[]{String.valueOf(packageName)}, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    // The icon is passed as null because icons are not read from the table. Only
                    // the first matching row is used, so duplicate packages resolve to whichever
                    // row the query returns first.
                    AppInfo appInfo = new AppInfo(cursor.getInt(cursor.getColumnIndex("ID")), cursor.getString(cursor.getColumnIndex("NAME")), cursor.getString(cursor.getColumnIndex("PACKAGE")), null, cursor.getInt(cursor.getColumnIndex("STATUS")));
                    appInfo.id = cursor.getInt(cursor.getColumnIndex("ID"));
                    return appInfo;
                }
                cursor.close();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return null;
            } finally {
                cursor.close();
            }
        }
        cursor.close();
        return null;
    }

    public final ArrayList<AppInfo> getAllApps() {
        ArrayList<AppInfo> apps = new ArrayList<>();
        // Sorting by NAME in SQL gives the adapter its alphabetical order, as SQLite compares the
        // text.
        Cursor cursor = getWritableDatabase().rawQuery("SELECT  * FROM package_list  ORDER BY NAME", null);
        try {
            PackageManager packageManager = this.context.getPackageManager();
            // A stored package that is no longer installed has no icon; that row is left out and
            // the loop goes on with the rows after it.
            if (cursor.moveToFirst()) {
                do {
                    try {
                        AppInfo appInfo = new AppInfo(cursor.getInt(cursor.getColumnIndex("ID")), cursor.getString(cursor.getColumnIndex("NAME")), cursor.getString(cursor.getColumnIndex("PACKAGE")), packageManager.getApplicationIcon(cursor.getString(cursor.getColumnIndex("PACKAGE"))), cursor.getInt(cursor.getColumnIndex("STATUS")));
                        apps.add(appInfo);
                    } catch (PackageManager.NameNotFoundException e) {
                        e.printStackTrace();
                    }
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            cursor.close();
            e.printStackTrace();
        }
        cursor.close();
        return apps;
    }

    public final int getSelectedCount() {
        // STATUS 0 marks a checked row, so this counts selections; with no matching row the count
        // stays 0.
        Cursor cursor = getReadableDatabase().query("package_list", new String[]{"ID"}, "STATUS=?", new String[]{"0"}, null, null, null, null);
        int count = 0;
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    count = cursor.getCount();
                } else {
                    cursor.close();
                }
            } catch (IllegalStateException e) {
                e.printStackTrace();
            } catch (Throwable th) {
                cursor.close();
                throw th;
            }
        }
        cursor.close();
        return count;
    }

    /**
     * Returns the stored package string when a row exists for it, or null, so a non-null result
     * means the package is stored.
     */
    public final String findPackageName(String packageName) {
        Cursor cursor = getReadableDatabase().query("package_list", new String[]{"PACKAGE"}, "PACKAGE=?", new String[]{String.valueOf(packageName)}, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getString(cursor.getColumnIndex("PACKAGE"));
                }
                cursor.close();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return null;
            } finally {
                cursor.close();
            }
        }
        cursor.close();
        return null;
    }

    /**
     * -1 means no row, since AUTOINCREMENT IDs start at 1.
     */
    public final int getAppId(String packageName) {
        Cursor cursor = getReadableDatabase().query("package_list", new String[]{"ID"}, "PACKAGE=?", new String[]{String.valueOf(packageName)}, null, null, null, null);
        if (cursor != null) {
            try {
                if (cursor.moveToFirst()) {
                    return cursor.getInt(cursor.getColumnIndex("ID"));
                }
                cursor.close();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return -1;
            } finally {
                cursor.close();
            }
        }
        cursor.close();
        return -1;
    }

    @Override
    public final void onCreate(SQLiteDatabase db) {
        // These column names must match the strings used in every query and ContentValues in this
        // class, and in the adapter's update.
        db.execSQL("CREATE TABLE package_list(ID INTEGER PRIMARY KEY AUTOINCREMENT,NAME TEXT,PACKAGE TEXT,ICON BLOB,STATUS INTEGER)");
    }
}
