/*
 * Submit listener on the confirmation screen that asks the presenter for a full quote, using the
 * fragment's corridor rate and selected index as they stand at click time.
 */
package app.core.sendmoney;

import android.view.View;

import com.fenritro.emqapp2.ui.sendmoney.ConfirmationFragment;

// Part of ConfirmationFragment
public final class SubmitConfirmClickListener implements View.OnClickListener {
    public final ConfirmationFragment fragment;

    public SubmitConfirmClickListener(ConfirmationFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onClick(final View _view) {
        fragment.presenter.fullQuote(fragment.corridorRate, fragment.selectedIndex);
    }
}
