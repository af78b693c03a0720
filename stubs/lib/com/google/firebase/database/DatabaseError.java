// Stand-in for the unserved com.google.firebase.database library: never raised, the tree is in-process.
package com.google.firebase.database;

public class DatabaseError {
}
