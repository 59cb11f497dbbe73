/*
 * Checks the storage-write and camera runtime permissions for an activity, and either shows a
 * dialog that leads to the app settings screen or asks the system for whatever is still missing.
 * checkPermissions calls hasAllPermissions, which fills iconRes, titleText and contentText. Only
 * then does it build an Observable around PermissionDialogShower, so the dialog reads texts that
 * are already prepared. requestPermissions drops permissions that are already granted and asks for
 * the rest. When nothing is left to ask, it reports success straight to the stored
 * PermissionCallback.
 */
package app.lazy;

import android.app.Activity;
import android.os.Build;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.permission.helper.request.Callback;
import app.permission.helper.request.PermissionResultHandler;
import app.permission.helper.request.RationaleCallback;
import app.permission.helper.request.Request;

import com.fenritro.emqapp.R;

import java.util.ArrayList;

import rx.Observable;

import timber.log.Timber;

public class CameraPermissionHelper
{
    /**
     * Log tag built from the class's simple name; it is used for the Timber calls here and in the
     * grant callback.
     */
    public final String tag;
    /**
     * The icon and the two texts below are filled by hasAllPermissions only when a permission is
     * missing, and PermissionDialogShower reads them when it builds the dialog.
     */
    public int iconRes;
    public String titleText;
    public String contentText;
    public AppCompatActivity activity;
    /**
     * Set by PermissionDialogShower when the dialog is shown; ConfirmClickListener casts it to
     * ConfirmationHolder to reach the subscriber.
     */
    public Confirmation confirmation;
    /**
     * Saved by requestPermissions and read by the grant callback when it fires, so each new call
     * replaces the one that gets told.
     */
    public PermissionCallback callback;
    /**
     * The handler from the most recent requestPermissions call, kept after that method returns.
     */
    public PermissionResultHandler permissionRequest;

    public CameraPermissionHelper(AppCompatActivity activity)
    {
        this.tag = CameraPermissionHelper.class.getSimpleName();
        this.activity = activity;
    }

    public void checkPermissions()
    {
        Timber.Tree logTree = Timber.tag(this.tag);
        String message = "checkCameraPermissionRationale -> Storage permission : %s, Camera Permission : %s";
        Object[] args = new Object[2];
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) for a granted permission, so each
        // logged argument is true or false.
        args[0] = ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0;
        args[1] = ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") == 0;
        logTree.d(message, args);

