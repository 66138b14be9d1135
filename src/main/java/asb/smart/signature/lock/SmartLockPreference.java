/*
 * Wraps one private SharedPreferences file with typed save and get calls. Every getter returns the
 * caller's default when the key was never saved.
 */
package asb.smart.signature.lock;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file under the keys of KeyConstants.
 */
public class SmartLockPreference {
    private SharedPreferences preferences;

    public SmartLockPreference(Context context) {
        preferences = context.getSharedPreferences("smart_lock", Context.MODE_PRIVATE);
    }

    public void saveBoolean(String key, boolean value) {
        // commit() writes synchronously, so the value is stored before this returns, and the
        // caller's thread waits for the write.
        preferences.edit().putBoolean(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void saveString(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void saveInt(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }
}
