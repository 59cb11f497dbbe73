/*
 * Click listener that dismisses the dialog held by the given OneButtonDialogBuilder, so the
 * builder's dialog field must already be set when the click arrives.
 */
package app.core.sendmoney;

import android.view.View;

import app.ui.ratechange.OneButtonDialog.OneButtonDialogBuilder;

import com.fenritro.emqapp2.ui.sendmoney.SendMoneyFragment;

public final class DialogDismissClickListener2 implements View.OnClickListener {
    public final OneButtonDialogBuilder dialogHolder;

    public DialogDismissClickListener2(OneButtonDialogBuilder _dialogHolder) {
        dialogHolder = _dialogHolder;
    }

    @Override
    public void onClick(final View _view) {
        int unusedCode = SendMoneyFragment.defaultCode;
        dialogHolder.dialog.dismiss();
    }
}
