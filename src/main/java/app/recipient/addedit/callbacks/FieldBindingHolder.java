/*
 * Holds the activity, label, data item, row position and input box of one recipient form field
 * together as an implementation of the presenter's ActionListener, and adds no behaviour of its
 * own.
 */
package app.recipient.addedit.callbacks;

import android.widget.EditText;
import android.widget.TextView;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

public final class FieldBindingHolder implements RecipientAddEditPresenter.ActionListener {

    public final AddEditRecipientActivity2 activity;
    public final TextView label;
    public final RecipientDataItem item;
    public final int position;
    public final EditText input;

    public FieldBindingHolder(AddEditRecipientActivity2 activity, TextView label, RecipientDataItem item, int position, EditText input) {
        this.activity = activity;
        this.label = label;
        this.item = item;
        this.position = position;
        this.input = input;
    }
}
