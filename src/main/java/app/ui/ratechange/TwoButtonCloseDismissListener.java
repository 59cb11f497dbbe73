/*
 * Default handler for the two-button dialog's close icon. It only dismisses the builder's dialog.
 */
package app.ui.ratechange;

import android.view.View;

public final class TwoButtonCloseDismissListener implements View.OnClickListener {
    public final TwoButtonDialog.TwoButtonDialogBuilder view;

    public TwoButtonCloseDismissListener(TwoButtonDialog.TwoButtonDialogBuilder builder) {
        view = builder;
    }

    @Override
    public final void onClick(View v) {
        view.dialog.dismiss();
    }
}
