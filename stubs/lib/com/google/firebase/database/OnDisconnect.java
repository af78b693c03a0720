// Stand-in for the unserved com.google.firebase.database library: a write kept for when the connection ends.
package com.google.firebase.database;

public class OnDisconnect {
    private final FirebaseDatabase db;
    private final String path;

    OnDisconnect(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public void setValue(Object value) {
        db.onDisconnect(path, value);
    }
}
