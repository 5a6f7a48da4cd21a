// Stand-in helper for the Firebase Realtime Database: turns app values into stored JSON-like
// nodes (ServerValue.TIMESTAMP resolved) and stored nodes back into Java values and classes.
package com.google.firebase.database;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Converts between app values and stored nodes. normalize flattens lists, arrays and object fields
 * into key-sorted maps, turns whole numbers into Long and drops null children and empty maps.
 * plain and convert read nodes back, with maps whose non-negative integer keys fill more than half
 * of 0..max coming back as lists.
 */
final class Values {
    private Values() {}

    /** Value as stored: null, String, Boolean, Long, Double, or an unmodifiable key-ordered map. */
    static Object normalize(Object v, long now) {
        if (v == null) return null;
        if (v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Character || v instanceof Enum) return v instanceof Enum ? ((Enum<?>) v).name() : v.toString();
        if (v instanceof Byte || v instanceof Short || v instanceof Integer || v instanceof Long) return ((Number) v).longValue();
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0e15) return (long) d;
            return d;
        }
        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            if (m.size() == 1 && "timestamp".equals(m.get(".sv"))) return now;
            TreeMap<String, Object> out = new TreeMap<>(DataSnapshot.KEY_ORDER);
            for (Map.Entry<?, ?> e : m.entrySet()) {
                String key = String.valueOf(e.getKey());
                FirebaseDatabase.Paths.validateKey(key);
                Object child = normalize(e.getValue(), now);
                if (child != null) out.put(key, child);
            }
            return out.isEmpty() ? null : Collections.unmodifiableSortedMap(out);
        }
        if (v instanceof Collection || v instanceof Object[]) {
            Collection<?> c = v instanceof Collection ? (Collection<?>) v : java.util.Arrays.asList((Object[]) v);
            Map<String, Object> m = new HashMap<>();
            int i = 0;
            for (Object o : c) m.put(String.valueOf(i++), o);
            return normalize(m, now);
        }
        // A plain object: its instance fields become children.
        Map<String, Object> m = new HashMap<>();
        // Every non-static, non-transient field is read, private ones included. The public SDK
        // maps only public fields and getters and honours @Exclude, which this stub does not.
        for (Class<?> k = v.getClass(); k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int mod = f.getModifiers();
                if (Modifier.isStatic(mod) || Modifier.isTransient(mod) || f.isSynthetic() || m.containsKey(f.getName())) continue;
                try {
                    f.setAccessible(true);
                    m.put(f.getName(), f.get(v));
                } catch (ReflectiveOperationException | RuntimeException e) {
                    throw new DatabaseException("Cannot read field " + f.getName() + " of " + k.getName());
                }
            }
        }
        return normalize(m, now);
    }

    /** Deep copy of a caller's value kept for later (onDisconnect), with ServerValue markers left in place. */
    static Object copyRaw(Object v) {
        if (v instanceof Map) {
            Map<Object, Object> out = new java.util.LinkedHashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) v).entrySet()) out.put(e.getKey(), copyRaw(e.getValue()));
            return out;
        }
        if (v instanceof Collection) {
            List<Object> out = new ArrayList<>();
            for (Object o : (Collection<?>) v) out.add(copyRaw(o));
            return out;
        }
        return v;
    }

    static boolean same(Object a, Object b) {
        return a == b || (a != null && a.equals(b));
    }

    /** Stored node to what DataSnapshot.getValue() gives: HashMap, ArrayList, Long, Double, String, Boolean. */
    static Object plain(Object node) {
        if (!(node instanceof Map)) return node;
        Map<?, ?> m = (Map<?, ?>) node;
        int max = -1;
        boolean arrayLike = true;
        for (Object k : m.keySet()) {
            Integer i = DataSnapshot.intKey((String) k);
            if (i == null || i < 0) {
                arrayLike = false;
                break;
            }
            max = Math.max(max, i);
        }
        if (arrayLike && max < 2 * m.size()) {
            List<Object> list = new ArrayList<>(Collections.nCopies(max + 1, null));
            for (Map.Entry<?, ?> e : m.entrySet()) list.set(Integer.parseInt((String) e.getKey()), plain(e.getValue()));
            return list;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : m.entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
        return out;
    }

    /** Converts a stored node to the requested type, as DataSnapshot.getValue(Class) does. */
    @SuppressWarnings("unchecked")
    static <T> T convert(Object node, Type type) {
        if (node == null) return null;
        Class<?> cls = type instanceof ParameterizedType ? (Class<?>) ((ParameterizedType) type).getRawType() : (Class<?>) type;
        if (cls == Object.class) return (T) plain(node);
        if (cls == String.class) {
            if (node instanceof String) return (T) node;
            throw mismatch(node, cls);
        }
        if (cls == Boolean.class || cls == boolean.class) {
            if (node instanceof Boolean) return (T) node;
            throw mismatch(node, cls);
        }
        if (Number.class.isAssignableFrom(cls) || (cls.isPrimitive() && cls != void.class && cls != char.class)) {
            if (!(node instanceof Number)) throw mismatch(node, cls);
            Number n = (Number) node;
            if (cls == Long.class || cls == long.class) return (T) Long.valueOf(n.longValue());
            if (cls == Integer.class || cls == int.class) {
                long l = n.longValue();
                if (l < Integer.MIN_VALUE || l > Integer.MAX_VALUE) throw mismatch(node, cls);
                return (T) Integer.valueOf((int) l);
            }
            if (cls == Double.class || cls == double.class) return (T) Double.valueOf(n.doubleValue());
            if (cls == Float.class || cls == float.class) return (T) Float.valueOf(n.floatValue());
            if (cls == Short.class || cls == short.class) return (T) Short.valueOf(n.shortValue());
            if (cls == Byte.class || cls == byte.class) return (T) Byte.valueOf(n.byteValue());
            return (T) n;
        }
        if (cls.isEnum()) {
            if (!(node instanceof String)) throw mismatch(node, cls);
            for (Object c : cls.getEnumConstants()) if (((Enum<?>) c).name().equals(node)) return (T) c;
            throw new DatabaseException("No enum constant " + node + " in " + cls.getName());
        }
        if (Map.class.isAssignableFrom(cls)) {
            if (!(node instanceof Map)) throw mismatch(node, cls);
            Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : ((Map<?, ?>) node).entrySet()) out.put((String) e.getKey(), convert(e.getValue(), valueType));
            return (T) out;
        }
        if (List.class.isAssignableFrom(cls) || cls == Collection.class || cls == Iterable.class) {
            Object p = plain(node);
            if (!(p instanceof List)) throw mismatch(node, cls);
            Type itemType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
            List<Object> out = new ArrayList<>();
            Map<?, ?> m = (Map<?, ?>) node;
            for (int i = 0; i < ((List<?>) p).size(); i++) out.add(convert(m.get(String.valueOf(i)), itemType));
            return (T) out;
        }
        if (!(node instanceof Map)) throw mismatch(node, cls);
        return (T) toObject((Map<?, ?>) node, cls);
    }

    private static Object toObject(Map<?, ?> node, Class<?> cls) {
        Object obj;
        try {
            Constructor<?> c = cls.getDeclaredConstructor();
            c.setAccessible(true);
            obj = c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + cls.getName() + " does not define a no-argument constructor.");
        }
        // Fields are set directly, private ones included, where the public SDK uses setters and
        // public fields.
        for (Class<?> k = cls; k != null && k != Object.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic() || !node.containsKey(f.getName())) continue;
                try {
                    f.setAccessible(true);
                    f.set(obj, convert(node.get(f.getName()), f.getGenericType()));
                } catch (IllegalAccessException e) {
                    throw new DatabaseException("Cannot set field " + f.getName() + " of " + cls.getName());
                }
            }
        }
        return obj;
    }

    private static DatabaseException mismatch(Object node, Class<?> cls) {
        return new DatabaseException("Failed to convert value of type " + node.getClass().getName() + " to " + cls.getName());
    }
}
