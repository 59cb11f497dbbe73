/*
 * Gives each install a stable UUID: it is read from preferences, or generated randomly and
 * committed synchronously so that later constructions return the same value.
 */
package app.util;

import android.content.SharedPreferences;

import java.util.UUID;

import timber.log.Timber;

public class DeviceIdentity {

    public UUID deviceUuid;

    public DeviceIdentity(SharedPreferences sharedPref) {

        String uuidStr = sharedPref.getString("device-uuid", null);
        if (uuidStr != null) {
            deviceUuid = UUID.fromString(uuidStr);
        } else {
            deviceUuid = UUID.randomUUID();
            sharedPref.edit().putString("device-uuid", deviceUuid.toString()).commit();
        }
        Timber.d("Device UUID=" + deviceUuid);
    }
}
