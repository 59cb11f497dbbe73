/*
 * Receives the document detail picked in a DocListDialog, tags it with the fragment's current
 * country code, and asks the hosting activity to start the permission-gated upload under the
 * stored category's key.
 */
package app.kyc.document;

import com.fenritro.emqapp2.ui.kyc.documentmodel.DocCategory;
import com.fenritro.emqapp2.ui.kyc.documentmodel.DocDetail;
import com.fenritro.emqapp2.ui.profile.IdentityFragment;

import app.kyc.common.DocumentPermissionFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class DocumentDetailCallback implements Function1<Object, Unit> {
    public final IdentityFragment fragment;

    public final DocCategory category;

    public DocumentDetailCallback(IdentityFragment fragment, DocCategory category) {
        this.fragment = fragment;
        this.category = category;
    }

    @Override
    public Unit invoke(final Object o) {
        DocDetail slot = (DocDetail) o;
        slot.setCountry(fragment.countryCode);
        ((DocumentPermissionFragment) fragment.getActivity()).requestDocumentUpload(category.getKey(), slot);
        return Unit.INSTANCE;
    }
}
