/*
 * Runs once the hosting activity's document permissions are granted, and opens
 * DocumentUploadActivity with the customer code, category key and document detail as extras.
 */
package app.kyc.document;

import android.content.Intent;

import com.fenritro.emqapp2.EmqApplication;
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;
import com.fenritro.emqapp2.ui.profile.IdentityFragment;

import app.kyc.common.DocumentPermissionFragment;
import timber.log.Timber;

public final class DocumentUploadLauncher implements DocumentPermissionFragment.PermissionRequestListener {
    public final IdentityFragment fragment;

    public DocumentUploadLauncher(final IdentityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void startDocumentUpload(final String categoryKey, final DocDetail slot) {
        Timber.d("allGranted");
        Intent intent = new Intent(fragment.getActivity(), DocumentUploadActivity.class);
        intent.putExtra("user_code", EmqApplication.instance.getCustomerCode());
        intent.putExtra("document_category_key", categoryKey);
        intent.putExtra("document_detail", slot);
        // Starting from the fragment, not the activity, routes the result with request code 8017
        // back to the fragment's onActivityResult.
        fragment.startActivityForResult(intent, 8017);
    }
}
