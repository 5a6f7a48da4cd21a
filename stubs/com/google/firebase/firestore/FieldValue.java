// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). Sentinel values that a write resolves against the field's stored value.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.util.ArrayList;
import java.util.List;

public final class FieldValue {
    enum Kind { DELETE, SERVER_TIMESTAMP, INCREMENT, ARRAY_UNION, ARRAY_REMOVE }

    final Kind kind;
    private final Object operand;        // Long or Double, for INCREMENT
    private final List<Object> elements; // stored forms, for ARRAY_UNION / ARRAY_REMOVE

    private FieldValue(Kind kind, Object operand, List<Object> elements) {
        this.kind = kind;
        this.operand = operand;
        this.elements = elements;
    }

    public static FieldValue delete() {
        return new FieldValue(Kind.DELETE, null, null);
    }

    public static FieldValue serverTimestamp() {
        return new FieldValue(Kind.SERVER_TIMESTAMP, null, null);
    }

    public static FieldValue increment(long l) {
        return new FieldValue(Kind.INCREMENT, l, null);
    }

    public static FieldValue increment(double d) {
        return new FieldValue(Kind.INCREMENT, d, null);
    }

    public static FieldValue arrayUnion(Object... elements) {
        return new FieldValue(Kind.ARRAY_UNION, null, encodeAll(elements));
    }

    public static FieldValue arrayRemove(Object... elements) {
        return new FieldValue(Kind.ARRAY_REMOVE, null, encodeAll(elements));
    }

    private static List<Object> encodeAll(Object[] elements) {
        List<Object> out = new ArrayList<>();
        for (Object e : elements) out.add(Values.encode(e));
        return out;
    }

    /** The new stored value of a field whose current stored value is {@code current} (null if absent). Not for DELETE. */
    Object applyTo(Object current) {
        switch (kind) {
            case SERVER_TIMESTAMP:
                return Timestamp.now();
            case INCREMENT:
                if (!(current instanceof Long || current instanceof Double)) return operand;
                if (current instanceof Long && operand instanceof Long) {
                    return (Long) current + (Long) operand;
                }
                return ((Number) current).doubleValue() + ((Number) operand).doubleValue();
            case ARRAY_UNION: {
                List<Object> list = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                for (Object e : elements) {
                    if (!Values.containsValue(list, e)) list.add(Values.copy(e));
                }
                return list;
            }
            case ARRAY_REMOVE: {
                List<Object> list = current instanceof List ? new ArrayList<>((List<?>) current) : new ArrayList<>();
                list.removeIf(x -> Values.containsValue(elements, x));
                return list;
            }
            default:
                throw new IllegalStateException("FieldValue." + kind + " has no value");
        }
    }
}
