/*
 * Assigns DocumentUploadActivity's back button, which must exist with this id and be an
 * ImageButton or the binding throws; the activity binds against its window's decor view.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.view.View;
import android.widget.ImageButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class DocumentUploadActivity_ViewBinding implements Unbinder {
    public DocumentUploadActivity_ViewBinding(DocumentUploadActivity documentUploadActivity, View view) {
        documentUploadActivity.backBtn = Utils.castView(Utils.findRequiredView(view, R.id.document_upload_btn_back, "field 'backBtn'"), R.id.document_upload_btn_back, "field 'backBtn'", ImageButton.class);
    }
  @Override
  public void unbind() {
  }
}
