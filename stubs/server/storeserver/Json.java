// Store server stand-in: a small replacement of the app's store server, for tests and local runs.
// This file: shorthands for building Gson trees.
package storeserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Collection;

/**
 * Builds JSON trees in one line, e.g. {@code obj("id", 1, "name", "Milk")}.
 */
final class Json {

    static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /**
     * @param keysAndValues key, value, key, value... ; values are turned into JSON by Gson
     * @return the object
     */
    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], tree(keysAndValues[i + 1]));
        }
        return o;
    }

    /**
     * @return an array of the given values, or of the elements of one collection
     */
    static JsonArray arr(Object... values) {
        JsonArray a = new JsonArray();
        if (values.length == 1 && values[0] instanceof Collection) {
            for (Object v : (Collection<?>) values[0]) {
                a.add(tree(v));
            }
            return a;
        }
        for (Object v : values) {
            a.add(tree(v));
        }
        return a;
    }

    static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        if (value instanceof JsonElement) {
            return (JsonElement) value;
        }
        return GSON.toJsonTree(value);
    }

    /**
     * @return the parsed body, or an empty object for a blank or unreadable body
     */
    static JsonElement parse(String text) {
        try {
            JsonElement e = new JsonParser().parse(text == null ? "" : text);
            return e.isJsonNull() ? new JsonObject() : e;
        } catch (RuntimeException e) {
            return new JsonObject();
        }
    }

    /**
     * @return the member as a string, or def when missing or null
     */
    static String str(JsonObject o, String key, String def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsString();
    }

    static double num(JsonObject o, String key, double def) {
        try {
            JsonElement e = o == null ? null : o.get(key);
            return e == null || e.isJsonNull() ? def : e.getAsDouble();
        } catch (RuntimeException ex) {
            return def;
        }
    }

    static boolean bool(JsonObject o, String key, boolean def) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? def : e.getAsBoolean();
    }
}
