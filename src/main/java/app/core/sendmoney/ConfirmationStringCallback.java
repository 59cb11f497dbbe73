package app.core.sendmoney;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Runs the document upload of the given mode once TabViewActivity reports the permission granted.
 */
public final class ConfirmationStringCallback implements Function1<String, Unit> {
    public final ConfirmationFragment fragment;

    public ConfirmationStringCallback(ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final Unit invoke(String mode) {
        fragment.startDocumentUpload(mode);
        return Unit.INSTANCE;
    }
}
