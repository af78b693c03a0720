// Stand-in for the unserved com.google.firebase.database library (and its server): one in-process tree
// shared by all references; listeners hear on the main thread; goOffline applies the onDisconnect writes.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Map<String, Object> root = new TreeMap<>();
    private final List<Object[]> listeners = new ArrayList<>();
    private final Map<String, Object> onDisconnect = new LinkedHashMap<>();

    /**
     * Starts connected at once, while Firebase reports false until its connection is up.
     */
    private FirebaseDatabase() {
        set(".info/connected", true);
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, path(path));
    }

    public synchronized void goOffline() {
        if (!Boolean.TRUE.equals(get(".info/connected"))) return;
        for (Map.Entry<String, Object> e : onDisconnect.entrySet()) set(e.getKey(), e.getValue());
        onDisconnect.clear();
        set(".info/connected", false);
    }

    public synchronized void goOnline() {
        set(".info/connected", true);
    }

    static String path(String path) {
        return String.join("/", path.replaceAll("^/+|/+$", "").split("/+"));
    }

    synchronized void onDisconnect(String path, Object value) {
        onDisconnect.put(path, value);
    }

    synchronized void listen(String path, ValueEventListener listener) {
        listeners.add(new Object[]{path, listener});
        post(path, listener, get(path));
    }

    synchronized void unlisten(String path, ValueEventListener listener) {
        listeners.removeIf(l -> l[0].equals(path) && l[1] == listener);
    }

    synchronized void set(String path, Object value) {
        List<Object[]> heard = new ArrayList<>();
        for (Object[] l : listeners) {
            String p = (String) l[0];
            if (within(p, path) || within(path, p)) heard.add(new Object[]{p, l[1], get(p)});
        }
        String[] keys = path.isEmpty() ? new String[0] : path.split("/");
        Object plain = plain(value);
        if (keys.length == 0) {
            root.clear();
            if (plain instanceof Map) root.putAll(cast(plain));
        } else {
            Map<String, Object> node = root;
            for (int i = 0; node != null && i < keys.length - 1; i++) {
                Object child = node.get(keys[i]);
                if (!(child instanceof Map) && plain != null) node.put(keys[i], child = new TreeMap<String, Object>());
                node = child instanceof Map ? cast(child) : null;
            }
            if (plain != null) node.put(keys[keys.length - 1], plain);
            else if (node != null) node.remove(keys[keys.length - 1]);
            prune(root);
        }
        for (Object[] h : heard) {
            Object now = get((String) h[0]);
            if (!Objects.equals(h[2], now)) post((String) h[0], (ValueEventListener) h[1], now);
        }
    }

    synchronized Object get(String path) {
        Object node = root;
        if (!path.isEmpty()) for (String key : path.split("/")) {
            node = node instanceof Map ? ((Map<?, ?>) node).get(key) : null;
        }
        return copy(node);
    }

    private void post(String path, ValueEventListener listener, Object value) {
        DataSnapshot snapshot = new DataSnapshot(path.substring(path.lastIndexOf('/') + 1), value);
        main.post(() -> listener.onDataChange(snapshot));
    }

    private static boolean within(String path, String ancestor) {
        return ancestor.isEmpty() || path.equals(ancestor) || path.startsWith(ancestor + "/");
    }

    private static Object plain(Object value) {
        // Any map holding ".sv" becomes the local clock's time; Firebase fills in the server's
        // time.
        if (value instanceof Map && ((Map<?, ?>) value).containsKey(".sv")) return System.currentTimeMillis();
        if (value instanceof Integer || value instanceof Short || value instanceof Byte) return ((Number) value).longValue();
        // Lists and other objects stay one leaf here, where Firebase splits lists and beans into
        // children.
        if (!(value instanceof Map)) return value;
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<?, ?> e : ((Map<?, ?>) value).entrySet()) {
            Object child = plain(e.getValue());
            if (child != null) map.put(String.valueOf(e.getKey()), child);
        }
        return map.isEmpty() ? null : map;
    }

    private static boolean prune(Map<String, Object> node) {
        node.values().removeIf(v -> v instanceof Map && prune(cast(v)));
        return node.isEmpty();
    }

    private static Object copy(Object node) {
        if (!(node instanceof Map)) return node;
        Map<String, Object> map = new TreeMap<>();
        for (Map.Entry<String, Object> e : FirebaseDatabase.<Map<String, Object>>cast(node).entrySet()) map.put(e.getKey(), copy(e.getValue()));
        return map.isEmpty() ? null : map;
    }

    @SuppressWarnings("unchecked")
    private static <T> T cast(Object o) {
        return (T) o;
    }
}
