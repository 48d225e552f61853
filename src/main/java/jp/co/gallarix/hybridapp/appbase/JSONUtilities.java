/*
 * Turns Java values into JSON text for scripts evaluated in the page, and reads JSON text from the
 * page back into org.json values. The opt and require methods each read one key of a call's
 * argument object. They return the value in an Optional, give the default or an empty Optional
 * when the key is absent, and throw JSONException when the type does not match.
 */
package jp.co.gallarix.hybridapp.appbase;

import java.util.Optional;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Conversions between Java values and JSON text, and typed reads of call arguments.
 */
public final class JSONUtilities {
    /**
     * Null, strings, numbers, booleans, maps, collections, arrays, JSONObject and JSONArray to JSON
     * text.
     */
    public static String stringify(final Object value) {
        if (value == null || value == JSONObject.NULL) {
            return "null";
        }
        if (value instanceof String) {
            // quote escapes and wraps the text, so a string is never read back as a number or an
            // object.
            return JSONObject.quote((String) value);
        }
        // wrap turns maps and collections into JSONObject and JSONArray, so a map with key x and
        // value 1 gives {"x":1}.
        return String.valueOf(JSONObject.wrap(value));
    }

    /**
     * JSON text to a JSONObject, JSONArray, String, Number or Boolean; null for "null", for null
     * and for text that is not JSON.
     */
    public static Object parse(final String text) {
        if (text == null) {
            return null;
        }
        try {
            // nextValue reads the first JSON value, for example "[1,2]" gives a JSONArray; JSON
            // null is turned into Java null.
            final Object value = new JSONTokener(text).nextValue();
            return value == JSONObject.NULL ? null : value;
        } catch (JSONException e) {
            return null;
        }
    }

    public static Optional<Boolean> optBoolean(final JSONObject object, final String key, final Boolean defaultValue) throws JSONException {
        // isNull is true both for an absent key and for JSON null, so both give the default; a
        // null default gives an empty Optional.
        if (object.isNull(key)) {
            return Optional.ofNullable(defaultValue);
        }
        final Object value = object.get(key);
        if (value instanceof Boolean) {
            return Optional.of((Boolean) value);
        }
        throw new JSONException(key + " is not a boolean");
    }

    public static Optional<Long> optLong(final JSONObject object, final String key, final Long defaultValue) throws JSONException {
        if (object.isNull(key)) {
            return Optional.ofNullable(defaultValue);
        }
        final Object value = object.get(key);
        // Whole numbers parse as Integer or Long; a value such as 1.5 is a Double and is rejected.
        if (value instanceof Integer || value instanceof Long) {
            return Optional.of(((Number) value).longValue());
        }
        throw new JSONException(key + " is not an integer");
    }

    public static Optional<Double> optDouble(final JSONObject object, final String key, final Double defaultValue) throws JSONException {
        if (object.isNull(key)) {
            return Optional.ofNullable(defaultValue);
        }
        final Object value = object.get(key);
        if (value instanceof Number) {
            return Optional.of(((Number) value).doubleValue());
        }
        throw new JSONException(key + " is not a number");
    }

    public static Optional<Integer> requireInteger(final String key, final JSONObject object) throws JSONException {
        // A key holding JSON null counts as present here and throws, since null is not an Integer;
        // a whole number too large for int also throws.
        if (!object.has(key)) {
            return Optional.empty();
        }
        final Object value = object.get(key);
        if (value instanceof Integer) {
            return Optional.of((Integer) value);
        }
        throw new JSONException(key + " is not an int");
    }
}
