/*
 * Click handler that closes the dialog held by a TwoButtonDialog builder; ShowRegionDialogListener
 * attaches it to the cancel button.
 */
package app.kyc.document;

import android.view.View;

import app.ui.ratechange.TwoButtonDialog;

public final class DismissDialogListener implements View.OnClickListener {
    public final TwoButtonDialog.TwoButtonDialogBuilder holder;

    public DismissDialogListener(final TwoButtonDialog.TwoButtonDialogBuilder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(final View v) {
        holder.dialog.dismiss();
    }
}
