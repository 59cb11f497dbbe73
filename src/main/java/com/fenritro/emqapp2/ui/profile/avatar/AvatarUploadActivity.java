/*
 * Hosts the avatar flow full screen. On first creation it adds AvatarCameraFragment with the
 * avatar_type taken from the intent, and later screens arrive through replaceFragment. Every
 * fragment goes on the back stack under its simple class name. A back press goes through
 * popBackStackOrFinish, which either pops one screen or ends the activity with RESULT_CANCELED.
 */
package com.fenritro.emqapp2.ui.profile.avatar;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.profile.identity.avatar.AvatarUploadClickListener;
import app.sendmoney.base.SessionAwareActivity;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;

import timber.log.Timber;


/**
 * Container activity for capturing and uploading an avatar photo.
 *
 */
public class AvatarUploadActivity extends SessionAwareActivity {

	@BindView(R.id.document_upload_btn_back)
	public ImageButton backBtn;

    /**
     * A missing extra yields -1, which is nonzero, so the fragments take the recipient branch.
     */
    public int avatarType;

	@Override
	public void onBackPressed() {
		popBackStackOrFinish();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.activity_document_upload);
		// Bound against the decor view, which holds the content set just above, so this must
		// follow setContentView.
		ButterKnife.bind(this, getWindow().getDecorView());
        avatarType = getIntent().getIntExtra("avatar_type", -1);
		Timber.d("avatarType" + ": " + avatarType);
		backBtn.setOnClickListener(new AvatarUploadClickListener(this));

		// On re-creation the fragment manager brings the camera fragment back itself.
		if (savedInstanceState != null) return;
		Fragment fragment = new AvatarCameraFragment();
		Bundle args = new Bundle();
		args.putInt("avatar_type", avatarType);
		fragment.setArguments(args);
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// Adds the camera fragment as the first back stack entry
		ft.add(R.id.document_upload_container_fragment, fragment, fragment.getClass().getSimpleName());
		ft.addToBackStack(fragment.getClass().getSimpleName());
		ft.commit();
	}

	/**
	 * Pops the back stack, or finishes the activity when at most one entry is left
	 */
	public void popBackStackOrFinish(){
		Timber.d("getBackStackEntryCount" + getSupportFragmentManager().getBackStackEntryCount());
        // Example: camera plus confirm gives 2 entries, so the pop returns to the camera; with
        // only the camera entry left the count is 1 and the activity finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
	}

	public void replaceFragment(Fragment fragment) {
		Timber.d("replaceFragment: " + fragment.getClass().getSimpleName());
		FragmentManager fm = getSupportFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// replace removes the current fragment from the container, running its onDestroyView, and
		// the back stack entry lets a pop restore it.
		ft.replace(R.id.document_upload_container_fragment, fragment, fragment.getClass().getSimpleName());
		ft.addToBackStack(fragment.getClass().getSimpleName());
		ft.commit();
	}
}
