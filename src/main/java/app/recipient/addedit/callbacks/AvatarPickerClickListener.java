/*
 * Runs once camera permission has been granted, and opens AvatarUploadActivity for a result from
 * the add/edit recipient activity, so the picked avatar comes back through that activity's result
 * handling.
 */
package app.recipient.addedit.callbacks;

import android.content.Intent;

import androidx.activity.ComponentActivity;

import app.lazy.CameraPermissionHelper;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarUploadActivity;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

import java.util.Objects;

public final class AvatarPickerClickListener implements CameraPermissionHelper.PermissionCallback {

    public final AddEditRecipientActivity2 activity;

    @Override
    public final void onGranted() {
        ComponentActivity addRecipientActivity2 = this.activity;
        Objects.requireNonNull(addRecipientActivity2);
        // The extra avatar_type is set to 1 and the request code is 8017; the activity's result
        // handler has to match 8017 to receive the avatar.
        addRecipientActivity2.startActivityForResult(new Intent(addRecipientActivity2, AvatarUploadActivity.class).putExtra("avatar_type", 1), 8017);
    }

    public AvatarPickerClickListener(AddEditRecipientActivity2 activity2) {
        this.activity = activity2;
    }
}
