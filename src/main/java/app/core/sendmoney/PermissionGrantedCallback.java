/*
 * Permission callback that, once access is granted, starts a document upload for the stored key.
 * It reaches the ConfirmationFragment through the activity's callback field.
 */
package app.core.sendmoney;

import timber.log.Timber;
import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;
import com.fenritro.emqapp2.ui.sendmoney.SendMoneyChooserActivity;

import app.lazy.CameraPermissionHelper.PermissionCallback;

public final class PermissionGrantedCallback implements PermissionCallback {
    public final SendMoneyChooserActivity activity;
    /**
     * Key passed unchanged to startDocumentUpload.
     */
    public final String value;

    public PermissionGrantedCallback(final SendMoneyChooserActivity activity, final String value) {
        this.activity = activity;
        this.value = value;
    }

    @Override public final void onGranted() {
        SendMoneyChooserActivity activity = this.activity;
        String value = this.value;
        // At grant time, activity.callback must be a ConfirmationCallback; any other type throws
        // ClassCastException here.
        ConfirmationFragment fragment = ((ConfirmationCallback) activity.callback).fragment;
        Timber.d("allGranted", new Object[0]);
        fragment.startDocumentUpload(value);
    }
}
