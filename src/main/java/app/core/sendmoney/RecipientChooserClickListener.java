package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.RecipientDataInV4;
import com.fenritro.emqapp2.ui.sendmoney.RecipientChooserFragment;

/**
 * A tap on a recipient row opens the sheet of that recipient's accounts for the destination
 * currency.
 */
public final class RecipientChooserClickListener implements View.OnClickListener {
    public final RecipientChooserFragment fragment;

    public RecipientChooserClickListener(RecipientChooserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        RecipientDataInV4 recipient = (RecipientDataInV4) view.getTag(R.id.view_tag_recipient);
        fragment.showQuoteDialog(recipient, fragment.destCurrency, fragment.supportedCorridors, recipient.accounts);
    }
}
