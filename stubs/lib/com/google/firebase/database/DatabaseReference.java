// Stand-in for the unserved com.google.firebase.database library: a writable path.
package com.google.firebase.database;

public class DatabaseReference extends Query {
    DatabaseReference(FirebaseDatabase db, String path) {
        super(db, path);
    }

    /**
     * No path character check; Firebase throws on some.
     */
    public DatabaseReference child(String path) {
        return new DatabaseReference(db, FirebaseDatabase.path(this.path + "/" + path));
    }

    public void setValue(Object value) {
        db.set(path, value);
    }

    public OnDisconnect onDisconnect() {
        return new OnDisconnect(db, path);
    }
}
