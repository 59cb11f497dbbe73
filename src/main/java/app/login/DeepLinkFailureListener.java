/*
 * Logs a failure to read a pending dynamic link as a warning with its exception, and does nothing
 * else.
 */
package app.login;

import com.google.android.gms.tasks.OnFailureListener;

import timber.log.Timber;

public final class DeepLinkFailureListener implements OnFailureListener {
    public static final DeepLinkFailureListener INSTANCE = new DeepLinkFailureListener();

    @Override
    public final void onFailure(Exception e) {
        Timber.w(e, "deepLink: getDynamicLink:onFailure");
    }
}
