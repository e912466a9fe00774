// Stand-in for the Firebase Realtime Database client (not served here): a small working client over
// the database's REST interface, with only the members the app calls. It reads, never writes.
package com.google.firebase.database;

import com.google.firebase.FirebaseApp;

public class FirebaseDatabase {

    private final String url;

    private FirebaseDatabase(String url) {
        this.url = url;
    }

    /** The database at url, for example http://127.0.0.1:8765 (the firebase_database_url setting). */
    public static FirebaseDatabase getInstance(FirebaseApp app, String url) {
        // The app argument is ignored here, while the Firebase client ties each instance to it.
        return new FirebaseDatabase(url.endsWith("/") ? url.substring(0, url.length() - 1) : url);
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(url, path);
    }
}
