package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

import app.ui.ratechange.TwoButtonDialog;

/**
 * "Get new rate" on the quote-expired dialog: closes the dialog and quotes again with the same
 * corridor and account.
 */
public final class ConfirmationDismissRefreshListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;
    public final TwoButtonDialog.TwoButtonDialogBuilder dialogBuilder;

    public ConfirmationDismissRefreshListener(ConfirmationFragment fragment, TwoButtonDialog.TwoButtonDialogBuilder dialogBuilder) {
        this.fragment = fragment;
        this.dialogBuilder = dialogBuilder;
    }

    @Override
    public final void onClick(View view) {
        dialogBuilder.dialog.dismiss();
        fragment.presenter.fullQuote(fragment.corridorRate, fragment.selectedIndex);
    }
}
