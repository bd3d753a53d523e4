package com.lorrara.stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.LinkedHashMap;
import java.util.Map;

/** Stand-in servers' JSON helpers: ordered maps for answers, lenient reads of request fields. */
final class Json {
    private Json() {}

    /** An ordered map from key, value pairs (values may be null). */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> out = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) out.put((String) kv[i], kv[i + 1]);
        return out;
    }

    /** The first of the names present in o, as a string ("" if none). */
    static String str(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        return e == null ? "" : e.getAsString();
    }

    static long num(JsonObject o, String... names) {
        JsonElement e = get(o, names);
        return e == null ? 0 : e.getAsLong();
    }

    static JsonElement get(JsonObject o, String... names) {
        for (String n : names) if (o.has(n) && !o.get(n).isJsonNull()) return o.get(n);
        return null;
    }
}
