// Stand-in for the Firebase Realtime Database client (not served here): a small working client over
// the database's REST interface, with only the members the app calls. It reads, never writes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashSet;
import java.util.Set;

/** A node of the database, read as the REST interface serves it: GET <database url>/<path>.json. */
public class DatabaseReference {

    private final String url;
    private final String path;
    // Listeners whose read has not been removed; touched on the main thread only.
    private final Set<ValueEventListener> listeners = new HashSet<>();

    DatabaseReference(String url, String path) {
        this.url = url;
        this.path = path;
    }

    /**
     * Reads the node once, off the main thread, and hands the result to the listener on the main
     * thread: onDataChange with the node, or onCancelled when the read or the JSON fails. A
     * listener removed before then gets neither.
     */
    public ValueEventListener addValueEventListener(final ValueEventListener listener) {
        // The Firebase client keeps the listener attached and calls onDataChange again after every
        // change to the node, while this stub calls it at most once.
        listeners.add(listener);
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final DataSnapshot snapshot = new DataSnapshot(parse(read()));
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listeners.contains(listener)) {
                                listener.onDataChange(snapshot);
                            }
                        }
                    });
                } catch (IOException | JSONException e) {
                    // The Firebase client does not cancel a listener because the network is down;
                    // it waits, or serves cached data. Here any failed HTTP read or bad body ends
                    // the listener in onCancelled.
                    final DatabaseError error = new DatabaseError(e.getMessage());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (listeners.contains(listener)) {
                                listener.onCancelled(error);
                            }
                        }
                    });
                }
            }
        }, "firebase-database-read").start();
        return listener;
    }

    /** The node is read once and not watched; a read still under way is no longer handed on. */
    public void removeEventListener(ValueEventListener listener) {
        listeners.remove(listener);
    }

    private String read() throws IOException {
        String address = url + "/" + path + ".json";
        HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
        try {
            int code = connection.getResponseCode();
            if (code != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + code + " reading " + address);
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int bytesRead;
            while ((bytesRead = in.read(buffer)) != -1) {
                out.write(buffer, 0, bytesRead);
            }
            in.close();
            return out.toString("UTF-8");
        } finally {
            connection.disconnect();
        }
    }

    /** The one JSON value of the body: an object, an array, a string, a number, a boolean or null. */
    private static Object parse(String body) throws JSONException {
        JSONTokener tokener = new JSONTokener(body);
        Object value = tokener.nextValue();
        if (tokener.nextClean() != 0) {
            throw tokener.syntaxError("Unexpected text after the value");
        }
        return value;
    }
}
