/*
 * Binds the four views a DocumentListActivity reads from its layout: a LinearLayout container, a
 * LoadingProgressButton send button, an ImageView back button and a TextView later button.
 * ButterKnife.bind calls this constructor with the activity and its root view.
 */
package com.fenritro.emqapp2.ui.auth.document;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.widget.view.LoadingProgressButton;

public class DocumentListActivity_ViewBinding implements Unbinder {
    public DocumentListActivity_ViewBinding(DocumentListActivity documentListActivity, View view) {
        // Each lookup is required: findRequiredView throws if the id is absent, and castView
        // throws if the view is of another class, quoting the field name in the message.
        documentListActivity.categoryViewContainer = Utils.castView(Utils.findRequiredView(view, R.id.document_list_layout_container, "field 'categoryViewContainer'"), R.id.document_list_layout_container, "field 'categoryViewContainer'", LinearLayout.class);
        documentListActivity.sendBtn = Utils.castView(Utils.findRequiredView(view, R.id.document_list_btn_send, "field 'sendBtn'"), R.id.document_list_btn_send, "field 'sendBtn'", LoadingProgressButton.class);
        documentListActivity.backBtn = Utils.castView(Utils.findRequiredView(view, R.id.document_list_btn_back, "field 'backBtn'"), R.id.document_list_btn_back, "field 'backBtn'", ImageView.class);
        documentListActivity.laterBtn = Utils.castView(Utils.findRequiredView(view, R.id.document_list_btn_later, "field 'laterBtn'"), R.id.document_list_btn_later, "field 'laterBtn'", TextView.class);
    }
  @Override
  public void unbind() {
  }
}
