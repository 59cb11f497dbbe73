/*
 * Opens the system settings page for this app when the permission dialog is confirmed. It builds
 * the intent from the helper activity's package name.
 */
package app.lazy;

import android.content.Intent;
import android.net.Uri;

import rx.functions.Action1;

public final class OpenSettingsAction implements Action1<Object>
{
    public final CameraPermissionHelper helper;

    public OpenSettingsAction(CameraPermissionHelper helper)
    {
        this.helper = helper;
    }

    @Override
    public final void call(Object value)
    {
        CameraPermissionHelper helper = this.helper;
        Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        // Builds a URI of the form "package:<name>", which the app details settings screen expects
        // as its data.
        Uri uri = Uri.fromParts("package", helper.activity.getPackageName(), null);
        intent.setData(uri);
        helper.activity.startActivity(intent);
    }
}
