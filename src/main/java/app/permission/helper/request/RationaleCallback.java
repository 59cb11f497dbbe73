package app.permission.helper.request;

/**
 * Kept by PermissionResultHandler for a request whose permissions need a rationale first.
 */
public abstract class RationaleCallback {
}
