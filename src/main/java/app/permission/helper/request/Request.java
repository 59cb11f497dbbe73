package app.permission.helper.request;

/**
 * One runtime permission of a PermissionResultHandler, with whether the system asks to explain it.
 */
public class Request {
    public final String permission;
    public boolean shouldShowRationale;

    public Request(String permission) {
        this.permission = permission;
    }
}
