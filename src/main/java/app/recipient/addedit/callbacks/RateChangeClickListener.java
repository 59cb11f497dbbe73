/*
 * Click handler that either submits the recipient data at once or first shows a one-button dialog.
 * Recipients whose country matches Country.CODE_IDN are submitted straight away, as are those in
 * any presenter mode other than 0, 2 and 4. Otherwise a dialog with icon, title, description and
 * button text is shown, and its button is wired to DismissAndContinueClickListener with this
 * activity and the dialog.
 */
package app.recipient.addedit.callbacks;

import android.view.View;

import app.ui.ratechange.OneButtonDialog;

import com.fenritro.emqapp.R;
import com.fenritro.emqapp2.data.api.in.Country;
import com.fenritro.emqapp2.ui.recipient2.addEdit.AddEditRecipientActivity2;

public final class RateChangeClickListener implements View.OnClickListener {

    public final AddEditRecipientActivity2 activity;

    @Override
    public final void onClick(View view) {
        AddEditRecipientActivity2 activity = this.activity;
        // Example: mode 1 submits at once for any country, while mode 2 with a country other than
        // Country.CODE_IDN opens the dialog; the country match ignores case.
        if ((activity.presenter.recipientData.country.equalsIgnoreCase(Country.CODE_IDN))
                || ((activity.presenter.mode != 0)
                && (activity.presenter.mode != 4)
                && (activity.presenter.mode != 2))) {
            activity.submitRecipientData();
            return;
        }
        OneButtonDialog.OneButtonDialogBuilder dialog = new OneButtonDialog.OneButtonDialogBuilder(activity);
        dialog.iconView.setImageResource(R.drawable.ic_emq_recipient_registeration_60px);
        dialog.setTitle(R.string.dialog_rate_change_title);
        dialog.setDescription(R.string.dailog_content_confirm_edit_recipient_content);
        dialog.setButtonText(R.string.dialog_popup_btn_got_it);
        DismissAndContinueClickListener listener =
                new DismissAndContinueClickListener(activity, dialog);
        dialog.buttonView.setOnClickListener(listener);
        dialog.dialog.show();
    }
    public RateChangeClickListener(AddEditRecipientActivity2 activity2) {
        this.activity = activity2;
    }
}
