// Stand-in for Firebase Realtime Database's DatabaseReference: a path in the in-memory database
// of FirebaseDatabase.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    /** Gives the listener the value now and again on every change, until the process ends. */
    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listenersOf(path).add(listener);
        listener.onDataChange(new DataSnapshot(database.values.get(path)));
        return listener;
    }

    /** Writes the value at this path (null removes it) and tells the path's listeners. */
    public Task<Void> setValue(Object value) {
        if (value == null) {
            database.values.remove(path);
        } else {
            database.values.put(path, value);
        }
        // Only listeners on this exact path are told, at once on the caller's thread; the real
        // database also tells parent and child paths.
        for (ValueEventListener listener : new ArrayList<>(database.listenersOf(path))) {
            listener.onDataChange(new DataSnapshot(value));
        }
        return Tasks.forResult(null);
    }
}
