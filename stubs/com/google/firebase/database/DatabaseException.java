// Stand-in for the Firebase Realtime Database client (not served here): a small working client over
// the database's REST interface, with only the members the app calls. It reads, never writes.
package com.google.firebase.database;

public class DatabaseException extends RuntimeException {

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Throwable cause) {
        super(message, cause);
    }
}
