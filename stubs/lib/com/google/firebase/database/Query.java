// Stand-in for the unserved com.google.firebase.database library: a path in the in-process tree.
package com.google.firebase.database;

public class Query {
    final FirebaseDatabase db;
    final String path;

    Query(FirebaseDatabase db, String path) {
        this.db = db;
        this.path = path;
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        db.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        db.unlisten(path, listener);
    }
}
