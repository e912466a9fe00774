// Stand-in for the Firebase core library (not served here): the options the app reads.
package com.google.firebase;

public class FirebaseOptions {

    /**
     * Holds only the URL, unlike the SDK's options.
     */
    private final String databaseUrl;

    FirebaseOptions(String databaseUrl) {
        this.databaseUrl = databaseUrl;
    }

    public String getDatabaseUrl() {
        return databaseUrl;
    }
}
