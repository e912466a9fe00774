// Stand-in for the Firebase Realtime Database client (not served here): a small working client over
// the database's REST interface, with only the members the app calls. It reads, never writes.
package com.google.firebase.database;

/** Why a read failed: the connection, the HTTP status or the JSON. */
public class DatabaseError {

    /**
     * Only a message, unlike the SDK's getCode and toException.
     */
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
