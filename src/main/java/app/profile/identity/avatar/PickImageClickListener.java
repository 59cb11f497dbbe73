/*
 * Opens the system document picker for any openable image with request code 8050, so the
 * fragment's onActivityResult receives the picked image.
 */
package app.profile.identity.avatar;

import android.content.Intent;
import android.view.View;

import com.fenritro.emqapp2.ui.profile.avatar.AvatarCameraFragment;

public final class PickImageClickListener implements View.OnClickListener {
    public final AvatarCameraFragment fragment;

    public PickImageClickListener(final AvatarCameraFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(final View v) {
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 8050);
    }
}