        // This must run before the dialog is built, because it is what fills the icon and texts
        // that PermissionDialogShower reads.
        boolean granted = this.hasAllPermissions();
        if (!granted) {
            // Subscribing runs PermissionDialogShower.call right away, which shows the dialog;
            // OpenSettingsAction runs only after the button emits a value.
            PermissionDialogShower dialogShower = new PermissionDialogShower(this);
            // when the dialog is confirmed, the app settings screen is opened
            Observable.create(dialogShower).subscribe(new OpenSettingsAction(this));
        }
    }

    /**
     * Resolves a string resource through the activity's resources, so activity must be set before
     * this is called.
     */
    public final String getString2(int resId) {
        return this.activity.getResources().getString(resId);
    }

    /**
     * Returns whether storage and camera permissions are both granted; otherwise prepares
     * the dialog texts and icon for the missing permission.
     */
    public boolean hasAllPermissions() {
        int externalStoragePermission;
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.WRITE_EXTERNAL_STORAGE") == 0) {
            externalStoragePermission = 1;
        } else {
            externalStoragePermission = 0;
        }

        int cameraPermission;
        if (ContextCompat.checkSelfPermission(this.activity, "android.permission.CAMERA") == 0) {
            cameraPermission = 1;
        } else {
            cameraPermission = 0;
        }

        // Both granted: the dialog fields are left untouched.
        if (externalStoragePermission != 0 && cameraPermission != 0) {
            return true;
        }

        // Only the case of storage missing with camera granted selects the storage texts; every
        // other missing case falls to the camera texts. Example: storage denied and camera denied
        // give 0 and 0, so this test fails and the camera icon and texts are used.
        if (externalStoragePermission == 0 && cameraPermission != 0) {
            titleText = getString2(R.string.permission_request_title_storage);
            contentText = getString2(R.string.permission_request_content_storage);
            iconRes = R.drawable.emq_storage_access_60px;
        } else {
            titleText = getString2(R.string.permission_request_title_camera);
            contentText = getString2(R.string.permission_request_content_camera);
            iconRes = R.drawable.emq_camera_access_60px;
        }
        return false;
    }

    /**
     * Asks for storage and camera together, skipping any that are already granted, and calls
     * callback.onGranted synchronously when nothing is left to ask.
     */
    public void requestPermissions(PermissionCallback callback) {
        this.callback = callback;
        AppCompatActivity activity = this.activity;
        String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        PermissionResultHandler handler;
        if (activity != null) {
            handler = new PermissionResultHandler(activity, permissions);
        } else {
            handler = new PermissionResultHandler((Fragment)null, permissions);
        }

        // The grant callback reads this.callback at the moment it fires, not the parameter, so a
        // later requestPermissions call changes who is told.
        handler.callback = new Callback() {
            @Override
            public void onAllGranted() {
                Timber.tag(CameraPermissionHelper.this.tag).d("All camera permissions granted");

                PermissionCallback callback = CameraPermissionHelper.this.callback;
                if (callback != null) {
                    callback.onGranted();
                }
            }
        };
        handler.rationaleCallback = new RationaleCallback() {
        };
        // The same code is also passed literally to both requestPermissions calls below, so change
        // them together.
        handler.requestCode = 2;

        // One Request per permission, in the same order as the array.
        int length = handler.permissions.length;
        handler.requests = new ArrayList<>(length);
        for (String permission : handler.permissions) {
            handler.requests.add(new Request(permission));
        }

        // drop the permissions that are already granted
        ArrayList<Request> remaining = new ArrayList<>(handler.requests);
        // Removals go to the copy made above, so the indices of handler.requests stay valid during
        // the loop. Example: storage granted and camera denied leave remaining holding only the
        // camera request.
        for (int index = 0; index < handler.requests.size(); ++index) {
            Request request = handler.requests.get(index);
            AppCompatActivity requestActivity = handler.activity;
            int permissionState;
            if (requestActivity != null) {
                permissionState = ContextCompat.checkSelfPermission(requestActivity, request.permission);
            } else {
                permissionState = ContextCompat.checkSelfPermission(handler.fragment.getContext(), request.permission);
            }

            if (permissionState == 0) {
                remaining.remove(request);
            } else {
                Activity rationaleActivity = handler.activity;
                boolean showRationale;
                if (rationaleActivity != null) {
                    String permission = request.permission;
                    // Permission rationale exists from API 23 onward; older versions report false.
                    if (Build.VERSION.SDK_INT >= 23) {
                        showRationale = rationaleActivity.shouldShowRequestPermissionRationale(permission);
                    } else {
                        showRationale = false;
                    }
                } else {
                    showRationale = handler.fragment.shouldShowRequestPermissionRationale(request.permission);
                }

                // Marks denied requests for which the platform suggests showing an explanation.
                if (showRationale) {
                    request.shouldShowRationale = true;
                }
            }
        }

        // Rebuilds the array from the filtered list, so the platform is asked only for missing
        // permissions, in their original order. In the example above it becomes just the camera
        // permission.
        handler.requests = remaining;
        handler.permissions = new String[remaining.size()];
        for (int index = 0; index < handler.requests.size(); ++index) {
            handler.permissions[index] = handler.requests.get(index).permission;
        }

        boolean needsRequest;
        // An empty list means every permission is already granted.
        if (handler.requests.size() != 0) {
            needsRequest = true;
        } else {
            needsRequest = false;
        }

        if (needsRequest) {
            Log.i(PermissionResultHandler.TAG, "Asking for permission");
            AppCompatActivity requestActivity = handler.activity;
            if (requestActivity != null) {
                // The answer arrives later through the activity's permission result callback; this
                // path does not call onGranted from this method.
                ActivityCompat.requestPermissions(requestActivity, handler.permissions, 2);
            } else {
                handler.fragment.requestPermissions(handler.permissions, 2);
            }
        } else {
            Log.i(PermissionResultHandler.TAG, "No need to ask for permission");
            // Nothing to ask: success is reported at once, reaching callback.onGranted through the
            // callback set above.
            Callback grantedCallback = handler.callback;
            if (grantedCallback != null) {
                grantedCallback.onAllGranted();
            }
        }

        // Stored last, after the request or the immediate grant has been issued.
        this.permissionRequest = handler;
    }

    /**
     * Marker type for the confirmation state; ConfirmClickListener assumes it is a
     * ConfirmationHolder.
     */
    public interface Confirmation {}

    /**
     * Receives onGranted through the handler's onAllGranted callback.
     */
    public interface PermissionCallback {
        void onGranted();
    }
}
