// Stand-in for the Firebase Realtime Database entry point: an in-memory JSON tree held by one
// process-wide instance, with listeners, push ids and onDisconnect operations.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;
import com.google.firebase.database.Query.Registration;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class FirebaseDatabase {
    private static FirebaseDatabase instance;

    /** Root node: null, or a Map tree (TreeMap with {@link DataSnapshot#KEY_ORDER}) of leaves. Never mutated in place. */
    private Object root;
    private final List<Registration> registrations = new ArrayList<>();
    private final List<Object[]> disconnectOps = new ArrayList<>(); // {path, value}
    private final Handler main = new Handler(Looper.getMainLooper());

    private FirebaseDatabase() {}

    /**
     * Needs no FirebaseApp here; the SDK's getInstance() throws IllegalStateException when no
     * default FirebaseApp was initialized.
     */
    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) instance = new FirebaseDatabase();
        return instance;
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, "");
    }

    public DatabaseReference getReference(String path) {
        return new DatabaseReference(this, Paths.normalize(path));
    }

    /** Drops the connection: every kept onDisconnect operation runs now (in order), then the database stays usable. */
    public void goOffline() {
        // Applies the kept onDisconnect writes at once to the local tree, and listeners get their
        // events as for any write. In the SDK the server runs them after it sees the disconnect,
        // and the client only learns of them after goOnline().
        synchronized (this) {
            List<Object[]> ops = new ArrayList<>(disconnectOps);
            disconnectOps.clear();
            Map<String, Object> writes = new java.util.LinkedHashMap<>();
            for (Object[] op : ops) {
                writes.remove(op[0]); // a later operation on the same path wins, in its own order
                writes.put((String) op[0], op[1]);
            }
            if (!writes.isEmpty()) write(writes);
        }
    }

    // ---- internals used by the other classes of this package ----

    synchronized Object valueAt(String path) {
        return Paths.get(root, path);
    }

    /** Applies several writes (path -> raw value) as one change, then notifies listeners. */
    synchronized void write(Map<String, Object> writes) {
        // The device clock gives ServerValue.TIMESTAMP here, with no server offset; the SDK
        // resolves it to the server's time.
        long now = System.currentTimeMillis();
        Object old = root;
        Object next = root;
        for (Map.Entry<String, Object> e : writes.entrySet()) {
            next = Paths.set(next, Paths.segments(e.getKey()), 0, Values.normalize(e.getValue(), now));
        }
        root = next;
        for (Registration r : new ArrayList<>(registrations)) {
            Object before = Paths.get(old, r.query.path);
            Object after = Paths.get(next, r.query.path);
            if (before == after || (before != null && before.equals(after))) continue;
            if (r.valueListener != null) {
                deliverValue(r, after);
            } else {
                deliverChildEvents(r, before, after);
            }
        }
    }

    synchronized void addRegistration(Registration r) {
        registrations.add(r);
        Object current = Paths.get(root, r.query.path);
        if (r.valueListener != null) {
            deliverValue(r, current);
        } else {
            deliverChildEvents(r, null, current);
        }
    }

    synchronized void removeRegistrations(String path, Object listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            Registration r = registrations.get(i);
            if (r.query.path.equals(path) && (r.valueListener == listener || r.childListener == listener)) {
                r.active = false;
                registrations.remove(i);
            }
        }
    }

    synchronized void addDisconnectOp(String path, Object value) {
        disconnectOps.add(new Object[] {path, Values.copyRaw(value)});
    }

    synchronized void cancelDisconnectOps(String path) {
        for (int i = disconnectOps.size() - 1; i >= 0; i--) {
            String p = (String) disconnectOps.get(i)[0];
            if (p.equals(path) || path.isEmpty() || p.startsWith(path + "/")) disconnectOps.remove(i);
        }
    }

    void post(Runnable r) {
        main.post(r);
    }

    private void deliverValue(Registration r, Object value) {
        final DataSnapshot snap = new DataSnapshot(r.query.ref(), value, r.query.orderChild);
        if (r.single) {
            registrations.remove(r);
            r.active = false;
            post(() -> r.valueListener.onDataChange(snap));
            return;
        }
        post(() -> {
            if (r.active) r.valueListener.onDataChange(snap);
        });
    }

    /**
     * Events here come as all removals first, then, for each child in its new order, an added
     * event, or a changed event followed by a moved one. The SDK raises removed, added, moved,
     * then changed, and fires moved only for a child whose own ordered value changed. Here any
     * child whose previous sibling differs gets onChildMoved, even when only a neighbour was added
     * or removed.
     */
    private void deliverChildEvents(Registration r, Object before, Object after) {
        DatabaseReference ref = r.query.ref();
        List<DataSnapshot> oldKids = new DataSnapshot(ref, before, r.query.orderChild).childList();
        List<DataSnapshot> newKids = new DataSnapshot(ref, after, r.query.orderChild).childList();
        Map<String, DataSnapshot> oldByKey = new TreeMap<>();
        Map<String, String> oldPrev = new TreeMap<>();
        String prev = null;
        for (DataSnapshot s : oldKids) {
            oldByKey.put(s.getKey(), s);
            oldPrev.put(s.getKey(), prev);
            prev = s.getKey();
        }
        List<Runnable> events = new ArrayList<>();
        java.util.Set<String> newKeys = new java.util.HashSet<>();
        for (DataSnapshot s : newKids) newKeys.add(s.getKey());
        for (DataSnapshot s : oldKids) {
            if (!newKeys.contains(s.getKey())) events.add(() -> r.childListener.onChildRemoved(s));
        }
        prev = null;
        for (DataSnapshot s : newKids) {
            final String p = prev;
            DataSnapshot was = oldByKey.get(s.getKey());
            if (was == null) {
                events.add(() -> r.childListener.onChildAdded(s, p));
            } else {
                if (!Values.same(was.raw(), s.raw())) events.add(() -> r.childListener.onChildChanged(s, p));
                String op = oldPrev.get(s.getKey());
                if (r.query.orderChild != null && (op == null ? p != null : !op.equals(p))) {
                    events.add(() -> r.childListener.onChildMoved(s, p));
                }
            }
            prev = s.getKey();
        }
        if (events.isEmpty()) return;
        post(() -> {
            for (Runnable e : events) {
                if (!r.active) return;
                e.run();
            }
        });
    }

    // ---- push ids: 8 chars of time then 12 random chars, in an alphabet that sorts as ASCII ----

    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static long lastPushTime;
    private static final int[] lastRandom = new int[12];

    static synchronized String nextPushId() {
        long now = System.currentTimeMillis();
        if (now <= lastPushTime) {
            now = lastPushTime;
            int i = 11;
            while (i >= 0 && lastRandom[i] == 63) lastRandom[i--] = 0;
            if (i < 0) {
                now = ++lastPushTime;
                for (int j = 0; j < 12; j++) lastRandom[j] = RANDOM.nextInt(64);
            } else {
                lastRandom[i]++;
            }
        } else {
            for (int j = 0; j < 12; j++) lastRandom[j] = RANDOM.nextInt(64);
        }
        lastPushTime = now;
        char[] id = new char[20];
        long t = now;
        for (int i = 7; i >= 0; i--) {
            id[i] = PUSH_CHARS.charAt((int) (t % 64));
            t /= 64;
        }
        for (int i = 0; i < 12; i++) id[8 + i] = PUSH_CHARS.charAt(lastRandom[i]);
        return new String(id);
    }

    /** Path helpers over the immutable tree. */
    static final class Paths {
        static String normalize(String path) {
            if (path == null) return "";
            return String.join("/", segments(path));
        }

        static List<String> segments(String path) {
            List<String> out = new ArrayList<>();
            for (String s : path.split("/")) {
                if (s.isEmpty()) continue;
                for (char c : new char[] {'.', '#', '$', '[', ']'}) {
                    if (s.indexOf(c) >= 0) {
                        throw new DatabaseException("Invalid path segment '" + s + "': it must not contain '.', '#', '$', '[' or ']'");
                    }
                }
                out.add(s);
            }
            return out;
        }

        static void validateKey(String key) {
            if (key.isEmpty() || key.contains("/") || segments(key).size() != 1) {
                throw new DatabaseException("Invalid key '" + key + "': keys must be non-empty and must not contain '/', '.', '#', '$', '[' or ']'");
            }
        }

        static String join(String a, String b) {
            if (a.isEmpty()) return b;
            if (b.isEmpty()) return a;
            return a + "/" + b;
        }

        static Object get(Object node, String path) {
            for (String s : segments(path)) {
                if (!(node instanceof Map)) return null;
                node = ((Map<?, ?>) node).get(s);
            }
            return node;
        }

        /** Returns a new node with value placed at segs[i..]; copies only the maps along the path. */
        @SuppressWarnings("unchecked")
        static Object set(Object node, List<String> segs, int i, Object value) {
            if (i == segs.size()) return value;
            TreeMap<String, Object> copy = new TreeMap<>(DataSnapshot.KEY_ORDER);
            if (node instanceof Map) copy.putAll((Map<String, Object>) node);
            Object child = set(copy.get(segs.get(i)), segs, i + 1, value);
            if (child == null) copy.remove(segs.get(i));
            else copy.put(segs.get(i), child);
            return copy.isEmpty() ? null : Collections.unmodifiableSortedMap(copy);
        }
    }
}
