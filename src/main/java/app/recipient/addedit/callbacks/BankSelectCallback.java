/*
 * Writes a chosen value back into a field. The label is shown and filled for the current country,
 * the input gets the display value as text and the code as tag, and its error background is
 * cleared.
 */
package app.recipient.addedit.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.utils.AppUtils;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

public final class BankSelectCallback implements RecipientAddEditPresenter.FieldChangeListener {

    public final AddEditRecipientActivity2 activity;
    public final TextView label;
    public final RecipientDataItem item;
    public final int index;
    public final EditText input;

    public BankSelectCallback(AddEditRecipientActivity2 activity, TextView label, RecipientDataItem item, int index, EditText input) {
        this.activity = activity;
        this.label = label;
        this.item = item;
        this.index = index;
        this.input = input;
    }

    @Override
    public final void onFieldChanged(String selectedValue, String selectedCode) {
        label.setVisibility(View.VISIBLE);
        AppUtils.setRecipientDataText(label, item, index, activity.presenter.recipientData.country);
        input.setText(selectedValue);
        // Text and tag differ on purpose: the text shows the value and the tag keeps its code.
        input.setTag(selectedCode);
        activity.setErrorBackground(input, false);

        // Only fields with an index other than -1 trigger handleRelatedSource, using the method
        // index found from the input view.
        if (index != -1) {
            int methodIndex = activity.getPaymentMethodIndex(input);
            activity.handleRelatedSource(methodIndex);
        }
    }
}
