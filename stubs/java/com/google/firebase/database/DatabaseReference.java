// Stand-in for Firebase Realtime Database references (not served here): only the members this app
// calls. Values are turned into plain maps through Gson, as the real SDK maps bean properties.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Resolves each reference as a slash-separated path into the in-memory tree held by
 * FirebaseDatabase, writing Gson-converted plain values and handing listeners a deep copy on the
 * main thread; unlike Firebase, nothing reaches a server, writes complete at once, onCancelled is
 * never called, and toString gives "/" plus the path instead of the database URL.
 */
public class DatabaseReference {
    static final Gson GSON = new Gson();

    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public String getKey() {
        int slash = path.lastIndexOf('/');
        return path.isEmpty() ? null : path.substring(slash + 1);
    }

    /**
     * Any text is accepted here, whereas Firebase throws DatabaseException for paths holding ".",
     * "#", "$", "[" or "]".
     */
    public DatabaseReference child(String childPath) {
        String clean = childPath.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? clean : path + "/" + clean);
    }

    /** A new child with a unique, time-ordered key. */
    public DatabaseReference push() {
        String key = String.format("%013d", System.currentTimeMillis()) + UUID.randomUUID().toString().substring(0, 8);
        return child(key);
    }

    /** Writes the value here; null removes the node. */
    public Task<Void> setValue(Object value) {
        Object plain = value == null ? null : GSON.fromJson(GSON.toJsonTree(value), Object.class);
        synchronized (database.root) {
            String[] parts = path.isEmpty() ? new String[0] : path.split("/");
            if (parts.length == 0) {
                database.root.clear();
                if (plain instanceof Map) {
                    for (Map.Entry<?, ?> entry : ((Map<?, ?>) plain).entrySet()) {
                        database.root.put(String.valueOf(entry.getKey()), entry.getValue());
                    }
                }
                return Tasks.forResult(null);
            }
            Map<String, Object> node = database.root;
            for (int i = 0; i < parts.length - 1; i++) {
                Object next = node.get(parts[i]);
                if (!(next instanceof Map)) {
                    if (plain == null) {
                        return Tasks.forResult(null);
                    }
                    next = new LinkedHashMap<String, Object>();
                    node.put(parts[i], next);
                }
                node = castMap(next);
            }
            if (plain == null) {
                node.remove(parts[parts.length - 1]);
            } else {
                node.put(parts[parts.length - 1], plain);
            }
        }
        return Tasks.forResult(null);
    }

    /** Reads the node once and calls the listener on the main thread. */
    public void addListenerForSingleValueEvent(final ValueEventListener listener) {
        final DataSnapshot snapshot = new DataSnapshot(getKey(), copy(read()));
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }

    private Object read() {
        synchronized (database.root) {
            Object node = database.root;
            if (path.isEmpty()) {
                return node;
            }
            for (String part : path.split("/")) {
                if (!(node instanceof Map)) {
                    return null;
                }
                node = ((Map<?, ?>) node).get(part);
            }
            return node;
        }
    }

    private static Object copy(Object value) {
        if (value instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                out.put(String.valueOf(entry.getKey()), copy(entry.getValue()));
            }
            return out;
        }
        if (value instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object item : (List<?>) value) {
                out.add(copy(item));
            }
            return out;
        }
        return value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
