// Stand-in for the app's backend hosts: JSON helpers and the app's answer envelope, not the real service.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.Map;
import java.util.function.Function;

/**
 * Builds the JSON the app parses. Every API answer is the envelope
 * {"error": {"code": 0}, "data": ...} on success and
 * {"error": {"code": ..., "message": "..."}, "data": null} on failure: the app's ApiError counts as
 * an error only when "message" is present, and OkHttpQuery wants "error" to be an object whose code
 * is 0 on success.
 */
public final class Json {
    public static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private Json() {
    }

    /** An object from key/value pairs: obj("id", 1, "name", "x"). Values go through {@link #el}. */
    public static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < kv.length; i += 2) o.add((String) kv[i], el(kv[i + 1]));
        return o;
    }

    public static <T> JsonArray arr(Collection<T> items, Function<T, ?> f) {
        JsonArray a = new JsonArray();
        for (T t : items) a.add(el(f.apply(t)));
        return a;
    }

    /** null, numbers, strings, booleans, JSON trees, collections and maps to JSON. */
    public static JsonElement el(Object v) {
        if (v == null) return JsonNull.INSTANCE;
        if (v instanceof JsonElement) return (JsonElement) v;
        if (v instanceof Number) return new JsonPrimitive((Number) v);
        if (v instanceof Boolean) return new JsonPrimitive((Boolean) v);
        if (v instanceof Collection) return arr((Collection<?>) v, x -> x);
        if (v instanceof Map) {
            JsonObject o = new JsonObject();
            ((Map<?, ?>) v).forEach((k, x) -> o.add(String.valueOf(k), el(x)));
            return o;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    public static Http.Res json(int status, JsonElement body) {
        return new Http.Res(status, "application/json; charset=utf-8", GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    /** Success: {"error": {"code": 0}, "data": data}. */
    public static Http.Res ok(Object data) {
        return json(200, obj("error", obj("code", 0), "data", data));
    }

    /** Failure: {"error": {"code": code, "message": message}, "data": null}. */
    public static Http.Res error(int status, Object code, String message) {
        return json(status, obj("error", obj("code", code, "message", message), "data", null));
    }
}
