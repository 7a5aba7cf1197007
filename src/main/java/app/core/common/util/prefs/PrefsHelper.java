/*
 * Wraps one private SharedPreferences file named prefs for string values; saveConfig stores under
 * the config key that StartupTask reads.
 */
package app.core.common.util.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsHelper {

    private final SharedPreferences preferences;

    public PrefsHelper(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public void saveConfig(String json) {
        putString("config", json);
    }

    public void putString(String key, String value) {
        // apply is visible to reads at once and reaches disk asynchronously.
        preferences.edit().putString(key, value).apply();
    }

    public String getString(String key) {
        return preferences.getString(key, null);
    }
}
