/*
 * Index-based counterpart of JSON that wraps an org.json JSONArray with the same defaults: a null
 * element or an unreadable one is printed and replaced by 0 or null. Unlike JSON, getBoolean and
 * getFloat return boxed values, so a null element gives null rather than false or 0. The length is
 * read once at construction, and nested arrays and objects are wrapped in this package's types.
 */
package ru.garnetix.http.json;

import org.json.JSONException;

public class JSONArray {

    private org.json.JSONArray array;
    /**
     * Cached at construction and returned by size(); it is not recomputed.
     */
    private int lenght;

    public JSONArray(org.json.JSONArray array) {
        this.array = array;
        lenght = array.length();
    }

    /**
     * Text that fails to parse leaves an empty array, so size() is 0.
     */
    public JSONArray(String s) {

        try {
            array = new org.json.JSONArray(s);
            lenght = array.length();
        } catch (JSONException e) {
            array = new org.json.JSONArray();
            lenght = array.length();
            e.printStackTrace();
        }

    }

    public Integer getInt(int key) {
        int result = 0;

        // A JSON null gives 0, and a value that is not numeric also ends as 0 after the trace.
        if (array.isNull(key)) {
            return 0;
        }
        try {
            result = array.getInt(key);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return result;
    }

    public String getString(int key) {
        String result = null;

        if (array.isNull(key)) {
            return null;
        }

        try {
            result = array.getString(key);
            // An empty string and the text "null" both become null, the same rule JSON.getString
            // applies.
            if ("".equals(result)) {
                result = null;
            }

            if ("null".equals(result)) {
                result = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * Returns null for a null element and false for a mismatched one. There is no fallback that
     * maps 1 to true, unlike JSON.getBoolean.
     */
    public Boolean getBoolean(int key) {
        if (array.isNull(key)) {
            return null;
        }
        boolean result;
        try {
            result = array.getBoolean(key);
        } catch (JSONException e) {
            e.printStackTrace();
            result = false;
        }
        return result;
    }

    public Float getFloat(int key) {
        if (array.isNull(key)) {
            return null;
        }
        float result;
        try {
            result = (float) array.getDouble(key);
        } catch (JSONException e) {
            e.printStackTrace();
            // A mismatched value gives 0.0, while a null element already returned null above.
            result = 0.0F;
        }
        return result;
    }

    public String toString() {
        return array.toString();
    }

    public JSONArray getArray(int key) {
        JSONArray result = null;
        if (array.isNull(key)) {
            return null;
        }

        try {
            // Null for a null element and, after the trace, for an element that is not an array.
            result = new JSONArray(array.getJSONArray(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return result;
    }

    public JSON getJSONObject(int key) {
        JSON res = null;

        if (array.isNull(key)) {
            return null;
        }
        try {
            // Null for a null element and, after the trace, for an element that is not an object.
            res = new JSON(array.getJSONObject(key));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return res;
    }

    public int size() {
        return lenght;
    }
}
