/*
 * Lazily created singleton over one private SharedPreferences file, opened from the activity that
 * GameActivity.self() returns. put chooses the typed editor method from the runtime class of the
 * value and saves in the background with apply. get and the typed getters read values back, with
 * defaults of empty string, false, 0 or 0L.
 */
package com.priveno.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.priveno.jungleboyadventure.GameActivity;

public class SharedPrefsManager {
    private static final String PREFS_NAME = "share_prefs";
    private static SharedPrefsManager mInstance;

    private SharedPreferences mSharedPreferences;

    private SharedPrefsManager() {
        mSharedPreferences = GameActivity.self().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPrefsManager getInstance() {
        // The first call opens the file through GameActivity.self(), so that activity must already
        // exist; later calls reuse the same instance.
        if (mInstance == null) {
            mInstance = new SharedPrefsManager();
        }
        return mInstance;
    }

    public <T> void put(String key, T data) {
        SharedPreferences.Editor editor = mSharedPreferences.edit();

        // A value of any other type, or null, matches no branch. apply then saves an empty edit,
        // and the key keeps its old value.
        if (data instanceof String) {
            editor.putString(key, (String) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        }

        editor.apply();
    }

    public <T> T get(String key, Class<T> anonymousClassKey) {
        // Classes are compared by identity, so any other class, such as Double.class, returns
        // null. A key stored under a different type makes the SharedPreferences getter throw
        // ClassCastException.
        if (anonymousClassKey == String.class) {
            return (T) mSharedPreferences.getString(key, "");
        } else if (anonymousClassKey == Boolean.class) {
            return (T)Boolean.valueOf(mSharedPreferences.getBoolean(key, false));
        } else if (anonymousClassKey == Float.class) {
            return (T) Float.valueOf(mSharedPreferences.getFloat(key, 0f));
        } else if (anonymousClassKey == Integer.class) {
            return (T) Integer.valueOf(mSharedPreferences.getInt(key, 0));
        } else if (anonymousClassKey == Long.class) {
            return (T) Long.valueOf(mSharedPreferences.getLong(key, 0L));
        }

        return null;
    }

    public void clear() {
        // Removes every key in this file, not only those written through put.
        mSharedPreferences.edit().clear().apply();
    }

    public Boolean getBoolean(String key) {
        return mSharedPreferences.getBoolean(key, false);
    }

    public Float getFloat(String key) {
        return mSharedPreferences.getFloat(key, 0f);
    }

    public Integer getInt(String key) {
        return mSharedPreferences.getInt(key, 0);
    }

    public Long getLong(String key) {
        return mSharedPreferences.getLong(key, 0L);
    }

    public String getString(String key) {
        return mSharedPreferences.getString(key, "");
    }
}
