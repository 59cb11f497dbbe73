/*
 * Hosts the data-collection steps in one fragment container. onCreate binds the views, starts a
 * keyboard watcher and shows PersonalInfoFragment, with the app's country code, as the first
 * back-stack entry. Back presses go through handleBack, which walks the fragment back stack and
 * finishes the activity when only the first step remains. A child activity's result for request
 * 8002 is passed on as this activity's result. Permission results are routed to a
 * CameraPermissionHelper when one has been set.
 */
package com.fenritro.emqapp2.ui.kyc;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.lazy.CameraPermissionHelper;
import app.sendmoney.base.SessionAwareActivity;
import app.kyc.collect.BackClickListener;
import app.kyc.collect.KeyboardListener;
import app.kyc.collect.PersonalInfoFragment;
import app.util.KeyboardWatcher;

import app.permission.helper.request.PermissionResultHandler;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadedFragment;

import timber.log.Timber;

public class DataCollectActivity extends SessionAwareActivity {

    @BindView(R.id.backBtn) public ImageButton backBtn;
    @BindView(R.id.titleTv) public TextView titleTv;

    public KeyboardWatcher controller;
    public String countryCode;
    public boolean handled = false;

    public CameraPermissionHelper permissionHelper;

    public interface DataCollectStepListener {
        void onStep();

        void onError(int stepDone);
    }

    public interface DataCollectDoneListener {
        void onDone();
    }

    public DataCollectStepListener stepListener;
    public DataCollectDoneListener doneListener;

    public void handleBack() {
        // On the first step back is ignored, so back can't leave the activity from there.
        if ((getSupportFragmentManager().findFragmentById(R.id.onboarding_container_fragment) instanceof PersonalInfoFragment)) {
            // in the first screen do nothing
            return;
        } else if (getSupportFragmentManager().findFragmentByTag(DocumentUploadedFragment.class.getSimpleName()) instanceof DocumentUploadedFragment) {
            // After cancelling, control still falls through to the back-stack check below.
            cancelAndFinish();
        }

        Timber.d("getBackStackEntryCount " + getSupportFragmentManager().getBackStackEntryCount());
        // The first step is entry one, added in onCreate, and popping it would empty the
        // container. With two entries the stack pops back to the first step; with one the activity
        // finishes.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void cancelAndFinish() {
        // The result is set before finish so the caller receives RESULT_CANCELED.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 8002 is handled here: RESULT_OK is passed on and 11111 cancels, while any
        // other result code leaves this activity open. Other request codes go to super.
        switch(requestCode) {
            case 8002: {
                Timber.d("onActivityResult: REQUESTCODE_DO_REGISTER");
                if (resultCode == RESULT_OK) {
                    Timber.d("onActivityResult: REQUESTCODE_DO_REGISTER: RESULT_OK");

                    setResult(RESULT_OK);
                    finish();
                } else if (resultCode == 11111) {
                    cancelAndFinish();
                }
                break;
            }
            default: {
                super.onActivityResult(requestCode, resultCode, data);
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The system back key follows the same rules as handleBack.
        this.handleBack();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onboarding);
        ButterKnife.bind(this, this.getWindow().getDecorView());
        // Read once here and handed to the first step as the country_code argument.
        countryCode = EmqApplication.instance.getCountryCode();

        backBtn.setOnClickListener(new BackClickListener(this));


        controller = new KeyboardWatcher(this, new KeyboardListener(this));
        // Listening starts here, with this activity passed to both the watcher and its listener.
        controller.startListening();

        Fragment fragment = new PersonalInfoFragment();
        Bundle args = new Bundle();
        args.putString("country_code", countryCode);
        fragment.setArguments(args);

        // show the personal info step and put it on the back stack
        Timber.d("replaceFragment: " + PersonalInfoFragment.class.getSimpleName());
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.replace(R.id.onboarding_container_fragment, fragment, PersonalInfoFragment.class.getSimpleName());
        // The tag is both the fragment tag and the back-stack name. Adding this entry makes the
        // stack count 1 at start, which handleBack relies on.
        transaction.addToBackStack(PersonalInfoFragment.class.getSimpleName());
        transaction.commit();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions, @NonNull int[] grantResults) {


        // A pending request gets the result first, then permissions are rechecked; with no pending
        // request it goes straight to the recheck.
        // The helper is made with the first request, so a result after a re-creation finds none.
        if (permissionHelper == null) {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            return;
        }
        PermissionResultHandler permissionRequest = permissionHelper.permissionRequest;
        if (permissionRequest != null) {
            permissionRequest.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

        permissionHelper.checkPermissions();
        // super runs after the helper, so the default dispatch of the result still happens.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
