/*
 * Wraps a SharedPreferences instance and carries a mutable cachedKey string field.
 */
package app.util;

import android.content.SharedPreferences;

public class PreferenceStore {
    public final SharedPreferences preferences;

    public String cachedKey;

    public PreferenceStore(SharedPreferences sharedPreferences) {
        this.preferences = sharedPreferences;
    }

}
