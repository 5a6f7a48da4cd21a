// Stand-in for the Firebase Realtime Database DataSnapshot: an immutable view of the data at
// one location, with children in key order or in the order of the query that produced it.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public class DataSnapshot {
    /** Key order: keys that are 32-bit integers first (numerically), then the rest as strings. */
    static final Comparator<String> KEY_ORDER = (a, b) -> {
        Integer ia = intKey(a), ib = intKey(b);
        if (ia != null && ib != null) return Integer.compare(ia, ib);
        if (ia != null) return -1;
        if (ib != null) return 1;
        return a.compareTo(b);
    };

    private final DatabaseReference ref;
    private final Object node;
    private final String orderChild; // child path the children are ordered by, or null for key order

    DataSnapshot(DatabaseReference ref, Object node, String orderChild) {
        this.ref = ref;
        this.node = node;
        this.orderChild = orderChild;
    }

    public String getKey() {
        return ref.getKey();
    }

    public DatabaseReference getRef() {
        return ref;
    }

    public boolean exists() {
        return node != null;
    }

    /** Map, List, Long, Double, String, Boolean, or null. */
    public Object getValue() {
        return Values.plain(node);
    }

    public <T> T getValue(Class<T> valueType) {
        return Values.convert(node, valueType);
    }

    public DataSnapshot child(String path) {
        String p = FirebaseDatabase.Paths.normalize(path);
        return new DataSnapshot(ref.child(p), FirebaseDatabase.Paths.get(node, p), null);
    }

    public boolean hasChild(String path) {
        return FirebaseDatabase.Paths.get(node, FirebaseDatabase.Paths.normalize(path)) != null;
    }

    public long getChildrenCount() {
        return node instanceof Map ? ((Map<?, ?>) node).size() : 0;
    }

    public Iterable<DataSnapshot> getChildren() {
        return Collections.unmodifiableList(childList());
    }

    Object raw() {
        return node;
    }

    List<DataSnapshot> childList() {
        List<DataSnapshot> out = new ArrayList<>();
        if (!(node instanceof Map)) return out;
        for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) {
            out.add(new DataSnapshot(ref.child((String) e.getKey()), e.getValue(), null));
        }
        if (orderChild != null) {
            final String by = orderChild;
            out.sort((a, b) -> {
                int c = compareValues(FirebaseDatabase.Paths.get(a.node, by), FirebaseDatabase.Paths.get(b.node, by));
                return c != 0 ? c : KEY_ORDER.compare(a.getKey(), b.getKey());
            });
        }
        return out;
    }

    /** Order of child values: missing, false, true, numbers, strings, then objects. */
    static int compareValues(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return (Boolean) v ? 2 : 1;
        if (v instanceof Number) return 3;
        if (v instanceof String) return 4;
        return 5;
    }

    static Integer intKey(String k) {
        if (k.isEmpty() || k.length() > 11) return null;
        if (k.length() > 1 && (k.charAt(0) == '0' || k.startsWith("-0"))) return null;
        try {
            long l = Long.parseLong(k);
            return l >= Integer.MIN_VALUE && l <= Integer.MAX_VALUE ? (int) l : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Override
    public String toString() {
        return "DataSnapshot { key = " + getKey() + ", value = " + getValue() + " }";
    }
}
