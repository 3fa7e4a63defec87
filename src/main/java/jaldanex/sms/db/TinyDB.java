/*
 * Wraps the app's default SharedPreferences in typed getters and setters that return a default
 * when a key is missing, and stores objects and contact lists as Gson JSON strings. Every write
 * goes through edit() and then apply(), so later reads see the new value at once while the disk
 * write happens in the background. The JSON readers build on getString, and its empty-string
 * default is how they detect a missing key.
 */
package jaldanex.sms.db;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import jaldanex.sms.models.ContactModel;

/**
 * Key-value store on the app's default SharedPreferences; objects are kept as Gson JSON.
 */
public class TinyDB {
    private final SharedPreferences preferences;
    private final Gson gson = new Gson();

    @SuppressWarnings("deprecation")
    public TinyDB(Context context) {
        // The application context is kept, so a TinyDB held by a long-lived service does not keep
        // an activity alive.
        preferences = PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    public int getInt(String key) {
        return preferences.getInt(key, 0);
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public boolean getBoolean(String key) {
        return preferences.getBoolean(key, false);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    /**
     * Returns null when nothing is stored under key.
     */
    public Object getObject(String key, Class<?> classOfT) {
        String json = getString(key);
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        return gson.fromJson(json, classOfT);
    }

    public void putObject(String key, Object object) {
        putString(key, gson.toJson(object));
    }

    /**
     * Returns an empty list when nothing is stored under key.
     */
    public ArrayList<ContactModel> getListContactModel(String key) {
        String json = getString(key);
        ArrayList<ContactModel> list = null;
        if (!TextUtils.isEmpty(json)) {
            // The anonymous TypeToken subclass keeps the ArrayList<ContactModel> element type at
            // runtime, so the elements come back as ContactModel objects and not as generic maps.
            list = gson.fromJson(json, new TypeToken<ArrayList<ContactModel>>() {
            }.getType());
        }
        // Gson returns null for the JSON text null, so this fallback also covers that case;
        // callers can loop over the result without a null check.
        return list != null ? list : new ArrayList<ContactModel>();
    }

    public void putListContactModel(String key, ArrayList<ContactModel> list) {
        putString(key, gson.toJson(list));
    }
}
