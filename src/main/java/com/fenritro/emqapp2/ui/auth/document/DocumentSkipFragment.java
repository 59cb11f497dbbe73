/*
 * Shows the screen for skipping document upload, which DocumentUploadActivity opens in skip mode;
 * the transfer button is its only bound view.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.sendmoney.base.BaseFragment;
import app.kyc.docupload.view.SkipDocumentClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;

public class DocumentSkipFragment extends BaseFragment {

    @BindView(R.id.document_skip_btn_transfer)
    public View transferBtn;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        setSearchQuery("register_kyc_skip");
        // transferBtn is set by ButterKnife.bind in onCreateView, which runs before
        // onActivityCreated, so it is non-null here.
        this.transferBtn.setOnClickListener(new SkipDocumentClickListener(this));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_document_skip, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }
}
