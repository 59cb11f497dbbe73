/*
 * Shows the completion screen of document upload and wires its transfer button to
 * CollectResultClickListener. When hosted by a DataCollectActivity it hides that activity's back
 * button; DocumentUploadActivity looks for this fragment by tag to finish with RESULT_OK.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import app.sendmoney.base.BaseFragment;
import app.kyc.docupload.view.CollectResultClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.kyc.DataCollectActivity;

public class DocumentUploadedFragment extends BaseFragment {

    @BindView(R.id.document_uploaded_btn_transfer)
    public View transferBtn;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setSearchQuery("register_complete");
        // The instanceof check keeps other hosts, such as DocumentUploadActivity, from a
        // ClassCastException.
        if (getActivity() instanceof DataCollectActivity) {
            ((DataCollectActivity) getActivity()).backBtn.setVisibility(View.GONE);
        }
        // transferBtn is bound in onCreateView, which runs before this callback.
        this.transferBtn.setOnClickListener(new CollectResultClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // This clears FLAG_FULLSCREEN before inflating, so this screen shows the status bar
        // even when the host set full screen.
        getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        View inflate = layoutInflater.inflate(R.layout.fragment_document_uploaded, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }
}
