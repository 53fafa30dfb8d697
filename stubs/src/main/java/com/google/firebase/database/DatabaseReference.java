// Stand-in for Firebase Realtime Database (see FirebaseDatabase): a path into the in-memory tree.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import java.util.Map;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Delivers the node's current value on the main thread, as the real client does. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        Object node = database.root;
        // A leading or doubled slash gives an empty key and so null here, whereas Firebase skips
        // empty path segments.
        for (String part : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(part) : null;
        }
        DataSnapshot snapshot = new DataSnapshot(node);
        new Handler(Looper.getMainLooper()).post(() -> listener.onDataChange(snapshot));
        return listener;
    }

    /** The stand-in delivers each value once and keeps no listener, so there is none to remove. */
    public void removeEventListener(ValueEventListener listener) {
    }
}
