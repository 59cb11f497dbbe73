/*
 * Confirms the chosen avatar image. The send button is disabled first so repeated taps cannot
 * start more uploads; AvatarUploadListener re-enables it on error. In mode 0 the image behind the
 * URI is read and uploaded for the current customer as an image/jpeg body. In any other mode
 * nothing is uploaded, and the activity simply returns the URI with RESULT_OK.
 */
package app.profile.identity.avatar;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.util.ImageFileHelper;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.data.api.ApiManager;
import com.fenritro.emqapp2.ui.profile.avatar.AvatarUploadActivity;
import com.fenritro.emqapp2.ui.profile.avatar.ConfirmAvatarFragment;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public final class ConfirmAvatarClickListener implements View.OnClickListener {
    public final ConfirmAvatarFragment fragment;

    public final int uploadMode;

    public final String imageUri;

    public ConfirmAvatarClickListener(final ConfirmAvatarFragment fragment, final int uploadMode, final String imageUri) {
        this.fragment = fragment;
        this.uploadMode = uploadMode;
        this.imageUri = imageUri;
    }

    @Override
    public void onClick(final View v) {
        fragment.sendBtn.setEnabled(false);
        if (uploadMode == 0) {
            String userCode = EmqApplication.instance.getCustomerCode();
            // The whole image file is read into memory before the request body is built.
            byte[] bytes = ImageFileHelper.readUriBytes(fragment.getActivity(), Uri.parse(imageUri));
            RequestBody body = RequestBody.create(MediaType.parse("image/jpeg"), bytes);
            ApiManager.getInstance().uploadCustomerAvatar(userCode, body, new AvatarUploadListener(fragment, imageUri));
        } else {
            Activity activity = (AvatarUploadActivity) fragment.getActivity();
            Intent intent = new Intent();
            intent.putExtra("image_uri", imageUri);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }
}
