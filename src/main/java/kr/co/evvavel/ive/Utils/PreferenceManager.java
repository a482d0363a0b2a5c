/*
 * Wraps the app's private preferences file in typed get and set calls keyed by caller-chosen
 * strings, storing string lists as JSON array text under one string key. Each write goes through
 * apply, so it returns before the value reaches disk, while later reads in the same process
 * already see the new value.
 */
package kr.co.evvavel.ive.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;

/**
 * Static access to the app's one SharedPreferences file. A missing key reads as "", false, -1 or
 * an empty list.
 */
public class PreferenceManager {

    public static final String PREFERENCES_NAME = "evvavel_ive_preference";

    private static SharedPreferences getPreferences(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static void setString(Context context, String key, String value) {
        getPreferences(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key) {
        return getPreferences(context).getString(key, "");
    }

    public static void setBoolean(Context context, String key, boolean value) {
        getPreferences(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getPreferences(context).getBoolean(key, false);
    }

    public static void setInt(Context context, String key, int value) {
        getPreferences(context).edit().putInt(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getPreferences(context).getInt(key, -1);
    }

    /** Kept as one JSON array string. */
    public static void setStringArray(Context context, String key, ArrayList<String> values) {
        // The list becomes one string such as ["a","b"], read back by getStringArray.
        setString(context, key, new JSONArray(values).toString());
    }

    public static ArrayList<String> getStringArray(Context context, String key) {
        ArrayList<String> values = new ArrayList<>();
        String stored = getString(context, key);
        // A missing key reads as "", which is not JSON, so the empty list is returned before
        // parsing.
        if (stored.isEmpty()) {
            return values;
        }
        try {
            JSONArray array = new JSONArray(stored);
            for (int i = 0; i < array.length(); i++) {
                // optString yields text for each element instead of failing on one that is not a
                // string.
                values.add(array.optString(i));
            }
        } catch (JSONException e) {
            // A stored value that does not parse as a JSON array reads as an empty list, the same
            // as a missing key.
            values.clear();
        }
        return values;
    }

    public static void removeKey(Context context, String key) {
        // After removal each getter returns its default for this key.
        getPreferences(context).edit().remove(key).apply();
    }
}
