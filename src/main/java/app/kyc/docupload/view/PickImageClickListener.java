/*
 * Lets the user pick an existing image with the system document picker instead of taking a photo.
 */
package app.kyc.docupload.view;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;

public final class PickImageClickListener implements View.OnClickListener {
    public final CameraFragment fragment;

    public PickImageClickListener(CameraFragment cameraFragment) {
        this.fragment = cameraFragment;
    }

    @Override
    public final void onClick(View view) {
        Fragment fragment = this.fragment;
        // Only openable files with an image type are offered. Request code 8050 marks this pick
        // when the result returns to the fragment.
        Intent intent = new Intent("android.intent.action.OPEN_DOCUMENT");
        intent.addCategory("android.intent.category.OPENABLE");
        intent.setType("image/*");
        fragment.startActivityForResult(intent, 8050);
    }
}
