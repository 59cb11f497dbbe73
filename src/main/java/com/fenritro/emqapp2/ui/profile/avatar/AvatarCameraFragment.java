/*
 * Runs the camera screen of the avatar flow: a live preview with a mask view and a frame overlay,
 * plus shutter, camera switch and album buttons, with an image URI passed on to
 * ConfirmAvatarFragment through AvatarUploadActivity. onCreateView binds the views, then
 * onActivityCreated attaches helper listeners that each receive this fragment, inflates the frame
 * and picks the camera id. The camera is opened in onResume and released in onPause. The camera id
 * survives view re-creation because it is stored in the fragment's own arguments.
 */
package com.fenritro.emqapp2.ui.profile.avatar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import app.profile.identity.avatar.AutoFocusResultCallback;
import app.profile.identity.avatar.CameraStateListener;
import app.profile.identity.avatar.CameraSwitchListener;
import app.profile.identity.avatar.FocusAndShutterListener;
import app.profile.identity.avatar.MaskLayoutListener;
import app.profile.identity.avatar.NoOpShutterCallback;
import app.profile.identity.avatar.PickImageClickListener;
import app.profile.identity.avatar.PictureTakenCallback;
import app.sendmoney.base.BaseFragment;
import app.common.utils.AppUtils;
import app.util.KeyboardWatcher;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.camera.CameraPreview;
import com.fenritro.emqapp2.ui.widget.view.MaskView;
import timber.log.Timber;


/**
 * Camera fragment to capture or pick an avatar photo.
 *
 */
public class AvatarCameraFragment extends BaseFragment {
	/**
	 * Matched in onActivityResult; results carrying any other request code are ignored.
	 */
	private static final int REQUESTCODE_GALLERY = 8050;

	public static final int DEFAULT_CAMERA_ID = 0;

	@BindView(R.id.camera_textureview)
	public CameraPreview cameraPreview;

	@BindView(R.id.camera_btn_switch)
	public ImageView cameraSwitchBtn;

	@BindView(R.id.camera_btn_shutter)
	public View shutterBtn;

	@BindView(R.id.camera_btn_album)
	public View albumBtn;

	@BindView(R.id.camera_view_mask)
	public MaskView maskView;

	@BindView(R.id.camera_viewstub_frame)
	public ViewStub frameViewStub;

	/**
	 * Found through the activity, which searches the whole window once the stub has inflated.
	 */
	public View frameView;

	public Bundle savedState;
	public Dialog loadingDialog;
	public Camera camera;
	/**
	 * When chosen by default this holds a facing constant (0 back, 1 front), which is then passed
	 * as the index to cameraPreview.openCamera.
	 */
	public int cameraId;
	public int previewState;
	public int[] previewLocation = new int[2];
	public int[] frameLocation = new int[2];
	public int avatarType;
	public KeyboardWatcher orientationListener;

	public Camera.ShutterCallback shutterCallback = NoOpShutterCallback.instance;
	public Camera.PictureCallback pictureCallback = new PictureTakenCallback(this);
	public Camera.AutoFocusCallback autoFocusCallback = new AutoFocusResultCallback(this);


	private static final String KEY_CAMERA_ID = "KEY_CAMERA_ID";
	private static final String KEY_SAVED_STATE = "KEY_SAVED_STATE";

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		Timber.d("onActivityCreated");

		// Bundle.getInt returns 0 for a missing key, so arguments without avatar_type take the
		// user branch; getArguments must be non-null here.
		avatarType = getArguments().getInt("avatar_type");

		if (avatarType == 0) {
			setSearchQuery("user_avatar_upload_1");
		} else {
			setSearchQuery("recipient_avatar_upload_1");
		}

		orientationListener = new KeyboardWatcher(getActivity(), new CameraStateListener(this));
		orientationListener.startListening();

		loadingDialog = AppUtils.createLoadingDialog(getActivity());

		shutterBtn.setOnClickListener(new FocusAndShutterListener(this));

