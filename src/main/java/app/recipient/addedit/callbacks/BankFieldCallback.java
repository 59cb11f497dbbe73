/*
 * Shows or hides a dependent field after a bank is picked, going by that field's mandatory-for
 * list. Entries are checked in order. An entry naming a different value clears and hides the field
 * and marks it optional. A matching entry or "all" shows the field, stores the picked code, wires
 * a BranchCityClickListener and stops the loop. In both cases a payment-method field (index not
 * -1) has its related sources refreshed. An empty list leaves the field untouched.
 */
package app.recipient.addedit.callbacks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.BasicItem;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

import timber.log.Timber;

public final class BankFieldCallback implements AddEditRecipientActivity2.ItemPickListener {

    public final AddEditRecipientActivity2 activity;
    public final RecipientDataItem item;
    public final String bankName;
    public final EditText input;
    public final TextView label;
    public final ViewGroup container;
    public final int index;

    public BankFieldCallback(AddEditRecipientActivity2 activity, RecipientDataItem item, String bankName, EditText input, TextView label, ViewGroup container, int index) {
        this.activity = activity;
        this.item = item;
        this.bankName = bankName;
        this.input = input;
        this.label = label;
        this.container = container;
        this.index = index;
    }

    @Override
    public final void onItemPicked(String selectedValue, String selectedCode) {
        for (BasicItem mandatoryItem : item.getMandatoryFor()) {
            String message = "* bankName: " + selectedValue;
            Object[] args = new Object[0];
            Timber.Tree tree = Timber.asTree();
            tree.d(message, args);
            tree.d("* mandatoryForBank.getValue(): " + mandatoryItem.getValue());
            // Value matching is case-sensitive, while "all" is matched ignoring case. For example,
            // picking "X" against the entries ["Y", "all"] hides the field on the first entry and
            // then shows it on the second.
            if (!mandatoryItem.getValue().equals(selectedValue) && !mandatoryItem.getValue().equalsIgnoreCase("all")) {
                tree.d("* hide this field");
                input.setText("");
                input.setTag("");
                container.setVisibility(View.GONE);
                // optionalFlags is keyed by the bankName given at construction, not by the picked
                // value.
                activity.optionalFlags.put(bankName, Boolean.TRUE);
                activity.optionalWithMap.remove(activity);
                if (index != -1) {
                    activity.handleRelatedSource(activity.getPaymentMethodIndex(input));
                }
                continue;
            }
            activity.optionalFlags.put(bankName, Boolean.FALSE);
            tree.d("* show this field");
            input.setText("");
            // The code goes under the view_tag_bank key. The plain setTag that follows replaces
            // only the untagged slot, so both values survive.
            input.setTag(R.id.view_tag_bank, selectedCode);
            input.setTag("");
            label.setVisibility(View.INVISIBLE);
            container.setVisibility(View.VISIBLE);
            // A new listener is built on each pick so that the branch/city chooser receives the
            // latest code.
            container.setOnClickListener(new BranchCityClickListener(activity, item, selectedCode, input, label, index));
            if (index != -1) {
                activity.handleRelatedSource(activity.getPaymentMethodIndex(input));
            }
            // Stopping here means later entries cannot hide the field again once a match has shown
            // it.
            break;
        }
    }
}
