/*
 * Receives the result of the avatar upload that ConfirmAvatarClickListener starts. The loading
 * state is forwarded to the fragment. Either kind of error shows a heads-up message and re-enables
 * the send button that the click disabled, so the user can retry. On success the activity finishes
 * with RESULT_OK and the local image URI in the "image_uri" extra; the returned DocumentResult is
 * not read.
 */
package app.profile.identity.avatar;

import android.app.Activity;
import android.content.Intent;

import com.fenritro.emqapp2.data.api.in.DocumentResult;
import com.fenritro.emqapp2.data.api.in.ErrorResponse;
import com.fenritro.emqapp2.data.api.listener.DataListener;
import com.fenritro.emqapp2.ui.profile.avatar.AvatarUploadActivity;
import com.fenritro.emqapp2.ui.profile.avatar.ConfirmAvatarFragment;

public class AvatarUploadListener implements DataListener<DocumentResult> {
    public final String imageUri;
    public final ConfirmAvatarFragment fragment;

    public AvatarUploadListener(final ConfirmAvatarFragment fragment, final String imageUri) {
        this.fragment = fragment;
        this.imageUri = imageUri;
    }

    @Override
    public void onLoading(final boolean loading) {
        fragment.setLoading(loading);
    }

    @Override
    public void onNetworkError(final String message) {
        fragment.showCommonErrorHeadsUp();
        fragment.sendBtn.setEnabled(true);
    }

    @Override
    public void onServerError(final ErrorResponse body, final String message) {
        fragment.showErrorHeadsUp(message);
        fragment.sendBtn.setEnabled(true);
    }

    @Override
    public void onSuccess(final DocumentResult document) {
        // The cast requires the fragment to be hosted by AvatarUploadActivity.
        Activity activity = (AvatarUploadActivity) fragment.getActivity();
        Intent intent = new Intent();
        intent.putExtra("image_uri", imageUri);
        activity.setResult(Activity.RESULT_OK, intent);
        activity.finish();
    }
}
