package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

/**
 * Close icon of the over-limit dialog: ends the confirmation with a false result.
 */
public final class ConfirmationCancelClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public ConfirmationCancelClickListener(ConfirmationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        fragment.finishWithResult(false);
    }
}
