/*
 * Default handler for the two-button dialog's right button. It only dismisses the dialog.
 */
package app.ui.ratechange;

import android.view.View;

public final class TwoButtonRightDismissListener implements View.OnClickListener {
    public final TwoButtonDialog.TwoButtonDialogBuilder view;

    public TwoButtonRightDismissListener(TwoButtonDialog.TwoButtonDialogBuilder builder) {
        view = builder;
    }

    @Override
    public final void onClick(View v) {
        view.dialog.dismiss();
    }
}
