/*
 * Filters permission results by request code and calls the callback when the host's result grants
 * everything. Each constructor stores one host, activity or fragment, and leaves the other field
 * null. The host's own result callback must pass its arguments on to onRequestPermissionsResult.
 */
package app.permission.helper.request;

import android.content.pm.PackageManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;

/**
 * One runtime permission request made from an activity or a fragment. The host forwards its
 * permission result here, and the callback runs when all of the permissions are granted.
 */
public class PermissionResultHandler {
    public static final String TAG = "PermissionResultHandler";

    public AppCompatActivity activity;
    public Fragment fragment;
    public String[] permissions;
    public ArrayList<Request> requests;
    public Callback callback;
    public RationaleCallback rationaleCallback;
    /**
     * Stays 0 unless assigned, so by default only results with request code 0 get past the check
     * below.
     */
    public int requestCode;

    public PermissionResultHandler(AppCompatActivity activity, String[] permissions) {
        this.activity = activity;
        this.permissions = permissions;
    }

    public PermissionResultHandler(Fragment fragment, String[] permissions) {
        this.fragment = fragment;
        this.permissions = permissions;
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != this.requestCode) {
            return;
        }
        // An empty result array counts as not granted. Every entry is checked, so one denied
        // permission among three gives false.
        boolean allGranted = grantResults.length > 0;
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                allGranted = false;
            }
        }
        Log.i(TAG, "Permission result, all granted: " + allGranted);
        if (allGranted && callback != null) {
            callback.onAllGranted();
        }
    }
}
