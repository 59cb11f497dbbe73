/*
 * Assigns DocumentSkipFragment's transfer button from the inflated layout, throwing if the id is
 * missing; no cast is needed because the field is a plain View.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;

public class DocumentSkipFragment_ViewBinding implements Unbinder {
    public DocumentSkipFragment_ViewBinding(DocumentSkipFragment documentSkipFragment, View view) {
        documentSkipFragment.transferBtn = Utils.findRequiredView(view, R.id.document_skip_btn_transfer, "field 'transferBtn'");
    }
  @Override
  public void unbind() {
  }
}
