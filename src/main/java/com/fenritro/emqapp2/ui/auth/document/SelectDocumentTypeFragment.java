/*
 * Asks the user to choose or confirm a document type for the category passed in its arguments,
 * with the next button handled by SelectDocumentTypeClickListener. Only the selfie category is set
 * up here: it sets the title and button text, hides the later button, inflates the selfie layout
 * into the view stub and enables next. For any other key the next button stays disabled and the
 * stub stays empty.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.ViewStubCompat;

import app.sendmoney.base.BaseFragment;
import app.kyc.docupload.view.SelectDocumentTypeClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

public class SelectDocumentTypeFragment extends BaseFragment {
    public String categoryKey;
    public DocDetail docDetail;
    @BindView(R.id.select_doc_type_btn_later)
    public View laterBtn;
    @BindView(R.id.select_doc_type_btn_next)
    public LoadingProgressButton nextBtn;
    @BindView(R.id.select_doc_type_tv_title)
    public TextView titleTv;
    @BindView(R.id.select_doc_type_viewstub)
    public ViewStubCompat typeViewStub;

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The document_category_key argument must be set, because categoryKey is compared with
        // equals below and a null key throws.
        this.categoryKey = getArguments().getString("document_category_key");
        this.docDetail = (DocDetail) getArguments().getParcelable("document_detail");
        this.nextBtn.setEnabled(false);
        this.nextBtn.setOnClickListener(new SelectDocumentTypeClickListener(this));
        String str = this.categoryKey;
        if (str.equals("category_type_selfie")) {
            this.titleTv.setText(R.string.kyc_collect_title_selfie);
            this.nextBtn.setButtonText(getString(R.string.kyc_collect_take_button_selfie));
            // The later button is hidden for the selfie category.
            this.laterBtn.setVisibility(View.GONE);
            // The layout resource must be set before inflate, and the stub can be inflated only
            // once because it removes itself from its parent.
            this.typeViewStub.setLayoutResource(R.layout.select_doc_type_selfie);
            this.typeViewStub.inflate();
            this.nextBtn.setEnabled(true);
            setSearchQuery("selfie_collect_1");
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_select_doc_type, viewGroup, false);
        ButterKnife.bind(this, inflate);
        return inflate;
    }
}
