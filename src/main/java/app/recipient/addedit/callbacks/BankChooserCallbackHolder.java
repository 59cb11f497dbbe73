/*
 * Captures the activity, field label, data item, method index and input of a bank or address-state
 * field at the moment its chooser is opened. FieldChooserClickListener stores it as the
 * presenter's stateListener.
 */
package app.recipient.addedit.callbacks;

import android.widget.EditText;
import android.widget.TextView;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

/**
 * It implements RecipientState but adds no methods here. It only carries five final references,
 * set once in the constructor.
 */
public final class BankChooserCallbackHolder implements RecipientAddEditPresenter.RecipientState {

    public final AddEditRecipientActivity2 activity;
    public final TextView label;
    public final RecipientDataItem item;
    public final int index;
    public final EditText input;

    public BankChooserCallbackHolder(AddEditRecipientActivity2 activity, TextView label, RecipientDataItem item, int index, EditText input) {
        this.activity = activity;
        this.label = label;
        this.item = item;
        this.index = index;
        this.input = input;
    }
}
