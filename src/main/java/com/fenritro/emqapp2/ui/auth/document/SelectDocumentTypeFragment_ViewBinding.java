/*
 * Assigns the four views SelectDocumentTypeFragment reads from its layout; the title, view stub
 * and next button are cast to their declared classes and throw if the view found is of another
 * type.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.ViewStubCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

public class SelectDocumentTypeFragment_ViewBinding implements Unbinder {
    public SelectDocumentTypeFragment_ViewBinding(SelectDocumentTypeFragment selectDocumentTypeFragment, View view) {
        selectDocumentTypeFragment.titleTv = Utils.castView(Utils.findRequiredView(view, R.id.select_doc_type_tv_title, "field 'titleTv'"), R.id.select_doc_type_tv_title, "field 'titleTv'", TextView.class);
        selectDocumentTypeFragment.typeViewStub = Utils.castView(Utils.findRequiredView(view, R.id.select_doc_type_viewstub, "field 'typeViewStub'"), R.id.select_doc_type_viewstub, "field 'typeViewStub'", ViewStubCompat.class);
        selectDocumentTypeFragment.nextBtn = Utils.castView(Utils.findRequiredView(view, R.id.select_doc_type_btn_next, "field 'nextBtn'"), R.id.select_doc_type_btn_next, "field 'nextBtn'", LoadingProgressButton.class);
        // laterBtn is kept as a plain View, so any widget with this id satisfies it; a missing id
        // still throws.
        selectDocumentTypeFragment.laterBtn = Utils.findRequiredView(view, R.id.select_doc_type_btn_later, "field 'laterBtn'");
    }
  @Override
  public void unbind() {
  }
}
