/*
 * Gson TypeToken subclass that captures the generic type HashMap<String, Float> for
 * deserialization.
 */
package app.util;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

public class FloatMapTypeToken extends TypeToken<HashMap<String, Float>> {
    public FloatMapTypeToken(SharePrefsUtil prefs) {
    }
}
