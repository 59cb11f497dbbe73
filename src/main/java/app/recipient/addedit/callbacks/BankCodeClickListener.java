/*
 * Looks up the bank code for a bank name and opens the city chooser with it. When no code is
 * found, it shows an error and clears both this field and the address-state field. The lookup
 * reads the presenter's bankList, so that list must be filled before a click for any code to be
 * found.
 */
package app.recipient.addedit.callbacks;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.Bank;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

public final class BankCodeClickListener implements View.OnClickListener {

    public final AddEditRecipientActivity2 activity;
    public final String bankName;
    public final EditText input;
    public final TextView label;
    public final int index;
    public final RecipientDataItem item;

    public BankCodeClickListener(AddEditRecipientActivity2 activity, String bankName, EditText input, TextView label, int index, RecipientDataItem item) {
        this.activity = activity;
        this.bankName = bankName;
        this.input = input;
        this.label = label;
        this.index = index;
        this.item = item;
    }

    @Override
    public final void onClick(View v) {
        // The code stays empty unless a bank matches, and an empty code sends control to the error
        // branch.
        String code = "";

        if (activity.presenter.bankList.size() != 0) {
            for (Bank b : activity.presenter.bankList) {
                // Matching ignores case and stops at the first hit, so if names are duplicated the
                // earlier entry's code wins.
                if (b.name.equalsIgnoreCase(bankName)) {
                    code = b.code;
                    break;
                }
            }
        }

        if (!TextUtils.isEmpty(code)) {
            activity.openCityChooser(code, input, label, index, item);
        } else {
            activity.showErrorDialog(R.string.error_choose_city_state_empty);
            input.setText("");
            input.setTag("");
            label.setVisibility(View.INVISIBLE);
            // The address_state field is cleared as well; its view id is looked up by key in
            // nameFieldIds.
            EditText sibling = activity.findViewById(activity.nameFieldIds.get("address_state"));
            sibling.setText("");
            sibling.setTag("");
            // The label sits two parent levels above the input, in the same layout that holds
            // list_input_tv_label.
            ViewGroup parent = (ViewGroup) sibling.getParent().getParent();
            parent.findViewById(R.id.list_input_tv_label).setVisibility(View.INVISIBLE);
        }
    }
}
