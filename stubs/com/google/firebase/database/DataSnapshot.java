// Stand-in for the Firebase Realtime Database client (not served here): a small working client over
// the database's REST interface, with only the members the app calls. It reads, never writes.
package com.google.firebase.database;

import org.json.JSONArray;
import org.json.JSONObject;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

/** The JSON value of a node as read: a JSONObject, a JSONArray, a String, a Number, a Boolean or null. */
public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value == JSONObject.NULL ? null : value;
    }

    /**
     * The child nodes of an object or an array, in the database's key order: keys that are whole
     * numbers first, by value, then the others by name. A null child is no child.
     */
    public Iterable<DataSnapshot> getChildren() {
        List<DataSnapshot> children = new ArrayList<>();
        if (value instanceof JSONObject) {
            JSONObject object = (JSONObject) value;
            List<String> keys = new ArrayList<>();
            for (Iterator<String> it = object.keys(); it.hasNext(); ) {
                keys.add(it.next());
            }
            Collections.sort(keys, KEY_ORDER);
            for (String key : keys) {
                if (!object.isNull(key)) {
                    children.add(new DataSnapshot(object.opt(key)));
                }
            }
        } else if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            for (int i = 0; i < array.length(); i++) {
                if (!array.isNull(i)) {
                    children.add(new DataSnapshot(array.opt(i)));
                }
            }
        }
        return children;
    }

    /**
     * The node as an instance of valueType. For an object node, a new instance made by the no-argument
     * constructor gets each public field filled from the key of the same name; keys with no field are
     * skipped. A value that does not fit its field throws DatabaseException.
     */
    public <T> T getValue(Class<T> valueType) {
        if (value == null) {
            return null;
        }
        // A JSONObject or JSONArray comes back as is only for matching types; asking for Map or
        // List, which the SDK would give, falls to the reflection below and throws
        // DatabaseException.
        if (valueType.isInstance(value)) {
            return valueType.cast(value);
        }
        if (!(value instanceof JSONObject)) {
            throw new DatabaseException("Failed to convert value of type " + value.getClass().getName()
                    + " to " + valueType.getName());
        }
        JSONObject object = (JSONObject) value;
        T instance;
        try {
            instance = valueType.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new DatabaseException("Class " + valueType.getName()
                    + " does not define a no-argument constructor", e);
        }
        // Fills only public, non-static, non-final fields with the raw JSON value: unlike the SDK,
        // no setters are called and nested objects, lists and boxed number types are not
        // converted, so a JSONObject, or an Integer meant for a Long field, throws.
        for (Field field : valueType.getFields()) {
            int modifiers = field.getModifiers();
            if (Modifier.isStatic(modifiers) || Modifier.isFinal(modifiers) || !object.has(field.getName())) {
                continue;
            }
            Object fieldValue = object.isNull(field.getName()) ? null : object.opt(field.getName());
            try {
                field.set(instance, fieldValue);
            } catch (IllegalArgumentException | IllegalAccessException e) {
                throw new DatabaseException("Failed to convert value of type "
                        + (fieldValue == null ? "null" : fieldValue.getClass().getName())
                        + " to " + field.getType().getName() + " for field " + field.getName(), e);
            }
        }
        return instance;
    }

    private static final Comparator<String> KEY_ORDER = new Comparator<String>() {
        @Override
        public int compare(String a, String b) {
            Integer na = asInt(a);
            Integer nb = asInt(b);
            if (na != null && nb != null) {
                return na.compareTo(nb);
            }
            if (na != null) {
                return -1;
            }
            if (nb != null) {
                return 1;
            }
            return a.compareTo(b);
        }
    };

    private static Integer asInt(String key) {
        try {
            Integer number = Integer.valueOf(key);
            return key.equals(number.toString()) ? number : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
