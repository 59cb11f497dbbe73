/*
 * Default handler for the one-button dialog's main button. It only dismisses the dialog until
 * setButtonOnClickListener replaces it.
 */
package app.ui.ratechange;

import android.view.View;

public final class OneButtonConfirmListener implements View.OnClickListener {
    public final OneButtonDialog.OneButtonDialogBuilder view;

    public OneButtonConfirmListener(OneButtonDialog.OneButtonDialogBuilder builder) {
        view = builder;
    }

    @Override
    public final void onClick(View v) {
        view.dialog.dismiss();
    }
}
