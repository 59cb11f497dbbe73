package app.core.sendmoney;

import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooserFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The "add account" entry of the account sheet: closes the sheet and opens the recipient form for
 * this recipient.
 */
public final class RecipientLoadSuccessAction implements Function0<Unit> {
    public final RecipientChooserFragment fragment;
    public final RecipientDataInV4 recipient;

    public RecipientLoadSuccessAction(RecipientChooserFragment fragment, RecipientDataInV4 recipient) {
        this.fragment = fragment;
        this.recipient = recipient;
    }

    @Override
    public final Unit invoke() {
        fragment.quoteDialog.dismiss();
        fragment.openAddEditRecipient(recipient);
        return Unit.INSTANCE;
    }
}
