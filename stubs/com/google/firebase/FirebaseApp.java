// Stand-in for the Firebase core library (not served here): a small working replacement with the
// members the app calls. The database URL is the string resource firebase_database_url.
package com.google.firebase;

import android.content.Context;

public class FirebaseApp {

    private static FirebaseApp instance;

    private final FirebaseOptions options;

    private FirebaseApp(FirebaseOptions options) {
        this.options = options;
    }

    public static FirebaseApp initializeApp(Context context) {
        int id = context.getResources().getIdentifier("firebase_database_url", "string", context.getPackageName());
        // Replaces any earlier instance on each call; the SDK returns the default app it already
        // made.
        instance = new FirebaseApp(new FirebaseOptions(context.getString(id)));
        return instance;
    }

    public static FirebaseApp getInstance() {
        if (instance == null) {
            throw new IllegalStateException("FirebaseApp is not initialized");
        }
        return instance;
    }

    public FirebaseOptions getOptions() {
        return options;
    }
}
