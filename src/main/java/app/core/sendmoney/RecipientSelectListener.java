/*
 * Handles the choice of one account of a recipient in the recipient chooser. It closes the quote
 * dialog, records the recipient and the account's position, and asks the fragment for a quote for
 * that account. As a Kotlin Function1 it can be passed where a lambda taking the account is
 * expected, and it returns Unit.
 */
package app.core.sendmoney;

import com.fenritro.emqapp2.data.api.in.RecipientAccountInV4;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.data.api.out.QuoteData;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooserFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RecipientSelectListener implements Function1 {
    public final RecipientChooserFragment fragment;
    public final RecipientDataInV4 recipientData;

    public RecipientSelectListener(RecipientChooserFragment recipientChooserFragment, RecipientDataInV4 recipientDataInV4) {
        this.fragment = recipientChooserFragment;
        this.recipientData = recipientDataInV4;
    }

    public final Object invoke(Object obj) {
        RecipientChooserFragment recipientChooserFragment = this.fragment;
        RecipientDataInV4 recipientDataInV4 = this.recipientData;
        RecipientAccountInV4 recipientAccountInV4 = (RecipientAccountInV4) obj;
        recipientChooserFragment.quoteDialog.dismiss();
        recipientChooserFragment.selectedRecipient = recipientDataInV4;
        int i = recipientAccountInV4.id;
        int i2 = 0;
        // A linear search by id: for account ids 5 and 9 with a chosen id of 9, i2 ends at 1, and
        // an id not in the list leaves -1.
        while (true) {
            if (i2 >= recipientDataInV4.accounts.size()) {
                i2 = -1;
                break;
            } else if (i == recipientDataInV4.accounts.get(i2).id) {
                break;
            } else {
                i2++;
            }
        }
        recipientChooserFragment.paymentMethodIndex = i2;
        // QuoteData is built from the fields just set, so the recipient and the index must be
        // stored before this line.
        QuoteData quoteData = new QuoteData(recipientChooserFragment.selectedRecipient, recipientChooserFragment.paymentMethodIndex, recipientChooserFragment.corridorRate, recipientChooserFragment.sendMoneyData.proxy);
        // The account's type and partner are passed alongside QuoteData in the quote request.
        recipientChooserFragment.requestQuote(quoteData, recipientAccountInV4.type, recipientAccountInV4.partner);
        return Unit.INSTANCE;
    }
}
