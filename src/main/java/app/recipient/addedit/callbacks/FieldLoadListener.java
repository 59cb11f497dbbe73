/*
 * Fills one recipient form field when the presenter reports a new value for it. It makes the label
 * visible and sets the label's text from the item, position and recipient country, writes the
 * value into the input, stores the key in the input's tag and clears the error look. For fields
 * with a position it then asks the activity to re-evaluate the related source of that payment
 * method.
 */
package app.recipient.addedit.callbacks;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.utils.AppUtils;

import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

import java.util.Objects;

public final class FieldLoadListener implements RecipientAddEditPresenter.FieldChangeListener {

    public final AddEditRecipientActivity2 activity;
    public final TextView label;
    public final RecipientDataItem item;
    public final int position;
    public final EditText input;

    @Override
    public final void onFieldChanged(String str, String fieldKey) {
        AddEditRecipientActivity2 activity = this.activity;
        TextView label = this.label;
        RecipientDataItem item = this.item;
        int position = this.position;
        EditText etInput = this.input;
        Objects.requireNonNull(activity);
        label.setVisibility(View.VISIBLE);
        AppUtils.setRecipientDataText(label, item, position, activity.presenter.recipientData.country);
        etInput.setText(str);
        // The input now carries two values: str as its shown text and fieldKey as its tag.
        etInput.setTag(fieldKey);
        activity.setErrorBackground(etInput, false);
        // A position of -1 skips the related-source update; any other value looks up the
        // payment-method index from this input and passes it on.
        if (position != -1) {
            activity.handleRelatedSource(activity.getPaymentMethodIndex(etInput));
        }
    }

    public FieldLoadListener(AddEditRecipientActivity2 activity, TextView label, RecipientDataItem item, int position, EditText input) {
        this.activity = activity;
        this.label = label;
        this.item = item;
        this.position = position;
        this.input = input;
    }
}
