/*
 * Hosts the document upload flow in one fragment container and picks the first screen from intent
 * extras: a CameraFragment when a document category is given, and a DocumentSkipFragment in skip
 * mode. replaceFragment pushes every swap onto the back stack under the fragment's simple class
 * name. popBackStackOrFinish walks that stack back and finishes with RESULT_OK once a
 * DocumentUploadedFragment is present; the system back key goes through it.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.ImageButton;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.sendmoney.base.SessionAwareActivity;
import app.kyc.docupload.view.ConfirmDocumentFragment;
import app.kyc.docupload.view.UploadClickListener;


import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;

import timber.log.Timber;

public class DocumentUploadActivity extends SessionAwareActivity {
    public static final int DEFAULT_VALUE = 0;
    @BindView(R.id.document_upload_btn_back)
    public ImageButton backBtn;
    public String userCode;

    @Override
    public void onBackPressed() {
        popBackStackOrFinish();
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The launching intent must carry an extras bundle, since getExtras() is dereferenced
        // without a null check here and below.
        super.onCreate(bundle);
        // Full screen unless the activity was opened in skip mode
        if (!getIntent().getExtras().containsKey("doc_upload_mode") || !getIntent().getStringExtra("doc_upload_mode").equalsIgnoreCase("skip")) {
            // DocumentUploadedFragment clears it again.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_document_upload);
        // Binding against the decor view needs setContentView to have run first, or the required
        // back button lookup throws.
        ButterKnife.bind(this, getWindow().getDecorView());
        this.userCode = getIntent().getStringExtra("user_code");
        Timber.d(new StringBuilder("userCode: ").append(this.userCode).toString(), new Object[0]);
        if (getIntent().getExtras().containsKey("document_category_key")) {
            // ignore_upload is true only when the extra exists and holds true, so a missing key
            // passes false to CameraFragment.
            replaceFragment(CameraFragment.newInstance(getIntent().getStringExtra("document_category_key"), (DocDetail) getIntent().getParcelableExtra("document_detail"), getIntent().getExtras().containsKey("ignore_upload") && getIntent().getBooleanExtra("ignore_upload", false)));
        }
        // If both a category and skip mode are given, the skip screen replaces the camera screen
        // and both stay on the back stack, so back returns to the camera.
        if (getIntent().getExtras().containsKey("doc_upload_mode") && getIntent().getStringExtra("doc_upload_mode").equalsIgnoreCase("skip")) {
            DocumentSkipFragment documentSkipFragment = new DocumentSkipFragment();
            documentSkipFragment.setArguments(new Bundle());
            replaceFragment(documentSkipFragment);
        }
        this.backBtn.setOnClickListener(new UploadClickListener(this));
    }

    public void popBackStackOrFinish() {
        getSupportFragmentManager().findFragmentByTag(ConfirmDocumentFragment.class.getSimpleName());
        if (getSupportFragmentManager().findFragmentByTag(DocumentUploadedFragment.class.getSimpleName()) instanceof DocumentUploadedFragment) {
            setResult(Activity.RESULT_OK, new Intent());
            finish();
        }
        Timber.d(new StringBuilder("getBackStackEntryCount   ").append(getSupportFragmentManager().getBackStackEntryCount()).toString(), new Object[0]);
        // One entry means the first screen is showing, and popping it would leave an empty
        // container, so the activity finishes instead; with only CameraFragment pushed the count
        // is 1 and back closes the activity.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            getSupportFragmentManager().popBackStack();
        } else {
            finish();
        }
    }

    public void replaceFragment(Fragment fragment) {
        Timber.d(new StringBuilder("replaceFragment: ").append(fragment.getClass().getSimpleName()).toString(), new Object[0]);
        FragmentManager supportFragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = supportFragmentManager.beginTransaction();
        // The tag is also the lookup key in popBackStackOrFinish, which is why it is the class's
        // simple name.
        fragmentTransaction.replace(R.id.document_upload_container_fragment, fragment, fragment.getClass().getSimpleName());
        fragmentTransaction.addToBackStack(fragment.getClass().getSimpleName());
        fragmentTransaction.commit();
    }
}