		albumBtn.setVisibility(View.VISIBLE);
		albumBtn.setOnClickListener(new PickImageClickListener(this));

		// The layout must be set before inflate. A ViewStub inflates only once, which holds
		// because onCreateView inflates a fresh layout with a fresh stub each time.
		frameViewStub.setLayoutResource(R.layout.document_frame_avatar);
		frameViewStub.inflate();
		frameView = getActivity().findViewById(R.id.document_frame_avatar_img);

		// Waiting for views to be inflated
		getActivity().getWindow()
				.getDecorView()
				.getViewTreeObserver()
				.addOnGlobalLayoutListener(new MaskLayoutListener(this));


		// Reading from the arguments rather than savedInstanceState also covers a view destroyed
		// on the back stack, where onDestroyView has already written the id.
		boolean hasSavedState = false;
		savedState = getArguments().getBundle(KEY_SAVED_STATE);
		if(savedState != null){
			hasSavedState = true;
			cameraId = savedState.getInt(KEY_CAMERA_ID);
		}

		// Prefers the front camera when the device reports one, and shows the switch button only
		// then; restored state leaves the button's visibility as set in the layout.
		if(!hasSavedState){
			// Default
			if (getActivity().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FRONT)) {
				cameraId = Camera.CameraInfo.CAMERA_FACING_FRONT;
				cameraSwitchBtn.setVisibility(View.VISIBLE);
			} else {
				cameraId = Camera.CameraInfo.CAMERA_FACING_BACK;
				cameraSwitchBtn.setVisibility(View.GONE);
			}
		}

		cameraSwitchBtn.setOnClickListener(new CameraSwitchListener(this));

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Timber.d("onActivityResult");
		// Covers every request code, so a cancelled gallery pick leaves this screen as it is.
		if (resultCode != Activity.RESULT_OK) {
			// User cancelled action
			return;
		}

		if (requestCode == REQUESTCODE_GALLERY) {
			String imageUri = data.getData().toString();
			Timber.d("REQUESTCODE_GALLERY: uri: " + imageUri);
			if (TextUtils.isEmpty(imageUri)) {
				showGenericError();
			} else {
				showConfirmFragment(imageUri);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_camera, container, false);
		ButterKnife.bind(this, v);
		return v;
	}

	@Override
	public void onDestroyView() {
		Timber.d("onDestroyView");
		super.onDestroyView();
		// onActivityCreated starts a new watcher for each view.
		orientationListener.stopListening();
		// Stores the current camera id in the arguments, so it is read back when the view is
		// rebuilt from the back stack.
		saveCameraState();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Timber.d("onSaveInstanceState");
		saveCameraState();
	}

	@Override
	public void onPause() {
		super.onPause();
		cameraPreview.releaseCamera();
	}

	@Override
	public void onResume() {
		super.onResume();
		openCamera();
	}

	public final void openCamera(){
		try {
			camera = cameraPreview.openCamera(cameraId);
		} catch (Exception e) {
			shutterBtn.setEnabled(false);
			cameraSwitchBtn.setEnabled(false);
			e.printStackTrace();
		}
	}

	public final void saveCameraState() {
		savedState = new Bundle();
		savedState.putInt(KEY_CAMERA_ID, cameraId);

		if (savedState != null) {
			getArguments().putBundle(AvatarCameraFragment.KEY_SAVED_STATE, savedState);
		}
	}

	public final void showConfirmFragment(String imageUri) {
		// Throws ClassCastException if the host is not AvatarUploadActivity; replaceFragment puts
		// the confirm screen on the back stack, so back returns here.
		AvatarUploadActivity activity = (AvatarUploadActivity) getActivity();
		Fragment fragment = new ConfirmAvatarFragment();
		Bundle args = new Bundle();
		args.putString("image_uri", imageUri);
		args.putInt("avatar_type", avatarType);
		fragment.setArguments(args);
		activity.replaceFragment(fragment);
	}
}
