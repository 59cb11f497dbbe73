/*
 * Click handler for the one-button dialog's close icon. It only dismisses the builder's dialog and
 * notifies no one.
 */
package app.ui.ratechange;

import android.view.View;

public final class OneButtonCloseListener implements View.OnClickListener {
    public final OneButtonDialog.OneButtonDialogBuilder view;

    public OneButtonCloseListener(OneButtonDialog.OneButtonDialogBuilder builder) {
        view = builder;
    }

    @Override
    public final void onClick(View v) {
        view.dialog.dismiss();
    }
}
