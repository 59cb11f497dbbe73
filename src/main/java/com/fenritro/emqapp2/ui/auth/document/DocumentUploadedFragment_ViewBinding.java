/*
 * Assigns DocumentUploadedFragment's transfer button from its inflated layout as a plain View,
 * throwing if the required id is not found.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class DocumentUploadedFragment_ViewBinding implements Unbinder {
    public DocumentUploadedFragment_ViewBinding(DocumentUploadedFragment documentUploadedFragment, View view) {
        documentUploadedFragment.transferBtn = Utils.findRequiredView(view, R.id.document_uploaded_btn_transfer, "field 'transferBtn'");
    }
  @Override
  public void unbind() {
  }
}
