/*
 * Handles a tap on the avatar. With camera permissions granted it opens AvatarUploadActivity for a
 * result; otherwise it requests them first, with AvatarPickerClickListener as the callback.
 */
package app.recipient.addedit.callbacks;

import android.content.Intent;
import android.view.View;

import app.lazy.CameraPermissionHelper;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarUploadActivity;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class AvatarClickListener implements View.OnClickListener {
    public final AddEditRecipientActivity2 activity;

    public AvatarClickListener(AddEditRecipientActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View it) {
        AddEditRecipientActivity2 activity = this.activity;
        // A new helper is created and stored on the activity on every tap, so the activity's later
        // permission handling sees the helper from the latest click.
        activity.permissionHelper = new CameraPermissionHelper(activity);
        if (!activity.permissionHelper.hasAllPermissions()) {
            activity.permissionHelper.requestPermissions(new AvatarPickerClickListener(activity));
        } else {
            Intent intent = new Intent(activity, AvatarUploadActivity.class)
                    .putExtra("avatar_type", 1);
            // The activity's result handling receives this request code, 8017, with the upload
            // screen's result.
            activity.startActivityForResult(intent, 8017);
        }
    }
}
