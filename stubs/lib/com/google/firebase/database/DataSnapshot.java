// Stand-in for the unserved com.google.firebase.database library: a node's value at one moment.
package com.google.firebase.database;

import com.google.gson.Gson;

public class DataSnapshot {
    private final String key;
    private final Object value;

    DataSnapshot(String key, Object value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key.isEmpty() ? null : key;
    }

    public boolean exists() {
        return value != null;
    }

    /**
     * Converts with Gson; Firebase maps values with its own class mapper.
     */
    public <T> T getValue(Class<T> type) {
        if (value == null) return null;
        if (type.isInstance(value)) return type.cast(value);
        Gson gson = new Gson();
        return gson.fromJson(gson.toJsonTree(value), type);
    }
}
