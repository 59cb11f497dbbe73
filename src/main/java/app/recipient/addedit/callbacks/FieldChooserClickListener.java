/*
 * Opens the right chooser screen for a tapped selectable field and records where its result
 * belongs. Bank and address_state keys open ChooserActivity in bank or state mode and store a
 * BankChooserCallbackHolder as the presenter's stateListener. Keys containing "nationality" open
 * AddEditRecipientFragmentActivity. Separately, any data_list field opens a custom chooser with
 * localized options and stores a FieldBindingHolder as the actionListener.
 */
package app.recipient.addedit.callbacks;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.common.utils.AppUtils;
import com.fenritro.emqapp2.ui.chooser.ChooserActivity;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientFragmentActivity;
import com.fenritro.emqapp2.ui.recipient2.layoutmodel.RecipientDataItem;

import java.util.HashMap;
import java.util.Map;

public final class FieldChooserClickListener implements View.OnClickListener {

    public final AddEditRecipientActivity2 activity;
    public final RecipientDataItem item;
    public final TextView label;
    public final int index;
    public final EditText input;

    public FieldChooserClickListener(AddEditRecipientActivity2 activity, RecipientDataItem item, TextView label, int index, EditText input) {
        this.activity = activity;
        this.item = item;
        this.label = label;
        this.index = index;
        this.input = input;
    }

    @Override
    public final void onClick(View v) {
        // Bank and address_state are matched exactly, but nationality is matched as a substring,
        // so a key such as "x_nationality" also qualifies.
        if (!item.getKey().equals("bank") && !item.getKey().equals("address_state")) {
            if (item.getKey().contains("nationality")) {
                // This launch uses request code 10001 instead of 8011 and stores no holder in the
                // presenter.
                activity.startActivityForResult(new Intent(activity, AddEditRecipientFragmentActivity.class), 10001);
            }
        } else {
            if (item.getKey().equals("bank")) {
                String country = activity.presenter.recipientData.country;
                Intent intent = new Intent(activity, ChooserActivity.class);
                intent.putExtra("chooser_type", "chooser_bank");
                intent.putExtra("key_country", country);
                // Only the bank chooser receives the currency and a display type; the state
                // chooser gets the country alone.
                intent.putExtra("key_currency", activity.destCurrency);
                intent.putExtra("key_display_type", 0);
                activity.startActivityForResult(intent, 8011);
            }
            // Both checks run, but at most one can match because the key is a single string.
            if (item.getKey().equals("address_state")) {
                String country = activity.presenter.recipientData.country;
                Intent intent = new Intent(activity, ChooserActivity.class);
                intent.putExtra("chooser_type", "chooser_address_state");
                intent.putExtra("key_country", country);
                activity.startActivityForResult(intent, 8011);
            }
            // The assignment replaces any earlier stateListener, so the presenter keeps only the
            // views of the most recently opened bank or state field.
            activity.presenter.stateListener = new BankChooserCallbackHolder(activity, label, item, index, input);
        }
        // This check is independent of the key. A bank or state field with source type data_list
        // also opens the custom chooser and sets actionListener.
        if (item.isSourceType("data_list")) {
            String title;
            // Index -1 builds the title from the key, the country and the item label; method
            // fields use the method label instead.
            if (index == -1) {
                String country = activity.presenter.recipientData.country;
                title = AppUtils.getRecipientDataLabelByKey(item.getKey(), country, item.getLabel());
            } else {
                title = AppUtils.getRecipientMethodLabel(item);
            }
            Map map = AppUtils.localizeRecipientData(item);
            Intent intent = new Intent(activity, ChooserActivity.class);
            intent.putExtra("chooser_type", "chooser_custom");
            intent.putExtra("key_custom_title", title);
            // Wrapping the map in a HashMap gives putExtra a Serializable value.
            intent.putExtra("key_custom_date_list", new HashMap(map));
            activity.startActivityForResult(intent, 8011);
            // actionListener is separate from stateListener, so a bank field that is also
            // data_list sets both and starts two chooser launches.
            activity.presenter.actionListener = new FieldBindingHolder(activity, label, item, index, input);
        }
    }
}
