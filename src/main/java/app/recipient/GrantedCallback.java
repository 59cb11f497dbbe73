/*
 * Runs once the camera permission helper reports the permission granted. It reads the
 * ConfirmationFragment held by the activity's ConfirmationActivityCallback listener and starts the
 * document upload for the stored recipient id.
 */
package app.recipient;

import app.core.sendmoney.ConfirmationActivityCallback;
import app.lazy.CameraPermissionHelper;

import com.fenritro.emqapp2.ui.recipient2.RecipientSendMoneyActivity;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import timber.log.Timber;

public final class GrantedCallback implements CameraPermissionHelper.PermissionCallback {
    public final RecipientSendMoneyActivity activity;
    public final String recipientId;

    public GrantedCallback(RecipientSendMoneyActivity activity, String str) {
        this.activity = activity;
        this.recipientId = str;
    }

    @Override // app.lazy.CameraPermissionHelper.PermissionCallback
    public final void onGranted() {
        // The cast fails with ClassCastException unless listener is a
        // ConfirmationActivityCallback.
        ConfirmationFragment fragment =
                ((ConfirmationActivityCallback) this.activity.listener).fragment;
        Timber.d("allGranted");
        // The fragment is read from the listener when the grant arrives, not at construction; a
        // null fragment throws NullPointerException here.
        fragment.startDocumentUpload(this.recipientId);
    }
}
