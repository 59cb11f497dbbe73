package app.permission.helper.request;

/**
 * Told by PermissionResultHandler when every permission it asked for is granted.
 */
public abstract class Callback {
    public abstract void onAllGranted();
}
