package app.kyc.docupload.view;

import android.view.View;

import com.fenritro.emqapp2.ui.auth.document.CameraFragment;
import com.fenritro.emqapp2.ui.auth.document.DocumentUploadActivity;
import com.fenritro.emqapp2.ui.auth.document.SelectDocumentTypeFragment;

public final class SelectDocumentTypeClickListener implements View.OnClickListener {
    public final SelectDocumentTypeFragment fragment;

    public SelectDocumentTypeClickListener(SelectDocumentTypeFragment selectDocumentTypeFragment) {
        this.fragment = selectDocumentTypeFragment;
    }

    /**
     * Carries the fragment's category key and document into a new CameraFragment. The host must be a
     * DocumentUploadActivity.
     */
    @Override
    public final void onClick(View view) {
        ((DocumentUploadActivity) this.fragment.getActivity()).replaceFragment(CameraFragment.newInstance(this.fragment.categoryKey, this.fragment.docDetail, false));
    }
}
