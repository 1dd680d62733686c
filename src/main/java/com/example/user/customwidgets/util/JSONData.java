package com.example.user.customwidgets.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Null-safe readers for org.json objects. None of them throws: a null object, a missing key, a
 * JSON null or a value of the wrong type gives the default of the method ("" for strings, 0,
 * false, or an empty object/array), so calls can be chained.
 */
public class JSONData {

    private static boolean hasValue(JSONObject object, String key) {
        // An explicit JSON null counts as no value, so it gives the method's default rather than
        // being read.
        return object != null && key != null && object.has(key) && !object.isNull(key);
    }

    public static String getString(JSONObject object, String key) {
        try {
            if (hasValue(object, key)) {
                return object.getString(key);
            }
        } catch (JSONException e) {
            // Failures are only printed, so a caller can't tell a bad value from a missing one.
            e.printStackTrace();
        }
        return "";
    }

    /**
     * Like getString, but gives null instead of "" when there is no value.
     */
    public static String getStringDefNull(JSONObject object, String key) {
        try {
            if (hasValue(object, key)) {
                return object.getString(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static int getInt(JSONObject object, String key) {
        try {
            if (hasValue(object, key)) {
                // Numbers and numeric text are accepted and cut to an int, so 2.9 gives 2; other
                // text ends in the catch and gives 0.
                return object.getInt(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static long getLong(JSONObject object, String key) {
        try {
            if (hasValue(object, key)) {
                return object.getLong(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static double getDouble(JSONObject object, String key) {
        try {
            if (hasValue(object, key)) {
                return object.getDouble(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public static boolean getBoolean(JSONObject object, String key) {
        try {
            if (hasValue(object, key)) {
                // The text "true" or "false" also counts; any other value ends in the catch and
                // gives false.
                return object.getBoolean(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    public static JSONObject getJSONObject(JSONObject object, String key) {
        try {
            if (hasValue(object, key)) {
                return object.getJSONObject(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A new empty object each time, so writing into it changes nothing in object.
        return new JSONObject();
    }

    public static JSONArray getJSONArray(JSONObject object, String key) {
        try {
            if (hasValue(object, key)) {
                return object.getJSONArray(key);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return new JSONArray();
    }
}
