/*
 * On click, shows a DocListDialog for one document category, listing only the entries that the
 * category's filterDocListByCheckOnly keeps. The chosen entry goes to a DocumentDetailCallback,
 * which starts the upload for the same category.
 */
package app.kyc.document;

import android.view.View;

import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.profile.IdentityFragment;

import app.kyc.collect.DocListDialog;

public final class ShowDocumentPickerListener implements View.OnClickListener {

    public final IdentityFragment fragment;

    public final DocCategory category;

    public ShowDocumentPickerListener(IdentityFragment fragment, DocCategory category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public void onClick(final View v) {
        new DocListDialog(fragment.getActivity(), category.filterDocListByCheckOnly(),
                new DocumentDetailCallback(fragment, category)).show();
    }
}
