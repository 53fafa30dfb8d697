// Stand-in for Firebase Realtime Database (see FirebaseDatabase): an error reported to a listener.
package com.google.firebase.database;

public class DatabaseError {
    private final String message;

    DatabaseError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
