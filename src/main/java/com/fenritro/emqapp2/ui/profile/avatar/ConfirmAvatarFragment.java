/*
 * Shows the image chosen on the camera screen in a circular preview and hands the send action to
 * ConfirmAvatarClickListener, together with the avatar type and URI string. It reads image_uri and
 * avatar_type from the arguments that showConfirmFragment sets. Its applyLoading override hides
 * the send button and its label while loading is on.
 */
package com.fenritro.emqapp2.ui.profile.avatar;

import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.profile.identity.avatar.ConfirmAvatarClickListener;
import app.sendmoney.base.BaseFragment;
import app.common.utils.AppUtils;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressView;
import com.mikhaellopez.circularimageview.CircularImageView;

/**
 * Fragment that shows the photo to be uploaded, used by {@link AvatarUploadActivity}
 */
public class ConfirmAvatarFragment extends BaseFragment {

	@BindView(R.id.confirm_avatar_layout_circular_img)
	public View circularImgLayout;

	@BindView(R.id.confirm_avatar_img)
	public CircularImageView avatarImg;

	@BindView(R.id.confirm_avatar_btn_send)
	public View sendBtn;

	@BindView(R.id.confirm_avatar_tv_send)
	public TextView mSendButtonText;

	@BindView(R.id.confirm_avatar_tv_title)
	public TextView titleTv;

	@BindView(R.id.loading_progress)
	public LoadingProgressView mLoadingProgressView;

	@Override
	public void applyLoading(boolean loading) {
		// INVISIBLE rather than GONE keeps the button's space, so the layout does not shift when
		// loading toggles.
		if(loading) {
			mSendButtonText.setVisibility(View.INVISIBLE);
			sendBtn.setVisibility(View.INVISIBLE);
		} else {
			mSendButtonText.setVisibility(View.VISIBLE);
			sendBtn.setVisibility(View.VISIBLE);
		}
		super.applyLoading(loading);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Must be set before any loading call so applyLoading drives this progress view.
		loadingController = mLoadingProgressView;

		String uriString = getArguments().getString("image_uri");
        // A missing key reads as 0 and selects the user tags.
        int avatarType = getArguments().getInt("avatar_type");

		if (avatarType == 0) {
			setSearchQuery("user_avatar_upload_2");
		} else {
			setSearchQuery("recipient_avatar_upload_2");
		}

		AppUtils.createLoadingDialog(getActivity());

		// An empty or null URI stops here: the send button is disabled and never gets a listener.
		if (TextUtils.isEmpty(uriString)) {
			showGenericError();
			sendBtn.setEnabled(false);
			return;
		}
		// Uri.parse does not validate the string; setImageURI resolves it when setting the
		// preview.
		Uri uri = Uri.parse(uriString);
		//show image preview
		avatarImg.setImageURI(uri);
		//click event on button
		sendBtn.setOnClickListener(new ConfirmAvatarClickListener(this, avatarType, uriString));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_confirm_avatar, container, false);
		// Binding must come before onActivityCreated reads sendBtn and avatarImg.
		ButterKnife.bind(this, v);
		return v;
	}

}
