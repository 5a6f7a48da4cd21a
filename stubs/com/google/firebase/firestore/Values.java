// Stand-in for the Firebase Firestore SDK (an in-memory replacement, since the real service
// can't be had here). How values are stored, compared, written and read back into app classes.
// Stored forms: null, String, Boolean, Long, Double, Timestamp, List, Map<String, Object>.
package com.google.firebase.firestore;

import com.google.firebase.Timestamp;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.lang.reflect.WildcardType;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class Values {
    private Values() {
    }

    // ---- app value -> stored form (FieldValue sentinels are kept, to be resolved on write) ----

    static Object encode(Object v) {
        if (v == null || v instanceof String || v instanceof Boolean || v instanceof Timestamp
                || v instanceof FieldValue) {
            return v;
        }
        if (v instanceof Integer || v instanceof Long || v instanceof Short || v instanceof Byte) {
            return ((Number) v).longValue();
        }
        if (v instanceof Number) return ((Number) v).doubleValue();
        if (v instanceof Character) return v.toString();
        if (v instanceof Date) return new Timestamp((Date) v);
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) {
                out.put(String.valueOf(e.getKey()), encode(e.getValue()));
            }
            return out;
        }
        if (v instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) v) out.add(encode(o));
            return out;
        }
        if (v.getClass().isArray()) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < Array.getLength(v); i++) out.add(encode(Array.get(v, i)));
            return out;
        }
        // Anything not matched above becomes a map of its getters, whereas Firestore keeps
        // GeoPoint, Blob and DocumentReference values as their own stored types, which this method
        // does not recognise.
        return encodePojo(v);
    }

    /** Public getters (getX, isX) of the object's class, as the real SDK reads a POJO. */
    private static Map<String, Object> encodePojo(Object o) {
        // Only public getters are read, whereas Firestore's mapper also writes public fields and
        // honours annotations such as @Exclude, @PropertyName and @ServerTimestamp, none of which
        // this stub looks at.
        Method[] methods = o.getClass().getMethods();
        java.util.Arrays.sort(methods, Comparator.comparing(Method::getName));
        Map<String, Object> out = new LinkedHashMap<>();
        for (Method m : methods) {
            if (Modifier.isStatic(m.getModifiers()) || m.getParameterCount() != 0
                    || m.getDeclaringClass() == Object.class || m.getReturnType() == void.class) {
                continue;
            }
            String name = m.getName();
            String prop;
            if (name.startsWith("get") && name.length() > 3) {
                prop = name.substring(3);
            } else if (name.startsWith("is") && name.length() > 2
                    && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) {
                prop = name.substring(2);
            } else {
                continue;
            }
            try {
                out.put(decapitalize(prop), encode(m.invoke(o)));
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException("Could not serialize " + o.getClass().getName() + "." + name, e);
            }
        }
        return out;
    }

    /**
     * A name that starts with two capitals is kept as it is, so getURL is stored as "URL", whereas
     * Firestore's mapper lower-cases every leading capital and stores "url".
     */
    private static String decapitalize(String s) {
        if (s.length() > 1 && Character.isUpperCase(s.charAt(0)) && Character.isUpperCase(s.charAt(1))) return s;
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    /** Document data passed to set(): must be a map once encoded. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> encodeDocument(Object data) {
        Object encoded = encode(data);
        if (!(encoded instanceof Map)) {
            throw new IllegalArgumentException("Invalid data. Data must be a Map or a custom object, but it was " + data);
        }
        return (Map<String, Object>) encoded;
    }

    // ---- stored values ----

    @SuppressWarnings("unchecked")
    static Object copy(Object v) {
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) out.put(e.getKey(), copy(e.getValue()));
            return out;
        }
        if (v instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object o : (List<?>) v) out.add(copy(o));
            return out;
        }
        return v;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> copyMap(Map<String, Object> m) {
        return (Map<String, Object>) copy(m);
    }

    /** Value at a dotted field path such as "pricing.chatRate", or null. */
    static Object getField(Map<String, Object> data, String path) {
        Object cur = data;
        for (String seg : path.split("\\.", -1)) {
            if (!(cur instanceof Map)) return null;
            cur = ((Map<?, ?>) cur).get(seg);
        }
        return cur;
    }

    static boolean hasField(Map<String, Object> data, String path) {
        Object cur = data;
        for (String seg : path.split("\\.", -1)) {
            if (!(cur instanceof Map) || !((Map<?, ?>) cur).containsKey(seg)) return false;
            cur = ((Map<?, ?>) cur).get(seg);
        }
        return true;
    }

    static boolean containsValue(List<Object> list, Object v) {
        for (Object o : list) if (compare(o, v) == 0) return true;
        return false;
    }

    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof Timestamp) return 3;
        if (v instanceof String) return 4;
        if (v instanceof List) return 5;
        if (v instanceof Map) return 6;
        return 7;
    }

    /** Firestore ordering: by type first, then numbers across Long/Double, strings, times, lists, maps. */
    @SuppressWarnings("unchecked")
    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return Integer.compare(ra, rb);
        switch (ra) {
            case 1:
                return Boolean.compare((Boolean) a, (Boolean) b);
            case 2:
                if (a instanceof Long && b instanceof Long) return Long.compare((Long) a, (Long) b);
                // Double.compare puts NaN above every number and equal to itself, whereas
                // Firestore orders NaN before all other numbers.
                return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
            case 3:
                return ((Timestamp) a).compareTo((Timestamp) b);
            case 4:
                // String.compareTo orders by UTF-16 code units, whereas Firestore orders strings
                // by their UTF-8 bytes, so characters above U+FFFF can sort differently from
                // Firestore.
                return ((String) a).compareTo((String) b);
            case 5:
                return compareLists((List<Object>) a, (List<Object>) b);
            case 6: {
                Map<String, Object> ma = new TreeMap<>((Map<String, Object>) a);
                Map<String, Object> mb = new TreeMap<>((Map<String, Object>) b);
                Iterator<Map.Entry<String, Object>> ia = ma.entrySet().iterator(), ib = mb.entrySet().iterator();
                while (ia.hasNext() && ib.hasNext()) {
                    Map.Entry<String, Object> ea = ia.next(), eb = ib.next();
                    int c = ea.getKey().compareTo(eb.getKey());
                    if (c == 0) c = compare(ea.getValue(), eb.getValue());
                    if (c != 0) return c;
                }
                return Boolean.compare(ia.hasNext(), ib.hasNext());
            }
            case 7:
                return a.equals(b) ? 0 : Integer.compare(System.identityHashCode(a), System.identityHashCode(b));
            default:
                return 0;
        }
    }

    private static int compareLists(List<Object> a, List<Object> b) {
        for (int i = 0; i < Math.min(a.size(), b.size()); i++) {
            int c = compare(a.get(i), b.get(i));
            if (c != 0) return c;
        }
        return Integer.compare(a.size(), b.size());
    }

    // ---- writes: encoded data (possibly holding FieldValue sentinels) -> new stored document ----

    private static boolean isDelete(Object v) {
        return v instanceof FieldValue && ((FieldValue) v).kind == FieldValue.Kind.DELETE;
    }

    /** A value written over {@code current}: sentinels resolved, nested maps rebuilt. */
    @SuppressWarnings("unchecked")
    private static Object resolve(Object v, Object current) {
        if (v instanceof FieldValue) return ((FieldValue) v).applyTo(current);
        if (v instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                // Delete sentinels inside a written map are dropped without error, whereas
                // Firestore rejects FieldValue.delete() in set() without merge and anywhere below
                // the top level of update() data.
                if (!isDelete(e.getValue())) out.put(e.getKey(), resolve(e.getValue(), null));
            }
            return out;
        }
        return copy(v);
    }

    /** set() without merge: the data replaces the whole document. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> applySet(Map<String, Object> data) {
        return (Map<String, Object>) resolve(data, null);
    }

    /** set() with merge: nested maps merge into the stored ones; other values replace. */
    @SuppressWarnings("unchecked")
    static void applyMerge(Map<String, Object> target, Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Object v = e.getValue();
            Object current = target.get(e.getKey());
            if (isDelete(v)) {
                target.remove(e.getKey());
            } else if (v instanceof Map) {
                Map<String, Object> sub = current instanceof Map ? (Map<String, Object>) current : new LinkedHashMap<>();
                applyMerge(sub, (Map<String, Object>) v);
                target.put(e.getKey(), sub);
            } else {
                target.put(e.getKey(), resolve(v, current));
            }
        }
    }

    /** update(): keys are field paths ("a.b"); intermediate maps are created or replaced as needed. */
    @SuppressWarnings("unchecked")
    static void applyUpdate(Map<String, Object> target, Map<String, Object> data) {
        for (Map.Entry<String, Object> e : data.entrySet()) {
            String[] segs = e.getKey().split("\\.", -1);
            Map<String, Object> m = target;
            for (int i = 0; i < segs.length - 1; i++) {
                Object next = m.get(segs[i]);
                if (!(next instanceof Map)) {
                    next = new LinkedHashMap<String, Object>();
                    m.put(segs[i], next);
                }
                m = (Map<String, Object>) next;
            }
            String leaf = segs[segs.length - 1];
            if (isDelete(e.getValue())) {
                m.remove(leaf);
            } else {
                m.put(leaf, resolve(e.getValue(), m.get(leaf)));
            }
        }
    }

    // ---- reads: stored document -> app class ----

    static <T> T toObject(Map<String, Object> data, Class<T> cls) {
        T obj;
        try {
            Constructor<T> ctor = cls.getDeclaredConstructor();
            ctor.setAccessible(true);
            obj = ctor.newInstance();
        } catch (NoSuchMethodException e) {
            throw new RuntimeException("Could not deserialize object. Class " + cls.getName()
                    + " does not define a no-argument constructor.");
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException("Could not deserialize object. Could not create " + cls.getName(), e);
        }
        // Values go straight into declared fields of any visibility, and setters are never called,
        // whereas Firestore's mapper uses setters and public fields and logs a warning for keys it
        // cannot match instead of skipping them silently.
        for (Map.Entry<String, Object> e : data.entrySet()) {
            Field f = findField(cls, e.getKey());
            if (f == null || (e.getValue() == null && f.getType().isPrimitive())) continue;
            try {
                f.setAccessible(true);
                f.set(obj, convert(e.getValue(), f.getGenericType(), e.getKey()));
            } catch (IllegalAccessException ex) {
                throw new RuntimeException("Could not deserialize object. Could not set field " + e.getKey(), ex);
            }
        }
        return obj;
    }

    /** Field {@code key}, or Kotlin's {@code isKey} (a property isOnline is stored as "online"). */
    private static Field findField(Class<?> cls, String key) {
        String isName = "is" + Character.toUpperCase(key.charAt(0)) + key.substring(1);
        for (String name : new String[] {key, isName}) {
            for (Class<?> c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
                try {
                    Field f = c.getDeclaredField(name);
                    if (!Modifier.isStatic(f.getModifiers()) && !f.isSynthetic()) return f;
                } catch (NoSuchFieldException ignored) {
                    // look further up
                }
            }
        }
        return null;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static Object convert(Object v, Type type, String field) {
        if (v == null) return null;
        if (type instanceof WildcardType) return convert(v, ((WildcardType) type).getUpperBounds()[0], field);
        if (type instanceof ParameterizedType) {
            ParameterizedType pt = (ParameterizedType) type;
            Class<?> raw = (Class<?>) pt.getRawType();
            Type[] args = pt.getActualTypeArguments();
            if (Collection.class.isAssignableFrom(raw) && v instanceof List && raw.isAssignableFrom(ArrayList.class)) {
                List<Object> out = new ArrayList<>();
                for (Object o : (List<?>) v) out.add(convert(o, args[0], field));
                return out;
            }
            if (Map.class.isAssignableFrom(raw) && v instanceof Map && raw.isAssignableFrom(LinkedHashMap.class)) {
                Map<String, Object> out = new LinkedHashMap<>();
                for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) {
                    out.put(e.getKey(), convert(e.getValue(), args[1], field));
                }
                return out;
            }
            return convert(v, raw, field);
        }
        if (!(type instanceof Class)) return copy(v); // type variable
        Class<?> c = (Class<?>) type;
        if (c == Object.class) return copy(v);
        if (c == String.class && v instanceof String) return v;
        if ((c == boolean.class || c == Boolean.class) && v instanceof Boolean) return v;
        if (v instanceof Number) {
            Number n = (Number) v;
            // intValue() wraps or truncates without error, so a stored 4294967297 becomes 1 and
            // 2.9 becomes 2, whereas Firestore's mapper throws for values outside the int range.
            if (c == int.class || c == Integer.class) return n.intValue();
            if (c == long.class || c == Long.class) return n.longValue();
            if (c == double.class || c == Double.class) return n.doubleValue();
            if (c == float.class || c == Float.class) return n.floatValue();
            if (c == short.class || c == Short.class) return n.shortValue();
            if (c == byte.class || c == Byte.class) return n.byteValue();
            if (c == Number.class) return n;
        }
        if (v instanceof Timestamp) {
            Timestamp t = (Timestamp) v;
            if (c == Timestamp.class) return t;
            if (c == Date.class) return t.toDate();
            if (c == long.class || c == Long.class) return t.toDate().getTime();
        }
        if (c.isEnum() && v instanceof String) {
            for (Object constant : c.getEnumConstants()) {
                if (((Enum) constant).name().equals(v)) return constant;
            }
            throw new RuntimeException("Could not deserialize object. Could not find enum value of "
                    + c.getName() + " for value \"" + v + "\" (found in field '" + field + "')");
        }
        if (c.isAssignableFrom(ArrayList.class) && v instanceof List) return copy(v);
        if (c.isAssignableFrom(LinkedHashMap.class) && v instanceof Map) return copy(v);
        if (v instanceof Map && !c.isPrimitive() && !c.isInterface() && !c.isEnum()
                && !c.getName().startsWith("java.")) {
            return toObject((Map<String, Object>) v, c);
        }
        throw new RuntimeException("Could not deserialize object. Failed to convert value of type "
                + v.getClass().getName() + " to " + c.getName() + " (found in field '" + field + "')");
    }
}
