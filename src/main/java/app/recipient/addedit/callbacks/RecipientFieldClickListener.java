/*
 * Click handler for a recipient form field that shows an error dialog for two keys and does
 * nothing for any other key.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

public final class RecipientFieldClickListener implements View.OnClickListener {
    public final AddEditRecipientActivity2 activity;
    public final RecipientDataItem recipientItem;

    public RecipientFieldClickListener(AddEditRecipientActivity2 activity, RecipientDataItem recipientItem) {
        this.activity = activity;
        this.recipientItem = recipientItem;
    }

    @Override
    public final void onClick(View view) {
        AddEditRecipientActivity2 activity = this.activity;
        RecipientDataItem item = this.recipientItem;

        // Keys are compared exactly and case-sensitively: "branch" gets the branch/bank message
        // and "address_city" the city/state message.
        if (item.getKey().equals("branch")) {
            activity.showErrorDialog(R.string.error_choose_branch_bank_empty);
        } else if (item.getKey().equals("address_city")) {
            activity.showErrorDialog(R.string.error_choose_city_state_empty);
        }
    }
}
