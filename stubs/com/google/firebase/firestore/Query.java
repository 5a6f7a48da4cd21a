// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). Filters, order and limit over one collection's documents, run against memory.
package com.google.firebase.firestore;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class Query {
    public enum Direction {
        ASCENDING,
        DESCENDING
    }

    /**
     * Only equality, inequality and in filters exist in this stub, whereas Firestore also offers
     * range, array-contains, array-contains-any and not-in filters.
     */
    private enum Op { EQUAL, NOT_EQUAL, IN }

    private static final class Filter {
        final String field;
        final Op op;
        final Object value; // stored form; a List for IN

        Filter(String field, Op op, Object value) {
            this.field = field;
            this.op = op;
            this.value = value;
        }

        boolean matches(Map<String, Object> data) {
            if (!Values.hasField(data, field)) return false;
            Object v = Values.getField(data, field);
            switch (op) {
                case EQUAL:
                    return Values.compare(v, value) == 0;
                case NOT_EQUAL:
                    return v != null && Values.compare(v, value) != 0;
                default:
                    for (Object option : (List<?>) value) {
                        if (Values.compare(v, option) == 0) return true;
                    }
                    return false;
            }
        }
    }

    private static final class Order {
        final String field;
        final boolean descending;

        Order(String field, boolean descending) {
            this.field = field;
            this.descending = descending;
        }
    }

    final FirebaseFirestore db;
    final String collectionPath;
    private final List<Filter> filters;
    private final List<Order> orders;
    private final long limit;

    Query(FirebaseFirestore db, String collectionPath) {
        this(db, collectionPath, Collections.emptyList(), Collections.emptyList(), -1);
    }

    private Query(FirebaseFirestore db, String collectionPath, List<Filter> filters, List<Order> orders, long limit) {
        this.db = db;
        this.collectionPath = collectionPath;
        this.filters = filters;
        this.orders = orders;
        this.limit = limit;
    }

    private Query with(Filter filter) {
        List<Filter> f = new ArrayList<>(filters);
        f.add(filter);
        return new Query(db, collectionPath, f, orders, limit);
    }

    public Query whereEqualTo(String field, Object value) {
        return with(new Filter(field, Op.EQUAL, Values.encode(value)));
    }

    /** Documents where the field exists, is not null, and differs from the value. */
    public Query whereNotEqualTo(String field, Object value) {
        return with(new Filter(field, Op.NOT_EQUAL, Values.encode(value)));
    }

    public Query whereIn(String field, List<? extends Object> values) {
        // Only an empty or null list is rejected here, whereas Firestore also rejects an in filter
        // whose list holds more values than its limit allows.
        if (values == null || values.isEmpty()) {
            throw new IllegalArgumentException("Invalid Query. A non-empty array is required for 'in' filters.");
        }
        return with(new Filter(field, Op.IN, Values.encode(values)));
    }

    public Query orderBy(String field) {
        return orderBy(field, Direction.ASCENDING);
    }

    /** Documents without the field are left out, as in Firestore. */
    public Query orderBy(String field, Direction direction) {
        List<Order> o = new ArrayList<>(orders);
        o.add(new Order(field, direction == Direction.DESCENDING));
        return new Query(db, collectionPath, filters, o, limit);
    }

    public Query limit(long limit) {
        if (limit <= 0) throw new IllegalArgumentException("Invalid Query. Query limit (" + limit + ") is invalid. Limit must be positive.");
        return new Query(db, collectionPath, filters, orders, limit);
    }

    public Task<QuerySnapshot> get() {
        List<DocumentSnapshot> docs = snapshots(run());
        List<DocumentChange> changes = new ArrayList<>();
        for (DocumentSnapshot doc : docs) changes.add(new DocumentChange(DocumentChange.Type.ADDED, doc));
        // The task is already complete when it is returned, whereas Firestore's get() completes
        // later, after it reaches the server or the cache.
        return Tasks.forResult(new QuerySnapshot(docs, changes));
    }

    /**
     * Fires at once with the current result (every document ADDED), then whenever the result
     * changes, with the changes against the snapshot this listener saw last.
     */
    public ListenerRegistration addSnapshotListener(EventListener<QuerySnapshot> listener) {
        return new FirebaseFirestore.Watch<QuerySnapshot>(db, listener) {
            private Map<String, Map<String, Object>> last;

            @Override
            QuerySnapshot next() {
                Map<String, Map<String, Object>> current = run();
                if (last != null && new ArrayList<>(current.entrySet()).equals(new ArrayList<>(last.entrySet()))) {
                    return null;
                }
                Map<String, Map<String, Object>> previous = last == null ? Collections.emptyMap() : last;
                List<DocumentChange> changes = new ArrayList<>();
                for (Map.Entry<String, Map<String, Object>> e : previous.entrySet()) {
                    if (!current.containsKey(e.getKey())) {
                        changes.add(new DocumentChange(DocumentChange.Type.REMOVED, snapshot(e.getKey(), e.getValue())));
                    }
                }
                for (Map.Entry<String, Map<String, Object>> e : current.entrySet()) {
                    Map<String, Object> before = previous.get(e.getKey());
                    if (before == null) {
                        changes.add(new DocumentChange(DocumentChange.Type.ADDED, snapshot(e.getKey(), e.getValue())));
                    } else if (!Objects.equals(before, e.getValue())) {
                        changes.add(new DocumentChange(DocumentChange.Type.MODIFIED, snapshot(e.getKey(), e.getValue())));
                    }
                }
                last = current;
                return new QuerySnapshot(snapshots(current), changes);
            }
        }.start();
    }

    /** The result, in order: document id -> stored data. */
    private Map<String, Map<String, Object>> run() {
        List<Map.Entry<String, Map<String, Object>>> rows = new ArrayList<>();
        // Each get() and listener check rescans the whole collection in memory, and no index is
        // ever needed, whereas Firestore refuses some filter and order combinations until a
        // composite index exists.
        for (Map.Entry<String, Map<String, Object>> e : db.readCollection(collectionPath).entrySet()) {
            boolean keep = true;
            for (Filter f : filters) keep &= f.matches(e.getValue());
            for (Order o : orders) keep &= Values.hasField(e.getValue(), o.field);
            if (keep) rows.add(e);
        }
        if (!orders.isEmpty()) {
            final boolean lastDescending = orders.get(orders.size() - 1).descending;
            rows.sort((a, b) -> {
                for (Order o : orders) {
                    int c = Values.compare(Values.getField(a.getValue(), o.field), Values.getField(b.getValue(), o.field));
                    if (c != 0) return o.descending ? -c : c;
                }
                int c = a.getKey().compareTo(b.getKey());
                return lastDescending ? -c : c;
            });
        }
        Map<String, Map<String, Object>> out = new LinkedHashMap<>();
        for (Map.Entry<String, Map<String, Object>> e : rows) {
            if (limit >= 0 && out.size() >= limit) break;
            out.put(e.getKey(), e.getValue());
        }
        return out;
    }

    private DocumentSnapshot snapshot(String id, Map<String, Object> data) {
        return new DocumentSnapshot(new DocumentReference(db, collectionPath + "/" + id), data);
    }

    private List<DocumentSnapshot> snapshots(Map<String, Map<String, Object>> result) {
        List<DocumentSnapshot> out = new ArrayList<>();
        for (Map.Entry<String, Map<String, Object>> e : result.entrySet()) out.add(snapshot(e.getKey(), e.getValue()));
        return out;
    }
}
