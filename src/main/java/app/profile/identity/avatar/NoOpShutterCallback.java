/*
 * Shutter callback that does nothing; one shared instance is kept in a static field.
 */
package app.profile.identity.avatar;

import android.hardware.Camera;

public final class NoOpShutterCallback implements Camera.ShutterCallback {
    public static final NoOpShutterCallback instance = new NoOpShutterCallback();

    @Override
    public void onShutter() {
    }
}
